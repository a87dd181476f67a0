/*
 * Receives the HTTP GET result for a restaurant. It updates the activity's loading view, then
 * passes the response message to MainActivityRestaurant.parseDetails.
 */
package app.restaurant.listeners;

import app.net.HttpGetClient;
import app.model.IntStringPair;

import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;

public class RestaurantFilterListener implements HttpGetClient.GetResponseListener {

    public final MainActivityRestaurant restaurant;

    public RestaurantFilterListener(MainActivityRestaurant restaurant) {
        this.restaurant = restaurant;
    }

    @Override
    public void onResponse(IntStringPair result) {
        // The loading status is updated before parsing, so it changes even if parsing the message
        // fails.
        MainActivityRestaurant.getLoading(this.restaurant).showStatus(40, null);
        MainActivityRestaurant.parseDetails(this.restaurant, result.message);
    }

}
