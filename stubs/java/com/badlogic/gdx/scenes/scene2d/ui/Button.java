// Stand-in for libGDX's Button (com.badlogic.gdx.scenes.scene2d.ui.Button) under its real name.
// All behaviour lives in the obfuscated twin f.a.b.a_2, which this extends; its style is looked
// up as f.a.b.a_2.a_3 (ButtonStyle), the class the Skin holds button styles under.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.f.a.b.a_2;
import com.badlogic.gdx.f.a.b.m;

public class Button extends a_2 {
	public Button(m skin, String styleName) {
		super(skin, styleName);
	}
}
