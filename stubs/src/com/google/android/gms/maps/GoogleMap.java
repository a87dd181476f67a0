// Stand-in (stubs/) for Google Play services maps' GoogleMap: no tiles, a plain view. It keeps its
// markers, camera, listeners and UI settings; works out the visible region from the camera's target
// and zoom (Web Mercator, the view's size or 320x480 px before layout); reports camera idle after
// each move, on the main thread; shows each marker as a small labelled view (a click is a marker
// tap: the marker-click listener, then by default the info window) and an info window through the
// InfoWindowAdapter (a click on it reaches the info-window-click listener). A click on the map's
// own view is a map click at the camera target.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

public class GoogleMap implements Marker.Host {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final FrameLayout view;
    private final LinearLayout markerLayer;
    private final FrameLayout infoWindowFrame;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private float minZoom = 2f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private Marker shownMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener cameraIdleListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(Context context) {
        view = new FrameLayout(context);
        markerLayer = new LinearLayout(context);
        markerLayer.setOrientation(LinearLayout.VERTICAL);
        infoWindowFrame = new FrameLayout(context);
        infoWindowFrame.setVisibility(View.GONE);
        view.addView(markerLayer);
        view.addView(infoWindowFrame);
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mapClickListener != null) mapClickListener.onMapClick(camera.target);
            }
        });
        infoWindowFrame.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (infoWindowClickListener != null && shownMarker != null)
                    infoWindowClickListener.onInfoWindowClick(shownMarker);
            }
        });
    }

    public UiSettings getUiSettings() { return uiSettings; }

    /**
     * The type is stored but never read; the same plain view is drawn for every type.
     */
    public void setMapType(int type) { mapType = type; }

    /**
     * The flag is only stored: no location dot or button appears and no permission is checked,
     * though the real map throws SecurityException without a location permission.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setMinZoomPreference(float zoom) { minZoom = zoom; }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        // Zoom is clamped between the minimum preference and 21 here; the real map's upper limit
        // depends on the map type and the place shown.
        camera = new CameraPosition(target, Math.min(21f, Math.max(minZoom, update.zoom)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
            }
        });
    }

    public Projection getProjection() {
        int w = view.getWidth() > 0 ? view.getWidth() : 320;
        int h = view.getHeight() > 0 ? view.getHeight() : 480;
        double worldPx = 256 * Math.pow(2, camera.zoom);
        double lngHalf = 180.0 * w / worldPx;
        double centreY = mercatorY(camera.target.latitude);
        double yHalf = Math.PI * h / worldPx;
        LatLng sw = new LatLng(latitude(centreY - yHalf), camera.target.longitude - lngHalf);
        LatLng ne = new LatLng(latitude(centreY + yHalf), camera.target.longitude + lngHalf);
        return new Projection(new VisibleRegion(new LatLngBounds(sw, ne)));
    }

    private static double mercatorY(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    private static double latitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y)) - Math.PI / 2);
    }

    public Marker addMarker(MarkerOptions options) {
        TextView label = new TextView(view.getContext());
        final Marker marker = new Marker(this, options);
        label.setText(marker.getTitle() != null ? marker.getTitle() : "marker");
        label.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A tap nobody handles only opens the info window here; by default the real map
                // also centres the camera on the marker.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker))
                    marker.showInfoWindow();
            }
        });
        markerLayer.addView(label);
        return marker;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    @Override public void showInfoWindow(Marker marker) {
        View content = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (content == null && infoWindowAdapter != null) content = infoWindowAdapter.getInfoContents(marker);
        if (content == null) {
            TextView plain = new TextView(view.getContext());
            plain.setText(marker.getTitle() + (marker.getSnippet() != null ? "\n" + marker.getSnippet() : ""));
            content = plain;
        }
        infoWindowFrame.removeAllViews();
        if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
        // The adapter's view is attached live here, while the real map draws it as an image, so
        // its own buttons and later changes have no effect there.
        infoWindowFrame.addView(content);
        infoWindowFrame.setVisibility(View.VISIBLE);
        shownMarker = marker;
    }

    @Override public void hideInfoWindow(Marker marker) {
        if (shownMarker != marker) return;
        infoWindowFrame.removeAllViews();
        infoWindowFrame.setVisibility(View.GONE);
        shownMarker = null;
    }

    @Override public boolean isInfoWindowShown(Marker marker) { return shownMarker == marker; }
}
