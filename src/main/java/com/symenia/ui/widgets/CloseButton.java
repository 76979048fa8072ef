/*
 * Extends the superclass button with an extra drawable painted beneath its normal background.
 * setStyle accepts only this class's Style, which lets drawBackground cast getStyle() without a
 * check. The base is tinted with the actor's colour and has parentAlpha folded in, so fading the
 * button fades the base and the background together.
 */
package com.symenia.ui.widgets;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A raised icon button: an ImageButton whose style also carries a base drawable (s) drawn under
 * the background of every state. The icon sits in the image cell (R() / getImageCell()), which
 * the caller sizes; the button's offsets move it down while pressed and up otherwise.
 */
public class CloseButton extends f {

	public CloseButton(m skin, String styleName) {
		super(skin, styleName);
	}

	@Override
	public void setStyle(com.badlogic.gdx.f.a.b.a_2.a_3 style) {
		if (!(style instanceof Style)) throw new IllegalArgumentException("style must be a CloseButton.Style.");
		super.setStyle(style);
	}

	/** The cell holding the icon image. */
	public Cell R() {
		return getImageCell();
	}

	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
		// Drawn first, so the state background that super.drawBackground paints lands on top; a
		// null base is simply skipped.
		Drawable base = ((Style) getStyle()).s;
		if (base != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			base.draw(batch, x, y, getWidth(), getHeight());
		}
		super.drawBackground(batch, parentAlpha, x, y);
	}

	/**
	 * The ImageButtonStyle fields (a up, b down, g/h pressed, i/j unpressed and k/l checked offsets,
	 * m imageUp) plus s, the base drawn under the background.
	 */
	public static class Style extends f.a_2 {
		public Drawable s;

		public Style() {
		}
	}
}
