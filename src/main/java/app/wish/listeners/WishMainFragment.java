/*
 * Inflates the wish tab's root layout and keeps it in rootView. The navigated flag starts false,
 * and nothing shown here changes it.
 */
package app.wish.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cylavo.caoparty.R;

public class WishMainFragment extends Fragment {

    public View rootView;
    public boolean navigated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_wish_main, container, false);
        return rootView;
    }


}
