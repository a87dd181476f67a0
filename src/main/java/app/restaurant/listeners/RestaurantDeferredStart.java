package app.restaurant.listeners;

import android.content.Intent;

import app.dialog.AlertDialogHelper;

import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;

public class RestaurantDeferredStart implements AlertDialogHelper.AlertCallback {

    public final MainActivityRestaurant restaurant;
    public final Intent intent;
    public final AlertDialogHelper callback;

    public RestaurantDeferredStart(MainActivityRestaurant restaurant, Intent intent, AlertDialogHelper callback) {
        this.restaurant = restaurant;
        this.intent = intent;
        this.callback = callback;
    }

    /**
     * Confirm only dismisses the dialog; onCancel is the path that starts the stored intent.
     */
    @Override
    public void onConfirm() {
        this.callback.dismiss();
    }

    @Override
    public void onCancel() {
        this.restaurant.startActivity(this.intent);
    }

}
