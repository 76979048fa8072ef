/*
 * Plays pipes levels in a running app. open() shows a level through TestApp.open, the way the
 * selects do, and keeps the screen and its board. tap() turns a grid cell into the pixel the
 * screen's camera draws it at and sends a touch there. The tests then read rotations, board.state
 * and the save. Undo, reset and the hint are called on the screen directly, and Play.run advances
 * time so that reset and the hint's lock period can end. Every helper relies on open() having set
 * screen and board.
 */
package com.symenia.games.puzzlecollection.pipes.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.pipes.board.PipeBoard;
import com.symenia.games.puzzlecollection.pipes.go.objects.PipeObject;
import com.symenia.games.puzzlecollection.save.GameSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pipes through the app: the level select's GameScreen, one finger on the pixels the camera draws
 * the cells at. Cells are (column, row), row 0 at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class PipesTest {

	/**
	 * These are the numbers the tests compare board.state with. If they drift from the board's own
	 * state values, every state assertion misreads.
	 */
	private static final int IDLE = 0;
	private static final int TURNING = 1;
	private static final int WON = 2;
	private static final int TUTORIAL = 3;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private PipeBoard board;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/** Opens a level as the difficulty and level selects do: assets loaded, progress read, screen shown. */
	private void open(String difficulty, int level) {
		// The game type is pipes and the save name is "pipes". The hexa test passes the same type
		// with "pipes_hexa".
		screen = TestApp.open(game, GameType.pipes, "pipes", difficulty, level, GameScreen::new);
		board = screen.gameLogic;
	}

	/** A finger on the centre of cell x, y, at the pixel the screen's camera draws it at. */
	private void tap(int x, int y) {
		// The extra 0.5 on each axis aims at the middle of the cell instead of its corner, which
		// touches neighbouring cells.
		TestApp.tap(activity, TestApp.pixel(screen.camera, board.boardBounds.c + x + 0.5f, board.boardBounds.d + y + 0.5f));
	}

	private void tap(PipeObject pipe) {
		tap(pipe.getGridX(), pipe.getGridY());
	}

	/**
	 * Copies each pipe's rotation in board order, so two snapshots can be compared element by
	 * element through Arrays.toString.
	 */
	private int[] rotations() {
		int[] rotations = new int[board.pipes.size];
		for (int i = 0; i < rotations.length; i++) {
			rotations[i] = board.pipes.get(i).getRotation();
		}
		return rotations;
	}

	@Test
	public void theTutorialLevelTurnedByTapsIsSavedAsSolved() throws Exception {
		// a red source, a straight pipe, two elbows and an end: one tap on each pipe, in file order
		open("easy", 1);
		assertEquals(TUTORIAL, board.state);
		assertTrue(screen.handImage.hasParent());
		// only the hinted pipe turns
		PipeObject last = board.pipes.get(board.pipes.size - 1);
		int lastStart = last.getRotation();
		tap(last);
		assertEquals(lastStart, last.getRotation());

		// Tapping in file order follows the hand from pipe to pipe. Each tap takes 90 degrees off
		// modulo 360, written as +270 so the value stays non-negative: 90 becomes 0, and 0 becomes
		// 270.
		for (PipeObject pipe : board.pipes) {
			assertEquals("the hand moves on to the next pipe", TUTORIAL, board.state);
			int start = pipe.getRotation();
			tap(pipe);
			assertEquals((start + 270) % 360, pipe.getRotation());
		}
		Play.run(1);

		assertEquals(WON, board.state);
		// The level state string has one character per level. Index 0 is level 1, and '1' marks it
		// solved.
		assertEquals('1', new GameSave().getLevelState("pipes", "easy").charAt(0));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void tapsTurnUndoAndResetTurnBackAndTheHintLocksCellsAtTheirSolutionForASecond() {
		// easy 2, rows from the top (S source facing left, E end facing down, solution h):
		// E . .
		// | . .      pipe 2: straight, 270, h 0
		// L - S      pipe 0: elbow, 270, h 90; pipe 1: straight, 90, h 90
		open("easy", 2);
		assertEquals(IDLE, board.state);
		int[] start = rotations();
		PipeObject elbow = board.pipes.get(0);
		PipeObject straight = board.pipes.get(1);

		// the source, an empty cell: nothing turns, nothing to undo
		tap(2, 0);
		tap(1, 1);
		screen.undoLastMove();
		Play.run(0.5f);
		assertEquals(java.util.Arrays.toString(start), java.util.Arrays.toString(rotations()));

		// a tap turns the pipe a quarter clockwise, 0 wraps to 270
		tap(straight);
		assertEquals(0, straight.getRotation());
		tap(straight);
		assertEquals(270, straight.getRotation());
		screen.undoLastMove();
		Play.run(0.5f);
		assertEquals("undo takes back one tap", 0, straight.getRotation());
		// The elbow at 270 turns to 180. Reset then restores every starting rotation and empties
		// the undo history, so the later undo changes nothing.
		tap(elbow);
		assertEquals(180, elbow.getRotation());
		screen.reset();
		Play.run(1.5f);
		assertEquals(java.util.Arrays.toString(start), java.util.Arrays.toString(rotations()));
		screen.undoLastMove();
		Play.run(0.5f);
		assertEquals("reset leaves nothing to undo", java.util.Arrays.toString(start), java.util.Arrays.toString(rotations()));

		// three pipe cells: the hint locks one at its solution rotation, and for a second no tap
		// turns anything
		int[] solution = {90, 90, 0};
		// useClue puts the board in TURNING at once. The loop then checks that exactly one pipe is
		// powered, that it sits at its entry in solution (indexed like board.pipes) and that its
		// slot is filled.
		screen.useClue();
		assertEquals(TURNING, board.state);
		PipeObject locked = null;
		PipeObject free = null;
		for (int i = 0; i < board.pipes.size; i++) {
			PipeObject pipe = board.pipes.get(i);
			if (pipe.isPowered()) {
				assertEquals(null, locked);
				locked = pipe;
				assertEquals(solution[i], pipe.getRotation());
				// The slot is the column times 3 plus the row on this three-row board, so a pipe
				// at column 1, row 2 reads slot 5.
				assertTrue("its slot is filled", board.cellFilled.get(pipe.getGridX() * 3 + pipe.getGridY()));
			} else if (free == null) {
				free = pipe;
			}
		}
		int freeStart = free.getRotation();
		// Half a second in, the board still refuses taps. After another half second it is IDLE,
		// and the same tap turns the free pipe a quarter.
		Play.run(0.5f);
		tap(free);
		assertEquals(freeStart, free.getRotation());
		Play.run(0.5f);
		assertEquals(IDLE, board.state);
		tap(free);
		assertEquals((freeStart + 270) % 360, free.getRotation());

		// a locked pipe refuses the touch and stays through a reset
		int lockedAt = locked.getRotation();
		tap(locked);
		assertEquals(lockedAt, locked.getRotation());
		screen.reset();
		Play.run(1.5f);
		assertEquals(lockedAt, locked.getRotation());
		assertFalse(WON == board.state);
	}
}
