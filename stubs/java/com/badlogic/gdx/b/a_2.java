// Stand-in for libGDX's Music (com.badlogic.gdx.audio.Music) under its obfuscated name
// com.badlogic.gdx.b.a_2: a streamed piece of music. a() is play(), a(boolean) setLooping and
// b() isPlaying under their obfuscated names. The code declares a field of this type but never
// makes one, so nothing implements it.
package com.badlogic.gdx.b;

/**
 * libGDX's Music also has pause, stop, volume and dispose; this interface has none of them.
 */
public interface a_2 {
	void play();

	void setLooping(boolean looping);

	boolean isPlaying();

	default void a() {
		play();
	}

	default void a(boolean looping) {
		setLooping(looping);
	}

	default boolean b() {
		return isPlaying();
	}
}
