/*
 * Drives the home tab of the main screen under Robolectric against the backend started by
 * StartApp. Each test calls openHome, acts on views, then asserts on the fragment's fields: items,
 * page, filter and loadingView. tearDown stops the backend after every test, so each test starts
 * with a fresh one. The list and chooseState helpers lay a RecyclerView out before reading its
 * children, because rows are only present as children once a layout pass has bound them.
 */
package com.cylavo.caoparty.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.client.core.model.LocalizedItem;
import app.client.core.model.VideoItem;
import app.wishlist.WishListDatabase;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;
import com.cylavo.caoparty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.StartApp;

/** Home feed, state filter and wish hearts: the home tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.App.class)
public class HomeTest {
    /**
     * Both fields are set by openHome, so every test must call it before using the helpers below.
     */
    private MainActivity main;
    private Home home;

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so a backend left running by one test
        // never answers the next.
        StartApp.stopBackend();
    }

    /** Opens the main screen and waits until the home tab's first page has been handled. */
    private void openHome() throws InterruptedException {
        main = StartApp.openMain(1);
        home = StartApp.awaitHome(main);
    }

    private RecyclerView list() {
        // Callers read rows with getChildAt straight after this, so the list must already be laid
        // out; 800 is the height passed to laidOut.
        return StartApp.laidOut(home.ytList.recyclerView, 800);
    }

    /** Picks the state with this label in the location filter and closes the dialog. */
    private void chooseState(String label) throws InterruptedException {
        main.toolbar.locationButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView states = dialog.findViewById(R.id.recent_search);
        // Lays the dialog's list out at a tall size so its state rows exist as children; a row
        // that was not laid out could not be found or clicked by the loop.
        states.measure(0, 0);
        states.layout(0, 0, 480, 2000);
        for (int i = 0; i < states.getChildCount(); i++) {
            View row = states.getChildAt(i);
            // Every row whose label matches is clicked, so two rows with the same label would both
            // be clicked.
            if (label.equals(((TextView) row.findViewById(R.id.stateName)).getText().toString())) row.performClick();
        }
        dialog.findViewById(R.id.close).performClick();
        // The wait ends once the loading view's step is no longer 10; the tests treat that change
        // as the sign that the filtered reload has finished.
        StartApp.await(() -> home.loadingView.getCurrentStep() != 10, 10);
    }

    @Test
    public void feedShowsPage1ThenAppendsPage2AndOpensARestaurant() throws Exception {
        openHome();
        // The first page brings 10 items, which is also the size the refresh check returns to.
        assertEquals(10, home.items.size());
        RecyclerView list = list();
        VideoItem first = home.items.get(0);
        assertEquals(first.getTitle(), ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.date)).getText().toString().startsWith(main.getString(R.string.published)));

        // Position 10 is one past the ten items, so it lands on the loading row and triggers the
        // request for page 2.
        list.scrollToPosition(10); // the loading row at the end
        StartApp.laidOut(list, 800);
        list.scrollBy(0, -1); // another scroll while page 2 loads asks for no further page
        StartApp.await(() -> home.items.size() > 10, 10);
        // Ten more items are appended rather than replacing the first ten (10 + 10 = 20), and the
        // page counter moves to 2.
        assertEquals(20, home.items.size());
        assertEquals(2, home.page);

        list.scrollToPosition(0);
        list.layout(0, 0, 480, 800);
        // The list is scrolled back to the top and laid out again, so child 0 is the first item's
        // row whose id the intent must carry.
        list.getChildAt(0).findViewById(R.id.raw_stage).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivityRestaurant.class.getName(), next.getComponent().getClassName());
        assertEquals(first.id, next.getStringExtra("ytId"));

        // A refresh drops the appended page, so the list goes back to the first page's 10 items
        // and the page counter to 1.
        home.ytList.onRefresh(); // pull to refresh
        StartApp.await(() -> home.items.size() == 10, 10);
        assertEquals(1, home.page);
    }

    @Test
    public void choosingAStateListsOnlyItsVideos() throws Exception {
        openHome();
        // Switching to another tab and back checks that the location button still reaches the same
        // feed.
        main.homeTab.selectTab(3); // back on the home tab, the same feed answers the location button
        main.homeTab.selectTab(0);
        chooseState("雪兰莪"); // Selangor, labelled in Chinese under the default language

        assertEquals("Selangor", home.filter);
        // Both bounds matter: the filter must narrow the first page's ten items but must not empty
        // the list.
        assertTrue(home.items.size() > 0 && home.items.size() < 10);
        for (VideoItem item : home.items) assertTrue(item.getTitle(), item.getTitle().contains("Petaling Jaya"));
    }

    @Test
    public void heartAddsThenRemovesTheVideoFromTheWishTable() throws Exception {
        openHome();
        View heart = list().getChildAt(0).findViewById(R.id.wishBtn);
        String id = home.items.get(0).id;

        heart.performClick();
        // A new WishListDatabase is opened for each check, so the result depends on what the heart
        // stored, not on the adapter's state.
        assertTrue(new WishListDatabase(app()).getYoutubeIds().contains(id));
        heart.performClick();
        assertFalse(new WishListDatabase(app()).getYoutubeIds().contains(id));
    }

    @Test
    public void stateWithoutVideosShowsTheEmptyState() throws Exception {
        openHome();
        // The state is added before the dialog opens, so the dialog lists it; the backend has no
        // videos for it.
        app().states.add(new LocalizedItem("Perlis", "玻璃市", "09"));
        chooseState("玻璃市");

        assertEquals(0, home.items.size());
        // The empty result is shown by loading step 12 together with the visible search image.
        assertEquals(12, home.loadingView.getCurrentStep());
        assertEquals(View.VISIBLE, home.loadingView.searchImage.getVisibility());
    }

    @Test
    public void offlineShowsTheNetworkErrorAndItsTapRetries() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected NetworkInfo is kept so the retry step can put it back.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        openHome();
        assertEquals(View.VISIBLE, home.loadingView.networkErrorImage.getVisibility());
        assertEquals(0, home.items.size());

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network restored, a tap on the error image retries the first page, which brings
        // the same 10 items and hides the error.
        home.loadingView.networkErrorImage.performClick();
        StartApp.await(() -> home.items.size() > 0, 10);
        assertEquals(10, home.items.size());
        assertEquals(View.GONE, home.loadingView.networkErrorImage.getVisibility());
    }
}
