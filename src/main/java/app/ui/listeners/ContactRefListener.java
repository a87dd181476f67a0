package app.ui.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.cylavo.caoparty.Modules.Contact;

/**
 * Passes map taps on to the Contact screen.
 */
public class ContactRefListener implements GoogleMap.OnMapClickListener {

    public final Contact contact;

    public ContactRefListener(Contact contact) {
        this.contact = contact;
    }

    /**
     * A map tap is handled like a tap on the address.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        contact.onClick(contact.mapView);
    }
}
