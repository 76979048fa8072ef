/*
 * Exercises the in-game HUD and the popups through real taps in a pipes level. It uses helpers
 * inherited from PopupsApp to start the app, open a level, find buttons and popups and read
 * private fields, and hud() reaches the HUD's own buttons by field name. Tests that need saved
 * progress write it through prefs() before start(), so the game starts with that progress, player
 * level and unlock state.
 */
package com.symenia.games.puzzlecollection.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.f.a.b_2;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.hud.GameHud;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.level.LevelSelectScreen;
import com.symenia.games.puzzlecollection.level.TitleScreen;
import com.symenia.games.puzzlecollection.pipes.go.objects.PipeObject;
import com.symenia.games.puzzlecollection.pipes.screen.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-game HUD, its menu and where a solved level leads. */
@RunWith(RobolectricTestRunner.class)
public class HudTest extends PopupsApp {

	/**
	 * Reads the named GameHud field of the screen's HUD through the inherited field helper.
	 */
	private b_2 hud(String name) throws Exception {
		return (b_2) field(screen.hud, GameHud.class, name);
	}

	/**
	 * Makes count zero chars and replaces each with '1', so solved(3) is "111" and solved(0) is
	 * empty.
	 */
	private static String solved(int count) {
		return new String(new char[count]).replace('\0', '1');
	}

	@Test
	public void theHudsUndoTakesBackATapItsResetRestoresTheStartAndTheMenusHomeLeavesForTheTitle() throws Exception {
		start();
		open(2);
		PipeObject pipe = board().pipes.get(1);
		int start = pipe.getRotation();
		tap(pipe);
		// A tap turns the pipe a quarter, so 90 becomes 0, and the HUD undo puts it back. After
		// two more taps, refresh restores the starting rotation once a second has run.
		assertEquals((start + 270) % 360, pipe.getRotation());
		tap(hud("undoButton"));
		assertEquals(start, pipe.getRotation());
		tap(pipe);
		tap(pipe);
		tap(hud("refreshButton"));
		Play.run(1);
		assertEquals(start, pipe.getRotation());
		tap(hud("menuButton"));
		// Home is inside the menu table, so the menu button must be tapped first.
		tap(button(screen.menuTable, "button_home_pipes"));
		assertTrue(game.getScreen() instanceof TitleScreen);
	}

	@Test
	public void theMenuPausesTheGameItsInfoShowsTheTutorialAndItsBackLeavesForTheLevelSelect() throws Exception {
		start();
		open(2);
		TweenManager scheduler = game.scheduler;
		tap(hud("menuButton"));
		assertTrue(screen.menuVisible);
		// Opening the menu pauses the game's tween manager, which is read through its private
		// isPaused field.
		assertTrue((boolean) field(scheduler, TweenManager.class, "isPaused"));
		tap(button(screen.menuTable, "button_info_pipes"));
		b_2 tutorial = popup("tutorialPopup");
		assertTrue(tutorial.hasParent());
		// Every tutorial key set for pipes must appear as localized text in the popup.
		for (String key : GameConfig.tutorialKeys.get(GameType.pipes)) {
			assertTrue(key, contains(tutorial, game.localizer.get(key)));
		}
		// The popup is closed by the element that shows the "quitpopup.no" text.
		tap(find(tutorial, game.localizer.get("quitpopup.no")));
		assertFalse(tutorial.hasParent());
		tap(button(screen.menuTable, "button_back_pipes"));
		assertTrue(game.getScreen() instanceof LevelSelectScreen);
	}

	@Test
	public void theSolvedLevelCompletePopupMinimisesAndComesBackAndNextWrapsIntoTheNextDifficulty() throws Exception {
		// every pipes easy level solved but the last
		int last = GameConfig.levelLimitsByName.get("pipes").get("easy");
		prefs().edit().putBoolean("migrate_new_save_data", true).putString("completed_levels_pipes", "easy:" + solved(last - 1) + "0;").commit();
		start();
		open(last);
		solveOpenLevel();
		b_2 complete = popup("levelCompletePopup");
		assertTrue(complete.hasParent());
		// Minimising takes the popup off the stage, and the maximize button puts the same instance
		// back.
		tap((b_2) field(complete, LevelCompletePopup.class, "minimizeButton"));
		assertFalse(complete.hasParent());
		tap(popup("maximizeLevelCompleteButton"));
		assertTrue(complete.hasParent());
		// Next after the last easy level wraps to medium level 1.
		tap(button(complete, "button_levelcomplete_popup_next_light"));
		Play.run(1);
		LevelScreen next = (LevelScreen) game.getScreen();
		assertTrue(next instanceof GameScreen);
		assertEquals("medium", next.category);
		assertEquals(1, next.level);
	}

	@Test
	public void reachingAGamesUnlockLevelOffersThatGameAndPlayOpensItsFirstLevel() throws Exception {
		// 2460 points, five short of player level 30, where lazors unlocks
		assertEquals(30, (int) GameConfig.unlockLevels.get(GameType.lazors));
		prefs().edit().putBoolean("migrate_new_save_data", true)
				.putString("completed_levels_flow", "expert:" + solved(50) + ";hard:" + solved(50) + ";advanced:" + solved(14) + ";").commit();
		start();
		assertEquals(29, game.settings.level);
		solveFirstLevel();
		Play.run(3);
		b_2 levelUp = popup("levelUpPopup");
		assertTrue(levelUp.hasParent());
		// Accepting the level-up popup leads to the game-unlocked popup naming lazors. Its OK
		// opens lazors easy level 1.
		tap(find(levelUp, game.localizer.get("resetpopup.yes")));
		b_2 unlocked = popup("gameUnlockedPopup");
		assertTrue(unlocked.hasParent());
		assertTrue(contains(unlocked, game.localizer.get("game.lazors")));
		tap(find(unlocked, game.localizer.get("gameunlockedpopup.ok")));
		Play.run(1.5f);
		LevelScreen lazors = (LevelScreen) game.getScreen();
		assertTrue(lazors instanceof com.symenia.games.puzzlecollection.lazors.screen.GameScreen);
		assertEquals("easy", lazors.category);
		assertEquals(1, lazors.level);
	}
}
