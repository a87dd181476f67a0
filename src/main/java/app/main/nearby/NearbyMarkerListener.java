/*
 * When the Google map is ready, stores it on the Nearby screen before calling setupMap, so the map
 * is already set when setup runs.
 */
package app.main.nearby;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class NearbyMarkerListener implements OnMapReadyCallback {

    public final Nearby nearby;

    public NearbyMarkerListener(Nearby nearby) {
        this.nearby = nearby;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Nearby.setMap(nearby, googleMap);
        Nearby.setupMap(nearby);
    }
}
