/*
 * Saves a wish-button change for the row at a fixed position. It copies the item, passes it with
 * the new wished state to toggleFavorite on the wish fragment's repository, then reloads the
 * wishes.
 */
package app.wish.list;

import app.wishlist.WishListItem;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Wish.Wish;
import com.cylavo.caoparty.Views.ButtonWish;
import com.cylavo.caoparty.Views.WishRest.WishRestaurant;

public class WishToggleListener implements ButtonWish.WishListener {

    public final WishRestAdapter adapter;
    public final int position;


    public WishToggleListener( WishRestAdapter adapter, int position ) {

        this.adapter = adapter;
        this.position = position;
    }


    @Override public void onWishChanged( boolean wished ) {

        // The cast runs before the null check: a null listener passes the cast, but any other
        // listener type throws.
        WishRestaurantListener listener = (WishRestaurantListener) adapter.listener;

        if( listener != null ) {

            // Reads from the adapter's list, whereas the click listener reads the restaurant's
            // list.
            WishListItem item = adapter.items.get( position );

            if( WishRestaurant.getActionListener( listener.restaurant ) != null ) {
                // The action listener must be the app.wish.listeners class of the same name, which
                // carries the Wish fragment.
                app.wish.listeners.WishRestaurantListener callback = (app.wish.listeners.WishRestaurantListener) WishRestaurant.getActionListener( listener.restaurant );

                Wish.getRepository( callback.wish )
                        .toggleFavorite( new WishListItem(item.itemId, item.title, item.date, item.imageUrl), wished );

                // The reload runs only after toggleFavorite returns.
                Wish.reloadWishes( callback.wish );
            }
        }
    }
}
