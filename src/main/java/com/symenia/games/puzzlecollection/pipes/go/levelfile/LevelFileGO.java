/*
 * Plain data holder with two ints, w and h, and three arrays of InitGO, EndGO and PipeGO entries;
 * GameScreen fills one through game.json.a from a level file and hands it to PipeBoard.
 */
package com.symenia.games.puzzlecollection.pipes.go.levelfile;

import com.badlogic.gdx.utils.Array;

public class LevelFileGO {
	private int w;
	private int h;
	private Array<InitGO> i;
	private Array<EndGO> e;
	private Array<PipeGO> p;
	
	public int getW() {
		return w;
	}
	public void setW(int w) {
		this.w = w;
	}
	public int getH() {
		return h;
	}
	public void setH(int h) {
		this.h = h;
	}
	public Array<InitGO> getI() {
		return i;
	}
	public void setI(Array<InitGO> i) {
		this.i = i;
	}
	public Array<EndGO> getE() {
		return e;
	}
	public void setE(Array<EndGO> e) {
		this.e = e;
	}
	public Array<PipeGO> getP() {
		return p;
	}
	public void setP(Array<PipeGO> p) {
		this.p = p;
	}

	
}
