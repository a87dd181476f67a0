/*
 * Wraps the private "settings" preferences file; the language is read and the login type is read
 * or written through index-based keys.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {

    public SharedPreferences prefs;
    public String[] keys;

    private static final String PREFS_NAME = "settings";

    public String getLanguage() {
        // Null when no language has been saved.
        return prefs.getString(keys[0], null);
    }

    public SettingsStore(Context context) {
        keys = SettingsKeys.keys;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setLoginType(int type) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(keys[1], type);
        edit.apply();
    }

    public int getLoginType() {
        // -1 means no login type has been stored yet.
        return prefs.getInt(keys[1], -1);
    }
}
