/*
 * The constant names must match the text level files store, so renaming one breaks reading those
 * files.
 */
package com.symenia.games.puzzlecollection.blocks_hexa.a;

/**
 * The column shift of a level's hex grid, as the level file names it: with type_1 the odd columns
 * sit half a cell higher, with type_2 the even ones (HexaGridType.ODD_SHIFTED and EVEN_SHIFTED).
 */
public enum HexaPieceType {
	type_1,
	type_2
}
