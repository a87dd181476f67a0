// Stand-in (stubs/) for android-maps-utils' ClusterManager: no clustering; cluster() puts one marker
// on the map for each item added since (in the markers collection), and a click on such a marker
// reaches the item-click listener with its item (false = the map's default: show the info window).
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem>
        implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final MarkerManager markerManager;
    private final MarkerManager.Collection markers;
    private final List<T> pending = new ArrayList<>();
    private final Map<Marker, T> items = new HashMap<>();
    private ClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> itemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        markerManager = new MarkerManager(map);
        markers = markerManager.newCollection();
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public MarkerManager getMarkerManager() { return markerManager; }

    public MarkerManager.Collection getMarkerCollection() { return markers; }

    /**
     * Only stores the renderer, which cluster() never uses, while the real manager draws through
     * its renderer.
     */
    public void setRenderer(ClusterRenderer<T> renderer) { this.renderer = renderer; }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) { itemClickListener = listener; }

    public void addItem(T item) { pending.add(item); }

    /**
     * Adds one marker per pending item at once, with no grouping, while the real cluster() groups
     * nearby items and renders them in the background.
     */
    public void cluster() {
        for (T item : pending) {
            Marker marker = markers.addMarker(new MarkerOptions().position(item.getPosition())
                    .title(item.getTitle()).snippet(item.getSnippet()));
            items.put(marker, item);
        }
        pending.clear();
    }

    @Override public boolean onMarkerClick(Marker marker) {
        T item = items.get(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }

    /**
     * Empty, while the real manager passes the click on through its marker manager.
     */
    @Override public void onInfoWindowClick(Marker marker) { }
}
