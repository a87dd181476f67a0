package app.device.util;

import android.location.Location;

import app.main.nearby.NearbyMapListener;
import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

/**
 * Handles location updates for Nearby module.
 */
public class NearbyLocationListener implements LocationClient.LocationUpdateListener {

  public final LocationHelper locationHelper;

  public NearbyLocationListener(LocationHelper locationHelper) {
    this.locationHelper = locationHelper;
  }

  /**
   * This does nothing unless a nearby listener is set. The listener is cast to NearbyMapListener,
   * so any other NearbyCallback throws ClassCastException. The map fragment is initialised with the
   * first location update.
   */
  public void onLocationChanged(Location location) {
    if (locationHelper.nearbyListener != null) {
      NearbyMapListener l = (NearbyMapListener)locationHelper.nearbyListener;
      if (l.nearby.mapFragment == null)
        Nearby.initMapFragment(l.nearby);
      Nearby.updateLocation(l.nearby, location);
    }
  }
}
