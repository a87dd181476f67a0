/*
 * Reads device facts from the Android framework: screen pixels, build model, brand and release, an
 * identifier, network presence, and the default language and time zone. Each method stands alone
 * and holds no state between calls.
 */
package app.device.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import app.model.ScreenSize;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Provides basic device details.
 */
public class DeviceInfo {

  public ScreenSize getScreenSize(Context context) {
    // Display metrics are already whole pixels, so the round trip through double and Math.round
    // returns them unchanged.
    double windowWidth = context.getResources().getDisplayMetrics().widthPixels;
    double windowHeight = context.getResources().getDisplayMetrics().heightPixels;
    int screenWidth = (int) Math.round(windowWidth);
    int screenHeight = (int) Math.round(windowHeight);
    return new ScreenSize(screenWidth, screenHeight);
  }

  public String getModel() {
    return Build.MODEL;
  }

  public String getBrand() {
    return Build.BRAND;
  }

  /**
   * The telephony id is used only when READ_PHONE_STATE is granted and the id is non-null;
   * otherwise ANDROID_ID is read. Any exception, such as a missing telephony service, yields the
   * literal "emulator".
   */
  public String getDeviceId(Context context) {
    try {
      TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String deviceID = "";
      if ((ContextCompat.checkSelfPermission(context,
          Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) && (
          telephonyManager.getDeviceId() != null)) {
        deviceID = telephonyManager.getDeviceId();
      } else {
        deviceID = Settings.Secure.getString(context.getContentResolver(),
            Settings.Secure.ANDROID_ID);
      }
      return deviceID;
    } catch (Exception ex) {
      return "emulator";
    }
  }

  public String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public boolean isNetworkAvailable(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Returns true whenever an active network exists, without checking whether it is connected.
    return cm.getActiveNetworkInfo() != null;
  }

  public String getLanguage() {
    return Locale.getDefault().getLanguage();
  }

  public String getTimeZoneId() {
    return TimeZone.getDefault().getID();
  }
}
