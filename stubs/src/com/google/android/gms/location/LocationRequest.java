// Stand-in (stubs/) for Google Play services' LocationRequest: the settings the app sets on it.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * These fields start at zero here, while the real create() defaults to balanced-power priority
     * and a one-hour interval.
     */
    private int priority;
    private long interval, fastestInterval;
    private float smallestDisplacement;

    public static LocationRequest create() { return new LocationRequest(); }

    public LocationRequest setPriority(int priority) { this.priority = priority; return this; }

    public LocationRequest setInterval(long millis) { this.interval = millis; return this; }

    public LocationRequest setFastestInterval(long millis) { this.fastestInterval = millis; return this; }

    public LocationRequest setSmallestDisplacement(float meters) { this.smallestDisplacement = meters; return this; }

    public long getInterval() { return interval; }

    public float getSmallestDisplacement() { return smallestDisplacement; }
}
