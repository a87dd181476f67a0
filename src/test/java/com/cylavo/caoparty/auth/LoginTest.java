/*
 * Robolectric tests of email login, forgot password, the Facebook and guest paths of quick login,
 * and the login fragment's link into them. Tests that need the network start a BackendServer the
 * app is pointed at, and tearDown stops it. The Facebook button reads a static test account. Each
 * screen is driven by setting fields and clicking; await then polls until loading ends, and
 * startedMain and user check where the app went and what it saved. RegisterTest reuses these
 * static helpers.
 */
package com.cylavo.caoparty.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.SettingsStore;
import app.user.UserKeys;

import com.cylavo.caoparty.GlobalApplication;
import com.cylavo.caoparty.Modules.Feedback;
import com.cylavo.caoparty.Modules.ForgotPassword;
import com.cylavo.caoparty.Modules.Login;
import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.Modules.QuickLogin;
import com.cylavo.caoparty.Modules.Register;
import com.cylavo.caoparty.R;
import com.facebook.login.widget.LoginButton;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import start.StartApp;
import stub.backend.BackendServer;
import testsupport.Backend;

/** Email login, forgot password and quick login, against the backend and Facebook stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Only tests that need the network start it, so it stays null otherwise, which tearDown allows
     * for.
     */
    private BackendServer server;

    /** English answers; the background video's player gets media info, as Robolectric needs. */
    static void setUpHost(Context ctx) {
        ((GlobalApplication) ctx).setLanguage("en");
        ((GlobalApplication) ctx).updateLocale(ctx);
        // Every data source is accepted with empty media info.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    @Before
    public void setUp() {
        setUpHost(ctx);
    }

    @After
    public void tearDown() {
        // The test account is static, so it is cleared to keep it from reaching the next test.
        LoginButton.testAccount = null;
        if (server != null) server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked again after waiting, so a timeout fails here with "timed out"
        // rather than at a later, unrelated assertion.
        StartApp.await(done, 5);
        assertTrue("timed out", done.getAsBoolean());
    }

    static Intent startedMain(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // started activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags must match exactly: the main screen starts a new task and clears the old one,
        // so back cannot return to login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        return next;
    }

    static SharedPreferences user(Context ctx) {
        // Mode 0 is MODE_PRIVATE; login saves the profile to the "user" file.
        return ctx.getSharedPreferences("user", 0);
    }

    private void startBackendWithAnn() {
        server = Backend.startAndPoint(ctx);
        // Adds one account with email, password, country code and phone number.
        server.addUser("ann@mail.example", "secret", "+60", "123456789");
    }

    private Login login(String email, String password) {
        // setup drives the activity through create, start and resume. The click is sent without
        // waiting, so callers await the reply themselves.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.emailInput.setText(email);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        return login;
    }

    @Test
    public void registeredUserLogsInAndLandsOnMainWithUserSaved() throws Exception {
        startBackendWithAnn();
        Login login = login("ann@mail.example", "secret");
        await(() -> !login.loadingView.getLoading());
        startedMain(login);
        // keys[0] must hold a non-empty value, and keys[8] and keys[9] hold the account's email
        // and country code. Login type 2 follows, against 1 for a guest.
        assertFalse(user(ctx).getString(UserKeys.keys[0], "").isEmpty());
        assertEquals("ann@mail.example", user(ctx).getString(UserKeys.keys[8], null));
        assertEquals("+60", user(ctx).getString(UserKeys.keys[9], null));
        assertEquals(2, new SettingsStore(ctx).getLoginType());
    }

    @Test
    public void badInputsShowErrorsAndWrongPasswordClearsOnlyThePassword() throws Exception {
        // Validation runs before any request: no backend has been started yet, and loading never
        // begins.
        Login bad = login("not-an-email", "ab");
        assertNotNull(bad.emailInput.getError());
        assertNotNull(bad.passwordInput.getError());
        assertFalse(bad.loadingView.getLoading());

        startBackendWithAnn();
        Login login = login("ann@mail.example", "wrong");
        await(() -> !login.loadingView.getLoading());
        // The toast is in English because setUp set the language.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals("ann@mail.example", login.emailInput.getText().toString());
        assertEquals("", login.passwordInput.getText().toString());
        // The failed login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginLinksToForgotAndSignUp() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.forgotButton.performClick();
        // Each check consumes the started intent, so the second one sees only the sign-up screen.
        assertEquals(ForgotPassword.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.signUpButton.performClick();
        assertEquals(Register.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private ForgotPassword reset(String email) {
        ForgotPassword fp = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        fp.emailInput.setText(email);
        fp.submitButton.performClick();
        return fp;
    }

    @Test
    public void knownEmailGetsResetMessageAndScreenCloses() throws Exception {
        startBackendWithAnn();
        ForgotPassword fp = reset("ann@mail.example");
        await(() -> !fp.loadingView.getLoading());
        // Exactly one toast appears, with the email filled in, and the screen finishes itself.
        assertEquals("A link to reset your password was sent to ann@mail.example", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(fp.isFinishing());
    }

    @Test
    public void resetRefusesUnknownOrMalformedEmail() throws Exception {
        ForgotPassword bad = reset("ann@");
        assertNotNull(bad.emailInput.getError());
        assertFalse(bad.loadingView.getLoading());

        // The backend holds no accounts here, so any email is unknown.
        server = Backend.startAndPoint(ctx);
        ForgotPassword fp = reset("nobody@mail.example");
        await(() -> !fp.loadingView.getLoading());
        assertEquals("No account uses this email", ShadowToast.getTextOfLatestToast());
        assertFalse(fp.isFinishing());
        // The backend recorded no reset request.
        assertTrue(server.resetRequests().isEmpty());
    }

    @Test
    public void plainErrorPagesAreNotTakenForReplies() {
        // A body that is not JSON, like an error page. Every screen's parser is fed it and must
        // return normally.
        String page = "Bad Gateway";
        Robolectric.buildActivity(QuickLogin.class).setup().get().parseLoginResponse(page);
        Robolectric.buildActivity(Login.class).setup().get().parseLoginResponse(page);
        Robolectric.buildActivity(ForgotPassword.class).setup().get().loadResponse(page);
        Robolectric.buildActivity(Feedback.class).setup().get().parseResponse(page);
        Robolectric.buildActivity(Register.class).setup().get().parseRegisterResponse(page, null);
        // Only the latest toast is checked, so this pins the message Register shows; the earlier
        // calls only have to return normally.
        assertEquals("Unexpected server error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookLoginEndsOnMainWithUserSaved() throws Exception {
        server = Backend.startAndPoint(ctx);
        // The account the Facebook button hands back. Its birthday is slash-separated.
        LoginButton.testAccount = new JSONObject().put("id", "77").put("email", "fb@mail.example")
                .put("first_name", "Fay").put("last_name", "Book").put("birthday", "05/07/1990")
                .put("location", new JSONObject().put("name", "Ipoh"));
        QuickLogin quick = Robolectric.buildActivity(QuickLogin.class).setup().get();
        quick.findViewById(R.id.btnFb).performClick();
        // Waits for both the saved keys[0] entry and the end of loading.
        await(() -> user(ctx).contains(UserKeys.keys[0]) && !quick.loadingView.getLoading());
        startedMain(quick);
        assertEquals("Fay", user(ctx).getString(UserKeys.keys[2], null));
        assertEquals("fb@mail.example", user(ctx).getString(UserKeys.keys[8], null));
        // keys[14] must be stored as true, because the default false would fail the check.
        assertTrue(user(ctx).getBoolean(UserKeys.keys[14], false));
        assertEquals(2, new SettingsStore(ctx).getLoginType());
        // The birthday 05/07/1990 reaches the backend as 1990-05-07.
        assertEquals("1990-05-07", server.user("fb@mail.example").dob);
    }

    @Test
    public void cancelledFacebookChangesNothingAndSkipEntersAsGuest() {
        QuickLogin quick = Robolectric.buildActivity(QuickLogin.class).setup().get();
        // With testAccount null, the Facebook step is cancelled. Idling the main looper runs
        // whatever the click posted before the checks.
        quick.findViewById(R.id.btnFb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(quick).getNextStartedActivity());
        assertFalse(quick.loadingView.getLoading());

        quick.findViewById(R.id.btnSkip).performClick();
        startedMain(quick);
        // Skipping logs in as a guest: login type 1 and no keys[0] entry.
        assertEquals(1, new SettingsStore(ctx).getLoginType());
        assertFalse(user(ctx).contains(UserKeys.keys[0]));
    }

    @Test
    public void loginPageOpensQuickLoginWhoseMailActionOpensLogin() {
        // A bare activity hosts the login fragment, so its mail button can be clicked on its own.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.cylavo.caoparty.Modules.MainActivity.Fragments.Login()).commitNow();
        host.findViewById(R.id.btnMail).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(QuickLogin.class.getName(), intent.getComponent().getClassName());
        assertEquals("mail", intent.getStringExtra("action"));

        // Given the "mail" action, QuickLogin starts Login during setup.
        QuickLogin quick = Robolectric.buildActivity(QuickLogin.class, intent).setup().get();
        assertEquals(Login.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
    }
}
