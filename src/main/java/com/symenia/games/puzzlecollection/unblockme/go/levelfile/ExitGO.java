/*
 * Holds the exit edge. Example: x 6 means the main block is out once its right side reaches column
 * edge 6.
 */
package com.symenia.games.puzzlecollection.unblockme.go.levelfile;

/**
 * The exit in the level file: x is the column edge the main block's right side must reach. y is
 * kept by BoardController but not used.
 */
public class ExitGO {
	private float x;
	private float y;

	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
}
