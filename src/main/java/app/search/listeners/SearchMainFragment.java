package app.search.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import androidx.fragment.app.Fragment;

import com.cylavo.caoparty.R;

public class SearchMainFragment extends Fragment {

    /**
     * Kept because navigateToSearch looks up the nav host inside it, so onCreateView must run
     * before any navigation.
     */
    public View rootView;
    public boolean navigated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_search_main, container, false);
        return rootView;
    }

    public void navigateToSearch() {
        // Set before navigating, so isNavigated reports true even if the navigate call throws.
        this.navigated = true;
        Navigation.findNavController(this.rootView.findViewById(R.id.nav_host_fragment)).navigate(R.id.navigate_search, null);
    }

    public boolean isNavigated() {
        return this.navigated;
    }

    /**
     * True while the nested host shows SearchResult.
     */
    public boolean hasSearchResults() {
        NavDestination destination = Navigation.findNavController(this.rootView.findViewById(R.id.nav_host_fragment)).getCurrentDestination();
        return destination != null && destination.getId() == R.id.searchResultFragment;
    }

    /**
     * Goes back from SearchResult to Search.
     */
    public void clearSearchResults() {
        Navigation.findNavController(this.rootView.findViewById(R.id.nav_host_fragment)).popBackStack();
    }

}
