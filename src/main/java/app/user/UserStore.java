/*
 * Opens the app-private "user" preferences file with the UserKeys list; getAccessToken reads the
 * string stored under the first key.
 */
package app.user;

import android.content.Context;
import android.content.SharedPreferences;

public class UserStore {

    public SharedPreferences prefs;
    public String[] keys;

    private static final String PREFS_NAME = "user";

    public UserStore(Context context) {
        keys = UserKeys.keys;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getAccessToken() {
        // Returns null when no access token is stored.
        return prefs.getString(keys[0], null);
    }
}
