/*
 * AdConfigLoader feeds AndroidIntervalAdService through it, which then passes the value on
 * unchanged.
 */
package com.symenia.ad;

/**
 * Receives this app's interstitial interval in seconds from the master file.
 */
public interface InterstitialListener {

    void onInterstitialIntervalLoaded(int seconds);
}
