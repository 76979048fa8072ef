// Stand-in for libGDX's Action (com.badlogic.gdx.scenes.scene2d.Action; never named by the code):
// something an actor does over time. Actor.act calls act(delta) each frame until it returns true,
// then removes the action.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.f.a.b_2;

public abstract class Action {
	/** The actor this action is attached to, or null. */
	protected b_2 actor;
	/** The actor this action works on (the attached actor unless set otherwise). */
	protected b_2 target;

	/** Advances the action; returns true when it is done. */
	public abstract boolean act(float delta);

	/** Sets the action back to its start, so it can run again. */
	public void restart() {
	}

	/** Attaches the action to the actor (null: detaches it); the target follows unless already set. */
	public void setActor(b_2 actor) {
		// Setting a null actor here only clears the actor; libGDX's Action also frees itself back
		// to its pool, if it has one, when its actor becomes null.
		this.actor = actor;
		if (target == null) setTarget(actor);
	}

	public b_2 getActor() {
		return actor;
	}

	public void setTarget(b_2 target) {
		this.target = target;
	}

	public b_2 getTarget() {
		return target;
	}

	@Override
	public String toString() {
		String name = getClass().getName();
		int dot = name.lastIndexOf('.');
		if (dot != -1) name = name.substring(dot + 1);
		if (name.endsWith("Action")) name = name.substring(0, name.length() - 6);
		return name;
	}
}
