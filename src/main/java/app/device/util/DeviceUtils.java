/*
 * Stateless helpers used by the other classes. They cover emptiness checks that count the literal
 * "null" as empty, gender code mapping, sizing images against the screen width, splitting date
 * strings and lenient JSON reads. getJsonValue maps each parse type to a default string instead of
 * throwing, which lets callers build values without their own error handling. Context and
 * PackageManager come in as parameters, so no state is kept between calls.
 */
package app.device.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import app.model.ScreenSize;

import java.util.TimeZone;

import org.json.JSONObject;

public class DeviceUtils {
    public DeviceUtils() {}
    /**
     * Only presence matters here; NameNotFoundException is the signal that the package is not
     * installed.
     */
    public boolean isPackageInstalled(String packageName, PackageManager manager) {
        try {
            manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * The literal "null" counts as empty because org.json turns a JSON null into that text. The
     * null check comes first so equals is never called on null.
     */
    public boolean isEmpty(String s) { return (s == null) || (s.equals("null")) || (s.equals("")); }
    public String addPlusPrefix(String s) { return ("+" + s); }
    public String stripPlus(String s) { return s.replace("+", ""); }
    /**
     * Unknown strings give 0, the same code as "male". A null argument throws NullPointerException
     * from the string switch.
     */
    public int getGenderCode(String genderStr) {
        int genderCode = 0;
        switch (genderStr) {
            case "male": genderCode = 0; break;
            case "female": genderCode = 1; break;
            case "other": genderCode = 2; break;
        }
        return genderCode;
    }
    /**
     * Codes outside 0 to 2 give an empty string. For 0 to 2 this is the inverse of getGenderCode.
     */
    public String getGenderLabel(int genderCode) {
        String genderString = "";
        switch (genderCode) {
            case 0: genderString = "male"; break;
            case 1: genderString = "female"; break;
            case 2: genderString = "other"; break;
        }
        return genderString;
    }
    /**
     * Width is screen width times scale, and height keeps the source aspect ratio. Example: screen
     * 1080, scale 0.5, source 400x300 gives 540 wide and 0.75*1080*0.5 = 405 high.
     */
    public ScreenSize computeImageSize(Context context, double srcWidth, double srcHeight, double scale) {
        double screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int finalWidth = (int) Math.round((screenWidth * scale));
        int finalHeight = (int) Math.round(((srcHeight / srcWidth) * screenWidth * scale));
        return new ScreenSize(finalWidth, finalHeight);
    }

    /**
     * Returns PERMISSION_GRANTED for any input; neither argument is read.
     */
    public int checkPermission(Context context, String permission) {
        return PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses the text before the first space, split on "-". For "yyyy-mm-dd hh:mm" field 0 is the
     * year, 1 the month and 2 the day; other field values return "".
     */
    public String splitDatePart(String date, int field) {
        if (!isEmpty(date)) {
            String[] dateParts = date.split(" ")[0].split("-");
            if (field == 0) {
                return dateParts[0];
            } else if (field == 1) {
                return dateParts[1];
            } else if (field == 2) {
                return dateParts[2];
            }
        } return "";
    }
    public String getSimCountry(Context c) {
        String simCountry = ((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        // Falls back to "my" when the SIM reports no country.
        if (isEmpty(simCountry)) simCountry = "my";
        return simCountry;
    }

    public String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * jsonParseType 0 reads a string, 1 an int, 2 a boolean and 3 a string under deepKey inside
     * the nested object named key. On failure the catch returns "", "0", "false" or "" for those
     * types; unknown types return "".
     */
    public String getJsonValue(JSONObject jsonObject, int jsonParseType, String key, String deepKey) {
        String value = "";
        try {
            if (jsonParseType == 0) {
                value = jsonObject.getString(key);
                if (isEmpty(value)) {
                    value = "";
                }
                // For "DoB", deepKey "0", "1" or "2" picks the year, month or day part. Any other
                // deepKey keeps the full value. A null deepKey throws here and the catch returns
                // "".
                if (key.equals("DoB")) {
                    String[] dobSplit = value.split(" ")[0].split("-");
                    if (deepKey.equals("0")) {
                        value = dobSplit[0];
                    } else if (deepKey.equals("1")) {
                        value = dobSplit[1];
                    } else if (deepKey.equals("2")) {
                        value = dobSplit[2];
                    }
                }
            }
            else if (jsonParseType == 1) {
                value = String.valueOf(jsonObject.getInt(key));
            }
            else if (jsonParseType == 2) {
                value = String.valueOf(jsonObject.getBoolean(key));
            }
            else if (jsonParseType == 3) {
                // A missing nested object or missing inner key both end in the catch with "".
                value = jsonObject.getJSONObject(key).getString(deepKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (jsonParseType == 0) {
                value = "";
            }
            else if (jsonParseType == 1) {
                value = "0";
            }
            else if (jsonParseType == 2) {
                value = "false";
            }
            else if (jsonParseType == 3) {
                value = "";
            }
        }
        return value;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
