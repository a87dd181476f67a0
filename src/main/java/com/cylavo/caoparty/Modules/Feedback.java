/*
 * Collects a name, phone number, email and description, validates them, and posts them to the
 * feedback URL as an enquiry of type "feedback". onClick runs validateForm, prefixes the number
 * with the picked country dial code and calls submitFeedback. The reply goes to a
 * FeedbackResponseListener built with this activity, and handleResponse forwards a reply to
 * parseResponse. parseResponse shows the server's display text and clears the form on success.
 */
package com.cylavo.caoparty.Modules;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.activity.DetailActivity;
import app.net.JsonPostClient;
import app.model.StringPair;
import app.api.ApiUrls;
import app.device.util.DeviceUtils;
import app.ui.listeners.FeedbackResponseListener;

import com.hbb20.CountryCodePicker;
import com.cylavo.caoparty.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Feedback extends DetailActivity implements View.OnClickListener {
    public EditText nameInput, contactInput, emailInput, descriptionInput;
    public Button submitButton;
    public CountryCodePicker countryCodePicker;
    public DeviceUtils utils;
    public ApiUrls apiClient;

    /**
     * The reply must be a JSON object with status and message.display. Success clears the fields
     * before the toast, while any other status leaves them for correction. A non-object reply or a
     * missing key is only logged, with no toast.
     */
    public final void parseResponse(String json) {
        try {
            JSONObject object = (JSONObject) new JSONTokener(json).nextValue();
            if (object.getString("status").equals("success")) {
                this.clearForm();
            }
            JSONObject message = object.getJSONObject("message");
            this.utils.showToast(this, message.getString("display"));
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    public static void handleResponse(Feedback feedback, String json) {
        feedback.parseResponse(json);
    }

    /**
     * Unlike the login and reset requests, no X-localization header is sent; the timezone comes
     * from the device helper.
     */
    public void submitFeedback(final String name, final String contact, final String email, final String description) {
        ArrayList<StringPair> headers = new ArrayList<>();
        List<StringPair> params = new ArrayList<>();
        params.add(new StringPair("name", name));
        params.add(new StringPair("contact", contact));
        params.add(new StringPair("email", email));
        params.add(new StringPair("enquiry", "feedback"));
        params.add(new StringPair("description", description));
        params.add(new StringPair("timezone", this.utils.getTimeZoneId()));
        JsonPostClient postClient = new JsonPostClient();
        postClient.sendPost(this, apiClient.getFeedbackUrl(), headers, params);
        postClient.listener = new FeedbackResponseListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.utils = new DeviceUtils();
        this.apiClient = new ApiUrls(this);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView actionBarTitle = findViewById(R.id.toolbar_title);
        actionBarTitle.setText(this.getString(R.string.nav_feedback));
        this.nameInput = findViewById(R.id.name);
        this.contactInput = findViewById(R.id.contact);
        this.emailInput = findViewById(R.id.email);
        this.descriptionInput = findViewById(R.id.description);
        this.submitButton = findViewById(R.id.submit);
        this.countryCodePicker = findViewById(R.id.phoneCode);
        // The SIM country becomes the picker default and the reset selects it, so the dial code
        // starts at the SIM's country.
        this.countryCodePicker.setDefaultCountryUsingNameCode(this.utils.getSimCountry(this));
        this.countryCodePicker.resetToDefaultCountry();
        this.submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            if (this.validateForm()) {
                String countryCode = this.countryCodePicker.getSelectedCountryCode();
                // The dial code goes through addPlusPrefix and is joined to the trimmed number
                // with no separator.
                String fullNumber = this.utils.addPlusPrefix(countryCode) + this.contactInput.getText().toString().trim();
                this.submitFeedback(this.nameInput.getText().toString().trim(), fullNumber, this.emailInput.getText().toString().trim(), this.descriptionInput.getText().toString().trim());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        switch (itemId) {
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    public void clearForm() {
        this.nameInput.setText("");
        this.contactInput.setText("");
        this.emailInput.setText("");
        this.descriptionInput.setText("");
    }

    /**
     * Every field is checked instead of stopping at the first failure, so all errors show together
     * and valid fields have old errors cleared.
     */
    public boolean validateForm() {
        boolean result = true;
        String name = this.nameInput.getText().toString().trim();
        String contact = this.contactInput.getText().toString().trim();
        String email = this.emailInput.getText().toString().trim();
        String description = this.descriptionInput.getText().toString().trim();
        if (email.isEmpty() || !email.matches("[a-zA-Z0-9._+-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z0-9.-]+")) {
            this.emailInput.setError(this.getResources().getString(R.string.invalid));
            result = false;
        } else {
            this.emailInput.setError(null);
        }
        if (name.isEmpty()) {
            this.nameInput.setError(this.getString(R.string.required));
            result = false;
        } else {
            this.nameInput.setError(null);
        }
        if (contact.isEmpty()) {
            this.contactInput.setError(this.getString(R.string.required));
            result = false;
        } else {
            this.contactInput.setError(null);
        }
        if (description.isEmpty()) {
            this.descriptionInput.setError(this.getString(R.string.required));
            result = false;
        } else {
            this.descriptionInput.setError(null);
        }
        return result;
    }
}
