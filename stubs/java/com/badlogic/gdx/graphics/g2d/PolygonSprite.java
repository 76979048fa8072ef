// Stand-in for libGDX's PolygonSprite (com.badlogic.gdx.graphics.g2d.PolygonSprite) under its
// real name, which holds every member; the obfuscated l extends it (the code puts l objects in
// PolygonSprite variables). A polygon region placed at a position, scaled about its origin, tinted by its colour, drawn with a PolygonSpriteBatch (m).
// Obfuscated names: a(Color)/a(4 floats) setColor, a(m) draw, b()/c() getX/getY,
// b(x,y) setPosition, c(x,y) translate, d() getColor, d(x,y) setOrigin, e(x,y) setScale.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

import java.awt.geom.AffineTransform;

public class PolygonSprite {
	private j region;
	private float x, y, width, height, scaleX = 1, scaleY = 1, originX, originY;
	private final Color color = new Color(1, 1, 1, 1);
	/** The colour given to setColor, which drawing uses (changing getColor()'s object alone does not tint, as in libGDX). */
	private final Color vertexColor = new Color(1, 1, 1, 1);

	public PolygonSprite(j region) {
		this.region = region;
		setSize(region.region.regionWidth, region.region.regionHeight);
		setOrigin(width / 2, height / 2);
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void translate(float xAmount, float yAmount) {
		x += xAmount;
		y += yAmount;
	}

	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setColor(Color tint) {
		color.set(tint);
		vertexColor.set(tint);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
		vertexColor.set(r, g, b, a);
	}

	public Color getColor() {
		return color;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * A region vertex v lands at (x, y) + origin + scale(v * size / regionSize - origin), as in
	 * libGDX; the sprite's own colour tints it (the batch colour does not, as in libGDX).
	 */
	public void draw(m batch) {
		q textureRegion = region.region;
		// No rotation is applied; libGDX's PolygonSprite also rotates the vertices about the
		// origin.
		AffineTransform toWorld = new AffineTransform();
		toWorld.translate(x + originX, y + originY);
		toWorld.scale(scaleX, scaleY);
		toWorld.translate(-originX, -originY);
		toWorld.scale(width / Math.max(1, textureRegion.regionWidth), height / Math.max(1, textureRegion.regionHeight));
		batch.draw(region, toWorld, vertexColor);
	}

	public void a(Color tint) {
		setColor(tint);
	}

	public void a(float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	public void a(m batch) {
		draw(batch);
	}

	public float b() {
		return getX();
	}

	public float c() {
		return getY();
	}

	public void b(float x, float y) {
		setPosition(x, y);
	}

	public void c(float xAmount, float yAmount) {
		translate(xAmount, yAmount);
	}

	public Color d() {
		return getColor();
	}

	public void d(float originX, float originY) {
		setOrigin(originX, originY);
	}

	public void e(float scaleX, float scaleY) {
		setScale(scaleX, scaleY);
	}
}
