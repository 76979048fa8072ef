// Stand-in for libGDX's Label (com.badlogic.gdx.scenes.scene2d.ui.Label) under its real name. All
// behaviour lives in the obfuscated twin f.a.b.h, which this extends, so a real Label is also an
// f.a.b.h. Its LabelStyle likewise extends f.a.b.h.a_2; styles from a Skin are looked up under
// f.a.b.h.a_2, the class they are registered with.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.m;

public class Label extends h {
	public Label(CharSequence text, m skin, String styleName) {
		super(text, skin, styleName);
	}

	public Label(CharSequence text, h.a_2 style) {
		super(text, style);
	}

	/** Stand-in for Label.LabelStyle: the fields are f.a.b.h.a_2's (a font, b fontColor, c background). */
	public static class LabelStyle extends h.a_2 {
		public LabelStyle() {
		}
	}
}
