/*
 * Holds one vector, six lists of ObjectGO and one list of strings behind matching getters and
 * setters, with no logic of its own.
 */
package com.symenia.games.puzzlecollection.dots.go.levelfile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class LevelFileGO {
	private Vector2 c;
	/**
	 * All lists and the vector start null, so a reader must check for null before iterating.
	 * Setters keep the caller's list rather than a copy, so changes made through either reference
	 * are seen by both.
	 */
	private Array<ObjectGO> d, d2, d3;
	private Array<String> s;
	private Array<ObjectGO> s1, s2;
	private Array<ObjectGO> w;
	
	public Array<ObjectGO> getS1() {
		return s1;
	}
	public void setS1(Array<ObjectGO> s1) {
		this.s1 = s1;
	}
	public Array<ObjectGO> getS2() {
		return s2;
	}
	public void setS2(Array<ObjectGO> s2) {
		this.s2 = s2;
	}
	public Array<ObjectGO> getD() {
		return d;
	}
	public void setD(Array<ObjectGO> d) {
		this.d = d;
	}
	public Array<ObjectGO> getD2() {
		return d2;
	}
	public void setD2(Array<ObjectGO> d2) {
		this.d2 = d2;
	}
	public Array<ObjectGO> getD3() {
		return d3;
	}
	public void setD3(Array<ObjectGO> d3) {
		this.d3 = d3;
	}
	public Array<ObjectGO> getW() {
		return w;
	}
	public void setW(Array<ObjectGO> w) {
		this.w = w;
	}
	public Array<String> getS() {
		return s;
	}
	public void setS(Array<String> s) {
		this.s = s;
	}
	public Vector2 getC() {
		return c;
	}
	public void setC(Vector2 c) {
		this.c = c;
	}
}
