/*
 * Drives the search tab of MainActivity end to end against the BackendServer that StartApp.App
 * starts. Each test opens the main screen once, reaches the search button fragment inside the
 * tab's navigation host, opens the query dialog and runs a search. Helpers look up whichever
 * fragment the nested navigation host currently shows, because every search and every tab
 * reselection replaces it. The main field is filled by the first openDialog call and reused by
 * later calls in the same test, and tearDown stops the server after each test.
 */
package com.cylavo.caoparty.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.main.listener.MainPagerAdapter;
import app.model.SearchItem;
import app.search.listeners.SearchMainFragment;
import app.searchhistory.SearchHistoryStore;
import app.wishlist.WishListDatabase;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Search.Search;
import com.cylavo.caoparty.Modules.MainActivity.Fragments.Search.SearchResult;
import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;
import com.cylavo.caoparty.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.StartApp;

/** The search tab against the backend stand-in, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.App.class)
public class SearchTest {
    /**
     * Null until openDialog first runs; JUnit builds a fresh instance for each test, so every test
     * gets its own activity.
     */
    private MainActivity main;

    /**
     * Stops the server StartApp.App started for this test's application; stopBackend also clears
     * App.server.
     */
    @After
    public void tearDown() {
        StartApp.stopBackend();
    }

    /**
     * Walks from the pager's page 1 (the search host) into its nav_host_fragment and returns the
     * current destination: a Search before a query and a SearchResult after one. Call it again
     * after each navigation, because the fragment it returns is replaced.
     */
    private Fragment shown() {
        SearchMainFragment host = (SearchMainFragment) ((MainPagerAdapter) main.viewPager.getAdapter()).getFragment(1);
        Fragment navHost = host.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the main screen on the search tab and taps the search button; returns the dialog. */
    private Dialog openDialog() throws InterruptedException {
        // Only the first call in a test builds the activity as a guest. It waits up to 10 seconds
        // for the states list, switches to the search tab and idles the main looper so the
        // fragment transactions commit before shown() is used.
        if (main == null) {
            main = StartApp.openMain(1);
            StartApp.await(() -> app().states.size() > 0, 10);
            main.homeTab.searchButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((Search) shown()).buttonSearch.stage.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Types the query, taps the dialog's search icon and waits for the first page. */
    private SearchResult search(String query) throws InterruptedException {
        Dialog dialog = openDialog();
        ((EditText) dialog.findViewById(R.id.searchData)).setText(query);
        // The search icon is clicked directly; the Enter key path is exercised in another test.
        dialog.findViewById(R.id.search).performClick();
        // Idling commits the navigation to SearchResult before shown() casts it.
        shadowOf(Looper.getMainLooper()).idle();
        SearchResult result = (SearchResult) shown();
        // Polls until the loading view's step is no longer 10. await returns quietly after 10
        // seconds, so a slow answer shows up as a failed assertion in the caller.
        StartApp.await(() -> result.loading.getCurrentStep() != 10, 10);
        return result;
    }

    /**
     * Reads the raw stored history string under the "search" key; null means no query has ever
     * been saved.
     */
    private static String history() {
        return new SearchHistoryStore(app()).prefs.getString("search", null);
    }

    @Test
    public void queryShowsPagedResultsAndIsRememberedNewestFirst() throws Exception {
        // Runs first only so that two queries end up in the history.
        search("Mee");
        main.homeTab.searchButton.performClick(); // reselecting the tab returns to the search button
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof Search);

        // Expects exactly 10 items on the first page for "at"; position 10 is then the row after
        // the last item.
        SearchResult result = search("at");
        assertEquals(10, result.items.size());
        assertEquals("at", result.searchKeyword);
        // Laying the list out 800 pixels high binds the first rows, so scrolling has children to
        // work with.
        RecyclerView list = StartApp.laidOut(result.searchingList.recyclerView, 800);
        list.scrollToPosition(10); // the loading row at the end
        StartApp.laidOut(list, 800);
        list.scrollBy(0, -1); // another scroll while page 2 loads asks for no further page
        // Page 2 appends another 10 items, giving 20 items and a page counter of 2.
        StartApp.await(() -> result.items.size() > 10, 10);
        assertEquals(20, result.items.size());
        assertEquals(2, result.page);

        // Back at the top, a layout without a new measure reuses the sizes from laidOut, so child
        // 0 is item 0 again.
        list.scrollToPosition(0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        row.findViewById(R.id.wishBtn).performClick(); // the heart wishes the video
        // The wish list must hold exactly this one id, which shows that the heart writes to
        // WishListDatabase.
        assertEquals(Arrays.asList(result.items.get(0).getId()), new WishListDatabase(app()).getYoutubeIds());
        row.findViewById(R.id.raw_stage).performClick(); // the row opens the restaurant screen
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivityRestaurant.class.getName(), next.getComponent().getClassName());
        assertEquals(result.items.get(0).getId(), next.getStringExtra("ytId"));

        // Reselecting the tab pops back to Search, so the dialog can be reopened with main already
        // set.
        main.homeTab.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = openDialog();
        RecyclerView recent = dialog.findViewById(R.id.recent_search);
        // measure(0, 0) passes UNSPECIFIED specs, letting the list size itself before the fixed
        // layout binds its rows.
        recent.measure(0, 0);
        recent.layout(0, 0, 480, 800);
        // Two saved queries, newest first: "at" comes before "Mee".
        assertEquals(2, recent.getAdapter().getItemCount());
        assertEquals("at", ((TextView) recent.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("Mee", ((TextView) recent.getChildAt(1).findViewById(R.id.content)).getText().toString());

        // Clicking the older entry reruns it and navigates to a fresh SearchResult, so shown() is
        // read again.
        recent.getChildAt(1).performClick(); // a recent search runs again
        shadowOf(Looper.getMainLooper()).idle();
        SearchResult again = (SearchResult) shown();
        StartApp.await(() -> again.items.size() > 0, 10);
        assertEquals("Mee", again.searchKeyword);
        for (SearchItem item : again.items) assertTrue(item.getTitle().contains("Mee"));
    }

    @Test
    public void oneCharacterQueryIsRefusedAndNotSaved() throws Exception {
        Dialog dialog = openDialog();
        EditText input = dialog.findViewById(R.id.searchData);
        input.setText("a");
        // Only an ACTION_UP Enter event is dispatched, so the search is expected to react on
        // key-up.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)); // Enter searches
        shadowOf(Looper.getMainLooper()).idle();

        // A one-character query must leave an error on the field, keep the dialog open, stay on
        // Search and write no history.
        assertEquals(main.getString(R.string.must_contain_at_least_two), input.getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(shown() instanceof Search);
        assertNull(history());
    }

    @Test
    public void queryWithNoMatchShowsEmptyState() throws Exception {
        // A query with no matching titles still navigates to the result and finishes loading.
        SearchResult result = search("zzzz");

        assertEquals(0, result.items.size());
        // The empty state is checked through the loading view's step 12, its description text and
        // the visible search image.
        assertEquals(12, result.loading.getCurrentStep());
        assertEquals(main.getString(R.string.empty_search), result.loading.descriptionView.getText().toString());
        assertEquals(View.VISIBLE, result.loading.searchImage.getVisibility());
    }

    @Test
    public void stateFilterNarrowsResults() throws Exception {
        // As in the first test, an earlier query and a tab reselection set up the page that the
        // filter is applied to.
        search("Mee");
        main.homeTab.searchButton.performClick(); // the popped page leaves the filter to the next one
        shadowOf(Looper.getMainLooper()).idle();
        SearchResult result = search("at");
        assertEquals(10, result.items.size());

        // The toolbar filter opens a dialog whose state list reuses the recent_search id.
        main.toolbar.filterButton.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView states = filter.findViewById(R.id.recent_search);
        states.measure(0, 0);
        // A 2000 pixel height lets the list bind enough state rows as children for the loop below
        // to find the wanted one.
        states.layout(0, 0, 480, 2000);
        View penang = null;
        // Scans the bound rows for the label; penang stays null if that row was not laid out.
        for (int i = 0; i < states.getChildCount(); i++) {
            TextView name = states.getChildAt(i).findViewById(R.id.stateName);
            if (name.getText().toString().equals("槟城")) penang = states.getChildAt(i);
        }
        assertNotNull(penang); // Penang, labelled in Chinese under the default language
        penang.performClick();
        // Closing the dialog applies the choice. Idling and then waiting for fewer than 10 items
        // lets the filtered page arrive.
        filter.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StartApp.await(() -> result.items.size() < 10, 10);

        assertEquals("Penang", result.filter);
        assertFalse(result.items.isEmpty());
        // Every remaining title must mention George Town; the title is passed as the failure
        // message.
        for (SearchItem item : result.items) assertTrue(item.getTitle(), item.getTitle().contains("George Town"));
    }
}
