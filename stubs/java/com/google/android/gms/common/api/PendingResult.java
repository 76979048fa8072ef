// Stand-in for Google Play services' PendingResult (com.google.android.gms.common.api.PendingResult):
// the result of a call to the local game services. The work is done when the call is made, so
// a() (await) returns at once, and a(j) (setResultCallback) delivers the result on the main thread.
// Unlike the real one, await does not refuse the main thread: the engine here runs its render
// thread on the main looper, where the code awaits.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** await */
    public R a() {
        return result;
    }

    /** setResultCallback */
    public void a(final j<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.a(result);
            }
        });
    }
}
