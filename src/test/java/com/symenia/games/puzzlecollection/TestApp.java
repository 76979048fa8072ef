/*
 * Gathers the steps the game tests share: launching through Play.launch, reaching a title that
 * accepts touches, and opening a level the way the level selects do. It also turns world points
 * into the top-left-origin pixels the touch helpers need, and reads private fields by reflection.
 * Every touch sequence hands its events to the activity, then runs the main looper so a frame sees
 * each move before the next.
 */
package com.symenia.games.puzzlecollection;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.level.LevelScreen;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The running app as the tests drive it: started to the title, levels opened as the level select
 * opens them, a finger on the pixels a camera draws at, and its objects' fields.
 */
public final class TestApp {

	/**
	 * Private, so no instance is ever made; every member is static.
	 */
	private TestApp() {
	}

	/** A game's GameScreen constructor, as the level select calls it. */
	public interface GameScreenMaker<S extends LevelScreen> {
		S make(PuzzleGame game, String type, String difficulty, int level, boolean first, boolean second);
	}

	/** Starts the app as Play does and waits for the title screen. */
	public static AndroidLauncher start() throws Exception {
		AndroidLauncher activity = Play.launch();
		// Fails the test if the title has not shown within 30 s of frames.
		assertTrue(Play.waitForTitle(activity, 30));
		return activity;
	}

	/**
	 * Starts the app as Play does and waits for the server time, with which the title offers the
	 * first day's reward; claims it and waits for the dialog to leave, so the title takes touches.
	 */
	public static AndroidLauncher startToTitle() throws Exception {
		AndroidLauncher activity = start();
		PuzzleGame game = (PuzzleGame) Play.game(activity);
		// Up to 40 quarter-seconds, 10 s in all, because the title offers the day's reward only
		// once the server time has arrived.
		for (int i = 0; i < 40 && !game.notifications.timeSynced; i++) {
			Play.run(0.25f);
		}
		assertTrue("the server time did not arrive", game.notifications.timeSynced);
		// One second for the reward dialog to appear, a tap to claim it, then one more second for
		// it to leave.
		Play.run(1);
		Play.tap(activity, 360, 860);
		Play.run(1);
		return activity;
	}

	/**
	 * Opens a level as the difficulty and level selects do: the assets of the game it is drawn with
	 * (a variant's base game) loaded, the progress of type read, then the screen made and shown.
	 */
	public static <S extends LevelScreen> S open(PuzzleGame game, GameType assets, String type, String difficulty, int level,
			GameScreenMaker<S> maker) {
		game.soundManager.loadGameAssets(assets);
		// Makes at most 100 update calls, with no frames run between them, stopping early once
		// progress reaches 1.
		for (int i = 0; i < 100 && game.soundManager.getProgress() < 1; i++) {
			game.soundManager.update();
		}
		game.soundManager.assignGameAssets(assets);
		game.settings.getLevelState(type, difficulty);
		S screen = maker.make(game, type, difficulty, level, true, false);
		game.setScreen(screen);
		// 1.5 s of frames lets the new screen show before the caller starts touching it.
		Play.run(1.5f);
		return screen;
	}

	/** Whether the screen shows its level complete popup. */
	public static boolean levelCompletePopupShows(LevelScreen screen) throws Exception {
		// An actor has a parent only while it is added to a group, so this is true once the popup
		// has been added and false after it is removed.
		return TestApp.<Actor>field(screen, "levelCompletePopup").hasParent();
	}

	/** The screen pixel (origin top left) the camera draws world point x, y at. */
	public static float[] pixel(h camera, float x, float y) {
		Vector3 point = camera.project(new Vector3(x, y, 0));
		// The second value is flipped against the screen height to get the top-left origin
		// MotionEvents use. For example, 1180 on a 1280-pixel-high screen becomes 100.
		return new float[] {point.a, Gdx.graphics.getHeight() - point.b};
	}

	/** The screen pixel the camera draws the centre of cell x, y at, of a grid from grid's lower left corner. */
	public static float[] pixel(h camera, m grid, float cellSize, float x, float y) {
		// Adds half a cell so the result is a cell's centre. For example, cell (2, 0) with size 1
		// maps to the grid corner plus (2.5, 0.5).
		return pixel(camera, grid.c + (x + 0.5f) * cellSize, grid.d + (y + 0.5f) * cellSize);
	}

	public static void tap(AndroidLauncher activity, float[] at) {
		Play.tap(activity, at[0], at[1]);
	}

	public static void drag(AndroidLauncher activity, float[] from, float[] to) {
		Play.drag(activity, from[0], from[1], to[0], to[1]);
	}

	/** One touch event of the finger pressed at down, at a screen pixel, then a frame's time. */
	public static void touch(AndroidLauncher activity, int action, float[] at, long down) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		// 0.02 s is two 16 ms frames, half of Play.touch's four, so strokes with many steps stay
		// short.
		Play.run(0.02f);
	}

	/**
	 * One finger pressed on the first cell, moved cell by cell in the given steps through the rest,
	 * lifted on the last; pixel gives a cell's screen pixel.
	 */
	public static void stroke(AndroidLauncher activity, Function<int[], float[]> pixel, int steps, int[]... cells) {
		long down = SystemClock.uptimeMillis();
		// Every event shares one down time, so the game sees a single continuous gesture.
		touch(activity, MotionEvent.ACTION_DOWN, pixel.apply(cells[0]), down);
		for (int i = 1; i < cells.length; i++) {
			float[] from = pixel.apply(cells[i - 1]);
			float[] to = pixel.apply(cells[i]);
			// Inserts `steps` points per segment, ending on the next cell's centre. With steps 2,
			// a move from pixel 100 to 140 passes through 120 and then 140.
			for (int step = 1; step <= steps; step++) {
				touch(activity, MotionEvent.ACTION_MOVE, new float[] {from[0] + (to[0] - from[0]) * step / steps, from[1] + (to[1] - from[1]) * step / steps}, down);
			}
		}
		touch(activity, MotionEvent.ACTION_UP, pixel.apply(cells[cells.length - 1]), down);
		// A last 0.1 s of frames lets the release take effect.
		Play.run(0.1f);
	}

	/** The cells (column, row) of a grid whose lower left corner is grid's, that the points are the centres of. */
	public static int[][] cells(Iterable<Vector2> points, m grid, float cellSize) {
		List<int[]> cells = new ArrayList<>();
		for (Vector2 point : points) {
			// Inverts pixel's cell centre: subtract the corner, divide by the cell size, remove
			// the half cell and round. For example, 2.5 with corner 0 and size 1 gives 2; rounding
			// absorbs small float error.
			cells.add(new int[] {Math.round((point.x - grid.c) / cellSize - 0.5f), Math.round((point.y - grid.d) / cellSize - 0.5f)});
		}
		return cells.toArray(new int[0][]);
	}

	/** Cells as "x,y;x,y;...". */
	public static String text(int[][] cells) {
		StringBuilder text = new StringBuilder();
		for (int[] cell : cells) {
			// A separator goes only before the second and later cells; empty input gives an empty
			// string.
			text.append(text.length() > 0 ? ";" : "").append(cell[0]).append(",").append(cell[1]);
		}
		return text.toString();
	}

	/** A field of one of the app's objects, private or inherited. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		// Walks from the runtime class up to Object. The first declaration found wins, so a
		// subclass field hides an inherited field of the same name.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// declared further up
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new NoSuchFieldException(name);
	}
}
