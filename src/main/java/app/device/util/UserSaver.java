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
     * Each slot of UserKeys.KEYS, 0 to 14, is tied to one field here, so the slots must not be
     * reordered. apply() writes asynchronously, and the login type is set after the write is
     * queued.
     */
    public void saveUser(UserData user) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(UserKeys.KEYS[0], user.id);
        editor.putString(UserKeys.KEYS[1], user.token);
        editor.putString(UserKeys.KEYS[2], user.deviceToken);
        editor.putString(UserKeys.KEYS[3], user.deviceId);
        editor.putString(UserKeys.KEYS[4], user.email);
        editor.putString(UserKeys.KEYS[5], user.firstName);
        editor.putString(UserKeys.KEYS[6], user.lastName);
        editor.putString(UserKeys.KEYS[7], user.phone);
        editor.putString(UserKeys.KEYS[8], user.getBirthday());
        editor.putString(UserKeys.KEYS[9], user.address);
        editor.putString(UserKeys.KEYS[10], user.city);
        editor.putInt(UserKeys.KEYS[11], user.gender);
        editor.putInt(UserKeys.KEYS[12], user.status);
        editor.putBoolean(UserKeys.KEYS[13], user.verified);
        editor.putBoolean(UserKeys.KEYS[14], user.subscribed);
        editor.apply();
        settingsStore.setLoginType(2);
    }
}
