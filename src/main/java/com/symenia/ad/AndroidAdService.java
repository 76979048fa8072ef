/*
 * Bridges the game's ad calls to Appodeal, hopping every Appodeal call onto the UI thread through
 * onUi. onCreate registers AdConfigLoader listeners that only log what arrives, and init starts
 * Appodeal for both ad kinds. Each load installs fresh callbacks that forward to the given
 * AdListener, or answers at once when Appodeal already holds an ad. Banner state lives in two
 * flags, visible and bannerWanted, and every change to either goes through updateBanner, which
 * shows the banner only when both are true.
 */
package com.symenia.ad;

import android.app.Activity;
import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;
import com.badlogic.gdx.f.a.h;

/**
 * Banner and interstitial through Appodeal. The banner lies over the game's view at the bottom of
 * the screen, so the stage arguments are not used. It shows while showBanner holds and setVisible
 * allows it. Appodeal calls run on the UI thread, and so do the listeners.
 */
public class AndroidAdService implements AdService {

    /** The project holds no Appodeal app key. */
    static final String APPODEAL_APP_KEY = "";

    /**
     * Context for every Appodeal call and the target of the UI-thread hop in onUi.
     */
    private final Activity activity;
    /**
     * Used only in onCreate, to register the two logging listeners.
     */
    private final AdConfigLoader config;
    /**
     * Starts true, so a showBanner call shows the banner even if setVisible was never called.
     */
    private boolean visible = true;
    /**
     * Starts false: no banner shows until showBanner is called.
     */
    private boolean bannerWanted;

    public AndroidAdService(Activity activity, AdConfigLoader config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Takes the ad config: the cached copy now, a fresh download when it lands.
     */
    public void onCreate() {
        // The master file is only logged here; the interval it carries is not read by this class.
        config.setMasterListener(new AdConfigLoader.MasterFileListener() {
            @Override
            public void onMasterFileLoaded(MasterFileGO masterFile) {
                Log.i("AdService", "master file: " + masterFile.getInterstitial().size + " interstitial entries");
            }
        });
        config.setHouseListener(new AdConfigLoader.HouseFileListener() {
            @Override
            public void onHouseFileLoaded(HouseFileGO houseFile) {
                Log.i("AdService", "house file received");
            }
        });
    }

    @Override
    public void init() {
        // Posted to the UI thread like every other Appodeal call in this class.
        onUi(new Runnable() {
            @Override
            public void run() {
                // Interstitials load when asked for, banners as soon as Appodeal starts.
                Appodeal.setAutoCache(Appodeal.INTERSTITIAL, false);
                Appodeal.initialize(activity, APPODEAL_APP_KEY, Appodeal.INTERSTITIAL | Appodeal.BANNER);
            }
        });
    }

    @Override
    public void loadInterstitial(final AdListener listener) {
        onUi(new Runnable() {
            @Override
            public void run() {
                // An interstitial already in Appodeal's cache answers at once, without replacing
                // callbacks or requesting another.
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    listener.onLoaded(0, 0);
                    return;
                }
                // Appodeal keeps one interstitial callback set, so each load replaces the previous
                // one and an earlier listener still waiting no longer hears its result.
                Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                    @Override
                    public void onInterstitialLoaded(boolean isPrecache) {
                        listener.onLoaded(0, 0);
                    }

                    @Override
                    public void onInterstitialFailedToLoad() {
                        listener.onFailed();
                    }

                    // Shown and closed events are ignored because AdService has no call that shows
                    // an interstitial.
                    @Override
                    public void onInterstitialShown() {
                    }

                    @Override
                    public void onInterstitialClosed() {
                    }
                });
                // Requests one interstitial; the outcome comes back through the callbacks
                // installed above.
                Appodeal.cache(activity, Appodeal.INTERSTITIAL);
            }
        });
    }

    @Override
    public void loadBanner(h stage, final AdListener listener) {
        onUi(new Runnable() {
            @Override
            public void run() {
                // Callbacks are installed before the isLoaded check, so they are already in place
                // when the cache request below completes.
                Appodeal.setBannerCallbacks(new BannerCallbacks() {
                    @Override
                    public void onBannerLoaded(int height, boolean isPrecache) {
                        listener.onLoaded(0, 0);
                    }

                    @Override
                    public void onBannerFailedToLoad() {
                        listener.onFailed();
                    }

                    @Override
                    public void onBannerShown() {
                    }
                });
                // A banner already cached answers at once; otherwise cache asks Appodeal for one
                // and onBannerLoaded or onBannerFailedToLoad answers.
                if (Appodeal.isLoaded(Appodeal.BANNER)) listener.onLoaded(0, 0);
                else Appodeal.cache(activity, Appodeal.BANNER);
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        // Stored first so updateBanner combines the new value with the current bannerWanted.
        this.visible = visible;
        updateBanner();
    }

    @Override
    public void hideBanner(h stage) {
        // The stage is ignored; only the flag changes, and updateBanner then hides the banner.
        bannerWanted = false;
        updateBanner();
    }

    @Override
    public void showBanner(h stage) {
        // Showing still depends on visible: after setVisible(false) this call leaves the banner
        // hidden until setVisible(true).
        bannerWanted = true;
        updateBanner();
    }

    /** Appodeal keeps its ads over a pause; onResume puts the banner back. */
    public void onPause() {
    }

    public void onResume() {
        onUi(new Runnable() {
            @Override
            public void run() {
                // Passes the activity back to Appodeal on the UI thread so the banner is restored
                // after a pause.
                Appodeal.onResume(activity, Appodeal.BANNER);
            }
        });
    }

    public void onDestroy() {
        // These calls run on the calling thread, not through onUi; both callback sets are cleared
        // so no listener is called after this.
        Appodeal.hide(activity, Appodeal.BANNER);
        Appodeal.setInterstitialCallbacks(null);
        Appodeal.setBannerCallbacks(null);
    }

    private void updateBanner() {
        // Computed on the calling thread and captured, so the posted task uses the flags as they
        // stood at this call. Example: showBanner then setVisible(false) gives true && false,
        // which hides; a later setVisible(true) gives true && true, which shows again.
        final boolean show = visible && bannerWanted;
        onUi(new Runnable() {
            @Override
            public void run() {
                // Showing names the bottom position, while hiding names the banner type as a
                // whole.
                if (show) Appodeal.show(activity, Appodeal.BANNER_BOTTOM);
                else Appodeal.hide(activity, Appodeal.BANNER);
            }
        });
    }

    private void onUi(Runnable task) {
        // Activity.runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(task);
    }
}
