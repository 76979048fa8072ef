// Stand-in for libGDX's ScaleToAction (com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction):
// scales the target from its scale at the start to a scale.
package com.badlogic.gdx.scenes.scene2d.actions;

public class ScaleToAction extends TemporalAction {
	private float startX, startY, endX, endY;

	@Override
	protected void begin() {
		startX = target.getScaleX();
		startY = target.getScaleY();
	}

	@Override
	protected void update(float percent) {
		target.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
	}

	public void setScale(float x, float y) {
		endX = x;
		endY = y;
	}
}
