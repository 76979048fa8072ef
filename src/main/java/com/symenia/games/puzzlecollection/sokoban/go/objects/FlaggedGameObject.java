/*
 * Extends the base board object with one boolean flag, false until setFlagged is called.
 */
package com.symenia.games.puzzlecollection.sokoban.go.objects;

public class FlaggedGameObject extends GameObject {
	private boolean flagged;
	
	public boolean getFlagged() {
		return flagged;
	}
	
	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
}
