/*
 * Plays Unroll Me levels under Robolectric. Each test starts the app, opens a level through
 * TestApp.open and drags one cell at a time with real touches, so input runs through the screen
 * into PathBoard. Whether a block moved is checked by identity: at() finds the middle block on a
 * cell, and assertSame compares it with the piece found there at the start. The board's state is a
 * private field read by reflection. After the last move the test waits for the ball to roll the
 * path, then checks the completed state, GameSave and the complete popup.
 */
package com.symenia.games.puzzlecollection.unrollme.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.unrollme.go.model.Piece;
import com.symenia.games.puzzlecollection.unrollme.logic.PathBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Unroll Me through the app: the level select's GameScreen, one finger dragging blocks on the
 * pixels the camera draws the cells at. Cells are (column, row), row 0 at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class UnrollmeTest {

	/**
	 * Values of PathBoard's private state field these tests expect: idle, completed after the
	 * ball's roll, and the tutorial waiting for its hinted move.
	 */
	private static final int IDLE = 0;
	private static final int COMPLETED = 4;
	private static final int TUTORIAL = 5;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private PathBoard board;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/** Opens a level as the difficulty and level selects do: assets loaded, progress read, screen shown. */
	private void open(String difficulty, int level) {
		screen = TestApp.open(game, GameType.unrollme, "unrollme", difficulty, level, GameScreen::new);
		board = screen.gameLogic;
	}

	/** The screen pixel (origin top left) the camera draws the centre of cell x, y at. */
	private float[] pixel(int x, int y) {
		return TestApp.pixel(screen.camera, board.boardBounds, board.cellSize, x, y);
	}

	/** A finger pressed on cell x, y and dragged to the next cell by dx, dy, then the slide's time. */
	private void drag(int x, int y, int dx, int dy) {
		float[] from = pixel(x, y);
		float[] to = pixel(x + dx, y + dy);
		TestApp.drag(activity, from, to);
		// 0.3 s lets a block's slide end before the next drag or check; undo and reset get the
		// same time below.
		Play.run(0.3f);
	}

	private Piece at(int x, int y) {
		// Looks only in middleBlocks; null means none of them sits on that cell, which is how the
		// tests read a cell as empty.
		for (Piece piece : board.middleBlocks) {
			if (piece.getRow() == x && piece.getColumn() == y) {
				return piece;
			}
		}
		return null;
	}

	private int state() throws Exception {
		return TestApp.<Integer>field(board, "state");
	}

	@Test
	public void theTutorialLevelSolvedByDragsIsSavedAsSolved() throws Exception {
		// start at 0,3 open down, end at 2,0 open left; the hand shows 1,2 to the left, then
		// 1,1 down
		// S . #
		// | | .
		// | = .
		// L . E
		open("easy", 1);
		assertEquals(TUTORIAL, state());
		assertTrue(screen.handImage.hasParent());
		Piece vertical = at(1, 2);
		Piece horizontal = at(1, 1);
		// only the hinted block and move are taken
		drag(1, 1, 0, -1);
		drag(1, 2, 0, 1);
		assertSame(horizontal, at(1, 1));
		assertSame(vertical, at(1, 2));

		drag(1, 2, -1, 0);
		assertSame(vertical, at(0, 2));
		assertEquals("the second step of the tutorial", TUTORIAL, state());
		drag(1, 1, 0, -1);
		assertSame(horizontal, at(1, 0));
		// the ball rolls the path, then the level is complete
		Play.run(3);

		assertEquals(COMPLETED, state());
		assertEquals('1', new GameSave().getLevelState("unrollme", "easy").charAt(0));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void blocksSlideOneCellIntoFreeCellsOnlyAndUndoResetAndTheClueTakeEffect() throws Exception {
		// start at 2,1 and end at 1,1 both open up; # fixed, + movable and removable by the clue
		// 7 . .
		// r E S
		// . # +
		open("easy", 3);
		assertEquals(IDLE, state());
		Piece curveDownLeft = at(0, 2);
		Piece curveDownRight = at(0, 1);
		Piece fixed = at(1, 0);
		Piece removable = at(2, 0);

		// Each of the next five drags must be refused, and each assertion checks that the same
		// piece is still on its cell.
		drag(0, 2, 0, 1);
		assertSame("off the board", curveDownLeft, at(0, 2));
		drag(0, 1, 1, 0);
		assertSame("onto the end", curveDownRight, at(0, 1));
		drag(1, 0, -1, 0);
		assertSame("a fixed block", fixed, at(1, 0));
		drag(2, 0, -1, 0);
		assertSame("onto a block", removable, at(2, 0));
		drag(2, 1, 0, 1);
		assertEquals("the start does not move", 2, board.startBlock.getRow());
		assertEquals(1, board.startBlock.getColumn());
		// The refused drag of the start block also left 2,2 empty.
		assertNull(at(2, 2));

		float x = curveDownLeft.getPosition().x;
		drag(0, 2, 1, 0);
		assertSame(curveDownLeft, at(1, 2));
		// The drawn position moves by exactly one cellSize, within 1e-4, and the undos below put
		// it back to the saved x.
		assertEquals(x + board.cellSize, curveDownLeft.getPosition().x, 1e-4f);
		drag(0, 1, 0, 1);
		assertSame(curveDownRight, at(0, 2));
		// Undos come back in reverse order: curveDownRight's move first, then curveDownLeft's.
		screen.undoLastMove();
		Play.run(0.3f);
		assertSame(curveDownRight, at(0, 1));
		screen.undoLastMove();
		Play.run(0.3f);
		assertSame(curveDownLeft, at(0, 2));
		assertEquals(x, curveDownLeft.getPosition().x, 1e-4f);

		// Two moves, 0,1 down to 0,0 and 0,2 right to 1,2, for reset to take back together.
		drag(0, 1, 0, -1);
		drag(0, 2, 1, 0);
		screen.reset();
		Play.run(0.3f);
		assertSame(curveDownRight, at(0, 1));
		assertSame(curveDownLeft, at(0, 2));

		// the clue takes the removable block off the board; the moves made before it still undo
		drag(0, 2, 1, 0);
		assertTrue(screen.allowedHints);
		screen.useClue();
		Play.run(0.3f);
		// Only the removable block at 2,0 goes, and three middle blocks remain.
		assertEquals(3, board.middleBlocks.size);
		assertNull(at(2, 0));
		// With the only removable block gone, hints are switched off.
		assertFalse("no removable block is left", screen.allowedHints);
		// The drag made before the clue still has its record, so this undo moves curveDownLeft
		// back to 0,2.
		screen.undoLastMove();
		Play.run(0.3f);
		assertSame(curveDownLeft, at(0, 2));

		// the four moves of the solution: the ball rolls from the start round to the end
		drag(0, 2, 1, 0);
		drag(0, 1, 0, 1);
		drag(1, 2, 1, 0);
		// After three moves the path is not yet closed, so the state stays idle; the fourth move
		// closes it.
		assertEquals(IDLE, state());
		drag(0, 2, 1, 0);
		Play.run(3);
		assertEquals(COMPLETED, state());
		// curveDownLeft ends on 2,2, the cell that was empty at the start.
		assertNotNull(at(2, 2));
	}
}
