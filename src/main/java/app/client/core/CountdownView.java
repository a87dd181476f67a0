/*
 * Holds the application as host for the states retry countdown; as shown, a timer tick changes
 * nothing, and the remaining milliseconds go unused.
 */
package app.client.core;

import app.device.util.CountdownController;

import com.cylavo.caoparty.GlobalApplication;

/**
 * Listener of the states retry countdown: when the countdown finishes, its host requests the
 * states again.
 */
public class CountdownView implements CountdownController.CountdownListener {
    public GlobalApplication host;

    public CountdownView(GlobalApplication host) {
        this.host = host;
    }

    /**
     * Nothing shows the remaining time.
     */
    public void applyTimerTick(long millis) {
    }
}
