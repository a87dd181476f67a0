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

import b.u.N;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

/**
 * Helper class for obtaining current location.
 */
public class LocationClient implements c.f.a.a.c.a.e_2.b_2, c.f.a.a.c.a.e_2.c_2, c.f.a.a.g.b_2 {
  public static final String TAG = "n";
  public c.f.a.a.g.d_2.a_2 settingsRequest;
  public c.f.a.a.c.a.e_2 apiClient;
  public LocationRequest locationRequest;
  public LocationUpdateListener listener;
  public Context context;

  /**
   * The client registers itself as both builder callbacks before build, so connection events reach
   * a(), b() and a(int).
   */
  public LocationClient(Context context, LocationUpdateListener listener) {
    c.f.a.a.c.a.e_2.a_2 builder = new c.f.a.a.c.a.e_2.a_2(context);
    N.a((Object) this, (Object) "Listener must not be null");
    builder.o.add(this);
    N.a((Object) this, (Object) "Listener must not be null");
    builder.p.add(this);
    c.f.a.a.c.a.a_2 locationApi = c.f.a.a.g.c_2.c_4;
    N.a((Object) locationApi, (Object) "Api must not be null");
    builder.j.put(locationApi, null);
    List scopes = locationApi.a.a(null);
    builder.c_4.addAll(scopes);
    builder.b_4.addAll(scopes);
    this.apiClient = builder.a();
    this.listener = listener;
    LocationRequest locationRequest = new LocationRequest();
    locationRequest.a = 100;
    LocationRequest.a(1000L);
    locationRequest.b_4 = 1000L;
    if (!locationRequest.d) {
      // Because d starts false, c_4 becomes (long)(1000 / 6.0) = 166 here. The assignments below
      // then set d to true and overwrite c_4 with 1000.
      locationRequest.c_4 = (long) (locationRequest.b_4 / 6.0);
    }
    LocationRequest.a(1000L);
    locationRequest.d = true;
    locationRequest.c_4 = 1000L;
    locationRequest.g = 2.0F;
    this.locationRequest = locationRequest;
    c.f.a.a.g.d_2.a_2 settingsRequestBuilder = new c.f.a.a.g.d_2.a_2();
    // locationRequest was assigned just above, so this check always passes.
    if (this.locationRequest != null) {
      settingsRequestBuilder.a.add(this.locationRequest);
    }
    this.settingsRequest = settingsRequestBuilder;
    this.settingsRequest.b = true;
    this.context = context;
  }

  /**
   * The toast shows on every failure. A resolution is launched with request code 5000 only when
   * b() is true and the context is an Activity. The result handlers here match only code 10, so a
   * 5000 result passes through both. Otherwise the code is logged.
   */
  @Override public void a(c.f.a.a.c.a_2 connectionResult) {
    Toast.makeText(context,"onConnectionFailed",Toast.LENGTH_SHORT).show();
    if (connectionResult.b() && context instanceof Activity) {
      try {
        Activity activity = (Activity)context;
        if (!connectionResult.b()) return;
        activity.startIntentSenderForResult(connectionResult.d.getIntentSender(), 5000,
            null, 0, 0, 0);
      } catch (IntentSender.SendIntentException e) {
        e.printStackTrace();
      }
    } else {
      Log.i(TAG, "Location services connection failed with code "
          + connectionResult.c);
    }
  }

  /**
   * This does nothing unless fine or coarse location is granted. A known last location is
   * delivered immediately. Otherwise updates are requested with this object as the callback. The
   * listener must be a NearbyLocationListener, or the cast throws.
   */
  @Override public void b(Bundle bundle) {
    if (b.h.b.a_2.a(context, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED
        || b.h.b.a_2.a(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {

      // Returns the best most recent location currently available.
      Location lastLocation = c.f.a.a.g.c_2.d.a(apiClient);

      // If null, need to request for location updates
      if (null == lastLocation) {
        c.f.a.a.g.c_2.d.a(apiClient, this.locationRequest, this);
      } else {
        ((NearbyLocationListener) listener).onLocationChanged(lastLocation);
      }
    }
  }

  /**
   * Causes other than 1 and 2 are ignored without notice.
   */
  @Override public void a(int cause) {
    switch (cause) {
      case 1: // service disconnected
        Toast.makeText(context, "Disconnected. Please re-connect.", Toast.LENGTH_SHORT).show();
        break;
      case 2: // network lost
        Toast.makeText(context, "Network lost. Please re-connect.", Toast.LENGTH_SHORT).show();
        break;
    }
  }

  // Interface for sending location updates to listeners.
  public interface LocationUpdateListener {
  }
}
