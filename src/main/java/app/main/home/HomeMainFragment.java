package app.main.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cylavo.caoparty.R;

/**
 * TabPageChangeListener reads view and loaded to decide whether to navigate the nested host.
 */
public class HomeMainFragment extends Fragment {

    public View view;
    public boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached here (false) because the fragment host attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_home_main, container, false);
        // The home graph starts on Home, so the host is loaded as soon as it has a view.
        loaded = true;

        return view;
    }

}
