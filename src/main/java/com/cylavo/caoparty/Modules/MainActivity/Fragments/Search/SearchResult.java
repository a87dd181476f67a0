/*
 * Shows paged search results for the keyword passed in the "searching" argument. Each page is
 * fetched with an HTTP GET, and the answer reaches parseResults through a SearchFilterListener.
 * The page field and the filter field shape each request, items accumulates across pages, and
 * loadingPage marks a request that is still outstanding. When the page field is 1 the list is
 * treated as fresh: the loading view shows, and parsing replaces the list instead of appending to
 * it.
 */
package com.cylavo.caoparty.Modules.MainActivity.Fragments.Search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.model.SearchItem;
import app.search.listeners.SearchingListListener;
import app.search.listeners.SearchToolbarListener;
import app.search.listeners.SearchQueryListener;
import app.search.listeners.SearchFilterListener;
import app.device.util.FavoritesStore;
import app.device.util.DateFormatter;
import app.net.HttpGetClient;
import app.api.ApiUrls;
import c.i.a.d.filter.FilterDialog;
import app.wishlist.WishListDatabase;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.Views.Loading2;
import com.cylavo.caoparty.Views.MainToolbar;
import com.cylavo.caoparty.Views.SearchingList.SearchingList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResult extends Fragment {

    public View rootView;
    public SearchingList searchingList;
    /**
     * The same list object is handed to searchingList; parseResults clears or appends to it and
     * then passes it to the view again.
     */
    public List<SearchItem> items = new ArrayList<>();
    public Loading2 loading;
    public ApiUrls apiUrls;
    public String searchKeyword;
    public FavoritesStore wishStore;
    public DateFormatter dateFormatter;
    public int page = 1;
    // True from a page request until its answer is parsed, so the scroll listener asks once a page.
    public boolean loadingPage;

    public String filter;
    public SearchToolbarListener toolbarListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // These helpers take the host activity, which is available here because the fragment is
        // attached by the time the view is created.
        wishStore = new FavoritesStore(getActivity());
        apiUrls = new ApiUrls(getActivity());
        dateFormatter = new DateFormatter(getActivity());

        // Throws if the fragment was created without arguments; the navigation in Search supplies
        // a bundle with this key.
        searchKeyword = getArguments().getString("searching");

        rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
        loading = rootView.findViewById(R.id.myLoading2);
        searchingList = rootView.findViewById(R.id.searchingRest);
        searchingList.setActionListener(new SearchingListListener(this));
        searchingList.loadMore();

        MainActivity activity;
        // The filter button is shown only when the host is MainActivity and its toolbar exists.
        // The listener is kept in toolbarListener so onDestroyView can remove that same instance.
        if (getActivity() instanceof MainActivity) {
            activity = (MainActivity) getActivity();
            MainToolbar toolbar = activity.getToolbar();
            if (toolbar != null) {
                toolbar.setFilterVisible(true);
                toolbar.addActionListener(toolbarListener = new SearchToolbarListener(this));
            }
        }

        return rootView;
    }

    /**
     * The toolbar outlives this page (the search tab's reselect pops it): its filter button must
     * not reach a page that has gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).getToolbar().actionListeners.remove(toolbarListener);
    }

    /**
     * The page argument selects which page the URL asks for, but the full-screen loading view is
     * keyed on the page field, so it appears only when that field is 1 at call time.
     */
    public void loadPage(final int page) {

        if (this.page == 1) {
            loading.showLoading();
        }

        loadingPage = true;
        HttpGetClient client = new HttpGetClient();
        client.sendGetRequest(
                getActivity(), apiUrls.getSearchYoutubeUrl(searchKeyword, page, filter)
        );
        client.listener = new SearchFilterListener(this);
    }

    /**
     * Opens the filter dialog preset with the current filter, with a SearchQueryListener bound to
     * this fragment attached as its listener.
     */
    public final void showFilterDialog() {
        FilterDialog dialog = new FilterDialog();
        dialog.show(getContext(), filter);
        dialog.listener = new SearchQueryListener(this);
    }

    /**
     * Expects an object with a "result" array whose entries carry the strings _id, title, image
     * and publishDate. A missing key throws JSONException, which is only logged. Entries read
     * before the failure stay in items, but the list view is not refreshed.
     */
    public void parseResults(String jsonString) {

        loadingPage = false;
        // Page 1 starts over: the loading view is hidden and earlier results are dropped, so
        // results from a new keyword or filter are not mixed with old pages.
        if (page == 1) {
            loading.hideLoading();
            items.clear();
        }

        WishListDatabase dbHelper = new WishListDatabase((getActivity()));
        // Ids already on the wish list are read once per page, so each result is flagged as a wish
        // item with a single contains check.
        List<String> videoIds = dbHelper.getYoutubeIds();

        try {
            JSONObject resultsObject = new JSONObject(jsonString);
            JSONArray jsonArray = resultsObject.getJSONArray("result");

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    String videoId = item.getString("_id");
                    String title = item.getString("title");
                    String image = item.getString("image");
                    String date = item.getString("publishDate");
                    // The raw publishDate is replaced by its display form before the item is
                    // built.
                    date = dateFormatter.formatPublishedDate(date);

                    boolean isWishItem = videoIds.contains(videoId);

                    items.add(new SearchItem(
                            videoId, title, date, image, isWishItem
                    ));
                }
            } else {
                // An empty first page shows the empty state. An empty later page adds nothing, and
                // the list is handed to the view unchanged.
                if (page == 1) {
                    if (jsonArray.length() == 0) {
                        loading.showEmptyState(11);
                    }
                }
            }
            // Runs for empty and non-empty arrays alike, so the view gets the current list after
            // every successful parse.
            searchingList.setSearchingRests(items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static forwarders over the instance methods and fields, for code that holds a SearchResult
     * reference.
     */
    public static void parseResults(SearchResult s, String jsonString) {
        s.parseResults(jsonString);
    }

    public static void loadPage(SearchResult s, int page) {
        s.loadPage(page);
    }

    public static void showFilterDialog(SearchResult s) {
        s.showFilterDialog();
    }

    public static int getPage(SearchResult s) {
        return s.page;
    }

    public static void setPage(SearchResult s, int page) {
        s.page = page;
    }

    /**
     * Only advances the counter; the next page is fetched by a separate loadPage call.
     */
    public static void incrementPage(SearchResult s) {
        s.page++;
    }

    public static void setFilter(SearchResult s, String filter) {
        s.filter = filter;
    }

    public static List<SearchItem> getItems(SearchResult s) {
        return s.items;
    }

    public static FavoritesStore getWishStore(SearchResult s) {
        return s.wishStore;
    }
}
