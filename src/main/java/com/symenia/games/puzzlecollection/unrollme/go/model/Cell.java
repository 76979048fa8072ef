/*
 * Mutable grid cell record holding an index, integer x and y, and an offset Vector2 created once
 * by the constructor; getOffset returns that same object, so callers change it in place.
 */
package com.symenia.games.puzzlecollection.unrollme.go.model;

import com.badlogic.gdx.math.Vector2;

public class Cell {
	private int index;
	private Vector2 offset;
	int x;
	int y;

	public Cell() {
		offset = new Vector2();
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Vector2 getOffset() {
		return offset;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
