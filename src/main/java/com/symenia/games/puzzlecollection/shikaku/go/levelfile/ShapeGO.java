/*
 * Holds one shape as parsed. n matters only for t 1 and s only for t 0. In s, index i is column
 * i%3 and row i/3 counted from the bottom, so index 4 is the centre and index 2 the bottom-right.
 */
package com.symenia.games.puzzlecollection.shikaku.go.levelfile;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

/**
 * Level-file shape. t is the clue kind: 0 a pattern clue whose 3x3 glyph s (row-major, index 0
 * bottom-left; 1 filled, 2 where the clue tile sits) gives the outline, 1 a number clue giving the
 * cell count n. b holds the shape's cells in the solution, the clue tile marked; c is its
 * GameConfig.palette8 colour.
 */
public class ShapeGO {
	private int t;
	private int n;
	private IntArray s;
	private Array<BlockGO> b;
	private int c;

	public int getT() {
		return t;
	}

	public int getN() {
		return n;
	}

	public IntArray getS() {
		return s;
	}

	public Array<BlockGO> getB() {
		return b;
	}

	public int getC() {
		return c;
	}

}
