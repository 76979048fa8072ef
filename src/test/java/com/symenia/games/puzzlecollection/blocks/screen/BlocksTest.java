package com.symenia.games.puzzlecollection.blocks.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.blocks.go.a.PolygonPiece;
import com.symenia.games.puzzlecollection.blocks.logic.PuzzleBoard;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.save.GameSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Blocks through the app: the level select's GameScreen, one finger on the pixels the camera draws
 * the tray slots and the board at. Board cells are (column, row), row 0 at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class BlocksTest {

	private static final int SOLVED = 1;
	private static final int HINT_WAITS = 2;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private PuzzleBoard board;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/** Opens a level as the difficulty and level selects do: assets loaded, progress read, screen shown. */
	private void open(String difficulty, int level) {
		screen = TestApp.open(game, GameType.blocks, "blocks", difficulty, level, GameScreen::new);
		board = screen.gameLogic;
		trayScale = board.pieces.get(board.pieces.size - 1).getPolygon().h();
	}

	/** The screen pixel (origin top left) the camera draws a world point at. */
	private float[] pixel(float x, float y) {
		return TestApp.pixel(screen.camera, x, y);
	}

	private float[] slot(int i) {
		Rectangle slot = board.slots.get(i);
		return pixel(slot.c + slot.e / 2, slot.d + slot.f / 2);
	}

	/** A finger on one of the piece's cells, wherever and at whatever scale (about its centre) it lies. */
	private float[] on(PolygonPiece piece) {
		Polygon polygon = piece.getPolygon();
		float scale = polygon.h();
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				float wx = (x + 0.5f - polygon.f()) * scale + polygon.d() + polygon.f();
				float wy = (y + 0.5f - polygon.g()) * scale + polygon.e() + polygon.g();
				if (polygon.e(wx, wy)) {
					return pixel(wx, wy);
				}
			}
		}
		throw new AssertionError("no cell");
	}

	/**
	 * Drags from the given pixel to the spot that drops the piece (at full size, its lower left
	 * corner half its width left of the finger) with its lower left corner on board cell (x, y).
	 */
	private void drag(float[] from, PolygonPiece piece, int x, int y) {
		float width = 0;
		float[] vertices = piece.getPolygon().a();
		for (int i = 0; i < vertices.length; i += 2) {
			width = Math.max(width, vertices[i]);
		}
		float[] to = pixel(board.boardPolygon.d() + x + width / 2, board.boardPolygon.e() + y + 0.2f);
		TestApp.drag(activity, from, to);
	}

	/** Drags piece i from its tray slot to its cells in the level file (its solution). */
	private void toSolution(int i) {
		PolygonPiece piece = board.pieces.get(i);
		drag(slot(i), piece, (int) piece.getOrigin().x, (int) piece.getOrigin().y);
	}

	/** The scale pieces have in the tray: the same for all, whatever their size. */
	private float trayScale;

	private boolean inTray(PolygonPiece piece) {
		return !piece.isLocked() && piece.getPolygon().d() == piece.getTrayPosition().x
				&& piece.getPolygon().e() == piece.getTrayPosition().y && piece.getPolygon().h() == trayScale;
	}

	private boolean onCell(PolygonPiece piece, int x, int y) {
		return piece.isLocked() && piece.getPolygon().d() == board.boardPolygon.d() + x
				&& piece.getPolygon().e() == board.boardPolygon.e() + y && piece.getPolygon().h() == 1;
	}

	private boolean onSolution(PolygonPiece piece) {
		return onCell(piece, (int) piece.getOrigin().x, (int) piece.getOrigin().y);
	}

	@Test
	public void theTutorialLevelFilledByTouchesIsSavedAsSolved() throws Exception {
		// easy 1: a 2 x 2 board, an L on (0,0), (1,0), (0,1) then one cell on (1,1); the tutorial
		// hints them in order
		open("easy", 1);
		assertEquals(HINT_WAITS, board.state);
		assertEquals(0, board.selectedIndex);
		assertTrue(screen.handImage.hasParent());
		// only the hinted slot answers; the hinted piece dropped off the board comes back and is
		// hinted again
		drag(slot(1), board.pieces.get(1), 0, 0);
		assertTrue(inTray(board.pieces.get(1)));
		assertEquals(HINT_WAITS, board.state);
		drag(slot(0), board.pieces.get(0), 1, 0);
		assertTrue(inTray(board.pieces.get(0)));
		assertEquals(HINT_WAITS, board.state);
		assertEquals(0, board.selectedIndex);

		for (int i = 0; i < board.pieces.size; i++) {
			assertEquals(HINT_WAITS, board.state);
			assertEquals(i, board.selectedIndex);
			assertEquals('0', new GameSave().getLevelState("blocks", "easy").charAt(0));
			toSolution(i);
			assertTrue(onSolution(board.pieces.get(i)));
		}
		Play.run(1);

		assertEquals(SOLVED, board.state);
		assertEquals('1', new GameSave().getLevelState("blocks", "easy").charAt(0));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void badDropsGoBackUndoStepsBackResetEmptiesAndTheHintFixesAPiece() {
		// medium 1, rows from the top: a 3 x 3 board; piece 0 a square on (0,1)-(1,2), piece 1 one
		// cell on (2,2), piece 2 on (0,0), (1,0), (2,0), (2,1)
		// 0 0 1
		// 0 0 2
		// 2 2 2
		open("medium", 1);
		assertEquals(0, board.state);
		PolygonPiece square = board.pieces.get(0);
		PolygonPiece cell = board.pieces.get(1);
		PolygonPiece hook = board.pieces.get(2);

		// hanging off the board: back to its slot
		drag(slot(0), square, 2, 1);
		assertTrue(inTray(square));
		// the cell put on (1,0) and taken off the board again
		drag(slot(1), cell, 1, 0);
		drag(on(cell), cell, 1, -3);
		assertTrue(inTray(cell));
		// on free cells it stays, off its solution too; moved again, undo steps back one move at
		// a time, and leaves the cell off the board
		drag(slot(0), square, 1, 0);
		assertTrue(onCell(square, 1, 0));
		drag(on(square), square, 1, 1);
		assertTrue(onCell(square, 1, 1));
		screen.undoLastMove();
		assertTrue(onCell(square, 1, 0));
		screen.undoLastMove();
		assertTrue(inTray(square) && inTray(cell));

		// over a placed piece: refused, back to its slot
		drag(slot(0), square, 1, 0);
		drag(slot(2), hook, 0, 0);
		assertTrue(inTray(hook));
		assertTrue(onCell(square, 1, 0));
		// reset sends every placed piece home
		screen.reset();
		assertTrue(inTray(square) && inTray(cell) && inTray(hook));

		// with the cell on its solution and the square on (1,0)-(2,1) over the hook's cells, the
		// hint can only pick the hook: it puts it on its solution for good, starred, and sends the
		// square back
		drag(slot(1), cell, 2, 2);
		drag(slot(0), square, 1, 0);
		screen.useClue();
		assertTrue(hook.getIndex() && onSolution(hook));
		assertTrue(hook.getHoles().get(0).isHinted());
		assertFalse(square.getIndex() || cell.getIndex() || cell.getHoles().get(0).isHinted());
		assertTrue(inTray(square) && onSolution(cell));
		// the hinted piece refuses the finger; the hint cleared the undo history, so undo leaves
		// the cell; reset keeps the hinted piece
		drag(on(hook), hook, 0, 1);
		screen.undoLastMove();
		screen.undoLastMove();
		assertTrue(onSolution(hook) && onSolution(cell));
		screen.reset();
		assertTrue(onSolution(hook));
		assertTrue(inTray(square) && inTray(cell));
		assertEquals(0, board.state);

		// it counts as placed: the other two on their solutions end the level
		toSolution(0);
		toSolution(1);
		assertEquals(SOLVED, board.state);
	}
}
