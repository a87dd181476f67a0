/*
 * Builds the four tab host fragments for the main pager and records each one by position in a
 * SparseArray. Listeners such as TabPageChangeListener use this to look up the live host for a
 * page. The map is filled only in getItem, so getFragment returns null for a position whose
 * fragment has not been built yet.
 */
package app.main.listener;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.main.home.HomeMainFragment;
import app.main.nearby.NearbyMainFragment;
import app.search.listeners.SearchMainFragment;
import app.wish.listeners.WishMainFragment;

/**
 * Holds fragments by position.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public SparseArray<Fragment> fragments;
    public int tabCount;

    public MainPagerAdapter(Context context, FragmentManager fm, int tabCount) {
        super(fm);
        this.fragments = new SparseArray<>();
        this.tabCount = tabCount;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Pages 0 to 3 are the home, search, nearby and wish tab hosts; each is kept in fragments.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new HomeMainFragment();
                break;
            case 1:
                fragment = new SearchMainFragment();
                break;
            case 2:
                fragment = new NearbyMainFragment();
                break;
            // Every position other than 0, 1 and 2 gets a wish host, not only position 3.
            default:
                fragment = new WishMainFragment();
                break;
        }
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
