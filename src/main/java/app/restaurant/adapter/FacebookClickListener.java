/*
 * Handles a tap on a restaurant row's Facebook button. At click time it reads the contact list
 * stored on that row's holder and passes it to MainActivityRestaurant.openContact, together with
 * the activity held by the adapter's callback, the bound position and the "FB" type.
 */
package app.restaurant.adapter;

import android.view.View;

import app.model.ContactEntry;
import app.restaurant.listeners.RestaurantAdapterListener;

import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;

import java.util.List;

/**
 * Facebook button listener class
 */
public class FacebookClickListener implements View.OnClickListener {

    public final RestaurantListAdapter adapter;

    public final int position;

    public final RestaurantListAdapter.RestaurantViewHolder holder;

    public FacebookClickListener(RestaurantListAdapter adapter, int position, RestaurantListAdapter.RestaurantViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        RestaurantListAdapter.RestaurantAdapterCallback listener = this.adapter.listener;
        List<ContactEntry> contacts = RestaurantListAdapter.RestaurantViewHolder.getContacts(this.holder);
        // The cast needs adapter.listener to be a RestaurantAdapterListener when the click
        // happens. "FB" is the same type string that bind() checks before it makes this button
        // visible.
        MainActivityRestaurant.openContact(((RestaurantAdapterListener) listener).restaurant, this.position, contacts, "FB");
    }
}
