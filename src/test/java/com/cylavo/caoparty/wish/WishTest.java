/*
 * Checks the wish list tab of a signed-in user. Hearts tapped on the home feed become rows in the
 * wish tab, newest first, and each row can open the restaurant screen or be unwished. openHome
 * creates the activity and waits for the feed, openWishTab switches tabs and returns the Wish
 * fragment from the tab's navigation host, and tearDown stops the server StartApp.App started.
 */
package com.cylavo.caoparty.wish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.app;
import static start.StartApp.laidOut;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.client.core.model.VideoItem;
import app.main.listener.MainPagerAdapter;
import app.wish.listeners.WishMainFragment;
import app.wishlist.WishListDatabase;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import com.cylavo.caoparty.Modules.MainActivity.Fragments.Wish.Wish;
import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;
import com.cylavo.caoparty.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.StartApp;

/** The wish list tab, fed by hearts on the home tab, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.App.class)
public class WishTest {
    /**
     * Set by openHome; openWishTab needs it, so openHome must run first.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        StartApp.stopBackend();
    }

    /** Opens the main screen of a signed-in user (login type 2) and waits for the home feed. */
    private Home openHome() throws InterruptedException {
        main = StartApp.openMain(2);
        return StartApp.awaitHome(main);
    }

    private Wish openWishTab() {
        // Clicking the tab and idling lets the Wish fragment's navigation transaction commit
        // before it is looked up on page 3.
        main.homeTab.wishlistButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WishMainFragment host = (WishMainFragment) ((MainPagerAdapter) main.viewPager.getAdapter()).getFragment(3);
        Fragment navHost = host.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the host's current destination.
        return (Wish) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void wishedVideosListNewestFirstOpenAndUnwish() throws Exception {
        Home home = openHome();
        // A height of 1600 pixels binds the first two feed rows as children 0 and 1.
        RecyclerView feed = laidOut(home.ytList.recyclerView, 1600);
        VideoItem older = home.items.get(1), newer = home.items.get(0);
        // Item 1 is wished before item 0, so item 0 is the newer wish and must be listed first.
        feed.getChildAt(1).findViewById(R.id.wishBtn).performClick();
        feed.getChildAt(0).findViewById(R.id.wishBtn).performClick();

        Wish wish = openWishTab();
        RecyclerView list = laidOut(wish.wishList.recyclerView, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals(newer.getTitle(), text(first, R.id.title));
        assertEquals(newer.getDate(), text(first, R.id.date));
        assertEquals(older.getTitle(), text(list.getChildAt(1), R.id.title));

        first.findViewById(R.id.raw_stage).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivityRestaurant.class.getName(), next.getComponent().getClassName());
        // The row passes its video id as the ytId extra.
        assertEquals(newer.id, next.getStringExtra("ytId"));

        // The heart container must be visible on wish rows; its inner button removes the wish.
        View heart = first.findViewById(R.id.wish);
        assertEquals(View.VISIBLE, heart.getVisibility());
        heart.findViewById(R.id.wishBtn).performClick(); // unwish the newer one
        // Laying out again rebinds the list after the removal. Only the older video is left, and
        // it is also the only id left in WishListDatabase.
        laidOut(list, 1600);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(older.getTitle(), text(list.getChildAt(0), R.id.title));
        assertEquals(Arrays.asList(older.id), new WishListDatabase(app()).getYoutubeIds());
    }

    @Test
    public void nothingWishedShowsEmptyState() throws Exception {
        // With nothing wished, the wish tab shows its empty state: step 12 on the loading view,
        // the empty text and the wish image.
        openHome();
        Wish wish = openWishTab();

        assertEquals(12, wish.loading.getCurrentStep());
        assertEquals(main.getString(R.string.empty_wish), wish.loading.descriptionView.getText().toString());
        assertEquals(View.VISIBLE, wish.loading.wishImage.getVisibility());
    }
}
