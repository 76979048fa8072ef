/*
 * Plays the boxes puzzle through the running app. Each test opens a level, drags one box one cell
 * by finger, and lets the game run so falls and vanishings finish. It then compares a text
 * snapshot of every box with the expected layout. The state, move count, turns label and its style
 * are private to the board and screen, so they are read by field name through TestApp.field;
 * renaming those fields breaks these tests. Save checks pick the character for the level's index:
 * medium 3 is charAt(2), medium 2 is charAt(1).
 */
package com.symenia.games.puzzlecollection.boxes.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.boxes.go.entities.Box;
import com.symenia.games.puzzlecollection.boxes.logic.BoxPuzzle;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.save.GameSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Boxes through the app: the level select's GameScreen, one finger dragging a box one cell as the
 * camera draws it. Cells are (column, row) of the level file, row 0 on the floor; the layouts are
 * drawn row by row from the top, one letter per box type.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxesTest {

	/**
	 * These are the values state() returns, as the tests observe them: 0 while playing, 3 while
	 * the tutorial hand waits, 2 once the level is solved.
	 */
	private static final int READY = 0;
	private static final int HINT = 3;
	private static final int END = 2;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private BoxPuzzle board;
	/** The level's columns are centred on the 8-wide board: (8 - width) / 2 cells from its left. */
	private float offsetX;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/** Opens a level as the difficulty and level selects do: assets loaded, progress read, screen shown. */
	private void open(String difficulty, int level, int width) throws Exception {
		screen = TestApp.open(game, GameType.boxes, "boxes", difficulty, level, GameScreen::new);
		board = TestApp.field(screen, "gameLogic");
		// Every test here passes width 4, which gives offsetX 2. A width that does not match the
		// level shifts every pixel and every snapshot.
		offsetX = (8 - width) * 0.5f;
	}

	/** The screen pixel (origin top left) the camera draws the centre of cell x, y at. */
	private float[] pixel(float x, float y) {
		// The board origin plus offsetX puts level column 0 where it is drawn, and the 0.5 aims at
		// the cell's centre.
		return TestApp.pixel(screen.camera, board.boardBounds.c + offsetX + x + 0.5f, board.boardBounds.d + y + 0.5f);
	}

	/** Drags the box at x, y one cell the way the letter says (l, r, u, d), then lets it settle. */
	private void drag(int x, int y, char way) {
		float[] from = pixel(x, y);
		// Any letter other than l, r, u or d leaves both offsets at 0, so the finger is lifted
		// where it went down.
		float[] to = pixel(x + (way == 'r' ? 1 : way == 'l' ? -1 : 0), y + (way == 'u' ? 1 : way == 'd' ? -1 : 0));
		TestApp.drag(activity, from, to);
		// The game runs after each drag so falls and vanishings finish before the next drag or
		// check.
		Play.run(1);
	}

	/** Every box in the level file's order: "x,y", or "-" once it has vanished. */
	private String boxes() {
		String[] cells = new String[board.tiles.size];
		for (Box box : board.tiles) {
			// Indexing by getSlot keeps file order whatever the order of board.tiles. Taking away
			// the board origin and offsetX, then rounding, turns a drawn position back into whole
			// level cells.
			cells[box.getSlot()] = box.isHidden() ? "-"
					: Math.round(box.getBounds().c - board.boardBounds.c - offsetX) + "," + Math.round(box.getBounds().d - board.boardBounds.d);
		}
		return String.join(" ", cells);
	}

	private int state() throws Exception {
		return TestApp.<Integer>field(board, "state");
	}

	private int moves() throws Exception {
		return TestApp.<Integer>field(board, "moveCount");
	}

	private String turns() throws Exception {
		// If the field is not that label type the method returns "", so a turns check fails on the
		// text instead of throwing.
		return TestApp.<Actor>field(screen, "turnsLabel") instanceof com.badlogic.gdx.f.a.b.h label ? label.getText().toString() : "";
	}

	private boolean turnsRed() throws Exception {
		com.badlogic.gdx.f.a.b.h label = TestApp.field(screen, "turnsLabel");
		// The red style is matched by identity with the screen's own redLabelStyle instance.
		return label.getStyle() == TestApp.field(screen, "redLabelStyle");
	}

	private String message() {
		// Only a fully opaque message counts (alpha exactly 1); one that is still fading in or out
		// reads as "".
		return screen.messageLabel.getColor().a == 1 ? screen.messageLabel.getText().toString() : "";
	}

	@Test
	public void aLevelDraggedToEmptyIsSavedAsSolved() throws Exception {
		// . . F .   the middle B goes left onto the F and the top F drops; then that F goes up,
		// . . B F   so the floor is B B B B, which vanishes, and the three F left fall into a row
		// B F B B
		open("medium", 3, 4);
		assertEquals(READY, state());
		assertEquals("Turns 0/2", turns());
		drag(2, 1, 'l');
		assertEquals("0,0 1,0 2,0 1,1 2,1 3,0 3,1", boxes());
		assertEquals("Turns 1/2", turns());
		drag(1, 0, 'u');
		assertEquals("- - - - - - -", boxes());
		// The extra 1.5 lets the end of the level take effect before the state and save are read.
		Play.run(1.5f);

		assertEquals(END, state());
		assertEquals('1', new GameSave().getLevelState("boxes", "medium").charAt(2));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void theTutorialHandLetsOnlyItsBoxMoveOnlyItsWay() throws Exception {
		// B B . B   the hand drags the right B left
		open("easy", 1, 4);
		assertEquals(HINT, state());
		assertTrue(screen.handImage.hasParent());
		drag(0, 0, 'r');
		assertEquals("another box does not move", "0,0 1,0 3,0", boxes());
		drag(3, 0, 'r');
		assertEquals("nor the hand's box another way", "0,0 1,0 3,0", boxes());
		assertEquals(HINT, state());
		// Neither refused drag is counted as a move.
		assertEquals(0, moves());
		drag(3, 0, 'l');
		Play.run(1.5f);

		assertEquals("- - -", boxes());
		assertEquals(END, state());
		assertEquals('1', new GameSave().getLevelState("boxes", "easy").charAt(0));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void refusedMovesUndoResetHintsAndTheTurnLimit() throws Exception {
		// . . A A   solution: the E on the left goes right (E E E vanish, the two A drop), then
		// E A E E   the A now on the left goes right into the gap
		open("medium", 2, 4);
		String start = "0,0 1,0 2,0 2,1 3,0 3,1";
		assertEquals(start, boxes());
		drag(0, 0, 'u');
		drag(0, 0, 'd');
		drag(1, 0, 'u');
		assertEquals("up only onto a box, down only from one", start, boxes());
		assertEquals(0, moves());

		// a box dragged sideways into the air falls onto what is below
		drag(2, 1, 'l');
		assertEquals("0,0 1,0 2,0 1,1 3,0 3,1", boxes());
		assertEquals(1, moves());
		screen.undoLastMove();
		assertEquals("undo puts the box back", start, boxes());
		assertEquals(0, moves());

		// each hint shows the next move of the solution as an arrow on its box
		assertFalse(board.hintVisible);
		screen.useClue();
		assertTrue(board.hintVisible);
		assertEquals(0, board.hintAngle, 0);
		// The first solution move is the left E going right. Angle 0 and the arrow's projected x
		// within half a pixel of cell (0,0)'s centre tie the hint to that box; only x is compared.
		assertEquals(pixel(0, 0)[0], screen.camera.project(new Vector3(board.hintPosition.x, board.hintPosition.y, 0)).a, 0.5f);
		drag(2, 1, 'l');
		assertFalse("off the solution the arrow goes", board.hintVisible);
		screen.useClue();
		assertEquals("a hint off the solution starts the level again", start, boxes());
		assertEquals(0, moves());
		assertTrue(board.hintVisible);
		drag(0, 0, 'r');
		assertEquals("- 0,0 - 2,0 - 3,0", boxes());
		assertTrue("two hints show two moves", board.hintVisible);
		assertEquals(pixel(0, 0)[0], screen.camera.project(new Vector3(board.hintPosition.x, board.hintPosition.y, 0)).a, 0.5f);
		// After two hints on a level solved in two moves, allowedHints turns false.
		assertFalse("no more hints than moves", screen.allowedHints);
		screen.reset();
		assertEquals(start, boxes());
		assertEquals("Turns 0/2", turns());

		// a wasted move (two E swapped) leaves one too few: the board empties but is not solved
		drag(2, 0, 'r');
		drag(0, 0, 'r');
		assertEquals("Turns 2/2", turns());
		assertTrue(turnsRed());
		// The game runs 0.6 so the message can reach full opacity before it is read.
		Play.run(0.6f);
		assertEquals("No moves left", message());
		// Clearing the board after the turns are used up leaves state at READY and the save at
		// '0', so it is not a solve.
		drag(0, 0, 'r');
		Play.run(1.5f);
		assertEquals("- - - - - -", boxes());
		assertEquals(READY, state());
		assertEquals('0', new GameSave().getLevelState("boxes", "medium").charAt(1));
		assertFalse(TestApp.levelCompletePopupShows(screen));
	}
}
