// Stand-in (stubs/) for Google Play services maps' UiSettings: keeps the options the app sets.
package com.google.android.gms.maps;

/**
 * Setters only store the flags, while the real class shows or hides the map's controls.
 */
public final class UiSettings {
    private boolean zoomControls, compass = true, myLocationButton = true;

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public void setCompassEnabled(boolean enabled) { compass = enabled; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
}
