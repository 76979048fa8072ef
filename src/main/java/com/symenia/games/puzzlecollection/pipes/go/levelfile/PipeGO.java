/*
 * Describes one pipe cell. r and h are both rotations, and a pipe whose r equals h already starts
 * in its solution rotation. The hint reads h, while play starts from r.
 */
package com.symenia.games.puzzlecollection.pipes.go.levelfile;

import com.symenia.games.puzzlecollection.pipes.types.PipeType;

/**
 * A pipe in the level file: cell x, y (row 0 at the bottom), starting rotation r, solution
 * rotation h (read by the hint) and type t.
 */
public class PipeGO {
	private int x;
	private int y;
	private int r;
	private int h;
	private PipeType t;
	
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public int getR() {
		return r;
	}
	public int getH() {
		return h;
	}
	public PipeType getT() {
		return t;
	}
}
