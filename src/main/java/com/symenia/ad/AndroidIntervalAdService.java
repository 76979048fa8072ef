/*
 * Shows an Appodeal interstitial no more often than a configured interval allows, and drives the
 * bottom banner. The interval flows from AdConfigLoader through onCreate's listener onto the UI
 * thread, into intervalSeconds, and on to whichever InterstitialListener the game set. Load and
 * show store their one pending listener in a field; a single shared callbacks object reads and
 * clears those fields when Appodeal reports. Every piece of state is read and written inside onUi
 * tasks, so the checks in show, the shown timestamp and the listeners never race one another.
 */
package com.symenia.ad;

import android.app.Activity;
import android.os.SystemClock;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.badlogic.gdx.f.a.h;

/**
 * An Appodeal interstitial shown at most once per interval, and the banner. The interval is this
 * app's entry in the master file, which AdConfigLoader hands over (the cached copy at once, a fresh
 * download when it lands); it is passed on to the interval listener. Appodeal calls run on the UI
 * thread, and so do the listeners. The banner lies over the game's view, so the stage arguments
 * are not used.
 */
public class AndroidIntervalAdService implements IntervalAdService {

    /** Used until the ad config gives this app's interval. */
    static final int DEFAULT_INTERVAL_SECONDS = 300;

    private final Activity activity;
    private final AdConfigLoader config;
    /**
     * Milliseconds are derived from this in show; it is replaced only by a value from the config.
     */
    private int intervalSeconds = DEFAULT_INTERVAL_SECONDS;
    /**
     * Separates the default from a config value, so setIntervalListener replays only an interval
     * that really arrived.
     */
    private boolean intervalKnown;
    /**
     * Receives every interval the config delivers after it is set, and the known one at once when
     * set.
     */
    private InterstitialListener intervalListener;
    /**
     * At most one pending load; the callbacks clear it before calling, so each load hears exactly
     * one result.
     */
    private AdLoadListener loadListener;
    /**
     * At most one pending show, cleared by onInterstitialClosed or by a failed Appodeal.show.
     */
    private AdShowListener showListener;
    /**
     * True from onInterstitialShown to onInterstitialClosed; while set, show fails and
     * onBackPressed returns true.
     */
    private boolean adOpen;
    /**
     * Until the first ad is shown there is no timestamp, so the interval check is skipped and the
     * first ad may show at once.
     */
    private boolean shownBefore;
    /**
     * SystemClock.elapsedRealtime in milliseconds, which keeps counting during sleep and ignores
     * wall-clock changes.
     */
    private long lastShownAt;
    /**
     * Holds the boolean Appodeal.show returned for the banner; isBannerShowing returns it without
     * asking Appodeal, so it changes only once a queued showBanner or hideBanner task has run.
     */
    private boolean bannerShowing;

    /**
     * One shared instance, installed again before every cache and show because Appodeal keeps only
     * the latest callback set.
     */
    private final InterstitialCallbacks callbacks = new InterstitialCallbacks() {
        @Override
        public void onInterstitialLoaded(boolean isPrecache) {
            // The field is read and cleared before calling, so a listener that starts a new load
            // from inside onLoaded keeps its new pending listener instead of having it erased.
            AdLoadListener listener = loadListener;
            loadListener = null;
            if (listener != null) listener.onLoaded();
        }

        @Override
        public void onInterstitialFailedToLoad() {
            AdLoadListener listener = loadListener;
            loadListener = null;
            if (listener != null) listener.onFailed();
        }

        @Override
        public void onInterstitialShown() {
            // The interval counts from the moment an ad is shown, not from when it closes.
            adOpen = true;
            shownBefore = true;
            lastShownAt = SystemClock.elapsedRealtime();
        }

        @Override
        public void onInterstitialClosed() {
            // Cleared before notifying, so a listener that calls show from onClosed is not blocked
            // by adOpen.
            adOpen = false;
            AdShowListener listener = showListener;
            showListener = null;
            if (listener != null) listener.onClosed();
        }
    };

    public AndroidIntervalAdService(Activity activity, AdConfigLoader config) {
        this.activity = activity;
        this.config = config;
    }

    public void onCreate() {
        // Registered on the config loader so both the cached and the downloaded interval reach
        // this service.
        config.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialIntervalLoaded(final int seconds) {
                // The loader calls from its download thread.
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        // Written on the UI thread, where show reads it, so a later show uses the
                        // new interval.
                        intervalSeconds = seconds;
                        intervalKnown = true;
                        // Forwarded unchanged to the game's listener, if one is set.
                        if (intervalListener != null) intervalListener.onInterstitialIntervalLoaded(seconds);
                    }
                });
            }
        });
    }

    @Override
    public void init() {
        onUi(new Runnable() {
            @Override
            public void run() {
                // With auto caching off, an interstitial is fetched only when load asks for one.
                Appodeal.setAutoCache(Appodeal.INTERSTITIAL, false);
                // Uses the same key constant as AndroidAdService, so both services start Appodeal
                // alike.
                Appodeal.initialize(activity, AndroidAdService.APPODEAL_APP_KEY, Appodeal.INTERSTITIAL | Appodeal.BANNER);
            }
        });
    }

    /** A listener set after the interval is known hears it at once. */
    @Override
    public void setIntervalListener(final InterstitialListener listener) {
        // The assignment and replay run on the UI thread, in the same order as interval updates.
        onUi(new Runnable() {
            @Override
            public void run() {
                intervalListener = listener;
                // Replays the known interval so a listener set late still learns it; a null
                // listener clears the field.
                if (intervalKnown && listener != null) listener.onInterstitialIntervalLoaded(intervalSeconds);
            }
        });
    }

    @Override
    public void load(final AdLoadListener listener) {
        onUi(new Runnable() {
            @Override
            public void run() {
                // An already cached interstitial answers at once, leaving any pending listener and
                // the callbacks untouched.
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    listener.onLoaded();
                    return;
                }
                // Replaces any pending listener, so an earlier load still waiting never hears its
                // result.
                loadListener = listener;
                Appodeal.setInterstitialCallbacks(callbacks);
                Appodeal.cache(activity, Appodeal.INTERSTITIAL);
            }
        });
    }

    /**
     * Fails, showing nothing, while an ad is open, before the interval has passed since the last one
     * was shown, or with no ad loaded.
     */
    @Override
    public void show(final AdShowListener listener) {
        onUi(new Runnable() {
            @Override
            public void run() {
                // The multiplication is done in long, so a large interval cannot overflow int.
                // Example: interval 300 gives 300000 ms; shown at 1000000 and now 1200000, the gap
                // is 200000, which is below the limit, so the call fails; at 1300000 the gap
                // equals 300000 and the call goes ahead.
                boolean tooSoon = shownBefore && SystemClock.elapsedRealtime() - lastShownAt < intervalSeconds * 1000L;
                // Any one of the three conditions fails the call at once, with no listener stored.
                if (adOpen || tooSoon || !Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    listener.onFailed();
                    return;
                }
                // Stored before Appodeal.show, so onInterstitialClosed finds it even if Appodeal
                // reports synchronously.
                showListener = listener;
                Appodeal.setInterstitialCallbacks(callbacks);
                // When Appodeal refuses to show, the listener is cleared and told at once, so a
                // later close cannot call it.
                if (!Appodeal.show(activity, Appodeal.INTERSTITIAL)) {
                    showListener = null;
                    listener.onFailed();
                }
            }
        });
    }

    @Override
    public void hideBanner(h stage) {
        onUi(new Runnable() {
            @Override
            public void run() {
                Appodeal.hide(activity, Appodeal.BANNER);
                // The flag is cleared only after the hide call, on the UI thread.
                bannerShowing = false;
            }
        });
    }

    @Override
    public void showBanner(h stage) {
        onUi(new Runnable() {
            @Override
            public void run() {
                // Records what Appodeal.show returned, so a refused banner leaves the flag false.
                bannerShowing = Appodeal.show(activity, Appodeal.BANNER_BOTTOM);
            }
        });
    }

    @Override
    public boolean isBannerShowing(h stage) {
        // Returns the value cached by the last showBanner or hideBanner task; the stage is
        // ignored.
        return bannerShowing;
    }

    @Override
    public void pause() {
        // Maps the IntervalAdService lifecycle call onto the activity hook, which does nothing.
        onPause();
    }

    @Override
    public void resume() {
        // Maps onto onResume, which hands the activity back to Appodeal for the banner.
        onResume();
    }

    /** Appodeal needs no call when the activity starts or stops. */
    public void onStart() {
    }

    public void onStop() {
    }

    /** Appodeal keeps its ads over a pause; onResume puts the banner back. */
    public void onPause() {
    }

    public void onResume() {
        onUi(new Runnable() {
            @Override
            public void run() {
                Appodeal.onResume(activity, Appodeal.BANNER);
            }
        });
    }

    public void onDestroy() {
        // With the listener fields cleared, the shared callbacks find no listener to call for
        // load, show or close.
        intervalListener = null;
        loadListener = null;
        showListener = null;
        Appodeal.setInterstitialCallbacks(null);
    }

    /** True while an interstitial is open: the back press is the ad's. */
    public boolean onBackPressed() {
        return adOpen;
    }

    private void onUi(Runnable task) {
        // Runs the task at once when already on the UI thread and posts it otherwise.
        activity.runOnUiThread(task);
    }
}
