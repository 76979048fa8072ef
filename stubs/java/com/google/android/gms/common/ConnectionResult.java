// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common.ConnectionResult):
// why a GoogleApiClient could not connect, and the intent that may resolve it. a() is
// hasResolution, d() is getResolution. The local client (common.api.f) never fails to connect, so
// only a caller that builds one itself reaches these.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {

    private final int statusCode;
    private final PendingIntent resolution;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    /** hasResolution */
    public boolean a() {
        return statusCode != 0 && resolution != null;
    }

    /** getResolution */
    public PendingIntent d() {
        return resolution;
    }
}
