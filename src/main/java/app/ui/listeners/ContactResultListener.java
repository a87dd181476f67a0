package app.ui.listeners;

import c.f.a.a.h.b_2;
import c.f.a.a.h.d_2;
import com.cylavo.caoparty.Modules.Contact;

public class ContactResultListener implements d_2 {

    public final Contact contact;

    public ContactResultListener(Contact contact) {
        this.contact = contact;
    }

    /**
     * Order matters here: the received value is assigned to the contact before setupMap runs.
     */
    @Override
    public void a(b_2 map) {
        Contact.assignMap(contact, map);
        Contact.setupMap(contact);
    }
}
