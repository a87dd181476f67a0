package app.dialog;

import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * On dismissal, removes the dialog's brightness override. dialog.window must be set by then.
 */
public class DialogBrightnessResetListener implements DialogInterface.OnDismissListener {

    public final DialogHolder dialog;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        WindowManager.LayoutParams lp = dialog.window.getAttributes();
        lp.screenBrightness = -1.0f; // Use system brightness level
        dialog.window.setAttributes(lp);
    }

    public DialogBrightnessResetListener(DialogHolder dialog) {
        this.dialog = dialog;
    }
}
