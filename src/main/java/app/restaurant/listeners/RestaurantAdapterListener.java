/*
 * Serves as the restaurant adapter's callback and carries the MainActivityRestaurant that every
 * contact click listener reaches through a cast to this class.
 */
package app.restaurant.listeners;

import app.restaurant.adapter.RestaurantListAdapter;

import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;

public class RestaurantAdapterListener implements RestaurantListAdapter.RestaurantAdapterCallback {

    public final MainActivityRestaurant restaurant;

    public RestaurantAdapterListener(MainActivityRestaurant restaurant) {
        this.restaurant = restaurant;
    }
}
