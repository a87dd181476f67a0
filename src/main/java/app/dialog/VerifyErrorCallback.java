/*
 * Passes the reply text of the code-request post made by sendVerificationCode to the controller's
 * resend handler.
 */
package app.dialog;

import app.model.IntStringPair;
import app.net.JsonPostClient;

public class VerifyErrorCallback implements JsonPostClient.PostResultListener {

    public final OtpVerifyController controller;

    @Override
    public void onResponse(IntStringPair res) {
        OtpVerifyController.handleResendResult(controller, res.message);
    }

    public VerifyErrorCallback(OtpVerifyController controller) {
        this.controller = controller;
    }
}
