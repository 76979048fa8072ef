/*
 * Drives Sokoban levels end to end under Robolectric. Each test starts the app, opens a level
 * through TestApp.open and feeds real drags to the activity, so every move passes through the
 * screen's input handling into LevelBoard. A swipe is built from the player's current cell, so
 * each letter must finish its step before the next letter reads board.player. Box places and the
 * undo history are read from LevelBoard's private fields by reflection. A solved level is checked
 * in board.state, in GameSave and in the level complete popup.
 */
package com.symenia.games.puzzlecollection.sokoban.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.sokoban.go.objects.FlaggedGameObject;
import com.symenia.games.puzzlecollection.sokoban.play.LevelBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sokoban through the app: the level select's GameScreen, one finger swiping from the player's
 * cell as the camera draws it. Cells are (column, row), row 0 at the bottom; the player and the
 * boxes read "x,y".
 */
@RunWith(RobolectricTestRunner.class)
public class SokobanTest {

	/**
	 * The board.state values these tests expect: idle between moves, solved, and waiting for the
	 * hinted move of a tutorial.
	 */
	private static final int IDLE = 0;
	private static final int SOLVED = 1;
	private static final int HINT_WAITS = 2;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private LevelBoard board;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/** Opens a level as the difficulty and level selects do: assets loaded, progress read, screen shown. */
	private void open(String difficulty, int level) {
		screen = TestApp.open(game, GameType.sokoban, "sokoban", difficulty, level, GameScreen::new);
		board = screen.gameLogic;
	}

	/** The screen pixel (origin top left) the camera draws the centre of cell x, y at. */
	private float[] pixel(float x, float y) {
		// Worked out again for every swipe from the screen's camera and the board's bounds and
		// cell size as they stand at that moment.
		return TestApp.pixel(screen.camera, board.boardBounds, board.cellSize, x, y);
	}

	/** One swipe per letter (l, r, u, d), each from the player's cell to the next, then the step's time. */
	private void swipe(String moves) {
		for (char move : moves.toCharArray()) {
			int x = board.player.getColumn();
			int y = board.player.getRow();
			float[] from = pixel(x, y);
			// Only r, l, u and d shift the target; any other letter makes a drag from the player's
			// cell to itself. Example: with the player at 2,2, 'u' swipes from the centre of 2,2
			// to the centre of 2,3.
			float[] to = pixel(x + (move == 'r' ? 1 : move == 'l' ? -1 : 0), y + (move == 'u' ? 1 : move == 'd' ? -1 : 0));
			TestApp.drag(activity, from, to);
			// Lets the step play out before the next letter reads the player's cell, because every
			// swipe starts wherever the board says the player is.
			Play.run(0.2f);
		}
	}

	private String player() {
		return board.player.getColumn() + "," + board.player.getRow();
	}

	/** The boxes' cells, in the level's order, a '*' after each box on a goal. */
	private String boxes() throws Exception {
		StringBuilder text = new StringBuilder();
		// boxes is private to LevelBoard, so it is read by reflection, and the expected strings
		// follow that Array's order.
		for (FlaggedGameObject box : TestApp.<Array<FlaggedGameObject>>field(board, "boxes")) {
			text.append(text.length() > 0 ? " " : "").append(box.getColumn()).append(",").append(box.getRow())
					.append(box.getFlagged() ? "*" : "");
		}
		return text.toString();
	}

	private int undoRecords() throws Exception {
		// Counts the entries of LevelBoard's private moveHistory, which the tests use to tell
		// which actions leave an undo record.
		return TestApp.<Array<?>>field(board, "moveHistory").size;
	}

	@Test
	public void theTutorialLevelSwipedAsTheHandShowsIsSavedAsSolved() throws Exception {
		// #####
		// #.  #   the hand shows u, r, u, l: the box up, round it, and left onto the goal
		// # $ #
		// # @ #
		// #####
		open("easy", 1);
		assertEquals("the tutorial waits for the first swipe", HINT_WAITS, board.state);
		assertTrue(screen.handImage.hasParent());
		// The hand's first move is u, so this r from the start cell 2,1 must be ignored.
		swipe("r");
		assertEquals("a swipe the hand does not show is no step", "2,1", player());
		swipe("u");
		assertEquals("2,2", player());
		assertEquals("2,3", boxes());
		assertEquals(HINT_WAITS, board.state);
		// From 2,2: r goes to 3,2, u to 3,3, then l pushes the box from 2,3 onto the goal at 1,3.
		swipe("rul");
		// A full second lets the last push end and the solved state, the save and the popup
		// follow.
		Play.run(1);

		assertEquals("1,3*", boxes());
		assertEquals(SOLVED, board.state);
		// Level n sits at index n - 1 of the level state string, and '1' marks it solved.
		assertEquals('1', new GameSave().getLevelState("sokoban", "easy").charAt(0));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void wallsAndBlockedBoxesRefuseTheStepUndoResetAndTheHintsReplayTheSolutionsThirds() throws Exception {
		// ######
		// #@ #.#   solution rddd rulu rdr u: each hint replays one third of it from where the
		// #    #   last hint left the board (the first from the start), the third leaves the last
		// ## $ #   push to the player
		// #  $.#
		// ######
		open("medium", 1);
		assertEquals(IDLE, board.state);
		swipe("lu");
		assertEquals("a wall is no step", "1,4", player());
		swipe("rdr");
		assertEquals("3,3", player());
		swipe("d");
		assertEquals("a box behind the box is no push", "3,3", player());
		assertEquals("3,2 3,1", boxes());
		swipe("ldr");
		assertEquals("3,2", player());
		assertEquals("4,2 3,1", boxes());
		swipe("r");
		assertEquals("a wall behind the box is no push", "3,2", player());
		assertEquals("4,2 3,1", boxes());
		// Worked count: lu is refused twice; rdr makes 3 steps; d is refused; ldr makes 3 more;
		// the last r is refused. That gives 3 + 3 = 6 records.
		assertEquals("refused swipes leave no undo record", 6, undoRecords());

		// Undo needs animation time on this screen, just as a swipe does, before the player's cell
		// is read.
		screen.undoLastMove();
		Play.run(0.3f);
		assertEquals("undo takes back the push", "2,2", player());
		assertEquals("3,2 3,1", boxes());
		screen.undoLastMove();
		Play.run(0.3f);
		assertEquals("2,3", player());
		assertEquals(4, undoRecords());
		screen.reset();
		Play.run(0.3f);
		assertEquals("1,4", player());
		assertEquals("3,2 3,1", boxes());
		assertEquals(0, undoRecords());

		// the first hint starts from the level's start whatever the player did
		swipe("rd");
		screen.useClue();
		Play.run(1.5f);
		assertEquals("2,1", player());
		assertEquals("3,2 3,1", boxes());
		assertEquals(IDLE, board.state);
		// The hint also drops the records of the two swipes before it, so the undo below has
		// nothing to take back.
		assertEquals("hinted steps are not undone", 0, undoRecords());
		screen.undoLastMove();
		Play.run(0.3f);
		assertEquals("2,1", player());
		// a reset goes back to where the hint left the board
		swipe("l");
		assertEquals("1,1", player());
		screen.reset();
		Play.run(0.3f);
		assertEquals("2,1", player());

		screen.useClue();
		Play.run(1.5f);
		// The second third is rulu from 2,1: r pushes 3,1 onto the goal at 4,1, u pushes 3,2 up to
		// 3,3, then l and u walk to 2,3.
		assertEquals("2,3", player());
		assertEquals("3,3 4,1*", boxes());
		assertTrue(screen.allowedHints);
		screen.useClue();
		Play.run(1.5f);
		assertFalse("three hints are all", screen.allowedHints);
		// The last third is rdr: r pushes 3,3 to 4,3, then d and r bring the player to 4,2 under
		// it, leaving the final push u to the player.
		assertEquals("4,2", player());
		assertEquals("4,3 4,1*", boxes());
		assertEquals(IDLE, board.state);
		swipe("u");
		Play.run(1);
		assertEquals("4,4* 4,1*", boxes());
		assertEquals(SOLVED, board.state);
		assertEquals('1', new GameSave().getLevelState("sokoban", "medium").charAt(0));
	}
}
