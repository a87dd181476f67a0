/*
 * Shows restaurants near the user as clustered markers on a Google map, loaded area by area over
 * HTTP. onCreateView builds the helpers and inflates the layout, and onViewCreated hands
 * permission results to a NearbyListener. The static steps initMapFragment, startLocationTracking
 * and setupMap are called from outside; setupMap has to run first because it assigns map and
 * clusterManager, which parseResponse and refresh read. Location fixes land in the user coordinate
 * fields. requestPlaces sends those coordinates with the visible corners, and parseResponse adds
 * new restaurants and stores the current corners for the next request. navigate then opens the
 * restaurant in selectedRestaurant.
 */
package com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.activity.BasePermissionActivity;
import app.client.core.model.Restaurant;
import app.main.nearby.NearbyCameraListener;
import app.main.nearby.NearbyClickListener;
import app.main.nearby.NearbyListener;
import app.main.nearby.NearbyLocationListener;
import app.main.nearby.NearbyMapListener;
import app.main.nearby.NearbyMarkerListener;
import app.main.nearby.NearbyMarkerMenuListener;
import app.main.nearby.NearbyPlacesCallback;
import app.main.nearby.SearchInfoWindowAdapter;
import app.venue.detail.VenueParser;
import app.net.HttpGetClient;
import app.api.ApiUrls;
import app.device.util.DeviceInfo;
import app.device.util.DeviceUtils;
import app.device.util.LocationHelper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.snackbar.Snackbar;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;
import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.Loading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its public fields are the state shared with the listener classes it builds, each of which is
 * given this fragment.
 */
public class Nearby extends Fragment {

    public SupportMapFragment mapFragment;
    public GoogleMap map;
    /**
     * Stays null until setupMap runs, so parseResponse relies on setupMap having run first.
     */
    public ClusterManager<Restaurant> clusterManager;
    public Loading loadingView;
    public Restaurant selectedRestaurant;
    public SearchInfoWindowAdapter infoWindowAdapter;
    /**
     * Ids of restaurants already added as markers, so a later response that repeats a restaurant
     * adds no second marker; contains scans the whole list on every check.
     */
    public List<String> seenIds = new ArrayList<>();

    public LocationHelper locationTracker;

    public ApiUrls apiUrls;
    public VenueParser addressParser;
    public DeviceUtils dialogHelper;
    public DeviceInfo networkChecker;

    //START: Map corner lat & lng
    public double userLatitude = 0;
    /**
     * A coordinate of exactly 0 counts as no fix yet, so moveCameraToUser does not move the camera
     * until a fix is stored.
     */
    public double userLongitude = 0;
    /**
     * Corners of the visible map region, filled in by parseResponse and the static setters, and
     * sent back by refresh; before the first parsed response they are still 0.
     */
    public double northEastLat = 0; public double northEastLng = 0;
    public double southWestLat = 0; public double southWestLng = 0;
    //END: Map corner lat & lng

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Initialise objects
        networkChecker = new DeviceInfo();
        // The helpers are built here rather than in onViewCreated, which uses networkChecker and
        // dialogHelper straight away.
        locationTracker = new LocationHelper(getActivity());

        apiUrls = new ApiUrls(getActivity());
        addressParser = new VenueParser(getActivity());
        dialogHelper = new DeviceUtils();

        this.rootView = inflater.inflate(R.layout.fragment_nearby,
                container, false);

        return rootView;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Going offline only shows a toast; setup still goes ahead.
        if(!networkChecker.isNetworkAvailable(getActivity())){
            dialogHelper.showToast(getActivity(), getString(R.string.no_internet));
        }

        // The permission listener is registered only when the host is a BasePermissionActivity;
        // any other host gets no permission handling.
        if(getActivity() instanceof BasePermissionActivity) {
            BasePermissionActivity activity = (BasePermissionActivity) getActivity();
            activity.setupPermissionHelper(); //Start Permission Helper
            activity.setPermissionListener(new NearbyListener(this));
        }
    }

    public static void startLocationTracking(Nearby nearby){
        // The helper's nearbyListener is assigned only after checkAndRequestLocation returns.
        nearby.locationTracker.checkAndRequestLocation();

        // get user's current location
        nearby.locationTracker.nearbyListener = new NearbyMapListener(nearby);
    }

    /**
     * The map arrives asynchronously: getMapAsync hands it to a NearbyMarkerListener. The loading
     * view is started right after the async request is sent.
     */
    public static void initMapFragment(Nearby nearby){
        //Initialise loading
        nearby.loadingView = nearby.rootView.findViewById(R.id.myLoading);

        // get the supportmapfragment and register for the callback
        // when the map is ready for use.
        nearby.mapFragment = (SupportMapFragment) nearby.getChildFragmentManager().findFragmentById(R.id.map);
                nearby.mapFragment.getMapAsync(new NearbyMarkerListener(nearby));
        nearby.loadingView.showStatus(30, nearby.getString(R.string.loading_pls_wait));
    }

    public static void showGpsSnackbar(Nearby nearby){
        // LENGTH_INDEFINITE keeps the GPS prompt on screen until the user dismisses it or taps the
        // action.
        Snackbar snackbar = Snackbar.make(nearby.rootView.findViewById(R.id.coordinator), nearby.getString(R.string.gps_serivce_is_required), Snackbar.LENGTH_INDEFINITE);
        String buttonTextStr = nearby.getString(R.string.enable);
        NearbyClickListener buttonHandler = new NearbyClickListener(nearby);
        // The action button is shown and wired only when there is button text.
        snackbar.setAction(buttonTextStr, buttonHandler);
        snackbar.show();
    }

    /**
     * Needs map to be set already, and its first call, setMyLocationEnabled, needs location
     * permission.
     */
    public static void setupMap(Nearby nearby) {
        nearby.map.setMyLocationEnabled(true);
        nearby.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Keeps the user from zooming out past level 7.
        nearby.map.setMinZoomPreference(7.0f);

        nearby.map.getUiSettings().setZoomControlsEnabled(false);

        nearby.map.getUiSettings().setMyLocationButtonEnabled(true);

        // Initialize the manager with the context and the map.
        // (Activity extends ContextWrapper)
        nearby.clusterManager = new ClusterManager<Restaurant>(nearby.getActivity(), nearby.map);

        ClusterManager<Restaurant> clusterManager = nearby.clusterManager;

        // The default renderer draws each restaurant as a marker and merges nearby restaurants
        // into cluster icons.
        DefaultClusterRenderer<Restaurant> renderer = new DefaultClusterRenderer<Restaurant>(nearby.getActivity(), nearby.map, nearby.clusterManager);

        // The default renderer takes over from the current one
        clusterManager.setRenderer(renderer);

        // Point the map's listeners at the listeners implemented by the cluster
        // manager.
        nearby.map.setInfoWindowAdapter(clusterManager.getMarkerManager());
        nearby.map.setOnInfoWindowClickListener(clusterManager);
        nearby.map.setOnMarkerClickListener(clusterManager);

        nearby.infoWindowAdapter = new SearchInfoWindowAdapter(nearby.getActivity(), nearby.getLayoutInflater());
        // Restaurant markers get their info windows from SearchInfoWindowAdapter, through the
        // marker manager set as the map's adapter above.
        clusterManager.getMarkerCollection().setOnInfoWindowAdapter(nearby.infoWindowAdapter);
        NearbyPlacesCallback placesCallback = new NearbyPlacesCallback(nearby);
        clusterManager.setOnClusterItemClickListener(placesCallback);

        // Each time the camera stops moving, NearbyCameraListener is called.
        nearby.map.setOnCameraIdleListener(new NearbyCameraListener(nearby));

        // Set after the cluster manager was given the same event, so info-window clicks reach
        // NearbyMarkerMenuListener.
        nearby.map.setOnInfoWindowClickListener(new NearbyMarkerMenuListener(nearby));
        // Centres on any fix that came in before the map was ready.
        nearby.moveCameraToUser();
    }

    public final void moveCameraToUser() {
        // map is null until setupMap runs, and a location fix can arrive before that; the fix is
        // kept in the fields so the call at the end of setupMap can still centre on it.
        if(map != null) {
            //Ensure user lat & lng is valid
            if(userLatitude != 0 && userLongitude != 0) {
                LatLng loc = new LatLng(userLatitude, userLongitude);
                // Zoom 17 is street level; moveCamera jumps there with no animation.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 17.0f));
            }
        }
    }

    /**
     * Stores the fix before the map check, so a fix that comes in early is kept for the call at
     * the end of setupMap.
     */
    public final void updateLocation(Location location) {
        //Update current location
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        userLatitude = latitude;
        userLongitude = longitude;

        if (map != null)
            moveCameraToUser();
    }

    /**
     * The six strings go to getAreaRestaurantUrl in this order: user lat, user lng, south-west lat
     * and lng, then north-east lat and lng.
     */
    public final void requestPlaces(String userLat, String userLong, String sW_lat, String sW_lng, String nE_lat, String nE_lng) {
        // Builds the url for the area request
        String url = apiUrls.getAreaRestaurantUrl(new String[]{userLat, userLong, sW_lat, sW_lng, nE_lat, nE_lng});
        HttpGetClient restaurantGetRequest = new HttpGetClient();
        restaurantGetRequest.sendGetRequest(getActivity(), url);
        // The response goes to NearbyLocationListener, which is given this fragment.
        restaurantGetRequest.listener = new NearbyLocationListener(this);
    }

    /**
     * Expects a JSON array of restaurant objects; entries already in seenIds are skipped, and
     * parseGps returning null skips an entry without ending the loop.
     */
    public final void parseResponse(String jsonResponse) {
        try {
            JSONArray responseArray = new JSONArray(jsonResponse);
            // A non-empty array adds new markers; an empty one only changes zoom.
            if (responseArray.length() > 0) {

                JSONObject restaurantJson;
                for (int i = 0; i < responseArray.length(); i++) {
                    restaurantJson = responseArray.getJSONObject(i);

                    // The two strings are read as latitude at index 0 and longitude at index 1
                    // when the Restaurant is built.
                    String[] addrLatLng = addressParser.parseGps(restaurantJson.getJSONObject("Address"));
                    if(addrLatLng != null) {
                        // getString throws JSONException when a key is missing, which ends the
                        // loop and skips the remaining entries; the catch still shows the markers
                        // already added.
                        String restaurantId = restaurantJson.getString("_id");
                        String restaurantName = restaurantJson.getString("restName");
                        String restaurantPhoneNo = restaurantJson.getString("contactNo");
                        String youtubeId = restaurantJson.getString("youtube_id");
                        String distance = restaurantJson.getString("distance");
                        String formattedAddress = addressParser.buildAddress(restaurantJson.getJSONObject("Address"));
                        //Checks if place's ID has been seen before
                        if(!seenIds.contains(restaurantId)) {
                            // Double.valueOf throws NumberFormatException on text that is not a
                            // number, and the catch below does not cover that.
                            Restaurant restaurant = new Restaurant(new LatLng(Double.valueOf(addrLatLng[0]), Double.valueOf(addrLatLng[1])), restaurantId, restaurantName, restaurantPhoneNo, formattedAddress, youtubeId, distance);
                            seenIds.add(restaurantId);
                            clusterManager.addItem(restaurant);
                        }
                    }

                    //Update Map Coordinates
                    LatLngBounds viewport = map.getProjection().getVisibleRegion().latLngBounds;
                    northEastLat = viewport.northeast.latitude; northEastLng = viewport.northeast.longitude;
                    southWestLat = viewport.southwest.latitude; southWestLng = viewport.southwest.longitude;
                }
                // cluster() redraws the markers so the new items appear.
                clusterManager.cluster();
            } else {
                // Nothing found: zoom out one level
                if(map.getCameraPosition().zoom > 10)
                    map.moveCamera(CameraUpdateFactory.zoomTo(((map.getCameraPosition().zoom) - 1.0f)));
            }
        } catch (JSONException | ClassCastException e) {
            // On a parse failure the items added before the bad entry are kept and still
            // clustered.
            e.printStackTrace();
            clusterManager.cluster();
        }
    }

    /**
     * 0 opens Waze, 1 opens Google Maps, 2 opens the restaurant screen, and any other value does
     * nothing. Each choice reads selectedRestaurant, which has to be set first.
     */
    public final void navigate(int navChoice) {
        try{
            Intent navIntent = new Intent();
            navIntent.setAction(Intent.ACTION_VIEW);
            switch(navChoice){
                case 0://WAZE
                    // The ll value is the latitude and longitude, separated by a comma and a
                    // space.
                    navIntent.setData(Uri.parse("waze://?ll="+selectedRestaurant.latLng.latitude+", "+selectedRestaurant.latLng.longitude+"&navigate=yes"));
                    break;
                case 1://GMAPS
                    navIntent.setData(Uri.parse("http://maps.google.com/maps?daddr="+selectedRestaurant.latLng.latitude+","+selectedRestaurant.latLng.longitude));
                    // setClassName aims the intent at the Google Maps app; if that app is not
                    // installed, startActivity throws ActivityNotFoundException and the catch
                    // shows cant_google.
                    navIntent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
                    break;
                case 2://Restaurant screen
                    Intent intent = new Intent(getActivity(), MainActivityRestaurant.class);
                    // Only the YouTube id is passed to the restaurant screen under ytId.
                    intent.putExtra("ytId",selectedRestaurant.youtubeId);
                    startActivity(intent);
                    return;
                default:
                    return;
            }
            startActivity(navIntent);
        }catch (Exception e){
            e.printStackTrace();
            // Only choices 0 and 1 show a toast; a failure on choice 2 is only printed.
            switch(navChoice){
                case 0: dialogHelper.showToast(getActivity(), getString(R.string.cant_waze)); break;
                case 1: dialogHelper.showToast(getActivity(), getString(R.string.cant_google)); break;
            }
        }
    }

    /**
     * The static getters and setters read and write the public fields, and the static overloads
     * call the instance methods; none of them adds a check.
     */
    public static GoogleMap getMap(Nearby nearby) { return nearby.map; }

    public static void setMap(Nearby nearby, GoogleMap map) { nearby.map = map; }

    public static Loading getLoadingView(Nearby nearby) { return nearby.loadingView; }

    public static DeviceUtils getDialogHelper(Nearby nearby) { return nearby.dialogHelper; }

    public static LocationHelper getLocationTracker(Nearby nearby) { return nearby.locationTracker; }

    public static SearchInfoWindowAdapter getInfoWindowAdapter(Nearby nearby) { return nearby.infoWindowAdapter; }

    public static Restaurant getSelectedRestaurant(Nearby nearby) { return nearby.selectedRestaurant; }

    public static void setSelectedRestaurant(Nearby nearby, Restaurant restaurant) { nearby.selectedRestaurant = restaurant; }

    public static double getUserLatitude(Nearby nearby) { return nearby.userLatitude; }

    public static double getUserLongitude(Nearby nearby) { return nearby.userLongitude; }

    public static double getNorthEastLat(Nearby nearby) { return nearby.northEastLat; }

    public static double getNorthEastLng(Nearby nearby) { return nearby.northEastLng; }

    public static double getSouthWestLat(Nearby nearby) { return nearby.southWestLat; }

    public static double getSouthWestLng(Nearby nearby) { return nearby.southWestLng; }

    public static void setNorthEastLat(Nearby nearby, double v) { nearby.northEastLat = v; }

    public static void setNorthEastLng(Nearby nearby, double v) { nearby.northEastLng = v; }

    public static void setSouthWestLat(Nearby nearby, double v) { nearby.southWestLat = v; }

    public static void setSouthWestLng(Nearby nearby, double v) { nearby.southWestLng = v; }

    public static void updateLocation(Nearby nearby, Location location) { nearby.updateLocation(location); }

    public static void requestPlaces(Nearby nearby, String userLat, String userLong, String sW_lat, String sW_lng, String nE_lat, String nE_lng) {
        nearby.requestPlaces(userLat, userLong, sW_lat, sW_lng, nE_lat, nE_lng);
    }

    public static void parseResponse(Nearby nearby, String jsonResponse) { nearby.parseResponse(jsonResponse); }

    public static void navigate(Nearby nearby, int navChoice) { nearby.navigate(navChoice); }

    /**
     * Asks again for the restaurants in the last known area, once the map is set up.
     */
    public static void refresh(Nearby nearby) {
        // Uses the last stored user position and corners; before any response has been parsed the
        // corners are all 0.
        if (nearby.map != null)
            requestPlaces(nearby, String.valueOf(nearby.userLatitude), String.valueOf(nearby.userLongitude),
                    String.valueOf(nearby.southWestLat), String.valueOf(nearby.southWestLng),
                    String.valueOf(nearby.northEastLat), String.valueOf(nearby.northEastLng));
    }
}
