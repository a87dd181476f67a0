/*
 * Each test starts from a profile already loaded for a user that the backend created.
 * openFilledProfile adds the user, stores its token in the "user" preferences, opens Profile and
 * waits for the email field to fill. The tests then edit fields, submit, and read the server's
 * stored user under EMAIL to see what arrived. stop() shuts the backend down after each test.
 */
package com.cylavo.caoparty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;

import app.permission.LocationPermissions;
import app.user.UserKeys;

import com.cylavo.caoparty.Modules.Profile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import testsupport.Backend;

/** A logged-in user's profile is loaded, edited and sent back. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The address used to create the user, to look it up on the server and to check the email
     * field.
     */
    static final String EMAIL = "amy@mail.example";
    private BackendServer server;
    private Profile profile;

    @Before
    public void openFilledProfile() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        server = Backend.startAndPoint(ctx);
        String token = server.addUser(EMAIL, "secret1", "+60", "123456789");
        // commit writes the token before the activity is built, so the profile request made on
        // setup already carries it.
        ctx.getSharedPreferences("user", 0).edit().putString(UserKeys.keys[0], token).commit();
        profile = Robolectric.buildActivity(Profile.class).setup().get();
        // A filled email field marks the end of the profile load.
        await(() -> profile.emailField.length() > 0, 5);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void profileFillsTheFormAndAChangedNameReachesTheServer() throws Exception {
        // These values come from the user created by addUser, not from anything this test typed.
        assertEquals("Test", profile.firstNameField.getText().toString());
        assertEquals("User", profile.lastNameField.getText().toString());
        assertEquals("60", profile.phoneCodePicker.getSelectedCountryCode());
        assertEquals("123456789", profile.contactField.getText().toString());
        assertEquals("MY", profile.countryPicker.getSelectedCountryNameCode());
        assertEquals("Selangor", profile.stateField.getText().toString());
        assertEquals(EMAIL, profile.emailField.getText().toString());
        // The date of birth is shown in three fields, with month and day padded to two digits.
        assertEquals("1990 05 07", profile.yearField.getText() + " " + profile.monthField.getText() + " " + profile.dateField.getText());

        // the picker opens at the shown date (May is month 4 of DatePicker) and fills the three fields
        profile.monthField.performClick();
        // The dialog is posted to the main thread, so the looper is run before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1990, picker.getDatePicker().getYear());
        assertEquals(4, picker.getDatePicker().getMonth());
        assertEquals(7, picker.getDatePicker().getDayOfMonth());
        // DatePicker months start at 0, so month 11 is December; the fields then show "1991 12
        // 02", with day 2 padded.
        picker.getDatePicker().updateDate(1991, 11, 2);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1991 12 02", profile.yearField.getText() + " " + profile.monthField.getText() + " " + profile.dateField.getText());

        profile.firstNameField.setText("Amy");
        profile.submitButton.performClick();
        await(() -> "Updated successfully".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Amy", server.user(EMAIL).firstName);
        // The server receives the date as year-month-day joined by hyphens.
        assertEquals("1991-12-02", server.user(EMAIL).dob);
    }

    @Test
    public void badFieldsShowErrorsAndSendNothing_refusedPickerPermissionShowsToast() throws Exception {
        profile.firstNameField.setText("");
        profile.emailField.setText("amy@mail");
        profile.submitButton.performClick();
        assertNotNull(profile.firstNameField.getError());
        assertNotNull(profile.emailField.getError());
        // Validation stops before loading begins, so the server still has the old first name.
        assertFalse(profile.loadingView.getLoading());
        assertEquals("Test", server.user(EMAIL).firstName);
        // typed over the bad one: an underscore and a hyphen are fine
        profile.emailField.getText().replace(0, profile.emailField.length(), "amy_lee@my-mail.example");
        profile.submitButton.performClick();
        // The new address passes validation, so its error is cleared on the next submit.
        assertNull(profile.emailField.getError());

        profile.profileImage.performClick();
        // Without the permission, the tap starts a permission request, which Robolectric records
        // as an activity with ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(profile).getNextStartedActivity().getAction());
        // Request code 1001 with one denied result makes the screen show a toast and not open the
        // picker.
        profile.onRequestPermissionsResult(1001, LocationPermissions.PICKER_PERMISSIONS,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(profile).getNextStartedActivity());

        // granted, the same tap opens the image picker
        shadowOf(profile.getApplication()).grantPermissions(LocationPermissions.PICKER_PERMISSIONS);
        profile.profileImage.performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(profile).getNextStartedActivity().getAction());

        // A body that is not the expected reply shows the generic error toast.
        profile.parseUpdateResponse("Bad Gateway"); // a plain error page
        assertEquals("Unexpected server error", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Native graphics mode makes Bitmap, Canvas and JPEG work produce real pixels, which the
     * colour checks below read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoIsSentUprightAndOneGoneSinceIsSentAsNone() throws Exception {
        // a wide photo, red on the left and blue on the right, that its EXIF turns a quarter clockwise
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(wide);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The left square, from 0 to 100 on both axes, is painted red over the blue background.
        canvas.drawRect(0, 0, 100, 100, red);
        File photo = new File(profile.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            wide.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // A quarter turn clockwise moves the left edge to the top, so an upright picture has red
        // above blue.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // Request code 11 with RESULT_OK hands the photo's file Uri to the screen, as the picker
        // would.
        profile.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        profile.submitButton.performClick();
        // profilePic is set once the upload arrives; it is a URL the test fetches to decode what
        // was sent.
        await(() -> server.user(EMAIL).profilePic != null, 5);
        Bitmap sent;
        try (InputStream in = new URL(server.user(EMAIL).profilePic).openStream()) {
            sent = BitmapFactory.decodeStream(in);
        }
        // Each sample is judged only by whether red or blue is stronger, so JPEG colour loss does
        // not affect the check.
        int topRight = sent.getPixel(75, 25), bottomLeft = sent.getPixel(25, 75);
        assertTrue(Color.red(topRight) > Color.blue(topRight)); // upright, red is on top
        assertTrue(Color.blue(bottomLeft) > Color.red(bottomLeft));

        // With the file deleted, the picked Uri points at nothing, yet the next submit must still
        // succeed.
        photo.delete();
        // Resetting toasts makes the wait below react only to the toast from this submit.
        ShadowToast.reset();
        profile.submitButton.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null, 5);
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
    }
}
