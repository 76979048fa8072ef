// Stand-in for libGDX's InputEvent (com.badlogic.gdx.scenes.scene2d.InputEvent) under its real
// name. All members live in the obfuscated twin f.a.f; the stage fires only instances of this
// class, so every input event is both an InputEvent and an f.a.f.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.f.a.f;

public class InputEvent extends f {
	public InputEvent() {
	}
}
