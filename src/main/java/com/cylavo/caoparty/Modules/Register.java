/*
 * Runs sign-up from form to verified phone. onCreate builds the helpers, binds the views and
 * presets both country pickers from the SIM; onClick routes the date fields to a date picker, the
 * picture to the image picker and submit through validateInputs to sendRegister. The reply comes
 * back through RegisterResponseListener into handleRegisterResponse and parseRegisterResponse,
 * which saves the user and opens the code dialog. imagePath is the state shared between picking,
 * set in onActivityResult, and sending, read in sendRegister. The static accessors exist so that
 * the separate listener classes, given this activity, can reach its fields and methods.
 */
package com.cylavo.caoparty.Modules;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import app.api.ApiUrls;
import app.device.util.DeviceInfo;
import app.device.util.DeviceUtils;
import app.device.util.FilePathResolver;
import app.device.util.ImageLoader;
import app.device.util.UserProfileParser;
import app.device.util.UserSaver;
import app.dialog.OtpVerifyController;
import app.dialog.RegisterDismissListener;
import app.helper.RegisterRequestHelper;
import app.model.StringPair;
import app.net.JsonPostClient;
import app.permission.LocationPermissions;
import app.ui.activity.BasePermissionActivity;
import app.ui.listeners.RegisterCallbackListener;
import app.ui.listeners.RegisterFieldsListener;
import app.ui.listeners.RegisterPermissionListener;
import app.ui.listeners.RegisterResponseListener;
import app.ui.listeners2.DatePickerFragment;
import app.user.UserData;
import app.user.UserStore;

import com.hbb20.CountryCodePicker;
import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.Loading;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Sign-up form. A registered user is saved, then the six-digit code dialog checks the phone
 * number; closing that dialog opens MainActivity.
 */
public class Register extends BasePermissionActivity implements View.OnClickListener {
    public EditText firstNameField, lastNameField, emailField, passwordField, contactField;
    public EditText yearField, monthField, dateField, stateField;
    public CountryCodePicker phoneCodePicker, countryPicker;
    public Spinner genderSpinner;
    public ImageView profileImage;
    public Button submitButton;
    /**
     * Null until a picture has been picked; sendRegister adds profilePic only when this is not
     * empty.
     */
    public String imagePath;
    public Loading loadingView;
    public UserStore userStore;
    public UserSaver sessionStore;
    public UserProfileParser userParser;
    public ImageLoader imageLoader;
    public FilePathResolver fileHelper;
    public DeviceInfo deviceInfo;
    public DeviceUtils formHelper;
    public ApiUrls endpoints;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formHelper = new DeviceUtils();
        fileHelper = new FilePathResolver();
        deviceInfo = new DeviceInfo();
        imageLoader = new ImageLoader(this);
        endpoints = new ApiUrls(this);
        userStore = new UserStore(this);
        sessionStore = new UserSaver(this);
        userParser = new UserProfileParser(this);

        setContentView(R.layout.activity_register);

        loadingView = findViewById(R.id.myLoading);
        profileImage = findViewById(R.id.profilePic);
        firstNameField = findViewById(R.id.fname);
        lastNameField = findViewById(R.id.lname);
        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        phoneCodePicker = findViewById(R.id.phoneCode);
        contactField = findViewById(R.id.contact);
        yearField = findViewById(R.id.year);
        monthField = findViewById(R.id.month);
        dateField = findViewById(R.id.date);
        stateField = findViewById(R.id.state);
        countryPicker = findViewById(R.id.country);
        genderSpinner = findViewById(R.id.gender);
        submitButton = findViewById(R.id.submit);
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.gender, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(spinnerAdapter);

        // Both pickers take the SIM's country as their default, and resetToDefaultCountry then
        // makes that default the current selection.
        phoneCodePicker.setDefaultCountryUsingNameCode(formHelper.getSimCountry(this));
        phoneCodePicker.resetToDefaultCountry();
        countryPicker.setDefaultCountryUsingNameCode(formHelper.getSimCountry(this));
        countryPicker.resetToDefaultCountry();

        yearField.setOnClickListener(this);
        monthField.setOnClickListener(this);
        dateField.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date:
            case R.id.month:
            case R.id.year:
                Calendar today = Calendar.getInstance();
                DatePickerFragment datePicker = new DatePickerFragment();
                // Passes today as day, month and year; Calendar.MONTH counts from zero, so March
                // arrives as 2.
                datePicker.show(getSupportFragmentManager(), today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR));
                // The listener is attached after show; it receives this activity and can reach the
                // three date fields through the static accessors below.
                datePicker.setListener(new RegisterFieldsListener(this));
                break;
            case R.id.profilePic:
                openImagePicker();
                break;
            case R.id.submit:
                if (validateInputs())
                    sendRegister();
                break;
        }
    }

    /**
     * Every field is checked, so all errors show at once.
     */
    public boolean validateInputs() {
        boolean result = true;
        if (!emailField.getText().toString().trim().matches("[a-zA-Z0-9._+-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z0-9.-]+")) {
            emailField.setError(getString(R.string.invalid));
            result = false;
        }
        // Needs at least three characters after trimming, so "ab " is rejected.
        if (passwordField.getText().toString().trim().length() < 3) {
            passwordField.setError(getString(R.string.invalid));
            result = false;
        }
        // The email and password checks come first; the rest of these fields only need text, which
        // formHelper.isEmpty judges after trimming.
        EditText[] required = {firstNameField, lastNameField, contactField, yearField, monthField, dateField, stateField};
        for (EditText field : required) {
            if (formHelper.isEmpty(field.getText().toString().trim())) {
                field.setError(getString(R.string.invalid));
                result = false;
            }
        }
        return result;
    }

    public final void sendRegister() {
        // Built once so that the request, the response listener and the code dialog all use the
        // same phone code and number.
        RegisterRequestHelper helper = new RegisterRequestHelper(
                formHelper.addPlusPrefix(phoneCodePicker.getSelectedCountryCode()), contactField.getText().toString().trim());
        List<StringPair> headers = new ArrayList<>();
        // The device language goes as a header rather than as a field of the JSON body.
        headers.add(new StringPair("X-localization", deviceInfo.getLanguage()));

        List<StringPair> data = new ArrayList<>();
        data.add(new StringPair("email", emailField.getText().toString().trim()));
        data.add(new StringPair("password", passwordField.getText().toString().trim()));
        data.add(new StringPair("first_name", firstNameField.getText().toString().trim()));
        data.add(new StringPair("last_name", lastNameField.getText().toString().trim()));
        data.add(new StringPair("phone_code", helper.phoneCode));
        data.add(new StringPair("contact_number", helper.contactNumber));
        // Uses the untrimmed field text in year-month-day order with no zero padding added here;
        // fields holding 1990, 5 and 14 give "1990-5-14".
        data.add(new StringPair("DoB", yearField.getText() + "-" + monthField.getText() + "-" + dateField.getText()));
        // Sends the label for the spinner position, not the position number itself.
        data.add(new StringPair("gender", formHelper.getGenderLabel(genderSpinner.getSelectedItemPosition())));
        data.add(new StringPair("country", countryPicker.getSelectedCountryNameCode()));
        data.add(new StringPair("state", stateField.getText().toString().trim()));
        data.add(new StringPair("os", deviceInfo.getOsVersion()));
        data.add(new StringPair("device", deviceInfo.getModel()));
        data.add(new StringPair("device_name", deviceInfo.getBrand()));
        data.add(new StringPair("device_uuid", deviceInfo.getDeviceId(this)));
        data.add(new StringPair("timezone", deviceInfo.getTimeZoneId()));
        // The picture is read and Base64-encoded on the main thread, before the request starts.
        if (!formHelper.isEmpty(imagePath))
            data.add(new StringPair("profilePic", imageLoader.encodeImageToBase64(this, imagePath)));

        // Shown before the request; the response side reaches it through getLoadingView.
        loadingView.showStatus(30, getString(R.string.loading_pls_wait));
        JsonPostClient client = new JsonPostClient();
        client.sendPost(this, endpoints.getRegisterUrl(), headers, data);
        // Assigning after sendPost still works, because the answer is delivered through the main
        // looper and this method runs on the main thread, which finishes first.
        client.listener = new RegisterResponseListener(this, helper);
    }

    /**
     * On success the user is saved and the code dialog opens; otherwise the server's message shows.
     */
    public final void parseRegisterResponse(String jsonStr, RegisterRequestHelper helper) {
        try {
            // A body whose top value is not a JSON object, such as an array, throws
            // ClassCastException, which the catch shares with JSON errors.
            JSONObject jsonResp = (JSONObject) new JSONTokener(jsonStr).nextValue();
            // Read before the status check, so the success and failure replies must both carry a
            // message object; without one this throws into the catch.
            JSONObject message = jsonResp.getJSONObject("message");
            if (jsonResp.getString("status").equals("success")) {
                UserData user = userParser.parseProfile(message);
                // The user is saved before the dialog opens, so the session exists even if
                // verification is skipped.
                sessionStore.saveUser(user);
                showVerifyDialog(user, helper);
            } else {
                // On any status other than "success", the message's display text is shown as
                // given.
                formHelper.showToast(this, message.getString("display"));
            }
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
            // This fixed English text does not come from the string resources, unlike the form
            // errors.
            formHelper.showToast(this, "Unexpected server error");
        }
    }

    public final void showVerifyDialog(UserData user, RegisterRequestHelper helper) {
        // The controller gets its context, session, helpers, views and host by direct field
        // assignment, so everything it uses is set before show.
        OtpVerifyController controller = new OtpVerifyController();
        View view = getLayoutInflater().inflate(R.layout.dialog_verify_code, null);
        controller.rootView = view;
        controller.context = this;
        controller.session = user;
        controller.apiUrls = endpoints;
        controller.deviceInfo = deviceInfo;
        controller.deviceUtils = formHelper;
        // Gives the controller a way back to this activity.
        controller.host = new RegisterCallbackListener(this);
        controller.timerView = view.findViewById(R.id.timer);
        controller.phoneCodeView = view.findViewById(R.id.phoneCodeText);
        controller.pinInput = view.findViewById(R.id.pinInput);
        controller.progressBar = view.findViewById(R.id.progressBar);
        controller.resendButton = view.findViewById(R.id.resent);
        controller.verifyButton = view.findViewById(R.id.verifyBtn);
        controller.skipButton = view.findViewById(R.id.skip);
        // The controller itself handles resend, verify and skip clicks and tells them apart by
        // view.
        controller.resendButton.setOnClickListener(controller);
        controller.verifyButton.setOnClickListener(controller);
        controller.skipButton.setOnClickListener(controller);
        // Shows the number exactly as sent: the phone code, a space, then the number.
        controller.phoneCodeView.setText(helper.phoneCode + " " + helper.contactNumber);

        // Not cancelable, so back and outside touches leave it open; it closes only through the
        // controller's dialog field.
        controller.dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        // Set after the dialog exists and before show, so every way of closing it reaches
        // RegisterDismissListener.
        controller.dialog.setOnDismissListener(new RegisterDismissListener(controller));
        controller.dialog.show();
    }

    /**
     * Opens the image picker under request code 11, asking for the picker permissions first.
     */
    public final void openImagePicker() {
        // With permission held the picker opens at once; without it, request code 1001 asks first.
        if (hasPermissions(LocationPermissions.PICKER_PERMISSIONS)) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            intent.setType("image/*");
            // Code 11 is the one onActivityResult looks for.
            startActivityForResult(intent, 11);
        } else {
            // The answer arrives asynchronously, so installing the listener on the next line is
            // still in time.
            requestPermissionsWithRationale(LocationPermissions.PICKER_PERMISSIONS, 1001);
            // setPermissionListener files the listener by type; only a PermissionResultListener
            // hears the permission answer.
            setPermissionListener(new RegisterPermissionListener(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // The superclass forwards the result to permissionListener before the picker code below
        // runs.
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only the picker's code with returned data is handled; any other result leaves imagePath
        // as it was.
        if (requestCode == 11 && resultData != null) {
            try {
                // If resolving throws, imagePath keeps its earlier value and the preview is not
                // changed.
                imagePath = fileHelper.resolveFilePath(this, resultData.getData());
                imageLoader.loadUriImage(Uri.fromFile(new File(imagePath)), profileImage, true);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors for the listener classes, which receive this activity.
     */
    public static UserStore getUserStore(Register register) {
        return register.userStore;
    }

    public static EditText getYearInput(Register register) {
        return register.yearField;
    }

    public static EditText getMonthInput(Register register) {
        return register.monthField;
    }

    public static EditText getDateInput(Register register) {
        return register.dateField;
    }

    public static DeviceUtils getFormHelper(Register register) {
        return register.formHelper;
    }

    /**
     * Lets a listener class open the picker again, for example once access has been granted.
     */
    public static void triggerPickImage(Register register) {
        register.openImagePicker();
    }

    public static Loading getLoadingView(Register register) {
        return register.loadingView;
    }

    /**
     * The entry point for RegisterResponseListener, passing back the helper it was created with.
     */
    public static void handleRegisterResponse(Register register, String response, RegisterRequestHelper helper) {
        register.parseRegisterResponse(response, helper);
    }
}
