/*
 * Plain data class filled by Json from one entry of the level's b array.
 */
package com.symenia.games.puzzlecollection.boxes.go.levelfile;

import com.badlogic.gdx.math.Vector2;

/**
 * A box in the level file: cell p (x column from the level's left, y row from the floor), type t
 * (0 to 5), and, for the boxes the solution drags, d, a comma list of directions (Left, Right, Up,
 * Down), and h, the parallel comma list of their move numbers counted from 1. d and h are null for
 * the other boxes.
 */
public class BoxGO {
	private Vector2 p;
	private int t;
	/**
	 * Example: d "Left,Up" with h "3,7" means move 3 drags this box left and move 7 drags it up;
	 * both lists must have the same length.
	 */
	private String d;
	private String h;

	public Vector2 getP() {
		return p;
	}
	public int getT() {
		return t;
	}
	public String getD() {
		return d;
	}
	public String getH() {
		return h;
	}
}
