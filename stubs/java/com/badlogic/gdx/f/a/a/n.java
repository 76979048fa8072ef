// Stand-in for libGDX's SequenceAction (com.badlogic.gdx.scenes.scene2d.actions.SequenceAction)
// under its obfuscated name n: acts its actions one after another; done after the last. The
// real-named SequenceAction extends this class.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

public class n extends ParallelAction {
	private int index;

	public n() {
	}

	@Override
	public boolean act(float delta) {
		// libGDX clears this action's pool around the child's act(), so it cannot be freed
		// mid-step; not here.
		if (index >= actions.size) return true;
		if (actions.get(index).act(delta)) {
			if (actor == null) return true; // this action was removed
			index++;
			if (index >= actions.size) return true;
		}
		return false;
	}

	@Override
	public void restart() {
		super.restart();
		index = 0;
	}

	/** addAction(Action) */
	public void a(Action action) {
		addAction(action);
	}
}
