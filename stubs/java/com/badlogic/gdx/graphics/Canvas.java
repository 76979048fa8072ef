// Not a libGDX class: the device behind the GPU stand-in. libGDX draws through OpenGL; here the
// batches (g2d.o, g2d.m), ShapeRenderer (glutils.r), BitmapFont, NinePatch and GL20's clear all
// paint into ONE java.awt.image.BufferedImage the size of the screen
// (Gdx.graphics.getWidth() x Gdx.graphics.getHeight(), AWT headless).
//
// Public accessor for the start (Play) and checks:
//   Canvas.frame()  -> the current frame (TYPE_INT_RGB, origin top left, as a PNG shows it);
//                      write it with ImageIO.write(Canvas.frame(), "png", file).
// The frame is recreated (cleared to black) when the screen size changes.
//
// GL state kept for the drawers: the viewport (glViewport, default the whole screen), the scissor
// box (glScissor with GL_SCISSOR_TEST) and the GL_BLEND switch. World coordinates go through the
// projection matrix (column-major Matrix4.val, as libGDX) to normalized device coordinates, then
// through the viewport to pixels, with y flipped because GL's y points up.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Canvas {
	private static BufferedImage frame;
	private static Graphics2D graphics;
	private static int viewportX, viewportY, viewportWidth = -1, viewportHeight = -1;
	private static boolean scissorTest;
	private static int scissorX, scissorY, scissorWidth, scissorHeight;
	private static boolean blending;

	private Canvas() {
	}

	/** The current frame, sized to the screen. */
	public static synchronized BufferedImage frame() {
		int width = Gdx.graphics != null ? Gdx.graphics.getWidth() : (frame != null ? frame.getWidth() : 0);
		int height = Gdx.graphics != null ? Gdx.graphics.getHeight() : (frame != null ? frame.getHeight() : 0);
		width = Math.max(1, width);
		height = Math.max(1, height);
		if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
			if (graphics != null) graphics.dispose();
			frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			graphics = frame.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		}
		return frame;
	}

	/**
	 * A Graphics2D on the frame, reset for one draw: identity transform, the scissor clip if on,
	 * and source-over blending (alpha taken into account) when blend is true, plain writes
	 * otherwise.
	 */
	static synchronized Graphics2D begin(boolean blend) {
		frame();
		Graphics2D g = graphics;
		g.setTransform(new AffineTransform());
		g.setClip(null);
		if (scissorTest) {
			g.setClip(new Rectangle(scissorX, frame.getHeight() - scissorY - scissorHeight, scissorWidth, scissorHeight));
		}
		g.setComposite(blend ? AlphaComposite.SrcOver : AlphaComposite.Src);
		return g;
	}

	/** Same as {@link #begin(boolean)}, for callers outside this package (g2d, glutils). */
	public static Graphics2D graphics(boolean blend) {
		return begin(blend);
	}

	/** Whether GL_BLEND is on (ShapeRenderer honours it; SpriteBatch always blends). */
	public static boolean blending() {
		return blending;
	}

	public static void setBlending(boolean on) {
		blending = on;
	}

	static void setScissorTest(boolean on) {
		scissorTest = on;
	}

	static void setScissor(int x, int y, int width, int height) {
		scissorX = x;
		scissorY = y;
		scissorWidth = width;
		scissorHeight = height;
	}

	static void setViewport(int x, int y, int width, int height) {
		viewportX = x;
		viewportY = y;
		viewportWidth = width;
		viewportHeight = height;
	}

	/** Fills the frame (inside the scissor box when the scissor test is on, as GL does). */
	static void clear(float r, float g, float b) {
		Graphics2D graphics2D = begin(false);
		graphics2D.setColor(new java.awt.Color(clamp(r), clamp(g), clamp(b)));
		graphics2D.fillRect(0, 0, frame.getWidth(), frame.getHeight());
	}

	/**
	 * The pixel transform for a column-major 4x4 projection (and model) matrix: world x,y (z = 0)
	 * to frame pixels, through the viewport, y flipped. Only the 2D affine part is used, as an
	 * orthographic projection gives w = 1.
	 */
	public static AffineTransform worldToPixels(float[] m) {
		BufferedImage image = frame();
		float vx = viewportX, vy = viewportY;
		float vw = viewportWidth < 0 ? image.getWidth() : viewportWidth;
		float vh = viewportHeight < 0 ? image.getHeight() : viewportHeight;
		float hw = vw / 2f, hh = vh / 2f;
		return new AffineTransform(hw * m[0], -hh * m[1], hw * m[4], -hh * m[5],
				vx + hw * (1 + m[12]), image.getHeight() - vy - hh * (1 + m[13]));
	}

	/** Column-major 4x4 product a * b into a new array. */
	public static float[] multiply(float[] a, float[] b) {
		float[] out = new float[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) sum += a[row + 4 * k] * b[k + 4 * col];
				out[row + 4 * col] = sum;
			}
		}
		return out;
	}

	public static java.awt.Color awt(float r, float g, float b, float a) {
		return new java.awt.Color(clamp(r), clamp(g), clamp(b), clamp(a));
	}

	static float clamp(float v) {
		return v < 0 ? 0 : v > 1 ? 1 : v;
	}

	private static final Map<Object, BufferedImage> tintCache = new LinkedHashMap<Object, BufferedImage>(64, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<Object, BufferedImage> eldest) {
			return size() > 512;
		}
	};

	private record TintKey(BufferedImage source, int x, int y, int width, int height, int rgb) {
		@Override
		public boolean equals(Object o) {
			return o instanceof TintKey k && k.source == source && k.x == x && k.y == y && k.width == width
					&& k.height == height && k.rgb == rgb;
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(source) * 31 + ((x * 31 + y) * 31 + width) * 31 + height + rgb * 17;
		}
	}

	/**
	 * The part (x, y, width, height) of an image with its colour channels multiplied by r, g, b
	 * (the batch tint; alpha is applied by the caller as an extra alpha). Cached.
	 */
	public static synchronized BufferedImage tinted(BufferedImage source, int x, int y, int width, int height, float r, float g, float b) {
		x = Math.max(0, Math.min(source.getWidth() - 1, x));
		y = Math.max(0, Math.min(source.getHeight() - 1, y));
		width = Math.max(1, Math.min(source.getWidth() - x, width));
		height = Math.max(1, Math.min(source.getHeight() - y, height));
		int ri = Math.round(clamp(r) * 255), gi = Math.round(clamp(g) * 255), bi = Math.round(clamp(b) * 255);
		if (ri == 255 && gi == 255 && bi == 255) {
			if (x == 0 && y == 0 && width == source.getWidth() && height == source.getHeight()) return source;
			return source.getSubimage(x, y, width, height);
		}
		TintKey key = new TintKey(source, x, y, width, height, (ri << 16) | (gi << 8) | bi);
		BufferedImage cached = tintCache.get(key);
		if (cached != null) return cached;
		BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		int[] row = new int[width];
		for (int j = 0; j < height; j++) {
			source.getRGB(x, y + j, width, 1, row, 0, width);
			for (int i = 0; i < width; i++) {
				int p = row[i];
				int pr = ((p >> 16) & 0xff) * ri / 255, pg = ((p >> 8) & 0xff) * gi / 255, pb = (p & 0xff) * bi / 255;
				row[i] = (p & 0xff000000) | (pr << 16) | (pg << 8) | pb;
			}
			out.setRGB(0, j, width, 1, row, 0, width);
		}
		tintCache.put(key, out);
		return out;
	}

	/** Forgets cached tinted copies of an image (after it changes or is disposed). */
	public static synchronized void forget(BufferedImage source) {
		tintCache.keySet().removeIf(k -> ((TintKey) k).source == source);
	}
}
