package app.device.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

/**
 * Helper class for obtaining current location.
 */
public class LocationClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
  public static final String TAG = "n";
  public LocationSettingsRequest.Builder settingsRequest;
  public GoogleApiClient apiClient;
  public LocationRequest locationRequest;
  public LocationUpdateListener listener;
  public Context context;

  /**
   * The client registers itself as both builder callbacks before build, so connection events reach
   * onConnectionFailed, onConnected and onConnectionSuspended.
   */
  public LocationClient(Context context, LocationUpdateListener listener) {
    this.apiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    this.listener = listener;
    this.locationRequest = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(1000L)
        .setFastestInterval(1000L)
        .setSmallestDisplacement(2.0F);
    LocationSettingsRequest.Builder settingsRequestBuilder = new LocationSettingsRequest.Builder();
    // locationRequest was assigned just above, so this check always passes.
    if (this.locationRequest != null) {
      settingsRequestBuilder.addLocationRequest(this.locationRequest);
    }
    this.settingsRequest = settingsRequestBuilder;
    this.settingsRequest.setAlwaysShow(true);
    this.context = context;
  }

  /**
   * The toast shows on every failure. A resolution is launched with request code 5000 only when
   * hasResolution() is true and the context is an Activity. The result handlers here match only code 10, so a
   * 5000 result passes through both. Otherwise the code is logged.
   */
  @Override public void onConnectionFailed(ConnectionResult connectionResult) {
    Toast.makeText(context,"onConnectionFailed",Toast.LENGTH_SHORT).show();
    if (connectionResult.hasResolution() && context instanceof Activity) {
      try {
        Activity activity = (Activity)context;
        if (!connectionResult.hasResolution()) return;
        activity.startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), 5000,
            null, 0, 0, 0);
      } catch (IntentSender.SendIntentException e) {
        e.printStackTrace();
      }
    } else {
      Log.i(TAG, "Location services connection failed with code "
          + connectionResult.getErrorCode());
    }
  }

  /**
   * This does nothing unless fine or coarse location is granted. A known last location is
   * delivered immediately. Otherwise updates are requested with this object as the callback.
   */
  @Override public void onConnected(Bundle bundle) {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {

      // Returns the best most recent location currently available.
      Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

      // If null, need to request for location updates
      if (null == lastLocation) {
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, this.locationRequest, this);
      } else {
        listener.onLocationChanged(lastLocation);
      }
    }
  }

  /**
   * Causes other than 1 and 2 are ignored without notice.
   */
  @Override public void onConnectionSuspended(int cause) {
    switch (cause) {
      case 1: // service disconnected
        Toast.makeText(context, "Disconnected. Please re-connect.", Toast.LENGTH_SHORT).show();
        break;
      case 2: // network lost
        Toast.makeText(context, "Network lost. Please re-connect.", Toast.LENGTH_SHORT).show();
        break;
    }
  }

  @Override public void onLocationChanged(Location location) {
    listener.onLocationChanged(location);
  }

  // Interface for sending location updates to listeners.
  public interface LocationUpdateListener {
    void onLocationChanged(Location location);
  }
}
