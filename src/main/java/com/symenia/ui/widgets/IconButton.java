/*
 * Keeps two styles: its own Style, which holds the base drawable, and a button style that
 * buttonStyle builds from it for the superclass to draw with. The constructors and setStyle always
 * set both together, so drawBackground reads style.g for the base and leaves the rest to the
 * superclass. The skin constructor looks the Style up by name and only then sets the skin on the
 * button.
 */
package com.symenia.ui.widgets;

import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A raised button that lays out the actors added to it (e(actor) / add(actor)) like a table. Its
 * background shows the up or down drawable; under it the style's base drawable (g) is drawn in
 * every state; its content moves by the style's y offsets (i while pressed, m while checked, k
 * otherwise). a(style) / setStyle(style) restyles it (the settings toggles).
 */
public class IconButton extends com.badlogic.gdx.f.a.b.a_2 {
	private Style style;

	public IconButton(m skin, String styleName) {
		this(skin.get(styleName, Style.class));
		setSkin(skin);
	}

	private IconButton(Style style) {
		super(buttonStyle(style));
		this.style = style;
	}

	/**
	 * This overloads rather than overrides the superclass's setStyle. A plain button style passed
	 * there directly would leave style, and with it the base drawable, unchanged.
	 */
	public void setStyle(Style style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		// null is rejected before anything changes, and the superclass style is replaced before
		// this.style, so the two always come from the same Style.
		super.setStyle(buttonStyle(style));
		this.style = style;
	}

	public void a(Style style) {
		setStyle(style);
	}

	/** The Button style the drawing and offsets of the button come from. */
	private static a_3 buttonStyle(Style style) {
		// Each call builds a fresh button style, so restyling one button never shifts another's
		// offsets through a shared object. Only a, b and the three y offsets are carried over.
		a_3 buttonStyle = new a_3();
		buttonStyle.a = style.a;
		buttonStyle.b = style.b;
		buttonStyle.h = style.i;
		buttonStyle.j = style.k;
		buttonStyle.l = style.m;
		return buttonStyle;
	}

	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
		if (style.g != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			style.g.draw(batch, x, y, getWidth(), getHeight());
		}
		super.drawBackground(batch, parentAlpha, x, y);
	}

	/**
	 * a up, b down, g the base drawn under the background; i pressed, k unpressed and m checked
	 * y offsets of the content.
	 */
	public static class Style {
		public Drawable a, b, g;
		public float i, k, m;

		public Style() {
		}
	}
}
