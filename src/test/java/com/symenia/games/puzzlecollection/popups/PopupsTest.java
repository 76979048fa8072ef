package com.symenia.games.puzzlecollection.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.b.a_2;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.hud.GameHud;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.level.TitleScreen;
import com.symenia.games.puzzlecollection.pipes.board.PipeBoard;
import com.symenia.games.puzzlecollection.pipes.go.objects.PipeObject;
import com.symenia.games.puzzlecollection.pipes.screen.GameScreen;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.ui.widgets.PurchaseButton;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The popups as a user meets them: levels are pipes levels opened as the level select opens them,
 * buttons are tapped at the pixels the stage draws them at.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.symenia.games.puzzlecollection", Context.MODE_PRIVATE);
	}

	private void start() throws Exception {
		activity = Play.launch();
		assertTrue(Play.waitForTitle(activity, 30));
		game = (PuzzleGame) Play.game(activity);
	}

	private void open(int level) {
		game.soundManager.loadGameAssets(GameType.pipes);
		for (int i = 0; i < 100 && game.soundManager.getProgress() < 1; i++) {
			game.soundManager.update();
		}
		game.soundManager.assignGameAssets(GameType.pipes);
		game.settings.getLevelState("pipes", "easy");
		screen = new GameScreen(game, "pipes", "easy", level, true, false);
		game.setScreen(screen);
		Play.run(1.5f);
	}

	/** Solves the tutorial level, easy 1: one tap on each pipe in file order. */
	private void solveFirstLevel() throws Exception {
		open(1);
		PipeBoard board = (PipeBoard) field(screen, GameScreen.class, "gameLogic");
		for (PipeObject pipe : board.pipes) {
			Vector3 point = screen.camera.project(new Vector3(board.boardBounds.c + pipe.getGridX() + 0.5f, board.boardBounds.d + pipe.getGridY() + 0.5f, 0));
			Play.tap(activity, point.a, Gdx.graphics.getHeight() - point.b);
		}
		Play.run(2);
	}

	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private b_2 popup(String name) throws Exception {
		return (b_2) field(screen, LevelScreen.class, name);
	}

	private static b_2 find(b_2 actor, String text) {
		if (actor instanceof h && ((h) actor).getText().toString().equals(text)) return actor;
		if (actor instanceof e) {
			for (b_2 child : ((e) actor).getChildren()) {
				b_2 found = find(child, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static boolean contains(b_2 actor, String part) {
		if (actor instanceof h && ((h) actor).getText().toString().contains(part)) return true;
		if (actor instanceof e) {
			for (b_2 child : ((e) actor).getChildren()) {
				if (contains(child, part)) return true;
			}
		}
		return false;
	}

	private static b_2 first(b_2 actor, Class<?> type) {
		if (type.isInstance(actor)) return actor;
		if (actor instanceof e) {
			for (b_2 child : ((e) actor).getChildren()) {
				b_2 found = first(child, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The title's button drawn in the named style. */
	private a_2 button(b_2 actor, String style) {
		if (actor instanceof a_2 && ((a_2) actor).getStyle() == game.soundManager.skin.get(style, ((a_2) actor).getStyle().getClass())) return (a_2) actor;
		if (actor instanceof e) {
			for (b_2 child : ((e) actor).getChildren()) {
				a_2 found = button(child, style);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Taps the middle of an actor, at the screen pixel its stage draws it at. */
	private void tap(b_2 actor) {
		assertNotNull(actor);
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Vector3 s = actor.getStage().getCamera().project(new Vector3(p.x, p.y, 0));
		Play.tap(activity, s.a, Gdx.graphics.getHeight() - s.b);
		Play.run(1);
	}

	/** Claims the daily reward the title offers at start, with the Claim button of its popup. */
	private void claimDailyReward() {
		Play.run(0.5f);
		Play.tap(activity, 360, 862);
		Play.run(0.5f);
	}

	/** Claims the daily reward offered at start, then opens the title's settings. */
	private SettingsPopup openSettings() throws Exception {
		claimDailyReward();
		tap(button(game.stage.getRoot(), "button_title_settings"));
		SettingsPopup settings = (SettingsPopup) field(game.getScreen(), TitleScreen.class, "settingsDialog");
		assertTrue(settings.hasParent());
		return settings;
	}

	@Test
	public void completingALevelSavesItAndShowsTheLevelCompletePopupWithThePoints() throws Exception {
		start();
		long points = game.settings.totalPoints;
		solveFirstLevel();
		assertEquals('1', new GameSave().getLevelState("pipes", "easy").charAt(0));
		assertEquals(points + 5, game.settings.totalPoints);
		b_2 complete = popup("levelCompletePopup");
		assertTrue(complete.hasParent());
		assertEquals(points + 5, (long) field(complete, LevelCompletePopup.class, "targetExp"));
	}

	@Test
	public void crossingALevelThresholdShowsTheLevelUpQuote() throws Exception {
		// two easy pipes levels solved: 10 points, the first level makes it 15, player level 2
		prefs().edit().putBoolean("migrate_new_save_data", true).putString("completed_levels_pipes", "easy:011;").commit();
		start();
		assertEquals(1, game.settings.level);
		solveFirstLevel();
		Play.run(5);
		assertEquals(2, game.settings.level);
		b_2 levelUp = popup("levelUpPopup");
		assertTrue(levelUp.hasParent());
		assertTrue(contains(levelUp, game.localizer.getQuote(2).getText()));
	}

	@Test
	public void aHintIsSpentAndUsedAndWithNoneLeftTheNoMoreHintsPopupOpens() throws Exception {
		// five free hints, four used
		prefs().edit().putBoolean("migrate_new_save_data", true).putInt("used_hints", 4).commit();
		start();
		assertEquals(1, game.settings.getHints());
		open(2);
		PipeBoard board = (PipeBoard) field(screen, GameScreen.class, "gameLogic");
		b_2 hint = (b_2) field(screen.hud, GameHud.class, "hintButton");
		tap(hint);
		b_2 useHint = popup("useHintPopup");
		assertTrue(useHint.hasParent());
		tap(find(useHint, game.localizer.get("usehintpopup.yes")));
		assertEquals(0, game.settings.getHints());
		int powered = 0;
		for (PipeObject pipe : board.pipes) {
			if (pipe.isPowered()) powered++;
		}
		assertEquals("useClue locked one pipe", 1, powered);
		Play.run(1);
		tap(hint);
		assertFalse(useHint.hasParent());
		assertTrue(popup("noMoreHintsPopup").hasParent());
	}

	@Test
	public void theDailyRewardIsClaimedOncePerServerDay() throws Exception {
		start();
		int hints = game.settings.getHints();
		b_2 dialog = (b_2) field(game.getScreen(), TitleScreen.class, "dailyRewardDialog");
		claimDailyReward();
		int claimed = game.settings.getHints();
		assertTrue(claimed > hints);
		assertFalse(dialog.hasParent());
		// the day is taken: the title's button shows the countdown and opens nothing
		assertTrue(((b_2) field(game.getScreen(), TitleScreen.class, "dailyRewardGroup")).isVisible());
		tap((b_2) field(game.getScreen(), TitleScreen.class, "dailyRewardButton"));
		assertFalse(dialog.hasParent());
		Play.tap(activity, 360, 862);
		assertEquals(claimed, game.settings.getHints());
	}

	@Test
	public void fromTheSecondWeekTheCalendarMarksTheDayWithinTheWeek() throws Exception {
		// a week of claims up to yesterday (the title's day count: server time in local time)
		java.util.TimeZone zone = java.util.Calendar.getInstance().getTimeZone();
		long today = (System.currentTimeMillis() + zone.getRawOffset() + zone.getDSTSavings()) / 86400000L;
		prefs().edit().putBoolean("migrate_new_save_data", true).putLong("reward_day", today - 1).putInt("consecutive_days", 7).commit();
		start();
		Play.run(0.5f);
		DailyRewardPopup dialog = (DailyRewardPopup) field(game.getScreen(), TitleScreen.class, "dailyRewardDialog");
		assertTrue(dialog.hasParent());
		// the ninth day in a row is day 2 of the week: day 1 obtained, day 2 current, day 3 to come
		assertEquals(dialog.obtainedBackground, dialog.day1Cell.getBackground());
		assertEquals(dialog.currentBackground, dialog.day2Cell.getBackground());
		assertEquals(dialog.futureBackground, dialog.day3Cell.getBackground());
	}

	@Test
	public void soundOffIsSaved() throws Exception {
		start();
		assertTrue(game.settings.isSoundOn());
		tap(openSettings().soundButton);
		assertFalse(new GameSave().isSoundOn());
	}

	@Test
	public void resetProgressClearsTheSave() throws Exception {
		prefs().edit().putBoolean("migrate_new_save_data", true).putString("completed_levels_pipes", "easy:011;").commit();
		start();
		assertEquals(10, game.settings.totalPoints);
		tap(openSettings().resetButton);
		b_2 confirm = (b_2) field(game.getScreen(), TitleScreen.class, "confirmDialog");
		assertTrue(confirm.hasParent());
		tap(find(confirm, game.localizer.get("resetpopup.yes")));
		assertEquals('0', new GameSave().getLevelState("pipes", "easy").charAt(1));
		assertEquals(0, new GameSave().totalPoints);
	}

	@Test
	public void theHintShopsPurchaseIsRefused() throws Exception {
		// no hints left, and the product list the store once gave kept in the save
		prefs().edit().putBoolean("migrate_new_save_data", true).putInt("used_hints", 5)
				.putString("iap_data", "[{\"class\":\"com.symenia.iap.ProductGO\",\"productId\":\"com.symenia.games.puzzlecollection.iap.5hints\","
						+ "\"price\":\"1.00\",\"description\":\"5\",\"price_amount_micros\":1000000}]").commit();
		start();
		open(2);
		tap((b_2) field(screen.hud, GameHud.class, "hintButton"));
		b_2 noMore = popup("noMoreHintsPopup");
		tap(find(noMore, game.localizer.get("nomorehintspopup.getmore")));
		b_2 shop = popup("purchaseHintsPopup");
		assertTrue(shop.hasParent());
		tap(first(shop, PurchaseButton.class));
		Play.run(1);
		assertEquals(0, game.settings.getHints());
		assertEquals(0, prefs().getInt("purchased_hints", 0));
		assertTrue(shop.hasParent());
	}

	@Test
	public void duringHappyHourTheTitlesHintsButtonOpensTheOfferAndABuyClosesIt() throws Exception {
		prefs().edit().putBoolean("migrate_new_save_data", true).putLong("happy_hour_time", System.currentTimeMillis() - 1000)
				.putString("iap_data", "[{\"class\":\"com.symenia.iap.ProductGO\",\"productId\":\"com.symenia.games.puzzlecollection.iap.happyhour.12hints\","
						+ "\"price\":\"1.00\",\"description\":\"12\",\"price_amount_micros\":1000000}]").commit();
		start();
		claimDailyReward();
		int hints = game.settings.getHints();
		tap(button(game.stage.getRoot(), "button_title_hints"));
		b_2 offer = (b_2) field(game.getScreen(), TitleScreen.class, "happyHourDialog");
		assertTrue(offer.hasParent());
		Play.store.markPaid("com.symenia.games.puzzlecollection.iap.happyhour.12hints");
		tap(first(offer, PurchaseButton.class));
		Play.run(2);
		assertEquals(hints + 12, game.settings.getHints());
		assertFalse(offer.hasParent());
	}
}
