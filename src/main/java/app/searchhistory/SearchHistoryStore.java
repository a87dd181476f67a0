/*
 * Opens the app-private "search_history" preferences file and exposes it together with its key
 * list; the class has no accessors of its own.
 */
package app.searchhistory;

import android.content.Context;
import android.content.SharedPreferences;

public class SearchHistoryStore {

    public SharedPreferences prefs;
    public String[] keys;

    private static final String PREFS_NAME = "search_history";

    public SearchHistoryStore(Context context) {
        keys = SearchHistoryKeys.keys;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
