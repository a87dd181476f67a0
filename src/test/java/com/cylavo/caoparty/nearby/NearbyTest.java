/*
 * Drives the nearby map tab. openNearbyAt sets a fake device location and permission, opens the
 * main screen and finds the Nearby fragment inside the pager's nav host. withText finds views by
 * their exact text, which is how markers, the info window and the snackbar are checked.
 * aRestaurant asks the backend directly for a restaurant, so the expected name, phone number and
 * position come from the same data the map shows. One test stops the shared backend and starts a
 * replacement on the same port in restarted; tearDown stops both.
 */
package com.cylavo.caoparty.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.main.listener.MainPagerAdapter;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;
import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;
import com.cylavo.caoparty.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import start.StartApp;
import stub.backend.BackendServer;

/** The nearby map (location, restaurants in view, marker menu) and the network watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.App.class)
public class NearbyTest {
    /**
     * These two permissions are granted together in openNearbyAt and reported together, both
     * denied, to onRequestPermissionsResult.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private BackendServer restarted;

    @After
    public void tearDown() {
        StartApp.stopBackend();
        // Only the network test sets restarted; in the other tests it stays null.
        if (restarted != null) restarted.stop();
    }

    @Test
    public void mapCentresOnTheUserShowsRestaurantsInViewAndOpensOneFromItsMenu() throws Exception {
        JSONObject restaurant = aRestaurant();
        JSONObject gps = restaurant.getJSONObject("Address").getJSONObject("GPS");
        // Opening at the restaurant's own coordinates puts it inside the map's first view.
        Nearby nearby = openNearbyAt(gps.getDouble("Latitude"), gps.getDouble("Longitude"), true);
        String name = restaurant.getString("restName");
        StartApp.await(() -> withText(nearby, name).size() > 0, 10);

        // The camera centres on the device's location at zoom 17.
        assertEquals(gps.getDouble("Latitude"), nearby.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(17f, nearby.map.getCameraPosition().zoom, 0f);
        // Exactly one view carries the name, so the restaurant is shown by a single marker.
        assertEquals(1, withText(nearby, name).size());

        // The marker is the view whose text is the restaurant name.
        withText(nearby, name).get(0).performClick(); // tap the marker
        TextView shownName = nearby.getView().findViewById(R.id.restName);
        assertEquals(name, shownName.getText().toString());
        assertEquals(restaurant.getString("contactNo"), ((TextView) nearby.getView().findViewById(R.id.contact)).getText().toString());
        assertTrue(((TextView) nearby.getView().findViewById(R.id.address)).getText().toString()
                .contains(restaurant.getJSONObject("Address").getString("Address1")));

        ((View) shownName.getParent().getParent()).performClick(); // tap the info window
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 2 of the marker menu opens the restaurant screen; the view argument is null because
        // the list only needs the position and id.
        menu.getListView().performItemClick(null, 2, 2);
        Intent opened = shadowOf(nearby.getActivity()).getNextStartedActivity();
        assertEquals(MainActivityRestaurant.class.getName(), opened.getComponent().getClassName());
        assertEquals(restaurant.getString("youtube_id"), opened.getStringExtra("ytId"));
    }

    @Test
    public void refusedLocationShowsTheGpsSnackbarWhoseButtonAsksAgain() throws Exception {
        Nearby nearby = openNearbyAt(3.1, 101.7, false);
        MainActivity main = (MainActivity) nearby.getActivity();
        // The test waits for the app's own permission request before answering it; that request is
        // kept as asked so a later request can be told apart from it.
        StartApp.await(() -> shadowOf(main).getLastRequestedPermission() != null, 5);
        Object asked = shadowOf(main).getLastRequestedPermission();
        // Request code 1000 is the same code the second request must carry.
        main.onRequestPermissionsResult(1000, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        StartApp.await(() -> withText(nearby, main.getString(R.string.enable)).size() > 0, 5);

        assertEquals(1, withText(nearby, main.getString(R.string.gps_serivce_is_required)).size());
        withText(nearby, main.getString(R.string.enable)).get(0).performClick();
        // A different request object shows that the Enable button asked again instead of reusing
        // the first request.
        assertNotSame(asked, shadowOf(main).getLastRequestedPermission());
        assertEquals(1000, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void anEmptyAreaZoomsOutOneLevelAtATimeDownToTen() throws Exception {
        // A point far from any restaurant, so the area in view stays empty.
        Nearby nearby = openNearbyAt(-30.0, -30.0, true); // open sea
        StartApp.await(() -> nearby.map != null && nearby.map.getCameraPosition().zoom < 17f, 10);
        // The first step out goes from 17 to 16, a single zoom level.
        assertEquals(16f, nearby.map.getCameraPosition().zoom, 0f);

        StartApp.await(() -> nearby.map.getCameraPosition().zoom <= 10f, 10);
        // A wait that never succeeds just lets a second pass, so any further zoom-out would have
        // happened before the check that it stopped at exactly 10.
        StartApp.await(() -> false, 1);
        assertEquals(10f, nearby.map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void losingTheNetworkShowsNoInternetAndItsReturnRefreshesTheMarkers() throws Exception {
        JSONObject restaurant = aRestaurant();
        JSONObject gps = restaurant.getJSONObject("Address").getJSONObject("GPS");
        String name = restaurant.getString("restName");
        // The port is saved so the replacement backend listens at the address the app already
        // uses.
        int port = new URL(StartApp.App.server.baseUrl()).getPort();
        StartApp.App.server.stop(); // the backend cannot be reached when the tab opens
        Nearby nearby = openNearbyAt(gps.getDouble("Latitude"), gps.getDouble("Longitude"), true);
        // A non-zero north-east latitude shows the visible bounds were computed and a fetch was
        // tried; the backend is down, so no marker may appear.
        StartApp.await(() -> nearby.northEastLat != 0, 10);
        StartApp.await(() -> false, 1);
        assertEquals(0, withText(nearby, name).size());

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Each registered network callback is told directly that the network was lost.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks())
            callback.onLost(ShadowNetwork.newInstance(1));
        StartApp.await(() -> false, 1);
        assertEquals(app().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        // The backend is back on the old port before the network returns, so the refresh triggered
        // by onAvailable can reach it.
        restarted = BackendServer.start(port);
        shadowOf(cm).setActiveNetworkInfo(connected);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks())
            callback.onAvailable(ShadowNetwork.newInstance(1));
        StartApp.await(() -> withText(nearby, name).size() > 0, 10);
        // After the refresh there is exactly one view with the name, so the marker was not added
        // twice.
        assertEquals(1, withText(nearby, name).size());
    }

    /** Sets the device's location (and its permission), opens the main screen and its nearby tab. */
    private Nearby openNearbyAt(double lat, double lng, boolean granted) throws Exception {
        // Without the grant the app finds no location permission and asks for it, which is what
        // the denied test relies on.
        if (granted) shadowOf(app()).grantPermissions(LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The location gets the current time along with its coordinates.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        MainActivity main = StartApp.openMain(1);
        main.homeTab.nearbyButton.performClick();
        // A one-slot array lets the await lambda store the fragment it finds.
        Fragment[] nearby = new Fragment[1];
        StartApp.await(() -> (nearby[0] = nearbyOf(main)) != null && nearby[0].getView() != null, 5);
        assertNotNull(nearby[0]);
        return (Nearby) nearby[0];
    }

    private static Fragment nearbyOf(MainActivity main) {
        // The pager's page 2 holds the nav host. Each step returns null while its fragment is not
        // created yet, and the result is non-null only once the nav host's primary fragment is a
        // Nearby.
        Fragment host = ((MainPagerAdapter) main.viewPager.getAdapter()).getFragment(2);
        Fragment navHost = host == null ? null : host.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment shown = navHost == null ? null : navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof Nearby ? shown : null;
    }

    /** Text views on the nearby screen (markers, info window, snackbar) showing exactly this text. */
    private static ArrayList<View> withText(Nearby nearby, String text) {
        ArrayList<View> found = new ArrayList<>();
        nearby.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also returns views whose text only contains the string, so only exact
        // matches are kept; every returned view is cast to TextView.
        found.removeIf(v -> !((TextView) v).getText().toString().equals(text));
        return found;
    }

    /** One restaurant the backend stand-in knows, asked of it the way the map asks. */
    private static JSONObject aRestaurant() throws Exception {
        // The bounds cover the whole globe, so every restaurant the backend knows is in range; the
        // first is taken, and an empty array makes getJSONObject(0) throw.
        String url = StartApp.App.server.baseUrl() + "getAreaRestaurantWithYoutubeID?lat=0&long=0&minlat=-90&minlong=-180&maxlat=90&maxlong=180";
        // The "\A" delimiter makes the whole response body a single token, so one next() call
        // reads all of it.
        try (InputStream in = new URL(url).openStream(); Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONArray(body.next()).getJSONObject(0);
        }
    }
}
