/*
 * Holds one level as parsed. The order of b matters, because its first entry is the main block
 * that has to reach e's x.
 */
package com.symenia.games.puzzlecollection.unblockme.go.levelfile;

import com.badlogic.gdx.utils.Array;

/**
 * Read by GameScreen from levels/unblockme/<category>/<level>.json: w columns, h rows, the blocks b
 * (entry 0 is the main block) and the exit e.
 */
public class LevelFileGO {
	private int w;
	private int h;
	private Array<BlockGO> b;
	private ExitGO e;

	public int getW() {
		return w;
	}
	public int getH() {
		return h;
	}
	public Array<BlockGO> getB() {
		return b;
	}
	public ExitGO getE() {
		return e;
	}
}
