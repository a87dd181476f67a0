/*
 * Alert-dialog callback that holds an intent until the user answers: a positive answer starts it
 * from the restaurant activity. The activity, intent and dialog are fixed at construction, so a
 * new instance is needed for each prompt.
 */
package app.restaurant.listeners;

import android.content.Intent;

import app.dialog.AlertDialogHelper;

import com.cylavo.caoparty.Modules.Restaurant.MainActivityRestaurant;

public class RestaurantDeferredStart implements AlertDialogHelper.AlertCallback {

    public final MainActivityRestaurant restaurant;
    /**
     * This intent is started unchanged on a positive answer.
     */
    public final Intent intent;
    public final AlertDialogHelper dialog;

    public RestaurantDeferredStart(MainActivityRestaurant restaurant, Intent intent, AlertDialogHelper dialog) {
        this.restaurant = restaurant;
        this.intent = intent;
        this.dialog = dialog;
    }

    /**
     * The negative button only dismisses the dialog; onPositiveClick is the path that starts the stored intent.
     */
    @Override
    public void onNegativeClick() {
        this.dialog.dismiss();
    }

    @Override
    public void onPositiveClick() {
        this.restaurant.startActivity(this.intent);
    }

}
