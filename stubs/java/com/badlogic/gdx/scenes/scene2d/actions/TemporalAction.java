// Stand-in for libGDX's TemporalAction (com.badlogic.gdx.scenes.scene2d.actions.TemporalAction):
// an action that runs for a duration, feeding update() the elapsed fraction passed through an
// optional interpolation (math.e / Interpolation: apply(float)).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.e;
import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class TemporalAction extends Action {
	private float duration, time;
	private e interpolation;
	private boolean began, complete;

	public TemporalAction() {
	}

	public TemporalAction(float duration, e interpolation) {
		this.duration = duration;
		this.interpolation = interpolation;
	}

	@Override
	public boolean act(float delta) {
		if (complete) return true;
		if (!began) {
			begin();
			began = true;
		}
		time += delta;
		complete = time >= duration;
		float percent = complete ? 1 : time / duration;
		if (interpolation != null) percent = interpolation.apply(percent);
		// update always gets the fraction as it is: libGDX's TemporalAction has a reverse flag
		// that passes 1 minus it, which this stub lacks.
		update(percent);
		if (complete) end();
		return complete;
	}

	/** Called once, on the first act. */
	protected void begin() {
	}

	/** Called once, when the duration has passed. */
	protected void end() {
	}

	/** Applies the action at this (interpolated) fraction, 0 at the start and 1 at the end. */
	protected abstract void update(float percent);

	@Override
	public void restart() {
		time = 0;
		began = false;
		complete = false;
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setInterpolation(e interpolation) {
		this.interpolation = interpolation;
	}
}
