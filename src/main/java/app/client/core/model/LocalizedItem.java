/*
 * Holds one state: its English name as key, its Chinese name and its id.
 */
package app.client.core.model;

/**
 * A state: key is the English name, localized the Chinese name, id the state id.
 */
public class LocalizedItem {
    public String key;
    public String localized;
    public String id;

    public LocalizedItem(String key, String localized, String id) {
        this.key = key;
        this.localized = localized;
        this.id = id;
    }
}
