// Stand-in for libGDX's Net (com.badlogic.gdx.Net): Gdx.net / Gdx.f / h.f. a(String) is openURI
// under its obfuscated name. AndroidNet implements it.
package com.badlogic.gdx;

public interface Net {
	/** Opens the URI in the platform's viewer; true when it could be handed over. */
	boolean openURI(String uri);

	default boolean a(String uri) {
		return openURI(uri);
	}
}
