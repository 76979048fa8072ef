// Stand-in for libGDX's RunnableAction (com.badlogic.gdx.scenes.scene2d.actions.RunnableAction):
// runs a Runnable once.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class RunnableAction extends Action {
	private Runnable runnable;
	private boolean ran;

	@Override
	public boolean act(float delta) {
		if (!ran) {
			ran = true;
			run();
		}
		return true;
	}

	/** Runs the runnable. */
	public void run() {
		runnable.run();
	}

	@Override
	public void restart() {
		ran = false;
	}

	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}
}
