/*
 * Pairs a point with a row and a column; the point is null until setPoint is called, and
 * getPosition returns that same vector.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

import com.badlogic.gdx.math.Vector2;

public class GridCell {
	private Vector2 point;
	private int row;
	private int column;

	public Vector2 getPosition() {
		return point;
	}

	public void setPoint(Vector2 point) {
		this.point = point;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}
}
