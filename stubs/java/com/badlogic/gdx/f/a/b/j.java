// Stand-in for libGDX's ProgressBar (com.badlogic.gdx.scenes.scene2d.ui.ProgressBar, obfuscated
// f.a.b.j): a value in a range (snapped to the step) shown as a bar: knobBefore drawn from the
// start to the value's position, knobAfter from there to the end, each at its own minimum height,
// centered across the bar. With an animate duration, a new value is shown moving there from the
// shown one over that time, along the animate interpolation (linear by default).
// Obfuscated names: a(Interpolation) setAnimateInterpolation.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.g;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class j extends q {
	private a_2 style;
	private final float min, max, stepSize;
	private final boolean vertical;
	private float value, animateFromValue;
	private float animateDuration, animateTime;
	private com.badlogic.gdx.math.e animateInterpolation = com.badlogic.gdx.math.e.linear;

	protected j(float min, float max, float stepSize, boolean vertical, a_2 style) {
		if (min > max) throw new IllegalArgumentException("max must be > min. min,max: " + min + ", " + max);
		if (stepSize <= 0) throw new IllegalArgumentException("stepSize must be > 0: " + stepSize);
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
		this.min = min;
		this.max = max;
		this.stepSize = stepSize;
		this.vertical = vertical;
		this.value = min;
		setSize(getPrefWidth(), getPrefHeight());
	}

	/** Sets the value, clamped to the range and rounded to the step. Returns whether it changed. */
	public boolean setValue(float value) {
		value = Math.round(value / stepSize) * stepSize;
		value = Math.max(min, Math.min(max, value));
		float oldValue = this.value;
		if (value == oldValue) return false;
		float oldVisualValue = getVisualValue();
		// No ChangeEvent is fired here, while libGDX's ProgressBar fires one for programmatic
		// changes by default and restores the old value and returns false if a listener cancels
		// it.
		this.value = value;
		if (animateDuration > 0) {
			animateFromValue = oldVisualValue;
			animateTime = animateDuration;
		}
		return true;
	}

	public float getValue() {
		return value;
	}

	/** The value shown: during an animation, between the value it started from and the value. */
	public float getVisualValue() {
		if (animateTime > 0) return animateInterpolation.apply(animateFromValue, value, 1 - animateTime / animateDuration);
		return value;
	}

	public void setAnimateDuration(float duration) {
		animateDuration = duration;
	}

	public void setAnimateInterpolation(com.badlogic.gdx.math.e interpolation) {
		if (interpolation == null) throw new IllegalArgumentException("animateInterpolation cannot be null.");
		animateInterpolation = interpolation;
	}

	public void a(com.badlogic.gdx.math.e interpolation) {
		setAnimateInterpolation(interpolation);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (animateTime > 0) animateTime -= delta;
	}

	@Override
	public float getPrefWidth() {
		return vertical ? 0 : 140;
	}

	@Override
	public float getPrefHeight() {
		return vertical ? 140 : 0;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		// Only knobBefore and knobAfter are drawn. libGDX's ProgressBar also draws the style's
		// background and knob, and switches to the disabled drawables while the bar is disabled.
		g before = style.e, after = style.f;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float x = getX(), y = getY(), width = getWidth(), height = getHeight();
		float percent = max == min ? 0 : (getVisualValue() - min) / (max - min);
		if (vertical) {
			float position = height * percent;
			if (before != null) {
				before.draw(batch, x + (width - before.getMinWidth()) * 0.5f, y, before.getMinWidth(), position);
			}
			if (after != null) {
				after.draw(batch, x + (width - after.getMinWidth()) * 0.5f, y + position, after.getMinWidth(), height - position);
			}
		} else {
			float position = width * percent;
			if (before != null) {
				before.draw(batch, x, y + (height - before.getMinHeight()) * 0.5f, position, before.getMinHeight());
			}
			if (after != null) {
				after.draw(batch, x + position, y + (height - after.getMinHeight()) * 0.5f, width - position, after.getMinHeight());
			}
		}
	}

	/**
	 * Stand-in for ProgressBar.ProgressBarStyle (obfuscated f.a.b.j.a_2): e knobBefore,
	 * f knobAfter (may be null).
	 */
	public static class a_2 {
		public g e, f;

		public a_2() {
		}
	}
}
