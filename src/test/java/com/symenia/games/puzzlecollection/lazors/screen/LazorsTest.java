/*
 * Plays lazors levels through the GameScreen under Robolectric by dragging pieces between world
 * points that the camera turns into pixels. start and open come first. The LevelBoard comes from
 * the screen's gameLogic field and its state from the board's state field, both read through
 * TestApp.field. places and goals print piece cells and lit goals as strings. The second test also
 * reads hits, reflectors and beams to follow the beam after a drop. The hint test seeds
 * MathUtils.random so the hint's choice of block repeats on every run.
 */
package com.symenia.games.puzzlecollection.lazors.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.m;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.lazors.go.objects.GameObject;
import com.symenia.games.puzzlecollection.lazors.go.objects.Highlight;
import com.symenia.games.puzzlecollection.lazors.go.objects.Laser;
import com.symenia.games.puzzlecollection.lazors.level.LevelBoard;
import com.symenia.games.puzzlecollection.save.GameSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Lasers through the app: the level select's GameScreen, one finger dragging blocks on the pixels
 * the camera draws them at. A cell is (column, row), row 0 at the top as in the level file. A dragged
 * block is drawn above the finger, so a drop takes the cell the finger is at the bottom edge of.
 */
@RunWith(RobolectricTestRunner.class)
public class LazorsTest {

	/**
	 * Board state values read through state(): IDLE while play goes on, WON once the level is won.
	 */
	private static final int IDLE = 0;
	private static final int WON = 2;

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
	private void open(String difficulty, int level) throws Exception {
		screen = TestApp.open(game, GameType.lazors, "lazors", difficulty, level, GameScreen::new);
		board = TestApp.field(screen, "gameLogic");
	}

	private int state() throws Exception {
		return TestApp.<Integer>field(board, "state");
	}

	/** The screen pixel (origin top left) where the camera draws world point x, y. */
	private float[] pixel(float x, float y) {
		return TestApp.pixel(screen.camera, x, y);
	}

	/** A finger on the middle of the piece, dragged to the bottom edge of cell (column, row). */
	private void drag(GameObject piece, int column, int row) {
		m rect = board.boardRect;
		drag(piece, rect.c + column + 0.5f, rect.d + rect.f - 1 - row + 0.25f);
	}

	private void drag(GameObject piece, float x, float y) {
		float[] from = pixel(piece.getBounds().c + 0.5f, piece.getBounds().d + 0.5f);
		float[] to = pixel(x, y);
		TestApp.drag(activity, from, to);
	}

	private GameObject piece(int i) {
		return board.pieces.get(i);
	}

	/** Every piece's cell, "column,row", in the order of the level file. */
	private String places() {
		StringBuilder text = new StringBuilder();
		for (GameObject piece : board.pieces) {
			m rect = piece.getBounds();
			text.append(text.length() > 0 ? " " : "").append(Math.round(rect.c - board.boardRect.c)).append(",")
					.append(Math.round(board.boardRect.d + board.boardRect.f - 1 - rect.d));
		}
		return text.toString();
	}

	/** The goals, 'x' for a lit one. */
	private String goals() {
		StringBuilder text = new StringBuilder();
		// One character per goal, in board.points order, 'x' when that goal's highlight is
		// visible.
		for (Highlight goal : board.points) {
			text.append(goal.isVisible() ? 'x' : '.');
		}
		return text.toString();
	}

	@Test
	public void aLevelSolvedByDraggingEveryBlockToItsCellIsSavedAsSolved() throws Exception {
		// . . M . M   three mirror blocks M and a fixed splitter F, which both turns the beam and
		// . . # . .   lets it through; the laser leaves the bottom edge of cell 0,5 heading up and
		// . . . . .   right, and three goals wait; the solution puts the blocks on 2,3, 2,5 and 4,5
		// . . . . .
		// . F M . .
		// . . . . .
		open("advanced", 1);
		// Only the third piece, the splitter at 1,4, keeps its cell; isMovable makes the loop skip
		// it, and the other three go to their solution cells.
		assertEquals("2,0 4,0 1,4 2,4", places());
		for (GameObject piece : board.pieces) {
			if (piece.isMovable()) {
				assertEquals(IDLE, state());
				// The target cell is rounded from the piece's getDragPoint, with its y turned into
				// a row counted from the top, and the state must still be idle before each drag.
				drag(piece, Math.round(piece.getDragPoint().x), Math.round(board.boardRect.f - 1 - piece.getDragPoint().y));
			}
		}
		// A second and a half of frames lets the beam, the win check and the save settle before
		// the checks.
		Play.run(1.5f);

		assertEquals("2,3 2,5 1,4 4,5", places());
		assertEquals("xxx", goals());
		assertEquals(WON, state());
		assertEquals('1', new GameSave().getLevelState("lazors", "advanced").charAt(0));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void badDropsGoBackABlockTurnsTheBeamAndUndoResetAndTheHintsActAsTheCodeSays() throws Exception {
		// . . . M   two mirror blocks; the laser leaves the bottom edge of cell 2,1 heading up and
		// . . . .   left, # is no cell; goals on the bottom edge of 1,2 and the right edge of 1,4;
		// M . # .   the solution puts the blocks on 2,1 and 0,3
		// . . . .
		// . . . .
		open("medium", 1);
		String home = "3,0 0,2";
		assertEquals(home, places());
		assertEquals("..", goals());
		assertEquals("the beam runs straight off the board", 0, board.hits.size);

		drag(piece(1), 2, 2);
		assertEquals("no drop where there is no cell", home, places());
		drag(piece(1), 3, 0);
		assertEquals("nor on another block", home, places());
		// This call uses the world-point overload, so the target is a point outside the board's
		// rectangle, not a cell.
		drag(piece(1), board.boardRect.c - 1, board.boardRect.d - 1);
		assertEquals("nor off the board", home, places());

		// a block on the laser's cell turns the beam back down, through the first goal
		drag(piece(0), 2, 1);
		assertEquals("2,1 0,2", places());
		assertEquals(1, board.hits.size);
		// The single hit is checked to within 0.001 against the first reflector's position. The
		// next beam, beams index 1, starts at that same y and aims below and to the left of it.
		Vector2 laser = board.reflectors.get(0).getPosition();
		assertEquals(laser.x, board.hits.get(0).getPosition().x, 0.001f);
		assertEquals(laser.y, board.hits.get(0).getPosition().y, 0.001f);
		Laser turned = board.beams.get(1);
		assertEquals(laser.y, turned.getOrigin().y, 0.001f);
		assertTrue(turned.getTarget().x < laser.x && turned.getTarget().y < laser.y);
		assertEquals("x.", goals());
		assertEquals(IDLE, state());

		screen.undoLastMove();
		assertEquals("undo takes back the drop", home, places());
		assertEquals("..", goals());
		screen.undoLastMove();
		// The three refused drops left no undo records, so this undo changes nothing.
		assertEquals("the refused drops left nothing else to undo", home, places());
		drag(piece(0), 2, 1);
		drag(piece(1), 1, 1);
		assertEquals("2,1 1,1", places());
		screen.reset();
		assertEquals(home, places());
		assertEquals("..", goals());

		// with the first block on the second one's solution cell, a hint (the seed picks the second
		// block) puts the second block there for good and moves the first to the cell it left
		drag(piece(0), 0, 3);
		// Seeded right before useClue, so the hint's random choice is the same on every run.
		MathUtils.random.setSeed(1);
		screen.useClue();
		assertEquals("0,2 0,3", places());
		// Only the hinted block stays selected after the hint.
		assertTrue(piece(1).isSelected() && !piece(0).isSelected());
		drag(piece(1), 1, 1);
		assertEquals("a hinted block stays", "0,2 0,3", places());
		screen.undoLastMove();
		assertEquals("the hint took the undo records", "0,2 0,3", places());
		screen.reset();
		// The hinted block keeps 0,3 through reset, while piece 0 goes home to 3,0.
		assertEquals("reset sends home only the other block", "3,0 0,3", places());
		assertEquals(IDLE, state());
		// With piece 1 fixed, this hint puts piece 0 on 2,1, which lights both goals.
		screen.useClue();
		Play.run(1);
		assertEquals("2,1 0,3", places());
		assertEquals("xx", goals());
		assertEquals("the second hint finishes the level", WON, state());
	}
}
