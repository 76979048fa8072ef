// Stand-in for libGDX's Pixmap (com.badlogic.gdx.graphics.Pixmap) under its obfuscated name i:
// an image in memory (a java.awt BufferedImage), decoded from encoded bytes (PNG/JPEG) or blank.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.Disposable;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public class i implements Disposable {
	/** Stand-in for Pixmap.Format. */
	public enum Format {
		RGB888, RGBA8888
	}

	final BufferedImage image;
	private final Format format;

	/** Pixmap(byte[] encodedData, int offset, int len). */
	public i(byte[] encodedData, int offset, int len) {
		BufferedImage decoded;
		try {
			decoded = javax.imageio.ImageIO.read(new ByteArrayInputStream(encodedData, offset, len));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load pixmap from image data", e);
		}
		if (decoded == null) throw new RuntimeException("Couldn't load pixmap from image data");
		format = decoded.getColorModel().hasAlpha() ? Format.RGBA8888 : Format.RGB888;
		image = new BufferedImage(decoded.getWidth(), decoded.getHeight(), BufferedImage.TYPE_INT_ARGB);
		image.getGraphics().drawImage(decoded, 0, 0, null);
	}

	/** Pixmap(int width, int height, Format format): all pixels transparent black. */
	public i(int width, int height, Format format) {
		this.format = format;
		// Pixels are always kept as ARGB, whatever the format, so an RGB888 pixmap here still
		// holds alpha, unlike libGDX, which stores three bytes per pixel.
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public Format getFormat() {
		return format;
	}

	/** Draws a part of another pixmap at (x, y), blended over (source over, the default). */
	public void drawPixmap(i pixmap, int x, int y, int srcx, int srcy, int srcWidth, int srcHeight) {
		Graphics2D g = image.createGraphics();
		g.drawImage(pixmap.image, x, y, x + srcWidth, y + srcHeight, srcx, srcy, srcx + srcWidth, srcy + srcHeight, null);
		g.dispose();
	}

	/**
	 * Does nothing here, so disposing twice passes; libGDX frees native memory and throws when a
	 * pixmap is disposed twice.
	 */
	@Override
	public void dispose() {
	}

	public int b() {
		return getWidth();
	}

	public int c() {
		return getHeight();
	}

	public Format i() {
		return getFormat();
	}

	public void a(i pixmap, int x, int y, int srcx, int srcy, int srcWidth, int srcHeight) {
		drawPixmap(pixmap, x, y, srcx, srcy, srcWidth, srcHeight);
	}

	public void e() {
		dispose();
	}
}
