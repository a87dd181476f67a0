/*
 * Applies a filter chosen in FilterDialog to the search results: it stores the filter, resets to
 * page 1 and loads that page.
 */
package app.search.listeners;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Search.SearchResult;

import c.i.a.d.filter.FilterDialog;

public class SearchQueryListener implements FilterDialog.OnFilterSelectedListener {

    public final SearchResult searchResult;

    public SearchQueryListener(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    @Override
    public void onFilterSelected(String filter) {
        SearchResult.setFilter(this.searchResult, filter);
        // The page is reset so a new filter loads from page 1 rather than from the page reached
        // under the old filter.
        SearchResult.setPage(this.searchResult, 1);
        SearchResult.loadPage(this.searchResult, SearchResult.getPage(this.searchResult));
    }

}
