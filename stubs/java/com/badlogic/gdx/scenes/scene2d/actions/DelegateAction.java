// Stand-in for libGDX's DelegateAction (com.badlogic.gdx.scenes.scene2d.actions.DelegateAction):
// an action that wraps another and passes the actor, target and restart on to it.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class DelegateAction extends Action {
	protected Action action;

	public void setAction(Action action) {
		this.action = action;
	}

	public Action getAction() {
		return action;
	}

	/** Acts the wrapped action as this action wants; returns true when done. */
	protected abstract boolean delegate(float delta);

	@Override
	public final boolean act(float delta) {
		return delegate(delta);
	}

	@Override
	public void restart() {
		if (action != null) action.restart();
	}

	@Override
	public void setActor(b_2 actor) {
		if (action != null) action.setActor(actor);
		super.setActor(actor);
	}

	@Override
	public void setTarget(b_2 target) {
		if (action != null) action.setTarget(target);
		super.setTarget(target);
	}
}
