/*
 * Drives the drawer's screens one activity at a time with Robolectric.buildActivity, not through
 * the main screen. Tests that need data start the backend and point the app at it with
 * Backend.startAndPoint, and stop() shuts it down afterwards. chooseLanguage goes from Setting to
 * the language screen, makes a choice and returns a formatted sample date, so each language is
 * checked by the date form it produces.
 */
package com.cylavo.caoparty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import app.device.util.DateFormatter;

import com.cylavo.caoparty.Modules.Contact;
import com.cylavo.caoparty.Modules.Feedback;
import com.cylavo.caoparty.Modules.Privacy;
import com.cylavo.caoparty.Modules.Setting;
import com.cylavo.caoparty.Modules.SettingLanguage;
import com.cylavo.caoparty.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import testsupport.Backend;

/** The settings, language, feedback, privacy and contact-us screens of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    /**
     * The application context is what DateFormatter receives and what Backend.startAndPoint uses
     * to point the app at the backend.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @After
    public void stop() {
        // server stays null in tests that never start a backend and in the contact test that stops
        // its own at once.
        if (server != null) server.stop();
    }

    private String chooseLanguage(Setting setting, int choice) {
        setting.findViewById(R.id.language).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        // Robolectric only records the started intent, so the language screen is built from that
        // intent here.
        SettingLanguage language = Robolectric.buildActivity(SettingLanguage.class, next).setup().get();
        language.findViewById(choice).performClick();
        // Making a choice finishes the language screen.
        assertTrue(language.isFinishing());
        // The formatter is created after the choice, and the same timestamp is formatted each
        // time, so only the language changes the result.
        return new DateFormatter(ctx).formatPublishedDate("2020-05-07T12:00:00.000Z");
    }

    @Test
    public void settingLeadsToFeedbackAndLanguage_choiceSetsThePublishedDateForm() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.feedback).performClick();
        assertEquals(Feedback.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // The English form puts a space after the label; the Chinese form has none and writes the
        // date with the 年, 月 and 日 characters.
        assertEquals("Published 2020 May 7", chooseLanguage(setting, R.id.english));
        assertEquals("Published2020年5月7日", chooseLanguage(setting, R.id.chinese));

        setting.toolbar.backButton.performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void feedbackChecksEveryFieldThenSendsAndClears() throws Exception {
        server = Backend.startAndPoint(ctx);
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        // Submitting the empty form sets an error on each of the four fields.
        feedback.submitButton.performClick();
        for (View field : new View[] {feedback.nameInput, feedback.contactInput, feedback.emailInput, feedback.descriptionInput}) {
            assertNotNull(((android.widget.EditText) field).getError());
        }

        feedback.nameInput.setText("Amy");
        feedback.contactInput.setText("123456789");
        feedback.emailInput.setText("amy@mail.example");
        feedback.descriptionInput.setText("Great videos");
        feedback.submitButton.performClick();
        // The name field is cleared only after the send, so waiting for it to empty waits for the
        // reply.
        await(() -> feedback.nameInput.length() == 0, 5);

        assertEquals(1, server.feedbacks().size());
        JSONObject stored = server.feedbacks().get(0);
        // The number typed without a prefix is stored with +60 in front, so the country code is
        // added before sending.
        assertEquals("+60123456789", stored.getString("contact"));
        assertEquals("Great videos", stored.getString("description"));
        assertEquals("", feedback.descriptionInput.getText().toString());
        // only the good form's answer came back
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());

        // The toolbar's home item finishes the screen.
        shadowOf(feedback).clickMenuItem(android.R.id.home);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void privacyLoadsThePolicyBehindTheProgressBarAndDialsTelLinks() {
        Privacy privacy = Robolectric.buildActivity(Privacy.class).setup().get();
        assertEquals(privacy.policyUrl, shadowOf(privacy.webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(privacy.webView).getWebViewClient();
        // No page actually loads in the test, so the client's callbacks are called directly to
        // switch the progress bar and the WebView.
        client.onPageStarted(privacy.webView, privacy.policyUrl, null);
        assertEquals(View.VISIBLE, privacy.progressBar.getVisibility());
        assertEquals(View.GONE, privacy.webView.getVisibility());
        client.onPageFinished(privacy.webView, privacy.policyUrl);
        assertEquals(View.GONE, privacy.progressBar.getVisibility());
        assertEquals(View.VISIBLE, privacy.webView.getVisibility());

        // Returning true means the WebView does not load the tel: link itself; the screen opens
        // the dialer with it instead.
        assertTrue(client.shouldOverrideUrlLoading(privacy.webView, "tel:+60321815566"));
        Intent dial = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+60321815566", dial.getDataString());
    }

    @Test
    public void contactFillsTheFieldsPinsTheMapAndATapOffersNavigation() throws Exception {
        server = Backend.startAndPoint(ctx);
        Contact contact = Robolectric.buildActivity(Contact.class).setup().get();
        // The email field is filled only when the contact reply has arrived, so this wait covers
        // every field checked below.
        await(() -> contact.emailText.length() > 0, 5);

        assertEquals("hello@example.my", contact.emailText.getText().toString());
        assertEquals("+60 3-2181 5566", contact.phoneText.getText().toString());
        assertTrue(contact.addressText.getText().toString().startsWith("Level 8, 12 Jalan Sultan Ismail"));
        assertEquals(3.1516, contact.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(101.7071, contact.map.getCameraPosition().target.longitude, 1e-9);
        // the map stand-in's first layer holds one view per marker
        assertEquals(1, ((ViewGroup) ((ViewGroup) contact.mapView).getChildAt(0)).getChildCount());

        // A tap on the map opens a chooser titled "Select application".
        contact.mapView.performClick();
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Select application", chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void contactTapsWithoutAReplyDoNothing() throws Exception {
        // Starting and stopping at once leaves the app pointed at an address where nothing
        // listens.
        Backend.startAndPoint(ctx).stop(); // the contact request is refused
        Contact contact = Robolectric.buildActivity(Contact.class).setup().get();
        // Waits until the failed request has ended the loading state before tapping.
        await(() -> !contact.loadingView.getLoading(), 5);

        contact.emailText.performClick();
        contact.phoneText.performClick();
        contact.addressText.performClick();
        // With no reply, none of the three taps starts an activity or shows a dialog.
        assertNull(shadowOf(contact).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
