/*
 * Holds the raw level: board size and shape list. With w 5 and h 5 up to 25 cells exist, and only
 * the cells some shape's blocks cover are part of the board.
 */
package com.symenia.games.puzzlecollection.shikaku.go.levelfile;

import com.badlogic.gdx.utils.Array;

/**
 * Level file: a board of w columns and h rows, and its shapes s. The shapes' blocks are the
 * solution; a cell no shape lists does not exist.
 */
public class LevelFileGO {
	private int w;
	private int h;
	private Array<ShapeGO> s;

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	public Array<ShapeGO> getS() {
		return s;
	}

}
