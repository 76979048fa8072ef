/*
 * Holds a pointer position and a distance; getPosition returns the live vector, so callers change
 * it in place, and distance is zero until set.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

import com.badlogic.gdx.math.Vector2;

public class Cursor {
	private Vector2 position;
	private float distance;

	public Cursor() {
		position = new Vector2();
	}

	public Vector2 getPosition() {
		return position;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}
}
