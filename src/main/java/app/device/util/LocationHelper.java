/*
 * Drives the location flow for the nearby screen. It checks permissions, connects the
 * LocationClient, checks location settings, and installs the activity listener that handles the
 * next result. Location updates go to NearbyLocationListener, which reads nearbyListener from
 * here.
 */
package app.device.util;

import android.content.Context;

import app.permission.LocationPermissions;
import app.ui.activity.BasePermissionActivity;

import com.google.android.gms.location.LocationServices;

/**
 * Helper class for handling location related operations.
 */
public class LocationHelper {

  public DeviceUtils deviceUtils;

  public LocationClient locationClient;

  public Context context;

  public NearbyCallback nearbyListener;

  public BasePermissionActivity activity;


  public interface NearbyCallback {
  }

  public LocationHelper(Context context) {
    this.context = context;
    // The context must be a BasePermissionActivity; any other type throws ClassCastException at
    // construction.
    activity = (BasePermissionActivity)context;
    deviceUtils=new DeviceUtils();
    locationClient =
        new LocationClient(context, new NearbyLocationListener(this));
  }


  public static DeviceUtils getDeviceUtils(LocationHelper locationHelper) {
    return locationHelper.deviceUtils;
  }

  public void checkAndRequestLocation() {
    if (context instanceof BasePermissionActivity) {
      if (activity.hasPermissions(LocationPermissions.LOCATION_PERMISSIONS)) {
        if (locationClient != null) {
          locationClient.apiClient.connect();
        }
        // The settings check reports to LocationSettingsCallback. The listener set next catches
        // the code-10 result of any dialog that callback opens.
        LocationServices.SettingsApi.checkLocationSettings(locationClient.apiClient, locationClient.settingsRequest.build())
            .setResultCallback(new LocationSettingsCallback(this));
        activity.setPermissionListener(new ActivityResultHandler(this));
      } else {
        // Without permission, request code 1000 is used. LocationPermissionHandler calls this
        // method again on a grant, and the granted branch then runs.
        activity.requestPermissionsWithRationale(LocationPermissions.LOCATION_PERMISSIONS,
            1000);
        activity.setPermissionListener(new LocationPermissionHandler(this));
      }
    }
  }
}
