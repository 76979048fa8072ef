// Stand-in for Google Play Games' entry point (com.google.android.gms.games.Games, obfuscated as
// a_2): c is API and b the games scope (for the client's builder), b(client) is signOut, and the
// fields f (Achievements), h (Leaderboards) and p (Snapshots) reach the local player's data,
// which is kept in the app's private storage.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.f;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class a_2 {

    /** API */
    public static final com.google.android.gms.common.api.a_2 c = new com.google.android.gms.common.api.a_2("Games.API");
    /** SCOPE_GAMES */
    public static final Scope b = new Scope("https://www.googleapis.com/auth/games");
    /** Achievements */
    public static final com.google.android.gms.games.achievement.b f = new com.google.android.gms.games.achievement.b();
    /** Leaderboards */
    public static final Leaderboards h = new Leaderboards();
    /** Snapshots */
    public static final com.google.android.gms.games.snapshot.c p = new com.google.android.gms.games.snapshot.c();

    private a_2() {
    }

    /**
     * signOut: ends the player's session. The local player has no account to forget, so this only
     * needs a connected client; the caller then disconnects it.
     */
    public static void b(f client) {
        // Returns nothing here, whereas Games.signOut gives a PendingResult of its Status.
        if (!client.d()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
