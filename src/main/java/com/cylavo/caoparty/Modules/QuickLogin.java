/*
 * Offers Facebook login, email login or skipping sign-in on a screen with a video background.
 * onCreate reads an optional "action" extra and, for "fb" or "mail", clicks the matching button
 * itself. In the Facebook path, the SDK login button's callback goes to QuickLoginSuccessListener,
 * onFacebookSuccess builds a UserProfile, and submitFacebookLogin posts it to the server.
 * parseLoginResponse then saves the returned user and opens MainActivity. onActivityResult must
 * keep forwarding to callbackManager, or the SDK login never completes.
 */
package com.cylavo.caoparty.Modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.ui.activity.HomeActivity;
import app.net.JsonPostClient;
import app.ui.listeners.QuickLoginSuccessListener;
import app.ui.listeners.QuickLoginResponseListener;
import app.device.util.DeviceUtils;
import app.device.util.UserProfileFactory;
import app.device.util.UserProfileParser;
import app.device.util.DeviceInfo;
import app.device.util.UserSaver;
import app.api.ApiUrls;
import app.model.StringPair;
import app.user.UserData;
import app.model.UserProfile;

import com.facebook.CallbackManager;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.Loading;
import com.cylavo.caoparty.Views.VideoBackground;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class QuickLogin extends HomeActivity implements View.OnClickListener {
    public CallbackManager callbackManager;
    public Button facebookButton;
    public Button mailButton;
    public Button skipButton;
    public LoginButton facebookLoginButton;
    public UserProfileFactory facebookHelper;
    public UserProfileParser userParser;
    public String action;
    public VideoBackground videoBackground;
    public DeviceInfo deviceInfo;
    public ApiUrls endpoints;
    public Loading loadingView;
    public DeviceUtils formHelper;
    public UserSaver sessionStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are null when the screen is started without any, in which case action stays null
        // and no button is auto-clicked.
        Bundle parameters = getIntent().getExtras();
        if(parameters != null)
            action = parameters.getString("action");

        formHelper = new DeviceUtils();
        facebookHelper = new UserProfileFactory(this);
        userParser = new UserProfileParser(this);
        endpoints = new ApiUrls(this);
        deviceInfo = new DeviceInfo();
        sessionStore = new UserSaver(this);

        setContentView(R.layout.activity_quick_login);

        loadingView = findViewById(R.id.myLoading);
        videoBackground = findViewById(R.id.videoBackground);
        facebookButton = findViewById(R.id.btnFb);
        mailButton = findViewById(R.id.btnMail);
        skipButton = findViewById(R.id.btnSkip);
        callbackManager = CallbackManager.Factory.create();
        facebookLoginButton = findViewById(R.id.facebook_login_button);
        // Only the email read permission is requested from Facebook.
        facebookLoginButton.setReadPermissions(Arrays.asList("email"));

        // When the Facebook app package is not installed, login is forced to the web view flow.
        if(!formHelper.isPackageInstalled("com.facebook.katana", getPackageManager()))
            facebookLoginButton.setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);

        facebookLoginButton.registerCallback(callbackManager, new QuickLoginSuccessListener(this));

        // The click listeners must be set before the action switch below, or performClick would
        // have no handler to reach.
        facebookButton.setOnClickListener(this);
        mailButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        if(action != null){
            // Only "fb" and "mail" trigger a click; any other value does nothing.
            switch (action) {
                case "fb":
                    facebookButton.performClick();
                    break;
                case "mail":
                    mailButton.performClick();
                    break;
            }
        }
    }

    public void onFacebookSuccess(LoginResult loginResult, JSONObject graphObj){
        // The login result and graph object are merged into one UserProfile, which is posted right
        // away.
        UserProfile userProfile = facebookHelper.buildUserProfile(loginResult, graphObj);
        submitFacebookLogin(userProfile);
    }

    /**
     * On "success" the parsed user is saved with fbUser set to true, and MainActivity starts.
     * message.display is then toasted for both outcomes. If a success reply lacks it, the
     * JSONException is caught after the user was already saved and MainActivity started.
     */
    public final void parseLoginResponse(String jsonStr){
        try {
            JSONTokener tokener = new JSONTokener(jsonStr);
            JSONObject jsonResp = (JSONObject) tokener.nextValue();
            String status = jsonResp.getString("status");

            if(status.equals("success")) {
                UserData user = userParser.parseProfile(jsonResp.getJSONObject("message"));
                // fbUser is set before saving, so the stored user is marked as a Facebook login.
                user.fbUser = true;
                sessionStore.saveUser(user);

                Intent intent =new Intent(this,MainActivity.class);
                // Clearing the task removes this screen from the back stack, so back does not
                // return to login after success.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            JSONObject message = jsonResp.getJSONObject("message");
            String display = message.getString("display");

            formHelper.showToast(this, display);
        }
        catch (JSONException | ClassCastException e){
            e.printStackTrace();
        }
    }

    public static Loading getLoadingView(QuickLogin quickLogin) {
        return quickLogin.loadingView;
    }

    /**
     * These static helpers take the QuickLogin explicitly so listener objects built with this can
     * reach the loading view and the response parser.
     */
    public static void onLoginResponse(QuickLogin quickLogin, String jsonStr) {
        quickLogin.parseLoginResponse(jsonStr);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.btnFb:
                // The layout's own button forwards to the SDK LoginButton, which starts the
                // Facebook flow registered in onCreate.
                facebookLoginButton.performClick();
                break;
            case R.id.btnMail:
                // The email login screen is opened on top of this one, which stays on the stack.
                intent = new Intent(this, Login.class);
                startActivity(intent);
                break;
            case R.id.btnSkip:
                // The login type is stored before MainActivity starts, so the choice is already
                // saved when that screen opens.
                sessionStore.settingsStore.setLoginType(1);

                intent =new Intent(this,MainActivity.class);
                // The task is cleared, as on Facebook success, so back does not lead to this
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hand the result to the callback registered for this request code, else to the static one
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The video view is looked up in onCreate and may be absent, so resuming and pausing are
        // guarded by null checks.
        if(videoBackground != null)
            videoBackground.resumeVideo();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The video is paused in onStop, which pairs with the resume in onResume.
        if(videoBackground != null)
            videoBackground.pauseVideo();
    }

    public void submitFacebookLogin(UserProfile userProfile){
        List<StringPair> headers = new ArrayList<>();
        // Only the language header is sent, since no access token exists before login.
        headers.add(new StringPair("X-localization", deviceInfo.getLanguage()));

        List<StringPair> data = new ArrayList<>();
        // The Facebook access token and device details are sent with the profile fields so the
        // server can identify the user and register the device.
        data.add(new StringPair("fb_access_token", userProfile.fbAccessToken));
        data.add(new StringPair("device_uuid", userProfile.deviceUuid));
        data.add(new StringPair("email", userProfile.email));
        data.add(new StringPair("first_name", userProfile.firstName));
        data.add(new StringPair("last_name", userProfile.lastName));
        data.add(new StringPair("contact_number", userProfile.contactNumber));
        data.add(new StringPair("DoB", userProfile.dob));
        data.add(new StringPair("gender", userProfile.gender));
        data.add(new StringPair("country", userProfile.country));
        data.add(new StringPair("state", userProfile.state));
        data.add(new StringPair("os", userProfile.os));
        data.add(new StringPair("device", userProfile.device));
        data.add(new StringPair("device_name", userProfile.deviceName));
        data.add(new StringPair("device_uuid", userProfile.deviceUuid));
        data.add(new StringPair("location", userProfile.location));
        data.add(new StringPair("notificationID", userProfile.notificationId));
        // The timezone is taken from the device, not from the Facebook profile.
        data.add(new StringPair("timezone", deviceInfo.getTimeZoneId()));

        // The loading view is shown before posting; the QuickLoginResponseListener is attached
        // afterwards and reaches it through getLoadingView.
        loadingView.showStatus(30, getString(R.string.loading_pls_wait));
        JsonPostClient client = new JsonPostClient();
        client.sendPost(this, endpoints.getFbLoginUrl(), headers, data);
        client.listener = new QuickLoginResponseListener(this);
    }
}
