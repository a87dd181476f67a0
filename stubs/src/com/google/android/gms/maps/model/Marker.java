// Stand-in (stubs/) for Google Play services maps' Marker: it belongs to a GoogleMap stand-in, which
// shows it as a plain labelled view and shows its info window through the map's adapter.
package com.google.android.gms.maps.model;

public final class Marker {
    /** How the stand-in map shows and hides info windows (set by GoogleMap). */
    public interface Host {
        void showInfoWindow(Marker marker);
        void hideInfoWindow(Marker marker);
        boolean isInfoWindowShown(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public String getTitle() { return options.title; }

    public String getSnippet() { return options.snippet; }

    public void showInfoWindow() { host.showInfoWindow(this); }

    public void hideInfoWindow() { host.hideInfoWindow(this); }

    public boolean isInfoWindowShown() { return host.isInfoWindowShown(this); }
}
