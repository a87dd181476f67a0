// Stand-in (stubs/) for Google Play services' SettingsApi: the settings check answers SUCCESS (0)
// when a location provider (GPS or network) is enabled in Android's LocationManager, otherwise
// RESOLUTION_REQUIRED (6) with a resolution that opens the system's location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;

public class SettingsApi {

    public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client,
                                                                      LocationSettingsRequest request) {
        return new PendingResult<>(new Callable<LocationSettingsResult>() {
            @Override public LocationSettingsResult call() {
                LocationManager manager = FusedLocationProviderApi.manager(client);
                // The request is ignored: any enabled provider passes, while the real check tests
                // the settings that each added request needs.
                for (String provider : FusedLocationProviderApi.PROVIDERS) {
                    if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) {
                        return new LocationSettingsResult(new Status(0));
                    }
                }
                Context context = client.getContext();
                PendingIntent resolution = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return new LocationSettingsResult(new Status(6, "RESOLUTION_REQUIRED", resolution));
            }
        });
    }
}
