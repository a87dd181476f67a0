/*
 * Starts a password reset on click only when validateEmail on the ForgotPassword screen returns
 * true. Otherwise the click does nothing here.
 */
package app.ui.listeners;

import android.view.View;

import com.cylavo.caoparty.Modules.ForgotPassword;

public class ForgotPasswordClickListener implements View.OnClickListener {
    public final ForgotPassword forgotPassword;

    public ForgotPasswordClickListener(ForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    @Override
    public void onClick(View v) {
        if (forgotPassword.validateEmail()) {
            ForgotPassword.sendReset(forgotPassword);
        }
    }
}
