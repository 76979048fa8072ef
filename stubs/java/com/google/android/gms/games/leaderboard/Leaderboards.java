// Stand-in for Google Play Games' Leaderboards (com.google.android.gms.games.leaderboard.Leaderboards)
// for the local player: a(client, id) is getLeaderboardIntent, a(client, id, score) submitScore.
// The player's best score per leaderboard is kept in the app's private SharedPreferences
// "games_leaderboards", under the leaderboard's id.
package com.google.android.gms.games.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.f;

public class Leaderboards {

    /** getLeaderboardIntent: the leaderboard's screen, to start for a result. */
    public Intent a(f client, String leaderboardId) {
        store(client);
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
    }

    /** submitScore: kept when it beats the player's best. */
    public void a(f client, String leaderboardId, long score) {
        SharedPreferences store = store(client);
        // A higher score always wins here, whereas Play Games keeps the best score by each
        // leaderboard's own order, which can favour lower scores.
        if (!store.contains(leaderboardId) || store.getLong(leaderboardId, 0) < score) {
            store.edit().putLong(leaderboardId, score).apply();
        }
    }

    private static SharedPreferences store(f client) {
        if (!client.d()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        return client.getContext().getSharedPreferences("games_leaderboards", Context.MODE_PRIVATE);
    }
}
