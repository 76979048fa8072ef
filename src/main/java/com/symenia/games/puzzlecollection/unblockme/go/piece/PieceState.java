/*
 * Mutable record of a piece's position, orientation and selection; a() returns every field to the
 * values a newly built instance has, so one instance can be reused.
 */
package com.symenia.games.puzzlecollection.unblockme.go.piece;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.v;

public class PieceState implements v.a_2 {
	Vector2 position;
	boolean selected;
	int orientation;

	public PieceState() {
		super();
		this.position = new Vector2();
	}
	
	public Vector2 getPosition() {
		return position;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public void a() {
		this.selected = false;
		// Sets the existing Vector2 in place instead of allocating, so a reference taken through
		// getPosition now reads 0, 0.
		this.position.set(0f, 0f);
		this.orientation = 0;
	}
}
