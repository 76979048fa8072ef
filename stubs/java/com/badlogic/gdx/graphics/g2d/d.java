// Stand-in for libGDX's GlyphLayout (com.badlogic.gdx.graphics.g2d.GlyphLayout) under its
// obfuscated name d: the measured lines of a text in a BitmapFont (b), at the font's scale when
// setText ran. width/height as libGDX: width of the widest line (from the first glyph's left
// pixel to the last glyph's right pixel), height = capHeight + (lines - 1) * lineHeight.
// The code reads the width as b (the obfuscated field name); it always equals width.
// Obfuscated names: a(b, CharSequence) setText.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class d {
	/** One laid-out line: its characters, its x offset (alignment) and its width, scaled. */
	static final class Line {
		String text;
		float x, penStart, width;
	}

	public float width, height;
	/** width (the name the code reads). */
	public float b;
	final List<Line> lines = new ArrayList<>();
	final Color color = new Color(1, 1, 1, 1);
	float scaleX = 1, scaleY = 1, capHeight, lineHeight;

	public d() {
	}

	public d(b font, CharSequence str) {
		setText(font, str);
	}

	public void setText(b font, CharSequence str) {
		setText(font, str, font.getColor(), 0, 8, false);
	}

	/** halign: libGDX Align bits (center 1, left 8, right 16). */
	public void setText(b font, CharSequence str, Color color, float targetWidth, int halign, boolean wrap) {
		b.BitmapFontData data = font.getData();
		lines.clear();
		this.color.set(color);
		scaleX = data.scaleX;
		scaleY = data.scaleY;
		capHeight = data.capHeight;
		lineHeight = data.lineHeight;
		String text = str == null ? "" : str.toString();
		// Colour markup such as [RED] is never parsed here, so tags are measured as text, whereas
		// libGDX strips them when the font's data has markup enabled.
		for (String paragraph : text.split("\n", -1)) {
			if (wrap && targetWidth > 0) wrapInto(data, paragraph, targetWidth);
			else addLine(data, paragraph);
		}
		float widest = 0;
		for (Line line : lines) widest = Math.max(widest, line.width);
		if ((halign & 8) == 0) {
			for (Line line : lines) {
				float shift = targetWidth - line.width;
				if ((halign & 1) != 0) shift /= 2;
				line.x = shift;
			}
		}
		width = widest;
		b = widest;
		height = lines.isEmpty() ? 0 : capHeight + (lines.size() - 1) * lineHeight;
	}

	private void addLine(b.BitmapFontData data, String text) {
		Line line = new Line();
		line.text = text;
		measure(data, line);
		lines.add(line);
	}

	/** Greedy wrapping at spaces; a word wider than the target is broken between characters. */
	private void wrapInto(b.BitmapFontData data, String paragraph, float targetWidth) {
		String rest = paragraph;
		while (true) {
			if (measureWidth(data, rest) <= targetWidth || rest.isEmpty()) {
				addLine(data, rest);
				return;
			}
			int end = rest.length();
			while (end > 1 && measureWidth(data, rest.substring(0, end)) > targetWidth) end--;
			int space = rest.lastIndexOf(' ', end);
			if (space > 0 && end < rest.length()) end = space;
			String head = rest.substring(0, end);
			while (head.endsWith(" ")) head = head.substring(0, head.length() - 1);
			addLine(data, head.isEmpty() ? rest.substring(0, Math.max(1, end)) : head);
			rest = rest.substring(Math.max(1, end));
			while (rest.startsWith(" ")) rest = rest.substring(1);
			if (rest.isEmpty()) return;
		}
	}

	private float measureWidth(b.BitmapFontData data, String text) {
		Line line = new Line();
		line.text = text;
		measure(data, line);
		return line.width;
	}

	/**
	 * Glyphs are placed by their advances alone: the kerning libGDX adds between glyph pairs is
	 * left out, and a character with no glyph is skipped even where libGDX would use the font's
	 * missing glyph.
	 */
	private void measure(b.BitmapFontData data, Line line) {
		float pen = 0, right = 0;
		boolean first = true;
		for (int index = 0; index < line.text.length(); index++) {
			b.b_2 glyph = data.getGlyph(line.text.charAt(index));
			if (glyph == null) continue;
			if (first) {
				line.penStart = -glyph.j;
				pen = line.penStart;
				first = false;
			}
			right = pen + glyph.j + glyph.d;
			pen += glyph.l;
		}
		line.width = Math.max(0, right) * data.scaleX;
	}

	public void a(b font, CharSequence str) {
		setText(font, str);
	}
}
