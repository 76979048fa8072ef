// Stand-in for libGDX's TextButton (com.badlogic.gdx.scenes.scene2d.ui.TextButton) under its real
// name. All behaviour lives in the obfuscated twin f.a.b.o, which this extends; its style is
// looked up as f.a.b.o.a_2 (TextButtonStyle), which also finds an ImageTextButtonStyle (f.a.b.g.a_2)
// registered under that name (only its TextButtonStyle part is used).
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.o;

public class TextButton extends o {
	public TextButton(String text, m skin, String styleName) {
		super(text, skin, styleName);
	}
}
