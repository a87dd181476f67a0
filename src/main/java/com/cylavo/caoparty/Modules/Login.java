/*
 * Signs a user in with email and password plus device details; on success it saves the returned
 * profile and starts the main screen in a fresh task. onClick validates and posts for the login
 * button, and opens ForgotPassword or Register for the other two. The reply goes to a
 * LoginResponseListener built with this activity, and the static onLoginResponse forwards a reply
 * to parseLoginResponse. onCreate builds the parser and session store that parseLoginResponse
 * uses.
 */
package com.cylavo.caoparty.Modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.ui.activity.HomeActivity;
import app.ui.listeners.LoginResponseListener;
import app.api.ApiUrls;
import app.device.util.DeviceInfo;
import app.device.util.DeviceUtils;
import app.device.util.UserProfileParser;
import app.device.util.UserSaver;
import app.user.UserData;
import app.model.StringPair;
import app.net.JsonPostClient;

import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.Loading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Login extends HomeActivity implements View.OnClickListener {

    public EditText emailInput, passwordInput;
    public Button loginButton, signUpButton, forgotButton;
    public DeviceInfo deviceInfo;
    public DeviceUtils utils;
    public ApiUrls apiClient;
    public UserSaver sessionStore;
    public UserProfileParser userParser;
    public Loading loadingView;

    /**
     * The message object is parsed into UserData and saved before MainActivity starts. NEW_TASK
     * with CLEAR_TASK removes this screen from the back stack, so back does not return to login.
     */
    public final void parseLoginResponse(final String response) {
        try {
            JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
            if (object.getString("status").equals("success")) {
                JSONObject message = object.getJSONObject("message");
                UserData user = this.userParser.parseProfile(message);
                this.sessionStore.saveUser(user);
                // Start the home activity
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.startActivity(intent);
            } else {
                // On failure the server's text is shown and only the password is cleared, keeping
                // the email for another try.
                JSONObject message = object.getJSONObject("message");
                this.utils.showToast(this, message.getString("display"));
                this.passwordInput.setText("");
            }
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                if (this.validateInputs()) {
                    // Besides the credentials, the request carries the OS version, model, brand, a
                    // device id and the timezone, with the device language as the X-localization
                    // header.
                    List<StringPair> headers = new ArrayList<>();
                    headers.add(new StringPair("X-localization", this.deviceInfo.getLanguage()));
                    List<StringPair> params = new ArrayList<>();
                    params.add(new StringPair("email", this.emailInput.getText().toString().trim()));
                    // The password is trimmed like the other fields, so leading or trailing spaces
                    // never reach the server.
                    params.add(new StringPair("password", this.passwordInput.getText().toString().trim()));
                    params.add(new StringPair("os", this.deviceInfo.getOsVersion()));
                    params.add(new StringPair("device", this.deviceInfo.getModel()));
                    params.add(new StringPair("device_name", this.deviceInfo.getBrand()));
                    params.add(new StringPair("device_uuid", this.deviceInfo.getDeviceId(this)));
                    params.add(new StringPair("timezone", this.deviceInfo.getTimeZoneId()));

                    this.loadingView.showStatus(30, getString(R.string.loading_pls_wait));
                    JsonPostClient postClient = new JsonPostClient();
                    postClient.sendPost(this, this.apiClient.getLoginUrl(), headers, params);
                    postClient.listener = new LoginResponseListener(this);
                }
                break;
            case R.id.btnForgot:
                Intent forgotIntent = new Intent(this, ForgotPassword.class);
                this.startActivity(forgotIntent);
                break;
            case R.id.btnSignUp:
                Intent registerIntent = new Intent(this, Register.class);
                this.startActivity(registerIntent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.apiClient = new ApiUrls(this);
        this.deviceInfo = new DeviceInfo();
        this.utils = new DeviceUtils();
        this.userParser = new UserProfileParser(this);
        this.sessionStore = new UserSaver(this);
        setContentView(R.layout.activity_login);
        this.loadingView = findViewById(R.id.myLoading);
        this.emailInput = findViewById(R.id.email);
        this.passwordInput = findViewById(R.id.password);
        this.loginButton = findViewById(R.id.btnLogin);
        this.forgotButton = findViewById(R.id.btnForgot);
        this.signUpButton = findViewById(R.id.btnSignUp);
        this.loginButton.setOnClickListener(this);
        this.forgotButton.setOnClickListener(this);
        this.signUpButton.setOnClickListener(this);
    }

    public boolean validateInputs() {
        boolean result = true;
        String email = this.emailInput.getText().toString().trim();
        String pwd = this.passwordInput.getText().toString().trim();
        if (!email.matches("[a-zA-Z0-9._+-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z0-9.-]+")) {
            this.emailInput.setError(this.getResources().getString(R.string.invalid));
            result = false;
        } else {
            this.emailInput.setError(null);
        }
        // Fewer than three characters after trimming is rejected: "ab" fails, "abc" passes.
        if (pwd.isEmpty() || pwd.length() < 3) {
            this.passwordInput.setError(this.getResources().getString(R.string.invalid));
            result = false;
        } else {
            this.passwordInput.setError(null);
        }
        return result;
    }

    /**
     * These static accessors let listener classes reach the loading view and pass replies back.
     */
    public static Loading getLoadingView(Login login) {
        return login.loadingView;
    }

    public static void onLoginResponse(Login login, String response) {
        login.parseLoginResponse(response);
    }
}
