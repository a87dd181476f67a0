/*
 * Saves a search result's wish state when its wish button changes. Through the adapter's listener
 * it finds the searching list and takes the item at its fixed position. It then passes a wish-list
 * copy of that item, with the new state, to the search result's wish store. With no adapter
 * listener or no list action listener, nothing is stored.
 */
package app.ui.search;

import app.model.SearchItem;
import app.wishlist.WishListItem;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Search.SearchResult;
import com.cylavo.caoparty.Views.ButtonWish;
import com.cylavo.caoparty.Views.SearchingList.SearchingList;

public class WishChangeListener implements ButtonWish.WishListener {
    public final SearchResultAdapter adapter;
    public final int position;

    public WishChangeListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onWishChanged(boolean state) {
        SearchResultAdapter.ItemListener listener = adapter.listener;
        if (listener !=null) {
            SearchingListListener listListener = (SearchingListListener) listener;
            if (SearchingList.getActionListener(listListener.list) != null) {
                SearchingList.SearchListener resultListener = SearchingList.getActionListener(listListener.list);
                SearchItem item = SearchingList.getItems(listListener.list).get(position);
                // The list's action listener must be the app.search.listeners
                // SearchingListListener, whose searchResult owns the wish store.
                SearchResult.getWishStore(((app.search.listeners.SearchingListListener) resultListener).searchResult).toggleFavorite(new WishListItem(item.getId(), item.getTitle(), item.getDate(), item.getImageUrl()), state);
            }
        }
    }
}
