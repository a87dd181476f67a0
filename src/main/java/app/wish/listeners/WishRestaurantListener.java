/*
 * Connects the wish-list view to the Wish fragment. A reload calls Wish.reloadWishes, and opening
 * an item starts MainActivityRestaurant with that item's id.
 */
package app.wish.listeners;

import android.content.Intent;

import app.wishlist.WishListItem;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Wish.Wish;
import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;
import com.cylavo.caoparty.Views.WishRest.WishRestaurant;

public class WishRestaurantListener implements WishRestaurant.WishRestaurantListener {

    public final Wish wish;

    public WishRestaurantListener(Wish wish) {
        this.wish = wish;
    }

    /**
     * The end-reached, secondary and scroll-direction callbacks do nothing here; reload and openRestaurant act.
     */
    @Override
    public void reload() {
        // The reload is handed to the fragment's reloadWishes with the wish held by this listener.
        Wish.reloadWishes(wish);
    }

    @Override
    public void onEndReached() {

    }

    @Override
    public void onSecondaryAction() {

    }

    @Override
    public void onScrollDirectionChanged(boolean scrolledUp) {

    }

    @Override
    public void openRestaurant(WishListItem item) {
        Intent intent = new Intent(this.wish.getActivity(), MainActivityRestaurant.class);
        // The wish item's itemId goes under "ytId", the same key SearchingListListener uses for
        // search items.
        intent.putExtra("ytId", item.itemId);
        this.wish.startActivity(intent);
    }
}
