// Stand-in for Google Play services' ResultCallback (com.google.android.gms.common.api.ResultCallback,
// obfuscated as j): a(R) is onResult, called on the main thread.
package com.google.android.gms.common.api;

public interface j<R> {

    /** onResult */
    void a(R result);
}
