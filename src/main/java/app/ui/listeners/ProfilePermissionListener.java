/*
 * Acts on a permission answer for the Profile screen. A denial shows the permission_denied text as
 * a toast through the form helper, and a grant opens the image picker.
 */
package app.ui.listeners;

import android.content.Intent;

import app.ui.activity.BasePermissionActivity;
import com.cylavo.caoparty.Modules.Profile;
import com.cylavo.caoparty.R;

public class ProfilePermissionListener implements BasePermissionActivity.PermissionResultListener {
    public final Profile profile;

    public ProfilePermissionListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onPermissionResult(boolean permissionGranted) {
        if (!permissionGranted) {
            Profile.getFormHelper(profile).showToast(profile, profile.getString(R.string.permission_denied));
        } else {
            Profile.requestImagePicker(profile);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
