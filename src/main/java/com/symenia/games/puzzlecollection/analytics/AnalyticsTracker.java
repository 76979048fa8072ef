/*
 * Turns game actions into analytics calls. The string fields hold keys that the TextBundle params
 * either resolves with get or fills with arguments through format, and the result goes to the
 * wrapped Tracker. Every path that reaches the Tracker checks it for null first, so a null tracker
 * turns tracking off, although params is still used. The upper-case and camel-case fields after
 * the utilities are second names for the same keys. The last group of methods are second names
 * that forward to the main ones.
 */
package com.symenia.games.puzzlecollection.analytics;

import com.symenia.analytics.Tracker;
import com.symenia.games.puzzlecollection.config.GameConfig.Difficulty;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.text.TextBundle;

public class AnalyticsTracker {

	// EVENTS
	public static String soundOnEvent = "analytics.event.soundon";
	/**
	 * Each event string is a key, not display text: trackMissionComplete passes it through params
	 * before sending, while sendEvent forwards whatever string it is given.
	 */
	public static String soundOffEvent = "analytics.event.soundoff";
	public static String contactEvent = "analytics.event.contact";
	public static String rateUsTitleEvent = "analytics.event.rateustitle";
	public static String rateUsGameEvent = "analytics.event.rateusgame";
	public static String resetEvent = "analytics.event.reset";
	public static String shareTitleEvent = "analytics.event.share.title";
	public static String shareGameEvent = "analytics.event.share.game";
	public static String levelCompleteEvent = "analytics.event.levelcomplete";
	public static String useHintEvent = "analytics.event.usehint";
	public static String refreshEvent = "analytics.event.refresh";
	public static String undoEvent = "analytics.event.undo";
	public static String showVipEvent = "analytics.event.showvip";
	public static String purchaseVipEvent = "analytics.event.purchasevip";
	public static String missionCompleteEvent = "analytics.event.missioncomplete";
	public static String showWelcomeDiscountEvent = "analytics.event.showwelcomediscount";
	public static String purchaseWelcomeDiscountEvent = "analytics.event.purchasewelcomediscount";
	public static String showHappyHourEvent = "analytics.event.showhappyhour";
	public static String purchaseHappyHourEvent = "analytics.event.purchasehappyhour";

	// CATEGORIES
	public static String settingsCategory = "analytics.category.settings";
	public static String socialCategory = "analytics.category.social";
	public static String levelCategory = "analytics.category.level";
	public static String purchaseCategory = "analytics.category.purchase";
	public static String missionCategory = "analytics.category.mission";

	// UTILS
	public static String emptyString = "";
	public static long zeroValue = 0;

	// The same keys under the names callers use
	public static String CATEGORY_STORE = purchaseCategory;
	/**
	 * Each alias copies the source field's value once, during class initialization. None of these
	 * fields is final, so reassigning a source later leaves its alias holding the old key.
	 * ACTION_RESET copies refreshEvent, and the settings pair copy the sound-on and sound-off
	 * keys.
	 */
	public static String CATEGORY_SOCIAL = socialCategory;
	public static String CATEGORY_GAMEPLAY = levelCategory;
	public static String ACTION_VIP_OFFER = showVipEvent;
	public static String ACTION_VIP_PURCHASE = purchaseVipEvent;
	public static String ACTION_WELCOME_DISCOUNT = showWelcomeDiscountEvent;
	public static String ACTION_WELCOME_DISCOUNT_PURCHASE = purchaseWelcomeDiscountEvent;
	public static String ACTION_HAPPY_HOUR_OFFER = showHappyHourEvent;
	public static String ACTION_HAPPY_HOUR_PURCHASE = purchaseHappyHourEvent;
	public static String ACTION_SHARE = shareGameEvent;
	public static String ACTION_RATE = rateUsGameEvent;
	public static String ACTION_UNDO = undoEvent;
	public static String ACTION_RESET = refreshEvent;
	public static String settingEnabledEvent = soundOnEvent;
	public static String settingDisabledEvent = soundOffEvent;
	public static String LABEL_DEFAULT = emptyString;
	public static String defaultLabel = emptyString;
	public static long VALUE_DEFAULT = zeroValue;
	public static long defaultValue = zeroValue;

	// SCREEN NAMES
	String titleScreen = "analytics.screen.titlescreen";
	/**
	 * Screen keys are instance fields: params.get resolves the plain ones, and params.format uses
	 * the others as patterns with the screen's arguments.
	 */
	String difficultyScreen = "analytics.screen.difficultyscreen";
	String levelSelectScreen = "analytics.screen.levelselectscreen";
	String gameScreen = "analytics.screen.gamescreen";
	String statisticsScreen = "analytics.screen.statistics";
	String storeScreen = "analytics.screen.store";
	String settingsScreen = "analytics.screen.settings";
	String quotesScreen = "analytics.screen.quotes";

	Tracker tracker;
	TextBundle params;

	/**
	 * A null tracker is accepted. init is skipped and every send path checks for null, so tracking
	 * does nothing. params is never null-checked and must be supplied.
	 */
	public AnalyticsTracker(Tracker tracker, TextBundle params) {
		super();
		this.tracker = tracker;
		this.params = params;
		if (this.tracker != null)
			this.tracker.init();
	}

	public void trackMissionComplete(int missionId) {
		// Unlike the screen methods, this resolves category and action through params before the
		// null check in sendEvent, so params is used even without a tracker. The mission id is the
		// only format argument for missionCompleteEvent.
		sendEvent(params.get(missionCategory), params.format(missionCompleteEvent, missionId), emptyString, zeroValue);
	}

	public void trackTitleScreen() {
		if (tracker != null)
			tracker.trackScreen(params.get(titleScreen));
	}

	public void trackDifficultyScreen(GameType gameType, String seriesName) {
		if (tracker != null)
			tracker.trackScreen(params.format(difficultyScreen, params.get("tracker.game." + gameType.name()), seriesName));
	}

	public void trackLevelSelectScreen(GameType gameType, String seriesName, Difficulty difficulty) {
		if (tracker != null)
			tracker.trackScreen(params.format(levelSelectScreen, params.get("tracker.game." + gameType.name()), seriesName, params.get("tracker.difficulty." + difficulty.name())));
	}

	public void trackGameScreen(GameType gameType, String seriesName, Difficulty difficulty, int levelIndex) {
	}

	public void trackStatisticsScreen() {
	}

	public void trackStoreScreen() {
	}

	public void trackSettingsScreen() {
	}

	public void trackQuotesScreen() {
	}

	// The same calls under the names callers use
	public void logGameOpened(GameType gameType, String seriesName) {
		trackDifficultyScreen(gameType, seriesName);
	}

	public void trackLevelSelect(GameType gameType, String seriesName, Difficulty difficulty) {
		trackLevelSelectScreen(gameType, seriesName, difficulty);
	}

	public void trackStoreOpened() {
		trackStoreScreen();
	}

	public void trackHintsScreen() {
		trackStoreScreen();
	}

	public void trackEvent(String category, String action, String label, long value) {
		// Category, action and label reach the tracker unchanged, so constants such as
		// CATEGORY_STORE arrive as raw keys unless the caller resolves them through params first.
		sendEvent(category, action, label, value);
	}

	public void sendEvent(String category, String action, String label, long value) {
		if (tracker != null)
			tracker.trackEvent(category, action, label, value);
	}

}
