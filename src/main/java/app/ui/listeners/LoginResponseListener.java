/*
 * Receives the login POST result. It calls showStatus(40, null) on the loading view, then passes
 * the body to Login.onLoginResponse whatever the status code.
 */
package app.ui.listeners;

import app.model.IntStringPair;
import app.net.JsonPostClient;
import com.cylavo.caoparty.Modules.Login;

public class LoginResponseListener implements JsonPostClient.PostResultListener {
    public final Login login;

    public LoginResponseListener(Login login) {
        this.login = login;
    }

    @Override
    public void onResponse(IntStringPair status) {
        Login.getLoadingView(login).showStatus(40, null);
        Login.onLoginResponse(login, status.message);
    }
}
