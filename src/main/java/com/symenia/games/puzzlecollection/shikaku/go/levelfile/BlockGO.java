/*
 * Plain data holder pairing a Vector2 p, created in the constructor so it starts non-null until
 * setP replaces it, with a boolean t that defaults to false.
 */
package com.symenia.games.puzzlecollection.shikaku.go.levelfile;

import com.badlogic.gdx.math.Vector2;

public class BlockGO {
	private Vector2 p;
	private boolean t;
	
	public BlockGO(){
		p = new Vector2();
	}

	public Vector2 getP() {
		return p;
	}

	public void setP(Vector2 p) {
		this.p = p;
	}

	public boolean isT() {
		return t;
	}

	public void setT(boolean t) {
		this.t = t;
	}

}
