/*
 * Wraps an AdService for one interstitial and one banner on the game's stage, skipping calls when
 * the service is null or disabled is true. A successful load sets a progress field to 100:
 * showProgress for the interstitial, loadProgress for the banner. A failed interstitial load
 * schedules another attempt 10 seconds later, repeating until one succeeds; a failed banner load
 * is not retried.
 */
package com.symenia.games.puzzlecollection.ads;

import com.badlogic.gdx.utils.Timer;
import com.symenia.ad.AdListener;
import com.symenia.ad.AdService;
import com.symenia.games.puzzlecollection.PuzzleGame;

public class AdHandler {

	public boolean disabled = false;
	AdService ads;
	public float loadProgress;
	public float showProgress;
	PuzzleGame game;

	public AdHandler(AdService ads, PuzzleGame game) {
		this.ads = ads;
		this.showProgress = 0;
		this.game = game;
		if (this.ads != null && !disabled) this.ads.init();
	}

	// Interstitial
	public void loadInterstitial() {
		if (this.ads != null && !disabled) {
			this.ads.loadInterstitial(new AdListener() {

				@Override
				public void onLoaded(int index, int currentFrame) {
					showProgress = 100;
				}

				@Override
				public void onFailed() {
					Timer.schedule(new Timer.Task() {
						@Override
						public void run() {
							loadInterstitial();
						}
					}, 10);
				}
			});
		}
	}

	// Banner
	public void loadBanner() {
		if (this.ads != null && !disabled) {
			this.ads.loadBanner(this.game.stage, new AdListener() {

				@Override
				public void onLoaded(int index, int currentFrame) {
					loadProgress = 100;
				}

				@Override
				public void onFailed() {
				}
			});
		}
	}

	/**
	 * When disabled, only a hide request acts, and it also removes the banner from the stage; a
	 * show request is dropped.
	 */
	public void setBannerVisible(boolean visible) {
		if (this.ads != null) {
			if (!disabled) this.ads.setVisible(visible);
			else if (disabled && !visible) {
				this.ads.setVisible(false);
				this.ads.hideBanner(this.game.stage);
			}
		}
	}

	public void hideBanner() {
		if (this.ads != null) this.ads.hideBanner(this.game.stage);
	}

	public void showBanner() {
		if (this.ads != null && !disabled) this.ads.showBanner(this.game.stage);
	}
}
