package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertController;

import b.a.a.l;

/**
 * Builds and shows a two-button alert, forwarding clicks to callback.
 */
public class AlertDialogHelper {

    public AlertCallback callback;
    public l dialog;

    /**
     * buttons needs at least two entries. buttons[0] pairs with AlertPositiveListener and
     * buttons[1] with AlertNegativeListener.
     */
    public void show(Context context, String msg, String buttons[], boolean cancellable) {
        l.a_2 builder = new l.a_2(context);
        AlertController.a_2 alert = builder.a;
        alert.h = msg;
        alert.r = cancellable;

        builder.b(buttons[0], new AlertPositiveListener(this));
        builder.a(buttons[1], new AlertNegativeListener(this));

        dialog = builder.a();
        dialog.show();
    }

    /**
     * Does nothing if show() was never called.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface AlertCallback {
        void onConfirm();
        void onCancel();
    }
}
