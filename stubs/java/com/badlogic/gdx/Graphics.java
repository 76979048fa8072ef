// Stand-in for libGDX's Graphics (com.badlogic.gdx.Graphics): the screen (Gdx.graphics, Gdx.b,
// h.b). The obfuscated members the code calls (b, c, d, g, h, i) delegate to the real ones.
// AndroidGraphics implements it.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public interface Graphics {
	GL20 getGL20();

	/** Width of the screen in pixels. */
	int getWidth();

	/** Height of the screen in pixels. */
	int getHeight();

	/** Seconds between the last frame and the current one. */
	float getDeltaTime();

	/** Pixels per inch along x. */
	float getPpiX();

	/** Pixels per inch along y. */
	float getPpiY();

	default GL20 b() {
		return getGL20();
	}

	default int c() {
		return getWidth();
	}

	default int d() {
		return getHeight();
	}

	default float g() {
		return getDeltaTime();
	}

	default float h() {
		return getPpiX();
	}

	default float i() {
		return getPpiY();
	}
}
