/*
 * Gives the VideoPlayer a listener tied to the restaurant activity. It overrides none of the
 * interface's callbacks and only stores the activity.
 */
package app.restaurant.listeners;

import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;
import com.cylavo.caoparty.Views.VideoPlayer.VideoPlayer;

public class RestaurantVideoListener implements VideoPlayer.VideoPlayerListener {

    public final MainActivityRestaurant restaurant;

    public RestaurantVideoListener(MainActivityRestaurant restaurant) {
        this.restaurant = restaurant;
    }
}
