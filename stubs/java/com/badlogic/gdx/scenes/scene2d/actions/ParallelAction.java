// Stand-in for libGDX's ParallelAction (com.badlogic.gdx.scenes.scene2d.actions.ParallelAction):
// acts all its actions each frame; done when all are done.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;

public class ParallelAction extends Action {
	protected final Array<Action> actions = new Array<>(4);
	private boolean complete;

	@Override
	public boolean act(float delta) {
		// Unlike libGDX, which takes the action's pool off while its children act and puts it back
		// afterwards, this stub does no pool handling.
		if (complete) return true;
		complete = true;
		for (int i = 0; i < actions.size && actor != null; i++) {
			Action current = actions.get(i);
			if (current.getActor() != null && !current.act(delta)) complete = false;
			if (actor == null) return true; // this action was removed
		}
		return complete;
	}

	@Override
	public void restart() {
		complete = false;
		for (int i = 0; i < actions.size; i++) actions.get(i).restart();
	}

	public void addAction(Action action) {
		actions.add(action);
		if (actor != null) action.setActor(actor);
	}

	@Override
	public void setActor(b_2 actor) {
		for (int i = 0; i < actions.size; i++) actions.get(i).setActor(actor);
		super.setActor(actor);
	}

	public Array<Action> getActions() {
		return actions;
	}
}
