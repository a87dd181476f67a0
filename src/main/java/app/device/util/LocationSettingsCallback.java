package app.device.util;

import android.content.IntentSender;

import com.google.android.gms.common.api.Status;
import com.cylavo.caoparty.R;

/**
 * Handles location settings callback.
 */
public class LocationSettingsCallback implements c.f.a.a.c.a.i_2 {

  public final LocationHelper locationHelper;

  public LocationSettingsCallback(LocationHelper locationHelper) {
    this.locationHelper = locationHelper;
  }

  /**
   * Codes other than 0, 6 and 8502 are ignored. Code 0 re-enters checkAndRequestLocation.
   */
  @Override public void a(c.f.a.a.c.a.h_2 locationSettingsResult) {
    Status status = ((c.f.a.a.g.e_2) locationSettingsResult).a();
    int statusCode = status.f;
    switch (statusCode) {
      case 0: // success
        locationHelper.checkAndRequestLocation();
        break;
      case 6: // resolution required
        LocationHelper.getLocationSettings(locationHelper)
            .showToast(locationHelper.context,
                locationHelper.context.getString(R.string.processing));
        try {
          // The toast still shows when there is no resolution intent, but nothing is launched.
          // Request code 10 must match the value that the handlers check in onActivityResult.
          if (status.h != null) {
            locationHelper.activity.startIntentSenderForResult(status.h.getIntentSender(),
                10, null, 0, 0, 0);
          }
        } catch (IntentSender.SendIntentException e) {
          e.printStackTrace();
        }
        break;
      case 8502: // settings change unavailable
        LocationHelper.getLocationSettings(locationHelper)
            .showToast(locationHelper.context,
                locationHelper.context.getString(R.string.gps_not_available));
        break;
      default:
        break;
    }
  }
}
