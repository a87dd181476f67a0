/*
 * Answers the dial prompt that the Contact screen shows through an AlertDialogHelper, which is
 * kept so that it can be dismissed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import app.dialog.AlertDialogHelper;
import com.cylavo.caoparty.Modules.Contact;

/**
 * The positive button opens the dialer, while the negative one only dismisses the dialog.
 */
public class DialPromptListener implements AlertDialogHelper.AlertCallback {

    public final Contact contact;
    public final AlertDialogHelper dialog;

    public DialPromptListener(Contact contact, AlertDialogHelper dialog) {
        this.contact = contact;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is read from the contact details at tap time, not when the listener is built,
        // and is put after "tel:" as given.
        intent.setData(Uri.parse("tel:" + Contact.getContactDetails(contact).phone));
        contact.startActivity(intent);
    }
}
