package com.symenia.games.puzzlecollection.colorfill_blocks.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.colorfill_blocks.go.entities.Piece;
import com.symenia.games.puzzlecollection.colorfill_blocks.logic.Board;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.save.GameSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorfillBlocksTest {

	private static final int WON = 1;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private Board board;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/**
	 * Opens a level as the difficulty and level selects do: the base game's assets loaded, the
	 * progress read, then the screen made and shown.
	 */
	private void open(String difficulty, int level) {
		screen = TestApp.open(game, GameType.colorfill, "colorfill_blocks", difficulty, level, GameScreen::new);
		board = screen.gameLogic;
	}

	/**
	 * A finger drags from the given world point to the spot that drops the piece it picks up (at
	 * full size, its lower left corner under the finger's x less half its width) with its lower
	 * left corner on board cell (x, y).
	 */
	private void drag(float fromX, float fromY, Piece piece, int x, int y) {
		float width = 0;
		float[] vertices = piece.getPolygon().getVertices();
		for (int i = 0; i < vertices.length; i += 2) {
			width = Math.max(width, vertices[i]);
		}
		float[] from = TestApp.pixel(screen.camera, fromX, fromY);
		float[] to = TestApp.pixel(screen.camera, board.boardBounds.getX() + x + width / 2, board.boardBounds.getY() + y + 0.2f);
		TestApp.drag(activity, from, to);
	}

	/** Drags the piece of tray slot i (or lying where that slot is) onto board cell (x, y). */
	private void place(int i, int x, int y) {
		Rectangle slot = board.slots.get(i);
		drag(slot.c + slot.e / 2, slot.d + slot.f / 2, board.pieces.get(i), x, y);
	}

	private boolean inTray(Piece piece) {
		return !piece.isSettled() && piece.getPolygon().getX() == piece.getOrigin().x
				&& piece.getPolygon().getY() == piece.getOrigin().y && piece.getPolygon().getScaleX() < 1;
	}

	private boolean onCell(Piece piece, int x, int y) {
		return piece.isSettled() && piece.getPolygon().getX() == board.boardBounds.getX() + x
				&& piece.getPolygon().getY() == board.boardBounds.getY() + y;
	}

	@Test
	public void aLevelFilledByTouchesIsSavedAsSolved() {
		open("advanced", 1);
		for (int i = 0; i < board.pieces.size; i++) {
			assertEquals(0, board.state);
			Piece piece = board.pieces.get(i);
			place(i, (int) piece.getCenter().x, (int) piece.getCenter().y);
			assertTrue(onCell(piece, (int) piece.getCenter().x, (int) piece.getCenter().y));
		}
		Play.run(1);

		assertEquals(WON, board.state);
		assertEquals('1', new GameSave().getLevelState("colorfill_blocks", "advanced").charAt(0));
	}

	@Test
	public void dropsOnTheObstacleOrAPieceAreRefusedUndoAndTheHintPlacePieces() {
		// advanced 1: a 3 x 2 board, the obstacle on cell (1,0); piece 0 an L on (0,0), (0,1),
		// (1,1); piece 1 a bar on (2,0), (2,1)
		open("advanced", 1);
		Piece l = board.pieces.get(0);
		Piece bar = board.pieces.get(1);
		assertEquals(1, board.extraPieces.size);
		assertTrue(inTray(l) && inTray(bar));

		// the bar dropped on the obstacle goes back to its slot
		place(1, 1, 0);
		assertTrue(inTray(bar));
		// the L put on (0,0) and taken off the board again
		place(0, 0, 0);
		drag(board.boardBounds.getX() + 0.5f, board.boardBounds.getY() + 1.5f, l, 0, -2);
		assertTrue(inTray(l));
		// the bar dropped on free cells stays, even off its solution; undo takes it back to its
		// slot and leaves the L off the board
		place(1, 0, 0);
		assertTrue(onCell(bar, 0, 0));
		screen.undoLastMove();
		assertTrue(inTray(bar) && inTray(l));
		place(1, 0, 0);
		// the L dropped over the bar goes back too
		place(0, 0, 0);
		assertTrue(inTray(l) && onCell(bar, 0, 0));

		// the hint puts the one piece off the board on its solution, fixed, and sends back the bar
		// it covers
		screen.useClue();
		Play.run(0.5f);
		assertTrue(l.isFlipped() && onCell(l, 0, 0));
		assertFalse(bar.isSettled());
		assertEquals(0, board.state);
		// the fixed piece refuses the finger
		drag(board.boardBounds.getX() + 0.5f, board.boardBounds.getY() + 1.5f, l, 2, 0);
		assertTrue(onCell(l, 0, 0));
		assertTrue(inTray(bar));

		// the bar, lying where its slot is, still goes to its solution and that ends the level
		place(1, 2, 0);
		assertTrue(onCell(bar, 2, 0));
		assertEquals(WON, board.state);
	}
}
