// Stand-in for the Appodeal ads SDK's entry point (com.appodeal.ads.Appodeal): initialize, cache,
// show and hide as the app's ad services call them. An ad loads at once, a shown interstitial reports
// shown and then closed on the next turn of the main looper, a banner reports shown; nothing is
// drawn, nothing is fetched and nothing is paid. Each call is written to the log.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_BOTTOM = 8;

    private static final String TAG = "Appodeal";
    private static final int BANNER_HEIGHT_DP = 50;

    private static int initializedTypes;
    private static int manualCacheTypes;
    private static boolean interstitialLoaded;
    private static boolean bannerLoaded;
    private static boolean bannerShown;
    private static InterstitialCallbacks interstitialCallbacks;
    private static BannerCallbacks bannerCallbacks;

    private Appodeal() {
    }

    public static String getVersion() {
        // A fixed string here; the real SDK reports the version it was built as.
        return "2.1.7";
    }

    /** Starts the given ad types; those left on auto cache load at once. */
    public static void initialize(Activity activity, String appKey, int adTypes) {
        Log.i(TAG, "initialize " + typeName(adTypes) + " for " + activity.getPackageName());
        // appKey is ignored here, while the real SDK needs it to identify the app to Appodeal.
        initializedTypes |= adTypes;
        if ((adTypes & INTERSTITIAL) == INTERSTITIAL && (manualCacheTypes & INTERSTITIAL) == 0) cache(activity, INTERSTITIAL);
        if ((adTypes & BANNER) == BANNER && (manualCacheTypes & BANNER) == 0) cache(activity, BANNER);
    }

    /** Off: ads of these types load only on cache(). Call before initialize. */
    public static void setAutoCache(int adTypes, boolean autoCache) {
        if (autoCache) manualCacheTypes &= ~adTypes;
        else manualCacheTypes |= adTypes;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    /** Loads an ad of each given type; a type that was never initialized fails to load. */
    public static void cache(Activity activity, int adTypes) {
        if ((adTypes & INTERSTITIAL) == INTERSTITIAL) {
            if ((initializedTypes & INTERSTITIAL) != INTERSTITIAL) {
                Log.w(TAG, "interstitial failed to load: not initialized");
                if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialFailedToLoad();
            } else {
                interstitialLoaded = true;
                Log.i(TAG, "interstitial loaded");
                if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialLoaded(false);
            }
        }
        if ((adTypes & BANNER) == BANNER) {
            if ((initializedTypes & BANNER) != BANNER) {
                Log.w(TAG, "banner failed to load: not initialized");
                if (bannerCallbacks != null) bannerCallbacks.onBannerFailedToLoad();
            } else {
                bannerLoaded = true;
                Log.i(TAG, "banner loaded");
                // Every banner reports BANNER_HEIGHT_DP and false here; the real SDK reports the
                // height of the banner it loaded.
                if (bannerCallbacks != null) bannerCallbacks.onBannerLoaded(BANNER_HEIGHT_DP, false);
            }
        }
    }

    public static boolean isLoaded(int adTypes) {
        if ((adTypes & INTERSTITIAL) == INTERSTITIAL) return interstitialLoaded;
        if ((adTypes & BANNER) == BANNER) return bannerLoaded;
        return false;
    }

    /**
     * Shows a loaded interstitial or the banner; false when nothing could be shown. The interstitial
     * is used up: it reports shown now and closed on the next turn of the main looper, to the
     * callbacks set when it was shown.
     */
    public static boolean show(Activity activity, int adTypes) {
        if ((adTypes & INTERSTITIAL) == INTERSTITIAL) {
            if (!interstitialLoaded) return false;
            interstitialLoaded = false;
            final InterstitialCallbacks callbacks = interstitialCallbacks;
            Log.i(TAG, "interstitial shown");
            if (callbacks != null) callbacks.onInterstitialShown();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "interstitial closed");
                    if (callbacks != null) callbacks.onInterstitialClosed();
                    if ((manualCacheTypes & INTERSTITIAL) == 0) cache(null, INTERSTITIAL);
                }
            });
            return true;
        }
        if ((adTypes & BANNER_BOTTOM) == BANNER_BOTTOM || (adTypes & BANNER) == BANNER) {
            if ((initializedTypes & BANNER) != BANNER) return false;
            if (!bannerLoaded) cache(activity, BANNER);
            bannerShown = true;
            Log.i(TAG, "banner shown");
            if (bannerCallbacks != null) bannerCallbacks.onBannerShown();
            return true;
        }
        return false;
    }

    /** Hides the banner. */
    public static void hide(Activity activity, int adTypes) {
        if ((adTypes & BANNER) == BANNER && bannerShown) {
            bannerShown = false;
            Log.i(TAG, "banner hidden");
        }
    }

    /** Shows the banner again after the activity resumes, if it was showing. */
    public static void onResume(Activity activity, int adTypes) {
        if ((adTypes & BANNER) == BANNER && bannerShown) show(activity, BANNER_BOTTOM);
    }

    private static String typeName(int adTypes) {
        StringBuilder name = new StringBuilder();
        if ((adTypes & INTERSTITIAL) == INTERSTITIAL) name.append("interstitial ");
        if ((adTypes & BANNER) == BANNER) name.append("banner ");
        return name.toString().trim();
    }
}
