/*
 * Holds one block's cell rectangle as floats. Example: w 2, h 1 is a horizontal block two cells
 * long, while w 1, h 3 is a vertical block three cells tall.
 */
package com.symenia.games.puzzlecollection.unblockme.go.levelfile;

/**
 * A block in the level file: left column x, bottom row y (row 0 at the bottom), width w and
 * height h in cells. A width of 1 makes it vertical, otherwise it is horizontal.
 */
public class BlockGO {
	private float x;
	private float y;
	private float w;
	private float h;

	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
	public float getW() {
		return w;
	}
	public float getH() {
		return h;
	}
}
