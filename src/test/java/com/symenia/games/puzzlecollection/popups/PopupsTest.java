/*
 * Robolectric tests that drive the app through PopupsApp and check each popup together with what
 * it writes to the save. A test that needs a given save writes keys such as completed_levels_pipes
 * or used_hints, along with migrate_new_save_data, and commits them before start(). Results are
 * checked both on the live game.settings and on a new GameSave, which reads back what was stored.
 * Whether a popup is showing is judged by hasParent on the popup object read from its screen
 * field.
 */
package com.symenia.games.puzzlecollection.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.f.a.b_2;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.hud.GameHud;
import com.symenia.games.puzzlecollection.level.TitleScreen;
import com.symenia.games.puzzlecollection.pipes.board.PipeBoard;
import com.symenia.games.puzzlecollection.pipes.go.objects.PipeObject;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.ui.widgets.PurchaseButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The popups as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest extends PopupsApp {

	@Test
	public void completingALevelSavesItAndShowsTheLevelCompletePopupWithThePoints() throws Exception {
		start();
		// The points are read before solving, so the check does not depend on what a fresh save
		// starts with.
		long points = game.settings.totalPoints;
		solveFirstLevel();
		// charAt(0) is level 1's entry in the easy pipes progress string, and '1' marks it as
		// solved.
		assertEquals('1', new GameSave().getLevelState("pipes", "easy").charAt(0));
		assertEquals(points + 5, game.settings.totalPoints);
		b_2 complete = popup("levelCompletePopup");
		assertTrue(complete.hasParent());
		// targetExp is the total after the level, the same number that settings now holds.
		assertEquals(points + 5, (long) field(complete, LevelCompletePopup.class, "targetExp"));
	}

	@Test
	public void crossingALevelThresholdShowsTheLevelUpQuote() throws Exception {
		// two easy pipes levels solved: 10 points, the first level makes it 15, player level 2
		prefs().edit().putBoolean("migrate_new_save_data", true).putString("completed_levels_pipes", "easy:011;").commit();
		// "easy:011" marks levels 2 and 3 as solved but not level 1, so solveFirstLevel still pays
		// its points.
		start();
		assertEquals(1, game.settings.level);
		solveFirstLevel();
		Play.run(5);
		assertEquals(2, game.settings.level);
		b_2 levelUp = popup("levelUpPopup");
		assertTrue(levelUp.hasParent());
		// The popup must show the quote for the level just reached, which is 2.
		assertTrue(contains(levelUp, game.localizer.getQuote(2).getText()));
	}

	@Test
	public void aHintIsSpentAndUsedAndWithNoneLeftTheNoMoreHintsPopupOpens() throws Exception {
		// five free hints, four used
		prefs().edit().putBoolean("migrate_new_save_data", true).putInt("used_hints", 4).commit();
		start();
		assertEquals(1, game.settings.getHints());
		open(2);
		PipeBoard board = board();
		// The hint button is private to GameHud, so it is read from the screen's hud by
		// reflection.
		b_2 hint = (b_2) field(screen.hud, GameHud.class, "hintButton");
		tap(hint);
		b_2 useHint = popup("useHintPopup");
		assertTrue(useHint.hasParent());
		// The button is found by its localized label, so the test does not depend on its position.
		tap(find(useHint, game.localizer.get("usehintpopup.yes")));
		assertEquals(0, game.settings.getHints());
		// Counts the powered pipes after the hint; the test expects exactly one.
		int powered = 0;
		for (PipeObject pipe : board.pipes) {
			if (pipe.isPowered()) powered++;
		}
		assertEquals("useClue locked one pipe", 1, powered);
		Play.run(1);
		// With 0 hints left, the same button must open the no-more-hints popup and not the
		// use-hint popup.
		tap(hint);
		assertFalse(useHint.hasParent());
		assertTrue(popup("noMoreHintsPopup").hasParent());
	}

	@Test
	public void theDailyRewardIsClaimedOncePerServerDay() throws Exception {
		start();
		// The hint count is read before the claim, so the reward is checked as an increase rather
		// than as a fixed number.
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
		// A second tap on the Claim pixel must not pay again, which the unchanged hint count
		// confirms.
		Play.tap(activity, 360, 862);
		assertEquals(claimed, game.settings.getHints());

		// the countdown runs to local midnight: at 10:00 UTC on 15 January, Madrid (no summer
		// time then) shows 11:00, 13 hours before midnight
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Madrid"));
		try {
			// Sets the server time directly, and updateDailyReward(false) then recomputes
			// secondsUntilReward from it. The delta of 1 allows up to a second of difference.
			game.notifications.serverTime = 1768471200000L;
			((TitleScreen) game.getScreen()).updateDailyReward(false);
			assertEquals(13 * 3600.0, (double) field(game.getScreen(), TitleScreen.class, "secondsUntilReward"), 1);
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}

	@Test
	public void fromTheSecondWeekTheCalendarMarksTheDayWithinTheWeek() throws Exception {
		// a week of claims up to yesterday (the title's day count: server time in local time)
		java.util.TimeZone zone = java.util.Calendar.getInstance().getTimeZone();
		long now = System.currentTimeMillis();
		// Computes the day number as the title counts it: epoch milliseconds shifted by the zone's
		// offset, divided into whole days of 86400000 ms. For example, with an offset of 3600000
		// and now = 86400000 × 10 + 82800000, the shifted value is exactly 86400000 × 11. That
		// gives local day 11 rather than 10.
		long today = (now + zone.getOffset(now)) / 86400000L;
		// A reward_day of yesterday keeps the run of consecutive days unbroken for today's popup.
		prefs().edit().putBoolean("migrate_new_save_data", true).putLong("reward_day", today - 1).putInt("consecutive_days", 7).commit();
		start();
		// The reward popup opens on its own at start, and this run gives it time to show.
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
		// openSettings claims the reward first. The sound starts on, as asserted just above, so
		// one tap turns it off.
		tap(openSettings().soundButton);
		// A new GameSave shows that the choice reached the stored save, not only game.settings.
		assertFalse(new GameSave().isSoundOn());
	}

	@Test
	public void resetProgressClearsTheSave() throws Exception {
		// "easy:011" is two solved levels at 5 points each, giving the 10 points checked before
		// the reset.
		prefs().edit().putBoolean("migrate_new_save_data", true).putString("completed_levels_pipes", "easy:011;").commit();
		start();
		assertEquals(10, game.settings.totalPoints);
		tap(openSettings().resetButton);
		b_2 confirm = (b_2) field(game.getScreen(), TitleScreen.class, "confirmDialog");
		assertTrue(confirm.hasParent());
		tap(find(confirm, game.localizer.get("resetpopup.yes")));
		// Level 2's entry was '1' in the seeded save, so '0' shows the progress was cleared.
		assertEquals('0', new GameSave().getLevelState("pipes", "easy").charAt(1));
		assertEquals(0, new GameSave().totalPoints);
	}

	@Test
	public void theHintShopsPurchaseIsRefused() throws Exception {
		// no hints left
		prefs().edit().putBoolean("migrate_new_save_data", true).putInt("used_hints", 5).commit();
		start();
		open(2);
		tap((b_2) field(screen.hud, GameHud.class, "hintButton"));
		b_2 noMore = popup("noMoreHintsPopup");
		tap(find(noMore, game.localizer.get("nomorehintspopup.getmore")));
		b_2 shop = popup("purchaseHintsPopup");
		assertTrue(shop.hasParent());
		// Taps the first PurchaseButton in the shop's tree. The test store is not told this
		// product is paid, unlike in the happy hour test, and nothing may be credited.
		tap(first(shop, PurchaseButton.class));
		Play.run(1);
		assertEquals(0, game.settings.getHints());
		// The preferences must also show no purchased hints, and the shop must stay open after the
		// refusal.
		assertEquals(0, prefs().getInt("purchased_hints", 0));
		assertTrue(shop.hasParent());
	}

	@Test
	public void duringHappyHourTheTitlesHintsButtonOpensTheOfferAndABuyClosesIt() throws Exception {
		// The stored time is set a second before now, so the offer is running when the title
		// starts.
		prefs().edit().putBoolean("migrate_new_save_data", true).putLong("happy_hour_time", System.currentTimeMillis() - 1000).commit();
		start();
		claimDailyReward();
		int hints = game.settings.getHints();
		tap(button(game.stage.getRoot(), "button_title_hints"));
		b_2 offer = (b_2) field(game.getScreen(), TitleScreen.class, "happyHourDialog");
		assertTrue(offer.hasParent());
		// Marking the product as paid in the test store is what lets this purchase go through.
		Play.store.markPaid("com.symenia.games.puzzlecollection.iap.happyhour.12hints");
		tap(first(offer, PurchaseButton.class));
		Play.run(2);
		// The product adds 12 hints on top of those held after the daily reward.
		assertEquals(hints + 12, game.settings.getHints());
		assertFalse(offer.hasParent());
	}
}
