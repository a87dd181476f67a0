/*
 * Opens MainActivityRestaurant and the fullscreen PlayerIntent with Robolectric, against a new
 * backend for every test, started in setUp and stopped in tearDown. The player's page runs no
 * JavaScript here, so tests find the player's WebView, take the YouTubePlayerBridge registered on
 * it and call its send methods as the page would. They then check the javascript: URL the player
 * loads in reply. idle() runs the main looper after each step that posts work.
 */
package com.cylavo.caoparty.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;
import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.VideoPlayer.PlayerIntent;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import start.StartApp;
import stub.backend.BackendServer;
import testsupport.Backend;

/** The restaurant screen and the fullscreen player screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        // Every test needs the restaurant detail, so the backend is started for each one.
        server = Backend.startAndPoint(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        // Runs every task queued on the main thread, such as dialogs and player callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen as the lists do, waits for the detail and lays the list out. */
    private ActivityController<MainActivityRestaurant> open(String ytId) throws InterruptedException {
        Intent intent = new Intent(context, MainActivityRestaurant.class).putExtra("ytId", ytId);
        ActivityController<MainActivityRestaurant> controller = Robolectric.buildActivity(MainActivityRestaurant.class, intent).setup();
        RecyclerView list = controller.get().restaurantList;
        // The adapter is set only after the detail arrives, so waiting for it waits for the data.
        StartApp.await(() -> list.getAdapter() != null, 5);
        // The list is laid out 4000 tall so the rows read by adapter position have bound view
        // holders.
        StartApp.laidOut(list, 4000);
        return controller;
    }

    /**
     * The device's network broadcast (sticky on a device) lets the player load its page; the page's
     * JavaScript does not run here, so the test plays it through the player's bridge.
     */
    private WebView startPlayer(View player) {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return webView(player);
    }

    private static WebView webView(View view) {
        // A depth-first search that returns the first WebView found, or null if the tree has none.
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static YouTubePlayerBridge bridge(WebView webView) {
        // The bridge is looked up by the name it was registered under on the WebView.
        return (YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
    }

    @Test
    public void restaurantScreenListsTheVideosRestaurantsAndOpensContacts() throws Exception {
        MainActivityRestaurant activity = open("v36").get();

        WebView web = startPlayer(activity.videoPlayer.getPlayer());
        bridge(web).sendReady();
        idle();
        // After ready, the restaurant screen cues its video at 0.0 seconds; the player screen
        // loads its video instead.
        assertEquals("javascript:cueVideo('" + activity.restaurantInfo.videoId + "', 0.0)", shadowOf(web).getLastLoadedUrl());

        // The adapter holds three items, and the first restaurant checked here is at position 1.
        assertEquals(3, activity.restaurantList.getAdapter().getItemCount());
        View row = activity.restaurantList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Restoran Sin Kee", ((TextView) row.findViewById(R.id.restName)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.address)).getText().toString().contains("Kuala Lumpur"));
        assertEquals("Restoran Sin Kee has cooked Satay in Kuala Lumpur since 1986.",
                ((TextView) row.findViewById(R.id.aboutContent)).getText().toString());

        // Today's row is selected, labelled with today, green only while open; other days are red.
        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the days
        // array that starts with sun; Wednesday is 4, which gives 3 and R.string.wed.
        int today = now.get(Calendar.DAY_OF_WEEK) - 1;
        int[] days = {R.string.sun, R.string.mon, R.string.tue, R.string.wed, R.string.thu, R.string.fri, R.string.sat};
        Spinner hours = row.findViewById(R.id.operation);
        assertEquals(today, hours.getSelectedItemPosition());
        TextView todayRow = (TextView) hours.getAdapter().getView(today, null, hours);
        // The day's two time ranges are joined with no separator between them.
        assertEquals(context.getString(days[today]) + " 11:00 - 22:0015:00 - 17:00", todayRow.getText().toString());
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Both bounds are strict, so at exactly 11:00 (660 minutes) red is expected; at 12:30, 750
        // minutes gives green. Only the 11:00 to 22:00 range counts here.
        int open = minute > 11 * 60 && minute < 22 * 60 ? R.color.available_green : R.color.available_red;
        assertEquals(context.getColor(open), todayRow.getCurrentTextColor());
        // The modulo wraps Saturday (6) to Sunday (0) for the next day.
        TextView tomorrowRow = (TextView) hours.getAdapter().getView((today + 1) % 7, null, hours);
        assertEquals(context.getColor(R.color.available_red), tomorrowRow.getCurrentTextColor());

        // Web opens the normalized address in the browser.
        row.findViewById(R.id.btnWeb).performClick();
        Intent web2 = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web2.getAction());
        assertEquals("https://www.restoransinkee36.com.my", web2.getDataString());

        // Phone asks first; "Call" then opens the dialer with the number.
        row.findViewById(R.id.btnPhone).performClick();
        // No activity starts before the call is confirmed in the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is run so the dialer start posted by the dialog button goes through.
        idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:03-3406 5526", dial.getData().toString());
    }

    @Test
    public void restaurantWithoutLinksShowsNoLinkButtons() throws Exception {
        // The restaurant at position 0 has no links, so every link button is hidden.
        View row = open("v36").get().restaurantList.findViewHolderForAdapterPosition(0).itemView;
        for (int id : new int[] {R.id.btnFb, R.id.btnIg, R.id.btnWeb, R.id.btnEmail, R.id.btnPhone}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
        // Its address still has coordinates, so only the navigation button stays.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnLocation).getVisibility());
    }

    @Test
    public void fullscreenThenBackReturnsToTheList() throws Exception {
        ActivityController<MainActivityRestaurant> controller = open("v36");
        MainActivityRestaurant activity = controller.get();
        // The player is sized 16:9 from the screen width; a width of 320 gives 320 × 9 / 16 = 180.
        int sixteenByNine = Math.round(activity.getResources().getDisplayMetrics().widthPixels * 9 / 16f);
        assertEquals(sixteenByNine, activity.videoPlayer.getLayoutParams().height);

        activity.videoPlayer.getPlayer().toggleFullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Toggling only requests landscape, so the change is delivered here to make the screen
        // hide the list and toolbar.
        controller.configurationChange(landscape);
        assertEquals(View.GONE, activity.restaurantList.getVisibility());
        assertEquals(View.GONE, activity.toolbar.getVisibility());

        // The first back press leaves fullscreen and keeps the screen open, restoring portrait and
        // the 16:9 height.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(sixteenByNine, activity.videoPlayer.getLayoutParams().height);
        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait);
        assertEquals(View.VISIBLE, activity.restaurantList.getVisibility());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());

        // Out of fullscreen, back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerScreenPlaysTheLinkFromTheSecondAndReturnsThePosition() {
        Intent intent = new Intent(context, PlayerIntent.class).putExtra("link", "dQw4w9WgXcQ").putExtra("second", 12.5f);
        PlayerIntent player = Robolectric.buildActivity(PlayerIntent.class, intent).setup().get();
        WebView web = startPlayer(player.playerView);
        bridge(web).sendReady();
        idle();
        // The player screen loads the video from the second passed in the intent, here 12.5.
        assertEquals("javascript:loadVideo('dQw4w9WgXcQ', 12.5)", shadowOf(web).getLastLoadedUrl());
        // The current time is reported as a string and returned unchanged as the second extra.
        bridge(web).sendVideoCurrentTime("42.0");
        idle();

        // Back leaves fullscreen first, then returns the position.
        player.playerView.toggleFullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.onBackPressed();
        assertFalse(player.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals("42.0", shadowOf(player).getResultIntent().getStringExtra("second"));
        // The default is true, so a false result shows the flag was actually set to false.
        assertFalse(shadowOf(player).getResultIntent().getBooleanExtra("ended", true));
    }

    @Test
    public void playerScreenReturnsTheEndedFlagWhenTheVideoEnds() {
        Intent intent = new Intent(context, PlayerIntent.class).putExtra("link", "dQw4w9WgXcQ").putExtra("second", 3f);
        PlayerIntent player = Robolectric.buildActivity(PlayerIntent.class, intent).setup().get();
        // ENDED finishes the screen at once. No time was reported, so the returned second is the
        // start value, written as "3.0".
        bridge(startPlayer(player.playerView)).sendStateChange("ENDED");
        idle();
        assertTrue(player.isFinishing());
        assertTrue(shadowOf(player).getResultIntent().getBooleanExtra("ended", false));
        assertEquals("3.0", shadowOf(player).getResultIntent().getStringExtra("second"));
    }
}
