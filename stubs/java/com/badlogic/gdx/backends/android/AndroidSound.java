// Stand-in for libGDX's AndroidSound (com.badlogic.gdx.backends.android.AndroidSound), the
// Sound (com.badlogic.gdx.b.b) of the backend. The device has no samples, so nothing is heard: a
// played instance ends at once, a looping one runs until stop(). Each instance gets its own id.
package com.badlogic.gdx.backends.android;

import java.util.HashSet;
import java.util.Set;

public class AndroidSound implements com.badlogic.gdx.b.b {
	private long nextId;
	private final Set<Long> looping = new HashSet<>();

	@Override
	public long play() {
		// Never -1 here; libGDX returns -1 when the sound could not be played.
		return nextId++;
	}

	@Override
	public long loop() {
		long id = nextId++;
		looping.add(id);
		return id;
	}

	@Override
	public void stop() {
		looping.clear();
	}
}
