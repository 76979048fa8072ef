/*
 * Holds one block as parsed. w and e are Direction references and either may be null: a start
 * block has w set and e null, while a path tile has both. s and h are bytes that default to 0,
 * which makes an unset block movable and not removable by the clue.
 */
package com.symenia.games.puzzlecollection.unrollme.go.levelfile;

import com.symenia.games.puzzlecollection.unrollme.direction.Direction;

/**
 * A block in the level file: column x, row y (row 0 at the bottom) and its openings w and e. The
 * start and end blocks have only w, the side they open to. A middle block has both (a path tile) or
 * neither (a plain block). s is 0 for a movable block, and h is 1 for a block the clue may remove.
 */
public class BlockGO {
	private int x;
	private int y;
	private Direction w;
	private Direction e;
	private byte s;
	private byte h;

	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public Direction getW() {
		return w;
	}
	public Direction getE() {
		return e;
	}
	public byte getS() {
		return s;
	}
	public byte getH() {
		return h;
	}
}
