/*
 * Reacts to the main pager settling on a page by setting the toolbar's tab and starting that tab's
 * content. Each case gets its host fragment from MainPagerAdapter and skips all work when the host
 * is null, because the adapter has not built it yet. A per-host flag makes the first visit
 * navigate the host's nav graph and lets later visits skip that. On later visits, home instead has
 * its favorites marked again through the activity's home callback.
 */
package app.main.listener;

import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import app.main.home.HomeActivityListener;
import app.main.home.HomeMainFragment;
import app.main.nearby.NearbyMainFragment;
import app.search.listeners.SearchMainFragment;
import app.wish.listeners.WishMainFragment;

import com.cylavo.caoparty.Modules.MainActivity.Fragments.Home.Home;
import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.R;

/**
 * Handles pager position changes. Only onPageSelected does work; the other two callbacks are empty.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;
    public final MainPagerAdapter pagerAdapter;

    public TabPageChangeListener(MainActivity activity, MainPagerAdapter pagerAdapter) {
        this.activity = activity;
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                MainActivity.getToolbar(activity).setTab(10);
                // The cast relies on position 0 holding a HomeMainFragment, which
                // MainPagerAdapter.getItem creates for that position.
                HomeMainFragment homeTab = (HomeMainFragment) pagerAdapter.getFragment(position);
                if (homeTab != null) {
                    // loaded is set before navigating, so later selections of this page take the
                    // else branch.
                    if (!homeTab.loaded) {
                        homeTab.loaded = true;
                        Navigation.findNavController(homeTab.view.findViewById(R.id.nav_host_fragment))
                                .navigate(R.id.navigate_home, null, null);
                    } else {
                        // The null check comes before the cast, and the cast assumes the home
                        // callback is a HomeActivityListener.
                        if (MainActivity.getHomeCallback(activity) != null) {
                            Home.markFavorites(((HomeActivityListener)MainActivity.getHomeCallback(activity)).home);
                        }
                    }
                }
                break;
            case 1:
                MainActivity.getToolbar(activity).setTab(11);
                SearchMainFragment searchTab = (SearchMainFragment) pagerAdapter.getFragment(position);
                if (searchTab != null) {
                    // Search hands navigation to its own host; this listener does not set
                    // navigated itself.
                    if (!searchTab.navigated) {
                        searchTab.navigateToSearch();
                    }
                }
                break;
            case 2:
                MainActivity.getToolbar(activity).setTab(12);
                NearbyMainFragment nearbyTab = (NearbyMainFragment) pagerAdapter.getFragment(position);
                if (nearbyTab != null) {
                    // NearbyMainFragment never sets loaded on its own, so it first becomes true
                    // here and the nearby graph is opened only once.
                    if (!nearbyTab.loaded) {
                        nearbyTab.loaded = true;
                        Navigation.findNavController(nearbyTab.view.findViewById(R.id.nav_host_fragment))
                                .navigate(R.id.navigate_nearby, null, null);
                    }
                }
                break;
            case 3:
                MainActivity.getToolbar(activity).setTab(13);
                WishMainFragment wishTab = (WishMainFragment) pagerAdapter.getFragment(position);
                if (wishTab != null) {
                    // The wish host's navigated flag decides whether its graph is opened on this
                    // visit.
                    if (!wishTab.navigated) {
                        Navigation.findNavController(wishTab.rootView.findViewById(R.id.nav_host_fragment))
                                .navigate(R.id.navigate_wish, null,null);
                    }
                }
                break;
        }
    }
}
