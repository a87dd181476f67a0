/*
 * Robolectric tests of sign-up, each with a fresh BackendServer and Register screen. A full form
 * is sent and the test waits for the code dialog. The code is then read back from the backend,
 * typed into the dialog and verified, resent early, or skipped. Outcomes are read from toasts, the
 * dialog's state, the next started activity and the "user" preferences, using LoginTest's helpers.
 */
package com.cylavo.caoparty.auth;

import static com.cylavo.caoparty.auth.LoginTest.await;
import static com.cylavo.caoparty.auth.LoginTest.startedMain;
import static com.cylavo.caoparty.auth.LoginTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.user.UserKeys;

import com.cylavo.caoparty.Modules.Register;
import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.SixDigitsInput.SixDigits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import testsupport.Backend;

/** Sign-up, then the six-digit code dialog, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String EMAIL = "new@mail.example";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private Register register;

    @Before
    public void setUp() {
        LoginTest.setUpHost(ctx);
        // A fresh backend for each test, stopped in tearDown.
        server = Backend.startAndPoint(ctx);
        register = Robolectric.buildActivity(Register.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Fills and sends the form; returns the code dialog. */
    private Dialog registerAndOpenDialog() throws Exception {
        register.firstNameField.setText("Nia");
        register.lastNameField.setText("Tan");
        register.emailField.setText(EMAIL);
        register.passwordField.setText("secret");
        register.contactField.setText("123456789");
        // Year, month and day are set through Register's static getters.
        Register.getYearInput(register).setText("1990");
        Register.getMonthInput(register).setText("05");
        Register.getDateInput(register).setText("07");
        register.stateField.setText("Selangor");
        register.submitButton.performClick();
        // Waits until a dialog is showing, and takes the latest one as the code dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Types the code into the first field, one key at a time, as a keyboard would. */
    private static void type(Dialog dialog, String code) {
        EditText first = SixDigits.getDigit1((SixDigits) dialog.findViewById(R.id.pinInput));
        // Only the first field receives keys; the first test checks that getPIN still returns the
        // whole code.
        for (char c : code.toCharArray()) first.append(String.valueOf(c));
    }

    private void click(Dialog dialog, int id, int toastsBefore) throws Exception {
        dialog.findViewById(id).performClick();
        // The caller reads the count before the click, so the wait ends at the first toast the
        // click causes.
        await(() -> ShadowToast.shownToastCount() > toastsBefore);
    }

    @Test
    public void registerThenRightCodeOpensMainWithVerifiedFlag() throws Exception {
        Dialog dialog = registerAndOpenDialog();
        // The email is saved before the code is verified.
        assertEquals(EMAIL, user(ctx).getString(UserKeys.keys[8], null));
        // The code is read back from the backend, which keeps the last code issued for each email.
        String code = server.lastCode(EMAIL);
        assertNotNull(code);
        type(dialog, code);
        assertEquals(code, ((SixDigits) dialog.findViewById(R.id.pinInput)).getPIN());
        click(dialog, R.id.verifyBtn, ShadowToast.shownToastCount());
        assertFalse(dialog.isShowing());
        startedMain(register);
        // keys[13] must be stored as true, and the backend marks the account verified.
        assertTrue(user(ctx).getBoolean(UserKeys.keys[13], false));
        assertTrue(server.user(EMAIL).verified);
    }

    @Test
    public void missingFieldsShowErrorsAndSendNothing() {
        // Only a malformed email is filled in, so all seven checked fields must show an error.
        register.emailField.setText("new@");
        register.submitButton.performClick();
        for (TextView field : new TextView[] {register.firstNameField, register.lastNameField, register.emailField,
                register.passwordField, register.contactField, register.yearField, register.stateField}) {
            assertNotNull(field.getError());
        }
        assertFalse(register.loadingView.getLoading());
        // Nothing reached the backend: it holds no user for this email.
        assertNull(server.user(EMAIL));
    }

    @Test
    public void wrongCodeKeepsDialogEarlyResendWaitsAndSkipSavesUnverified() throws Exception {
        Dialog dialog = registerAndOpenDialog();
        String code = server.lastCode(EMAIL);
        // Changes only the first digit to make a wrong code: 123456 becomes 223456, and 987654
        // becomes 187654.
        type(dialog, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        click(dialog, R.id.verifyBtn, ShadowToast.shownToastCount());
        assertEquals("The code is not correct", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        click(dialog, R.id.resent, ShadowToast.shownToastCount());
        // Pulls the digits out of the wait message, then checks that the message and the dialog's
        // timer show the same number of seconds.
        String wait = ShadowToast.getTextOfLatestToast().replaceAll("\\D", "");
        assertEquals("Please wait " + wait + " seconds for a new code", ShadowToast.getTextOfLatestToast());
        assertEquals("( " + wait + " s)", ((TextView) dialog.findViewById(R.id.timer)).getText().toString());
        // The early resend issued no new code.
        assertEquals(code, server.lastCode(EMAIL));

        dialog.findViewById(R.id.skip).performClick();
        // Runs what the skip click posted before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        startedMain(register);
        // The default true makes this pass only if keys[13] is stored as false.
        assertFalse(user(ctx).getBoolean(UserKeys.keys[13], true));
    }
}
