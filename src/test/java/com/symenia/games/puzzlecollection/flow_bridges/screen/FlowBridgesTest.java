/*
 * Plays flow_bridges levels through the GameScreen under Robolectric, opened with flow as the base
 * game type. Each FlowBoard line is read back as text: getTopPoints for what is drawn and
 * getBottomPoints for its solution, both turned into cells through gridRect and cellSize. The
 * first test strokes every solution and polls for the popup that follows the threaded save. The
 * second test walks through refused steps, the crossing cell, undo, reset and two hints that end
 * the level.
 */
package com.symenia.games.puzzlecollection.flow_bridges.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.flow_bridges.board.FlowBoard;
import com.symenia.games.puzzlecollection.save.GameSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Flow with crossings through the app: the level select's GameScreen, one finger on the pixels the
 * camera draws the cells at. Cells are (column, row), row 0 at the bottom; a path reads "x,y;...".
 */
@RunWith(RobolectricTestRunner.class)
public class FlowBridgesTest {

	/**
	 * The board.state value of a solved level; the tests expect 0 while play goes on.
	 */
	private static final int SOLVED = 1;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private FlowBoard board;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/**
	 * Opens a level as the difficulty and level selects do: the base game's (flow's) assets loaded,
	 * the progress read, then the screen shown.
	 */
	private void open(String difficulty, int level) {
		screen = TestApp.open(game, GameType.flow, "flow_bridges", difficulty, level, GameScreen::new);
		board = screen.gameLogic;
	}

	/** The screen pixel (origin top left) the camera draws the centre of cell x, y at. */
	private float[] pixel(int[] cell) {
		return TestApp.pixel(screen.camera, board.gridRect, board.cellSize, cell[0], cell[1]);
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
		return TestApp.text(TestApp.cells(board.lines.get(i).getTopPoints(), board.gridRect, board.cellSize));
	}

	/** Line i's solution, from the level file. */
	private int[][] solution(int i) {
		return TestApp.cells(board.lines.get(i).getBottomPoints(), board.gridRect, board.cellSize);
	}

	@Test
	public void aLevelDrawnByTouchesIsSavedAsSolved() throws Exception {
		open("advanced", 1);
		// The state must stay 0 before each line, so only the last line may solve the level.
		for (int i = 0; i < board.lines.size; i++) {
			assertEquals(0, board.state);
			stroke(solution(i));
			assertEquals(TestApp.text(solution(i)), path(i));
		}
		// the level is saved on a thread of its own, which then shows the popup
		for (int i = 0; i < 50 && !TestApp.levelCompletePopupShows(screen); i++) {
			Play.run(0.1f);
		}

		assertEquals(SOLVED, board.state);
		assertEquals('1', new GameSave().getLevelState("flow_bridges", "advanced").charAt(0));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void crossingsUndoResetAndTheHintFollowTheRules() throws Exception {
		// advanced 1, rows from the top (digit: a line's dot, letter: its solution path, X: the
		// crossing, passed by a across and by b down):
		// 1 b b 0
		// 0 a X a
		// b 1 b b
		// b b b b
		open("advanced", 1);
		stroke(c(3, 3), c(2, 3), c(1, 3), c(0, 3));
		assertEquals("another line's dot refuses the step", "3,3;2,3;1,3", path(0));
		stroke(c(3, 3), c(3, 2), c(2, 2), c(2, 1));
		assertEquals("pressed on its dot the line starts again, and cannot turn on the crossing", "3,3;3,2;2,2", path(0));
		stroke(c(0, 3), c(1, 3), c(2, 3), c(2, 2), c(2, 1));
		assertEquals("crossing at a right angle, both lines keep the cell", "0,3;1,3;2,3;2,2;2,1", path(1));
		assertEquals("3,3;3,2;2,2", path(0));

		screen.undoLastMove();
		assertEquals("undo goes back to before the last press", "", path(1));
		assertEquals("3,3;3,2;2,2", path(0));
		stroke(c(1, 1), c(1, 2), c(2, 2));
		assertEquals("entering the crossing the same way cuts the other line", "1,1;1,2;2,2", path(1));
		assertEquals("3,3;3,2", path(0));
		screen.reset();
		assertEquals("", path(0));
		assertEquals("", path(1));

		// the hint fills one line with its solution and locks it; the other line, standing on one
		// of its cells, is wiped
		stroke(c(0, 2), c(0, 1));
		stroke(c(1, 1), c(1, 2));
		screen.useClue();
		// Only one line can be done here, so its partner's index is 1 - hinted.
		int hinted = board.lineDone.get(0) ? 0 : 1;
		assertTrue(board.lineDone.get(hinted));
		assertFalse(board.lineDone.get(1 - hinted));
		String solution = TestApp.text(solution(hinted));
		assertEquals(solution, path(hinted));
		assertEquals("", path(1 - hinted));
		// locked: a press on its dot grabs nothing; the undo history is gone; reset keeps it
		stroke(solution(hinted)[0], solution(hinted)[1]);
		screen.undoLastMove();
		screen.reset();
		assertEquals(solution, path(hinted));
		assertFalse(SOLVED == board.state);
		// the second hint fills the other line, which meets the first only across the crossing:
		// both stay, and the level is solved
		screen.useClue();
		assertEquals(solution, path(hinted));
		assertEquals(TestApp.text(solution(1 - hinted)), path(1 - hinted));
		assertEquals(SOLVED, board.state);
	}
}
