package app.dialog;

import app.model.IntStringPair;
import app.net.JsonPostClient;

/**
 * Re-enables the inputs, then handles the verify-code response.
 */
public class VerifySuccessCallback implements JsonPostClient.PostResultListener {

    public final OtpVerifyController host;

    @Override
    public void onResponse(IntStringPair res) {
        OtpVerifyController.resetInputsOf(host);
        OtpVerifyController.handleVerifyResult(host, res.message);
    }

    public VerifySuccessCallback(OtpVerifyController host) {
        this.host = host;
    }
}
