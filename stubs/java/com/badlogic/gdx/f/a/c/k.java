// Stand-in for libGDX's ScissorStack (com.badlogic.gdx.scenes.scene2d.utils.ScissorStack) under
// its obfuscated name k: a stack of clip rectangles in screen pixels (GL convention, origin bottom
// left). Pushing one clips to its intersection with the one below; the top rectangle is set with
// glScissor / GL_SCISSOR_TEST, which the drawing canvas honours. Flush the batch before pushing
// and before popping, so earlier drawing is not clipped by the new rectangle.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public final class k {
	private static final Array<Rectangle> scissors = new Array<>();
	private static final Vector3 tmp = new Vector3();

	private k() {
	}

	/**
	 * Pushes the rectangle (rounded to whole pixels and cut to the current top) and clips to it.
	 * Returns false, pushing nothing, when the result is empty; pop only after a true.
	 */
	public static boolean pushScissors(Rectangle scissor) {
		fix(scissor);
		if (scissors.size == 0) {
			if (scissor.getWidth() < 1 || scissor.getHeight() < 1) return false;
			gl().glEnable(GL20.GL_SCISSOR_TEST);
		} else {
			Rectangle parent = scissors.get(scissors.size - 1);
			float minX = Math.max(parent.getX(), scissor.getX());
			float maxX = Math.min(parent.getX() + parent.getWidth(), scissor.getX() + scissor.getWidth());
			if (maxX - minX < 1) return false;
			float minY = Math.max(parent.getY(), scissor.getY());
			float maxY = Math.min(parent.getY() + parent.getHeight(), scissor.getY() + scissor.getHeight());
			if (maxY - minY < 1) return false;
			scissor.set(minX, minY, maxX - minX, Math.max(1, maxY - minY));
		}
		scissors.add(scissor);
		apply(scissor);
		return true;
	}

	/** pushScissors(Rectangle) */
	public static boolean a(Rectangle scissor) {
		return pushScissors(scissor);
	}

	/** Pops the top rectangle; clipping goes back to the one below, or off. */
	public static Rectangle popScissors() {
		Rectangle old = scissors.pop();
		if (scissors.size == 0) gl().glDisable(GL20.GL_SCISSOR_TEST);
		else apply(scissors.get(scissors.size - 1));
		return old;
	}

	/** popScissors() */
	public static Rectangle a() {
		return popScissors();
	}

	/** The current clip rectangle, or null when none is pushed. */
	public static Rectangle peekScissors() {
		return scissors.size == 0 ? null : scissors.get(scissors.size - 1);
	}

	/**
	 * The screen rectangle covered by the area, an axis-aligned rectangle in the coordinates of a
	 * batch with that transform, drawn through the camera over the whole screen.
	 */
	public static void calculateScissors(h camera, Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
		calculateScissors(camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batchTransform, area, scissor);
	}

	/** calculateScissors(Camera, Matrix4, Rectangle, Rectangle) */
	public static void a(h camera, Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
		calculateScissors(camera, batchTransform, area, scissor);
	}

	/** calculateScissors through the camera shown in that part of the screen. */
	public static void calculateScissors(h camera, float viewportX, float viewportY, float viewportWidth,
			float viewportHeight, Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
		tmp.set(area.getX(), area.getY(), 0).prj(batchTransform);
		camera.project(tmp, viewportX, viewportY, viewportWidth, viewportHeight);
		float x = tmp.a, y = tmp.b;
		tmp.set(area.getX() + area.getWidth(), area.getY() + area.getHeight(), 0).prj(batchTransform);
		camera.project(tmp, viewportX, viewportY, viewportWidth, viewportHeight);
		scissor.set(x, y, tmp.a - x, tmp.b - y);
	}

	private static void fix(Rectangle rect) {
		float x = Math.round(rect.getX()), y = Math.round(rect.getY());
		float width = Math.round(rect.getWidth()), height = Math.round(rect.getHeight());
		if (width < 0) {
			width = -width;
			x -= width;
		}
		if (height < 0) {
			height = -height;
			y -= height;
		}
		rect.set(x, y, width, height);
	}

	private static void apply(Rectangle r) {
		// Passes the rectangle straight to glScissor, whereas libGDX's ScissorStack goes through
		// HdpiUtils, which converts logical pixels to backbuffer pixels when the two differ.
		gl().glScissor((int) r.getX(), (int) r.getY(), (int) r.getWidth(), (int) r.getHeight());
	}

	private static GL20 gl() {
		return Gdx.graphics.getGL20();
	}
}
