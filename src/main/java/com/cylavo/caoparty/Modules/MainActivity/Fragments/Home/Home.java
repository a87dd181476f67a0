/*
 * Shows a paged list of videos fetched over HTTP, marks those whose ids are in the local wish list
 * as favorites, and lets the user filter the list. onCreateView builds the helpers, and
 * onViewCreated hands this fragment to listener objects on the loading view, the list, the toolbar
 * and the hosting activity. requestPage sends a GET request for one page and the current filter,
 * and its callback ends in handleResponse. handleResponse resets the list on page 1, appends
 * parsed items and redraws the whole list. The static accessors take the fragment as an argument
 * so those listener classes can read and change its page, filter and items.
 */
package com.cylavo.caoparty.Modules.MainActivity.Fragments.Home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.client.core.model.VideoItem;
import app.wishlist.WishListDatabase;
import c.i.a.d.filter.FilterDialog;
import app.api.ApiUrls;
import app.net.HttpGetClient;
import app.main.home.HomeActivityListener;
import app.main.home.HomeLoadCallback;
import app.main.home.HomeToolbarListener;
import app.main.home.LoadingListener;
import app.main.home.SearchQueryListener;
import app.main.home.VideoListListener;
import app.device.util.DateFormatter;
import app.device.util.DeviceInfo;
import app.device.util.FavoritesStore;

import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.Loading2;
import com.cylavo.caoparty.Views.MainToolbar;
import com.cylavo.caoparty.Views.YtList.YtList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Fragment {

    /**
     * Read by the URL builder and the filter dialog, and changed only through setFilter.
     */
    public String filter;
    public YtList ytList;
    public View rootView;
    public ApiUrls apiUrls;
    public DateFormatter dateFormatter;
    /**
     * Starts at 1; requestPage never changes it, so callers track the current page through getPage
     * and setPage.
     */
    public int page = 1;
    // True from a page request until its answer is handled, so the scroll listener asks once a page.
    public boolean loadingPage;
    public Loading2 loadingView;
    public FavoritesStore wishStore;
    public DeviceInfo networkChecker;
    /**
     * Grows across pages and is cleared only when a page-1 answer arrives while the network is
     * available.
     */
    public List<VideoItem> items = new ArrayList<VideoItem>();

    /**
     * Has no methods; it is the type under which MainActivity stores the listener this fragment
     * registers.
     */
    public interface HomeCallback {

    }

    /**
     * Creates the helpers before the view exists, because onViewCreated and every later request
     * use them.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        this.wishStore = new FavoritesStore(getActivity());
        this.networkChecker = new DeviceInfo();
        this.apiUrls = new ApiUrls(getActivity());
        this.dateFormatter = new DateFormatter(getActivity());

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        loadingView = rootView.findViewById(R.id.myLoading2);
        loadingView.setActionListener(new LoadingListener(this));

        ytList = rootView.findViewById(R.id.nearbyRestList);
        ytList.setActionListener(new VideoListListener(this));
        ytList.setup();


        // The toolbar can be null when MainActivity.onCreate left early for the splash screen, so
        // the listener is only attached when it exists.
        if (this.getActivity() instanceof MainActivity) {
            MainToolbar toolbar = ((MainActivity) this.getActivity()).getToolbar();
            if (toolbar != null) {
                toolbar.addActionListener(new HomeToolbarListener(this));
            }

        }

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) this.getActivity()).setHomeCallback(new HomeActivityListener(this));
        }


    }

    /**
     * Recomputes every item's favorite flag from the current wish list ids. For example, ids ["a"]
     * with items a and b give a true and b false. An empty list skips both the database read and
     * the redraw.
     */
    public static void markFavorites(Home home) {
        if (home.items.size() > 0) {
            WishListDatabase wishListDatabase = new WishListDatabase(home.getActivity());
            List<String> wishIds = wishListDatabase.getYoutubeIds();
            for (int i = 0; i < home.items.size(); i++) {
                if (wishIds.contains(home.items.get(i).id)) {
                    home.items.get(i).setFavorite(true);
                } else {
                    home.items.get(i).setFavorite(false);
                }
            }

            home.ytList.setYtInfo(home.items);
        }
    }

    public final void requestPage(int numPage) {
        // Only the first page covers the screen with the loading view; later pages load beneath
        // the list already shown.
        if (numPage == 1) {
            loadingView.showLoading();
        }

        loadingPage = true;
        HttpGetClient client = new HttpGetClient();
        String url = apiUrls.getYoutubeHeaderUrl(numPage, filter);
        client.sendGetRequest(getActivity(), url);
        // The callback keeps numPage so the response handler knows whether to reset the list.
        client.listener = new HomeLoadCallback(this, numPage);
    }

    /**
     * Opens the dialog with the current filter, and SearchQueryListener receives what the user
     * picks.
     */
    public final void showFilterDialog() {
        FilterDialog filterDialog = new FilterDialog();
        filterDialog.show(getContext(), filter);
        filterDialog.listener = new SearchQueryListener(this);
    }

    public static Loading2 getLoadingView(Home home) {
        return home.loadingView;
    }

    public static void showFilterDialog(Home home) {
        home.showFilterDialog();
    }

    public static void setFilter(Home home, String filter) {
        home.filter = filter;
    }

    public static void setPage(Home home, int page) {
        home.page = page;
    }

    public static int getPage(Home home) {
        return home.page;
    }

    public static void requestPageFor(Home home, int numPage) {
        home.requestPage(numPage);
    }

    public static List<VideoItem> getItems(Home home) {
        return home.items;
    }

    public static FavoritesStore getWishStore(Home home) {
        return home.wishStore;
    }

    public static void handleResponse(Home home, String data, int numPage) {
        // Cleared first so that an offline, empty or unparsable answer still lets the next page be
        // asked for.
        home.loadingPage = false;
        // The network is checked when the answer arrives. When offline, the items are left as they
        // were and not redrawn.
        if (!home.networkChecker.isNetworkAvailable(home.getActivity())) {
            home.loadingView.showEmptyState(13);
        } else {
            // Page 1 clears earlier results, so a new filter starts fresh.
            if (numPage == 1) {
                home.loadingView.hideLoading();
                home.items.clear();
            }

            // The wish ids are read once for the whole response rather than once per item.
            WishListDatabase wishListDatabase = new WishListDatabase(home.getActivity());
            List<String> wishIds = wishListDatabase.getYoutubeIds();

            try {
                // A missing "result" array or field throws JSONException, which is only logged.
                // Items added before the bad one stay in the list, but setYtInfo is skipped.
                JSONObject joCurrentResponse = new JSONObject(data);
                JSONArray jaData = joCurrentResponse.getJSONArray("result");

                if (jaData.length() > 0) {
                    for (int i = 0; i < jaData.length(); i++) {
                        JSONObject source = jaData.getJSONObject(i);
                        String id = source.getString("_id");
                        String title = source.getString("title");
                        String image = source.getString("image");
                        String publishDate = source.getString("publishDate");

                        String formattedPublishDate = home.dateFormatter.formatPublishedDate(publishDate);

                        boolean isFavorite = wishIds.contains(id);

                        VideoItem videoItem = new VideoItem(id, title, formattedPublishDate, image, isFavorite);
                        home.items.add(videoItem);
                    }

                } else if (numPage == 1 && jaData.length() == 0) {
                    home.loadingView.showEmptyState(12);
                }

                // The whole accumulated list is passed on each time, not just the new page.
                home.ytList.setYtInfo(home.items);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
