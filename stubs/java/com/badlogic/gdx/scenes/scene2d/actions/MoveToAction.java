// Stand-in for libGDX's MoveToAction (com.badlogic.gdx.scenes.scene2d.actions.MoveToAction): moves
// the target from where it is at the start to a position.
package com.badlogic.gdx.scenes.scene2d.actions;

public class MoveToAction extends TemporalAction {
	private float startX, startY, endX, endY;

	@Override
	protected void begin() {
		startX = target.getX();
		startY = target.getY();
	}

	@Override
	protected void update(float percent) {
		target.setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
	}

	public void setPosition(float x, float y) {
		endX = x;
		endY = y;
	}
}
