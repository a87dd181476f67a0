/*
 * Alert-dialog callback that confirms a phone contact: a negative answer dismisses the dialog, and
 * a positive one opens the system dialer with the contact's value, from the restaurant activity.
 */
package app.restaurant.listeners;

import android.content.Intent;
import android.net.Uri;

import app.dialog.AlertDialogHelper;
import app.model.ContactEntry;

import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;

public class RestaurantDialListener implements AlertDialogHelper.AlertCallback {

    public final MainActivityRestaurant restaurant;
    public final ContactEntry phoneInfo;
    public final AlertDialogHelper dialog;

    public RestaurantDialListener(MainActivityRestaurant restaurant, ContactEntry phoneInfo, AlertDialogHelper dialog) {
        this.restaurant = restaurant;
        this.phoneInfo = phoneInfo;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeClick() {
        this.dialog.dismiss();
    }

    @Override
    public void onPositiveClick() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The stored value is appended after "tel:", so "555 0100" becomes "tel:555 0100".
        // ACTION_DIAL fills the dialer with that number but does not place the call.
        intent.setData(Uri.parse("tel:" + this.phoneInfo.value));
        this.restaurant.startActivity(intent);
    }
}
