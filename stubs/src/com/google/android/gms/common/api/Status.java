// Stand-in (stubs/) for Google Play services' Status: a status code and, when the user can fix the
// problem, a resolution to start for a result.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status implements Result {
    private final int statusCode;
    private final PendingIntent resolution;

    public Status(int statusCode) {
        this(statusCode, null, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent resolution) {
        this.statusCode = statusCode;
        // The message is dropped here; the real Status keeps it for getStatusMessage().
        this.resolution = resolution;
    }

    public int getStatusCode() { return statusCode; }

    public boolean hasResolution() { return resolution != null; }

    public PendingIntent getResolution() { return resolution; }

    @Override public Status getStatus() { return this; }
}
