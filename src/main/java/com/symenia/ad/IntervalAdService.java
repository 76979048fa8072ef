/*
 * Ad contract for a throttled interstitial: load fetches one, show displays it or fails,
 * setIntervalListener reports the interval, and pause and resume follow the lifecycle.
 */
package com.symenia.ad;

import com.badlogic.gdx.f.a.h;

/**
 * An interstitial shown at most once per interval, plus the banner. The interval in seconds comes
 * from the ad config and is reported through the InterstitialListener.
 */
public interface IntervalAdService {

    void init();

    void setIntervalListener(InterstitialListener listener);

    void load(AdLoadListener listener);

    void show(AdShowListener listener);

    void hideBanner(h stage);

    void showBanner(h stage);

    boolean isBannerShowing(h stage);

    void pause();

    void resume();
}
