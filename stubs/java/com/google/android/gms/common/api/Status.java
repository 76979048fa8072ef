// Stand-in for Google Play services' Status (com.google.android.gms.common.api.Status): the outcome
// of one call. c() is isSuccess (a code of 0 or below), d() is getStatusCode (0 OK; the games
// codes such as 4004 snapshot conflict).
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /** isSuccess */
    public boolean c() {
        return statusCode <= 0;
    }

    /** getStatusCode */
    public int d() {
        return statusCode;
    }
}
