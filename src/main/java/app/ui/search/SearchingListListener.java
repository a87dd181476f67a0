/*
 * Adapter listener holding the searching list that item clicks and wish changes reach through.
 */
package app.ui.search;

import com.cylavo.caoparty.Views.SearchingList.SearchingList;

public class SearchingListListener implements SearchResultAdapter.ItemListener {
    public final SearchingList list;

    public SearchingListListener(SearchingList list) {
        this.list = list;
    }
}
