/*
 * Forwards negative-button presses from the alert to its owning helper.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * Calls onNegativeClick. Nothing happens when no callback is set.
 */
public class AlertNegativeListener implements DialogInterface.OnClickListener {

    public final AlertDialogHelper alert;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The callback is read at press time, so one assigned after show() still receives the
        // press.
        if (alert.callback != null) {
            alert.callback.onNegativeClick();
        }
    }

    public AlertNegativeListener(AlertDialogHelper alert) {
        this.alert = alert;
    }
}
