/*
 * Covers the app's start-up and the main screen's drawer through MainActivity under Robolectric.
 * Most tests use StartApp.App, whose application starts a BackendServer before the app itself
 * starts. One test uses NoAnswerYetApp, which points the app at a port where nothing listens, so
 * the states request fails until the test starts a server on that port. Drawer animations are
 * advanced by slide(), and tearDown stops both the shared server and any server a test started
 * later.
 */
package com.cylavo.caoparty.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.app;
import static start.StartApp.openMain;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.main.home.HomeMainFragment;
import app.main.listener.MainPagerAdapter;
import app.wishlist.WishListDatabase;
import app.wishlist.WishListKeys;

import com.cylavo.caoparty.GlobalApplication;
import com.cylavo.caoparty.Modules.Login;
import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.R;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.StartApp;
import stub.backend.BackendServer;

/** Start (splash, states, main screen) and the drawer's own actions. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set only by the late-states test; tearDown stops it when present.
     */
    private BackendServer laterServer;

    /** The app whose setting points at a port where the stand-in is not up yet. */
    public static class NoAnswerYetApp extends GlobalApplication {
        /**
         * Chosen once, when the class is initialised, and reused by onCreate and by the test that
         * later starts a server on it.
         */
        static final int PORT = freePort();

        @Override
        public void onCreate() {
            // Both base URLs are committed synchronously into the "settings" preferences before
            // super.onCreate, so the application's own start-up already reads the unanswered
            // address.
            String url = "http://127.0.0.1:" + PORT + "/";
            getSharedPreferences("settings", 0).edit().putString("admin_base_url", url)
                    .putString("merchant_base_url", url).commit();
            super.onCreate();
        }

        static int freePort() {
            // Binding port 0 makes the system pick a free port; closing the socket on leaving the
            // try frees it again and leaves nothing listening there.
            try (ServerSocket socket = new ServerSocket(0)) {
                return socket.getLocalPort();
            } catch (IOException e) {
                // Wrapped as unchecked because a static field initialiser cannot throw
                // IOException.
                throw new RuntimeException(e);
            }
        }
    }

    @After
    public void tearDown() {
        // Both calls are needed, since a test uses either the server from StartApp.App or
        // laterServer.
        StartApp.stopBackend();
        if (laterServer != null) laterServer.stop();
    }

    /** Robolectric draws no frames, so the drawer's slide is driven by drawing the window here. */
    private static void slide(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms advance roughly 960 ms of drawer animation. Each draw lets the
        // drawer take a step of its slide before the looper moves on.
        for (int i = 0; i < 60; i++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    @Config(application = StartApp.App.class)
    public void launcherHandsOverToMainScreenWithStatesAndHomeContent() throws Exception {
        // Goes through the splash screen rather than openMain, then waits for the states list to
        // load.
        MainActivity main = StartApp.launch();
        StartApp.await(() -> app().states.size() > 0, 10);

        assertTrue(app().states.size() > 0);
        // The pager holds four tabs, and the location button is shown once states exist.
        assertEquals(4, main.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.toolbar.locationButton.getVisibility());
        assertTrue(main.versionText.getText().toString().startsWith(main.getString(R.string.version)));
        // Page 0 is the home host; the first fragment in its navigation host must be Home.
        HomeMainFragment homeHost = (HomeMainFragment) ((MainPagerAdapter) main.viewPager.getAdapter()).getFragment(0);
        Fragment navHost = homeHost.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(navHost.getChildFragmentManager().getFragments().get(0) instanceof Home);
    }

    @Test
    @Config(application = NoAnswerYetApp.class)
    public void statesArriveOnALaterTryAndShowTheLocationButton() throws Exception {
        MainActivity main = openMain(1);
        // Waits until retriesLeft drops below 100, so at least one request has been tried. It then
        // checks that no states arrived and the location button stays gone.
        StartApp.await(() -> app().retriesLeft < 100, 10);
        assertEquals(0, app().states.size());
        assertEquals(View.GONE, main.toolbar.locationButton.getVisibility());

        // A server now answers on the port the app was given. Advancing the looper by 5 seconds
        // lets a retry that was posted with a delay come due.
        laterServer = BackendServer.start(NoAnswerYetApp.PORT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        StartApp.await(() -> app().states.size() > 0, 10);

        assertTrue(app().states.size() > 0);
        assertEquals(View.VISIBLE, main.toolbar.locationButton.getVisibility());
    }

    @Test
    @Config(application = StartApp.App.class)
    public void logoutWipesUserAndWishListAndOpensLogin() {
        Context ctx = app();
        // A stored access_token and one wish list row give logout something to wipe.
        ctx.getSharedPreferences("user", 0).edit().putString("access_token", "token").commit();
        ContentValues row = new ContentValues();
        // Column 1 of WishListKeys.columns receives the video id.
        row.put(WishListKeys.columns[1], "video1");
        new WishListDatabase(ctx).getWritableDatabase().insert(WishListKeys.tableName, null, row);
        MainActivity main = openMain(2);

        // Login type 2 shows the profile button.
        assertEquals(View.VISIBLE, main.navProfileButton.getVisibility());
        main.navLogoutButton.performClick();

        assertTrue(ctx.getSharedPreferences("user", 0).getAll().isEmpty());
        assertEquals(0, new WishListDatabase(ctx).getYoutubeIds().size());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK combined with CLEAR_TASK, so Login replaces the
        // whole back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    @Config(application = StartApp.App.class)
    public void guestFromTheSplashLogsOutToLoginAndKeepsTheWishList() throws Exception {
        ContentValues row = new ContentValues();
        row.put(WishListKeys.columns[1], "video1");
        new WishListDatabase(app()).getWritableDatabase().insert(WishListKeys.tableName, null, row);
        // Launching through the splash with no login type set leaves the user a guest: there is no
        // profile button, but logout is offered.
        MainActivity main = StartApp.launch();

        assertEquals(View.GONE, main.navProfileButton.getVisibility());
        assertEquals(View.VISIBLE, main.navLogoutButton.getVisibility());
        main.navLogoutButton.performClick();

        // A guest's logout keeps the wish list row and still opens Login.
        assertEquals(1, new WishListDatabase(app()).getYoutubeIds().size());
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(application = StartApp.App.class)
    public void shareVrCodeStartsChooserWithContentUri() {
        MainActivity main = openMain(1);
        // The drawer's share action must write a non-empty image.png into the cache images folder.
        // It must offer that file through a chooser wrapping ACTION_SEND with a content URI from
        // the app's file provider.
        main.navShareVrButton.performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://com.cylavo.caoparty.fileProvider/images/image.png", uri.toString());
        assertTrue(new File(main.getCacheDir(), "images/image.png").length() > 0);
    }

    @Test
    @Config(application = StartApp.App.class)
    public void menuOpensDrawerAndBackClosesItThenAsksBeforeLeaving() {
        MainActivity main = openMain(1);
        main.toolbar.menuButton.performClick();
        slide(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));

        // The first back press closes the open drawer and must not finish the activity.
        main.onBackPressed();
        slide(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());

        // The second back press, with the drawer closed, asks for confirmation through an
        // AlertDialog instead of finishing at once.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "yes"
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
