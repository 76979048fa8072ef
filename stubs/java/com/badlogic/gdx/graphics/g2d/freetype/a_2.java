// Stand-in for libGDX's FreeTypeFontGenerator
// (com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator) under its obfuscated name a_2.
// Reads the TTF with java.awt.Font.createFont from FileHandle.read(); generateFont makes a
// BitmapFont (g2d.b) of the parameter's pixel size (see g2d/b.java).
// Nested b = FreeTypeFontParameter; fields as the code names them: a size (pixels), u minFilter,
// v magFilter (filters change nothing: the AWT font draws outlines).
// Obfuscated names: a(b) generateFont, e() dispose.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.utils.Disposable;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

public class a_2 implements Disposable {
	/** Stand-in for FreeTypeFontParameter. */
	public static class b {
		/** size in pixels. */
		public int a = 16;
		/** minFilter. */
		public k.a_2 u = k.a_2.Nearest;
		/** magFilter. */
		public k.a_2 v = k.a_2.Nearest;
	}

	private final Font font;

	public a_2(FileHandle fontFile) {
		try (InputStream in = fontFile.read()) {
			font = Font.createFont(Font.TRUETYPE_FONT, in);
		} catch (IOException | FontFormatException e) {
			throw new RuntimeException("Couldn't load font: " + fontFile, e);
		}
	}

	public com.badlogic.gdx.graphics.g2d.b generateFont(b parameter) {
		return new com.badlogic.gdx.graphics.g2d.b(font.deriveFont((float) parameter.a), Color.WHITE);
	}

	/**
	 * Nothing is released here, whereas libGDX's dispose frees the native FreeType face the
	 * generator opened.
	 */
	@Override
	public void dispose() {
	}

	public com.badlogic.gdx.graphics.g2d.b a(b parameter) {
		return generateFont(parameter);
	}

	public void e() {
		dispose();
	}
}
