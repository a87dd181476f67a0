/*
 * Receives the password-update POST result. It calls showStatus(40, null) on the loading view,
 * then passes the body to Profile.onUpdateResponse unchecked.
 */
package app.ui.listeners;

import app.model.IntStringPair;
import app.net.JsonPostClient;
import com.cylavo.caoparty.Modules.Profile;

public class ProfilePasswordResponseListener implements JsonPostClient.PostResultListener {
    public final Profile profile;

    public ProfilePasswordResponseListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onResponse(IntStringPair status) {
        Profile.getLoadingView(profile).showStatus(40, null);
        Profile.onUpdateResponse(profile, status.message);
    }
}
