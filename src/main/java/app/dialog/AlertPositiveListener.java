package app.dialog;

import android.content.DialogInterface;

/**
 * Calls onCancel. Nothing happens when no callback is set.
 */
public class AlertPositiveListener implements DialogInterface.OnClickListener {

    public final AlertDialogHelper alert;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (alert.callback != null) {
            alert.callback.onCancel();
        }
    }

    public AlertPositiveListener(AlertDialogHelper alert) {
        this.alert = alert;
    }
}
