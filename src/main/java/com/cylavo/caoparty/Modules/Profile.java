/*
 * Loads the signed-in user's profile from the server, shows it in an editable form, checks the
 * user's edits and posts them back. onCreate builds the helpers, binds the views, defaults both
 * country pickers to the SIM country and sends the profile request with the stored access token.
 * parseProfileResponse turns a successful reply into a FormData and passes it to fillForm. onClick
 * handles the date picker, back, image picking and submit. imagePath is shared state:
 * onActivityResult sets it when an image is picked, and submit reads it to decide whether to send
 * the picture. The static helpers take a Profile explicitly so the listener objects built with
 * this can reach its fields and methods.
 */
package com.cylavo.caoparty.Modules;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import app.ui.activity.DetailActivity;
import app.ui.listeners.ProfilePermissionListener;
import app.ui.listeners.ProfileFieldsListener;
import app.ui.listeners.ProfilePasswordResponseListener;
import app.ui.listeners.ProfileUpdateResponseListener;
import app.device.util.DeviceUtils;
import app.device.util.FilePathResolver;
import app.device.util.ImageLoader;
import app.device.util.DeviceInfo;
import app.net.JsonPostClient;
import app.model.StringPair;
import app.api.ApiUrls;
import app.user.UserStore;
import app.ui.listeners2.DatePickerFragment;
import app.core.base.model.FormData;
import app.permission.LocationPermissions;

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

public class Profile extends DetailActivity implements View.OnClickListener {
    /**
     * The form widgets below are assigned in onCreate after setContentView, so any use before then
     * sees null.
     */
    public EditText firstNameField;
    public EditText lastNameField;
    public CountryCodePicker phoneCodePicker;
    public EditText contactField;
    public EditText yearField;
    public EditText monthField;
    public EditText dateField;
    public EditText stateField;
    public CountryCodePicker countryPicker;
    public Spinner genderSpinner;
    public EditText emailField;
    public Button submitButton;
    public ImageButton backButton;
    /**
     * Path of the image picked in this session, or null until onActivityResult resolves one;
     * submit sends profilePic only when it is non-empty.
     */
    public String imagePath;
    public ImageLoader imageLoader;
    public UserStore tokenStore;
    public ImageView profileImage;
    public Loading loadingView;
    public FilePathResolver fileHelper;
    public DeviceInfo deviceInfo;
    public DeviceUtils formHelper;
    public ApiUrls endpoints;

    @Override
    public void onClick(View view) {
        // The three date fields share one case, so tapping any of them opens the same picker.
        switch (view.getId()) {
            case R.id.date:
            case R.id.month:
            case R.id.year:
                String date = dateField.getText().toString();
                String month = monthField.getText().toString();
                String year = yearField.getText().toString();

                DatePickerFragment datePicker = new DatePickerFragment();
                // If any of the three parts is empty, the picker opens on today's date instead of
                // the form's value.
                if (formHelper.isEmpty(date) || formHelper.isEmpty(month) || formHelper.isEmpty(year)) {
                    Calendar currentDate = Calendar.getInstance();
                    datePicker.show(getSupportFragmentManager(), currentDate.get(Calendar.DATE), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.YEAR));
                } else {
                    // Month is stored one-based in the form but passed zero-based, as Calendar
                    // uses; e.g. "7" opens July as 6. Each field must hold digits, since parseInt
                    // is applied to it.
                    datePicker.show(getSupportFragmentManager(), Integer.parseInt(date), Integer.parseInt(month) - 1, Integer.parseInt(year));
                }

                // The picker gets a ProfileFieldsListener bound to this screen; getYearField,
                // getMonthField and getDateField give it access to the three fields.
                datePicker.setListener(new ProfileFieldsListener(this));
                    break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.submit:
                String email = emailField.getText().toString();
                String firstName = firstNameField.getText().toString();
                String lastName = lastNameField.getText().toString();
                String contactNumber = contactField.getText().toString();
                String year_ = yearField.getText().toString();
                String month_ = monthField.getText().toString();
                String date_ = dateField.getText().toString();
                String state = stateField.getText().toString();
                boolean canApply = true;

                if (!email.matches("[a-zA-Z0-9._+-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z0-9.-]+")) {
                    emailField.setError(getResources().getString(R.string.invalid));
                    canApply = false;
                }

                // Every check runs with no early exit, so all invalid fields show their errors at
                // once and canApply ends false if any fails.
                if (formHelper.isEmpty(firstName)) {
                    firstNameField.setError(getString(R.string.invalid));
                    canApply = false;
                }

                if (formHelper.isEmpty(lastName)) {
                    lastNameField.setError(getString(R.string.invalid));
                    canApply = false;
                }

                if (formHelper.isEmpty(contactNumber)) {
                    contactField.setError(getString(R.string.invalid));
                    canApply = false;
                }

                if (formHelper.isEmpty(year_)) {
                    yearField.setError(getString(R.string.invalid));
                    canApply = false;
                }

                if (formHelper.isEmpty(month_)) {
                    monthField.setError(getString(R.string.invalid));
                    canApply = false;
                }

                if (formHelper.isEmpty(date_)) {
                    dateField.setError(getString(R.string.invalid));
                    canApply = false;
                }

                if (formHelper.isEmpty(state)) {
                    stateField.setError(getString(R.string.invalid));
                    canApply = false;
                }

                FormData formData = null;
                if (canApply) {
                    // The picker's code is sent with a plus prefix added, matching the stripPlus
                    // applied when the profile is read back.
                    String countryCode = formHelper.addPlusPrefix(phoneCodePicker.getSelectedCountryCode());
                    // dob is built as year-month-day straight from the fields, with no padding;
                    // e.g. 1990, 7 and 4 give "1990-7-4". fillForm later splits it by index 0, 1
                    // and 2.
                    String dob = year_ + "-" + month_ + "-" + date_;
                    // The spinner position is mapped to a label; fillForm reverses this with
                    // getGenderCode.
                    String gender = formHelper.getGenderLabel(genderSpinner.getSelectedItemPosition());
                    String country = countryPicker.getSelectedCountryNameCode();
                    // The image is encoded here whether or not one was picked; the guard further
                    // down decides whether it is sent.
                    String profilePic = imageLoader.encodeImageToBase64(this, imagePath);

                    formData = new FormData(email, firstName, lastName, countryCode, contactNumber, dob, gender, country, state, profilePic);
                }

                if (formData != null) {
                    List<StringPair> headers = new ArrayList<>();
                    // This request sends only the access token header, while the load in onCreate
                    // also sends X-localization.
                    headers.add(new StringPair("accesstoken", tokenStore.getAccessToken()));

                    List<StringPair> data = new ArrayList<>();
                    data.add(new StringPair("email", formData.getEmail()));
                    data.add(new StringPair("first_name", formData.getFirstName()));
                    data.add(new StringPair("last_name", formData.getLastName()));
                    data.add(new StringPair("phone_code", formData.phoneCode));
                    data.add(new StringPair("contact_number", formData.getContactNumber()));
                    data.add(new StringPair("DoB", formData.dob));
                    data.add(new StringPair("gender", formData.getGender()));
                    data.add(new StringPair("country", formData.country));
                    data.add(new StringPair("state", formData.getState()));
                    // The timezone comes from the device at submit time, not from the form.
                    data.add(new StringPair("timezone", deviceInfo.getTimeZoneId()));

                    // The picture is included only when a new image was picked in this session, so
                    // an unchanged profile leaves the stored picture out of the request.
                    if (!formHelper.isEmpty(imagePath))
                        data.add(new StringPair("profilePic", formData.profilePic));

                    // The loading view is shown before the post starts; hiding it is left to the
                    // response listener, which reaches it through getLoadingView.
                    loadingView.showStatus(30, getString(R.string.loading_pls_wait));
                    JsonPostClient client = new JsonPostClient();
                    client.sendPost(this, endpoints.getUpdateProfileUrl(), headers, data);
                    client.listener = new ProfilePasswordResponseListener(this);
                }
                break;
            case R.id.profilePic:
                openImagePicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helpers are created before setContentView because the SIM country lookups below use
        // formHelper.
        formHelper = new DeviceUtils();
        fileHelper = new FilePathResolver();
        deviceInfo = new DeviceInfo();
        imageLoader = new ImageLoader(this);
        endpoints = new ApiUrls(this);
        tokenStore = new UserStore(this);

        setContentView(R.layout.activity_profile);

        loadingView = findViewById(R.id.myLoading);
        backButton = findViewById(R.id.back);
        profileImage = findViewById(R.id.profilePic);
        firstNameField = findViewById(R.id.fname);
        lastNameField = findViewById(R.id.lname);
        phoneCodePicker = findViewById(R.id.phoneCode);
        contactField = findViewById(R.id.contact);
        yearField = findViewById(R.id.year);
        monthField = findViewById(R.id.month);
        dateField = findViewById(R.id.date);
        stateField = findViewById(R.id.state);
        countryPicker = findViewById(R.id.country);
        emailField = findViewById(R.id.email);
        submitButton = findViewById(R.id.submit);
        genderSpinner = findViewById(R.id.gender);
        // Spinner positions follow the order of the gender array resource, which is what
        // getGenderLabel and getGenderCode map against.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.gender, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(spinnerAdapter);

        // Setting a default country and then resetting makes the picker show the SIM country until
        // fillForm replaces it with the server's value.
        phoneCodePicker.setDefaultCountryUsingNameCode(formHelper.getSimCountry(this));
        phoneCodePicker.resetToDefaultCountry();

        countryPicker.setDefaultCountryUsingNameCode(formHelper.getSimCountry(this));
        countryPicker.resetToDefaultCountry();

        backButton.setOnClickListener(this);
        yearField.setOnClickListener(this);
        monthField.setOnClickListener(this);
        dateField.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);

        List<StringPair> headers = new ArrayList<>();
        // The token is read straight from preferences under keys[0], with null as the fallback
        // when no token is stored.
        headers.add(new StringPair("accesstoken", tokenStore.prefs.getString(tokenStore.keys[0], null)));
        headers.add(new StringPair("X-localization", deviceInfo.getLanguage()));

        List<StringPair> data = new ArrayList<>();
        // The load request's body carries only the device timezone; the user is identified by the
        // accesstoken header.
        data.add(new StringPair("timezone", deviceInfo.getTimeZoneId()));

        loadingView.showStatus(30, getString(R.string.loading_pls_wait));
        JsonPostClient client = new JsonPostClient();
        client.sendPost(this, endpoints.getProfileUrl(), headers, data);
        // The listener is attached after sendPost returns; it receives this screen so it can hand
        // the reply to onProfileResponse.
        client.listener = new ProfileUpdateResponseListener(this);
    }

    public final void fillForm(FormData formData) {
        firstNameField.setText(formData.firstName);
        lastNameField.setText(formData.lastName);
        contactField.setText(formData.contactNumber);
        emailField.setText(formData.email);
        stateField.setText(formData.state);
        // The server's gender string is mapped back to a spinner position.
        genderSpinner.setSelection(formHelper.getGenderCode(formData.gender));

        // phoneCode arrives without a plus, because parseProfileResponse strips it; e.g. "44" is
        // parsed to 44. An empty value falls back to the SIM country.
        if (formHelper.isEmpty(formData.phoneCode))
            phoneCodePicker.setDefaultCountryUsingNameCode(formHelper.getSimCountry(this));
        else
            phoneCodePicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(formData.phoneCode));
        phoneCodePicker.resetToDefaultCountry();

        String countryCode = formData.country;
        // An empty country name code falls back to the SIM country, so the picker is never left
        // without a default.
        if (formHelper.isEmpty(formData.country))
            countryCode = formHelper.getSimCountry(this);
        countryPicker.setDefaultCountryUsingNameCode(countryCode);
        countryPicker.resetToDefaultCountry();

        // dob is split into parts 0, 1 and 2 as year, month and day, the same order in which
        // submit joins them.
        yearField.setText(formHelper.splitDatePart(formData.dob, 0));
        monthField.setText(formHelper.splitDatePart(formData.dob, 1));
        dateField.setText(formHelper.splitDatePart(formData.dob, 2));

        // The picture is loaded only when the reply carried a non-empty profile_pic; otherwise the
        // view keeps its current image.
        if (!formHelper.isEmpty(formData.profilePic))
            imageLoader.loadImage(formData.profilePic, profileImage, true, false, null);
    }

    public final void parseProfileResponse(String jsonStr) {
        try {
            JSONTokener tokener = new JSONTokener(jsonStr);
            // A reply that is not a JSON object fails the cast, and like any missing key, it lands
            // in the catch-all below.
            JSONObject jsonResp = (JSONObject) tokener.nextValue();
            String status = jsonResp.getString("status");

            if (status.equals("success")) {
                JSONObject message = jsonResp.getJSONObject("message");
                String email = message.getString("email");
                String firstName = message.getString("fName");
                String lastName = message.getString("lName");
                // The plus is stripped so that fillForm can parse the code as an integer.
                String countryCode = formHelper.stripPlus(message.getString("phoneCode"));
                String contactNumber = message.getString("contactNumber");
                String dob = message.getString("DoB");
                String country = message.getString("country");
                String state = message.getString("state");
                String gender = message.getString("gender");
                // profile_pic is read through getJsonValue with null as the default, so it is
                // treated as optional, unlike the required getString keys above.
                String profilePic = formHelper.getJsonValue(message, 0, "profile_pic", null);

                FormData formData = new FormData(email, firstName, lastName, countryCode, contactNumber,
                        dob, gender, country, state, profilePic);

                fillForm(formData);
            } else {
                // On a non-success status the server's message.display text is shown as the toast.
                JSONObject message = jsonResp.getJSONObject("message");
                String display = message.getString("display");
                formHelper.showToast(getBaseContext(), display);
            }
        } catch (Exception e) {
            e.printStackTrace();
            endpoints.getProfileUrl();
            // Any exception, including a missing key or a bad cast, ends with this fixed toast,
            // and the form is left as it was.
            formHelper.showToast(getBaseContext(), "Unexpected server error");
        }
    }

    public final void parseUpdateResponse(String jsonStr) {
        try {
            JSONTokener tokener = new JSONTokener(jsonStr);
            JSONObject jsonResp = (JSONObject) tokener.nextValue();
            String status = jsonResp.getString("status");

            // Only status is read; any other value than "success" gives the failure toast.
            if (status.equals("success")) {
                formHelper.showToast(this, getString(R.string.update_successfully));
            } else {
                formHelper.showToast(this, getString(R.string.update_failed));
            }
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
            endpoints.getUpdateProfileUrl();
            formHelper.showToast(getBaseContext(), "Unexpected server error");
        }
    }

    /**
     * These static accessors take the Profile as an argument and just return a field or forward a
     * call.
     */
    public static DeviceUtils getFormHelper(Profile profile) {
        return profile.formHelper;
    }

    public static void onProfileResponse(Profile profile, String jsonStr) {
        profile.parseProfileResponse(jsonStr);
    }

    public static void requestImagePicker(Profile profile) {
        profile.openImagePicker();
    }

    public static void onUpdateResponse(Profile profile, String jsonStr) {
        profile.parseUpdateResponse(jsonStr);
    }

    public static EditText getYearField(Profile profile) {
        return profile.yearField;
    }

    public static EditText getMonthField(Profile profile) {
        return profile.monthField;
    }

    public static EditText getDateField(Profile profile) {
        return profile.dateField;
    }

    public static Loading getLoadingView(Profile profile) {
        return profile.loadingView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // 11 is the request code used by openImagePicker. resultCode is not checked, only that
        // data came back.
        if (requestCode == 11 && resultData != null) {
            Uri fileUri = resultData.getData();
            try {
                // Storing the resolved path makes the next submit include the picture; the preview
                // is then loaded from that file.
                imagePath = fileHelper.resolveFilePath(this, fileUri);
                Uri selectedUri = Uri.fromFile(new File(imagePath));
                imageLoader.loadUriImage(selectedUri, profileImage, true);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    public final void openImagePicker() {
        // With the permissions granted, the picker is limited to local, openable images, and the
        // result returns to onActivityResult under code 11.
        if (hasPermissions(LocationPermissions.PICKER_PERMISSIONS)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            intent.setType("image/*");

            startActivityForResult(intent, 11);
        } else {
            // Without the permissions, they are requested under code 1001, and a
            // ProfilePermissionListener bound to this screen is set to handle the outcome.
            requestPermissionsWithRationale(LocationPermissions.PICKER_PERMISSIONS, 1001);
            setPermissionListener(new ProfilePermissionListener(this));
        }
    }
}
