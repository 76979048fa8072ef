// Stand-in for libGDX's RepeatAction (com.badlogic.gdx.scenes.scene2d.actions.RepeatAction) under
// its real name. The behaviour is in the obfuscated twin f.a.a.k, which this extends; the
// factories (Actions.forever / a_2.a(Action)) return this class, so it is both names.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.f.a.a.k;

public class RepeatAction extends k {
	public RepeatAction() {
	}
}
