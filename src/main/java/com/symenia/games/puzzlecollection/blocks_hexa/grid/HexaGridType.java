/*
 * Grid-side twin of HexaPieceType; converting between the two flips the naming, so type_1 maps to
 * ODD_SHIFTED.
 */
package com.symenia.games.puzzlecollection.blocks_hexa.grid;

/**
 * The column shift of a hex grid as a Piece reads it: the even or the odd columns sit half a cell
 * higher. The level file gives the same choice as HexaPieceType (type_2 and type_1).
 */
public enum HexaGridType {
	EVEN_SHIFTED,
	ODD_SHIFTED
}
