/*
 * Receives the profile POST result. It calls showStatus(40, null) on the loading view, then passes
 * the body to Profile.onProfileResponse without checking the status code.
 */
package app.ui.listeners;

import app.model.IntStringPair;
import app.net.JsonPostClient;
import com.cylavo.caoparty.Modules.Profile;

public class ProfileUpdateResponseListener implements JsonPostClient.PostResultListener {
    public final Profile profile;

    public ProfileUpdateResponseListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onResponse(IntStringPair status) {
        Profile.getLoadingView(profile).showStatus(40, null);
        Profile.onProfileResponse(profile, status.message);
    }
}
