/*
 * Reaches QuickLogin through the QuickLoginSuccessListener that made the request. It passes along
 * the LoginResult from that login, so onFacebookSuccess gets both the token result and the profile
 * JSON.
 */
package app.ui.listeners;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

/**
 * Hands the Facebook "me" answer, with the login result given at construction, to QuickLogin.
 */
public class QuickLoginHandler implements GraphRequest.GraphJSONObjectCallback {

    public final QuickLoginSuccessListener quickLoginListener;
    public final LoginResult loginResult;

    public QuickLoginHandler(QuickLoginSuccessListener quickLoginListener, LoginResult loginResult) {
        this.quickLoginListener = quickLoginListener;
        this.loginResult = loginResult;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse graphResponse) {
        // graphResponse is not read here, and only the JSON object goes on.
        quickLoginListener.quickLogin.onFacebookSuccess(loginResult, object);
    }
}
