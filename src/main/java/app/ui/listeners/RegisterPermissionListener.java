/*
 * Acts on a permission answer for the Register screen. A denial shows the permission_denied text
 * as a toast through the form helper, and a grant calls triggerPickImage.
 */
package app.ui.listeners;

import android.content.Intent;

import app.ui.activity.BasePermissionActivity;
import com.cylavo.caoparty.Modules.Register;
import com.cylavo.caoparty.R;

public class RegisterPermissionListener implements BasePermissionActivity.PermissionResultListener {
    public final Register register;

    public RegisterPermissionListener(Register register) {
        this.register = register;
    }

    @Override
    public void onPermissionResult(boolean permissionGranted) {
        if (!permissionGranted) {
            Register.getFormHelper(register).showToast(register, register.getString(R.string.permission_denied));
        } else {
            Register.triggerPickImage(register);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
