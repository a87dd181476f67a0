// Stand-in (stubs/) for the Facebook SDK's GraphRequest: the "me" request answers, later on the main
// thread, with the signed-in stand-in account (LoginButton.testAccount): the fields named in the
// "fields" parameter, else id and name, as the service does; null when no account is signed in.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.widget.LoginButton;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                JSONObject me = null;
                JSONObject account = LoginButton.testAccount;
                if (account != null && accessToken != null && accessToken.getUserId().equals(account.optString("id"))) {
                    String fields = parameters.getString("fields", "id,name");
                    me = new JSONObject();
                    for (String field : fields.split(",")) {
                        try {
                            if (account.has(field.trim())) me.put(field.trim(), account.get(field.trim()));
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                // The response here carries no data or error, unlike the SDK's, whose getError()
                // describes a failed request; a failure shows only as a null object.
                if (callback != null) callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
