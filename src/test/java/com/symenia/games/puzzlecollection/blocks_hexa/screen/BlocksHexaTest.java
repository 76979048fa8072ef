package com.symenia.games.puzzlecollection.blocks_hexa.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.blocks_hexa.board.HexaBoard;
import com.symenia.games.puzzlecollection.blocks_hexa.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.save.GameSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlocksHexaTest {

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private HexaBoard board;
	private LevelFileGO file;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/**
	 * Opens a level as the level select does: the base game's (blocks') assets loaded, the progress
	 * read, then the screen made and shown.
	 */
	private void open(String difficulty, int level) {
		screen = TestApp.open(game, GameType.blocks, "blocks_hexa", difficulty, level, GameScreen::new);
		board = screen.gameLogic;
		file = game.json.fromJson(LevelFileGO.class,
				Gdx.files.internal("levels/blockpuzzle_hexa/" + difficulty + "/" + level + ".json"));
	}

	/** The screen pixel (origin top left) where the screen's camera draws a world point. */
	private float[] pixel(float x, float y) {
		return TestApp.pixel(screen.camera, x, y);
	}

	/** Where the finger must be for piece i's first cell to lie on board cell (column, row). */
	private float[] fingerFor(int i, int column, int row) {
		Piece piece = board.pieces.get(i);
		Rectangle cell = board.cellRects[column][row];
		return pixel(cell.c - piece.getAnchor().x + piece.getSize().x / 2, cell.d - piece.getAnchor().y);
	}

	/** Drags piece i from its tray slot to its cells in the level file (its solution). */
	private void dragToSolution(int i) {
		Vector2 first = file.getP().get(i).getP().get(0);
		drag(slotCentre(i), fingerFor(i, (int) first.x, (int) first.y));
	}

	private float[] slotCentre(int i) {
		Rectangle slot = board.slotRects.get(i);
		return pixel(slot.c + slot.e / 2, slot.d + slot.f / 2);
	}

	private void drag(float[] from, float[] to) {
		TestApp.drag(activity, from, to);
	}

	@Test
	public void aLevelSolvedByDraggingEveryPieceToItsCellsIsSavedAsSolved() {
		open("advanced", 1);
		for (int i = 0; i < board.pieces.size; i++) {
			assertEquals('0', new GameSave().getLevelState("blocks_hexa", "advanced").charAt(0));
			dragToSolution(i);
			assertTrue(board.pieces.get(i).isShadowed());
			assertEquals(1f, board.pieces.get(i).getScale(), 0f);
		}
		Play.run(1);

		assertEquals('1', new GameSave().getLevelState("blocks_hexa", "advanced").charAt(0));
	}

	private static void assertAt(float x, float y, Piece piece) {
		assertEquals(x, piece.getPosition().x, 0.0001f);
		assertEquals(y, piece.getPosition().y, 0.0001f);
	}

	private void assertInTray(Piece piece) {
		assertFalse(piece.isShadowed());
		assertAt(piece.getOffset().x, piece.getOffset().y, piece);
		assertEquals(board.pieceScale, piece.getScale(), 0f);
	}

	/** A finger on the first cell of a piece that lies on the board. */
	private float[] on(Piece piece) {
		return pixel(piece.getPosition().x + piece.getAnchor().x + 0.5f, piece.getPosition().y + piece.getAnchor().y + 0.5f);
	}

	@Test
	public void badDropsGoBackToTheTrayAndUndoResetAndTheHintActAsTheCodeSays() {
		// advanced 1: a 3 x 3 board, odd columns raised; piece 0 is the domino (1,1)-(1,2), piece 1
		// the column (0,0)-(0,2), piece 2 the rest
		open("advanced", 1);
		Piece domino = board.pieces.get(0);
		Piece column = board.pieces.get(1);
		assertEquals(2, domino.getCells().size);
		assertEquals(3, column.getCells().size);
		assertEquals(0f, file.getP().get(1).getP().get(0).x, 0f);

		// a placed piece picked up and dropped off the board goes back to the tray; undo undoes both
		dragToSolution(1);
		float x = column.getPosition().x;
		float y = column.getPosition().y;
		drag(on(column), slotCentre(1));
		assertInTray(column);
		screen.undoLastMove();
		assertTrue(column.isShadowed());
		assertAt(x, y, column);
		assertEquals(1f, column.getScale(), 0f);
		screen.undoLastMove();
		assertInTray(column);

		// onto a placed piece's cells, or above the board: refused, back to the tray
		dragToSolution(1);
		drag(slotCentre(0), fingerFor(0, 0, 0));
		assertInTray(domino);
		drag(slotCentre(0), pixel(board.boardRect.c + board.boardRect.e / 2, board.boardRect.d + board.boardRect.f + 2));
		assertInTray(domino);
		// the column taken off again and the domino dropped on its cells: undo sends the domino
		// back and leaves the column off the board
		drag(on(column), slotCentre(1));
		drag(slotCentre(0), fingerFor(0, 0, 0));
		assertTrue(domino.isShadowed());
		screen.undoLastMove();
		assertInTray(domino);
		assertInTray(column);

		// reset sends every placed piece home
		dragToSolution(0);
		assertTrue(domino.isShadowed());
		screen.reset();
		for (Piece piece : board.pieces) {
			assertInTray(piece);
		}

		// the column laid over the middle column covers cells of both other pieces, so the hint,
		// whichever of them it picks, puts it on its solution cells for good and sends the column
		// back to the tray
		drag(slotCentre(1), fingerFor(1, 1, 0));
		assertTrue(column.isShadowed());
		screen.useClue();
		assertInTray(column);
		Piece hinted = domino.isHinted() ? domino : board.pieces.get(2);
		assertTrue(hinted.isHinted() && hinted.isShadowed());
		assertFalse(column.isHinted());
		Vector2 cell = file.getP().get(board.pieces.indexOf(hinted, true)).getP().get(0);
		Rectangle target = board.cellRects[(int) cell.x][(int) cell.y];
		x = target.c - hinted.getAnchor().x;
		y = target.d - hinted.getAnchor().y;
		assertAt(x, y, hinted);
		// a hinted piece cannot be picked up, and stays through a reset
		drag(on(hinted), slotCentre(1));
		assertAt(x, y, hinted);
		screen.reset();
		assertTrue(hinted.isShadowed());
		assertAt(x, y, hinted);
	}
}
