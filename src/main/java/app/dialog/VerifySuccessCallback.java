/*
 * Receives the reply to the verify post whatever its status, restores the form, then lets the
 * controller parse it, so the inputs are usable again after a failed attempt.
 */
package app.dialog;

import app.model.IntStringPair;
import app.net.JsonPostClient;

public class VerifySuccessCallback implements JsonPostClient.PostResultListener {

    public final OtpVerifyController controller;

    @Override
    public void onResponse(IntStringPair res) {
        OtpVerifyController.resetInputsOf(controller);
        OtpVerifyController.handleVerifyResult(controller, res.message);
    }

    public VerifySuccessCallback(OtpVerifyController controller) {
        this.controller = controller;
    }
}
