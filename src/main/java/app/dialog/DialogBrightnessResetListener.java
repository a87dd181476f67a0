package app.dialog;

import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * On dismissal, removes the dialog's brightness override. holder.window must be set by then.
 */
public class DialogBrightnessResetListener implements DialogInterface.OnDismissListener {

    public final DialogHolder holder;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        WindowManager.LayoutParams lp = holder.window.getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        holder.window.setAttributes(lp);
    }

    public DialogBrightnessResetListener(DialogHolder holder) {
        this.holder = holder;
    }
}
