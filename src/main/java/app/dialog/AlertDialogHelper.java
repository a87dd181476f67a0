/*
 * Builds and shows a two-button alert and keeps the latest dialog so dismiss can close it. Button
 * presses go through the positive and negative listeners to whatever callback is set when the
 * press happens.
 */
package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogHelper {

    public AlertCallback callback;
    public AlertDialog dialog;

    public void show(Context context, String msg, String buttons[], boolean cancellable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setCancelable(cancellable);

        // buttons needs at least two entries: index 0 labels the positive button and index 1 the
        // negative one; a shorter array throws.
        builder.setPositiveButton(buttons[0], new AlertPositiveListener(this));
        builder.setNegativeButton(buttons[1], new AlertNegativeListener(this));

        dialog = builder.create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface AlertCallback {
        void onNegativeClick();
        void onPositiveClick();
    }
}
