/*
 * When a clustered restaurant is tapped, makes it the Nearby screen's selected restaurant and
 * gives it to the info window adapter, so the window shows that restaurant's details.
 */
package app.main.nearby;

import app.client.core.model.Restaurant;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;
import com.google.maps.android.clustering.ClusterManager;

public class NearbyPlacesCallback implements ClusterManager.OnClusterItemClickListener<Restaurant> {

    public final Nearby nearby;

    public NearbyPlacesCallback(Nearby nearby) {
        this.nearby = nearby;
    }

    @Override
    public boolean onClusterItemClick(Restaurant restaurant) {
        Nearby.setSelectedRestaurant(nearby, restaurant);
        // cluster item click
        Nearby.getInfoWindowAdapter(nearby).placeInfo = Nearby.getSelectedRestaurant(nearby);
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }
}
