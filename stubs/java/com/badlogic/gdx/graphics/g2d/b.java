// Stand-in for libGDX's BitmapFont (com.badlogic.gdx.graphics.g2d.BitmapFont) under its
// obfuscated name b (the code never names it BitmapFont). Made by FreeTypeFontGenerator
// (freetype.a_2) from a TTF through java.awt.Font; the AWT font both draws the text into Canvas
// (through the batch's projection and transform) and gives the glyph metrics, so what layout
// measures is what is drawn.
// Metrics follow libGDX (unscaled, in pixels of the font size): lineHeight = ascent + descent +
// leading of the face, capHeight = height of 'M', ascent = face ascent - capHeight, descent =
// -(face descent) (negative), down = -lineHeight. Drawing at (x, y) puts the top of the cap height
// of the first line at y (its baseline at y - capHeight), each next line lineHeight lower.
// Glyphs sit in getData().q[ch / 512][ch % 512] (libGDX's glyph pages); drawing advances by
// each glyph's xadvance (field l), so code that changes l changes the spacing.
// Obfuscated names: e() dispose, i() getData; Glyph b_2 fields a id, d width, j xoffset, l xadvance.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Canvas;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Disposable;

import java.awt.AlphaComposite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;

public class b implements Disposable {
	/** Stand-in for BitmapFont.Glyph. */
	public static class b_2 {
		/** id: the character. */
		public int a;
		/** width of the glyph's pixels. */
		public int d;
		/** xoffset: from the pen position to the glyph's left pixel. */
		public int j;
		/** xadvance: how far the pen moves after this glyph. */
		public int l;
	}

	/** Stand-in for BitmapFont.BitmapFontData (the font's metrics and glyphs). */
	public static class BitmapFontData {
		static final int PAGE_SIZE = 512;
		/** glyphs, by page (ch / 512) and index (ch % 512). */
		public final b_2[][] q = new b_2[0x10000 / PAGE_SIZE][];
		public float lineHeight, capHeight, ascent, descent, down;
		public float scaleX = 1, scaleY = 1;
		final Font font;
		final FontRenderContext context = new FontRenderContext(null, true, true);
		private final float baseLineHeight, baseCapHeight, baseAscent, baseDescent;

		BitmapFontData(Font font, String characters) {
			this.font = font;
			for (int index = 0; index < characters.length(); index++) createGlyph(characters.charAt(index));
			LineMetrics metrics = font.getLineMetrics("Mg", context);
			baseLineHeight = (float) Math.ceil(metrics.getAscent() + metrics.getDescent() + metrics.getLeading());
			b_2 capital = getGlyph('M');
			baseCapHeight = capital != null ? pixelBounds('M').height : (float) Math.ceil(metrics.getAscent());
			baseAscent = (float) Math.ceil(metrics.getAscent()) - baseCapHeight;
			baseDescent = -(float) Math.ceil(metrics.getDescent());
			setScale(1, 1);
		}

		private Rectangle pixelBounds(char ch) {
			GlyphVector vector = font.createGlyphVector(context, String.valueOf(ch));
			return vector.getGlyphPixelBounds(0, context, 0, 0);
		}

		private b_2 createGlyph(char ch) {
			if (!font.canDisplay(ch)) return null;
			GlyphVector vector = font.createGlyphVector(context, String.valueOf(ch));
			Rectangle bounds = vector.getGlyphPixelBounds(0, context, 0, 0);
			b_2 glyph = new b_2();
			glyph.a = ch;
			glyph.l = Math.round(vector.getGlyphMetrics(0).getAdvance());
			// As in libGDX's font data, the space, which has no pixels, is as wide as its advance.
			glyph.d = bounds.isEmpty() ? (ch == ' ' ? glyph.l : 0) : bounds.width;
			glyph.j = bounds.isEmpty() ? 0 : bounds.x;
			setGlyph(ch, glyph);
			return glyph;
		}

		public void setGlyph(int ch, b_2 glyph) {
			b_2[] page = q[ch / PAGE_SIZE];
			if (page == null) q[ch / PAGE_SIZE] = page = new b_2[PAGE_SIZE];
			page[ch & PAGE_SIZE - 1] = glyph;
		}

		/** The glyph of a character; one the font can show but has no glyph for yet is made now. */
		public b_2 getGlyph(char ch) {
			// A missing glyph that the AWT font can show is created and stored here, so a lookup
			// can add glyphs; libGDX's BitmapFontData.getGlyph only looks up and returns null.
			b_2[] page = q[ch / PAGE_SIZE];
			b_2 glyph = page != null ? page[ch & PAGE_SIZE - 1] : null;
			return glyph != null ? glyph : createGlyph(ch);
		}

		public void setScale(float scaleX, float scaleY) {
			if (scaleX == 0) throw new IllegalArgumentException("scaleX cannot be 0.");
			if (scaleY == 0) throw new IllegalArgumentException("scaleY cannot be 0.");
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			lineHeight = baseLineHeight * scaleY;
			capHeight = baseCapHeight * scaleY;
			ascent = baseAscent * scaleY;
			descent = baseDescent * scaleY;
			down = -lineHeight;
		}

		public void setScale(float scaleXY) {
			setScale(scaleXY, scaleXY);
		}
	}

	/** The characters libGDX's FreeType generator makes glyphs for by default. */
	static final String DEFAULT_CHARS;

	static {
		StringBuilder chars = new StringBuilder();
		for (char ch = 32; ch < 127; ch++) chars.append(ch);
		for (char ch = 160; ch <= 255; ch++) chars.append(ch);
		chars.append('\u20ac');
		DEFAULT_CHARS = chars.toString();
	}

	private final BitmapFontData data;
	private final Color color = new Color(1, 1, 1, 1);

	/** A font drawn with an AWT font (sized in pixels), in the given colour (FreeTypeFontGenerator makes these). */
	public b(Font font, Color color) {
		data = new BitmapFontData(font, DEFAULT_CHARS);
		this.color.set(color);
	}

	public BitmapFontData getData() {
		return data;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public float getScaleX() {
		return data.scaleX;
	}

	/** getScaleX() */
	public float b() {
		return getScaleX();
	}

	public float getScaleY() {
		return data.scaleY;
	}

	public float getLineHeight() {
		return data.lineHeight;
	}

	public float getCapHeight() {
		return data.capHeight;
	}

	public float getAscent() {
		return data.ascent;
	}

	public float getDescent() {
		return data.descent;
	}

	/** Draws one line (or lines split at '\n') with the top of the cap height at y. */
	public d draw(a_2 batch, CharSequence str, float x, float y) {
		d layout = new d();
		layout.setText(this, str);
		draw(batch, layout, x, y);
		return layout;
	}

	/** Draws text aligned (Align.left/center/right) within targetWidth, wrapped at spaces if wrap. */
	public d draw(a_2 batch, CharSequence str, float x, float y, float targetWidth, int halign, boolean wrap) {
		d layout = new d();
		layout.setText(this, str, color, targetWidth, halign, wrap);
		draw(batch, layout, x, y);
		return layout;
	}

	/** Draws a layout made with this font, in the layout's colour, top of the cap height at y. */
	public void draw(a_2 batch, d layout, float x, float y) {
		Color tint = layout.color;
		if (tint.a <= 0 || layout.lines.isEmpty()) return;
		Graphics2D g = Canvas.graphics(true);
		if (tint.a < 1) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tint.a));
		g.setColor(Canvas.awt(tint.r, tint.g, tint.b, 1));
		g.setFont(data.font);
		// Because of this cast, only BatchBase batches can draw text here and any other batch
		// throws ClassCastException; libGDX's BitmapFont draws through any Batch.
		AffineTransform toPixels = ((BatchBase) batch).worldToPixels();
		float baseline = y - layout.capHeight;
		for (d.Line line : layout.lines) {
			AffineTransform t = new AffineTransform(toPixels);
			t.translate(x + line.x, baseline);
			t.scale(layout.scaleX, -layout.scaleY);
			g.setTransform(t);
			float pen = line.penStart;
			for (int index = 0; index < line.text.length(); index++) {
				char ch = line.text.charAt(index);
				b_2 glyph = data.getGlyph(ch);
				if (glyph == null) continue;
				if (glyph.d > 0) g.drawString(String.valueOf(ch), pen, 0);
				// The pen moves by xadvance alone, with no kerning between pairs; libGDX's glyph
				// layout adds each pair's kerning.
				pen += glyph.l;
			}
			baseline -= layout.lineHeight;
		}
	}

	/**
	 * Does nothing, whereas libGDX's BitmapFont.dispose frees the page textures it owns.
	 */
	@Override
	public void dispose() {
	}

	public void e() {
		dispose();
	}

	public BitmapFontData i() {
		return getData();
	}
}
