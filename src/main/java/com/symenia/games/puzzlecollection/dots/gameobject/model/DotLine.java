/*
 * Plain holder for a line's center, two lists of points and integer width and height, with nothing
 * computed here. Every field is null or 0 until its setter runs, and setters keep the caller's
 * reference, so later changes to those objects show through the getters.
 */
package com.symenia.games.puzzlecollection.dots.gameobject.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class DotLine {
	private Vector2 center;
	private Array<Vector2> points, extraPoints;
	private int width, height;
	public Vector2 getCenter() {
		return center;
	}
	public void setCenter(Vector2 center) {
		this.center = center;
	}
	public Array<Vector2> getPoints() {
		return points;
	}
	public void setPoints(Array<Vector2> points) {
		this.points = points;
	}
	public Array<Vector2> getExtraPoints() {
		return extraPoints;
	}
	public void setExtraPoints(Array<Vector2> extraPoints) {
		this.extraPoints = extraPoints;
	}	
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
}
