/*
 * Carries per-object drawing values: a float position, a layer, an animation frame index and
 * count, x and y scale, and integer width and height, each as a plain getter and setter pair.
 */
package com.symenia.games.puzzlecollection.sokoban.go.objects;

public class RenderInfo {
	private float x;
	private float y;
	private int layer;
	private int frameIndex;
	/**
	 * setFrameIndex does not keep the index below this count, so callers must keep it in range.
	 */
	private int frameCount;
	private float scaleX;
	/**
	 * Like every numeric field here, both scales start at zero until set.
	 */
	private float scaleY;
	private int width;
	private int height;

	public float getX() {
		return this.x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return this.y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getLayer() {
		return this.layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public int getFrameIndex() {
		return this.frameIndex;
	}

	public void setFrameIndex(int frameIndex) {
		this.frameIndex = frameIndex;
	}

	public int getFrameCount() {
		return this.frameCount;
	}

	public void setFrameCount(int frameCount) {
		this.frameCount = frameCount;
	}

	public float getScaleX() {
		return this.scaleX;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return this.scaleY;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
