// Stand-in (stubs/) for Google Play services' FusedLocationProviderApi: it reads the device's
// location from Android's LocationManager (GPS and network providers), so a run or test sets the
// location there (under Robolectric: ShadowLocationManager).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;

public class FusedLocationProviderApi {
    static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known fix of the enabled providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        // There is no check that the client is connected; the real API throws
        // IllegalStateException for a client that is not yet connected.
        LocationManager manager = manager(client);
        Location best = null;
        for (String provider : PROVIDERS) {
            if (!manager.getAllProviders().contains(provider) || !manager.isProviderEnabled(provider)) continue;
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    /** Registers for the providers' updates on the main thread and forwards each fix. */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        final LocationListener listener) {
        LocationManager manager = manager(client);
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override public void onLocationChanged(Location location) { listener.onLocationChanged(location); }
            @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
            @Override public void onProviderEnabled(String provider) { }
            @Override public void onProviderDisabled(String provider) { }
        };
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                // Only the interval and smallest displacement reach LocationManager; the priority
                // and fastest interval are ignored, unlike the fused provider, which honours them.
                manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(),
                        forward, Looper.getMainLooper());
            }
        }
        return new PendingResult<>(new Callable<Status>() {
            @Override public Status call() { return new Status(0); }
        });
    }
}
