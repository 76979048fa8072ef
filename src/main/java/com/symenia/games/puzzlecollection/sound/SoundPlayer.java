/*
 * Gates sound calls behind an enabled flag: play forwards to one of two methods on the given
 * object, chosen by the loop flag, but only while enabled and only for non-null input.
 */
package com.symenia.games.puzzlecollection.sound;

import com.badlogic.gdx.b.b;

public class SoundPlayer {
	
	com.badlogic.gdx.b.a_2 music;
	boolean enabled;

	public SoundPlayer (boolean enabled) {
		this.enabled = enabled;
	}

	public void play (com.badlogic.gdx.b.b sound) {
		play(sound, false);
	}

	public void play (b sound, boolean loop) {
		if (enabled && sound != null) {
			if (loop) sound.b();
			else
				sound.a();
		}
	}

	/**
	 * Stop does not check the enabled flag, so a sound can still be halted after the player is
	 * disabled.
	 */
	public void stop (com.badlogic.gdx.b.b sound) {
		if (sound != null) {
			sound.c();
		}
	}

	public void setEnabled (boolean enabled) {
		this.enabled = enabled;
		if (enabled && music != null) {
			if (!music.b()) {
				music.a(true);
				music.a();
			}
		}
	}
}
