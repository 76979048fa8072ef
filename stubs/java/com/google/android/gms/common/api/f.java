// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api.GoogleApiClient,
// obfuscated as f) with its Builder (f.a_2), ConnectionCallbacks (f.b) and
// OnConnectionFailedListener (f.c). There is no account and no network: connecting signs in the
// device's local player, and the games calls keep their data in the app's private storage.
// b() connect (onConnected follows on the main thread), c() disconnect, d() isConnected,
// e() isConnecting.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class f {

    private final Context context;
    private final List<b> connectionCallbacks;
    private volatile boolean connected;
    private volatile boolean connecting;

    private f(Context context, List<b> connectionCallbacks) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    public Context getContext() {
        return context;
    }

    /** connect */
    public void b() {
        if (connected || connecting) return;
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!connecting) return;
                connecting = false;
                connected = true;
                for (b callbacks : new ArrayList<b>(connectionCallbacks)) callbacks.a((Bundle) null);
            }
        });
    }

    /** disconnect */
    public void c() {
        connecting = false;
        connected = false;
    }

    /** isConnected */
    public boolean d() {
        return connected;
    }

    /** isConnecting */
    public boolean e() {
        return connecting;
    }

    /** Builder */
    public static class a_2 {

        private final Context context;
        private final List<b> connectionCallbacks = new ArrayList<b>();

        public a_2(Context context) {
            this.context = context;
        }

        /** addConnectionCallbacks */
        public a_2 a(b callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /** addOnConnectionFailedListener: the local player never fails to connect. */
        public a_2 a(c listener) {
            return this;
        }

        /** addApi */
        public a_2 a(com.google.android.gms.common.api.a_2 api) {
            // The API here, and the scope in addScope, are dropped, so achievement, leaderboard
            // and snapshot calls work on any connected client, whereas GoogleApiClient serves only
            // the APIs added to its builder.
            return this;
        }

        /** addScope */
        public a_2 a(Scope scope) {
            return this;
        }

        /** build */
        public f b() {
            return new f(context, connectionCallbacks);
        }
    }

    /** ConnectionCallbacks */
    public interface b {

        /** onConnected */
        void a(Bundle connectionHint);

        /** onConnectionSuspended */
        void a(int cause);
    }

    /** OnConnectionFailedListener */
    public interface c {

        /** onConnectionFailed */
        void a(com.google.android.gms.common.ConnectionResult result);
    }
}
