package com.symenia.games.puzzlecollection.shikaku.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.m;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.shikaku.board.LevelBoard;
import com.symenia.games.puzzlecollection.shikaku.go.levelfile.BlockGO;
import com.symenia.games.puzzlecollection.shikaku.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.shikaku.go.levelfile.ShapeGO;
import com.symenia.games.puzzlecollection.shikaku.go.model.Tile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shikaku through the app: the level select's GameScreen, one finger painting cells from the clue
 * tiles on the pixels the camera draws them at. Boards are drawn row by row from the top, each cell
 * the letter of its shape in the level file's solution (A the first), * on a clue tile; column 0 is
 * the left, row 0 the bottom. A picture of the cells gives each the letter of the shape whose colour
 * it has, '.' for an empty one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShikakuTest {

	private static final int PLAYING = 0;
	private static final int SOLVED = 1;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private LevelBoard board;
	private LevelFileGO file;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/** Opens a level as the difficulty and level selects do: assets loaded, progress read, screen shown. */
	private void open(String difficulty, int level) {
		screen = TestApp.open(game, GameType.shikaku, "shikaku", difficulty, level, GameScreen::new);
		board = screen.gameLogic;
		file = game.json.fromJson(LevelFileGO.class, Gdx.files.internal("levels/shikaku/" + difficulty + "/" + level + ".json"));
	}

	private Tile tile(int x, int y) {
		for (Tile tile : board.cells) {
			if (tile.getColumn() == x && tile.getRow() == y) {
				return tile;
			}
		}
		throw new AssertionError("no cell at " + x + "," + y);
	}

	/** The screen pixel (origin top left) where the camera draws the middle of cell x, y. */
	private float[] pixel(int[] cell) {
		m bounds = tile(cell[0], cell[1]).getBounds();
		return TestApp.pixel(screen.camera, bounds.c + bounds.e / 2, bounds.d + bounds.f / 2);
	}

	/** One finger pressed on the first cell, moved cell by cell through the rest, lifted on the last. */
	private void stroke(int[]... cells) {
		TestApp.stroke(activity, this::pixel, 4, cells);
	}

	private static int[] at(BlockGO block) {
		return new int[] {Math.round(block.getP().x), Math.round(block.getP().y)};
	}

	/** A walk through the shape's cells in the file from its clue, going back over painted cells. */
	private List<int[]> walk(ShapeGO shape) {
		List<int[]> walk = new ArrayList<>();
		List<int[]> left = new ArrayList<>();
		for (BlockGO block : shape.getB()) {
			if (block.isT()) {
				walk.add(at(block));
			} else {
				left.add(at(block));
			}
		}
		visit(walk.get(0), left, walk);
		assertTrue("the shape's cells join", left.isEmpty());
		return walk;
	}

	private static void visit(int[] from, List<int[]> left, List<int[]> walk) {
		for (int i = 0; i < left.size(); i++) {
			int[] next = left.get(i);
			if (Math.abs(next[0] - from[0]) + Math.abs(next[1] - from[1]) == 1) {
				left.remove(i);
				walk.add(next);
				visit(next, left, walk);
				walk.add(from);
				i = -1;
			}
		}
	}

	/** The cells' colours, row by row from the top. */
	private String picture() {
		StringBuilder text = new StringBuilder();
		for (int y = file.getH() - 1; y >= 0; y--) {
			text.append(text.length() > 0 ? " " : "");
			for (int x = 0; x < file.getW(); x++) {
				Color color = tile(x, y).getColor();
				char letter = '?';
				if (color.r == 0 && color.g == 0 && color.b == 0) {
					letter = '.';
				}
				for (int k = 0; k < file.getS().size; k++) {
					Color shape = GameConfig.palette8.get(file.getS().get(k).getC());
					if (Math.abs(shape.r - color.r) < 0.01f && Math.abs(shape.g - color.g) < 0.01f && Math.abs(shape.b - color.b) < 0.01f) {
						letter = (char) ('A' + k);
					}
				}
				text.append(letter);
			}
		}
		return text.toString();
	}

	/** The cells the hints have locked, 'x' each, '.' the others. */
	private String locked() {
		StringBuilder text = new StringBuilder();
		for (int y = file.getH() - 1; y >= 0; y--) {
			text.append(text.length() > 0 ? " " : "");
			for (int x = 0; x < file.getW(); x++) {
				text.append(tile(x, y).getSelected() ? 'x' : '.');
			}
		}
		return text.toString();
	}

	@Test
	public void aLevelPaintedFromItsCluesIsSavedAsSolved() throws Exception {
		// C D D D   C is a pattern clue: three cells in a column, its tile in the middle (a pattern
		// C*A D D   narrower than three, whose tile position the board must read on its own width);
		// C A*A D*  A, B and D are number clues of 5, 2 and 6 cells
		// A A B*B
		open("advanced", 1);
		assertEquals("the board and title take the difficulty's colours", GameConfig.swatch276, screen.boardBorderColor);
		assertEquals(GameConfig.shikakuHardLabelColor, screen.titleLabel.getStyle().b);
		assertEquals(".... C... .A.D ..B.", picture());
		for (ShapeGO shape : file.getS()) {
			assertEquals(PLAYING, board.state);
			stroke(walk(shape).toArray(new int[0][]));
		}
		Play.run(1.5f);

		assertEquals("CDDD CADD CAAD AABB", picture());
		assertEquals(SOLVED, board.state);
		assertEquals('1', new GameSave().getLevelState("shikaku", "advanced").charAt(0));
		assertTrue(TestApp.levelCompletePopupShows(screen));
	}

	@Test
	public void paintingWantsAClueAndTheShapesOutlineAndUndoResetAndTheHintsActAsTheCodeSays() throws Exception {
		// C*D D D*  C is a pattern clue: two cells in a column, its tile on top; A, B and D are
		// C A A*D   number clues of 4, 2 and 4 cells
		// A A B B*
		open("medium", 1);
		String empty = "C..D ..A. ...B";
		assertEquals(empty, picture());
		stroke(new int[] {1, 1}, new int[] {1, 0});
		assertEquals("a stroke from an empty cell paints nothing", empty, picture());

		stroke(new int[] {2, 1}, new int[] {1, 1}, new int[] {1, 0}, new int[] {0, 0});
		assertEquals("C..D .AA. AA.B", picture());
		assertTrue("A has its four cells", tile(2, 1).getHighlighted());
		// C taken round the corner onto A's cell: an L is not C's column, and A has lost a cell
		stroke(new int[] {0, 2}, new int[] {0, 1}, new int[] {1, 1});
		assertEquals("C..D CCA. AA.B", picture());
		assertFalse(tile(0, 2).getHighlighted());
		assertFalse(tile(2, 1).getHighlighted());
		screen.undoLastMove();
		assertEquals("undo takes back the whole stroke", "C..D .AA. AA.B", picture());
		assertTrue(tile(2, 1).getHighlighted());
		stroke(new int[] {0, 2}, new int[] {0, 1});
		assertTrue("the column with its tile on top is C", tile(0, 2).getHighlighted());
		// D's stroke runs over B's clue tile, which keeps its colour, and on into B's cell
		stroke(new int[] {3, 2}, new int[] {3, 1}, new int[] {3, 0}, new int[] {2, 0});
		assertEquals("C..D CAAD AADB", picture());
		assertFalse(tile(3, 0).getHighlighted());
		assertEquals(PLAYING, board.state);

		screen.reset();
		assertEquals(empty, picture());
		screen.undoLastMove();
		assertEquals("reset leaves nothing to undo", empty, picture());

		// A painted over every empty cell. A hint picks a plain cell at random (the seeds pick D,
		// then A), paints its shape as in the file's solution and locks it, and clears the cells of
		// that colour elsewhere
		stroke(new int[] {2, 1}, new int[] {1, 1}, new int[] {0, 1}, new int[] {0, 0}, new int[] {1, 0}, new int[] {2, 0},
				new int[] {2, 1}, new int[] {3, 1}, new int[] {2, 1}, new int[] {2, 2}, new int[] {1, 2});
		assertEquals("CAAD AAAA AAAB", picture());
		MathUtils.random.setSeed(1);
		screen.useClue();
		assertEquals("CDDD AAAD AAAB", picture());
		assertEquals(".xxx ...x ....", locked());
		screen.undoLastMove();
		assertEquals("undo does not take back a hint", "CDDD AAAD AAAB", picture());
		stroke(new int[] {1, 2}, new int[] {1, 1}, new int[] {0, 1});
		stroke(new int[] {2, 1}, new int[] {2, 2}, new int[] {3, 2});
		assertEquals("a locked cell starts no stroke and takes no colour", "CDDD AAAD AAAB", picture());
		MathUtils.random.setSeed(3);
		screen.useClue();
		assertEquals("CDDD .AAD AA.B", picture());
		assertEquals(".xxx .xxx xx..", locked());
		stroke(new int[] {0, 2}, new int[] {0, 1});
		assertEquals("CDDD CAAD AA.B", picture());
		screen.reset();
		assertEquals("reset keeps the hinted shapes", "CDDD .AAD AA.B", picture());
		screen.useClue();
		assertEquals(PLAYING, board.state);
		screen.useClue();
		Play.run(1);
		assertEquals("CDDD CAAD AABB", picture());
		assertEquals("the hints finish the level", SOLVED, board.state);
	}
}
