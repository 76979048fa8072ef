// Stand-in for libGDX's ScrollPane (com.badlogic.gdx.scenes.scene2d.ui.ScrollPane, obfuscated
// f.a.b.k): shows part of a larger widget, clipped to the pane. The widget gets its preferred size
// (at least the pane's; exactly the pane's on an axis whose scrolling is disabled). Dragging
// (flick scroll) moves the content once the touch leaves a 20-unit square around its start, and
// cancels the touches of the widgets inside (so a button under the finger does not click);
// releasing while moving flings it on, slowing over one second. Content may be dragged up to 50
// units past its ends and springs back. With smooth scrolling (the default), a scroll position set
// by code is approached over a few frames; without it, it is shown at once. No scroll bars (the
// panes are built without a style).
// Obfuscated names: b(boolean, boolean) setScrollingDisabled, e(boolean) setSmoothScrolling,
// l(float) setScrollY.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

public class k extends r {
	private static final float TAP_SQUARE_HALF = 20, MIN_FLING_VELOCITY = 150, MAX_FLING_DELAY = 0.15f;
	private static final float FLING_TIME = 1, OVERSCROLL_DISTANCE = 50;
	private static final float OVERSCROLL_SPEED_MIN = 30, OVERSCROLL_SPEED_MAX = 200;

	private b_2 widget;
	private boolean scrollX, scrollY, disableX, disableY;
	private float amountX, amountY, visualAmountX, visualAmountY, maxX, maxY;
	private boolean smoothScrolling = true;
	private float flingTimer, velocityX, velocityY;
	// Dragging state, on the pane's own clock (advanced by act).
	private float clock;
	private int draggingPointer = -1;
	private boolean panning;
	private float downX, downY, lastX, lastY, lastDragTime;
	private final float[] sampleX = new float[10], sampleY = new float[10], sampleTime = new float[10];
	private int samples;
	private final com.badlogic.gdx.f.a.g flickScrollListener;

	public k(b_2 widget) {
		setActor(widget);
		setSize(150, 150);
		flickScrollListener = new com.badlogic.gdx.f.a.g() {
			@Override
			public boolean touchDown(f event, float x, float y, int pointer, int button) {
				if (draggingPointer != -1) return false;
				if (pointer == 0 && button != 0) return false;
				draggingPointer = pointer;
				panning = false;
				flingTimer = 0;
				downX = lastX = x;
				downY = lastY = y;
				lastDragTime = clock;
				samples = 0;
				return true;
			}

			@Override
			public void touchDragged(f event, float x, float y, int pointer) {
				if (pointer != draggingPointer) return;
				if (!panning && Math.abs(x - downX) <= TAP_SQUARE_HALF && Math.abs(y - downY) <= TAP_SQUARE_HALF) return;
				panning = true;
				float deltaX = x - lastX, deltaY = y - lastY;
				addSample(deltaX, deltaY, clock - lastDragTime);
				lastX = x;
				lastY = y;
				lastDragTime = clock;
				amountX -= deltaX;
				amountY += deltaY;
				clamp();
				// Touch focus is always cancelled here, while libGDX does this only while
				// setCancelTouchFocus is left on (its default).
				if (scrollX && deltaX != 0 || scrollY && deltaY != 0) cancelTouchFocus();
			}

			@Override
			public void touchUp(f event, float x, float y, int pointer, int button) {
				if (pointer != draggingPointer) return;
				draggingPointer = -1;
				if (!panning) return;
				panning = false;
				if (clock - lastDragTime >= MAX_FLING_DELAY) return;
				float sumX = 0, sumY = 0, sumTime = 0;
				for (int i = 0; i < samples; i++) {
					sumX += sampleX[i];
					sumY += sampleY[i];
					sumTime += sampleTime[i];
				}
				if (sumTime <= 0) return;
				float flingX = sumX / sumTime, flingY = sumY / sumTime;
				if (Math.abs(flingX) > MIN_FLING_VELOCITY && scrollX) {
					flingTimer = FLING_TIME;
					velocityX = flingX;
				}
				if (Math.abs(flingY) > MIN_FLING_VELOCITY && scrollY) {
					flingTimer = FLING_TIME;
					velocityY = -flingY;
				}
			}
		};
		// Only this drag listener is added, while libGDX's ScrollPane also scrolls with the mouse
		// wheel and by dragging its scroll bars.
		addListener(flickScrollListener);
	}

	private void addSample(float deltaX, float deltaY, float time) {
		if (samples == sampleX.length) {
			System.arraycopy(sampleX, 1, sampleX, 0, samples - 1);
			System.arraycopy(sampleY, 1, sampleY, 0, samples - 1);
			System.arraycopy(sampleTime, 1, sampleTime, 0, samples - 1);
			samples--;
		}
		sampleX[samples] = deltaX;
		sampleY[samples] = deltaY;
		sampleTime[samples] = time;
		samples++;
	}

	private void cancelTouchFocus() {
		if (getStage() != null) getStage().cancelTouchFocusExcept(flickScrollListener, this);
	}

	/** Sets the scrolled widget (replacing the old one). */
	private void setActor(b_2 actor) {
		// This is private here, so the widget is set only by the constructor, while libGDX's
		// ScrollPane.setActor is public.
		if (widget == actor) return;
		if (widget != null) super.removeActor(widget, true);
		widget = actor;
		if (widget != null) addActor(widget);
	}

	@Override
	public boolean removeActor(b_2 actor, boolean unfocus) {
		if (actor == widget) widget = null;
		return super.removeActor(actor, unfocus);
	}

	/** Turns scrolling off on either axis (the widget then gets the pane's size on it). */
	public void setScrollingDisabled(boolean x, boolean y) {
		disableX = x;
		disableY = y;
		invalidate();
	}

	public void b(boolean x, boolean y) {
		setScrollingDisabled(x, y);
	}

	public void setSmoothScrolling(boolean smoothScrolling) {
		this.smoothScrolling = smoothScrolling;
	}

	public void e(boolean smoothScrolling) {
		setSmoothScrolling(smoothScrolling);
	}

	/** Scrolls to the position (0 shows the top of the widget), clamped to the scroll range. */
	public void setScrollY(float pixels) {
		amountY = Math.max(0, Math.min(maxY, pixels));
	}

	public void l(float pixels) {
		setScrollY(pixels);
	}

	private void clamp() {
		amountX = Math.max(-OVERSCROLL_DISTANCE, Math.min(maxX + OVERSCROLL_DISTANCE, amountX));
		amountY = Math.max(-OVERSCROLL_DISTANCE, Math.min(maxY + OVERSCROLL_DISTANCE, amountY));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		clock += delta;
		if (flingTimer > 0) {
			float alpha = flingTimer / FLING_TIME;
			amountX -= velocityX * alpha * delta;
			amountY -= velocityY * alpha * delta;
			clamp();
			if (amountX <= -OVERSCROLL_DISTANCE || amountX >= maxX + OVERSCROLL_DISTANCE) velocityX = 0;
			if (amountY <= -OVERSCROLL_DISTANCE || amountY >= maxY + OVERSCROLL_DISTANCE) velocityY = 0;
			flingTimer -= delta;
			if (flingTimer <= 0) {
				velocityX = 0;
				velocityY = 0;
			}
		}
		if (smoothScrolling && flingTimer <= 0 && !panning) {
			visualAmountX = approach(visualAmountX, amountX, delta);
			visualAmountY = approach(visualAmountY, amountY, delta);
		} else {
			visualAmountX = amountX;
			visualAmountY = amountY;
		}
		if (!panning) {
			if (scrollX) amountX = springBack(amountX, maxX, delta);
			if (scrollY) amountY = springBack(amountY, maxY, delta);
		}
		updateWidgetPosition();
	}

	private static float approach(float visual, float amount, float delta) {
		if (visual < amount) return Math.min(amount, visual + Math.max(200 * delta, (amount - visual) * 7 * delta));
		if (visual > amount) return Math.max(amount, visual - Math.max(200 * delta, (visual - amount) * 7 * delta));
		return visual;
	}

	/** Moves an overscrolled position back towards the range, faster the further out it is. */
	private static float springBack(float amount, float max, float delta) {
		float speedRange = OVERSCROLL_SPEED_MAX - OVERSCROLL_SPEED_MIN;
		if (amount < 0) {
			amount += (OVERSCROLL_SPEED_MIN + speedRange * -amount / OVERSCROLL_DISTANCE) * delta;
			if (amount > 0) amount = 0;
		} else if (amount > max) {
			amount -= (OVERSCROLL_SPEED_MIN + speedRange * (amount - max) / OVERSCROLL_DISTANCE) * delta;
			if (amount < max) amount = max;
		}
		return amount;
	}

	@Override
	public void layout() {
		if (widget == null) return;
		float areaWidth = getWidth(), areaHeight = getHeight();
		float widgetWidth, widgetHeight;
		if (widget instanceof Layout layout) {
			widgetWidth = layout.getPrefWidth();
			widgetHeight = layout.getPrefHeight();
		} else {
			widgetWidth = widget.getWidth();
			widgetHeight = widget.getHeight();
		}
		scrollX = !disableX && widgetWidth > areaWidth;
		scrollY = !disableY && widgetHeight > areaHeight;
		widgetWidth = disableX ? areaWidth : Math.max(areaWidth, widgetWidth);
		widgetHeight = disableY ? areaHeight : Math.max(areaHeight, widgetHeight);
		maxX = widgetWidth - areaWidth;
		maxY = widgetHeight - areaHeight;
		amountX = Math.max(0, Math.min(maxX, amountX));
		amountY = Math.max(0, Math.min(maxY, amountY));
		widget.setSize(widgetWidth, widgetHeight);
		if (widget instanceof Layout layout) layout.validate();
		updateWidgetPosition();
	}

	private void updateWidgetPosition() {
		if (widget == null) return;
		float x = scrollX ? -(int) visualAmountX : 0;
		float y = -(int) (scrollY ? maxY - visualAmountY : maxY);
		widget.setPosition(x, y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (widget == null) return;
		validate();
		updateWidgetPosition();
		boolean transform = isTransform();
		if (transform) applyTransform(batch, computeTransform());
		float x = transform ? 0 : getX(), y = transform ? 0 : getY();
		batch.flush();
		if (clipBegin(x, y, getWidth(), getHeight())) {
			if (transform) drawChildren(batch, parentAlpha);
			else super.draw(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
		if (transform) resetTransform(batch);
	}

	@Override
	public b_2 hit(float x, float y, boolean touchable) {
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
		return super.hit(x, y, touchable);
	}

	@Override
	public float getPrefWidth() {
		return widget instanceof Layout layout ? layout.getPrefWidth() : widget != null ? widget.getWidth() : 0;
	}

	@Override
	public float getPrefHeight() {
		return widget instanceof Layout layout ? layout.getPrefHeight() : widget != null ? widget.getHeight() : 0;
	}

	@Override
	public float getMinWidth() {
		return 0;
	}

	@Override
	public float getMinHeight() {
		return 0;
	}
}
