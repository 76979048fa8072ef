/*
 * Plays bridges through the app by feeding raw Android MotionEvents to the activity, so a drag
 * takes the same step-by-step touch path as a real finger. Bridges and island counts are turned
 * into order-independent text, so a whole board is checked with one string comparison. The phase
 * is read by field name. The tests cover the tutorial hand, refused crossings, doubling and
 * removing lines, taps, undo, reset and the hint's fixed lines.
 */
package com.symenia.games.puzzlecollection.bridges.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.bridges.go.model.Bridge;
import com.symenia.games.puzzlecollection.bridges.logic.BridgeBoard;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.save.GameSave;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Bridges through the app: the level select's GameScreen, one finger on the pixels the camera
 * draws the islands at. Cells are (column, row), row 0 at the bottom; a bridge reads
 * "from-to:lines/fixed".
 */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

	/**
	 * These are the values phase() returns, as the tests observe them.
	 */
	private static final int PLAYING = 0;
	private static final int SOLVED = 1;
	private static final int WAITS_FOR_ISLAND_0 = 2;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private BridgeBoard board;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/** Opens a level as the difficulty and level selects do: assets loaded, progress read, screen shown. */
	private void open(String difficulty, int level) {
		screen = TestApp.open(game, GameType.bridges, "bridges", difficulty, level, GameScreen::new);
		board = screen.gameLogic;
	}

	/** The screen pixel (origin top left) the camera draws the point x, y of the grid at (in cells). */
	private float[] pixel(float x, float y) {
		// Arguments are in cells: each is scaled by cellSize and added to the board's origin, so x
		// + 0.5 aims at a cell's centre.
		return TestApp.pixel(screen.camera, board.boardRect.c + x * board.cellSize, board.boardRect.d + y * board.cellSize);
	}

	/**
	 * A finger pressed on the centre of cell x1, y1, moved in ten steps towards the centre of cell
	 * x2, y2 and lifted a fifth of a cell short of it, still inside that cell.
	 */
	private void drag(int x1, int y1, int x2, int y2) {
		// Each axis that moves is pulled back 0.2 towards the start. Dragging (0,4) to (2,4) ends
		// at 2.3, 4.5, which is still inside cell (2,4); an axis that does not move gets no pull.
		float endX = x2 + 0.5f - Math.signum(x2 - x1) * 0.2f;
		float endY = y2 + 0.5f - Math.signum(y2 - y1) * 0.2f;
		// Every event of the gesture shares one down time, as Android's MotionEvent expects within
		// a single gesture.
		long down = SystemClock.uptimeMillis();
		TestApp.touch(activity, MotionEvent.ACTION_DOWN, pixel(x1 + 0.5f, y1 + 0.5f), down);
		for (int step = 1; step <= 10; step++) {
			// The moves are linear steps from the start cell's centre; step 10 reaches endX, endY
			// exactly, where the up event is then sent.
			TestApp.touch(activity, MotionEvent.ACTION_MOVE, pixel(x1 + 0.5f + (endX - x1 - 0.5f) * step / 10, y1 + 0.5f + (endY - y1 - 0.5f) * step / 10), down);
		}
		TestApp.touch(activity, MotionEvent.ACTION_UP, pixel(endX, endY), down);
		// A short run lets the release be handled before the board is checked.
		Play.run(0.1f);
	}

	private void tap(int x, int y) {
		TestApp.tap(activity, pixel(x + 0.5f, y + 0.5f));
	}

	private int phase() throws Exception {
		return TestApp.<Integer>field(board, "phase");
	}

	/** The bridges as "from-to:lines/fixed", sorted. */
	private String bridges() {
		String[] text = new String[board.bridges.size];
		for (int i = 0; i < text.length; i++) {
			Bridge bridge = board.bridges.get(i);
			// min and max make the drawing direction irrelevant, so a bridge dragged from 2 to 0
			// reads "0-2". The sort below also makes the order of board.bridges irrelevant.
			int from = Math.min(bridge.getFromIndex(), bridge.getToIndex());
			int to = Math.max(bridge.getFromIndex(), bridge.getToIndex());
			text[i] = from + "-" + to + ":" + bridge.getType() + "/" + bridge.getCount();
		}
		Arrays.sort(text);
		return String.join(" ", text);
	}

	/** Each island's remaining count, in file order. */
	private String counts() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < board.islands.size; i++) {
			// A count goes below zero when an island holds more lines than it needs, as the -1
			// values later show.
			text.append(i > 0 ? " " : "").append(board.islands.get(i).getRequiredCount());
		}
		return text.toString();
	}

	@Test
	public void theTutorialLevelBridgedByADragIsSavedAsSolved() throws Exception {
		// two islands worth 1 each, at 0,1 and 2,1; the hand shows the drag from island 0
		open("easy", 1);
		assertEquals(WAITS_FOR_ISLAND_0, phase());
		assertTrue(screen.handImage.hasParent());
		// while the hand shows, only island 0 starts a drag
		drag(2, 1, 0, 1);
		// The other island cannot start a drag while the hand shows, so nothing is drawn and the
		// phase does not change.
		assertEquals("", bridges());
		assertEquals(WAITS_FOR_ISLAND_0, phase());

		drag(0, 1, 2, 1);
		Play.run(1);

		assertEquals("0-1:1/0", bridges());
		assertEquals(SOLVED, phase());
		assertEquals('1', new GameSave().getLevelState("bridges", "easy").charAt(0));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void crossingsAreRefusedRepeatsMakeDoublesUndoResetAndTheHintFixesSolutionLines() throws Exception {
		// hard 12, rows from the top (island index, then its number); solution 0-1, 0-2 twice,
		// 0-4, 2-3, 4-5 twice
		// .    .    .    .    .    .
		// 2:3  .    0:4  .    4:3  .
		// .    .    .    .    .    .
		// .    .    .    .    .    .
		// 3:1  .    .    .    5:2  .
		// .    .    1:1  .    .    .
		open("hard", 12);
		assertEquals(PLAYING, phase());
		// This drag goes from island 0 at (2,4) straight down to island 1 at (2,0).
		drag(2, 4, 2, 0);
		assertEquals("0-1:1/0", bridges());
		// a tap on island 0 is no drag to where the last drag ended
		tap(2, 4);
		assertEquals("0-1:1/0", bridges());
		// 3 to 5 would cross 0-1: the line stops short of it and the release makes nothing
		drag(0, 1, 4, 1);
		assertEquals("0-1:1/0", bridges());
		// Only the first bridge counts: island 0 drops from 4 to 3, island 1 from 1 to 0, and
		// islands 3 and 5 stay at 1 and 2.
		assertEquals("3 0 3 1 3 2", counts());

		// the same pair again makes a double, a third time takes both lines away
		drag(0, 4, 2, 4);
		drag(2, 4, 0, 4);
		assertEquals("0-1:1/0 0-2:2/0", bridges());
		// The double takes two from each end, so island 0 goes from 3 to 1 and island 2 from 3 to
		// 1.
		assertEquals("1 0 1 1 3 2", counts());
		drag(0, 4, 2, 4);
		assertEquals("0-1:1/0", bridges());
		screen.undoLastMove();
		assertEquals("undo brings the double back", "0-1:1/0 0-2:2/0", bridges());
		assertEquals("1 0 1 1 3 2", counts());
		// a tap on a cell between two islands takes one line off their bridge
		tap(1, 4);
		assertEquals("0-1:1/0 0-2:1/0", bridges());
		assertEquals("2 0 2 1 3 2", counts());
		screen.reset();
		assertEquals("reset takes off every line the player drew", "", bridges());
		assertEquals("4 1 3 1 3 2", counts());

		// a wrong bridge the solution lacks, then the hint: three fixed lines of the solution per
		// press, none to undo; on the third press every solution line is fixed and the press ends
		drag(0, 1, 4, 1);
		assertEquals("3-5:1/0", bridges());
		screen.useClue();
		int fixed = 0;
		for (Bridge bridge : board.bridges) {
			// getCount gives the fixed lines, so this sum counts only what the hint laid; the
			// player's 3-5 line adds 0.
			fixed += bridge.getCount();
		}
		assertEquals(3, fixed);
		String hinted = bridges();
		screen.undoLastMove();
		// Undo leaves the hint's lines exactly as they were.
		assertEquals(hinted, bridges());
		screen.useClue();
		screen.useClue();
		assertEquals("0-1:1/1 0-2:2/2 0-4:1/1 2-3:1/1 3-5:1/0 4-5:2/2", bridges());
		// Islands 3 and 5 read -1 because the wrong 3-5 line sits on top of their full solution
		// lines, and that keeps the phase at PLAYING.
		assertEquals("0 0 0 -1 0 -1", counts());
		assertEquals(PLAYING, phase());
		// fixed lines stay through a tap and a reset; the wrong one goes and the level is solved
		tap(1, 4);
		assertEquals("0-1:1/1 0-2:2/2 0-4:1/1 2-3:1/1 3-5:1/0 4-5:2/2", bridges());
		// Cell (2,1) lies between island 3 at (0,1) and island 5 at (4,1), so this tap takes off
		// the one unfixed line.
		tap(2, 1);
		assertEquals("0-1:1/1 0-2:2/2 0-4:1/1 2-3:1/1 4-5:2/2", bridges());
		assertEquals(SOLVED, phase());
		// No drag is left open once the level is solved.
		assertFalse(board.dragging);
	}
}
