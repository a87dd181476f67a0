/*
 * When the dialog it is attached to is dismissed, whether through skip or after a success reply,
 * it saves the controller's verified flag in the user preferences. It then restarts at
 * MainActivity in a fresh task.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.ui.listeners.RegisterCallbackListener;
import app.user.UserStore;

import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.Modules.Register;

public class RegisterDismissListener implements DialogInterface.OnDismissListener {

    public final OtpVerifyController controller;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        OtpVerifyController.Host hostCallback = OtpVerifyController.getHost(controller);
        boolean verified = OtpVerifyController.isVerified(controller);
        // The host must be a RegisterCallbackListener; any other type makes this cast throw
        // ClassCastException.
        RegisterCallbackListener listener = (RegisterCallbackListener) hostCallback;
        UserStore userStore = Register.getUserStore(listener.register);
        SharedPreferences.Editor editor = userStore.prefs.edit();
        editor.putBoolean(userStore.keys[13], verified);
        editor.apply();
        Intent intent = new Intent(listener.register, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the earlier screens from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        listener.register.startActivity(intent);
    }

    public RegisterDismissListener(OtpVerifyController controller) {
        this.controller = controller;
    }
}
