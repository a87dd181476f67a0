/*
 * Keeps the Nearby screen it was built with, as a location helper's nearby callback.
 */
package app.main.nearby;

import app.device.util.LocationHelper;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

public class NearbyMapListener implements LocationHelper.NearbyCallback {

    public final Nearby nearby;

    public NearbyMapListener(Nearby nearby) {
        this.nearby = nearby;
    }
}
