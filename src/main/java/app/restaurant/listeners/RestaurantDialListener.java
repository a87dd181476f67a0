package app.restaurant.listeners;

import android.content.Intent;
import android.net.Uri;

import app.dialog.AlertDialogHelper;
import app.model.ContactEntry;

import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;

public class RestaurantDialListener implements AlertDialogHelper.AlertCallback {

    public final MainActivityRestaurant restaurant;
    public final ContactEntry phoneInfo;
    public final AlertDialogHelper callback;

    public RestaurantDialListener(MainActivityRestaurant restaurant, ContactEntry phoneInfo, AlertDialogHelper callback) {
        this.restaurant = restaurant;
        this.phoneInfo = phoneInfo;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        this.callback.dismiss();
    }

    @Override
    public void onCancel() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Example: the phone "0123456" becomes "tel:0123456"; the number is used exactly as
        // stored.
        intent.setData(Uri.parse("tel:" + this.phoneInfo.value));
        this.restaurant.startActivity(intent);
    }
}
