package app.search.listeners;

import app.net.HttpGetClient;
import app.model.IntStringPair;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Search.SearchResult;

public class SearchFilterListener implements HttpGetClient.GetResponseListener {

    public final SearchResult searchResult;

    public SearchFilterListener(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    @Override
    public void onResponse(IntStringPair result) {
        // A page popped by the search tab's reselect (or whose screen closed) while it loaded takes
        // no answer.
        if (this.searchResult.getActivity() == null) return;
        // Only the message half of the pair is passed on; the integer half is ignored here.
        SearchResult.parseResults(this.searchResult, result.message);
    }

}
