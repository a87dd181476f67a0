package app.main.nearby;

import app.data.Restaurant;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Nearby.Nearby;

public class NearbyPlacesCallback implements c.f.b.a.a.d_2.d_3<Restaurant> {

    public final Nearby nearby;

    public NearbyPlacesCallback(Nearby nearby) {
        this.nearby = nearby;
    }

    /**
     * Stores the selected restaurant, then hands it to the marker renderer for its info window.
     * Always returns false.
     */
    @Override
    public boolean a(Restaurant restaurant) {
        Nearby.setSelectedRestaurant(nearby, restaurant);
        // cluster item click
        Nearby.getMarkerRenderer(nearby).placeInfo = Nearby.getSelectedRestaurant(nearby);
        return false;
    }
}
