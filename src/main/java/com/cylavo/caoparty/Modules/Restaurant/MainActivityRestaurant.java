/*
 * Shows the detail screen for one video and the restaurants featured in it. onCreate reads the
 * video id from the "ytId" extra, wires up the toolbar, list and player, applies the portrait
 * layout and requests the details. The HTTP answer reaches parseDetails through a
 * RestaurantFilterListener; parseDetails loads the video and fills the list. openContact launches
 * maps, links, a call confirmation or mail for a chosen contact. The fullscreen flag links
 * setFullscreen, the back key and pausing, switching the player between a screen-sized landscape
 * view and a fixed-height portrait view.
 */
package com.cylavo.caoparty.Modules.Restaurant;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.model.RestaurantItem;
import app.model.ContactEntry;
import app.model.ScreenSize;
import app.common.core.model.RestaurantDetail;
import app.dialog.AlertDialogHelper;
import app.ui.activity.DetailActivity;
import app.net.HttpGetClient;
import app.api.ApiUrls;
import app.restaurant.listeners.RestaurantAdapterListener;
import app.restaurant.listeners.RestaurantFilterListener;
import app.restaurant.listeners.RestaurantToolbarListener;
import app.restaurant.listeners.RestaurantVideoListener;
import app.restaurant.listeners.RestaurantDeferredStart;
import app.restaurant.listeners.RestaurantDialListener;
import app.restaurant.adapter.RestaurantListAdapter;
import app.device.util.DeviceUtils;
import app.device.util.DeviceInfo;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.CaoPartiesToolbar;
import com.cylavo.caoparty.Views.Loading;
import com.cylavo.caoparty.Views.VideoPlayer.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityRestaurant extends DetailActivity {

    // UI References.
    public CaoPartiesToolbar toolbar;
    public Loading loading;
    public RestaurantDetail restaurantInfo;
    public VideoPlayer videoPlayer;
    public RecyclerView restaurantList;

    // Aspect Ratio Calculator
    public DeviceUtils aspectCalculator;

    // Video Size
    public ScreenSize videoSize;

    // Device Screen Size
    public DeviceInfo screenSizer;

    // Values.
    public boolean fullscreen = false;
    /**
     * Orientation from the most recent configuration change delivered to this activity.
     */
    public int orientation;
    /**
     * Video id from the launch extras. It stays null when the intent has no extras, and the detail
     * request is still sent with it.
     */
    public String videoId;
    public ApiUrls apiUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_restaurant);

        aspectCalculator = new DeviceUtils();
        apiUrls = new ApiUrls(this);
        screenSizer = new DeviceInfo();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoId = bundle.getString("ytId");
        }

        // Toolbar.
        toolbar = findViewById(R.id.restaurantToolbar);
        toolbar.setToolbarListener(new RestaurantToolbarListener(this));

        // Loading.
        loading = findViewById(R.id.loading);

        // Restaurant List.
        restaurantList = findViewById(R.id.restaurantList);
        // Vertical and not reversed, so restaurants appear in the order parseDetails received
        // them.
        RecyclerView.LayoutManager reLayoutManager =
                new LinearLayoutManager(
                        this, LinearLayoutManager.VERTICAL, false);
        restaurantList.setLayoutManager(reLayoutManager);

        // Video Player.
        videoPlayer = findViewById(R.id.cover);
        // Registers the player as an observer, so it receives this activity's lifecycle events.
        getLifecycle().addObserver(videoPlayer.getPlayer());
        videoPlayer.setPlayerListener(new RestaurantVideoListener(this));

        // Applies the portrait layout, including the player height derived from a 16 by 9 ratio,
        // before any content arrives.
        setFullscreen(false);
        // Starts the asynchronous detail request; the player and the list are filled later in
        // parseDetails.
        getRestaurantInfo(videoId);
    }

    /**
     * Static forwarders for code that holds a reference to this activity, exposing the loading
     * view and the detail and contact methods.
     */
    public static Loading getLoading(MainActivityRestaurant restaurant) {
        return restaurant.loading;
    }

    public static void parseDetails(MainActivityRestaurant restaurant, String jsonString) {
        restaurant.parseDetails(jsonString);
    }

    public static void openContact(MainActivityRestaurant restaurant, int position, List<ContactEntry> social, String type) {
        restaurant.openContact(position, social, type);
    }

    private void getRestaurantInfo(String videoId) {
        // Shows the waiting message before the request is sent.
        loading.showStatus(30, getString(R.string.loading_pls_wait));

        HttpGetClient client = new HttpGetClient();
        client.sendGetRequest(
                this, apiUrls.getYoutubeInfoUrl(videoId)
        );
        client.listener = new RestaurantFilterListener(this);
    }

    /**
     * Expects one object with string fields _id, title, publishDate, video, image and videoID,
     * plus a restaurants array. Each entry needs the listed strings, the Address, BusinessHours
     * and Links objects and the Amenities array. Any missing or mistyped key throws JSONException,
     * which is only logged, so no video is loaded and no adapter is set.
     */
    public final void parseDetails(String jsonString) {

        try {
            JSONObject restaurantObject = new JSONObject(jsonString);
            String _id = restaurantObject.getString("_id");
            String title = restaurantObject.getString("title");
            String publishDate = restaurantObject.getString("publishDate");
            String video = restaurantObject.getString("video");
            String image = restaurantObject.getString("image");
            String videoID = restaurantObject.getString("videoID");

            List<RestaurantItem> restaurants = new ArrayList<>();
            JSONArray restaurantsArray = restaurantObject.getJSONArray("restaurants");
            for (int i = 0; i < restaurantsArray.length(); i++) {
                JSONObject item = restaurantsArray.getJSONObject(i);
                String restid = item.getString("_id");
                String restName = item.getString("restName");
                String contactNo = item.getString("contactNo");
                String officeNo = item.getString("officeNo");
                String foodRange = item.getString("foodRange");
                String drinkRange = item.getString("drinkRange");
                JSONObject address = item.getJSONObject("Address");
                JSONObject businessHours = item.getJSONObject("BusinessHours");
                JSONArray amenities = item.getJSONArray("Amenities");
                JSONObject social = item.getJSONObject("Links");
                // Both description lists default to empty arrays, and at most one of them gets filled.
                // DescENList wins when present, and DescCNList is read only when DescENList is
                // null or absent.
                JSONArray descEN = new JSONArray("[]");
                JSONArray descCN = new JSONArray("[]");
                if (!item.isNull("DescENList")) {
                    descEN = item.getJSONArray("DescENList");
                } else if (!item.isNull("DescCNList")) {
                    descCN = item.getJSONArray("DescCNList");
                }

                restaurants.add(new RestaurantItem(
                        videoId, restName, contactNo, officeNo, foodRange, drinkRange,
                        address, businessHours, social, amenities, descEN, descCN
                ));
            }

            // Assigned only after every entry has parsed, so a failure partway through leaves the
            // previous value in place.
            restaurantInfo = new RestaurantDetail(
                    _id, title, publishDate, video, image, videoID, restaurants
            );

            // The player loads first. Then a new adapter, with RestaurantAdapterListener already
            // attached, replaces any earlier adapter on the list.
            videoPlayer.loadVideo(restaurantInfo.videoId);
            RestaurantListAdapter adapter = new RestaurantListAdapter(
                    this, restaurantInfo.restaurants
            );
            adapter.listener = new RestaurantAdapterListener(this);
            restaurantList.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for a contact whose type equals the requested one. The loop does not stop on a match,
     * so with duplicates the last entry wins, and with no match nothing happens. GPS, FB, IG, WEB,
     * Phone and Email are handled; any other type returns without starting anything.
     */
    public final void openContact(final int position, List<ContactEntry> social, String type) {
        ContactEntry contact = null;
        for (int i = 0; i < social.size(); i++) {
            if (social.get(i).type.equals(type))
                contact = social.get(i);
        }
        if (contact != null) {

            Intent browserIntent = null;
            Intent mailIntent = null;

            switch (type) {
                case "GPS":
                    // The two elements form a geo URI, so the array needs at least two; for
                    // example {"22.3", "114.1"} gives geo:22.3,114.1. A null array ends the
                    // method.
                    final String[] coordinate = contact.coordinates;
                    if (coordinate == null) {
                        return;
                    }

                    PackageManager pm = getPackageManager();

                    // Intent to start chooser later.
                    Intent sendIntent = new Intent();

                    browserIntent = new Intent();
                    browserIntent.setAction(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(
                            "geo:" + coordinate[0] + "," + coordinate[1]
                    ));

                    // Asks the package manager which installed activities handle the geo URI, then
                    // keeps only those whose package name contains one of two navigation app
                    // package names.
                    List<ResolveInfo> resInfoList = pm.queryIntentActivities(browserIntent, 0);
                    List<LabeledIntent> intentList = new ArrayList<>();
                    for(int i = 0; i < resInfoList.size(); i++){
                        ResolveInfo resInfo = resInfoList.get(i);
                        String packageName = resInfo.activityInfo.packageName;

                        if (packageName.contains("com.google.android.apps.maps")
                                || packageName.contains("com.waze")) {
                            // Each kept app gets an intent with an explicit component and its own
                            // URI form: a directions URL with the coordinates as the destination,
                            // or an app-scheme URI with navigation turned on.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setComponent(new ComponentName(
                                    packageName, resInfo.activityInfo.name
                            ));

                            if (packageName.contains("com.google.android.apps.maps")) {
                                intent.setData(Uri.parse(
                                        "http://maps.google.com/maps?daddr=" + coordinate[0] + "," + coordinate[1]
                                ));
                            } else if (packageName.contains("com.waze")) {
                                intent.setData(Uri.parse(
                                        "waze://?ll=" + coordinate[0] + ", " + coordinate[1] + "&navigate=yes"
                                ));
                            }

                            // LabeledIntent carries the app's own label and icon into the chooser.
                            LabeledIntent newIntent =
                                    new LabeledIntent(intent, packageName, resInfo.loadLabel(pm), resInfo.icon);
                            intentList.add(newIntent);
                        }
                    }

                    // The chooser wraps an empty intent, and the filtered app intents are supplied
                    // through EXTRA_INITIAL_INTENTS.
                    browserIntent = Intent.createChooser(
                            sendIntent, getString(R.string.select_application)
                    );

                    browserIntent.putExtra(
                            Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()])
                    );
                    // With exactly one matching app, a confirmation dialog is shown instead, and
                    // RestaurantDeferredStart is given the chooser and the dialog; this method
                    // then returns without starting anything. Zero, two or more matches fall
                    // through and start the chooser directly.
                    if (intentList.size() == 1) {
                        AlertDialogHelper mapDialog = new AlertDialogHelper();
                        mapDialog.show(
                                this, "打开GPS导航 ?",
                                new String[] {"确定", "取消"}, true
                        );
                        mapDialog.callback = new RestaurantDeferredStart(this, browserIntent, mapDialog);
                        return;
                    }
                    break;

                // FB, IG and WEB each open the stored value as a URI with ACTION_VIEW.
                case "FB":
                    browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(contact.value));
                    break;

                case "IG":
                    browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(contact.value));
                    break;

                case "WEB":
                    browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(contact.value));
                    break;

                case "Phone":
                    // Call intent
                    final String number = contact.value;
                    // Shows the number with call and cancel choices and returns; this method
                    // starts nothing itself, and the choice goes to a RestaurantDialListener
                    // holding the contact and the dialog.
                    AlertDialogHelper dialogHelper = new AlertDialogHelper();
                    dialogHelper.show(
                            MainActivityRestaurant.this, number,
                            new String[] {getString(R.string.call), getString(R.string.cancel)},
                            true
                    );
                    dialogHelper.callback = new RestaurantDialListener(
                            MainActivityRestaurant.this, contact, dialogHelper);
                    return;

                case "Email":
                    // Mail intent
                    try {
                        // ACTION_SENDTO with a mailto URI built by fromParts targets mail
                        // handlers. If no activity can handle it, the exception is logged and the
                        // method returns.
                        mailIntent = new Intent(Intent.ACTION_SENDTO,
                                Uri.fromParts(
                                        "mailto", contact.value, null
                                )
                        );
                        startActivity(Intent.createChooser(mailIntent, "Send email..."));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;

                default:
                    return;
            }
            // Reached by FB, IG and WEB, and by GPS when the number of matching apps is not one.
            startActivity(browserIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, the back key leaves fullscreen instead of closing the screen.
        if (!fullscreen) {
            super.onBackPressed();
        } else {
            setFullscreen(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

        // Landscape hides the status bar, the toolbar and the restaurant list and locks to either
        // landscape side. Any other orientation restores them and requests NOSENSOR.
        super.onConfigurationChanged(configuration);
        orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            findViewById(R.id.restaurantToolbar).setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // landscape
            // A null list skips only the list step; the window flag, toolbar and orientation
            // changes are already applied.
            if (restaurantList == null) {
                return;
            }
            restaurantList.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            findViewById(R.id.restaurantToolbar).setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            if (restaurantList == null) {
                return;
            }
            restaurantList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Pausing always drops fullscreen, so the screen comes back in the portrait layout.
        super.onPause();
        setFullscreen(false);
    }

    /**
     * true requests landscape and sizes the player to the device screen size. false exits the
     * player's own fullscreen, requests portrait, and sets the player to full width with a height
     * computed from a 16 by 9 ratio. The flag is updated first in both branches, so onBackPressed
     * sees the new state.
     */
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            this.fullscreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ScreenSize screenSize = screenSizer.getScreenSize(this);
            ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
            params.height = screenSize.height;
            params.width = screenSize.width;
        } else {
            this.fullscreen = false;
            videoPlayer.getPlayer().exitFullScreen();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Computed on the first portrait switch and cached, so later switches reuse the same
            // height.
            if (videoSize == null) {
                videoSize = aspectCalculator.computeImageSize(this, 16.0, 9.0, 1.0);
            }
            ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
            params.height = videoSize.height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
