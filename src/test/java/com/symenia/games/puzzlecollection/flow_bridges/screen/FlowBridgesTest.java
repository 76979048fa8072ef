package com.symenia.games.puzzlecollection.flow_bridges.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.flow_bridges.board.FlowBoard;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.save.GameSave;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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

	private static final int SOLVED = 1;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private FlowBoard board;

	@Before
	public void start() throws Exception {
		activity = Play.launch();
		assertTrue(Play.waitForTitle(activity, 30));
		game = (PuzzleGame) Play.game(activity);
	}

	/**
	 * Opens a level as the difficulty and level selects do: the base game's (flow's) assets loaded,
	 * the progress read, then the screen shown.
	 */
	private void open(String difficulty, int level) {
		game.soundManager.loadGameAssets(GameType.flow);
		for (int i = 0; i < 100 && game.soundManager.getProgress() < 1; i++) {
			game.soundManager.update();
		}
		game.soundManager.assignGameAssets(GameType.flow);
		game.settings.getLevelState("flow_bridges", difficulty);
		screen = new GameScreen(game, "flow_bridges", difficulty, level, true, false);
		game.setScreen(screen);
		Play.run(1.5f);
		board = screen.gameLogic;
	}

	/** The screen pixel (origin top left) the camera draws the centre of cell x, y at. */
	private float[] pixel(int[] cell) {
		Vector3 point = screen.camera.project(new Vector3(board.gridRect.c + (cell[0] + 0.5f) * board.cellSize,
				board.gridRect.d + (cell[1] + 0.5f) * board.cellSize, 0));
		return new float[] {point.a, Gdx.graphics.getHeight() - point.b};
	}

	private void touch(int action, float[] at, long down) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		Play.run(0.02f);
	}

	/** One finger pressed on the first cell, moved cell by cell through the rest, lifted on the last. */
	private void stroke(int[]... cells) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, pixel(cells[0]), down);
		for (int i = 1; i < cells.length; i++) {
			float[] from = pixel(cells[i - 1]);
			float[] to = pixel(cells[i]);
			for (int step = 1; step <= 6; step++) {
				touch(MotionEvent.ACTION_MOVE, new float[] {from[0] + (to[0] - from[0]) * step / 6, from[1] + (to[1] - from[1]) * step / 6}, down);
			}
		}
		touch(MotionEvent.ACTION_UP, pixel(cells[cells.length - 1]), down);
		Play.run(0.1f);
	}

	private static int[] c(int x, int y) {
		return new int[] {x, y};
	}

	private int[][] cells(Iterable<Vector2> points) {
		List<int[]> cells = new ArrayList<>();
		for (Vector2 point : points) {
			cells.add(c(Math.round((point.x - board.gridRect.c) / board.cellSize - 0.5f), Math.round((point.y - board.gridRect.d) / board.cellSize - 0.5f)));
		}
		return cells.toArray(new int[0][]);
	}

	private static String text(int[][] cells) {
		StringBuilder text = new StringBuilder();
		for (int[] cell : cells) {
			text.append(text.length() > 0 ? ";" : "").append(cell[0]).append(",").append(cell[1]);
		}
		return text.toString();
	}

	/** Line i as drawn. */
	private String path(int i) {
		return text(cells(board.lines.get(i).getTopPoints()));
	}

	/** Line i's solution, from the level file. */
	private int[][] solution(int i) {
		return cells(board.lines.get(i).getBottomPoints());
	}

	private boolean levelCompletePopupShows() throws Exception {
		Field field = LevelScreen.class.getDeclaredField("levelCompletePopup");
		field.setAccessible(true);
		return ((Actor) field.get(screen)).hasParent();
	}

	@Test
	public void aLevelDrawnByTouchesIsSavedAsSolved() throws Exception {
		open("advanced", 1);
		for (int i = 0; i < board.lines.size; i++) {
			assertEquals(0, board.state);
			stroke(solution(i));
			assertEquals(text(solution(i)), path(i));
		}
		// the level is saved on a thread of its own, which then shows the popup
		for (int i = 0; i < 50 && !levelCompletePopupShows(); i++) {
			Play.run(0.1f);
		}

		assertEquals(SOLVED, board.state);
		assertEquals('1', new GameSave().getLevelState("flow_bridges", "advanced").charAt(0));
		assertTrue(levelCompletePopupShows());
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
		int hinted = board.lineDone.get(0) ? 0 : 1;
		assertTrue(board.lineDone.get(hinted));
		assertFalse(board.lineDone.get(1 - hinted));
		String solution = text(solution(hinted));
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
		assertEquals(text(solution(1 - hinted)), path(1 - hinted));
		assertEquals(SOLVED, board.state);
	}
}
