// Stand-in for libGDX's SequenceAction (com.badlogic.gdx.scenes.scene2d.actions.SequenceAction)
// under its real name. The behaviour is in the obfuscated twin f.a.a.n, which this extends; the
// factories (Actions.sequence / a_2.b / a_2.a(...)) return this class, so a sequence they build
// is both a SequenceAction and an f.a.a.n.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.f.a.a.n;

public class SequenceAction extends n {
	public SequenceAction() {
	}
}
