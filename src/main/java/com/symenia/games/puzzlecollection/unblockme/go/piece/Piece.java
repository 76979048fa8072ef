/*
 * Holds one piece: a Vector2 and an m both built from the same four constructor values, an
 * orientation derived from the size, and a selection flag that other code reads and sets.
 */
package com.symenia.games.puzzlecollection.unblockme.go.piece;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.m;

public class Piece {
	private Vector2 position;
	private int orientation;
	private boolean selected;
	private m rect;

	public Piece(float x, float y, float width, float height) {
		super();
		this.position = new Vector2(x, y);
		this.rect = new m(x, y, width, height);
		// Width rounding to 1 gives 1; otherwise height rounding to 1 gives 0. A 1x1 piece gets 1,
		// and a 2x2 piece keeps the default 0.
		if (Math.round(width) == 1) {
			// Vertical
			this.orientation = 1;
		} else if (Math.round(height) == 1) {
			// Horizontal
			this.orientation = 0;
		}
	}

	public m getRect() {
		return rect;
	}

	public Vector2 getPosition() {
		return position;
	}

	public int getOrientation() {
		return orientation;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
