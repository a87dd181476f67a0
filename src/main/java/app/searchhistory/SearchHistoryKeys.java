/*
 * Key names, read by index through SearchHistoryStore.keys.
 */
package app.searchhistory;

public class SearchHistoryKeys {

    public static final String[] keys = { "search" };
}
