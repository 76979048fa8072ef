// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker, obfuscated as
// h): a(String) is setScreenName, a(Map) is send. Each hit is written to the log instead of being
// sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class h {

    private final String trackingId;
    private String screenName;

    h(String trackingId) {
        this.trackingId = trackingId;
    }

    /** setScreenName: sent with every later hit as &cd. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** send: one hit of the given parameters. */
    public void a(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        if (trackingId != null) hit.put("&tid", trackingId);
        if (screenName != null) hit.put("&cd", screenName);
        hit.putAll(params);
        Log.i("GoogleAnalytics", "hit " + hit);
    }
}
