package app.main.nearby;

import com.google.android.gms.maps.model.LatLngBounds;
import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

public class NearbyCameraListener implements c.f.a.a.h.b_2.b_3 {

    public final Nearby nearby;

    public NearbyCameraListener(Nearby nearby) {
        this.nearby = nearby;
    }

    @Override
    public void a() {
        // When the camera stops, store the corners of the visible region
        // and request the places inside it
        LatLngBounds bounds = Nearby.getMap(nearby).b().a().e;

        // The corners must be stored first, because loadNearbyItems reads them back through
        // Nearby's getters.
        updateCameraCorners(bounds);
        loadNearbyItems();
    }

    private void updateCameraCorners(LatLngBounds bounds) {
        // b_4 feeds the north-east setters and a feeds the south-west ones.
        Nearby.setNorthEastLat(nearby, bounds.b_4.a);
        Nearby.setNorthEastLng(nearby, bounds.b_4.b_4);
        Nearby.setSouthWestLat(nearby, bounds.a.a);
        Nearby.setSouthWestLng(nearby, bounds.a.b_4);
    }

    private void loadNearbyItems() {
        // Arguments are user lat, user lng, south-west lat and lng, then north-east lat and lng,
        // all as strings.
        Nearby.requestPlaces(nearby, String.valueOf(Nearby.getUserLatitude(nearby)), String.valueOf(Nearby.getUserLongitude(nearby)),
                String.valueOf(Nearby.getSouthWestLat(nearby)), String.valueOf(Nearby.getSouthWestLng(nearby)),
                String.valueOf(Nearby.getNorthEastLat(nearby)), String.valueOf(Nearby.getNorthEastLng(nearby)));
    }
}
