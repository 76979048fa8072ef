// Stand-in for libGDX's Texture (com.badlogic.gdx.graphics.Texture) under its obfuscated name k;
// the real-named Texture extends it. The GPU is a device: a texture is a java.awt BufferedImage
// (ARGB), read from a PNG with ImageIO or copied from a Pixmap. Nested: a_2 = TextureFilter,
// b = TextureWrap (Texture.TextureFilter holds the same constants under the real name).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public class k implements Disposable {
	/** Stand-in for Texture.TextureFilter. Linear draws smoothly scaled, Nearest picks pixels. */
	public enum a_2 {
		/**
		 * Only two of libGDX's filters; the MipMap variants are absent in this stub.
		 */
		Nearest, Linear
	}

	/** Stand-in for Texture.TextureWrap: Repeat tiles the image past its edges. */
	public enum b {
		/**
		 * libGDX's TextureWrap also has MirroredRepeat, which this stub lacks.
		 */
		ClampToEdge, Repeat
	}

	BufferedImage image;
	a_2 minFilter = a_2.Nearest, magFilter = a_2.Nearest;
	b uWrap = b.ClampToEdge, vWrap = b.ClampToEdge;

	public k(FileHandle file) {
		image = read(file);
	}

	public k(i pixmap) {
		BufferedImage source = pixmap.image;
		image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
		image.getGraphics().drawImage(source, 0, 0, null);
	}

	static BufferedImage read(FileHandle file) {
		try (InputStream in = file.read()) {
			BufferedImage loaded = javax.imageio.ImageIO.read(in);
			if (loaded == null) throw new RuntimeException("Couldn't load file: " + file.path());
			BufferedImage argb = new BufferedImage(loaded.getWidth(), loaded.getHeight(), BufferedImage.TYPE_INT_ARGB);
			argb.getGraphics().drawImage(loaded, 0, 0, null);
			return argb;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load file: " + file.path(), e);
		}
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public void setFilter(a_2 minFilter, a_2 magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	public void setWrap(b u, b v) {
		uWrap = u;
		vWrap = v;
	}

	public a_2 getMagFilter() {
		return magFilter;
	}

	/** The pixels of this texture (device side). */
	public BufferedImage image() {
		return image;
	}

	@Override
	public void dispose() {
		if (image != null) Canvas.forget(image);
	}

	public void a(a_2 minFilter, a_2 magFilter) {
		setFilter(minFilter, magFilter);
	}

	public void a(b u, b v) {
		setWrap(u, v);
	}

	public void e() {
		dispose();
	}
}
