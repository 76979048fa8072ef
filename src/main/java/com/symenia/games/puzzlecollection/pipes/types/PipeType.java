/*
 * Pipe shapes; GameScreen maps t, l, r to type_t, type_l, type_rect regions.
 */
package com.symenia.games.puzzlecollection.pipes.types;

public enum PipeType {
	t,l,r;
}
