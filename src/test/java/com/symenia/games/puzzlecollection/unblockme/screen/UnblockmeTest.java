/*
 * Plays Unblock Me levels under Robolectric with real drags. Each test starts the app, opens a
 * level through TestApp.open and presses a finger on a block's cell, so input passes through the
 * screen into BoardController. Drags are given in cells from the block's bottom left cell, and
 * fractional drags check where a drop snaps. Block places are read back from each Piece's rect,
 * and the undo record count comes from BoardController's private moves field by reflection. A
 * solved level is checked in board.state, in GameSave and in the complete popup.
 */
package com.symenia.games.puzzlecollection.unblockme.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.unblockme.controller.BoardController;
import com.symenia.games.puzzlecollection.unblockme.go.piece.Piece;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Unblock Me through the app: the level select's GameScreen, one finger dragging blocks on the
 * pixels the camera draws them at. A block is at (x, y), its bottom left cell, row 0 at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class UnblockmeTest {

	/**
	 * The board.state values these tests expect; the tutorial's waiting state is 3 here, not the 2
	 * of the Sokoban test.
	 */
	private static final int IDLE = 0;
	private static final int SOLVED = 1;
	private static final int HINT_WAITS = 3;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private BoardController board;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/** Opens a level as the difficulty and level selects do: assets loaded, progress read, screen shown. */
	private void open(String difficulty, int level) {
		screen = TestApp.open(game, GameType.unblockme, "unblockme", difficulty, level, GameScreen::new);
		board = screen.gameLogic;
	}

	/** The screen pixel (origin top left) the camera draws board point x, y at. */
	private float[] pixel(float x, float y) {
		// Board points are in cells, so x and y are added to the bounds' c and d before the camera
		// maps them to the screen.
		return TestApp.pixel(screen.camera, board.boardBounds.c + x, board.boardBounds.d + y);
	}

	/** A finger pressed on the middle of the bottom left cell of the block at x, y, dragged by dx, dy cells. */
	private void drag(float x, float y, float dx, float dy) {
		// Half a cell in from the bottom left corner, so the press lands inside the block whatever
		// its length.
		float[] from = pixel(x + 0.5f, y + 0.5f);
		float[] to = pixel(x + 0.5f + dx, y + 0.5f + dy);
		TestApp.drag(activity, from, to);
		// Gives the drop time to settle before the next read of the blocks.
		Play.run(0.2f);
	}

	private static String at(Piece piece) {
		return whole(piece.getRect().c) + "," + whole(piece.getRect().d);
	}

	private static String whole(float value) {
		// Prints 2 for 2.0 but prints 1.6 as it is, so a block left between cells shows in the
		// string instead of being rounded into place.
		return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.valueOf(value);
	}

	/** Every block's place, the main block first. */
	private String all() {
		// The main block comes first and the others follow in board.blocks' order, which is the
		// order the expected strings are written in.
		StringBuilder text = new StringBuilder(at(board.mainBlock));
		for (Piece piece : board.blocks) {
			text.append(" ").append(at(piece));
		}
		return text.toString();
	}

	private int undoRecords() throws Exception {
		return TestApp.<Array<?>>field(board, "moves").size;
	}

	@Test
	public void theTutorialLevelDraggedAsTheHandShowsIsSavedAsSolved() throws Exception {
		// ..a.   the hand shows a two down, then the main block two right to the exit
		// MMa.
		// ....
		// ....
		open("easy", 1);
		assertEquals("the tutorial waits for the first drag", HINT_WAITS, board.state);
		assertTrue(screen.handImage.hasParent());
		// The main block is not the hinted block yet, so dragging it two cells right changes
		// nothing.
		drag(0, 2, 2, 0);
		assertEquals("only the hinted block moves", "0,2 2,2", all());
		// One cell down where the hand shows two: the drop is not taken and a returns to 2,2.
		drag(2, 2, 0, -1);
		assertEquals("a drop short of the hinted cell goes back", "0,2 2,2", all());
		assertEquals(HINT_WAITS, board.state);
		assertEquals("and leaves no undo record", 0, undoRecords());
		drag(2, 2, 0, -2);
		assertEquals("0,2 2,0", all());
		assertEquals("the second step", HINT_WAITS, board.state);
		drag(0, 2, 2, 0);
		// Time for the main block to slide out and for the solved state to reach the save and the
		// popup.
		Play.run(1.5f);

		assertEquals(SOLVED, board.state);
		assertEquals('1', new GameSave().getLevelState("unblockme", "easy").charAt(0));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void blocksStopAtBlocksAndTheEdgeSnapToCellsAndUndoResetAndTheHintTakeEffect() throws Exception {
		// ...c   blocks a, b, c follow the main block M
		// MMac
		// ..a.
		// .bb.
		open("easy", 15);
		assertEquals(IDLE, board.state);
		assertEquals("0,2 2,1 1,0 3,2", all());
		// a covers 2,1 and 2,2, and b at 1,0 also covers 2,0, so a cannot go down.
		drag(2, 1, 0, -1);
		assertEquals("a block stops at another", "0,2 2,1 1,0 3,2", all());
		// c covers rows 2 and 3 of a four-row board, so one cell up would leave it.
		drag(3, 2, 0, 1);
		assertEquals("and at the edge", "0,2 2,1 1,0 3,2", all());
		drag(0, 2, 0, 1);
		assertEquals("and slides only along its length", "0,2 2,1 1,0 3,2", all());
		assertEquals(0, undoRecords());

		drag(1, 0, 0.6f, 0);
		// b at 1,0 dragged 0.6 ends at 1.6 and snaps to 2; the -1.3 drag next takes it from 2 to
		// 0.7, which snaps back to 1.
		assertEquals("a drop snaps to the nearest cell", "0,2 2,1 2,0 3,2", all());
		drag(2, 0, -1.3f, 0);
		assertEquals("0,2 2,1 1,0 3,2", all());
		drag(1, 0, -1, 0);
		drag(2, 1, 0, -1);
		assertEquals("0,2 2,0 0,0 3,2", all());
		// Four drops, counting both snaps, even though the second one put b back where it started.
		assertEquals(4, undoRecords());
		screen.undoLastMove();
		// No time is run after undo here, unlike in the Sokoban and Unroll Me tests; the new place
		// is read at once.
		assertEquals("undo takes back the last drop", "0,2 2,1 0,0 3,2", all());
		screen.undoLastMove();
		assertEquals("0,2 2,1 1,0 3,2", all());
		drag(1, 0, -1, 0);
		screen.reset();
		assertEquals("0,2 2,1 1,0 3,2", all());
		assertEquals(0, undoRecords());

		// each hint takes one block, picked at random, off the board and clears the undo records;
		// with all three gone the main block slides straight out
		drag(1, 0, -1, 0);
		for (int i = 1; i <= 3; i++) {
			screen.useClue();
			int taken = 0;
			// A taken block reads as isSelected() true, so after i hints exactly i blocks must do
			// so.
			for (Piece piece : board.blocks) {
				taken += piece.isSelected() ? 1 : 0;
			}
			assertEquals(i, taken);
		}
		assertEquals(0, undoRecords());
		// With no record left this undo changes nothing: b stays at 0,0, where the drag before the
		// hints put it.
		screen.undoLastMove();
		assertEquals("0,2 2,1 0,0 3,2", all());
		// With a, b and c taken, the main block has a clear row to the right.
		drag(0, 2, 2, 0);
		Play.run(1.5f);
		assertEquals(SOLVED, board.state);
		// Index 14 is level 15, just as index 0 is level 1.
		assertEquals('1', new GameSave().getLevelState("unblockme", "easy").charAt(14));
	}
}
