package com.symenia.games.puzzlecollection;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

/** The running app for the services' tests: started to a free title screen, and its objects' fields. */
public final class TestApp {

	private TestApp() {
	}

	/**
	 * Starts the app as Play does and waits for the server time, with which the title offers the
	 * first day's reward; claims it and waits for the dialog to leave, so the title takes touches.
	 */
	public static AndroidLauncher startToTitle() throws Exception {
		AndroidLauncher activity = Play.launch();
		assertTrue(Play.waitForTitle(activity, 30));
		PuzzleGame game = (PuzzleGame) Play.game(activity);
		for (int i = 0; i < 40 && !game.notifications.timeSynced; i++) {
			Play.run(0.25f);
		}
		assertTrue("the server time did not arrive", game.notifications.timeSynced);
		Play.run(1);
		Play.tap(activity, 360, 860);
		Play.run(1);
		return activity;
	}

	/** A field of one of the app's objects, private or inherited. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// declared further up
			}
		}
		throw new NoSuchFieldException(name);
	}
}
