/*
 * Ad contract used by the game: init starts the backing ad network, loads answer through
 * AdListener, and the banner follows setVisible, showBanner and hideBanner together.
 */
package com.symenia.ad;

import com.badlogic.gdx.f.a.h;

/**
 * Banner and interstitial ads as the game asks for them. Load callbacks may arrive on any thread.
 */
public interface AdService {

    void init();

    void loadInterstitial(AdListener listener);

    void loadBanner(h stage, AdListener listener);

    void setVisible(boolean visible);

    void hideBanner(h stage);

    void showBanner(h stage);
}
