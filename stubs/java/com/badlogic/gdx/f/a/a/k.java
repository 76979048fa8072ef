// Stand-in for libGDX's RepeatAction (com.badlogic.gdx.scenes.scene2d.actions.RepeatAction) under
// its obfuscated name k: acts the wrapped action again and again, restarting it each time it is
// done, a number of times or (FOREVER) without end. The real-named RepeatAction extends this.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.scenes.scene2d.actions.DelegateAction;

public class k extends DelegateAction {
	public static final int FOREVER = -1;

	private int repeatCount, executedCount;
	private boolean finished;

	public k() {
	}

	@Override
	protected boolean delegate(float delta) {
		if (executedCount == repeatCount) return true;
		if (action.act(delta)) {
			if (finished) return true;
			if (repeatCount > 0) executedCount++;
			if (executedCount == repeatCount) return true;
			if (action != null) action.restart();
		}
		return false;
	}

	/** Lets the current repetition end, then stops. */
	public void finish() {
		finished = true;
	}

	@Override
	public void restart() {
		super.restart();
		executedCount = 0;
		finished = false;
	}

	/** Sets the number of repetitions (FOREVER: no end). */
	public void setCount(int count) {
		this.repeatCount = count;
	}
}
