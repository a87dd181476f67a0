/*
 * Keeps the MainActivity it was built with, as the main toolbar's listener.
 */
package app.main.listener;

import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.Views.MainToolbar;

public class ToolbarListener implements MainToolbar.ToolbarListener {

    public final MainActivity activity;

    public ToolbarListener(MainActivity activity) {
        this.activity = activity;
    }
}
