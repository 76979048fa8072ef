package com.symenia.games.puzzlecollection.pipes_hexa.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.m;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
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

	private static final int WON = 2;

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;

	@Before
	public void start() throws Exception {
		activity = Play.launch();
		assertTrue(Play.waitForTitle(activity, 30));
		game = (PuzzleGame) Play.game(activity);
	}

	/**
	 * Opens a level as the difficulty and level selects do: the base game's assets loaded, the
	 * progress read, then the screen made and shown.
	 */
	private PipeBoard open(String difficulty, int level) {
		game.soundManager.loadGameAssets(GameType.pipes);
		for (int i = 0; i < 100 && game.soundManager.getProgress() < 1; i++) {
			game.soundManager.update();
		}
		game.soundManager.assignGameAssets(GameType.pipes);
		game.settings.getLevelState("pipes_hexa", difficulty);
		screen = new GameScreen(game, "pipes_hexa", difficulty, level, true, false);
		game.setScreen(screen);
		Play.run(1.5f);
		return screen.gameLogic;
	}

	/** A finger on the pipe's centre, at the pixel the screen's camera draws it at. */
	private void tap(PipeGO2 pipe) {
		m bounds = pipe.getBounds();
		Vector3 point = screen.camera.project(new Vector3(bounds.c + bounds.e / 2, bounds.d + bounds.f / 2, 0));
		Play.tap(activity, point.a, Gdx.graphics.getHeight() - point.b);
	}

	@Test
	public void aLevelTurnedToItsSolutionByTouchesIsSavedAsSolved() {
		PipeBoard board = open("advanced", 1);
		for (PipeGO2 pipe : board.pipes) {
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
		assertEquals((start + 300) % 360, second.getRotation());
		tap(second);
		screen.undoLastMove();
		Play.run(0.5f);
		assertEquals((start + 300) % 360, second.getRotation());
		tap(first);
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
