/*
 * Mirrors every screen view and event to two analytics sinks, Firebase and the tracker object set
 * up from R.xml.global_tracker. init must run first because both fields start null. The Firebase
 * side is posted to the UI thread, while the tracker side runs on the caller's thread right away.
 * Events are logged to Firebase under one shared event name, with category, action and an optional
 * label and value.
 */
package com.symenia.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.d;
import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.h;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.symenia.tpc.puzzlecollection.R;

/**
 * Sends each screen and event both to Firebase and to the tracker built from R.xml.global_tracker.
 */
public class AndroidTracker implements Tracker {

    /**
     * Set in init; its calls run only inside UI-thread tasks.
     */
    private FirebaseAnalytics analytics;
    private h tracker;
    private Activity activity;

    public AndroidTracker(Activity _activity){
        activity = _activity;
    }

    /**
     * Must run before trackScreen or trackEvent; analytics and tracker are null until then.
     */
    @Override
    public void init() {
        // The field is set here; the local variable below, also named analytics, hides it only for
        // the rest of init.
        analytics = FirebaseAnalytics.getInstance(activity);

        d analytics = d.a(activity);
        tracker = analytics.a(R.xml.global_tracker);
    }

    @Override
    public void trackEvent(final String category, final String action, final String label, final Long value) {
        // The Firebase call runs later on the UI thread with the values passed to this call.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logEvent(category, action, label, value);
            }
        });

        // Runs at once on the caller's thread, so this send can happen before the posted Firebase
        // log; value is not passed on.
        tracker.a(new e.a_2().a(category).b(action).c(label).a());
    }

    @Override
    public void trackScreen(final String screenName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null third argument leaves the screen class to Firebase's default.
                analytics.setCurrentScreen(activity, screenName, null);
            }
        });

        // The tracker gets the screen name on the caller's thread, while Firebase's update waits
        // for the UI thread.
        tracker.a(screenName);
        tracker.a(new e.d().a());
    }

    private void logEvent(String category, String action, String label, Long value) {
        Bundle params = new Bundle();
        // Category and Action are always put, even when null.
        params.putString("Category",category);
        params.putString("Action",action);
        // Label is optional. Value is logged only when non-null and above 0, so 0 and
        // negatives are dropped.
        if(label != null){
            params.putString("Label",label);
        }
        if(value != null && value > 0){
            params.putLong("Value",value);
        }
        // Every event shares one Firebase name; only the parameters tell them apart.
        analytics.logEvent("generic_event",params);
    }
}
