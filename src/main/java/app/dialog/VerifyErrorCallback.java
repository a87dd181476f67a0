package app.dialog;

import app.model.IntStringPair;
import app.net.JsonPostClient;

/**
 * Passes the request-code response to the controller's resend handling.
 */
public class VerifyErrorCallback implements JsonPostClient.PostResultListener {

    public final OtpVerifyController host;

    @Override
    public void onResponse(IntStringPair res) {
        OtpVerifyController.handleResendResult(host, res.message);
    }

    public VerifyErrorCallback(OtpVerifyController host) {
        this.host = host;
    }
}
