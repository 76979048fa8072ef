/*
 * Android activity that builds the platform services, hands them to PuzzleGame and starts the
 * libGDX application with that game. Ad configuration is loaded before both ad services are built
 * around the same loader, and each ad service gets onCreate before the game is initialized. Later
 * lifecycle callbacks go to the matching services, each behind a null check. The back key goes to
 * the interval ad service first and reaches the game only when that service does not consume it.
 */
package com.symenia.games.puzzlecollection;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.symenia.ad.AdConfigLoader;
import com.symenia.ad.AndroidAdService;
import com.symenia.ad.AndroidIntervalAdService;
import com.symenia.analytics.AndroidTracker;
import com.symenia.games.cloudsave.GamesManager;
import com.symenia.games.listener.ValuePairListener;
import com.symenia.games.mail.AndroidMailSender;
import com.symenia.games.puzzlecollection.input.InputHandlerProvider;
import com.symenia.games.puzzlecollection.input.SafeAreaInsets;
import com.symenia.iap.AndroidPurchaseHandler;

import java.util.Locale;

public class AndroidLauncher extends AndroidApplication {

	/**
	 * Passed to PuzzleGame twice, as its achievements service and as its games service, so both
	 * roles share this one instance.
	 */
	GamesManager gameHelper;

	AndroidAdService bannerAds;

	AndroidPurchaseHandler purchaseManager;

	AndroidIntervalAdService adManager;

	AdConfigLoader adsSdk;

	AndroidMailSender mailer;

	AndroidTracker preferencesStore;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.t = true;

		this.purchaseManager = new AndroidPurchaseHandler(this);
		this.gameHelper = new GamesManager(this);
		this.preferencesStore = new AndroidTracker(this);
		this.mailer = new AndroidMailSender(this);
		this.adsSdk = new AdConfigLoader(this);
		// The loader reads its files here, before the two ad services below are constructed with
		// it and get onCreate.
		this.adsSdk.loadFiles();
		this.bannerAds = new AndroidAdService(this, this.adsSdk);
		this.adManager = new AndroidIntervalAdService(this, this.adsSdk);
		this.bannerAds.onCreate();
		this.adManager.onCreate();

		// Returns a new SafeAreaInsets on every call; PuzzleGame.create calls it once and scales
		// the four insets it holds.
		InputHandlerProvider safeAreaProvider = new InputHandlerProvider() {
			@Override
			public SafeAreaInsets getInputHandler() {
				return new SafeAreaInsets();
			}
		};

		ValuePairListener feedbackListener = new ValuePairListener() {
			@Override
			public void onPairReceived(String title, String address) {
				// Only the title goes through Uri.encode, so a title of Bug report becomes
				// subject=Bug%20report; the address is appended as given.
				Gdx.f.a("mailto:" + address + "?subject=" + Uri.encode(title));
			}
		};


		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The default locale is read once here; PuzzleGame builds its text bundle from it.
		this.initialize(new PuzzleGame(this.bannerAds, this.adManager, this.purchaseManager, this.gameHelper, this.preferencesStore, this.mailer, this.gameHelper, feedbackListener, safeAreaProvider, Locale.getDefault()), config);
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		if (purchaseManager != null) purchaseManager.onActivityResult(request, response, data);
		if (this.gameHelper != null) this.gameHelper.onActivityResult(request, response, data);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (this.adManager != null) this.adManager.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The games helper is stopped on pause and started again in onResume, not in onStop and
		// onStart, while the interval ad service gets both pairs.
		if (this.gameHelper != null) this.gameHelper.onStop();
		if (this.bannerAds != null) this.bannerAds.onPause();
		if (this.adManager != null) this.adManager.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (this.adManager != null) this.adManager.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.gameHelper != null) this.gameHelper.onStart();
		if (this.bannerAds != null) this.bannerAds.onResume();
		if (this.adManager != null) this.adManager.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.purchaseManager != null) this.purchaseManager.dispose();
		if (this.bannerAds != null) this.bannerAds.onDestroy();
		if (this.adManager != null) this.adManager.onDestroy();
		if (this.gameHelper != null) this.gameHelper.dismissProgressDialog();
	}

	@Override
	public void onBackPressed() {
		// A true return means the interval ad service handled back itself (AdTimer.dismiss relies
		// on this), so nothing is forwarded to the game.
		if (this.adManager != null && this.adManager.onBackPressed()) {
		}
		else {

			// Focus returns to the content view, in normal and touch mode, before the back key
			// code is passed on; it is forwarded only when Gdx.d and its d() result exist.
			this.findViewById(android.R.id.content).requestFocus();
			this.findViewById(android.R.id.content).requestFocusFromTouch();

			if (Gdx.d != null && Gdx.d.d() != null) {
				Gdx.d.d().a(Input.Keys.BACK);
			}
		}
	}
}
