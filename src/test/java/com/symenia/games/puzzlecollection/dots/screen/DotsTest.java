/*
 * Plays dots levels through the GameScreen under Robolectric, turning grid cells into screen
 * pixels through the screen's camera and the board's bounds. start gets the launcher and game, and
 * open must follow before any helper is used. That is because pixel, path and the assertions all
 * read the screen and its BoardController, which open takes from the screen's gameLogic field.
 * Gestures go through stroke and tap, and results are read back as path strings from board.paths,
 * board.state and bridgeNodes. Undo, reset and hints are called on the screen directly, each
 * followed by a short run of frames before anything is checked.
 */
package com.symenia.games.puzzlecollection.dots.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.dots.board.BoardController;
import com.symenia.games.puzzlecollection.dots.gameobject.model.DotLine;
import com.symenia.games.puzzlecollection.dots.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.save.GameSave;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Dots through the app: the level select's GameScreen, fingers on the pixels the camera draws the
 * cells at. Layouts are drawn row by row from the top: S start, o single dot, D double dot,
 * W wormhole, # wall.
 */
@RunWith(RobolectricTestRunner.class)
public class DotsTest {

	/**
	 * The board.state value of a solved level; 0 means play goes on.
	 */
	private static final int SOLVED = 1;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;
	private BoardController board;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/** Opens a level as the level select does: the game's assets loaded, then the screen shown. */
	private BoardController open(String difficulty, int level) throws Exception {
		screen = TestApp.open(game, GameType.dots, "dots", difficulty, level, GameScreen::new);
		board = TestApp.field(screen, "gameLogic");
		return board;
	}

	/**
	 * Parses "0,2;1,2;2,2" into {{0,2},{1,2},{2,2}} by splitting cells on ';' and coordinates on
	 * ','. An empty string still yields one empty part, so it fails with NumberFormatException
	 * rather than giving no cells.
	 */
	private static int[][] cells(String solution) {
		String[] parts = solution.split(";");
		int[][] cells = new int[parts.length][];
		for (int i = 0; i < parts.length; i++) {
			String[] xy = parts[i].split(",");
			cells[i] = new int[] {Integer.parseInt(xy[0]), Integer.parseInt(xy[1])};
		}
		return cells;
	}

	/** The screen pixel (origin top left) the camera draws grid cell x, y at. */
	private float[] pixel(int[] cell) {
		return TestApp.pixel(screen.camera, board.boardBounds.c + cell[0], board.boardBounds.d + cell[1]);
	}

	/** One finger pressed on the first cell, moved cell by cell through the rest, lifted on the last. */
	private void stroke(int[]... cells) {
		TestApp.stroke(activity, this::pixel, 6, cells);
	}

	private void tap(int x, int y) {
		TestApp.tap(activity, pixel(new int[] {x, y}));
	}

	/** The path drawn from the start node or wormhole at x, y, as "x,y;x,y;..." ("" when empty). */
	private String path(int x, int y) {
		// The line is found by its centre, the node it starts from, compared as exact floats. Its
		// points are truncated to ints, and the start cell itself is not listed, so a stroke from
		// 0,2 through 1,2 to 2,2 reads "1,2;2,2".
		for (DotLine line : board.paths) {
			if (line.getCenter().x == x && line.getCenter().y == y) {
				StringBuilder text = new StringBuilder();
				for (Vector2 point : line.getPoints()) {
					text.append(text.length() > 0 ? ";" : "").append((int) point.x).append(",").append((int) point.y);
				}
				return text.toString();
			}
		}
		// A start that matches no line fails the test instead of returning "", so a wrong
		// coordinate is never taken for an empty path.
		throw new AssertionError("no path starts at " + x + "," + y);
	}

	private LevelFileGO levelFile(String difficulty, int level) {
		return game.json.fromJson(LevelFileGO.class, Gdx.files.internal("levels/dots/" + difficulty + "/" + level + ".json"));
	}

	@Test
	public void aLevelDrawnByDragsIsSavedAsSolved() throws Exception {
		// a wormhole and a double dot: the path from S enters W at the left and comes out of the
		// lower W, goes round and crosses D upwards
		// ##oo
		// ##o#
		// #WDS
		// ooo#
		// oW##
		open("advanced", 30);
		LevelFileGO level = levelFile("advanced", 30);
		// Each entry of getS is parsed into cells. When its first cell equals the first entry of
		// getS1, the whole list is stroked; otherwise the first cell is dropped. For example,
		// "0,1;1,1;1,2" becomes a stroke from 1,1 to 1,2.
		for (String solution : level.getS()) {
			int[][] cells = cells(solution);
			boolean fromStart = level.getS1().get(0).getX() == cells[0][0] && level.getS1().get(0).getY() == cells[0][1];
			// after a wormhole the path goes on from the cell it landed on
			int[][] drawn = fromStart ? cells : Arrays.copyOfRange(cells, 1, cells.length);
			// The state must still be 0 before each stroke, so the level may only end after the
			// last path.
			assertEquals(0, board.state);
			stroke(drawn);
		}
		// Lets frames pass so the solve check and the save can run.
		Play.run(1);

		assertEquals(SOLVED, board.state);
		// Levels count from 1, so level 30's flag sits at index 29 of the advanced progress
		// string.
		assertEquals('1', new GameSave().getLevelState("dots", "advanced").charAt(29));
	}

	@Test
	public void wallsSkippedDotsAndVisitedDotsRefuseTheMoveAndUndoAndResetTakeItBack() throws Exception {
		// Soo
		// ##o
		// #oo
		open("easy", 2);
		stroke(new int[] {0, 2}, new int[] {0, 1});
		assertEquals("a wall is no step", "", path(0, 2));
		stroke(new int[] {0, 2}, new int[] {1, 2}, new int[] {2, 2});
		stroke(new int[] {2, 2}, new int[] {2, 1}, new int[] {2, 2});
		assertEquals("going back onto a visited dot cuts the path back to it", "1,2;2,2", path(0, 2));
		// Pressed on the path's tip at 2,2, the stroke extends the path instead of restarting it,
		// which gives the four-cell path asserted next.
		stroke(new int[] {2, 2}, new int[] {2, 1}, new int[] {2, 0});
		assertEquals("1,2;2,2;2,1;2,0", path(0, 2));
		tap(0, 1);

		screen.undoLastMove();
		Play.run(0.3f);
		assertEquals("undo takes back the last gesture, not the tap on the wall", "1,2;2,2", path(0, 2));
		// 1,0 borders the undone end 2,0 but not the current end 2,2, so the tap must change
		// nothing.
		tap(1, 0);
		assertEquals("a dot next to the undone end is no step", "1,2;2,2", path(0, 2));
		// Each stroke is one undo step, so this second undo removes the first stroke and leaves
		// the path empty.
		screen.undoLastMove();
		Play.run(0.3f);
		assertEquals("", path(0, 2));

		stroke(new int[] {0, 2}, new int[] {1, 2}, new int[] {2, 2});
		// 2,0 lies two cells below the end at 2,2, so it is not a neighbour of the path's end.
		tap(2, 0);
		assertEquals("a dot not next to the end is no step", "1,2;2,2", path(0, 2));
		screen.reset();
		Play.run(0.3f);
		assertEquals("reset clears the path", "", path(0, 2));
		assertFalse(SOLVED == board.state);
	}

	@Test
	public void aDoubleDotTakesTwoVisitsAndTheLevelWantsBoth() throws Exception {
		// oo#
		// So#
		// oDo
		// oo#
		open("medium", 25);
		// This stroke passes D at 1,1 once, going up, and ends at 0,1, next to D, ready for the
		// second visit.
		stroke(new int[] {0, 2}, new int[] {0, 3}, new int[] {1, 3}, new int[] {1, 2}, new int[] {1, 1}, new int[] {1, 0},
				new int[] {0, 0}, new int[] {0, 1});
		// getIndex on the first bridge node counts the visits made to the double dot so far.
		assertEquals("one visit", 1, board.bridgeNodes.get(0).getIndex());
		assertFalse(SOLVED == board.state);
		// the second visit crosses the first from the left
		stroke(new int[] {0, 1}, new int[] {1, 1}, new int[] {2, 1});
		assertEquals("0,3;1,3;1,2;1,1;1,0;0,0;0,1;1,1;2,1", path(0, 2));
		assertEquals("two visits", 2, board.bridgeNodes.get(0).getIndex());
		// Lets frames pass so the solved state can be set.
		Play.run(1);
		assertEquals(SOLVED, board.state);
	}

	@Test
	public void aWormholeCarriesThePathOneCellBeyondItsPartnerAndATapOnItWorksFromAnEmptyPath() throws Exception {
		// ###oo
		// ##oDo
		// #oSW#
		// Wo###
		// oo###
		open("hard", 28);
		// a tap on the wormhole beside the fresh start: the jump goes right, out of the other
		// wormhole at 0,1 onto 1,1, which starts that wormhole's path; drawing waits for a press
		tap(3, 2);
		assertEquals("3,2", path(2, 2));
		assertEquals("1,1", path(0, 1));
		assertEquals(0, board.state);
		screen.undoLastMove();
		Play.run(0.3f);
		assertEquals("", path(2, 2));
		assertEquals("", path(0, 1));

		// the solution: down to 0,0, up into the wormhole at 0,1, out of 3,2 upwards onto D
		stroke(new int[] {2, 2}, new int[] {1, 2}, new int[] {1, 1}, new int[] {1, 0}, new int[] {0, 0}, new int[] {0, 1});
		// Stepping into the wormhole at 0,1 ends this path there and starts the partner's path,
		// listed under 3,2, on 3,3, which is the D cell.
		assertEquals("1,2;1,1;1,0;0,0;0,1", path(2, 2));
		assertEquals("3,3", path(3, 2));
		// The second stroke goes round through 3,4, 4,4 and 4,3, crosses D at 3,3 a second time
		// and ends on 2,3.
		stroke(new int[] {3, 3}, new int[] {3, 4}, new int[] {4, 4}, new int[] {4, 3}, new int[] {3, 3}, new int[] {2, 3});
		Play.run(1);
		assertEquals(SOLVED, board.state);
	}

	@Test
	public void eachHintDrawsTheNextPartOfTheSolutionLockedAndUndoKeepsIt() throws Exception {
		// Soo
		// ##o
		// #oo   solution 0,2;1,2;2,2;2,1;2,0;1,0: five steps, hints give 1, 1 and 2, the last is left
		open("easy", 2);
		stroke(new int[] {0, 2}, new int[] {1, 2}, new int[] {2, 2});
		// The first hint throws away the drawn "1,2;2,2" and keeps only one hinted step.
		screen.useClue();
		Play.run(0.3f);
		assertEquals("the hint replaces the path", "1,2", path(0, 2));
		screen.undoLastMove();
		Play.run(0.3f);
		assertEquals("undo does not take back a hint", "1,2", path(0, 2));
		// the hinted start is locked: a press on it does not clear the path
		stroke(new int[] {0, 2}, new int[] {1, 2});
		assertEquals("1,2", path(0, 2));
		// Two more hints add one and then two steps, reaching 2,0. allowedHints is then false, and
		// the last step to 1,0 is left to the player.
		screen.useClue();
		screen.useClue();
		Play.run(0.3f);
		assertEquals("1,2;2,2;2,1;2,0", path(0, 2));
		assertFalse(screen.allowedHints);
		assertFalse(SOLVED == board.state);
		// Pressed on the hinted path's tip at 2,0, a stroke may still extend the locked path.
		stroke(new int[] {2, 0}, new int[] {1, 0});
		Play.run(1);
		assertEquals(SOLVED, board.state);
	}

	@Test
	public void theFirstLevelShowsTheHandAndOneStrokeAlongItSolvesIt() throws Exception {
		// ooo
		// oDo
		// #S#
		open("easy", 1);
		// A second of frames lets the tutorial put its hand image on the stage.
		Play.run(1);
		assertNotNull("the hand is on the stage", screen.handImage.getStage());
		// a stroke that does not solve the level is undone when the finger lifts
		stroke(new int[] {1, 0}, new int[] {1, 1}, new int[] {1, 2});
		assertEquals("", path(1, 0));
		// The full stroke passes D at 1,1 twice, first going up and then going right, and ends on
		// 2,2.
		stroke(new int[] {1, 0}, new int[] {1, 1}, new int[] {1, 2}, new int[] {0, 2}, new int[] {0, 1}, new int[] {1, 1},
				new int[] {2, 1}, new int[] {2, 2});
		Play.run(1);
		assertEquals(SOLVED, board.state);
		// Level 1's flag is index 0 of the easy progress string.
		assertEquals('1', new GameSave().getLevelState("dots", "easy").charAt(0));
	}
}
