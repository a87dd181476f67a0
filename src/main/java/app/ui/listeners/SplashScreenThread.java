/*
 * Background thread that waits out the splash delay. It then sets login type 1 in the settings
 * store and opens MainActivity.
 */
package app.ui.listeners;

import android.content.Intent;

import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.Modules.SplashScreen;

public class SplashScreenThread extends Thread {
    public final SplashScreen splashScreen;

    public SplashScreenThread(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SplashScreen.getDelayMillis(splashScreen));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so an interrupted or failed sleep still moves on. CLEAR_TASK
            // with NEW_TASK empties the back stack, so back cannot return to the splash.
            SplashScreen.getSettingsStore(splashScreen).setLoginType(1);
            Intent i = new Intent(splashScreen, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            splashScreen.startActivity(i);
        }
    }
}
