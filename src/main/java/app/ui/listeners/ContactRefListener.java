package app.ui.listeners;

import c.f.a.a.h.b_2;
import com.cylavo.caoparty.Modules.Contact;

/**
 * This class only holds the Contact and defines no callback body of its own.
 */
public class ContactRefListener implements b_2.d_2 {

    public final Contact contact;

    public ContactRefListener(Contact contact) {
        this.contact = contact;
    }
}
