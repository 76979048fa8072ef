// Stand-in for libGDX's ShapeRenderer (com.badlogic.gdx.graphics.glutils.ShapeRenderer) under
// its obfuscated name r; the real-named ShapeRenderer extends it. Filled shapes paint at once
// into Canvas (graphics/Canvas.java) through the projection matrix; like GL, alpha blends only
// while GL_BLEND is enabled, otherwise the colour is written as it is. Nested a_2 = ShapeType
// (ShapeRenderer.ShapeType holds the same constant).
// Obfuscated names: a() getColor, a(Color) setColor, a(Matrix4) setProjectionMatrix,
// a(ShapeType) begin, d() end, a(x, y, w, h) rect, a(x1, y1, x2, y2, width) rectLine,
// a(x, y, w, h, 4 colours) rect.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Canvas;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class r implements Disposable {
	/** Stand-in for ShapeRenderer.ShapeType. */
	public enum a_2 {
		Filled
	}

	private final Color color = new Color(1, 1, 1, 1);
	private final Matrix4 projection = new Matrix4();
	private final Matrix4 transform = new Matrix4();
	private a_2 shapeType;

	public r() {
		int width = Gdx.graphics != null ? Gdx.graphics.getWidth() : Canvas.frame().getWidth();
		int height = Gdx.graphics != null ? Gdx.graphics.getHeight() : Canvas.frame().getHeight();
		float[] m = projection.val;
		m[0] = 2f / width;
		m[5] = 2f / height;
		m[10] = -2f;
		m[12] = -1;
		m[13] = -1;
		m[14] = -1;
	}

	public void setProjectionMatrix(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, projection.val, 0, 16);
	}

	public Matrix4 getProjectionMatrix() {
		return projection;
	}

	public void setTransformMatrix(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, transform.val, 0, 16);
	}

	public Matrix4 getTransformMatrix() {
		return transform;
	}

	public void begin(a_2 type) {
		if (shapeType != null) throw new IllegalStateException("Call end() before beginning a new shape batch.");
		shapeType = type;
	}

	public void end() {
		shapeType = null;
	}

	public boolean isDrawing() {
		return shapeType != null;
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public Color getColor() {
		return color;
	}

	public void rect(float x, float y, float width, float height) {
		fill(new Rectangle2D.Float(x, y, width, height), awt(color), color.a);
	}

	/** A rectangle whose corners (bottom left, bottom right, top right, top left) take the colours given, blended between. */
	public void rect(float x, float y, float width, float height, Color col1, Color col2, Color col3, Color col4) {
		Rectangle2D.Float shape = new Rectangle2D.Float(x, y, width, height);
		float alpha = (col1.a + col2.a + col3.a + col4.a) / 4;
		Paint paint;
		if (col1.equals(col2) && col3.equals(col4)) {
			paint = new GradientPaint(x, y, awt(col1), x, y + height, awt(col4));
		} else if (col1.equals(col4) && col2.equals(col3)) {
			paint = new GradientPaint(x, y, awt(col1), x + width, y, awt(col2));
		} else {
			paint = bilinear(shape, col1, col2, col3, col4);
		}
		fill(shape, paint, alpha);
	}

	/** A filled line of the given width from (x1, y1) to (x2, y2) (square ends at the points). */
	public void rectLine(float x1, float y1, float x2, float y2, float width) {
		float dx = x2 - x1, dy = y2 - y1;
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		if (length == 0) return;
		float nx = -dy / length * width / 2, ny = dx / length * width / 2;
		Path2D.Float shape = new Path2D.Float();
		shape.moveTo(x1 + nx, y1 + ny);
		shape.lineTo(x2 + nx, y2 + ny);
		shape.lineTo(x2 - nx, y2 - ny);
		shape.lineTo(x1 - nx, y1 - ny);
		shape.closePath();
		fill(shape, awt(color), color.a);
	}

	private void fill(Shape shape, Paint paint, float alpha) {
		if (shapeType == null) throw new IllegalStateException("begin must be called first.");
		boolean blend = Canvas.blending();
		if (blend && alpha <= 0) return;
		Graphics2D g = Canvas.graphics(blend);
		if (blend && alpha < 1) g.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, alpha));
		g.setTransform(Canvas.worldToPixels(Canvas.multiply(projection.val, transform.val)));
		g.setPaint(paint);
		g.fill(shape);
	}

	/** The colour without alpha (alpha goes to the composite, as GL blending or plain writes do). */
	private static java.awt.Color awt(Color color) {
		return Canvas.awt(color.r, color.g, color.b, 1);
	}

	/** A paint blending four corner colours across the rectangle (world space). */
	private static Paint bilinear(Rectangle2D.Float rect, Color col1, Color col2, Color col3, Color col4) {
		int size = 32;
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int j = 0; j < size; j++) {
			float v = j / (float) (size - 1);
			for (int i = 0; i < size; i++) {
				float u = i / (float) (size - 1);
				float red = lerp(lerp(col1.r, col2.r, u), lerp(col4.r, col3.r, u), v);
				float green = lerp(lerp(col1.g, col2.g, u), lerp(col4.g, col3.g, u), v);
				float blue = lerp(lerp(col1.b, col2.b, u), lerp(col4.b, col3.b, u), v);
				image.setRGB(i, j, Canvas.awt(red, green, blue, 1).getRGB());
			}
		}
		return new java.awt.TexturePaint(image, rect);
	}

	private static float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}

	@Override
	public void dispose() {
	}

	public Color a() {
		return getColor();
	}

	public void a(Color color) {
		setColor(color);
	}

	public void a(Matrix4 matrix) {
		setProjectionMatrix(matrix);
	}

	public void a(a_2 type) {
		begin(type);
	}

	public void d() {
		end();
	}

	public void a(float x, float y, float width, float height) {
		rect(x, y, width, height);
	}

	public void a(float x1, float y1, float x2, float y2, float width) {
		rectLine(x1, y1, x2, y2, width);
	}

	public void a(float x, float y, float width, float height, Color col1, Color col2, Color col3, Color col4) {
		rect(x, y, width, height, col1, col2, col3, col4);
	}
}
