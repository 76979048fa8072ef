// Stand-in for Google Analytics' entry point (com.google.android.gms.analytics.GoogleAnalytics,
// obfuscated as d): a(Context) is getInstance, a(int) is newTracker from an XML configuration.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class d {

    private static d instance;

    private final Context context;

    private d(Context context) {
        this.context = context;
    }

    /** getInstance */
    public static synchronized d a(Context context) {
        if (instance == null) instance = new d(context.getApplicationContext());
        return instance;
    }

    /**
     * newTracker(int): reads the tracker's settings (integer, bool and string entries by name, as
     * ga_trackingId, ga_sessionTimeout...) from the XML resource.
     */
    public h a(int configResId) {
        Map<String, String> settings = new LinkedHashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.TEXT && name != null) {
                    settings.put(name, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
            }
        } catch (Exception e) {
            Log.w("GoogleAnalytics", "tracker configuration not read: " + e);
        }
        Log.i("GoogleAnalytics", "new tracker " + settings);
        // Only ga_trackingId reaches the tracker; ga_sessionTimeout and the other settings are
        // logged and otherwise ignored here, while GoogleAnalytics applies them to the new
        // tracker.
        return new h(settings.get("ga_trackingId"));
    }
}
