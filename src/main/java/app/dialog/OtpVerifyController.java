/*
 * Drives a six-digit code dialog: resend asks the server for a code and starts a cooldown, verify
 * posts the entered code, and skip dismisses. Each reply comes back through a callback object
 * (VerifyErrorCallback for resend, VerifySuccessCallback for verify), which re-enters through the
 * static bridge methods. ResendCountDownTimer uses the same bridges to restore canResend, clear
 * timer and update timerView. All collaborators are public fields that must be assigned before the
 * first click. RegisterDismissListener reads verified once the dialog closes.
 */
package app.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.ApiUrls;
import app.device.util.DeviceInfo;
import app.device.util.DeviceUtils;
import app.model.StringPair;
import app.net.JsonPostClient;
import app.user.UserData;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.SixDigitsInput.SixDigits;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class OtpVerifyController implements View.OnClickListener {

    public AlertDialog dialog;
    public DeviceUtils deviceUtils;

    public TextView timerView;
    public TextView phoneCodeView;
    /**
     * Non-null only while a countdown runs; startCountdown will not start another while it is set,
     * and ResendCountDownTimer.onFinish clears it.
     */
    public CountDownTimer timer;
    public Context context;
    /**
     * canResend is false for the whole countdown; verified turns true only on a success reply to
     * the verify post.
     */
    public boolean canResend, verified;
    public UserData session;
    public ApiUrls apiUrls;
    public DeviceInfo deviceInfo;
    public Button resendButton, verifyButton, skipButton;
    public View rootView;
    public SixDigits pinInput;
    public ProgressBar progressBar;
    public Host host;

    /**
     * Posts the session's phone code and contact number, with access-token and language headers,
     * to the code-request URL; the reply text goes to onResendResponse through
     * VerifyErrorCallback.
     */
    private void sendVerificationCode() {
        List<StringPair> header = new ArrayList<>();
        header.add(new StringPair("accesstoken", session.accessToken));
        header.add(new StringPair("X-localization", deviceInfo.getLanguage()));

        List<StringPair> payload = new ArrayList<>();
        payload.add(new StringPair("phone_code", session.phoneCode));
        payload.add(new StringPair("contact_number", session.contactNumber));
        payload.add(new StringPair("timezone", deviceInfo.getTimeZoneId()));
        JsonPostClient client = new JsonPostClient();
        client.sendPost(context, apiUrls.getRequestTacUrl(), header, payload);
        client.listener = new VerifyErrorCallback(this);
    }

    /**
     * On status "success" it toasts the server's display text, sets verified and dismisses the
     * dialog, which runs any dismiss listener attached to it; any other status only toasts.
     * Malformed JSON, a top-level value that is not an object, or missing keys all end in the
     * catch with a generic toast.
     */
    private void onVerifyResponse(String json) {
        try {
            JSONObject res = (JSONObject) new JSONTokener(json).nextValue();
            String status = res.getString("status");

            if (status.equals("success")) {
                String msg = res.getJSONObject("message").getString("display");
                deviceUtils.showToast(context, msg);
                verified = true;
                dialog.dismiss();
            } else {
                String msg = res.getJSONObject("message").getString("display");
                deviceUtils.showToast(context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            apiUrls.getVerifyTacUrl();
            deviceUtils.showToast(context, "Unexpected server error");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resent:
                // Ignored while a cooldown runs, so repeated taps cannot send a second request.
                if (canResend) {
                    sendVerificationCode();
                    startCountdown(300000);
                }
                break;
            case R.id.verifyBtn:
                // Only a trimmed six-character PIN is sent; for example "12345" or an empty field
                // does nothing.
                if (pinInput.getPIN().trim().length() == 6) {

                    List<StringPair> header = new ArrayList<>();
                    header.add(new StringPair("accesstoken", session.accessToken));
                    header.add(new StringPair("X-localization", deviceInfo.getLanguage()));

                    List<StringPair> payload = new ArrayList<>();
                    payload.add(new StringPair("tac", pinInput.getPIN().trim()));
                    payload.add(new StringPair("timezone", deviceInfo.getTimeZoneId()));
                    // Restores the form before the request goes out; VerifySuccessCallback
                    // restores it again when the reply arrives.
                    resetInputs();
                    JsonPostClient client = new JsonPostClient();
                    client.sendPost(context, apiUrls.getVerifyTacUrl(), header, payload);
                    client.listener = new VerifySuccessCallback(this);
                }
                break;
            case R.id.skip:
                // Closes without verifying, so verified stays false unless an earlier success
                // reply set it.
                dialog.dismiss();
                break;
        }
    }

    /**
     * Only a reply with status "error" is acted on: it shows the message and, if a wait time is
     * present, restarts the countdown with it. A "success" reply leaves the countdown from the
     * click running.
     */
    private void onResendResponse(String json) {
        try {
            JSONObject res = (JSONObject) new JSONTokener(json).nextValue();
            String status = res.getString("status");

            if (status.equals("error")) {
                String msg = res.getJSONObject("message").getString("display");
                deviceUtils.showToast(context, msg);
                String time = deviceUtils.getJsonValue(res, 3, "message", "time");
                if (!deviceUtils.isEmpty(time)) {
                    // The server gives the wait in seconds, so "120" becomes 120000 ms.
                    // Non-numeric text throws and falls to the catch. The server's wait replaces
                    // the five-minute cooldown that the click started.
                    int wait = Integer.parseInt(time) * 1000;
                    // Cancelling and clearing first is required, because startCountdown does
                    // nothing while timer is non-null.
                    if (timer != null) timer.cancel();
                    timer = null;
                    startCountdown(wait);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            apiUrls.getRequestTacUrl();
            deviceUtils.showToast(context, "Unexpected server error");
        }
    }

    /**
     * Always blocks resends, but creates a timer only if none exists; duration is in milliseconds,
     * with a tick every second.
     */
    private void startCountdown(int duration) {
        canResend = false;
        if (timer == null) {
            timerView.setVisibility(View.VISIBLE);
            timer = new ResendCountDownTimer(this, duration, 1000);
            timer.start();
        }
    }

    /**
     * Returns the form to its idle state: input enabled, skip clickable, verify button shown,
     * spinner hidden.
     */
    private void resetInputs() {
        pinInput.setEnabled(true);
        skipButton.setClickable(true);
        verifyButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Static bridges used by ResendCountDownTimer and the reply callbacks; the setters return the
     * value they just stored.
     */
    public static CountDownTimer setTimer(OtpVerifyController controller, CountDownTimer timer) {
        controller.timer = timer;
        return controller.timer;
    }

    public static void handleResendResult(OtpVerifyController controller, String response) {
        controller.onResendResponse(response);
    }

    public static boolean isVerified(OtpVerifyController controller) {
        return controller.verified;
    }

    public static boolean setCanResend(OtpVerifyController controller, boolean canResend) {
        controller.canResend = canResend;
        return controller.canResend;
    }

    public static Host getHost(OtpVerifyController controller) {
        return controller.host;
    }

    public static void handleVerifyResult(OtpVerifyController controller, String response) {
        controller.onVerifyResponse(response);
    }

    public static TextView getTimerView(OtpVerifyController controller) {
        return controller.timerView;
    }

    public static void resetInputsOf(OtpVerifyController controller) {
        controller.resetInputs();
    }

    /**
     * Carries no methods; RegisterDismissListener casts it to RegisterCallbackListener.
     */
    public interface Host {

    }

    /**
     * A new controller allows an immediate resend and starts unverified.
     */
    public OtpVerifyController() {
        canResend = true;
        verified = false;
    }
}
