/*
 * Receives the reset POST result. It first calls showStatus(40, null) on the screen's loading
 * view, then hands the body to ForgotPassword.handleResponse. The status code is not checked.
 */
package app.ui.listeners;

import app.model.IntStringPair;
import app.net.JsonPostClient;
import com.cylavo.caoparty.Modules.ForgotPassword;

public class ForgotPasswordResponseListener implements JsonPostClient.PostResultListener {
    public final ForgotPassword forgotPassword;

    public ForgotPasswordResponseListener(ForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    @Override
    public void onResponse(IntStringPair status) {
        ForgotPassword.getLoadingView(forgotPassword).showStatus(40, null);
        ForgotPassword.handleResponse(forgotPassword, status.message);
    }
}
