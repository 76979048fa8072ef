/*
 * Provides an AndroidApplication that starts libGDX with a Game whose create does nothing, so
 * tests of code that needs Gdx.app can run without the full launcher. start builds it through
 * Robolectric's whole lifecycle and returns the live activity.
 */
package com.symenia.games.puzzlecollection;

import android.os.Bundle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import org.robolectric.Robolectric;

/** An activity that starts the engine with an empty game, for tests of parts that need Gdx.app. */
public class GdxHost extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initialize comes after super.onCreate, because the backend builds on the activity that
		// onCreate has set up.
		initialize(new Game() {
			@Override
			public void create() {
			}
		}, new AndroidApplicationConfiguration());
	}

	public static GdxHost start() {
		return Robolectric.buildActivity(GdxHost.class).setup().get();
	}
}
