/*
 * Shows a centered logo while common assets load and ad objects are set up. Once loading reports
 * full progress and the minimum splash time is used up, it runs a one-time setup: it initializes
 * the skin, creates the shared click listeners that play sounds, sets up the menu layer and makes
 * the first ad requests. Then it switches to TitleScreen. The started flag keeps that setup to a
 * single frame.
 */
package com.symenia.games.puzzlecollection.level;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.ads.AdHandler;
import com.symenia.games.puzzlecollection.ads.AdTimer;
import com.symenia.games.puzzlecollection.config.GameConfig;

public class SplashScreen extends BaseScreen {

	boolean started;
	
	Color clearColor = GameConfig.swatch158;
	
	Texture logo;
	Rectangle logoBounds;
	
	float splashTime;
	
	public SplashScreen(final PuzzleGame game) {
		super(game);
		
		game.soundManager.loadCommonAssets();
		
		game.adHandler = new AdHandler(game.interstitialAds, game);
		game.adTimer = new AdTimer(game.rewardedAds, game);
		
		// Buying hints turns off both ad objects; on desktop only adHandler is also forced off.
		game.adHandler.disabled = game.settings.hasPurchasedHints();
		game.adTimer.disabled = game.settings.hasPurchasedHints();
		
		if (Gdx.app.getType() == Application.ApplicationType.Desktop)
		    game.adHandler.disabled = true;
		
		game.adHandler.showBanner();
		game.soundManager.getResolutionSuffix();
		
		game.adTimer.showBanner();
		
		// On iOS only asset loading holds the splash; elsewhere it stays at least 3 seconds.
		if (Gdx.app.getType() == Application.ApplicationType.iOS)
			splashTime = 0;
		else
			splashTime = 3;
		
		logo = new Texture(Gdx.files.b("logo"+game.soundManager.getResolutionSuffix()+".png"));
		logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Full width and 35% of the width tall, centered vertically: 720 wide gives 252 tall,
		// placed at screenHeight/2 - 126.
		logoBounds = new Rectangle(0,
				screenHeight*0.5f-screenWidth*0.35f*0.5f,
				screenWidth,
				screenWidth*0.35f);
	}
	
	@Override
	public void render(float delta) {
		Gdx.graphics.b().glClearColor(clearColor.r, clearColor.g, clearColor.b, 1);
		Gdx.graphics.b().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		
		// Passed every frame because any later setScreenWidth call hands the shared batch a
		// different matrix.
		game.batch.a(camera.combined);

		game.batch.a();
		game.batch.a(logo,
				logoBounds.c,
				logoBounds.d,
				logoBounds.e,
				logoBounds.f);
		game.batch.b();
		
		game.stage.a(delta);
		
		// Both conditions must clear. splashTime drops by delta each frame and may go below zero.
		if (game.soundManager.getProgress() < 1 || splashTime > 0) {
			game.soundManager.update();
			if (splashTime > 0)
				splashTime -= delta;
		} else {
			if (!started) {
				started = true;
				
				game.soundManager.initSkin();
				
				// Both listeners play their sound and then return the parent touchDown result;
				// LevelSelectScreen attaches menuOverlay to its back button.
				game.loadingOverlay = new ClickListener() {
					
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						game.shop.play(game.soundManager.buttonSound);
						return super.touchDown(event, x, y, pointer, button);
					}
				};
				game.menuOverlay = new ClickListener() {
					
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						game.shop.play(game.soundManager.backSound);
						return super.touchDown(event, x, y, pointer, button);
					}
				};
				
				game.menuLayer.setup(game.shop, game.soundManager.transitionPopupInSound, game.soundManager.transitionPopupOutSound);
				
				game.adHandler.loadInterstitial();
				game.adTimer.requestAd();
				
				game.setScreen(new TitleScreen(game));
			}
		}
	}
	
	@Override
	public void hide() {
		super.hide();
		
		logo.e();
	}

}
