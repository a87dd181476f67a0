/*
 * Keeps the Home it was built with, as the action listener for its loading view.
 */
package app.main.home;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import com.cylavo.caoparty.Views.Loading2;

public class LoadingListener implements Loading2.LoadingActionListener {

    public final Home home;

    public LoadingListener(Home home) {
        this.home = home;
    }
}
