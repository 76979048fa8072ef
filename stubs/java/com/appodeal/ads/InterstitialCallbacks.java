// Stand-in for Appodeal's interstitial callbacks (com.appodeal.ads.InterstitialCallbacks): the
// events the stand-in Appodeal reports for an interstitial.
package com.appodeal.ads;

public interface InterstitialCallbacks {

    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialFailedToLoad();

    void onInterstitialShown();

    void onInterstitialClosed();
}
