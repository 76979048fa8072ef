/*
 * Builds a caption button. The constructor creates a label whose font and colour come from the
 * Style's m and n, adds it to a filling cell and sizes the button to its preferred size. setStyle
 * keeps the caption in step with a new Style, and drawBackground paints the base t beneath the
 * regular background. The short-named methods R, ag, ai and a only forward to getStyle, getLabel,
 * getText and setText.
 */
package com.symenia.ui.widgets;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * A raised button with a caption: a Button holding one centered label (in the style's font and
 * font colour) in a cell that expands and fills. Under the background of every state it draws the
 * style's base drawable (t); the button's offsets move the caption down while pressed.
 */
public class PurchaseButton extends com.badlogic.gdx.f.a.b.a_2 {
	private final h label;

	public PurchaseButton(String text, m skin, String styleName) {
		this(text, skin.get(styleName, Style.class));
		setSkin(skin);
	}

	public PurchaseButton(String text, Style style) {
		super(style);
		// Each button gets a new label style, so setStyle can change it in place without touching
		// other buttons' captions.
		h.a_2 labelStyle = new h.a_2();
		labelStyle.a = style.m;
		labelStyle.b = style.n;
		label = new h(text, labelStyle);
		label.setAlignment(Align.center);
		add(label).expand().fill();
		// Sized after the label is added, so the preferred size is measured with the caption in
		// place.
		setSize(getPrefWidth(), getPrefHeight());
	}

	@Override
	public void setStyle(a_3 style) {
		// This check is what makes the cast in getStyle hold. It also binds purchaseStyle for the
		// caption update below.
		if (!(style instanceof Style purchaseStyle)) throw new IllegalArgumentException("style must be a PurchaseButton.Style.");
		super.setStyle(style);
		// label is final but still null if setStyle runs before this constructor assigns it, as
		// from the superclass constructor. In that case the caption takes the style's font and
		// colour from the constructor instead.
		if (label != null) {
			h.a_2 labelStyle = label.getStyle();
			labelStyle.a = purchaseStyle.m;
			labelStyle.b = purchaseStyle.n;
			label.setStyle(labelStyle);
		}
	}

	@Override
	public Style getStyle() {
		return (Style) super.getStyle();
	}

	public Style R() {
		return getStyle();
	}

	public h getLabel() {
		return label;
	}

	public h ag() {
		return getLabel();
	}

	public CharSequence getText() {
		return label.getText();
	}

	public CharSequence ai() {
		return getText();
	}

	public void setText(String text) {
		label.setText(text);
	}

	public void a(String text) {
		setText(text);
	}

	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
		// getStyle is already typed, so no cast is needed. The base is drawn first so the state
		// background covers it, and a null base is skipped.
		Drawable base = getStyle().t;
		if (base != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			base.draw(batch, x, y, getWidth(), getHeight());
		}
		super.drawBackground(batch, parentAlpha, x, y);
	}

	/**
	 * The ButtonStyle fields (a up, b down, h pressed, j unpressed and l checked y offsets) plus
	 * m font, n font colour and t, the base drawn under the background.
	 */
	public static class Style extends a_3 {
		public com.badlogic.gdx.graphics.g2d.b m;
		public Color n;
		public Drawable t;

		public Style() {
		}
	}
}
