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
    public final LoginResult response;

    public QuickLoginHandler(QuickLoginSuccessListener quickLoginListener, LoginResult response) {
        this.quickLoginListener = quickLoginListener;
        this.response = response;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse graphResponse) {
        quickLoginListener.quickLogin.onFacebookSuccess(response, object);
    }
}
