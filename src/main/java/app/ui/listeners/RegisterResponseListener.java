/*
 * Receives the register POST result. It calls showStatus(40, null) on the loading view, then
 * passes the body, with the RegisterRequestHelper given at construction, to
 * handleRegisterResponse. The code is not checked.
 */
package app.ui.listeners;

import app.helper.RegisterRequestHelper;
import app.model.IntStringPair;
import app.net.JsonPostClient;
import com.cylavo.caoparty.Modules.Register;

public class RegisterResponseListener implements JsonPostClient.PostResultListener {
    public final Register register;
    public final RegisterRequestHelper helper;

    public RegisterResponseListener(Register register, RegisterRequestHelper helper) {
        this.register = register;
        this.helper = helper;
    }

    @Override
    public void onResponse(IntStringPair status) {
        Register.getLoadingView(register).showStatus(40, null);
        Register.handleRegisterResponse(register, status.message, helper);
    }
}
