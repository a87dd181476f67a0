/*
 * Hands the body of the contact-info POST result to Contact.loadContactInfo. The status code is
 * not checked, so any result, including code 0, reaches it.
 */
package app.ui.listeners;

import app.model.IntStringPair;
import app.net.JsonPostClient;
import com.cylavo.caoparty.Modules.Contact;

public class ContactResponseListener implements JsonPostClient.PostResultListener {
    public final Contact contact;

    public ContactResponseListener(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void onResponse(IntStringPair status) {
        Contact.loadContactInfo(contact, status.message);
    }
}
