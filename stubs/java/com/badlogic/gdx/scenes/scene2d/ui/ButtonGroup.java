// Stand-in for libGDX's ButtonGroup (com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup) under its
// real name; the behaviour lives in f.a.b.b, which this extends.
// Obfuscated names: a(Button) add.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.f.a.b.a_2;
import com.badlogic.gdx.f.a.b.b;

public class ButtonGroup<T extends a_2> extends b<T> {
	public ButtonGroup() {
	}

	public void a(T button) {
		add(button);
	}
}
