/*
 * Opens the wish-list item at a fixed position when its row is clicked, by passing that item to
 * the restaurant view's action listener.
 */
package app.wish.list;

import android.view.View;

import app.wishlist.WishListItem;

import com.cylavo.caoparty.Views.WishRest.WishRestaurant;

public class WishItemClickListener implements View.OnClickListener {

    public final WishRestAdapter adapter;
    public final int position;


    public WishItemClickListener( WishRestAdapter adapter, int position ) {

        this.adapter = adapter;
        this.position = position;
    }


    @Override public void onClick( View view ) {
        WishRestAdapter.OnWishChangeListener changeListener = adapter.listener;

        if( changeListener != null ) {

            // Any non-null adapter listener must be a WishRestaurantListener, or this cast throws
            // ClassCastException.
            WishRestaurantListener listener = (WishRestaurantListener) changeListener;

            // The position was captured at bind time and is looked up in the restaurant's item
            // list, not in the adapter's.
            WishListItem item = WishRestaurant.getItems( listener.restaurant ).get( position );

            if( WishRestaurant.getActionListener( listener.restaurant ) != null ) {

                WishRestaurant.getActionListener( listener.restaurant ).openRestaurant( item );
            }
        }
    }
}
