/*
 * Connects the searching list to SearchResult. A reset clears the items and reloads page 1, and
 * choosing an item opens the restaurant activity for that item's id.
 */
package app.search.listeners;

import android.content.Intent;

import app.model.SearchItem;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Search.SearchResult;
import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;
import com.cylavo.caoparty.Views.SearchingList.SearchingList;

public class SearchingListListener implements SearchingList.SearchListener {

    public final SearchResult searchResult;

    public SearchingListListener(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    @Override
    public void resetSearch() {
        SearchResult.setPage(this.searchResult, 1);
        // The old items are cleared before page 1 loads, so its results are not appended to the
        // previous list.
        SearchResult.getItems(this.searchResult).clear();
        SearchResult.loadPage(this.searchResult, SearchResult.getPage(this.searchResult));
    }

    @Override
    public void openRestaurant(SearchItem item) {
        Intent intent = new Intent(this.searchResult.getActivity(), MainActivityRestaurant.class);
        // The item id is passed under "ytId", the same key the wish list uses to open a
        // restaurant.
        intent.putExtra("ytId", item.getId());
        this.searchResult.startActivity(intent);
    }

    /**
     * Scroll direction changes are not acted on.
     */
    @Override
    public void onScrollDirectionChanged(boolean scrolledUp) {

    }
}
