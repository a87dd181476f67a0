/*
 * Keeps the MainActivity it was built with, as the application's states listener.
 */
package app.main.listener;

import com.cylavo.caoparty.GlobalApplication;
import com.cylavo.caoparty.Modules.MainActivity.MainActivity;

public class GlobalListener implements GlobalApplication.StatesListener {

    public final MainActivity activity;

    public GlobalListener(MainActivity activity) {
        this.activity = activity;
    }
}
