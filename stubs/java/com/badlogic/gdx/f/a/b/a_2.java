// Stand-in for libGDX's Button (com.badlogic.gdx.scenes.scene2d.ui.Button, obfuscated f.a.b.a_2):
// a table whose background shows its state: pressed (down), checked, disabled or up, from its
// ButtonStyle. A click (ClickListener) toggles checked unless the button is disabled; in a
// ButtonGroup the group decides whether the toggle may happen. While pressed or checked the
// content is shifted by the style's offsets.
// Obfuscated names: d(boolean) setChecked, e(boolean) setDisabled, a_() isChecked.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.g;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.SnapshotArray;

public class a_2 extends n {
	private a_3 style;
	boolean isChecked, isDisabled;
	b<?> buttonGroup;
	private final com.badlogic.gdx.f.a.c.e clickListener;

	public a_2(m skin, String styleName) {
		this(skin.get(styleName, a_3.class));
		setSkin(skin);
	}

	protected a_2(a_3 style) {
		setTouchable(Touchable.enabled);
		clickListener = new com.badlogic.gdx.f.a.c.e() {
			@Override
			public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
				if (isDisabled()) return;
				setChecked(!isChecked);
			}
		};
		addListener(clickListener);
		setStyle(style);
		setSize(getPrefWidth(), getPrefHeight());
	}

	public void setStyle(a_3 style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
		setBackground(currentBackground());
	}

	public a_3 getStyle() {
		return style;
	}

	public void setChecked(boolean isChecked) {
		if (this.isChecked == isChecked) return;
		if (buttonGroup != null && !buttonGroup.canCheck(this, isChecked)) return;
		// No ChangeEvent fires here; libGDX's Button fires one on each change and reverts the
		// change when a listener cancels the event.
		this.isChecked = isChecked;
	}

	public void d(boolean isChecked) {
		setChecked(isChecked);
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean a_() {
		return isChecked();
	}

	public void setDisabled(boolean isDisabled) {
		this.isDisabled = isDisabled;
	}

	public void e(boolean isDisabled) {
		setDisabled(isDisabled);
	}

	public boolean isDisabled() {
		return isDisabled;
	}

	/** Pressed: a touch is held on it (or it was tapped a moment ago). */
	public boolean isPressed() {
		return clickListener.isVisualPressed();
	}

	public boolean isOver() {
		return clickListener.isOver();
	}

	/** The background for the current state. */
	private g currentBackground() {
		// No hover looks: libGDX's ButtonStyle also has over, checkedOver and checkedDown
		// drawables, none of which exist here.
		if (isPressed() && !isDisabled()) return style.b == null ? style.a : style.b;
		if (isDisabled() && style.f != null) return style.f;
		if (isChecked && style.d != null) return style.d;
		return style.a;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		setBackground(currentBackground());
		float offsetX, offsetY;
		if (isPressed() && !isDisabled()) {
			offsetX = style.g;
			offsetY = style.h;
		} else if (isChecked && !isDisabled()) {
			offsetX = style.k;
			offsetY = style.l;
		} else {
			offsetX = style.i;
			offsetY = style.j;
		}
		SnapshotArray<Actor> children = getChildren();
		boolean offset = offsetX != 0 || offsetY != 0;
		if (offset) for (int i = 0; i < children.size; i++) children.get(i).moveBy(offsetX, offsetY);
		super.draw(batch, parentAlpha);
		if (offset) for (int i = 0; i < children.size; i++) children.get(i).moveBy(-offsetX, -offsetY);
	}

	@Override
	public float getPrefWidth() {
		float width = super.getPrefWidth();
		if (style.a != null) width = Math.max(width, style.a.getMinWidth());
		if (style.b != null) width = Math.max(width, style.b.getMinWidth());
		if (style.d != null) width = Math.max(width, style.d.getMinWidth());
		return width;
	}

	@Override
	public float getPrefHeight() {
		float height = super.getPrefHeight();
		if (style.a != null) height = Math.max(height, style.a.getMinHeight());
		if (style.b != null) height = Math.max(height, style.b.getMinHeight());
		if (style.d != null) height = Math.max(height, style.d.getMinHeight());
		return height;
	}

	@Override
	public float getMinWidth() {
		return getPrefWidth();
	}

	@Override
	public float getMinHeight() {
		return getPrefHeight();
	}

	/**
	 * Stand-in for Button.ButtonStyle (obfuscated f.a.b.a_2.a_3), fields in libGDX's order: a up,
	 * b down, d checked, f disabled (drawables, may be null); g/h pressedOffsetX/Y,
	 * i/j unpressedOffsetX/Y, k/l checkedOffsetX/Y.
	 */
	public static class a_3 {
		public g a, b, d, f;
		public float g, h, i, j, k, l;

		public a_3() {
		}
	}
}
