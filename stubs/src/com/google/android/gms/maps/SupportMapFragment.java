// Stand-in (stubs/) for Google Play services maps' SupportMapFragment: a real androidx Fragment whose
// view is the GoogleMap stand-in's plain view; getMapAsync hands that map to the callback later on
// the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    private GoogleMap map() {
        if (map == null) map = new GoogleMap(requireContext());
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = map().view;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        // This works from any thread here; the real getMapAsync throws IllegalStateException
        // unless it is called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                callback.onMapReady(map());
            }
        });
    }
}
