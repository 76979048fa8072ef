/*
 * Tests the hexagonal pipes variant the same way as the square one. open() loads a level through
 * TestApp.open and returns its board, and tap() touches the middle of a pipe's drawn bounds
 * through the screen's camera. The tests turn pipes, undo, reset and use the hint, then read
 * rotations, board.state and the save. Solving by touch relies on getGroup() being the rotation
 * each pipe must reach.
 */
package com.symenia.games.puzzlecollection.pipes_hexa.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.math.m;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.pipes_hexa.go.board.PipeGO2;
import com.symenia.games.puzzlecollection.pipes_hexa.logic.PipeBoard;
import com.symenia.games.puzzlecollection.save.GameSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PipesHexaTest {

	/**
	 * Compared with board.state, so it must equal the board's own value for a won level.
	 */
	private static final int WON = 2;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;

	@Before
	public void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/**
	 * Opens a level as the difficulty and level selects do: the base game's assets loaded, the
	 * progress read, then the screen made and shown.
	 */
	private PipeBoard open(String difficulty, int level) {
		// GameType.pipes with the name "pipes_hexa" loads the base game's assets while reading the
		// variant's progress.
		screen = TestApp.open(game, GameType.pipes, "pipes_hexa", difficulty, level, GameScreen::new);
		return screen.gameLogic;
	}

	/** A finger on the pipe's centre, at the pixel the screen's camera draws it at. */
	private void tap(PipeGO2 pipe) {
		m bounds = pipe.getBounds();
		TestApp.tap(activity, TestApp.pixel(screen.camera, bounds.c + bounds.e / 2, bounds.d + bounds.f / 2));
	}

	@Test
	public void aLevelTurnedToItsSolutionByTouchesIsSavedAsSolved() {
		PipeBoard board = open("advanced", 1);
		for (PipeGO2 pipe : board.pipes) {
			// Six taps of 60 degrees cover every rotation, so the cap ends the loop even on a pipe
			// that never matches. The board must not be won before any of these taps.
			for (int i = 0; i < 6 && pipe.getRotation() != pipe.getGroup(); i++) {
				assertNotEquals(WON, board.state);
				tap(pipe);
			}
		}
		Play.run(1);

		assertEquals(WON, board.state);
		assertEquals('1', new GameSave().getLevelState("pipes_hexa", "advanced").charAt(0));
	}

	@Test
	public void tapsTurnBackOnUndoAndResetAndTheHintLocksPipesAtTheirSolution() {
		PipeBoard board = open("advanced", 1);
		PipeGO2 first = board.pipes.get(0);
		PipeGO2 second = board.pipes.get(1);
		int firstStart = first.getRotation();
		int start = second.getRotation();

		// a tap turns the touched pipe 60 degrees clockwise, wrapping 0 to 300
		tap(second);
		// One tap takes 60 degrees off modulo 360, written as +300: 0 becomes 300, and 120 becomes
		// 60. A second tap followed by an undo leaves only the first turn.
		assertEquals((start + 300) % 360, second.getRotation());
		tap(second);
		screen.undoLastMove();
		Play.run(0.5f);
		assertEquals((start + 300) % 360, second.getRotation());
		tap(first);
		// Reset after turns on two pipes puts both back at their starting rotations.
		screen.reset();
		Play.run(1.5f);
		assertEquals(start, second.getRotation());
		assertEquals(firstStart, first.getRotation());

		// three pipes in three cells: the hint locks one of them at its solution rotation
		screen.useClue();
		Play.run(1.5f);
		PipeGO2 locked = null;
		for (PipeGO2 pipe : board.pipes) {
			if (pipe.isConnected()) {
				assertEquals(null, locked);
				locked = pipe;
			}
		}
		assertEquals(locked.getGroup(), locked.getRotation());
		// a locked pipe refuses the touch
		tap(locked);
		assertEquals(locked.getGroup(), locked.getRotation());
	}
}
