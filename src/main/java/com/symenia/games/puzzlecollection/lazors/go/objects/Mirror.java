/*
 * Defines a movable type 12 piece flagged as a light source, with the remaining flags false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class Mirror extends GameObject {
	public Mirror(float x, float y) {
		super(x, y);

		// Instance variables
		type = 12;
		rotatable = false;
		movable = true;
		reflective = false;
		blocking = false;
		fixed = false;
		lightSource = true;
	}
}
