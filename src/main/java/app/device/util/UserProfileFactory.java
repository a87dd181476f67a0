/*
 * Assembles a UserProfile from a Facebook login result and the user JSON. Profile fields are read
 * through DeviceUtils.getJsonValue, so missing keys become empty strings, while the token comes
 * from the session. The device id comes from telephony or system settings, and OS release, model
 * and brand come from Build.
 */
package app.device.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import app.model.UserProfile;

import com.facebook.login.LoginResult;

import org.json.JSONObject;

public class UserProfileFactory {
    public Context context;

    public UserProfileFactory(Context context) {
        this.context = context;
    }

    /**
     * Fields the JSON does not supply stay null: device token, phone, address, state and the
     * last two arguments.
     */
    public UserProfile buildUserProfile(LoginResult session, JSONObject userJsonObj) {
        DeviceUtils deviceUtils = new DeviceUtils();
        String userId = deviceUtils.getJsonValue(userJsonObj, 0, "id", "");
        // The session and its access token must be non-null, or this line throws.
        String sessionToken = session.getAccessToken().getToken();
        String deviceToken = null;
        // "emulator" survives only if the device-id lookup below throws.
        String deviceId = "emulator";
        String state = null;
        String email = deviceUtils.getJsonValue(userJsonObj, 0, "email", "");
        String name = deviceUtils.getJsonValue(userJsonObj, 0, "first_name", "");
        String surname = deviceUtils.getJsonValue(userJsonObj, 0, "last_name", "");
        String phoneNumber = null;
        // A birthday in "MM/DD/YYYY" form is reordered to "YYYY-MM-DD". A value with fewer than
        // three slash parts throws ArrayIndexOutOfBoundsException, which is not caught here.
        String birthday = deviceUtils.getJsonValue(userJsonObj, 0, "birthday", "");
        if (deviceUtils.isEmpty(birthday)) {
            birthday = "";
        } else {
            String[] birthdayParts = birthday.split("/");
            birthday = String.format("%s-%s-%s",
                    birthdayParts[2],
                    birthdayParts[0],
                    birthdayParts[1]
            );
        }
        String address = null;
        // Reads location.name; a missing location object yields "".
        String city = deviceUtils.getJsonValue(userJsonObj, 3, "location", "name");
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            // The telephony id is used only when READ_PHONE_STATE is granted and the id is
            // non-null. Otherwise ANDROID_ID is used. Any exception leaves deviceId as "emulator".
            if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && telephonyManager.getDeviceId() != null) {
                deviceId = telephonyManager.getDeviceId();
            }
            else {
                deviceId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {}
        // Arguments are positional, so their order must match the UserProfile constructor.
        return new UserProfile(
                userId,
                sessionToken,
                deviceToken,
                deviceId,
                email,
                name,
                surname,
                phoneNumber,
                birthday,
                address,
                state,
                city,
                Build.VERSION.RELEASE,
                Build.MODEL,
                Build.BRAND,
                null,
                null
        );
    }
}
