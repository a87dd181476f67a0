/*
 * Keeps a Home; TabPageChangeListener casts the activity's home callback to this class to reach
 * it.
 */
package app.main.home;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;

public class HomeActivityListener implements Home.HomeCallback {

    public final Home home;

    public HomeActivityListener(Home home) {
        this.home = home;
    }

}
