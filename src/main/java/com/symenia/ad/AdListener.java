/*
 * Callback pair through which an AdService load reports whether the requested banner or
 * interstitial arrived.
 */
package com.symenia.ad;

/**
 * Result of one ad load. index and currentFrame name the ad that loaded (0 and 0 for a single ad).
 */
public interface AdListener {

    void onLoaded(int index, int currentFrame);

    void onFailed();
}
