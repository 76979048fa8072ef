// Stand-in for libGDX's ImageButton (com.badlogic.gdx.scenes.scene2d.ui.ImageButton, obfuscated
// f.a.b.f): a button holding one image (kept in proportion, centered in its cell). The image
// shows imageDown while pressed, else imageUp.
// Obfuscated names: S() getImageCell.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.g;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

public class f extends com.badlogic.gdx.f.a.b.a_2 {
	private final e image;
	private final Cell imageCell;
	private a_2 style;

	public f(m skin, String styleName) {
		this(skin.get(styleName, a_2.class));
		setSkin(skin);
	}

	private f(a_2 style) {
		super(style);
		image = new e();
		image.fit = true;
		imageCell = add(image);
		setStyle(style);
		setSize(getPrefWidth(), getPrefHeight());
	}

	@Override
	public void setStyle(a_3 style) {
		if (!(style instanceof a_2 imageStyle)) throw new IllegalArgumentException("style must be an ImageButtonStyle.");
		super.setStyle(style);
		this.style = imageStyle;
		if (image != null) updateImage();
	}

	@Override
	public a_2 getStyle() {
		return style;
	}

	private void updateImage() {
		g drawable = null;
		// Only the pressed and up images are chosen here, while libGDX also picks the disabled,
		// over, checked and checked-down images, which this style lacks.
		if (isPressed() && style.n != null) drawable = style.n;
		if (drawable == null) drawable = style.m;
		image.setDrawable(drawable);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		updateImage();
		super.draw(batch, parentAlpha);
	}

	public Cell getImageCell() {
		return imageCell;
	}

	public Cell S() {
		return getImageCell();
	}

	/**
	 * Stand-in for ImageButton.ImageButtonStyle (obfuscated f.a.b.f.a_2): the ButtonStyle fields
	 * plus m imageUp, n imageDown (may be null).
	 */
	public static class a_2 extends com.badlogic.gdx.f.a.b.a_2.a_3 {
		public g m, n;

		public a_2() {
		}
	}
}
