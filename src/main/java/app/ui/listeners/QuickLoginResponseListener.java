/*
 * Receives the quick-login POST result. It calls showStatus(40, null) on the loading view, then
 * passes the body to QuickLogin.onLoginResponse whatever the status code.
 */
package app.ui.listeners;

import app.model.IntStringPair;
import app.net.JsonPostClient;
import com.cylavo.caoparty.Modules.QuickLogin;

public class QuickLoginResponseListener implements JsonPostClient.PostResultListener {

    public final QuickLogin quickLogin;

    public QuickLoginResponseListener(QuickLogin quickLogin) {
        this.quickLogin = quickLogin;
    }

    @Override
    public void onResponse(IntStringPair status) {
        QuickLogin.getLoadingView(quickLogin).showStatus(40, null);
        QuickLogin.onLoginResponse(quickLogin, status.message);
    }
}
