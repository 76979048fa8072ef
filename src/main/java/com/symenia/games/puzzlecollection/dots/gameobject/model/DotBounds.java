package com.symenia.games.puzzlecollection.dots.gameobject.model;

import com.badlogic.gdx.math.m;

/**
 * The bounds object is built once here, and getBounds returns that same instance, so callers
 * change it in place.
 */
public class DotBounds {
	private m bounds;
	private int rotation;
	
	public DotBounds(){
		// Starts at the origin with a fixed size. rotation stays 0 until setRotation runs.
		bounds = new m(0,0,0.12f,0.07f);
	}
	public m getBounds() {
		return bounds;
	}
	public int getRotation() {
		return rotation;
	}
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
}
