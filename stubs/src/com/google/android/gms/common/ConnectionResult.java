// Stand-in (stubs/) for Google Play services' ConnectionResult: only the members the app calls.
// The stand-in client never fails to connect, so nothing here is produced by it.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    private final int statusCode;
    private final PendingIntent resolution;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public boolean hasResolution() { return statusCode != 0 && resolution != null; }

    public PendingIntent getResolution() { return resolution; }

    public int getErrorCode() { return statusCode; }
}
