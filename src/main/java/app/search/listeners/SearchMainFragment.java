package app.search.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import a.a.a.a.c_2;

import b.l.a.h_2;

import com.cylavo.caoparty.R;

public class SearchMainFragment extends h_2 {

    /**
     * Kept because navigateToSearch looks up the nav host inside it, so a() must run before any
     * navigation.
     */
    public View rootView;
    public boolean navigated = false;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_search_main, container, false);
        return rootView;
    }

    public void navigateToSearch() {
        // Set before navigating, so isNavigated reports true even if the navigate call throws.
        this.navigated = true;
        c_2.a(this.rootView.findViewById(R.id.nav_host_fragment)).a(R.id.navigate_search, null);
    }

    public boolean isNavigated() {
        return this.navigated;
    }

}
