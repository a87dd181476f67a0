package app.ui.listeners;

import android.content.Intent;

import app.dialog.AlertDialogHelper;
import com.cylavo.caoparty.Modules.Contact;

/**
 * The intent is fixed when this is built. Cancel launches it, and confirm only dismisses the
 * dialog.
 */
public class IntentLaunchListener implements AlertDialogHelper.AlertCallback {
    public final Contact contact;
    public final Intent intent;
    public final AlertDialogHelper callback;

    public IntentLaunchListener(Contact contact, Intent intent, AlertDialogHelper callback) {
        this.contact = contact;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.dismiss();
    }

    @Override
    public void onCancel() {
        contact.startActivity(intent);
    }
}
