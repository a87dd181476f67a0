// Stand-in (stubs/) for the Facebook SDK's LoginButton: a plain sign-in stand-in. A click answers
// later on the main thread through the registered CallbackManager, as the sign-in screen's result
// would: onCancel, unless a test has set an account in testAccount (a JSON object with the fields
// the "me" request answers: id, email, first_name, last_name, birthday, location); then onSuccess
// with an access token for that account. Tests set testAccount and reset it to null afterwards.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class LoginButton extends Button {
    /** Test hook: the account the stand-in sign-in service signs in, or null (the user cancels). */
    public static JSONObject testAccount;

    private static final int LOGIN_REQUEST_CODE = 0xface;
    private List<String> readPermissions = Collections.emptyList();
    private LoginBehavior loginBehavior;
    private CallbackManager callbackManager;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
        super.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (callbackManager == null) return;
                final int resultCode = testAccount != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() {
                        callbackManager.onActivityResult(LOGIN_REQUEST_CODE, resultCode, null);
                    }
                });
            }
        });
    }

    public void setReadPermissions(List<String> permissions) { readPermissions = permissions; }

    /**
     * The behavior is stored but never read here, while the SDK's button uses it to choose how the
     * sign-in screen opens.
     */
    public void setLoginBehavior(LoginBehavior behavior) { loginBehavior = behavior; }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override public boolean onActivityResult(int resultCode, Intent data) {
                JSONObject account = testAccount;
                if (resultCode == Activity.RESULT_OK && account != null) {
                    String id = account.optString("id");
                    // Every requested read permission comes back granted and none denied, whereas
                    // the SDK reports what the user actually accepted.
                    callback.onSuccess(new LoginResult(new AccessToken("stub-token-" + id, id),
                            new HashSet<>(readPermissions), new HashSet<String>()));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }
}
