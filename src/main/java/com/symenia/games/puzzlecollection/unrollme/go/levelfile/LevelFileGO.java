/*
 * Holds one level. A block's position in b decides its role, so the order must be kept; with
 * exactly two blocks there are no middle blocks.
 */
package com.symenia.games.puzzlecollection.unrollme.go.levelfile;

import com.badlogic.gdx.utils.Array;

/**
 * Read by GameScreen from levels/unrollme/<category>/<level>.json: w columns, h rows and the blocks
 * b. The first block is the start, the last the end, the rest are the middle blocks.
 */
public class LevelFileGO {
	private int w;
	private int h;
	private Array<BlockGO> b;

	public int getW() {
		return w;
	}
	public int getH() {
		return h;
	}
	public Array<BlockGO> getB() {
		return b;
	}
}
