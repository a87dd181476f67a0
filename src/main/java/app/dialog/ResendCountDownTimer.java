/*
 * Shows the resend cooldown on the controller's timerView. When it finishes, it re-enables
 * resending, hides the view and clears the controller's timer slot so that startCountdown can run
 * again.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.view.View;

public class ResendCountDownTimer extends CountDownTimer {

    public final OtpVerifyController controller;

    @Override
    public void onFinish() {
        OtpVerifyController.setCanResend(controller, true);
        OtpVerifyController.getTimerView(controller).setVisibility(View.GONE);
        OtpVerifyController.setTimer(controller, null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left, truncated by integer division: 299999 ms displays "( 299 s)".
        OtpVerifyController.getTimerView(controller).setText("( " + Math.round(millisUntilFinished / 1000) + " s)");
    }

    public ResendCountDownTimer(OtpVerifyController controller, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.controller = controller;
    }
}
