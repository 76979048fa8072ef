// Stand-in for Google Play Games' Achievements (com.google.android.gms.games.achievement.Achievements,
// obfuscated as b) with LoadAchievementsResult (b.a_2), for the local player. The achievements are
// kept in the app's private SharedPreferences "games_achievements", per id: "<id>/type"
// (0 standard, 1 incremental), "<id>/steps" and "<id>/unlocked".
// a(client, forceReload) is load, a(client) getAchievementsIntent, a(client, id) unlock,
// a(client, id, n) increment, b(client, id, n) setSteps.
package com.google.android.gms.games.achievement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class b {

    /** load */
    public PendingResult<a_2> a(f client, boolean forceReload) {
        SharedPreferences store = store(client);
        List<Achievement> achievements = new ArrayList<Achievement>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            String key = entry.getKey();
            if (!key.endsWith("/type")) continue;
            String id = key.substring(0, key.length() - "/type".length());
            // The unlocked flag is never read back, so loaded achievements carry no unlocked
            // state, unlike Play Games achievements, which report it.
            achievements.add(new Achievement(id, store.getInt(key, 0), store.getInt(id + "/steps", 0)));
        }
        return new PendingResult<a_2>(new a_2(new Status(0), achievements));
    }

    /** getAchievementsIntent: the achievements screen, to start for a result. */
    public Intent a(f client) {
        store(client);
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }

    /** unlock */
    public void a(f client, String id) {
        SharedPreferences store = store(client);
        store.edit().putInt(id + "/type", store.getInt(id + "/type", 0)).putBoolean(id + "/unlocked", true).apply();
    }

    /** increment */
    public void a(f client, String id, int numSteps) {
        if (numSteps <= 0) throw new IllegalArgumentException("numSteps must be greater than 0");
        SharedPreferences store = store(client);
        // Any id becomes incremental here and its steps add up without a cap or an unlock, whereas
        // Play Games increments only incremental achievements, stops at their total steps and
        // unlocks them on reaching it.
        store.edit().putInt(id + "/type", 1).putInt(id + "/steps", store.getInt(id + "/steps", 0) + numSteps).apply();
    }

    /** setSteps: the steps only grow. */
    public void b(f client, String id, int numSteps) {
        if (numSteps <= 0) throw new IllegalArgumentException("numSteps must be greater than 0");
        SharedPreferences store = store(client);
        store.edit().putInt(id + "/type", 1).putInt(id + "/steps", Math.max(numSteps, store.getInt(id + "/steps", 0))).apply();
    }

    private static SharedPreferences store(f client) {
        if (!client.d()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        return client.getContext().getSharedPreferences("games_achievements", Context.MODE_PRIVATE);
    }

    /** LoadAchievementsResult: b() getStatus, c() getAchievements. */
    public static class a_2 {

        private final Status status;
        private final List<Achievement> achievements;

        a_2(Status status, List<Achievement> achievements) {
            this.status = status;
            this.achievements = achievements;
        }

        /** getStatus */
        public Status b() {
            return status;
        }

        /** getAchievements */
        public List<Achievement> c() {
            return achievements;
        }
    }
}
