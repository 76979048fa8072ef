/*
 * Drives the whole app under Robolectric with real taps, drags and back presses on the launcher
 * activity, then checks the screen the game shows and the settings it saved. Most tests build on
 * start(), which launches the app, waits for the title and dismisses the first-start daily reward
 * so later taps reach the title and not the popup. The small helpers either open the card in the
 * middle of the title or search the stage and its actor trees for popups and texts. Each Play.run
 * between steps lets a screen change finish before the next assertion reads getScreen().
 */
package com.symenia.games.puzzlecollection.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.b.h;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.popups.DailyRewardPopup;
import com.symenia.games.puzzlecollection.popups.ExitPopup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shell as a user meets it, from AndroidLauncher to the level grid and back (720x1280 screen
 * pixels): the card in the middle of the title, the tabs at y 160, the first difficulty row at
 * y 335, the first variant row at y 512, the Quit button of the exit popup at (238, 733).
 */
@RunWith(RobolectricTestRunner.class)
public class ShellFlowTest {

	/**
	 * Set by start(), or directly in the launch test, and read by every helper, so start() must
	 * run before any of them.
	 */
	AndroidLauncher activity;
	PuzzleGame game;

	/** Starts the app and waits for the title; the daily reward offered at first start is claimed. */
	private void start() throws Exception {
		activity = Play.launch();
		// A false result fails here with a message, rather than through a failed cast further on.
		assertTrue("the title screen did not show", Play.waitForTitle(activity, 30));
		Play.run(0.5f);
		game = (PuzzleGame) Play.game(activity);
		// Checking the popup both before and after the tap proves the tap closed it, so the card
		// and tab taps that follow reach the title.
		assertTrue(onStage(DailyRewardPopup.class));
		Play.tap(activity, 360, 862);
		Play.run(0.5f);
		assertFalse(onStage(DailyRewardPopup.class));
	}

	private DifficultySelectScreen openFirstCard() throws Exception {
		// The centre of the screen holds the card of the current page, so after a swipe this opens
		// that page's game. If a locked card keeps the title on screen, the cast throws instead.
		Play.tap(activity, 360, 600);
		Play.run(1.5f);
		return (DifficultySelectScreen) game.getScreen();
	}

	/**
	 * Looks only at the list getActors returns and does not descend into children, so a popup
	 * counts only while it sits directly on the stage.
	 */
	private boolean onStage(Class<?> type) {
		for (b_2 actor : game.stage.getActors()) {
			if (type.isInstance(actor)) return true;
		}
		return false;
	}

	/**
	 * Depth-first: a node's own text goes in before its children's texts, so the list keeps tree
	 * order. A node of neither type adds nothing and ends the descent.
	 */
	private static void collectTexts(b_2 actor, List<String> texts) {
		if (actor instanceof h) texts.add(((h) actor).getText().toString());
		if (actor instanceof e) {
			for (b_2 child : ((e) actor).getChildren()) collectTexts(child, texts);
		}
	}

	private static List<String> texts(b_2 actor) {
		List<String> texts = new ArrayList<String>();
		collectTexts(actor, texts);
		return texts;
	}

	@Test
	public void launchReachesTheTitleScreen() throws Exception {
		// TestApp.start instead of start(): the daily reward is not handled, and only the screen
		// type is checked.
		activity = TestApp.start();
		assertTrue(Play.game(activity).getScreen() instanceof TitleScreen);
	}

	@Test
	public void swipeMovesToTheNextCardAndSavesThePage() throws Exception {
		start();
		// A drag from x 600 to x 150 moves leftwards and advances one card, from page 0 to page 1,
		// whose game is colorfill.
		Play.drag(activity, 600, 600, 150, 600);
		Play.run(1);
		assertTrue(game.getScreen() instanceof TitleScreen);
		assertEquals(1, game.settings.getCurrentPage());
		assertEquals(GameType.colorfill, openFirstCard().puzzleType);
		// the title built anew on the way back opens on the saved page
		Play.back(activity);
		Play.run(1.5f);
		assertEquals(GameType.colorfill, openFirstCard().puzzleType);
	}

	@Test
	public void carouselWrapsAroundAndALockedCardStaysShut() throws Exception {
		start();
		// The opposite drag, started on page 0, wraps to the last page, 11.
		Play.drag(activity, 150, 600, 600, 600);
		Play.run(1);
		// before the first card comes the last, sokoban, locked until player level 50
		assertEquals(11, game.settings.getCurrentPage());
		// This tap lands on the locked card, and the screen stays the title.
		Play.tap(activity, 360, 600);
		Play.run(1.5f);
		assertTrue(game.getScreen() instanceof TitleScreen);
	}

	@Test
	public void tappingACardOpensDifficultySelectWithTheSavesSolvedCounts() throws Exception {
		// Seeds the save before launch. Each value holds difficulty:digits; pairs, and the shown
		// count is the number of '1' digits. Easy 1101 has three, giving "- 3/100-". Hard has
		// fifty, giving "- 50/50-". The bridges expert 01 has one, giving "- 1/50-". A difficulty
		// with no entry shows "- 0/100-".
		RuntimeEnvironment.getApplication().getSharedPreferences("com.symenia.games.puzzlecollection", Context.MODE_PRIVATE)
				.edit().putBoolean("migrate_new_save_data", true)
				.putString("completed_levels_flow", "easy:1101;hard:" + "1".repeat(50) + ";")
				.putString("completed_levels_flow_bridges", "expert:01;").commit();
		start();
		DifficultySelectScreen screen = openFirstCard();
		assertEquals(GameType.flow, screen.puzzleType);
		assertEquals(GameType.flow_bridges, screen.pairedType);
		List<String> classic = texts(screen.bottomPanel);
		// Passing classic.toString() as the message prints every text found if this count is
		// missing.
		assertTrue(classic.toString(), classic.contains("- 3/100-"));
		assertTrue(classic.contains("- 0/100-"));
		assertTrue(classic.contains("- 50/50-"));
		assertTrue(texts(screen.pairedPanel).contains("- 1/50-"));
	}

	@Test
	public void theVariantTabSwitchesTheListAndIsRemembered() throws Exception {
		start();
		DifficultySelectScreen screen = openFirstCard();
		assertTrue(screen.classicSelected);
		assertEquals(0, screen.bottomScroll.getX(), 0.5f);

		// The variant tab sits on the right half of the tab row. After the tap, the classic list
		// slides one screen width, to x -720, and the variant list takes x 0.
		Play.tap(activity, 540, 160);
		Play.run(1);
		assertFalse(screen.classicSelected);
		assertEquals(0, screen.pairedScroll.getX(), 0.5f);
		assertEquals(-720, screen.bottomScroll.getX(), 0.5f);

		// the tab is stored when a level list is opened from it
		Play.tap(activity, 360, 512);
		Play.run(1.5f);
		LevelSelectScreen levels = (LevelSelectScreen) game.getScreen();
		assertEquals(GameType.flow_bridges, levels.level);
		assertEquals("advanced", levels.difficulty);
		// The remembered tab is stored under the base game's name, "flow", not the variant's.
		assertFalse(game.settings.isClassicSelected("flow"));

		// back leads to the base game's difficulty select, opened on the variant tab
		Play.back(activity);
		Play.run(1.5f);
		screen = (DifficultySelectScreen) game.getScreen();
		assertEquals(GameType.flow, screen.puzzleType);
		assertFalse(screen.classicSelected);
		assertTrue(screen.variantButton.isChecked());
	}

	@Test
	public void tappingADifficultyOpensTheLevelGrid() throws Exception {
		start();
		openFirstCard();
		// The first difficulty row opens easy, and the grid holds one child per level, 100 here.
		Play.tap(activity, 360, 335);
		Play.run(1.5f);
		LevelSelectScreen levels = (LevelSelectScreen) game.getScreen();
		assertEquals(GameType.flow, levels.level);
		assertEquals("easy", levels.difficulty);
		assertEquals(100, levels.levelCount);
		assertEquals(100, levels.grid.getChildren().size);
	}

	@Test
	public void backGoesBackEachStep() throws Exception {
		start();
		openFirstCard();
		Play.tap(activity, 360, 335);
		Play.run(1.5f);
		assertTrue(game.getScreen() instanceof LevelSelectScreen);
		// Each back press steps up one screen. The last assertion shows that reaching the title
		// this way does not also open the exit popup.
		Play.back(activity);
		Play.run(1.5f);
		assertTrue(game.getScreen() instanceof DifficultySelectScreen);
		Play.back(activity);
		Play.run(1.5f);
		assertTrue(game.getScreen() instanceof TitleScreen);
		assertFalse(onStage(ExitPopup.class));
	}

	@Test
	public void backOnTheTitleOpensTheExitPopup() throws Exception {
		start();
		// The first back press opens the exit popup and the second closes it without finishing the
		// activity. The third opens it again so the Quit tap at (238, 733) can finish the
		// activity.
		Play.back(activity);
		Play.run(0.5f);
		assertTrue(onStage(ExitPopup.class));
		// one press closes one dialog
		Play.back(activity);
		Play.run(0.5f);
		assertFalse(onStage(ExitPopup.class));
		assertFalse(activity.isFinishing());

		Play.back(activity);
		Play.run(0.5f);
		Play.tap(activity, 238, 733);
		Play.run(0.5f);
		assertTrue(activity.isFinishing());
	}
}
