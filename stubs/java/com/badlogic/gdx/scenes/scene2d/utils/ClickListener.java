// Stand-in for libGDX's ClickListener (com.badlogic.gdx.scenes.scene2d.utils.ClickListener) under
// its real name; all behaviour is in the obfuscated twin f.a.c.e, which this extends (so a
// ClickListener can be stored where an f.a.c.e is expected). Overrides of clicked / touchDown with
// the real InputEvent parameter are reached through f.a.g / f.a.c.e.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.f.a.c.e;

public class ClickListener extends e {
	public ClickListener() {
	}
}
