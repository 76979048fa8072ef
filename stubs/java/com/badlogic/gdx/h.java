// Stand-in for libGDX's Gdx (com.badlogic.gdx.Gdx) under its obfuscated name com.badlogic.gdx.h:
// the static fields a (app), b (graphics), c (audio), e (files), f (net). Gdx extends this class,
// so Gdx.b, Gdx.e and Gdx.f are these very fields; AndroidApplication.initialize sets them all.
package com.badlogic.gdx;

public class h {
	/** Gdx.app */
	public static a_2 a;
	/** Gdx.graphics */
	public static Graphics b;
	/** Gdx.audio */
	public static Audio c;
	/** Gdx.files */
	public static Files e;
	/** Gdx.net */
	public static Net f;
}
