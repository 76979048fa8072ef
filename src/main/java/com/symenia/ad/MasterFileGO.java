/*
 * Plain data class read from the master ad file; it holds no logic beyond its getters.
 */
package com.symenia.ad;

import com.badlogic.gdx.utils.Array;

/**
 * The master ad file: one interstitial entry per app, naming the app by package and its interval
 * between interstitials in seconds. Read and written with libGDX Json, so the fields carry the
 * JSON names.
 */
public class MasterFileGO {

    /**
     * Starts empty, so a file without the interstitial key still gives an array rather than null.
     */
    private Array<InterstitialGO> interstitial = new Array<InterstitialGO>();

    public Array<InterstitialGO> getInterstitial() {
        return interstitial;
    }

    public static class InterstitialGO {

        private String app;
        private int interstitialInterval;

        public String getApp() {
            return app;
        }

        public int getInterstitialInterval() {
            return interstitialInterval;
        }
    }
}
