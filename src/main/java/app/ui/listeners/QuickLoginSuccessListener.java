/*
 * Starts the profile lookup once a Facebook login succeeds. The request runs asynchronously, and
 * its answer comes back through a QuickLoginHandler that holds this listener and the login result.
 */
package app.ui.listeners;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import com.cylavo.caoparty.Modules.QuickLogin;

/**
 * The Facebook login callback of the QuickLogin screen.
 */
public class QuickLoginSuccessListener implements FacebookCallback<LoginResult> {

    public final QuickLogin quickLogin;

    public QuickLoginSuccessListener(QuickLogin quickLogin) {
        this.quickLogin = quickLogin;
    }

    /**
     * Asks Facebook for the profile fields that UserProfileFactory reads; QuickLoginHandler gets
     * the answer.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new QuickLoginHandler(this, loginResult));
        Bundle parameters = new Bundle();
        // Only the fields named in this comma-separated list come back in the me response.
        parameters.putString("fields", "id,email,first_name,last_name,birthday,location");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Cancel and error are ignored, so the QuickLogin screen gets no callback in these cases.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
