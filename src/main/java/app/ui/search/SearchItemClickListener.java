/*
 * Opens the search result at a fixed adapter position when its row is clicked. The adapter's
 * listener leads to the searching list, whose items and action listener supply the item and the
 * open action. With no adapter listener or no action listener, the click does nothing.
 */
package app.ui.search;

import android.view.View;

import app.model.SearchItem;

import com.cylavo.caoparty.Views.SearchingList.SearchingList;

public class SearchItemClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final int position;

    public SearchItemClickListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SearchResultAdapter.ItemListener listener = adapter.listener;
        if (listener !=null) {
            // The adapter listener must be a SearchingListListener, and the list's listener opens
            // the item.
            SearchingListListener listListener = (SearchingListListener) listener;
            SearchItem item = SearchingList.getItems(listListener.list).get(position);
            if (SearchingList.getActionListener(listListener.list) != null) {
                SearchingList.getActionListener(listListener.list).openRestaurant(item);
            }
        }
    }
}
