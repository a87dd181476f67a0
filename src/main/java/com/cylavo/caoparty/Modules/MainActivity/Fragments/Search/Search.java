/*
 * Hosts the search tab's entry screen. It inflates a layout with a search button and gives that
 * button a SearchDialogOpener bound to this fragment. A submitted search string becomes navigation
 * to the result screen, carried under the "searching" argument key.
 */
package com.cylavo.caoparty.Modules.MainActivity.Fragments.Search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.search.listeners.SearchDialogOpener;

import com.cylavo.caoparty.R;
import com.cylavo.caoparty.Views.ButtonSearch;

public class Search extends Fragment {

    public View rootView;

    public ButtonSearch buttonSearch;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_search, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // rootView is set in onCreateView, which runs before this callback, so the lookup runs on
        // the inflated layout.
        buttonSearch = rootView.findViewById(R.id.buttonSearch);
        buttonSearch.setMyClickListener(new SearchDialogOpener(this));
    }

    public final void navigateToResult(String searching) {
            Bundle bundle = new Bundle();
            bundle.putString("searching", searching);
            Navigation.findNavController(rootView).navigate(R.id.navigate_search_result, bundle, null);
    }

    /**
     * Static forwarder to navigateToResult for code that holds a Search reference.
     */
    public static void startSearch(Search search, String searching) {
        search.navigateToResult(searching);
    }
}
