// Stand-in for libGDX's TextureRegion (com.badlogic.gdx.graphics.g2d.TextureRegion) under its
// obfuscated name q: a rectangle of a texture, in texture pixels (origin top left, as libGDX's
// regionX/regionY). The real-named TextureRegion extends it; AtlasRegion and Sprite extend that.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.k;

public class q {
	k texture;
	int regionX, regionY, regionWidth, regionHeight;

	public q() {
	}

	public q(k texture) {
		setRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public q(k texture, int x, int y, int width, int height) {
		setRegion(texture, x, y, width, height);
	}

	public q(q region) {
		setRegion(region);
	}

	/**
	 * Only stores the rectangle, unlike libGDX's TextureRegion, which also derives the u, v, u2
	 * and v2 texture coordinates from it.
	 */
	public void setRegion(k texture, int x, int y, int width, int height) {
		this.texture = texture;
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	public void setRegion(q region) {
		setRegion(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
	}

	public k getTexture() {
		return texture;
	}

	public int getRegionX() {
		return regionX;
	}

	public int getRegionY() {
		return regionY;
	}

	public int getRegionWidth() {
		return regionWidth;
	}

	public int getRegionHeight() {
		return regionHeight;
	}

	public k k() {
		return getTexture();
	}
}
