/*
 * libGDX game that keeps the platform services from its constructor and, in create, builds the
 * shared objects that screens reach through public fields: drawing objects, a stage sized 720 by
 * BaseScreen.default_height, save data, tweens, sound, text, pools, missions and sync helpers.
 * create also registers the tween accessors, may start a cloud sync, works out the banner height
 * and safe-area insets, and shows SplashScreen last. Each frame the current screen runs unless a
 * cloud sync is in progress, while the tween manager, ad timer, cloud sync and levelSelector
 * advance by the value Gdx.b.g() returns.
 */
package com.symenia.games.puzzlecollection;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.c.e;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.graphics.glutils.r;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.symenia.ad.AdService;
import com.symenia.ad.IntervalAdService;
import com.symenia.analytics.Tracker;
import com.symenia.games.cloudsave.AchievementsService;
import com.symenia.games.listener.ValuePairListener;
import com.symenia.games.mail.MailSender;
import com.symenia.games.puzzlecollection.tween.ActorPositionAccessor;
import com.symenia.games.puzzlecollection.tween.ActorSizeAccessor;
import com.symenia.games.puzzlecollection.tween.ColorAccessor;
import com.symenia.games.puzzlecollection.tween.PointAccessor;
import com.symenia.games.puzzlecollection.tween.PositionAccessor;
import com.symenia.games.puzzlecollection.tween.RectangleAccessor;
import com.symenia.games.puzzlecollection.tween.SpritePositionAccessor;
import com.symenia.games.puzzlecollection.tween.Vector2Accessor;
import com.symenia.games.puzzlecollection.tween.WidgetPositionAccessor;
import com.symenia.games.puzzlecollection.ads.AdHandler;
import com.symenia.games.puzzlecollection.ads.AdTimer;
import com.symenia.games.puzzlecollection.analytics.AnalyticsTracker;
import com.symenia.games.puzzlecollection.assets.GameAssets;
import com.symenia.games.puzzlecollection.boost.BoostTimers;
import com.symenia.games.puzzlecollection.boxes.effects.SnowEffect;
import com.symenia.games.puzzlecollection.cloud.CloudSync;
import com.symenia.games.puzzlecollection.input.InputHandlerProvider;
import com.symenia.games.puzzlecollection.input.SafeAreaInsets;
import com.symenia.games.puzzlecollection.layout.ActorAligner;
import com.symenia.games.puzzlecollection.level.BaseScreen;
import com.symenia.games.puzzlecollection.level.SplashScreen;
import com.symenia.games.puzzlecollection.level.TitleScreen;
import com.symenia.games.puzzlecollection.missionmanager.MissionGenerator;
import com.symenia.games.puzzlecollection.pipes.go.objects.PipeObject;
import com.symenia.games.puzzlecollection.pipes.tween.PipeTweenAccessor;
import com.symenia.games.puzzlecollection.pipes_hexa.go.board.PipeGO2;
import com.symenia.games.puzzlecollection.pipes_hexa.accessor.PipeGoSerializer;
import com.symenia.games.puzzlecollection.services.PlayServicesSync;
import com.symenia.games.puzzlecollection.pool.ObjectPools;
import com.symenia.games.puzzlecollection.purchase.PurchaseManager;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.sound.SoundPlayer;
import com.symenia.games.puzzlecollection.support.SupportEmailSender;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.time.TimeFormatter;
import com.symenia.games.service.GamesService;
import com.symenia.iap.PurchaseHandler;

import java.util.Locale;
import aurelienribon.tweenengine.primitives.MutableFloat;

public class PuzzleGame extends Game {

	public Json json;
	public com.badlogic.gdx.graphics.g2d.o batch;
	public r renderer;
	public h stage;

	public GameSave settings;
	public TweenManager scheduler;

	public GameAssets soundManager;

	PurchaseHandler purchases;
	AchievementsService social;
	public m textureAtlas;

	Tracker billing;
	public MailSender mailer;
	GamesService gameServices;
	public AdService interstitialAds;
	public IntervalAdService rewardedAds;

	public TextBundle localizer;

	public ObjectPools pools;
	public ActorAligner menuLayer;
	public PurchaseManager gameController;


	public TimeFormatter screenBuilder;
	public PlayServicesSync rewardManager;
	public AnalyticsTracker achievements;
	public SoundPlayer shop;
	public CloudSync notifications;
	public AdHandler adHandler;
	public AdTimer adTimer;
	public BoostTimers levelSelector;
	public MissionGenerator missionManager;
	public SupportEmailSender inventory;
	public SnowEffect boxFactory;
	ValuePairListener feedbackSender;
	InputHandlerProvider safeAreaProvider;
	public e loadingOverlay;
	public e menuOverlay;

	public float insetTop;
	public float insetBottom;
	public float insetLeft;
	public float insetRight;
	public float adBannerHeight;
	Locale locale;

	public int pageCount;

	/**
	 * Only stores the injected services; nothing is built until create reads them, so fields such
	 * as stage and settings are null until then.
	 */
	public PuzzleGame(AdService interstitialAds, IntervalAdService rewardedAds, PurchaseHandler purchases, AchievementsService social,
					  Tracker billing, MailSender mailer, GamesService gameServices, ValuePairListener feedbackSender,
					  InputHandlerProvider safeAreaProvider, Locale locale) {
		this.purchases = purchases;
		this.social = social;
		this.billing = billing;
		this.mailer = mailer;
		this.gameServices = gameServices;
		this.interstitialAds = interstitialAds;
		this.rewardedAds = rewardedAds;
		this.feedbackSender = feedbackSender;
		this.safeAreaProvider = safeAreaProvider;
		this.locale = locale;
	}

	@Override	
	public void create () {
		Gdx.d.a(true);

		// Clears to opaque white; resume sets the same colour again.
		Gdx.b.b().glClearColor(1f, 1f, 1f, 1);

		this.batch = new o();
		this.renderer = new r();
		this.textureAtlas = new m();

		this.screenBuilder = new TimeFormatter();

		// The stage draws with the same batch the screens get and is 720 wide, the width the inset
		// scale below maps to.
		this.stage = new h(new com.badlogic.gdx.utils.c.b(720f, BaseScreen.default_height), this.batch);
		this.menuLayer = new ActorAligner(this.stage);
		this.rewardManager = new PlayServicesSync(this.social, this);
		this.json = new Json();
		this.json.setOutputType(JsonWriter.OutputType.json);

		// settings must exist before levelSelector, shop, missionManager and the login check
		// below, which all read it.
		this.settings = new GameSave();

		this.notifications = new CloudSync(this.gameServices, this);
		this.boxFactory = new SnowEffect();
		this.levelSelector = new BoostTimers(this.settings);
		this.inventory = new SupportEmailSender(this.feedbackSender);


		// Server time is requested as soon as the sync object exists, and again on every resume.
		if (this.notifications != null) this.notifications.requestServerTime();


		this.scheduler = new TweenManager();
		this.gameController = new PurchaseManager(this, this.purchases);

		this.shop = new SoundPlayer(this.settings.isSoundOn());


		//ADD tweens
		Tween.setCombinedAttributesLimit(4);

		// Each registration maps a class to the accessor the tween engine uses for tweens on that
		// class; all run before any screen exists, and the limit set just above lets one tween
		// drive up to four values.
		Tween.registerAccessor(PipeObject.class, new PipeTweenAccessor());
		Tween.registerAccessor(PipeGO2.class, new PipeGoSerializer());
		Tween.registerAccessor(com.badlogic.gdx.math.Rectangle.class, new RectangleAccessor());
		Tween.registerAccessor(Vector2.class, new Vector2Accessor());
		Tween.registerAccessor(com.badlogic.gdx.f.a.b.c.class, new ActorSizeAccessor());
		Tween.registerAccessor(Color.class, new ColorAccessor());
		Tween.registerAccessor(com.badlogic.gdx.f.a.b.e.class, new ActorPositionAccessor());
		Tween.registerAccessor(com.badlogic.gdx.math.j.class, new PositionAccessor());
		Tween.registerAccessor(l.class, new SpritePositionAccessor());
		Tween.registerAccessor(com.badlogic.gdx.math.b.class, new PointAccessor());
		Tween.registerAccessor(com.badlogic.gdx.f.a.b.h.class, new WidgetPositionAccessor());

		// MutableFloat acts as its own accessor, registered with an instance holding 1.
		Tween.registerAccessor(MutableFloat.class, new MutableFloat(1f));


		// Preallocates room for ten tweens; more can still be added.
		this.scheduler.ensureCapacity(10);
		this.soundManager = new GameAssets();


		this.localizer = new TextBundle(this.locale);
		this.pools = new ObjectPools();
		// localizer is built first because this tracker takes it, and missionManager below takes
		// this tracker.
		this.achievements = new AnalyticsTracker(this.billing, this.localizer);
		this.missionManager = new MissionGenerator(this.settings, this.achievements);


		//load Cloud data if enabled
		if (this.settings.isGameServicesAutoLogin() || this.settings.isFirstLogin()) this.rewardManager.syncCloud();
		// Cleared right after the check above, so the first-login case triggers a sync only while
		// the flag is still set.
		this.settings.setFirstLogin(false);


		this.adBannerHeight = 112.5f;
		// Example: the banner takes 112.5, but once hasPurchasedHints is true adBannerHeight is 0.
		if (this.settings.hasPurchasedHints()) this.adBannerHeight = 0;

		SafeAreaInsets safeArea = this.safeAreaProvider.getInputHandler();
		// scale the insets from screen pixels to the 720 wide viewport
		float scale = 720f / Gdx.b.c();

		// Example: if Gdx.b.c() returns 1440, scale is 0.5, so a top inset of 96 becomes 48 and a
		// left inset of 0 stays 0.
		this.insetLeft = safeArea.getLeft() * scale;
		this.insetRight = safeArea.getRight() * scale;
		this.insetTop = safeArea.getTop() * scale;
		this.insetBottom = safeArea.getBottom() * scale;

		// Set last, so the splash screen finds every shared field above already built.
		setScreen(new SplashScreen(this));
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void resume() {

		Gdx.b.b().glClearColor(1f, 1f, 1f, 1);

		// Boost timers are restored before the screen resumes; the daily reward refresh runs only
		// when notifications exists and the screen is a TitleScreen.
		if (this.levelSelector != null) this.levelSelector.restoreTimers();
		if (getScreen() != null) getScreen().resume();
		if (this.notifications != null) {
			this.notifications.requestServerTime();

			if (getScreen() != null && getScreen() instanceof TitleScreen) {
				((TitleScreen)getScreen()).updateDailyReward(true);
			}
		}
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void render () {
		// While notifications.syncing is true, super.render and so the current screen are skipped,
		// yet the four updates below still run each frame, so tweens and timers keep moving during
		// a sync.
		if (this.notifications == null || !this.notifications.syncing) super.render();


		if (this.scheduler != null) this.scheduler.update(Gdx.b.g());
		// create leaves adTimer and adHandler null; time is added only once adTimer is assigned.
		if (this.adTimer != null) this.adTimer.addTime(Gdx.b.g());
		if (this.notifications != null) this.notifications.update(Gdx.b.g());
		if (this.levelSelector != null) this.levelSelector.tick(Gdx.b.g());
	}
	
	@Override
	public void dispose () {
		super.dispose();
		// Game.dispose runs first, then the GameAssets instance is released.
		if (this.soundManager != null) this.soundManager.dispose();

	}
}
