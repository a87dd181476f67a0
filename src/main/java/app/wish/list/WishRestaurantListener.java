/*
 * Holds the restaurant view so that the adapter's click and toggle listeners can reach its items
 * and its action listener.
 */
package app.wish.list;

import com.cylavo.caoparty.Views.WishRest.WishRestaurant;

public class WishRestaurantListener implements WishRestAdapter.OnWishChangeListener {

    public final WishRestaurant restaurant;


    public WishRestaurantListener( WishRestaurant restaurant ) {
        this.restaurant = restaurant;
    }


}
