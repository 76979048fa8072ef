package com.symenia.games.puzzlecollection.flow.screen;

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
import com.symenia.games.puzzlecollection.flow.board.LineBoard;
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
 * Flow through the app: the level select's GameScreen, one finger on the pixels the camera draws
 * the cells at. Cells are (column, row), row 0 at the bottom; a path reads "x,y;x,y;...".
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

	private static final int SOLVED = 1;
	private static final int HINT_WAITS = 2;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private LineBoard board;

	@Before
	public void start() throws Exception {
		activity = Play.launch();
		assertTrue(Play.waitForTitle(activity, 30));
		game = (PuzzleGame) Play.game(activity);
	}

	/** Opens a level as the difficulty and level selects do: assets loaded, progress read, screen shown. */
	private void open(String difficulty, int level) {
		game.soundManager.loadGameAssets(GameType.flow);
		for (int i = 0; i < 100 && game.soundManager.getProgress() < 1; i++) {
			game.soundManager.update();
		}
		game.soundManager.assignGameAssets(GameType.flow);
		game.settings.getLevelState("flow", difficulty);
		screen = new GameScreen(game, "flow", difficulty, level, true, false);
		game.setScreen(screen);
		Play.run(1.5f);
		board = screen.gameLogic;
	}

	/** The screen pixel (origin top left) the camera draws the centre of cell x, y at. */
	private float[] pixel(int[] cell) {
		Vector3 point = screen.camera.project(new Vector3(board.gridBounds.c + (cell[0] + 0.5f) * board.cellSize,
				board.gridBounds.d + (cell[1] + 0.5f) * board.cellSize, 0));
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
			cells.add(c(Math.round((point.x - board.gridBounds.c) / board.cellSize - 0.5f), Math.round((point.y - board.gridBounds.d) / board.cellSize - 0.5f)));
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
		return text(cells(board.lines.get(i).getStartPath()));
	}

	private String all() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < board.lines.size; i++) {
			text.append(path(i)).append(" | ");
		}
		return text.toString();
	}

	/** Line i's solution, from the level file. */
	private int[][] solution(int i) {
		return cells(board.lines.get(i).getEndPath());
	}

	private boolean levelCompletePopupShows() throws Exception {
		Field field = LevelScreen.class.getDeclaredField("levelCompletePopup");
		field.setAccessible(true);
		return ((Actor) field.get(screen)).hasParent();
	}

	@Test
	public void theTutorialLevelDrawnByTouchesIsSavedAsSolved() throws Exception {
		open("easy", 1);
		assertEquals("the tutorial's hint waits for the first line's first dot", HINT_WAITS, board.state);
		assertTrue(screen.handImage.hasParent());
		// only the hinted line's first dot starts it; a line left short is wiped and shown again
		int[][] first = solution(0);
		stroke(first[first.length - 1], first[first.length - 2]);
		assertEquals(HINT_WAITS, board.state);
		assertEquals("", path(0));
		stroke(first[0], first[1]);
		assertEquals(HINT_WAITS, board.state);
		assertEquals("", path(0));

		for (int i = 0; i < board.lines.size; i++) {
			assertEquals(HINT_WAITS, board.state);
			stroke(solution(i));
			assertEquals(text(solution(i)), path(i));
		}
		// the level is saved on a thread of its own, which then shows the popup
		for (int i = 0; i < 50 && !levelCompletePopupShows(); i++) {
			Play.run(0.1f);
		}

		assertEquals(SOLVED, board.state);
		assertEquals('1', new GameSave().getLevelState("flow", "easy").charAt(0));
		assertTrue(levelCompletePopupShows());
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
		int hinted = -1;
		for (int i = 0; i < board.lines.size; i++) {
			if (board.lineDone.get(i)) {
				assertEquals("one line per hint", -1, hinted);
				hinted = i;
			}
		}
		String solution = text(solution(hinted));
		assertEquals(solution, path(hinted));
		int wiped = hinted == 0 ? 1 : 0;
		for (int i = 0; i < board.lines.size; i++) {
			if (i != hinted) {
				assertEquals(i == wiped ? "" : before[i], path(i));
			}
		}
		int[][] hintedCells = solution(hinted);
		int dot = hintedCells[0][0] * 4 + hintedCells[0][1]; // cells are stored column by column, 4 rows
		assertTrue("its dots light up", board.cellLit.get(dot));
		// locked: a press on its dot grabs nothing; the undo history is gone; reset keeps it
		String after = all();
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
