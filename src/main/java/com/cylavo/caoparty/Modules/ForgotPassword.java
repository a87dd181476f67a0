/*
 * Requests a password reset for the entered email and reports the server's answer. onCreate hands
 * the submit button to a ForgotPasswordClickListener built with this activity. The static
 * sendReset, getLoadingView and handleResponse methods are how listener classes reach the
 * instance. sendReset shows the loading view and posts the email and timezone with a language
 * header, and loadResponse shows the returned display text, leaving the screen only on success.
 */
package com.cylavo.caoparty.Modules;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.ui.activity.BasePermissionActivity;
import app.ui.listeners.ForgotPasswordClickListener;
import app.ui.listeners.ForgotPasswordResponseListener;
import app.api.ApiUrls;
import app.device.util.DeviceInfo;
import app.device.util.DeviceUtils;
import app.model.StringPair;
import app.net.JsonPostClient;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.Loading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ForgotPassword extends BasePermissionActivity {

    public EditText emailInput;
    public Button submitButton;
    public ApiUrls apiClient;
    public DeviceInfo deviceInfo;
    public Loading loadingView;
    public DeviceUtils utils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.apiClient = new ApiUrls(this);
        this.deviceInfo = new DeviceInfo();
        this.utils = new DeviceUtils();
        setContentView(R.layout.activity_forgot_password);
        this.loadingView = findViewById(R.id.myLoading);
        this.emailInput = findViewById(R.id.email);
        this.submitButton = findViewById(R.id.submit);
        this.submitButton.setOnClickListener(new ForgotPasswordClickListener(this));
    }

    /**
     * Does not call validateEmail itself; the field is sent as typed, after trimming.
     */
    public final void sendReset() {
        List<StringPair> headers = new ArrayList<>();
        headers.add(new StringPair("X-localization", this.deviceInfo.getLanguage()));
        List<StringPair> params = new ArrayList<>();
        params.add(new StringPair("email", this.emailInput.getText().toString().trim()));
        params.add(new StringPair("timezone", this.deviceInfo.getTimeZoneId()));
        this.loadingView.showStatus(30, getString(R.string.loading_pls_wait));
        JsonPostClient postClient = new JsonPostClient();
        postClient.sendPost(this, this.apiClient.getResetPasswordUrl(), headers, params);
        postClient.listener = new ForgotPasswordResponseListener(this);
    }

    /**
     * On success the message is shown and onBackPressed closes the screen. On any other status the
     * message is shown and the user stays to retry. A non-object reply or a missing key is only
     * logged.
     */
    public final void loadResponse(final String response) {
        try {
            JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
            if (object.getString("status").equals("success")) {
                //display the success message
                object = (JSONObject) new JSONTokener(response).nextValue();
                JSONObject message = object.getJSONObject("message");
                this.utils.showToast(this, message.getString("display"));
                onBackPressed();
                return;
            }
            JSONObject message = object.getJSONObject("message");
            this.utils.showToast(this, message.getString("display"));
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    public boolean validateEmail() {
        boolean result = true;
        String email = this.emailInput.getText().toString().trim();
        // An empty field fails too, since each part of the pattern needs at least one character.
        if (!email.matches("[a-zA-Z0-9._+-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z0-9.-]+")) {
            this.emailInput.setError(this.getResources().getString(R.string.invalid));
            result = false;
        } else {
            this.emailInput.setError(null);
        }
        return result;
    }

    public static void sendReset(ForgotPassword forgotPassword) {
        forgotPassword.sendReset();
    }

    public static Loading getLoadingView(ForgotPassword forgotPassword) {
        return forgotPassword.loadingView;
    }

    public static void handleResponse(ForgotPassword forgotPassword, String response) {
        forgotPassword.loadResponse(response);
    }
}
