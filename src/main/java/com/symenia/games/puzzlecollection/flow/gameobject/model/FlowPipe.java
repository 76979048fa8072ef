/*
 * Holds a pipe's start and end points, a color for each end and a path list for each end, and all
 * of them stay null until set.
 */
package com.symenia.games.puzzlecollection.flow.gameobject.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class FlowPipe {
	private Vector2 start, end;
	private Color startColor, endColor;
	/**
	 * Getters hand back the stored references, so changing a returned path or color changes what
	 * this pipe holds.
	 */
	private Array<Vector2> startPath, endPath;
	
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
	public Array<Vector2> getStartPath() {
		return startPath;
	}
	public void setStartPath(Array<Vector2> startPath) {
		this.startPath = startPath;
	}
	public Array<Vector2> getEndPath() {
		return endPath;
	}
	public void setEndPath(Array<Vector2> endPath) {
		this.endPath = endPath;
	}
	public Color getEndColor() {
		return endColor;
	}
	public void setEndColor(Color endColor) {
		this.endColor = endColor;
	}
}
