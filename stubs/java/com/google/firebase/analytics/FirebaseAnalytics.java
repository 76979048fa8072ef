// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): each event and
// screen is written to the log (tag FirebaseAnalytics) instead of being sent.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final String appId;

    private FirebaseAnalytics(Context context) {
        this.appId = context.getPackageName();
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics(context.getApplicationContext());
        return instance;
    }

    /** Records the screen; screenClassOverride null means the activity's class name. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        String screenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
        Log.i(TAG, appId + " screen: " + screenName + " (" + screenClass + ")");
    }

    /** Records the event with its parameters. */
    public void logEvent(String name, Bundle params) {
        // Unlike Firebase, which checks event names and parameters against its naming and count
        // limits and drops events that break them, this stub logs any name and bundle as given.
        StringBuilder text = new StringBuilder(appId).append(" event: ").append(name).append(" {");
        if (params != null) {
            String separator = "";
            for (String key : params.keySet()) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, text.append('}').toString());
    }
}
