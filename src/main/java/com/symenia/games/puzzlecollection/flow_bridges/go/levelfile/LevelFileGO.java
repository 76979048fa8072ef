/*
 * Holds one bridges level as parsed: the board size and the pair list. Without setters, missing
 * values stay 0 or null. The level has as many pairs as l has entries.
 */
package com.symenia.games.puzzlecollection.flow_bridges.go.levelfile;

import com.badlogic.gdx.utils.Array;

/**
 * Read by GameScreen from levels/flow_bridges/<category>/<level>.json: c columns, r rows and one
 * entry per coloured pair. Cells shared by two lines become crossings. FlowBoard converts the line
 * points to screen units in place, so an instance must not be given to a second board.
 */
public class LevelFileGO {
	private int c;
	private int r;
	private Array<LineGO> l;

	public int getC() {
		return c;
	}
	public int getR() {
		return r;
	}
	public Array<LineGO> getL() {
		return l;
	}
}
