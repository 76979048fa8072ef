/*
 * Plain data class filled by Json; fields the file omits stay 0 or null.
 */
package com.symenia.games.puzzlecollection.blocks_hexa.go.levelfile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * One piece of a hexa level file: its cells p in board grid coordinates (x column, y row), which
 * are also its solution, and its colour c (0 to 9, region blocks_hexa_<c+1>).
 */
public class PieceGO {
	private Array<Vector2> p;
	/**
	 * Example: c 0 selects blocks_hexa_1 and c 9 selects blocks_hexa_10.
	 */
	private int c;

	public Array<Vector2> getP() {
		return p;
	}

	public int getC() {
		return c;
	}
}
