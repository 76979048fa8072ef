// Stand-in for libGDX's Actions (com.badlogic.gdx.scenes.scene2d.actions.Actions) under its real
// name. The code calls it with real and obfuscated factory names alike; all of them are declared
// on the obfuscated twin f.a.a.a_2, which this class extends.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.f.a.a.a_2;

public class Actions extends a_2 {
	private Actions() {
	}
}
