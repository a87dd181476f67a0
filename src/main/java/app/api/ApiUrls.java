/*
 * Builds the request URLs for two servers, an admin host and a merchant host, plus a version label
 * for display. The constructor reads both base URLs once from the "settings" preferences, and each
 * getter then joins a base with a fixed path and any query values. Every path is appended straight
 * after the base, so a base URL must end with "/", as both defaults do.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cylavo.caoparty.R;

public class ApiUrls {
    public String adminBaseUrl;
    public String merchantBaseUrl;
    public Context context;

    public ApiUrls(Context context) {
        this.context = context;

        // The base URLs come from the settings, defaulting to the hosts below.
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Read only here, so a later change to the preference is seen only by a new ApiUrls or by
        // assigning the public field.
        adminBaseUrl = settings.getString("admin_base_url", "https://admin.service.example/");
        merchantBaseUrl = settings.getString("merchant_base_url", "https://merchant.service.example/");
    }

    public String getFbLoginUrl() {
        return merchantBaseUrl + "api/userFBLogin";
    }

    public String getLoginUrl() {
        return merchantBaseUrl + "api/userLogin";
    }

    public String getProfileUrl() {
        return merchantBaseUrl + "api/userProfile";
    }

    public String getRegisterUrl() {
        return merchantBaseUrl + "api/userRegister";
    }

    public String getVerifyTacUrl() {
        return merchantBaseUrl + "api/userVerifyTac";
    }

    public String getResetPasswordUrl() {
        return merchantBaseUrl + "api/userResetPassword";
    }

    public String getRequestTacUrl() {
        return merchantBaseUrl + "api/userRequestTac";
    }

    public String getUpdateProfileUrl() {
        return merchantBaseUrl + "api/userUpdateProfile";
    }

    /**
     * details needs at least six entries, read in the order lat, long, minlat, minlong, maxlat,
     * maxlong; with fewer entries, indexing throws ArrayIndexOutOfBoundsException.
     */
    public String getAreaRestaurantUrl(String[] details) {
        return adminBaseUrl + "getAreaRestaurantWithYoutubeID?" +
                "lat=" + details[0] +
                "&long=" + details[1] +
                "&minlat=" + details[2] +
                "&minlong=" + details[3] +
                "&maxlat=" + details[4] +
                "&maxlong=" + details[5];
    }

    public String getStateListUrl() {
        return adminBaseUrl + "stateList";
    }

    /**
     * A null state leaves the parameter out: keyword "MY" and page 2 give "searchYoutubeList?keyword=MY&page=2".
     */
    public String getSearchYoutubeUrl(String keyword, int page, String state) {
        // keyword and state are appended as given, so any encoding they need is up to the caller.
        String url = adminBaseUrl + "searchYoutubeList?keyword=" + keyword + "&page=" + page;
        if (state != null) {
            url += "&state=" + state;
        }
        return url;
    }

    /**
     * Built on merchantBaseUrl like the other merchant endpoints, so it follows the setting.
     */
    public String getContactUsUrl() {
        return merchantBaseUrl + "api/getContactUsInfo";
    }

    public String getFeedbackUrl() {
        return merchantBaseUrl + "feedback";
    }

    /**
     * Returns the text of R.string.version followed by versionName, or an empty string if the
     * package lookup fails.
     */
    public String getAppVersion() {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = context.getString(R.string.version) + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getYoutubeInfoUrl(String id) {
        return adminBaseUrl + "getYoutubeInfoLocalized?id=" + id;
    }

    /**
     * With page 1 and a null state, the result ends in "getYoutubeHeaderLocalized?page=1"; state
     * "X" adds "&state=X".
     */
    public String getYoutubeHeaderUrl(int page, String state) {
        String url = adminBaseUrl + "getYoutubeHeaderLocalized?page=" + page;
        if (state != null) {
            url += "&state=" + state;
        }
        return url;
    }

}
