/*
 * Holds one end as read from the file, with r one of four right-angle values. getC returns the
 * stored Color itself, so changing it changes this end's target.
 */
package com.symenia.games.puzzlecollection.pipes.go.levelfile;

import com.badlogic.gdx.graphics.Color;

/**
 * An end in the level file: cell x, y (row 0 at the bottom), target colour c, and r, the side its
 * opening faces (0 down, 90 right, 180 up, 270 left).
 */
public class EndGO {
	private int x;
	private int y;
	private Color c;
	private int r;
	
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public Color getC() {
		return c;
	}
	public int getR() {
		return r;
	}
}
