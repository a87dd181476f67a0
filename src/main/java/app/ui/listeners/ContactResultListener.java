/*
 * When the Google map is ready, stores it on the Contact screen and then sets it up. assignMap
 * runs first, so setupMap sees the map just stored.
 */
package app.ui.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.cylavo.caoparty.Modules.Contact;

public class ContactResultListener implements OnMapReadyCallback {

    public final Contact contact;

    public ContactResultListener(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        Contact.assignMap(contact, map);
        Contact.setupMap(contact);
    }
}
