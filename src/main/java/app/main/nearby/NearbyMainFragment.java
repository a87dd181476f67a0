/*
 * Host fragment for the nearby tab that only inflates its layout and keeps the view. loaded stays
 * false here until TabPageChangeListener first navigates the tab.
 */
package app.main.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cylavo.caoparty.R;

public class NearbyMainFragment extends Fragment {

    public View view;
    public boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nearby_main, container, false);
        return view;
    }

}
