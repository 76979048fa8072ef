// Stand-in for Appodeal's banner callbacks (com.appodeal.ads.BannerCallbacks): the events the
// stand-in Appodeal reports for a banner.
package com.appodeal.ads;

public interface BannerCallbacks {

    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShown();
}
