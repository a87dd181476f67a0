/*
 * Receives the answer to the location-settings check made by
 * LocationHelper.checkAndRequestLocation. When the user must change settings, it opens the system
 * dialog, whose result returns to the activity's permission listener.
 */
package app.device.util;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.cylavo.caoparty.R;

/**
 * Handles location settings callback.
 */
public class LocationSettingsCallback implements ResultCallback<LocationSettingsResult> {

  public final LocationHelper locationHelper;

  public LocationSettingsCallback(LocationHelper locationHelper) {
    this.locationHelper = locationHelper;
  }

  /**
   * Codes other than 0, 6 and 8502 are ignored. Code 0 needs nothing more: the client that
   * checkAndRequestLocation connected delivers the location.
   */
  @Override public void onResult(LocationSettingsResult locationSettingsResult) {
    Status status = locationSettingsResult.getStatus();
    int statusCode = status.getStatusCode();
    switch (statusCode) {
      case 0: // success
        break;
      case 6: // resolution required
        // The processing toast shows even when no resolution exists, and in that case nothing else
        // happens.
        LocationHelper.getDeviceUtils(locationHelper)
            .showToast(locationHelper.context,
                locationHelper.context.getString(R.string.processing));
        try {
          if (status.hasResolution()) {
            // Request code 10 is the one both ActivityResultHandler and LocationPermissionHandler
            // check, so the dialog's OK or cancel is routed back to them.
            locationHelper.activity.startIntentSenderForResult(status.getResolution().getIntentSender(),
                10, null, 0, 0, 0);
          }
        } catch (IntentSender.SendIntentException e) {
          e.printStackTrace();
        }
        break;
      case 8502: // settings change unavailable
        // When settings cannot be changed, a toast reports that GPS is not available and no dialog
        // opens.
        LocationHelper.getDeviceUtils(locationHelper)
            .showToast(locationHelper.context,
                locationHelper.context.getString(R.string.gps_not_available));
        break;
      default:
        break;
    }
  }
}
