/*
 * Each time the map camera stops moving, reads the visible region and records its north-east and
 * south-west corners on the Nearby screen. It then asks that screen for places, passing the user's
 * position and those four corner values as strings.
 */
package app.main.nearby;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

public class NearbyCameraListener implements GoogleMap.OnCameraIdleListener {

    public final Nearby nearby;

    public NearbyCameraListener(Nearby nearby) {
        this.nearby = nearby;
    }

    @Override
    public void onCameraIdle() {
        // When the camera stops, store the corners of the visible region
        // and request the places inside it
        LatLngBounds bounds = Nearby.getMap(nearby).getProjection().getVisibleRegion().latLngBounds;

        // The corners must be stored first, because loadNearbyItems reads them back through the
        // getters; swapping the two calls would send the previous camera's bounds.
        updateCameraCorners(bounds);
        loadNearbyItems();
    }

    private void updateCameraCorners(LatLngBounds bounds) {
        // northeast feeds the north-east setters and southwest the south-west ones.
        Nearby.setNorthEastLat(nearby, bounds.northeast.latitude);
        Nearby.setNorthEastLng(nearby, bounds.northeast.longitude);
        Nearby.setSouthWestLat(nearby, bounds.southwest.latitude);
        Nearby.setSouthWestLng(nearby, bounds.southwest.longitude);
    }

    private void loadNearbyItems() {
        // Arguments go in this order: user latitude, user longitude, south-west lat and lng, then
        // north-east lat and lng. String.valueOf turns a double such as 3.1 into "3.1".
        Nearby.requestPlaces(nearby, String.valueOf(Nearby.getUserLatitude(nearby)), String.valueOf(Nearby.getUserLongitude(nearby)),
                String.valueOf(Nearby.getSouthWestLat(nearby)), String.valueOf(Nearby.getSouthWestLng(nearby)),
                String.valueOf(Nearby.getNorthEastLat(nearby)), String.valueOf(Nearby.getNorthEastLng(nearby)));
    }
}
