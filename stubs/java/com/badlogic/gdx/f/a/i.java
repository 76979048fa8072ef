// Stand-in for libGDX's Touchable (com.badlogic.gdx.scenes.scene2d.Touchable) under its
// obfuscated name i. The code only reads the constants (i.enabled, i.disabled), so they are the
// real enum's constants: one enum, usable under both names (Actor.a(Touchable) takes either).
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.Touchable;

public final class i {
	/**
	 * Unlike libGDX's Touchable, there is no childrenOnly constant.
	 */
	public static final Touchable enabled = Touchable.enabled;
	public static final Touchable disabled = Touchable.disabled;

	private i() {
	}
}
