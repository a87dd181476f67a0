/*
 * Holds the contact-us email, phone, address and map coordinates.
 */
package app.common;

/**
 * The contact-us details. lat and lng are boxed, so a missing coordinate can be null.
 */
public class ContactInfo {
    public String email, phone, address;
    public Double lat, lng;

    /**
     * The double arguments are autoboxed into the Double fields.
     */
    public ContactInfo(String email, String phone, String address, double lat, double lng) {
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }
}
