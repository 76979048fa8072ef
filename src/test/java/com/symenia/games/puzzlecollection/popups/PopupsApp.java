/*
 * Base class for the popup tests, holding the app state that its helpers share. start() launches
 * the app through TestApp and keeps the activity and game. open() then shows a level and keeps its
 * GameScreen, which board() and popup() read. Private fields of screens and popups are reached by
 * reflection through field(). The tree helpers walk an actor and then its children depth first, so
 * each returns the first match in child order. The tap(b_2) helper calls Play.run(1) after every
 * tap, so the caller can assert on the result straight away.
 */
package com.symenia.games.puzzlecollection.popups;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.b.a_2;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.math.Vector2;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.level.TitleScreen;
import com.symenia.games.puzzlecollection.pipes.board.PipeBoard;
import com.symenia.games.puzzlecollection.pipes.go.objects.PipeObject;
import com.symenia.games.puzzlecollection.pipes.screen.GameScreen;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * The app as the popups' tests drive it: levels are pipes levels opened as the level select opens
 * them, buttons are tapped at the pixels the stage draws them at.
 */
public abstract class PopupsApp {

	protected AndroidLauncher activity;
	protected PuzzleGame game;
	protected GameScreen screen;

	/**
	 * Uses the same preferences file that the tests edit and commit before start(), so the app
	 * begins from the save they seeded.
	 */
	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.symenia.games.puzzlecollection", Context.MODE_PRIVATE);
	}

	/**
	 * Must run before any helper that uses activity or game, because both stay null until it does.
	 */
	protected void start() throws Exception {
		activity = TestApp.start();
		game = (PuzzleGame) Play.game(activity);
	}

	/**
	 * Always opens a pipes level of the easy difficulty. It replaces screen, so board(), popup()
	 * and tap(PipeObject) then work on the new level.
	 */
	protected void open(int level) {
		screen = TestApp.open(game, GameType.pipes, "pipes", "easy", level, GameScreen::new);
	}

	/**
	 * gameLogic is private to GameScreen, so it is read by reflection. It needs open() first,
	 * since screen is null before that.
	 */
	protected PipeBoard board() throws Exception {
		return (PipeBoard) field(screen, GameScreen.class, "gameLogic");
	}

	/** Taps a pipe at the pixel the camera draws its cell at. */
	protected void tap(PipeObject pipe) throws Exception {
		PipeBoard board = board();
		// The pipe's grid column and row are added to the board bounds' c and d. The extra 0.5
		// moves the point half a cell along each axis, into the middle of the cell rather than
		// onto its corner.
		TestApp.tap(activity, TestApp.pixel(screen.camera, board.boardBounds.c + pipe.getGridX() + 0.5f, board.boardBounds.d + pipe.getGridY() + 0.5f));
	}

	/** Solves the tutorial level, easy 1: one tap on each pipe in file order. */
	protected void solveFirstLevel() throws Exception {
		open(1);
		for (PipeObject pipe : board().pipes) {
			tap(pipe);
		}
		Play.run(2);
	}

	/** Solves the open level: every pipe turned to its solution by taps, a quarter turn a tap. */
	protected void solveOpenLevel() throws Exception {
		for (PipeObject pipe : board().pipes) {
			// This is the number of quarter turns by which the rotation is ahead of the solution.
			// Adding 360 keeps the remainder non-negative when the rotation is below the solution.
			// For example, rotation 90 and correct 270 give (90 - 270 + 360) % 360 / 90 = 2 taps,
			// while equal rotations give 0 taps.
			for (int turns = (pipe.getRotation() - pipe.getCorrectRotation() + 360) % 360 / 90; turns > 0; turns--) {
				tap(pipe);
			}
		}
		Play.run(2);
	}

	/**
	 * Only fields declared on type itself are found, not fields inherited from a superclass, so
	 * type must be the class that declares name. The owner can be a subclass instance, as when the
	 * pipes screen is read as a LevelScreen. A wrong name throws NoSuchFieldException.
	 */
	protected static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	protected b_2 popup(String name) throws Exception {
		return (b_2) field(screen, LevelScreen.class, name);
	}

	/**
	 * Returns the first h whose whole text equals text, searching depth first. Only e actors have
	 * their children searched, and the result is null when nothing matches.
	 */
	protected static b_2 find(b_2 actor, String text) {
		if (actor instanceof h && ((h) actor).getText().toString().equals(text)) return actor;
		if (actor instanceof e) {
			for (b_2 child : ((e) actor).getChildren()) {
				b_2 found = find(child, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Walks the tree in the same way as find, but any h whose text contains part is enough.
	 */
	protected static boolean contains(b_2 actor, String part) {
		if (actor instanceof h && ((h) actor).getText().toString().contains(part)) return true;
		if (actor instanceof e) {
			for (b_2 child : ((e) actor).getChildren()) {
				if (contains(child, part)) return true;
			}
		}
		return false;
	}

	/**
	 * Returns actor itself when it is an instance of type, and otherwise the first match among the
	 * children of an e, depth first.
	 */
	protected static b_2 first(b_2 actor, Class<?> type) {
		if (type.isInstance(actor)) return actor;
		if (actor instanceof e) {
			for (b_2 child : ((e) actor).getChildren()) {
				b_2 found = first(child, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The title's button drawn in the named style. */
	protected a_2 button(b_2 actor, String style) {
		// The style is compared by identity with the skin's entry for that name. Only a button
		// given that very object matches, so a copied style that looks the same does not.
		if (actor instanceof a_2 && ((a_2) actor).getStyle() == game.soundManager.skin.get(style, Object.class)) return (a_2) actor;
		if (actor instanceof e) {
			for (b_2 child : ((e) actor).getChildren()) {
				a_2 found = button(child, style);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Taps the middle of an actor, at the screen pixel its stage draws it at. */
	protected void tap(b_2 actor) {
		assertNotNull(actor);
		// Converts the actor's own middle point into stage coordinates, taking its parents'
		// positions into account. The actor must be on a stage for its camera to be reached.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		TestApp.tap(activity, TestApp.pixel(actor.getStage().getCamera(), p.x, p.y));
		Play.run(1);
	}

	/** Claims the daily reward the title offers at start, with the Claim button of its popup. */
	protected void claimDailyReward() {
		// Taps a fixed screen pixel rather than a looked-up actor, so this depends on the popup's
		// layout. The run before the tap gives the popup that the title shows at start time to
		// appear.
		Play.run(0.5f);
		Play.tap(activity, 360, 862);
		Play.run(0.5f);
	}

	/** Claims the daily reward offered at start, then opens the title's settings. */
	protected SettingsPopup openSettings() throws Exception {
		claimDailyReward();
		// If no button of that style is found, the assertNotNull in tap fails the test here.
		tap(button(game.stage.getRoot(), "button_title_settings"));
		// The dialog is a field declared on TitleScreen and is read from whatever screen the game
		// currently shows.
		SettingsPopup settings = (SettingsPopup) field(game.getScreen(), TitleScreen.class, "settingsDialog");
		assertTrue(settings.hasParent());
		return settings;
	}
}
