/*
 * Holds one contact button of a restaurant: its type, its value and, for GPS, its coordinates.
 */
package app.model;

/**
 * One contact button of a restaurant: its type ("GPS", "FB", "IG", "WEB", "Email", "Phone"),
 * its value (link, address or number) and, for GPS, the coordinates.
 */
public class ContactEntry {

    public String type;
    public String value;
    public String[] coordinates;

    /**
     * The type string decides how the value is used, so it must match one of the listed spellings
     * exactly.
     */
    public ContactEntry(String type, String value, String[] coordinates) {
        this.type = type;
        this.value = value;
        this.coordinates = coordinates;
    }

    public String getType() {
        return type;
    }
}
