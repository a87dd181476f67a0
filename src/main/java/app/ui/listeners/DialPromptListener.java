package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import app.dialog.AlertDialogHelper;
import com.cylavo.caoparty.Modules.Contact;

/**
 * The cancel action opens the dialer, while confirm only dismisses the dialog.
 */
public class DialPromptListener implements AlertDialogHelper.AlertCallback {

    public final Contact contact;
    public final AlertDialogHelper callback;

    public DialPromptListener(Contact contact, AlertDialogHelper callback) {
        this.contact = contact;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.dismiss();
    }

    @Override
    public void onCancel() {
        // ACTION_DIAL with a tel: URI only fills in the dialer and does not place the call. The
        // number is read when tapped, not at construction.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + Contact.getContactDetails(contact).phone));
        contact.startActivity(intent);
    }
}
