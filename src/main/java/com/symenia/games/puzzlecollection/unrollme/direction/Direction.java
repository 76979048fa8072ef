/*
 * Four compass values, used by Piece as its start and end direction.
 */
package com.symenia.games.puzzlecollection.unrollme.direction;

public enum Direction {
	N, S, W, E;
}
