/*
 * Holds one past search query.
 */
package app.client.core.models;

/**
 * One saved search query of the search dialog's history.
 */
public class RecentSearch {

    public String query;

    public RecentSearch(String query) {
        this.query = query;
    }
}
