// Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics.HitBuilders,
// obfuscated as e): e.d is ScreenViewBuilder, e.a_2 is EventBuilder; a() is build, giving the hit's
// parameters under their measurement protocol names.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class e {

    /** ScreenViewBuilder */
    public static class d {

        /** build */
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    /** EventBuilder */
    public static class a_2 {

        private final Map<String, String> hit = new LinkedHashMap<>();

        public a_2() {
            hit.put("&t", "event");
        }

        /** setCategory */
        public a_2 a(String category) {
            hit.put("&ec", category);
            return this;
        }

        /** setAction */
        public a_2 b(String action) {
            hit.put("&ea", action);
            return this;
        }

        /** setLabel */
        public a_2 c(String label) {
            hit.put("&el", label);
            return this;
        }

        /** build */
        public Map<String, String> a() {
            return new LinkedHashMap<>(hit);
        }
    }
}
