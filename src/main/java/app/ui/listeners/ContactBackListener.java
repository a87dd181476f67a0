/*
 * Sends a toolbar back tap to the Contact screen's onBackPressed, so the toolbar arrow behaves
 * like the system back.
 */
package app.ui.listeners;

import com.cylavo.caoparty.Modules.Contact;
import com.cylavo.caoparty.Views.CaoPartiesToolbar.ToolbarBackListener;

public class ContactBackListener implements ToolbarBackListener {
    public final Contact contact;

    public ContactBackListener(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void onBackClicked() {
        contact.onBackPressed();
    }
}
