/*
 * A ViewPager that ignores touch input, so pages change only through calls such as setCurrentItem.
 * It also replaces its internal scroller so that every animated page change lasts 350
 * milliseconds.
 */
package com.cylavo.caoparty.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
        initScroller();
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Replaces the private field "mScroller" by reflection. If the lookup or set fails, the trace is
     * printed and the default scroller stays in place.
     */
    public final void initScroller() {
        // force override scroller
        try {
            Field scrollerField;

            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            scrollerField.set(this, new FixedScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false here and in onTouchEvent means the pager neither intercepts nor handles
     * touches, so swipe gestures never move it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * An inner class, so each instance holds a reference to its pager; the decelerate interpolator
     * makes scrolls ease out.
     */
    public class FixedScroller extends Scroller {

        public FixedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        /**
         * Whatever duration the pager requests is replaced, so a page change of any distance takes
         * the same 350 ms.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // fixed scroll duration
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }
}
