package app.dialog;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Resend cooldown. It shows the remaining seconds each second, then re-enables resend.
 */
public class ResendCountDownTimer extends CountDownTimer {

    public final OtpVerifyController host;

    @Override
    public void onFinish() {
        OtpVerifyController.setCanResend(host, true);
        OtpVerifyController.getTimerView(host).setVisibility(View.GONE);
        // Clearing the timer lets startCountdown create a new one later.
        OtpVerifyController.setTimer(host, null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, so 299500 ms shows as "( 299 s)".
        OtpVerifyController.getTimerView(host).setText("( " + Math.round(millisUntilFinished / 1000) + " s)");
    }

    public ResendCountDownTimer(OtpVerifyController host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }
}
