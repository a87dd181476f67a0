package app.ui.listeners;

import android.content.Intent;

import app.dialog.AlertDialogHelper;
import com.cylavo.caoparty.Modules.Contact;

/**
 * The intent is fixed when this is built. The positive button launches it, and the negative one
 * only dismisses the dialog.
 */
public class IntentLaunchListener implements AlertDialogHelper.AlertCallback {
    public final Contact contact;
    public final Intent intent;
    public final AlertDialogHelper dialog;

    public IntentLaunchListener(Contact contact, Intent intent, AlertDialogHelper dialog) {
        this.contact = contact;
        this.intent = intent;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick() {
        contact.startActivity(intent);
    }
}
