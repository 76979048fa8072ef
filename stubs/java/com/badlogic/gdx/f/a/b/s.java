// Stand-in for libGDX's Window (com.badlogic.gdx.scenes.scene2d.ui.Window, obfuscated f.a.b.s): a
// table with the WindowStyle's background and a title drawn in the top padding (left-aligned).
// A window clips its content, comes to the front when touched, is kept within the stage while
// it is a direct child of the stage's root, and can be moved by dragging its title area when
// movable. A modal window takes every touch that hits nothing above it.
// Obfuscated names: d(boolean) setMovable, e(boolean) setModal, h(boolean) setResizable.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class s extends n {
	private a_2 style;
	private final h titleLabel;
	private boolean isMovable = true, isModal, isResizable;
	private final boolean keepWithinStage = true;
	private boolean dragging;
	private float lastX, lastY;

	public s(String title, m skin, String styleName) {
		setSkin(skin);
		a_2 style = skin.get(styleName, a_2.class);
		titleLabel = new h(title, new h.a_2(style.b, style.c));
		setTouchable(Touchable.enabled);
		clip = true;
		setStyle(style);
		setWidth(150);
		setHeight(150);
		addCaptureListener(new com.badlogic.gdx.f.a.g() {
			@Override
			public boolean touchDown(f event, float x, float y, int pointer, int button) {
				setZIndex(Integer.MAX_VALUE);
				return false;
			}
		});
		addListener(new com.badlogic.gdx.f.a.g() {
			@Override
			public boolean touchDown(f event, float x, float y, int pointer, int button) {
				dragging = isMovable && button == 0 && y <= getHeight() && y >= getHeight() - getPadTop() && x >= 0 && x <= getWidth();
				lastX = event.getStageX();
				lastY = event.getStageY();
				return dragging || isModal;
			}

			@Override
			public void touchDragged(f event, float x, float y, int pointer) {
				if (!dragging) return;
				moveBy(event.getStageX() - lastX, event.getStageY() - lastY);
				lastX = event.getStageX();
				lastY = event.getStageY();
			}

			@Override
			public void touchUp(f event, float x, float y, int pointer, int button) {
				dragging = false;
			}
		});
	}

	public void setStyle(a_2 style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
		setBackground(style.a);
		titleLabel.setStyle(new h.a_2(style.b, style.c));
		invalidateHierarchy();
	}

	public a_2 getStyle() {
		return style;
	}

	public void setMovable(boolean isMovable) {
		this.isMovable = isMovable;
	}

	public void d(boolean isMovable) {
		setMovable(isMovable);
	}

	public void setModal(boolean isModal) {
		this.isModal = isModal;
	}

	public void e(boolean isModal) {
		setModal(isModal);
	}

	/** Resizing by dragging the edges; these windows are never made resizable. */
	public void setResizable(boolean isResizable) {
		// Only stored: nothing here reads it, so edges never resize the window, unlike libGDX's
		// Window, which resizes a resizable window when its edges are dragged.
		this.isResizable = isResizable;
	}

	public void h(boolean isResizable) {
		setResizable(isResizable);
	}

	/** Moves the window back inside the stage when it lies partly outside (left and bottom win). */
	private void keepWithinStage() {
		if (!keepWithinStage) return;
		com.badlogic.gdx.f.a.h stage = getStage();
		if (stage == null || getParent() != stage.getRoot()) return;
		// Clamps to the stage size measured from 0,0, whereas under an orthographic camera
		// libGDX's Window clamps around the camera's position and zoom instead.
		float parentWidth = stage.getWidth(), parentHeight = stage.getHeight();
		if (getX() + getWidth() > parentWidth) setX(parentWidth - getWidth());
		if (getX() < 0) setX(0);
		if (getY() + getHeight() > parentHeight) setY(parentHeight - getHeight());
		if (getY() < 0) setY(0);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		keepWithinStage();
		super.draw(batch, parentAlpha);
	}

	/** The background, then the title in the top padding. */
	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
		super.drawBackground(batch, parentAlpha, x, y);
		float padTop = getPadTop(), padLeft = getPadLeft();
		titleLabel.getColor().a = getColor().a;
		titleLabel.setBounds(x + padLeft, y + getHeight() - padTop, getWidth() - padLeft - getPadRight(), padTop);
		titleLabel.draw(batch, parentAlpha);
	}

	@Override
	public b_2 hit(float x, float y, boolean touchable) {
		if (!isVisible()) return null;
		b_2 hit = super.hit(x, y, touchable);
		if (hit == null && isModal && (!touchable || getTouchable() == Touchable.enabled)) return this;
		// A child hit in the title area is returned as is here, while libGDX's Window returns
		// itself there when that child sits in the window's table.
		return hit;
	}

	@Override
	public float getPrefWidth() {
		return Math.max(super.getPrefWidth(), titleLabel.getPrefWidth() + getPadLeft() + getPadRight());
	}

	/**
	 * Stand-in for Window.WindowStyle (obfuscated f.a.b.s.a_2): a background, b titleFont,
	 * c titleFontColor.
	 */
	public static class a_2 {
		public com.badlogic.gdx.f.a.c.g a;
		public com.badlogic.gdx.graphics.g2d.b b;
		public com.badlogic.gdx.graphics.Color c;

		public a_2() {
		}
	}
}
