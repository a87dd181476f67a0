package app.device.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.SettingsStore;
import app.user.UserData;
import app.user.UserKeys;

/**
 * Stores the signed-in user in the private "user" preferences file.
 */
public class UserSaver {
    public Context context;
    public SettingsStore settingsStore;
    public UserSaver(Context context) {
        this.context = context;
        this.settingsStore = new SettingsStore(context);
    }
    /**
     * Each slot of UserKeys.keys, 0 to 14, is tied to one field here, so the slots must not be
     * reordered. apply() writes asynchronously, and the login type is set after the write is
     * queued.
     */
    public void saveUser(UserData user) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(UserKeys.keys[0], user.accessToken);
        editor.putString(UserKeys.keys[1], user.profilePic);
        editor.putString(UserKeys.keys[2], user.firstName);
        editor.putString(UserKeys.keys[3], user.lastName);
        editor.putString(UserKeys.keys[4], user.day);
        editor.putString(UserKeys.keys[5], user.month);
        editor.putString(UserKeys.keys[6], user.year);
        editor.putString(UserKeys.keys[7], user.state);
        editor.putString(UserKeys.keys[8], user.email);
        editor.putString(UserKeys.keys[9], user.phoneCode);
        editor.putString(UserKeys.keys[10], user.contactNumber);
        editor.putInt(UserKeys.keys[11], user.gender);
        editor.putInt(UserKeys.keys[12], user.country);
        editor.putBoolean(UserKeys.keys[13], user.verified);
        editor.putBoolean(UserKeys.keys[14], user.fbUser);
        editor.apply();
        settingsStore.setLoginType(2);
    }
}
