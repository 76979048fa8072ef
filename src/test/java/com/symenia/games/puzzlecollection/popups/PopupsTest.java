package com.symenia.games.puzzlecollection.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.pipes.board.PipeBoard;
import com.symenia.games.puzzlecollection.pipes.go.objects.PipeObject;
import com.symenia.games.puzzlecollection.pipes.screen.GameScreen;
import com.symenia.games.puzzlecollection.save.GameSave;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The popups as a user meets them: levels are pipes levels opened as the level select opens them,
 * buttons are tapped at the pixels the stage draws them at.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GameScreen screen;

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.symenia.games.puzzlecollection", Context.MODE_PRIVATE);
	}

	private void start() throws Exception {
		activity = Play.launch();
		assertTrue(Play.waitForTitle(activity, 30));
		game = (PuzzleGame) Play.game(activity);
	}

	private void open(int level) {
		game.soundManager.loadGameAssets(GameType.pipes);
		for (int i = 0; i < 100 && game.soundManager.getProgress() < 1; i++) {
			game.soundManager.update();
		}
		game.soundManager.assignGameAssets(GameType.pipes);
		game.settings.getLevelState("pipes", "easy");
		screen = new GameScreen(game, "pipes", "easy", level, true, false);
		game.setScreen(screen);
		Play.run(1.5f);
	}

	/** Solves the tutorial level, easy 1: one tap on each pipe in file order. */
	private void solveFirstLevel() {
		open(1);
		for (PipeObject pipe : screen.gameLogic.pipes) {
			PipeBoard board = screen.gameLogic;
			Vector3 point = screen.camera.project(new Vector3(board.boardBounds.c + pipe.getGridX() + 0.5f, board.boardBounds.d + pipe.getGridY() + 0.5f, 0));
			Play.tap(activity, point.a, Gdx.graphics.getHeight() - point.b);
		}
		Play.run(2);
	}

	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private b_2 popup(String name) throws Exception {
		return (b_2) field(screen, LevelScreen.class, name);
	}

	private static b_2 find(b_2 actor, String text) {
		if (actor instanceof h && ((h) actor).getText().toString().equals(text)) return actor;
		if (actor instanceof e) {
			for (b_2 child : ((e) actor).getChildren()) {
				b_2 found = find(child, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static boolean contains(b_2 actor, String part) {
		if (actor instanceof h && ((h) actor).getText().toString().contains(part)) return true;
		if (actor instanceof e) {
			for (b_2 child : ((e) actor).getChildren()) {
				if (contains(child, part)) return true;
			}
		}
		return false;
	}

	/** Taps the middle of an actor, at the screen pixel its stage draws it at. */
	private void tap(b_2 actor) {
		assertNotNull(actor);
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Vector3 s = actor.getStage().getCamera().project(new Vector3(p.x, p.y, 0));
		Play.tap(activity, s.a, Gdx.graphics.getHeight() - s.b);
		Play.run(1);
	}

	@Test
	public void completingALevelSavesItAndShowsTheLevelCompletePopupWithThePoints() throws Exception {
		start();
		long points = game.settings.totalPoints;
		solveFirstLevel();
		assertEquals('1', new GameSave().getLevelState("pipes", "easy").charAt(0));
		assertEquals(points + 5, game.settings.totalPoints);
		b_2 complete = popup("levelCompletePopup");
		assertTrue(complete.hasParent());
		assertEquals(points + 5, (long) field(complete, LevelCompletePopup.class, "targetExp"));
	}
}
