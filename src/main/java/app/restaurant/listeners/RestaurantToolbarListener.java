/*
 * Routes the restaurant toolbar's back button to the activity's own onBackPressed, so the toolbar
 * and the system back key behave the same.
 */
package app.restaurant.listeners;

import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;
import com.cylavo.caoparty.Views.CaoPartiesToolbar;

public class RestaurantToolbarListener implements CaoPartiesToolbar.ToolbarBackListener {

    public final MainActivityRestaurant restaurant;

    public RestaurantToolbarListener(MainActivityRestaurant restaurant) {
        this.restaurant = restaurant;
    }

    @Override
    public void onBackClicked() {
        this.restaurant.onBackPressed();
    }
}
