/*
 * Shows contact details fetched from the server as text, as a map marker, and as tap targets that
 * open mail, a dial prompt or a navigation chooser. onCreate creates the URL and screen helpers
 * before initViews, which starts both the asynchronous map request and the contact POST. Those two
 * results can arrive in either order. loadContactInfo stores the parsed reply in contactDetails
 * and setupMap stores the map, and each then calls updateContactView, which draws only once both
 * are present. The static methods forward to instance members for the listener classes, which are
 * given this activity.
 */
package com.cylavo.caoparty.Modules;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;

import app.common.ContactInfo;
import app.model.ScreenSize;
import app.dialog.AlertDialogHelper;
import app.ui.activity.DetailActivity;
import app.net.JsonPostClient;
import app.model.StringPair;
import app.api.ApiUrls;
import app.device.util.DeviceUtils;
import app.ui.listeners.ContactRefListener;
import app.ui.listeners.ContactResultListener;
import app.ui.listeners.ContactBackListener;
import app.ui.listeners.DialPromptListener;
import app.ui.listeners.IntentLaunchListener;
import app.ui.listeners.ContactResponseListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.CaoPartiesToolbar;
import com.cylavo.caoparty.Views.Loading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Contact extends DetailActivity implements View.OnClickListener {

    public CaoPartiesToolbar toolbar;
    public Loading loadingView;
    public TextView emailText, phoneText, addressText;
    public SupportMapFragment mapFragment;
    public GoogleMap map;
    public View mapView;
    /**
     * Stays null until a reply with status "success" is parsed. onClick and updateContactView both
     * test it before use, and a later non-success reply keeps the earlier value.
     */
    public ContactInfo contactDetails;
    public ApiUrls apiClient;
    public DeviceUtils screenHelper;

    /**
     * Needs apiClient and screenHelper set first, which onCreate does just before calling it.
     */
    public void initViews() {
        this.toolbar = findViewById(R.id.toolbar);
        this.emailText = findViewById(R.id.email);
        this.phoneText = findViewById(R.id.contact);
        this.addressText = findViewById(R.id.address);
        this.loadingView = findViewById(R.id.loading);
        this.mapView = findViewById(R.id.map);
        this.mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        this.mapFragment.getMapAsync(new ContactResultListener(this));
        //adjust the MapView to maintain its aspect ratio
        ScreenSize mapSize = this.screenHelper.computeImageSize(this, 16.0, 9.0, 1.0);
        ViewGroup.LayoutParams params = this.mapView.getLayoutParams();
        // Only the height is changed; the width stays as the layout defines it.
        params.height = mapSize.height;
        this.toolbar.setToolbarListener(new ContactBackListener(this));
        this.emailText.setOnClickListener(this);
        this.phoneText.setOnClickListener(this);
        this.addressText.setOnClickListener(this);
        // The loading indicator stays up during the request; loadContactInfo calls showStatus
        // again with 40 and no text once a reply arrives.
        this.loadingView.showStatus(30, getString(R.string.loading_pls_wait));
        ArrayList<StringPair> headers = new ArrayList<>();
        ArrayList<StringPair> bodyParams = new ArrayList<>();
        JsonPostClient postClient = new JsonPostClient();
        // Both lists are empty, so the request carries no extra headers or body fields. The
        // listener set on the next line receives this activity to handle the reply.
        postClient.sendPost(this, this.apiClient.getContactUsUrl(), headers, bodyParams);
        postClient.listener = new ContactResponseListener(this);
    }

    /**
     * Expects an object like {"status":"success","message":{...}} whose message holds
     * contactUsEmail, contactUsPhone, contactUsAddress, contactUsLat and contactUsLong as strings.
     * A missing text key throws JSONException to the outer catch, so nothing is stored or
     * refreshed. Any other status skips storing but still refreshes.
     */
    public void loadContactInfo(final String response) {
        this.loadingView.showStatus(40, null);
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("status")) {
                String status = json.getString("status");
                if (status.equals("success")) {
                    JSONObject message = json.getJSONObject("message");
                    String email = message.getString("contactUsEmail");
                    String phone = message.getString("contactUsPhone");
                    String address = message.getString("contactUsAddress");
                    double lat = 0.0;
                    double lng = 0.0;
                    // Coordinates fall back to 0.0 when they cannot be parsed. If contactUsLat is
                    // "abc", both stay 0.0 because the longitude line is never reached. If only
                    // contactUsLong is bad, lat keeps its parsed value and lng is 0.0.
                    try {
                        lat = Double.parseDouble(message.getString("contactUsLat"));
                        lng = Double.parseDouble(message.getString("contactUsLong"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.contactDetails = new ContactInfo(email, phone, address, lat, lng);
                }
            }
            // the views are refreshed whatever the status
            this.updateContactView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until both the contact data and the map exist, so an early call has no effect.
     * Each full call adds one more marker at the stored point and centres the camera there at zoom
     * 15.
     */
    public final void updateContactView() {
        if (this.contactDetails != null && this.map != null) {
            this.emailText.setText(this.contactDetails.email);
            this.phoneText.setText(this.contactDetails.phone);
            this.addressText.setText(this.contactDetails.address);
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(this.contactDetails.lat, this.contactDetails.lng));
            this.map.addMarker(options);
            LatLng latlng = new LatLng(this.contactDetails.lat, this.contactDetails.lng);
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15.0F));
        }
    }

    /**
     * Keeps the map, hides the compass, zoom and my-location controls, and routes map taps to
     * ContactRefListener. It then tries to draw, in case the contact reply came first.
     */
    public void setupMap(GoogleMap map) {
        this.map = map;
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.setOnMapClickListener(new ContactRefListener(this));
        this.updateContactView();
    }

    /**
     * Static accessors for the listener classes, which receive this activity.
     */
    public static void loadContactInfo(Contact contact, String response) {
        contact.loadContactInfo(response);
    }

    /**
     * Only stores the map. setupMap(Contact) then configures whatever is stored, so it must run
     * after this; with a null map its getUiSettings call throws NullPointerException.
     */
    public static void assignMap(Contact contact, GoogleMap map) {
        contact.map = map;
    }

    public static void setupMap(Contact contact) {
        contact.setupMap(contact.map);
    }

    public static ContactInfo getContactDetails(Contact contact) {
        return contact.contactDetails;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.apiClient = new ApiUrls(this);
        this.screenHelper = new DeviceUtils();
        setContentView(R.layout.activity_contact);
        initViews();
    }

    @Override
    public void onClick(View view) {
        // Before a successful contact reply there is nothing to mail, call or navigate to.
        if (this.contactDetails == null) return;
        // The address and map ids share the navigation branch below.
        switch (view.getId()) {
            case R.id.email:
                try {
                    // ACTION_SENDTO with a mailto URI limits the chooser to mail handlers; if none
                    // exists, the exception is only logged.
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", this.contactDetails.email, null)), "Send email..."));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.contact:
                // The phone number is shown as the dialog message with Call and Cancel buttons.
                // The callback is given the helper so it can react to the chosen button.
                final AlertDialogHelper dialogHelper = new AlertDialogHelper();
                String[] buttonTexts = {this.getString(R.string.call), this.getString(R.string.cancel)};
                dialogHelper.show(this, contactDetails.phone, buttonTexts, true);
                dialogHelper.callback = new DialPromptListener(this, dialogHelper);
                break;
            case R.id.address:
            case R.id.map:
                if (this.contactDetails.lat == null || this.contactDetails.lng == null) {
                    break;
                }
                PackageManager manager = getPackageManager();
                Intent gpsIntent = new Intent();
                // find the applications that can open a geo location
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The geo URI only serves to find installed apps that handle locations; for
                // example, lat 1.5 and lng 2.5 give "geo:1.5,2.5".
                intent.setData(Uri.parse("geo:" + this.contactDetails.lat + "," + this.contactDetails.lng));
                List<ResolveInfo> list = manager.queryIntentActivities(intent, 0);
                List<Intent> navIntents = new ArrayList<>();
                String packageName;
                for (int i = 0; i < list.size(); i++) {
                    ResolveInfo info = list.get(i);
                    packageName = info.activityInfo.packageName;
                    // Only packages whose name contains one of these two strings are kept; every
                    // other geo handler is left out of the chooser.
                    if (packageName.contains("com.google.android.apps.maps")
                            || packageName.contains("com.waze")) {
                        String nav_uri = null;
                        Intent navIntent = new Intent();
                        navIntent.setAction(Intent.ACTION_VIEW);
                        navIntent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                        if (packageName.contains("com.google.android.apps.maps")) {
                            nav_uri = "http://maps.google.com/maps?daddr=" + this.contactDetails.lat + "," + this.contactDetails.lng;
                            navIntent.setData(Uri.parse(nav_uri));
                        } else if (packageName.contains("com.waze")) {
                            // This scheme puts a comma and a space between the coordinates, so lat
                            // 1.5 and lng 2.5 give "?ll=1.5, 2.5&navigate=yes".
                            nav_uri = "waze://?ll=" + this.contactDetails.lat + ", " + this.contactDetails.lng + "&navigate=yes";
                            navIntent.setData(Uri.parse(nav_uri));
                        }
                        // Wrapping keeps each app's own label and icon when it is listed in the
                        // chooser.
                        LabeledIntent labeledIntent = new LabeledIntent(navIntent, packageName,
                                info.loadLabel(manager), info.icon);
                        navIntents.add(labeledIntent);
                    }
                }
                String title = this.getString(R.string.select_application);
                // The chooser's base intent carries no action or data; the matched apps are
                // offered through EXTRA_INITIAL_INTENTS.
                Intent chooser = Intent.createChooser(gpsIntent, title);
                LabeledIntent[] extraIntents = navIntents.toArray(new LabeledIntent[navIntents.size()]);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                // With exactly one matching app, the user first confirms in a dialog whose
                // listener holds the chooser. With none or several, the chooser opens directly.
                if (navIntents.size() == 1) {
                    AlertDialogHelper navDialog = new AlertDialogHelper();
                    String[] buttons = new String[]{"确定", "取消"};
                    navDialog.show(this, "打开GPS导航 ?", buttons, true);
                    navDialog.callback = new IntentLaunchListener(this, chooser, navDialog);
                } else {
                    startActivity(chooser);
                }
                break;
        }

    }

}
