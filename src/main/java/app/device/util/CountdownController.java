package app.device.util;

import android.content.Context;
import android.os.CountDownTimer;

/**
 * Holds the countdown timer, its listener and context.
 */
public class CountdownController {

  /**
   * These fields are set by callers. ProgressCountdownTimer casts the listener to CountdownView.
   */
  public CountDownTimer timer;

  public CountdownListener listener;

  public Context context;

  public CountdownController(Context context) {
    this.context = context;
  }

  public interface CountdownListener {
  }
}
