/*
 * Carries one node's cell and colour as read from the file. Only getters exist, so a field the
 * file leaves out stays 0; for r, g and b that is black.
 */
package com.symenia.games.puzzlecollection.dots.go.levelfile;

/**
 * A node in the level file: grid cell x, y (row 0 at the bottom; -1 is not allowed, undo uses it
 * as a separator). r, g and b (0 to 255) are only read for wormholes, where the colour also pairs
 * the two ends of one wormhole.
 */
public class ObjectGO {
	private int x;
	private int y;
	private int r;
	private int g;
	private int b;

	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public int getR() {
		return r;
	}
	public int getG() {
		return g;
	}
	public int getB() {
		return b;
	}
}
