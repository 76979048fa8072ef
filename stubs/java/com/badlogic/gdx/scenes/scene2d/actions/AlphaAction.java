// Stand-in for libGDX's AlphaAction (com.badlogic.gdx.scenes.scene2d.actions.AlphaAction): fades
// the alpha of the target's colour from its value at the start to a value.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.graphics.Color;

public class AlphaAction extends TemporalAction {
	private float start, end;
	private Color color;

	@Override
	protected void begin() {
		if (color == null) color = target.getColor();
		start = color.a;
	}

	@Override
	protected void update(float percent) {
		color.a = start + (end - start) * percent;
	}

	@Override
	public void restart() {
		super.restart();
		color = null;
	}

	public void setAlpha(float alpha) {
		end = alpha;
	}
}
