/*
 * Keeps the main activity and pager adapter for the home tab's trigger events. Every handler is
 * empty, including the nearby and wishlist ones, which carry no @Override.
 */
package app.main.listener;

import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.Views.HomeTab;

public class HomeTabListener implements HomeTab.TabTriggerListener {

    public final MainActivity activity;
    public final MainPagerAdapter pagerAdapter;

    public HomeTabListener(MainActivity activity, MainPagerAdapter pagerAdapter) {
        this.activity = activity;
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void onTabUnselected() {

    }

    public void onNearbySelected() {

    }

    public void onWishlistSelected() {

    }
}
