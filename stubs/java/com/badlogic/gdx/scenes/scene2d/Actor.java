// Stand-in for libGDX's Actor (com.badlogic.gdx.scenes.scene2d.Actor) under its real name. All
// members live in the obfuscated twin f.a.b_2, which this class extends; every actor class
// extends THIS class (Group f.a.e, Widget f.a.b.q, all widgets), never b_2 directly, so each
// actor is both an Actor and a b_2 and can be iterated, passed and cast under either name.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.f.a.b_2;

public class Actor extends b_2 {
	/** Proof, for b_2's constructor, that the subclass goes through Actor. */
	public static final class Token {
		private Token() {
		}
	}

	private static final Token TOKEN = new Token();

	public Actor() {
		super(TOKEN);
	}
}
