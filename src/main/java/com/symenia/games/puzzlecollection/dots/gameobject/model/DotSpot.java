/*
 * Plain holder for one spot: start and end vectors, an index, a color, a group number and a
 * selected flag. A new spot has null vectors and color, index and group at 0, and selected false,
 * and setters store the given references as they are.
 */
package com.symenia.games.puzzlecollection.dots.gameobject.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class DotSpot {
	
	private Vector2 start, end;
	private int index;
	private Color color;
	private int group;
	private boolean selected;
	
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
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setColor(Color color) {
		this.color = color;
	}
	public int getGroup() {
		return group;
	}
	public void setGroup(int group) {
		this.group = group;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
