/*
 * Holds one filter dialog row: the value to return, the text shown and whether it is checked.
 */
package app.client.core.models;

/**
 * One row of the filter dialog: key is the value handed back, label the text shown.
 */
public class FilterItem {

    public String key, label;
    public boolean selected;

    public FilterItem(String key, String label, boolean selected) {
        this.key = key;
        this.label = label;
        this.selected = selected;
    }
}
