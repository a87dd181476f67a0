/*
 * Holds the Register screen as the OtpVerifyController host, and adds no methods of its own.
 */
package app.ui.listeners;

import app.dialog.OtpVerifyController;
import com.cylavo.caoparty.Modules.Register;

public class RegisterCallbackListener implements OtpVerifyController.Host {
    public final Register register;

    public RegisterCallbackListener(Register register) {
        this.register = register;
    }
}
