// Not a libGDX class: the common part of the batch stand-ins (SpriteBatch o, PolygonSpriteBatch
// m). The GPU is a device: every draw paints at once into Canvas (graphics/Canvas.java) through
// projection x transform, tinted by the batch colour and blended by its alpha, so flush() has
// nothing left to do. As in libGDX the projection starts as an orthographic view of the screen
// in pixels, and setProjectionMatrix/setTransformMatrix copy the matrix given.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Canvas;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

abstract class BatchBase implements Batch, Disposable {
	private final Color color = new Color(1, 1, 1, 1);
	private final Matrix4 projection = new Matrix4();
	private final Matrix4 transform = new Matrix4();
	private boolean drawing;

	BatchBase() {
		// When Gdx.graphics is null, the Canvas frame's size is used instead; libGDX's SpriteBatch
		// reads Gdx.graphics with no such fallback and fails when it is null.
		int width = Gdx.graphics != null ? Gdx.graphics.getWidth() : Canvas.frame().getWidth();
		int height = Gdx.graphics != null ? Gdx.graphics.getHeight() : Canvas.frame().getHeight();
		float[] m = projection.val;
		java.util.Arrays.fill(m, 0);
		m[0] = 2f / width;
		m[5] = 2f / height;
		m[10] = -2f;
		m[12] = -1;
		m[13] = -1;
		m[14] = -1;
		m[15] = 1;
	}

	@Override
	public void begin() {
		if (drawing) throw new IllegalStateException("end must be called before begin.");
		drawing = true;
	}

	@Override
	public void end() {
		if (!drawing) throw new IllegalStateException("begin must be called before end.");
		drawing = false;
		// SpriteBatch turns GL_BLEND off when it ends, as libGDX's does.
		Canvas.setBlending(false);
	}

	@Override
	public boolean isDrawing() {
		return drawing;
	}

	@Override
	public void setColor(Color tint) {
		color.set(tint);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	@Override
	public Color getColor() {
		return color;
	}

	/**
	 * Empty because every draw has already painted; libGDX's flush renders the queued sprites.
	 */
	@Override
	public void flush() {
	}

	/**
	 * Empty, whereas libGDX's SpriteBatch.dispose frees its mesh and any shader it owns.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public Matrix4 getProjectionMatrix() {
		return projection;
	}

	@Override
	public Matrix4 getTransformMatrix() {
		return transform;
	}

	@Override
	public void setProjectionMatrix(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, projection.val, 0, 16);
	}

	@Override
	public void setTransformMatrix(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, transform.val, 0, 16);
	}

	@Override
	public void draw(k texture, float x, float y, float width, float height) {
		paint(texture, 0, 0, texture.getWidth(), texture.getHeight(), x, y, width, height, color);
	}

	@Override
	public void draw(k texture, float x, float y) {
		draw(texture, x, y, texture.getWidth(), texture.getHeight());
	}

	@Override
	public void draw(q region, float x, float y) {
		draw(region, x, y, region.regionWidth, region.regionHeight);
	}

	@Override
	public void draw(q region, float x, float y, float width, float height) {
		paint(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight, x, y, width, height, color);
	}

	@Override
	public void draw(q region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		AffineTransform local = new AffineTransform();
		local.translate(x + originX, y + originY);
		local.rotate(Math.toRadians(rotation));
		local.scale(scaleX, scaleY);
		local.translate(-originX, -originY);
		local.concatenate(imageToLocal(region.regionWidth, region.regionHeight, width, height));
		paint(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight, local, color);
	}

	/** Maps a part's pixels (y down) onto the quad (0,0)-(width,height) (y up). */
	static AffineTransform imageToLocal(int partWidth, int partHeight, float width, float height) {
		AffineTransform t = AffineTransform.getTranslateInstance(0, height);
		t.scale(width / Math.max(1, partWidth), -height / Math.max(1, partHeight));
		return t;
	}

	void paint(k texture, int srcX, int srcY, int srcWidth, int srcHeight, float x, float y, float width, float height, Color tint) {
		AffineTransform local = AffineTransform.getTranslateInstance(x, y);
		local.concatenate(imageToLocal(srcWidth, srcHeight, width, height));
		paint(texture, srcX, srcY, srcWidth, srcHeight, local, tint);
	}

	/** World transform (model x projection) to frame pixels. */
	AffineTransform worldToPixels() {
		return Canvas.worldToPixels(Canvas.multiply(projection.val, transform.val));
	}

	/** Draws a texture part whose pixels map to world space by imageToWorld. */
	void paint(k texture, int srcX, int srcY, int srcWidth, int srcHeight, AffineTransform imageToWorld, Color tint) {
		if (tint.a <= 0 || srcWidth == 0 || srcHeight == 0) return;
		BufferedImage image = Canvas.tinted(texture.image(), srcX, srcY, srcWidth, srcHeight, tint.r, tint.g, tint.b);
		Graphics2D g = prepare(texture, tint);
		AffineTransform t = worldToPixels();
		t.concatenate(imageToWorld);
		g.setTransform(t);
		g.drawImage(image, 0, 0, srcWidth, srcHeight, null);
	}

	/**
	 * Fills a shape given in the part's pixel space (y down) with the texture part, tiled past its
	 * edges (as Repeat wrapping and texture coordinates beyond the part give), mapped to world
	 * space by imageToWorld.
	 */
	void paintShape(k texture, int srcX, int srcY, int srcWidth, int srcHeight, Shape shape, AffineTransform imageToWorld, Color tint) {
		if (tint.a <= 0 || srcWidth == 0 || srcHeight == 0) return;
		BufferedImage image = Canvas.tinted(texture.image(), srcX, srcY, srcWidth, srcHeight, tint.r, tint.g, tint.b);
		Graphics2D g = prepare(texture, tint);
		AffineTransform t = worldToPixels();
		t.concatenate(imageToWorld);
		g.setTransform(t);
		g.setPaint(new TexturePaint(image, new Rectangle2D.Float(0, 0, image.getWidth(), image.getHeight())));
		g.fill(shape);
	}

	private static Graphics2D prepare(k texture, Color tint) {
		Graphics2D g = Canvas.graphics(true);
		if (tint.a < 1) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tint.a));
		// Only the magnification filter picks the interpolation, even when the image is shrunk;
		// OpenGL uses the minification filter in that case.
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, texture.getMagFilter() == k.a_2.Linear
				? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		return g;
	}
}
