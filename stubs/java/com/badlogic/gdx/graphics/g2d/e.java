// Stand-in for libGDX's NinePatch (com.badlogic.gdx.graphics.g2d.NinePatch) under its
// obfuscated name e; the real-named NinePatch extends it. A region cut by left/right/top/bottom
// (pixels) into nine parts: drawn at (x, y, width, height), the corners keep their sizes, the
// edges and centre stretch. setLeftWidth etc. change the drawn sizes of the borders (not the
// cut); scale multiplies them. The patch colour is multiplied by the batch colour, as in libGDX.
// Obfuscated names: a(float) setLeftWidth, b(float) setRightWidth, c(float) setTopHeight,
// d(float) setBottomHeight, a(x, y) scale, a(batch, x, y, w, h) draw.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class e {
	private final q[] parts = new q[9];
	private float leftWidth, rightWidth, middleWidth, topHeight, bottomHeight, middleHeight;
	private float padLeft = -1, padRight = -1, padTop = -1, padBottom = -1;
	private final Color color = new Color(1, 1, 1, 1);
	private final Color drawColor = new Color();

	/**
	 * A null region fails here with a NullPointerException on its first field read, whereas
	 * libGDX's constructor checks for null and throws an IllegalArgumentException.
	 */
	public e(q region, int left, int right, int top, int bottom) {
		int middleW = region.regionWidth - left - right;
		int middleH = region.regionHeight - top - bottom;
		int[] xs = {0, left, left + middleW};
		int[] ws = {left, middleW, right};
		int[] ys = {0, top, top + middleH};
		int[] hs = {top, middleH, bottom};
		// parts: row 0 = top, 1 = middle, 2 = bottom; column 0 = left, 1 = centre, 2 = right.
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				if (ws[col] > 0 && hs[row] > 0) {
					parts[row * 3 + col] = new TextureRegion(region.texture, region.regionX + xs[col], region.regionY + ys[row], ws[col], hs[row]);
				}
			}
		}
		leftWidth = left;
		rightWidth = right;
		middleWidth = middleW;
		topHeight = top;
		bottomHeight = bottom;
		middleHeight = middleH;
	}

	public void draw(a_2 batch, float x, float y, float width, float height) {
		Color batchColor = batch.getColor();
		float oldR = batchColor.r, oldG = batchColor.g, oldB = batchColor.b, oldA = batchColor.a;
		drawColor.set(color).mul(batchColor);
		batch.setColor(drawColor);
		float centerX = x + leftWidth, centerY = y + bottomHeight;
		float centerWidth = width - rightWidth - leftWidth, centerHeight = height - topHeight - bottomHeight;
		float rightX = x + width - rightWidth, topY = y + height - topHeight;
		float[] xs = {x, centerX, rightX};
		float[] ws = {leftWidth, centerWidth, rightWidth};
		float[] ys = {topY, centerY, y};
		float[] hs = {topHeight, centerHeight, bottomHeight};
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				q part = parts[row * 3 + col];
				if (part != null && ws[col] > 0 && hs[row] > 0) batch.draw(part, xs[col], ys[row], ws[col], hs[row]);
			}
		}
		batch.setColor(oldR, oldG, oldB, oldA);
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	public Color getColor() {
		return color;
	}

	public float getLeftWidth() {
		return leftWidth;
	}

	public void setLeftWidth(float leftWidth) {
		this.leftWidth = leftWidth;
	}

	public float getRightWidth() {
		return rightWidth;
	}

	public void setRightWidth(float rightWidth) {
		this.rightWidth = rightWidth;
	}

	public float getTopHeight() {
		return topHeight;
	}

	public void setTopHeight(float topHeight) {
		this.topHeight = topHeight;
	}

	public float getBottomHeight() {
		return bottomHeight;
	}

	public void setBottomHeight(float bottomHeight) {
		this.bottomHeight = bottomHeight;
	}

	public float getMiddleWidth() {
		return middleWidth;
	}

	public float getMiddleHeight() {
		return middleHeight;
	}

	public float getTotalWidth() {
		return leftWidth + middleWidth + rightWidth;
	}

	public float getTotalHeight() {
		return topHeight + middleHeight + bottomHeight;
	}

	/** Content padding (from the atlas "pad" line); -1 means the border size is used. */
	public void setPadding(float left, float right, float top, float bottom) {
		padLeft = left;
		padRight = right;
		padTop = top;
		padBottom = bottom;
	}

	public float getPadLeft() {
		return padLeft == -1 ? leftWidth : padLeft;
	}

	public float getPadRight() {
		return padRight == -1 ? rightWidth : padRight;
	}

	public float getPadTop() {
		return padTop == -1 ? topHeight : padTop;
	}

	public float getPadBottom() {
		return padBottom == -1 ? bottomHeight : padBottom;
	}

	/** Multiplies the border and middle sizes (and padding). */
	public void scale(float scaleX, float scaleY) {
		leftWidth *= scaleX;
		rightWidth *= scaleX;
		topHeight *= scaleY;
		bottomHeight *= scaleY;
		middleWidth *= scaleX;
		middleHeight *= scaleY;
		if (padLeft != -1) padLeft *= scaleX;
		if (padRight != -1) padRight *= scaleX;
		if (padTop != -1) padTop *= scaleY;
		if (padBottom != -1) padBottom *= scaleY;
	}

	public void a(float leftWidth) {
		setLeftWidth(leftWidth);
	}

	public void b(float rightWidth) {
		setRightWidth(rightWidth);
	}

	public void c(float topHeight) {
		setTopHeight(topHeight);
	}

	public void d(float bottomHeight) {
		setBottomHeight(bottomHeight);
	}

	public void a(float scaleX, float scaleY) {
		scale(scaleX, scaleY);
	}

	public void a(a_2 batch, float x, float y, float width, float height) {
		draw(batch, x, y, width, height);
	}
}
