package app.main.home;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import com.cylavo.caoparty.Views.MainToolbar;

public class HomeToolbarListener implements MainToolbar.ToolbarActionListener {

    public final Home home;

    public HomeToolbarListener(Home home) {
        this.home = home;
    }

    /**
     * A location click opens the state filter dialog. A filter click does nothing.
     */
    @Override
    public void onLocationClicked() {
        Home.showFilterDialog(home);
    }

    @Override
    public void onFilterClicked() {

    }
}
