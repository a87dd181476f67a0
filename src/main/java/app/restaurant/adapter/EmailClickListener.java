/*
 * Handles a tap on a restaurant row's email button. At click time it reads the contact list stored
 * on that row's holder and passes it to MainActivityRestaurant.openContact, together with the
 * activity held by the adapter's callback, the position captured at bind time and the "Email"
 * type.
 */
package app.restaurant.adapter;

import android.view.View;

import app.model.ContactEntry;
import app.restaurant.listeners.RestaurantAdapterListener;

import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;

import java.util.List;

/**
 * Email button listener class
 */
public class EmailClickListener implements View.OnClickListener {

    public final RestaurantListAdapter adapter;

    public final int position;

    public final RestaurantListAdapter.RestaurantViewHolder holder;

    public EmailClickListener(RestaurantListAdapter adapter, int position, RestaurantListAdapter.RestaurantViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        RestaurantListAdapter.RestaurantAdapterCallback listener = this.adapter.listener;
        List<ContactEntry> contacts = RestaurantListAdapter.RestaurantViewHolder.getContacts(this.holder);
        // The adapter's listener must already be a RestaurantAdapterListener when the click
        // happens, because the cast here needs it to reach the activity. The "Email" string
        // matches the case in bind() that shows this button.
        MainActivityRestaurant.openContact(((RestaurantAdapterListener) listener).restaurant, this.position, contacts, "Email");
    }
}
