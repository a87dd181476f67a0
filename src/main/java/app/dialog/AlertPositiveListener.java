/*
 * Forwards positive-button presses from the alert to its owning helper.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * Calls onPositiveClick. Nothing happens when no callback is set.
 */
public class AlertPositiveListener implements DialogInterface.OnClickListener {

    public final AlertDialogHelper alert;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Checked on every press, so the callback can be assigned or replaced while the dialog is
        // open.
        if (alert.callback != null) {
            alert.callback.onPositiveClick();
        }
    }

    public AlertPositiveListener(AlertDialogHelper alert) {
        this.alert = alert;
    }
}
