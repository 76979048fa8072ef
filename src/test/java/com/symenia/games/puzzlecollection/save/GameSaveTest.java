/*
 * Robolectric tests of GameSave against the preferences file the app uses, reached through libGDX
 * after GdxHost.start(). Each test writes raw keys and flushes, then builds a GameSave to read
 * them. It then checks the parsed progress, points and hints, and in places that the save writes
 * its own changes back.
 */
package com.symenia.games.puzzlecollection.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.symenia.games.puzzlecollection.GdxHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSaveTest {

	private Preferences prefs;

	@Before
	public void startEngine() {
		GdxHost.start();
		// Needs Gdx.app, so it runs after the start call in every test.
		prefs = Gdx.app.getPreferences("com.symenia.games.puzzlecollection");
	}

	private static String repeat(char c, int n) {
		// Builds a string of n NUL chars and replaces each with c; an n of 0 gives an empty
		// string.
		return new String(new char[n]).replace('\0', c);
	}

	@Test
	public void levelProgressIsPaddedToTheLevelLimitsAndNeverCut() {
		prefs.putBoolean("migrate_new_save_data", true);
		prefs.putString("completed_levels_flow", "easy:0101;medium:" + repeat('1', 120) + ";");
		prefs.flush();
		GameSave save = new GameSave();

		// Easy is padded with zeros to 100 entries (4 + 96). Medium keeps all 120 entries, above
		// its 100 padding. Hard becomes 50 zeros, and a game with no entry gives an empty string.
		assertEquals("0101" + repeat('0', 96), save.getLevelState("flow", "easy"));
		assertEquals(repeat('1', 120), save.getLevelState("flow", "medium"));
		assertEquals(repeat('0', 50), save.getLevelState("flow", "hard"));
		assertEquals(0, save.getLevelState("blocks_hexa", "easy").length());
		// The padded progress is also written back to the preferences.
		assertTrue(prefs.getString("completed_levels_flow").contains("easy:0101" + repeat('0', 96) + ";"));
		// medium counts as a completed difficulty, its 120 levels as completed levels
		assertEquals(1, save.completedGames);
		assertEquals(122, save.totalCompletedLevels);
		// Two easy levels at 5 points plus 120 medium levels at 10 points give 10 + 1200 = 1210.
		assertEquals(2 * 5 + 120 * 10, save.totalPoints);
	}

	@Test
	public void completingALevelPaysItsPointsOnceAndRaisesThePlayerLevel() {
		GameSave save = new GameSave();
		assertEquals(1, save.level);
		save.getLevelState("flow", "medium");

		// A first completion of a medium level pays 10 points. The second completion takes the
		// total to 20 and the player level to 2, while replaying level 2 pays 0.
		assertEquals(10, save.completeLevel("flow", "medium", 1, 12f));
		assertEquals(1, save.level);
		assertEquals(10, save.completeLevel("flow", "medium", 2, 3f));
		assertEquals(20, save.totalPoints);
		assertEquals(2, save.level);
		assertEquals(0, save.completeLevel("flow", "medium", 2, 5f));
		assertEquals(20, save.totalPoints);
		// Levels 1 and 2 are '1' in the medium string, which is padded to 100.
		assertEquals("11" + repeat('0', 98), save.getLevelState("flow", "medium"));

		// replays still count as games played, and the progress survives a restart
		assertEquals(3, save.getGamesCount());
		GameSave reloaded = new GameSave();
		assertEquals(20, reloaded.totalPoints);
		assertEquals(2, reloaded.totalCompletedLevels);
	}

	@Test
	public void hintWalletStartsWithFiveAddsPurchasesAndNeverGoesBelowZero() {
		GameSave save = new GameSave();
		// 5 − 1 + 3 + 1 = 8. The daily_hints entry written afterwards raises the count to 10
		// without a new GameSave.
		assertEquals(5, save.getHints());
		save.useHint();
		save.addPurchasedHints(3);
		save.addMissionHint();
		assertEquals(8, save.getHints());
		prefs.putString("daily_hints", "[1,2]");
		prefs.flush();
		assertEquals(10, save.getHints());
		// Twelve uses against 10 hints stop at 0.
		for (int i = 0; i < 12; i++) {
			save.useHint();
		}
		assertEquals(0, save.getHints());
	}
}
