// Stand-in for libGDX's Label (com.badlogic.gdx.scenes.scene2d.ui.Label, obfuscated f.a.b.h): a
// widget showing text in a BitmapFont. Its preferred size is the measured text (plus the style's
// background borders, and the font's descent above and below); the text is placed in the label by
// its alignment, wrapped at the label's width when wrap is on, scaled by the font scale, and drawn
// in the style's font colour times the actor's colour.
// Obfuscated names: a(CharSequence) setText, a(LabelStyle) setStyle, c(boolean) setWrap,
// d(int) setAlignment, g(float) setFontScale, E() getStyle, F() getText.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.g;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.d;
import com.badlogic.gdx.utils.Align;

public class h extends q {
	private a_2 style;
	private final StringBuilder text = new StringBuilder();
	private final d layout = new d();
	private boolean wrap;
	private int labelAlign = Align.left, lineAlign = Align.left;
	private float fontScaleX = 1, fontScaleY = 1;
	private boolean fontScaleChanged;
	private boolean prefSizeInvalid = true;
	private float prefTextWidth, prefTextHeight;
	private float lastPrefHeight;
	// Where layout put the text: left of the text area, top of the first line, and its width.
	private float textX, textY, textWidth;
	private float oldScaleX, oldScaleY;

	public h(CharSequence text, m skin, String styleName) {
		this(text, skin.get(styleName, a_2.class));
	}

	public h(CharSequence text, a_2 style) {
		if (text != null) this.text.append(text);
		setStyle(style);
		if (text != null && text.length() > 0) setSize(getPrefWidth(), getPrefHeight());
	}

	// ---- style and text ----

	public void setStyle(a_2 style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		if (style.a == null) throw new IllegalArgumentException("Missing LabelStyle font.");
		this.style = style;
		invalidateHierarchy();
	}

	public void a(a_2 style) {
		setStyle(style);
	}

	/** The style; changing its fields shows at the next layout. */
	public a_2 getStyle() {
		return style;
	}

	public a_2 E() {
		return getStyle();
	}

	public void setText(CharSequence newText) {
		if (newText == null) newText = "";
		if (text.toString().contentEquals(newText)) return;
		text.setLength(0);
		text.append(newText);
		invalidateHierarchy();
	}

	public void a(CharSequence newText) {
		setText(newText);
	}

	/**
	 * This returns java.lang.StringBuilder here, while libGDX's Label.getText returns its own
	 * com.badlogic.gdx.utils.StringBuilder.
	 */
	public StringBuilder getText() {
		return text;
	}

	public StringBuilder F() {
		return getText();
	}

	/** With wrap on, the text breaks into lines at the label's width (and the pref width is 0). */
	public void setWrap(boolean wrap) {
		this.wrap = wrap;
		invalidateHierarchy();
	}

	public void c(boolean wrap) {
		setWrap(wrap);
	}

	/** Where the text sits in the label, and how its lines align (Align bits). */
	public void setAlignment(int alignment) {
		labelAlign = alignment;
		if ((alignment & Align.left) != 0) lineAlign = Align.left;
		else if ((alignment & Align.right) != 0) lineAlign = Align.right;
		else lineAlign = Align.center;
		invalidate();
	}

	public void d(int alignment) {
		setAlignment(alignment);
	}

	public void setFontScale(float fontScale) {
		fontScaleX = fontScale;
		fontScaleY = fontScale;
		fontScaleChanged = true;
		invalidateHierarchy();
	}

	public void g(float fontScale) {
		setFontScale(fontScale);
	}

	// ---- size ----

	@Override
	public void invalidate() {
		super.invalidate();
		prefSizeInvalid = true;
	}

	private void scaleFont() {
		b font = style.a;
		oldScaleX = font.getScaleX();
		oldScaleY = font.getScaleY();
		if (fontScaleChanged) font.getData().setScale(fontScaleX, fontScaleY);
	}

	private void restoreFont() {
		if (fontScaleChanged) style.a.getData().setScale(oldScaleX, oldScaleY);
	}

	private void computePrefSize() {
		prefSizeInvalid = false;
		scaleFont();
		d measure = new d();
		if (wrap) {
			float width = getWidth();
			g background = style.c;
			if (background != null) width -= background.getLeftWidth() + background.getRightWidth();
			measure.setText(style.a, text, Color.WHITE, width, Align.left, true);
		} else {
			measure.setText(style.a, text);
		}
		restoreFont();
		prefTextWidth = measure.width;
		prefTextHeight = measure.height;
	}

	@Override
	public float getPrefWidth() {
		if (wrap) return 0;
		if (prefSizeInvalid) computePrefSize();
		float width = prefTextWidth;
		g background = style.c;
		if (background != null) {
			width = Math.max(width + background.getLeftWidth() + background.getRightWidth(), background.getMinWidth());
		}
		return width;
	}

	@Override
	public float getPrefHeight() {
		if (prefSizeInvalid) computePrefSize();
		float descentScale = fontScaleChanged ? fontScaleY / style.a.getScaleY() : 1;
		float height = prefTextHeight - style.a.getDescent() * descentScale * 2;
		g background = style.c;
		if (background != null) {
			height = Math.max(height + background.getTopHeight() + background.getBottomHeight(), background.getMinHeight());
		}
		return height;
	}

	/** Places the text in the label by its alignment. */
	@Override
	public void layout() {
		b font = style.a;
		if (wrap) {
			float prefHeight = getPrefHeight();
			if (prefHeight != lastPrefHeight) {
				lastPrefHeight = prefHeight;
				invalidateHierarchy();
			}
		}
		scaleFont();
		float width = getWidth(), height = getHeight();
		float x = 0, y = 0;
		g background = style.c;
		if (background != null) {
			x = background.getLeftWidth();
			y = background.getBottomHeight();
			width -= background.getLeftWidth() + background.getRightWidth();
			height -= background.getBottomHeight() + background.getTopHeight();
		}
		float blockWidth, blockHeight;
		if (wrap || text.indexOf("\n") != -1) {
			d measure = new d();
			// No ellipsis is passed and font flipping is not checked here, while libGDX's Label
			// truncates with its ellipsis string when one is set and places the text differently
			// for a flipped font.
			measure.setText(font, text, Color.WHITE, width, lineAlign, wrap);
			blockWidth = measure.width;
			blockHeight = measure.height;
			if ((labelAlign & Align.left) == 0) {
				if ((labelAlign & Align.right) != 0) x += width - blockWidth;
				else x += (width - blockWidth) / 2;
			}
		} else {
			blockWidth = width;
			blockHeight = font.getCapHeight();
		}
		if ((labelAlign & Align.top) != 0) {
			y += height - blockHeight;
			y += font.getDescent();
		} else if ((labelAlign & Align.bottom) != 0) {
			y -= font.getDescent();
		} else {
			y += (height - blockHeight) / 2;
		}
		y += blockHeight;
		restoreFont();
		textX = x;
		textY = y;
		textWidth = blockWidth;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		Color color = new Color(getColor());
		color.a *= parentAlpha;
		g background = style.c;
		if (background != null) {
			batch.setColor(color.r, color.g, color.b, color.a);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		if (style.b != null) color.mul(style.b);
		scaleFont();
		// The glyphs are laid out again on every draw here, while libGDX's Label builds them into
		// a BitmapFontCache during layout and only tints and positions that cache when drawing.
		layout.setText(style.a, text, color, textWidth, lineAlign, wrap);
		style.a.draw(batch, layout, getX() + textX, getY() + textY);
		restoreFont();
	}

	/**
	 * Stand-in for libGDX's Label.LabelStyle (obfuscated f.a.b.h.a_2): a = font, b = fontColor
	 * (may be null: the actor's colour alone), c = background (may be null).
	 */
	public static class a_2 {
		public b a;
		public Color b;
		public g c;

		public a_2() {
		}

		/** The font and colour of another label style (used by buttons for their labels). */
		a_2(b font, Color fontColor) {
			a = font;
			b = fontColor;
		}
	}
}
