package app.main.listener;

import android.content.Context;
import android.util.SparseArray;

import b.l.a.B;
import b.l.a.h_2;
import b.l.a.o;

/**
 * Holds fragments by position. tabCount is taken straight from mainPageTab.
 */
public class MainPagerAdapter extends B {

    public SparseArray<h_2> fragments;
    public int tabCount;

    public MainPagerAdapter(Context context, o fm, int mainPageTab) {
        super(fm);
        this.fragments = new SparseArray<>();
        this.tabCount = mainPageTab;
    }

    /**
     * Returns null for any position never put into fragments.
     */
    public h_2 getFragment(int position) {
        return fragments.get(position);
    }
}
