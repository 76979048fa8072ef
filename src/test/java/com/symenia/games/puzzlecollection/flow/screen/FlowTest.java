/*
 * Plays flow levels through the GameScreen under Robolectric, mapping cells to pixel centres
 * through the camera, gridBounds and cellSize. After start and open, strokes are fed in as
 * one-finger gestures. Each LineBoard line is read back as text: getStartPath for what is drawn,
 * getEndPath for its solution. The tests cover the tutorial's waiting hint, cuts between lines,
 * undo, reset and the locking hint. They wait for the save thread by polling for the level
 * complete popup.
 */
package com.symenia.games.puzzlecollection.flow.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.flow.board.LineBoard;
import com.symenia.games.puzzlecollection.save.GameSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Flow through the app: the level select's GameScreen, one finger on the pixels the camera draws
 * the cells at. Cells are (column, row), row 0 at the bottom; a path reads "x,y;x,y;...".
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

	private static final int SOLVED = 1;
	/**
	 * The board.state value while the tutorial hint waits for its line; 1 is solved and 0 is plain
	 * play.
	 */
	private static final int HINT_WAITS = 2;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private LineBoard board;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/** Opens a level as the difficulty and level selects do: assets loaded, progress read, screen shown. */
	private void open(String difficulty, int level) {
		screen = TestApp.open(game, GameType.flow, "flow", difficulty, level, GameScreen::new);
		board = screen.gameLogic;
	}

	/** The screen pixel (origin top left) the camera draws the centre of cell x, y at. */
	private float[] pixel(int[] cell) {
		return TestApp.pixel(screen.camera, board.gridBounds, board.cellSize, cell[0], cell[1]);
	}

	/** One finger pressed on the first cell, moved cell by cell through the rest, lifted on the last. */
	private void stroke(int[]... cells) {
		TestApp.stroke(activity, this::pixel, 6, cells);
	}

	private static int[] c(int x, int y) {
		return new int[] {x, y};
	}

	/** Line i as drawn. */
	private String path(int i) {
		return TestApp.text(TestApp.cells(board.lines.get(i).getStartPath(), board.gridBounds, board.cellSize));
	}

	/**
	 * Adds " | " after every line's path, so one string holds all lines and can be compared before
	 * and after a gesture; an empty line shows as an empty field.
	 */
	private String all() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < board.lines.size; i++) {
			text.append(path(i)).append(" | ");
		}
		return text.toString();
	}

	/** Line i's solution, from the level file. */
	private int[][] solution(int i) {
		return TestApp.cells(board.lines.get(i).getEndPath(), board.gridBounds, board.cellSize);
	}

	@Test
	public void theTutorialLevelDrawnByTouchesIsSavedAsSolved() throws Exception {
		open("easy", 1);
		assertEquals("the tutorial's hint waits for the first line's first dot", HINT_WAITS, board.state);
		assertTrue(screen.handImage.hasParent());
		// only the hinted line's first dot starts it; a line left short is wiped and shown again
		int[][] first = solution(0);
		// The stroke starts from the solution's last cell, the other dot, which the waiting hint
		// refuses.
		stroke(first[first.length - 1], first[first.length - 2]);
		assertEquals(HINT_WAITS, board.state);
		assertEquals("", path(0));
		stroke(first[0], first[1]);
		assertEquals(HINT_WAITS, board.state);
		assertEquals("", path(0));

		for (int i = 0; i < board.lines.size; i++) {
			assertEquals(HINT_WAITS, board.state);
			// Each line's full solution stroke must be drawn exactly as its solution, and the hint
			// state must hold until the last line ends the level.
			stroke(solution(i));
			assertEquals(TestApp.text(solution(i)), path(i));
		}
		// the level is saved on a thread of its own, which then shows the popup
		for (int i = 0; i < 50 && !TestApp.levelCompletePopupShows(screen); i++) {
			Play.run(0.1f);
		}

		assertEquals(SOLVED, board.state);
		assertEquals('1', new GameSave().getLevelState("flow", "easy").charAt(0));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void dotsBlockCutsComeBackUntilReleaseUndoResetAndTheHintLocksItsLine() throws Exception {
		// easy 67, rows from the top (digit: a line's dot, letter: its solution path):
		// 2 c c c
		// 1 b 2 c
		// 0 b b 1
		// a a a 0
		open("easy", 67);
		assertEquals(0, board.state);
		stroke(c(0, 1), c(1, 1), c(1, 2), c(0, 2));
		assertEquals("another line's dot refuses the step", "0,1;1,1;1,2", path(0));

		// line 1 cuts line 0 while it covers (1,1); backing off gives it back
		stroke(c(3, 1), c(2, 1), c(1, 1), c(2, 1));
		assertEquals("3,1;2,1", path(1));
		assertEquals("0,1;1,1;1,2", path(0));
		// pressed on its tip, line 1 goes on; lifted on the cut, the cut stays
		stroke(c(2, 1), c(1, 1));
		assertEquals("3,1;2,1;1,1", path(1));
		assertEquals("0,1", path(0));

		screen.undoLastMove();
		assertEquals("undo goes back to before the last press", "3,1;2,1", path(1));
		assertEquals("0,1;1,1;1,2", path(0));
		screen.undoLastMove();
		assertEquals("", path(1));
		assertEquals("0,1;1,1;1,2", path(0));
		screen.reset();
		assertEquals("", path(0));

		// the hint fills one line with its solution and locks it; a line on its cells is wiped,
		// whichever it picks: line 0 is on b and c cells, line 1 on an a cell, line 2 on none
		stroke(c(0, 1), c(1, 1), c(1, 2), c(1, 3));
		stroke(c(3, 1), c(2, 1), c(2, 0));
		stroke(c(2, 2), c(3, 2));
		String[] before = {path(0), path(1), path(2)};
		screen.useClue();
		// Exactly one line must be done after the hint: hinted stays -1 until a done line is
		// found, and a second done line fails the check.
		int hinted = -1;
		for (int i = 0; i < board.lines.size; i++) {
			if (board.lineDone.get(i)) {
				assertEquals("one line per hint", -1, hinted);
				hinted = i;
			}
		}
		String solution = TestApp.text(solution(hinted));
		assertEquals(solution, path(hinted));
		int wiped = hinted == 0 ? 1 : 0;
		for (int i = 0; i < board.lines.size; i++) {
			if (i != hinted) {
				assertEquals(i == wiped ? "" : before[i], path(i));
			}
		}
		int[][] hintedCells = solution(hinted);
		// For a dot at 3,1 the index is 3 * 4 + 1 = 13.
		int dot = hintedCells[0][0] * 4 + hintedCells[0][1]; // cells are stored column by column, 4 rows
		assertTrue("its dots light up", board.cellLit.get(dot));
		// locked: a press on its dot grabs nothing; the undo history is gone; reset keeps it
		String after = all();
		// The stroke presses the hinted line's dot and moves to its next cell; with the undo right
		// after it, the board must stay exactly as before.
		stroke(hintedCells[0], hintedCells[1]);
		screen.undoLastMove();
		assertEquals(after, all());
		screen.reset();
		assertEquals(solution, path(hinted));
		for (int i = 0; i < board.lines.size; i++) {
			assertEquals(i == hinted ? solution : "", path(i));
		}
		assertFalse(SOLVED == board.state);
	}
}
