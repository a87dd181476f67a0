/*
 * Handles the location permission answer that LocationHelper requests. A refusal shows the GPS
 * snackbar on the nearby screen; a grant starts tracking and restarts the helper's flow. Its
 * activity-result handling matches ActivityResultHandler for the settings dialog's request code
 * 10.
 */
package app.device.util;

import android.app.Activity;
import android.content.Intent;

import app.main.nearby.NearbyMapListener;
import app.ui.activity.BasePermissionActivity;
import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

/**
 * Handles location permission response.
 */
public class LocationPermissionHandler implements BasePermissionActivity.PermissionResultListener {

  public final LocationHelper locationHelper;

  public LocationPermissionHandler(LocationHelper locationHelper) {
    this.locationHelper = locationHelper;
  }

  @Override public void onPermissionResult(boolean granted) {
    if (!granted) {
      if (locationHelper.nearbyListener != null) {
        NearbyMapListener l = (NearbyMapListener)locationHelper.nearbyListener;
        Nearby.showGpsSnackbar(l.nearby);
      }
    } else {
      // Tracking starts only if a nearby listener is set, but checkAndRequestLocation runs either
      // way. It now finds the permissions held and replaces this listener with
      // ActivityResultHandler.
      if (locationHelper.nearbyListener != null) {
        NearbyMapListener l = (NearbyMapListener)locationHelper.nearbyListener;
        Nearby.startLocationTracking(l.nearby);
      }
      locationHelper.checkAndRequestLocation();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // location settings request
    if (requestCode == 10) {
      // Only OK and cancelled results for code 10 do anything; any other code or result is
      // ignored.
      switch (resultCode) {
        case Activity.RESULT_OK:
          if (locationHelper.nearbyListener != null) {
            NearbyMapListener l = (NearbyMapListener)locationHelper.nearbyListener;
            Nearby.startLocationTracking(l.nearby);
            locationHelper.checkAndRequestLocation();
          }
          break;
        case Activity.RESULT_CANCELED:
          if (locationHelper.nearbyListener != null) {
            NearbyMapListener l = (NearbyMapListener)locationHelper.nearbyListener;
            Nearby.showGpsSnackbar(l.nearby);
          }
          break;
      }
    }
  }
}
