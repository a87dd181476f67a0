/*
 * Reacts to the result of the location-settings dialog that LocationSettingsCallback opens with
 * request code 10. LocationHelper installs it as the activity's listener once location permissions
 * are held.
 */
package app.device.util;

import android.app.Activity;
import android.content.Intent;

import app.main.nearby.NearbyMapListener;
import app.ui.activity.BasePermissionActivity;
import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

/**
 * Handles location settings dialog activity result.
 */
public class ActivityResultHandler implements BasePermissionActivity.PermissionResultListener {

  public final LocationHelper locationHelper;

  public ActivityResultHandler(LocationHelper locationHelper) {
    this.locationHelper = locationHelper;
  }

  /**
   * Permission results are ignored here. In the shown code, only LocationPermissionHandler acts on
   * them.
   */
  @Override public void onPermissionResult(boolean granted) {

  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // location settings request
    if (requestCode == 10) {
      switch (resultCode) {
        // On OK, tracking starts on the nearby screen and checkAndRequestLocation runs again,
        // which reconnects the client and rechecks settings. With no nearby listener set, neither
        // case does anything.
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
