// Stand-in for libGDX's Gdx (com.badlogic.gdx.Gdx): the static holders of the running
// application's parts. The code reads them under the real names (app, graphics, input, files,
// net) and the obfuscated ones (b, d, e, f); b, e and f are inherited from com.badlogic.gdx.h
// (one storage for both spellings). AndroidApplication.initialize sets every field, so each
// spelling holds the SAME object.
package com.badlogic.gdx;

public class Gdx extends h {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	/** Gdx.input under its obfuscated name. */
	public static Input d;
	public static Files files;
	public static Net net;
}
