/*
 * Robolectric tests of the popups opened from the title's buttons, each reached after claiming the
 * daily reward that the title offers at start. Statistics are read as plain text: texts gathers
 * every h's text in tree order, and row takes the value that follows a label. Those checks
 * therefore hold only while each value is drawn right after its label. The intent tests first
 * drain the activities already started, then read the intent each tap starts from the activity's
 * Robolectric shadow.
 */
package com.symenia.games.puzzlecollection.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.b.h;
import com.symenia.games.puzzlecollection.level.TitleScreen;
import com.symenia.games.puzzlecollection.save.GameSave;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The popups the title's buttons open. */
@RunWith(RobolectricTestRunner.class)
public class TitlePopupsTest extends PopupsApp {

	@Test
	public void theStatisticsAndQuotesShowTheSavedProgress() throws Exception {
		// twelve easy pipes levels solved in 12 minutes (60 points, player level 4); flow played 90 s, nothing solved
		prefs().edit().putBoolean("migrate_new_save_data", true).putString("completed_levels_pipes", "easy:111111111111;")
				.putFloat("game_time_pipes", 720).putFloat("game_time_flow", 90).commit();
		// Seeds the values that produce the sums checked below.
		start();
		claimDailyReward();
		tap(button(game.stage.getRoot(), "button_title_statistics"));
		b_2 statistics = (b_2) field(game.getScreen(), TitleScreen.class, "statisticsDialog");
		assertTrue(statistics.hasParent());
		String level = game.localizer.get("statisticspopup.level");
		String completed = game.localizer.get("statisticspopup.levelscompleted");
		String played = game.localizer.get("statisticspopup.timeplayed");
		String average = game.localizer.get("statisticspopup.average");
		String pipes = game.localizer.get("game.pipes");
		String flow = game.localizer.get("game.flow");
		assertEquals("4", row(statistics, level, null));
		// Only the prefix is checked, because the total also counts the levels of the other games.
		assertTrue(row(statistics, completed, null).startsWith("12/"));
		assertEquals("12/250", row(statistics, completed, pipes));
		assertEquals("0/350", row(statistics, completed, flow));
		// The total time is 720 + 90 = 810 s, shown as 13:30, while each game shows its own
		// seconds.
		assertEquals("13:30", row(statistics, played, null));
		assertEquals("12:00", row(statistics, played, pipes));
		assertEquals("01:30", row(statistics, played, flow));
		// The average divides the time by the completed levels. 810 / 12 = 67.5 s is shown as
		// 01:07 and pipes 720 / 12 as 01:00. Flow has no completed level and shows 00:00 rather
		// than dividing by zero.
		assertEquals("01:07", row(statistics, average, null));
		assertEquals("01:00", row(statistics, average, pipes));
		assertEquals("00:00", row(statistics, average, flow));
		tap(button(statistics, "button_close"));
		assertFalse(statistics.hasParent());
		// the quotes of player levels 2 to 4 are unlocked, level 5's is not
		tap(button(game.stage.getRoot(), "button_title_quotes"));
		b_2 quotes = (b_2) field(game.getScreen(), TitleScreen.class, "quotesDialog");
		assertTrue(quotes.hasParent());
		// Player level 4 unlocks the quotes for levels 2 to 4, and the quote for level 5 must be
		// absent.
		for (int i = 2; i <= 4; i++) {
			assertTrue(contains(quotes, game.localizer.getQuote(i).getText()));
		}
		assertFalse(contains(quotes, game.localizer.getQuote(5).getText()));
	}

	@Test
	public void theSettingsRowsOpenTheSupportMailThePrivacyPolicyAndTheStore() throws Exception {
		start();
		SettingsPopup settings = openSettings();
		// Drains the activities started earlier, so the next getNextStartedActivity returns the
		// one this tap starts.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		tap(settings.contactButton);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertTrue(mail.getDataString().startsWith("mailto:support@puzzles.example"));
		tap(settings.privacyButton);
		assertEquals("http://www.studio.example/privacy_policy/privacy.htm", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(game.settings.isRated());
		tap(settings.rateButton);
		assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
		// the flag goes out with the save's next flush, as a solved level writes it
		solveFirstLevel();
		// A new GameSave reads the stored flag after the flush that solving the level caused.
		assertTrue(new GameSave().isRated());
	}

	@Test
	public void theTitlesShareButtonSendsTheAppLinkThroughAChooser() throws Exception {
		start();
		claimDailyReward();
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		tap(button(game.stage.getRoot(), "button_title_share"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent travels inside the chooser as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
	}

	/**
	 * The value drawn right after the row named name (the section's own row when name is null),
	 * the first such row below the section heading.
	 */
	private static String row(b_2 popup, String section, String name) {
		// Finds the first text equal to section. With a name, the search restarts at that section,
		// so a name used in several sections, such as a game's name, is taken from this section.
		// For example, texts [S, 4, C, 12/600, P, 12/250] with section C and name P give i = 2,
		// then index 2 in the sublist, so i = 4 and the result is 12/250.
		List<String> texts = new ArrayList<>();
		texts(popup, texts);
		int i = texts.indexOf(section);
		if (name != null) i = texts.subList(i, texts.size()).indexOf(name) + i;
		return texts.get(i + 1);
	}

	/**
	 * Visits the tree in pre-order: an actor's own text comes before its children's, and the
	 * children come in order. This is the order that row relies on.
	 */
	private static void texts(b_2 actor, List<String> texts) {
		if (actor instanceof h) texts.add(((h) actor).getText().toString());
		if (actor instanceof e) {
			for (b_2 child : ((e) actor).getChildren()) {
				texts(child, texts);
			}
		}
	}
}
