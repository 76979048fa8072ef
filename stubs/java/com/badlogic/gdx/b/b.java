// Stand-in for libGDX's Sound (com.badlogic.gdx.audio.Sound) under its obfuscated name
// com.badlogic.gdx.b.b: a short sound that can play as several instances at once. a() is play(),
// b() loop(), c() stop() under their obfuscated names. Sound is a device here: see
// backends/android/AndroidSound.
package com.badlogic.gdx.b;

/**
 * libGDX's Sound also has play with a volume, pause, resume and dispose; this interface lacks
 * them.
 */
public interface b {
	/** Starts a new instance; returns its id. */
	long play();

	/** Starts a new looping instance; returns its id. */
	long loop();

	/** Stops every instance. */
	void stop();

	default long a() {
		return play();
	}

	default long b() {
		return loop();
	}

	default void c() {
		stop();
	}
}
