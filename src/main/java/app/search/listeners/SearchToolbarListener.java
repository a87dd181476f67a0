/*
 * Toolbar listener for search results. Only the filter action does something: it opens
 * SearchResult's filter dialog.
 */
package app.search.listeners;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Search.SearchResult;
import com.cylavo.caoparty.Views.MainToolbar;

public class SearchToolbarListener implements MainToolbar.ToolbarActionListener {

    public final SearchResult searchResult;

    public SearchToolbarListener(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * A tap on the location icon is ignored on this screen.
     */
    @Override
    public void onLocationClicked() {

    }

    @Override
    public void onFilterClicked() {
        SearchResult.showFilterDialog(this.searchResult);
    }
}
