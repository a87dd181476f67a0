package app.device.util;

import android.os.CountDownTimer;

import app.client.core.CountdownView;

/**
 * Countdown before the next states request: ticks go to the listener, and the finish reaches its
 * host.
 */
public class ProgressCountdownTimer extends CountDownTimer {

  public final CountdownController owner;

  public ProgressCountdownTimer(CountdownController owner, long millisInFuture,
      long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.owner = owner;
  }

  /**
   * Ticks are dropped while no listener is set. The listener must be a CountdownView.
   */
  @Override public void onTick(long millis) {
    if (owner.listener != null) {
      ((CountdownView) owner.listener).applyTimerTick(millis);
    }
  }

  /**
   * Finish reaches the host only when both context and listener are present. Otherwise the timer
   * cancels itself.
   */
  @Override public void onFinish() {
    if (owner.context != null && owner.listener != null) {
      ((CountdownView) owner.listener).host.applyTimerFinish();
    } else {
      cancel();
    }
  }
}
