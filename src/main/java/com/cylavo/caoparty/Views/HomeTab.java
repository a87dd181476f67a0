/*
 * Draws a four-button bottom tab bar. On each tap it tints the three unselected icons gray, clears
 * the tint on the chosen one and jumps the attached ViewPager to the matching page with no
 * animation. After switching, it reaches into the HomeTabListener set as tab listener to update
 * the main toolbar or the search fragment, or to call its nearby and wishlist hooks. Pages 0 to 3
 * map to home, search, nearby and wishlist, and selectTab uses the same numbering.
 * setupWithViewPager must be called before any tap or selectTab call, since onClick uses viewPager
 * without a null check.
 */
package com.cylavo.caoparty.Views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewpager.widget.ViewPager;

import app.main.listener.HomeTabListener;
import app.search.listeners.SearchMainFragment;

import com.cylavo.caoparty.Modules.MainActivity.MainActivity;
import com.cylavo.caoparty.R;

public class HomeTab extends ConstraintLayout implements View.OnClickListener {
    public View view;
    public ImageButton homeButton;
    public ImageButton searchButton;
    public ImageButton nearbyButton;
    public ImageButton wishlistButton;
    /**
     * Must be a HomeTabListener, since onClick casts it to that type before using it.
     */
    public TabTriggerListener tabListener;
    /**
     * Opaque mid gray. Field initializers run once the super constructor returns and before
     * initViews, so the color is ready when initViews applies it.
     */
    public int inactiveColor = Color.argb(255, 128, 128, 128);
    public ViewPager viewPager;

    public HomeTab(Context context) {
        super(context);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_home_tab, this, true);
        initViews();
    }

    public HomeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_home_tab, this, true);
        initViews();
    }

    public HomeTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_home_tab, this, true);
        initViews();
    }

    public final void initViews() {
        homeButton = view.findViewById(R.id.home);
        searchButton = view.findViewById(R.id.search);
        nearbyButton = view.findViewById(R.id.nearby);
        wishlistButton = view.findViewById(R.id.wishlist);

        homeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        nearbyButton.setOnClickListener(this);
        wishlistButton.setOnClickListener(this);

        // Starts with home shown as selected; the pager itself is not touched here, since it is
        // not attached yet.
        homeButton.setColorFilter(null);
        searchButton.setColorFilter(inactiveColor);
        nearbyButton.setColorFilter(inactiveColor);
        wishlistButton.setColorFilter(inactiveColor);
    }

    /**
     * Goes through performClick so a programmatic switch runs the same tinting, paging and
     * listener logic as a tap; values outside 0 to 3 do nothing. For example, selectTab(2) tints
     * home, search and wishlist gray and moves the pager to page 2.
     */
    public void selectTab(int tab) {
        switch (tab) {
            case 0:
                homeButton.performClick();
                break;
            case 1:
                searchButton.performClick();
                break;
            case 2:
                nearbyButton.performClick();
                break;
            case 3:
                wishlistButton.performClick();
                break;
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTabTriggerListener(TabTriggerListener callback) {
        tabListener = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                // update color filter
                homeButton.setColorFilter(null);
                searchButton.setColorFilter(inactiveColor);
                nearbyButton.setColorFilter(inactiveColor);
                wishlistButton.setColorFilter(inactiveColor);

                viewPager.setCurrentItem(0, false);
                if (tabListener != null) {
                    HomeTabListener homeListener = (HomeTabListener) tabListener;
                    // The location button is only requested once the states are loaded.
                    // MainToolbar also ignores this unless its current tab is 10.
                    if (homeListener.activity.application.states.size() != 0)
                        MainActivity.getToolbar(homeListener.activity).setLocationVisible(true);
                }
                break;
            case R.id.search:
                homeButton.setColorFilter(inactiveColor);
                searchButton.setColorFilter(null);
                nearbyButton.setColorFilter(inactiveColor);
                wishlistButton.setColorFilter(inactiveColor);

                viewPager.setCurrentItem(1, false);
                if (tabListener != null) {
                    HomeTabListener homeListener = (HomeTabListener) tabListener;
                    // getFragment(1) can return null, which the next check handles. Example:
                    // tapping search while the search fragment holds results clears them and sets
                    // the main toolbar to tab 11, which shows the menu and title without the line.
                    SearchMainFragment searchFragment = (SearchMainFragment) homeListener.pagerAdapter.getFragment(1);
                    if (searchFragment != null && searchFragment.hasSearchResults()) {
                        searchFragment.clearSearchResults();
                        MainActivity.getToolbar(homeListener.activity).setTab(11);
                    }
                }
                break;
            case R.id.nearby:
                homeButton.setColorFilter(inactiveColor);
                searchButton.setColorFilter(inactiveColor);
                nearbyButton.setColorFilter(null);
                wishlistButton.setColorFilter(inactiveColor);

                viewPager.setCurrentItem(2, false);
                if (tabListener != null)
                    ((HomeTabListener) tabListener).onNearbySelected();
                break;
            case R.id.wishlist:
                homeButton.setColorFilter(inactiveColor);
                searchButton.setColorFilter(inactiveColor);
                nearbyButton.setColorFilter(inactiveColor);
                wishlistButton.setColorFilter(null);

                viewPager.setCurrentItem(3, false);
                if (tabListener != null)
                    ((HomeTabListener) tabListener).onWishlistSelected();
                break;
        }
    }

    public interface TabTriggerListener {
        void onTabSelected();

        void onTabUnselected();
    }
}
