/*
 * Same shape as the flow game's pair entry: palette index c and path v. getV returns the stored
 * array, so edits made through it change the level data.
 */
package com.symenia.games.puzzlecollection.flow_bridges.go.levelfile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * One coloured pair: c indexes GameConfig.palette1/palette2, and v is the solution path as cell
 * coordinates (x column, y row from the bottom), with the two dots at v[0] and v[last].
 */
public class LineGO {
	private int c;
	private Array<Vector2> v;

	public int getC() {
		return c;
	}
	public Array<Vector2> getV() {
		return v;
	}
}
