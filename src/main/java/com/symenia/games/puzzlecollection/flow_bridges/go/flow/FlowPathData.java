/*
 * Holds one path's start and end points, a colour for each end, and separate top and bottom point
 * lists. Its setters store the passed references, and its getters return those same objects, so a
 * caller that changes a returned Vector2 or Array changes the stored path. Fields that were never
 * set stay null.
 */
package com.symenia.games.puzzlecollection.flow_bridges.go.flow;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class FlowPathData {
	private Vector2 start;
	private Vector2 end;
	private Color startColor;
	private Color endColor;
	private Array<Vector2> topPoints;
	private Array<Vector2> bottomPoints;
	
	public Vector2 getStart() {
		return start;
	}
	public void setStart(Vector2 start) {
		this.start = start;
	}
	public Vector2 getEnd() {
		return end;
	}
	public void setEnd(Vector2 end) {
		this.end = end;
	}
	public Color getStartColor() {
		return startColor;
	}
	public void setStartColor(Color startColor) {
		this.startColor = startColor;
	}
	public Array<Vector2> getTopPoints() {
		return topPoints;
	}
	public void setTopPoints(Array<Vector2> topPoints) {
		this.topPoints = topPoints;
	}
	public Array<Vector2> getBottomPoints() {
		return bottomPoints;
	}
	public void setBottomPoints(Array<Vector2> bottomPoints) {
		this.bottomPoints = bottomPoints;
	}
	public Color getEndColor() {
		return endColor;
	}
	public void setEndColor(Color endColor) {
		this.endColor = endColor;
	}
}
