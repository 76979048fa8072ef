/*
 * Paces interval ads: keeps at most one ad loaded, sums the deltas given to addTime, and shows the
 * loaded ad once elapsed reaches cooldown. adOpen is true from a successful load until the ad
 * closes or fails; adRequested is true from a request until a load succeeds. After a shown ad
 * closes or fails, another is requested unless one is pending.
 */
package com.symenia.games.puzzlecollection.ads;

import com.badlogic.gdx.utils.Timer;
import com.symenia.ad.AdLoadListener;
import com.symenia.ad.AdShowListener;
import com.symenia.ad.InterstitialListener;
import com.symenia.ad.IntervalAdService;
import com.symenia.games.puzzlecollection.PuzzleGame;

public class AdTimer {
	public boolean disabled = false;
	IntervalAdService rewardedAds;
	float elapsed;
	/**
	 * Starts at 300 and is replaced by the interval the service reports; it is compared directly
	 * with elapsed, in the units of addTime's deltas.
	 */
	int cooldown;
	boolean adOpen;
	PuzzleGame game;
	AdLoadListener showListener;
	AdShowListener closeListener;
	Timer.Task retryTask;
	boolean adRequested;
	// An interval ad is on screen: from its show until the service reports it closed or failed.
	boolean showing;


	public AdTimer(IntervalAdService rAds, PuzzleGame game) {
		this.rewardedAds = rAds;
		this.game = game;
		this.cooldown = 300;

		this.showListener = new AdLoadListener() {
			@Override
			public void onLoaded() {
				adOpen = true;
				adRequested = false;
			}

			@Override
			public void onFailed() {
				adOpen = false;
				// isScheduled stops repeated failures from queueing the one shared task twice;
				// adRequested stays true, so the close listener leaves the retry to this task.
				if (!retryTask.isScheduled()) Timer.schedule(retryTask, 10);
			}
		};


		this.closeListener = new AdShowListener() {
			@Override
			public void onClosed() {
				adOpen = false;
				showing = false;

				if (!adRequested) requestAd();
			}

			@Override
			public void onFailed() {
				adOpen = false;
				showing = false;

				if (!adRequested) requestAd();
			}
		};

		this.retryTask = new Timer.Task() {
			@Override
			public void run() {
				requestAd();
			}
		};

		if (this.rewardedAds != null && !disabled) {
			this.rewardedAds.init();
			this.rewardedAds.setIntervalListener(new InterstitialListener() {
				@Override
				public void onInterstitialIntervalLoaded(int cooldownSeconds) {
					cooldown = cooldownSeconds;
				}
			});
		}
	}

	public void requestAd() {
		// Skipped while an ad is loaded, so no second load starts.
		if (this.rewardedAds != null && !this.adOpen && !disabled) {
			adRequested = true;
			this.rewardedAds.load(this.showListener);
		}
	}


	public void addTime(float delta) {
		this.elapsed += delta;
	}

	public void showAdIfReady() {
		if (this.rewardedAds != null && !disabled && this.adOpen && this.elapsed >= this.cooldown) {
			showing = true;
			this.rewardedAds.show(this.closeListener);
			// elapsed restarts when the ad is shown, not when it closes: with cooldown 300 the
			// next ad may show once 300 more has been added, if one has loaded.
			this.elapsed = 0;
		}
	}

	public void hideBanner() {
		if (this.rewardedAds != null && !disabled) this.rewardedAds.hideBanner(this.game.stage);
	}

	public void showBanner() {
		if (this.rewardedAds != null && !disabled) this.rewardedAds.showBanner(this.game.stage);
	}

	public boolean isBannerShowing() {
		return this.rewardedAds != null && !disabled ? this.rewardedAds.isBannerShowing(this.game.stage) : false;
	}

	public boolean isShowing() {
		return showing;
	}

	// On back the ad service closes its own ad (the activity hands it the key first), so this only
	// stops counting the ad as on screen.
	public void dismiss() {
		showing = false;
	}

	public void pause() {
		if (this.rewardedAds != null) this.rewardedAds.pause();
	}

	public void resume() {
		if (this.rewardedAds != null) this.rewardedAds.resume();
	}
}
