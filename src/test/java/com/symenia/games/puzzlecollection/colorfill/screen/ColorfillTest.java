package com.symenia.games.puzzlecollection.colorfill.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.colorfill.board.PieceBoard;
import com.symenia.games.puzzlecollection.colorfill.go.piece.PieceShape;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.save.GameSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Colour fill through the app: the level select's GameScreen, one finger on the pixels the camera
 * draws the tray slots and the board at. Board cells are (column, row), row 0 at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorfillTest {

	private static final int SOLVED = 1;
	private static final int HINT_WAITS = 2;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private PieceBoard board;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/** Opens a level as the difficulty and level selects do: assets loaded, progress read, screen shown. */
	private void open(String difficulty, int level) {
		screen = TestApp.open(game, GameType.colorfill, "colorfill", difficulty, level, GameScreen::new);
		board = screen.gameLogic;
	}

	/** The screen pixel (origin top left) the camera draws a world point at. */
	private float[] pixel(float x, float y) {
		return TestApp.pixel(screen.camera, x, y);
	}

	private float[] slot(int i) {
		Rectangle slot = board.slots.get(i);
		return pixel(slot.c + slot.e / 2, slot.d + slot.f / 2);
	}

	/** A finger on one of the piece's cells, wherever and at whatever scale it lies. */
	private float[] on(PieceShape piece) {
		float scale = piece.getPolygon().h();
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				float wx = piece.getPolygon().d() + (x + 0.5f) * scale;
				float wy = piece.getPolygon().e() + (y + 0.5f) * scale;
				if (piece.getPolygon().e(wx, wy)) {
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
	private void drag(float[] from, PieceShape piece, int x, int y) {
		float width = 0;
		float[] vertices = piece.getPolygon().a();
		for (int i = 0; i < vertices.length; i += 2) {
			width = Math.max(width, vertices[i]);
		}
		float[] to = pixel(board.outline.d() + x + width / 2, board.outline.e() + y + 0.2f);
		TestApp.drag(activity, from, to);
	}

	/** Drags piece i from its tray slot to its cells in the level file (its solution). */
	private void toSolution(int i) {
		PieceShape piece = board.pieces.get(i);
		drag(slot(i), piece, (int) piece.getCenter().x, (int) piece.getCenter().y);
	}

	private boolean inTray(PieceShape piece) {
		return !piece.isHighlighted() && piece.getPolygon().d() == piece.getOrigin().x
				&& piece.getPolygon().e() == piece.getOrigin().y && piece.getPolygon().h() == board.minScale;
	}

	private boolean onCell(PieceShape piece, int x, int y) {
		return piece.isHighlighted() && piece.getPolygon().d() == board.outline.d() + x
				&& piece.getPolygon().e() == board.outline.e() + y && piece.getPolygon().h() == 1;
	}

	@Test
	public void theTutorialLevelFilledByTouchesIsSavedAsSolved() throws Exception {
		// easy 1: a 3 x 2 board, two L pieces; the tutorial hints them in order
		open("easy", 1);
		assertEquals(HINT_WAITS, board.state);
		assertEquals(0, board.hintIndex);
		assertTrue(screen.handImage.hasParent());
		// only the hinted slot answers; the hinted piece dropped off its solution comes back and
		// is hinted again
		drag(slot(1), board.pieces.get(1), 1, 0);
		assertTrue(inTray(board.pieces.get(1)));
		assertEquals(HINT_WAITS, board.state);
		drag(slot(0), board.pieces.get(0), 1, 0);
		assertTrue(inTray(board.pieces.get(0)));
		assertEquals(HINT_WAITS, board.state);
		assertEquals(0, board.hintIndex);

		for (int i = 0; i < board.pieces.size; i++) {
			assertEquals(HINT_WAITS, board.state);
			assertEquals(i, board.hintIndex);
			assertEquals('0', new GameSave().getLevelState("colorfill", "easy").charAt(0));
			toSolution(i);
			PieceShape piece = board.pieces.get(i);
			assertTrue(onCell(piece, (int) piece.getCenter().x, (int) piece.getCenter().y));
		}
		Play.run(1);

		assertEquals(SOLVED, board.state);
		assertEquals('1', new GameSave().getLevelState("colorfill", "easy").charAt(0));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void badDropsGoBackUndoStepsBackResetEmptiesAndTheHintFixesAPiece() {
		// medium 1, rows from the top: a 3 x 3 board; piece 0 an L on (0,0), (1,0), (0,1), (0,2),
		// piece 1 a domino on (1,2), (2,2), piece 2 on (2,0), (1,1), (2,1)
		// 0 1 1
		// 0 2 2
		// 0 0 2
		open("medium", 1);
		assertEquals(0, board.state);
		PieceShape l = board.pieces.get(0);
		PieceShape domino = board.pieces.get(1);
		PieceShape hook = board.pieces.get(2);

		// hanging off the board: back to its slot
		drag(slot(1), domino, 2, 0);
		assertTrue(inTray(domino));
		// the L put on (0,0) and taken off the board again
		drag(slot(0), l, 0, 0);
		drag(on(l), l, 0, -3);
		assertTrue(inTray(l));
		// on free cells it stays, off its solution too; moved again, undo steps back one move at
		// a time, and leaves the L off the board
		drag(slot(1), domino, 1, 0);
		assertTrue(onCell(domino, 1, 0));
		drag(on(domino), domino, 1, 1);
		assertTrue(onCell(domino, 1, 1));
		screen.undoLastMove();
		assertTrue(onCell(domino, 1, 0));
		screen.undoLastMove();
		assertTrue(inTray(domino) && inTray(l));

		// over a placed piece: refused, back to its slot
		drag(slot(1), domino, 1, 0);
		drag(slot(0), l, 0, 0);
		assertTrue(inTray(l));
		assertTrue(onCell(domino, 1, 0));
		// reset sends every placed piece home
		screen.reset();
		assertTrue(inTray(l) && inTray(domino) && inTray(hook));

		// with the domino on its solution and the hook on (0,0) over the L's cells, the hint can
		// only pick the L: it puts it on its solution for good and sends the hook back
		drag(slot(1), domino, 1, 2);
		drag(slot(2), hook, 0, 0);
		assertTrue(onCell(hook, 0, 0));
		screen.useClue();
		assertTrue(l.isDrawn() && onCell(l, 0, 0));
		assertFalse(domino.isDrawn() || hook.isDrawn());
		assertTrue(inTray(hook) && onCell(domino, 1, 2));
		// the hinted piece refuses the finger; the hint cleared the undo history, so undo leaves
		// the domino; reset keeps the hinted piece
		drag(on(l), l, 1, 1);
		screen.undoLastMove();
		screen.undoLastMove();
		assertTrue(onCell(l, 0, 0) && onCell(domino, 1, 2));
		screen.reset();
		assertTrue(onCell(l, 0, 0));
		assertTrue(inTray(domino) && inTray(hook));
		assertEquals(0, board.state);

		// it counts as placed: the other two on their solutions end the level
		drag(slot(1), domino, 1, 2);
		toSolution(2);
		assertEquals(SOLVED, board.state);
	}
}
