// Stand-in for libGDX's RelativeTemporalAction
// (com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction): a temporal action that applies
// the change of the fraction since the last frame, so it adds to whatever else moves the actor.
package com.badlogic.gdx.scenes.scene2d.actions;

public abstract class RelativeTemporalAction extends TemporalAction {
	private float lastPercent;

	@Override
	protected void begin() {
		lastPercent = 0;
	}

	@Override
	protected void update(float percent) {
		updateRelative(percent - lastPercent);
		lastPercent = percent;
	}

	/** Applies this part (a fraction) of the whole change. */
	protected abstract void updateRelative(float percentDelta);
}
