/*
 * Plain data class filled by Json; fields the file omits stay 0 or null.
 */
package com.symenia.games.puzzlecollection.blocks_hexa.go.levelfile;

import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.blocks_hexa.a.HexaPieceType;

/**
 * Read by GameScreen from levels/blockpuzzle_hexa/<category>/<level>.json: the grid's w columns and
 * h rows, its column shift t and the pieces p in tray order. The board is the union of the pieces'
 * cells.
 */
public class LevelFileGO {
	private int w;
	private int h;
	/**
	 * Decides which columns are shifted when the cells of the pieces are placed.
	 */
	private HexaPieceType t;
	/**
	 * Tray order follows the file's order.
	 */
	private Array<PieceGO> p;

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	public HexaPieceType getT() {
		return t;
	}

	public Array<PieceGO> getP() {
		return p;
	}
}
