/*
 * Defines a movable, non-rotatable piece of type 2 with every other behavior flag false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class Blocker extends GameObject {
	public Blocker(float x, float y) {
		super(x, y);

		// Instance variables
		type = 2;
		rotatable = false;
		movable = true;
		reflective = false;
		blocking = false;
		fixed = false;
		lightSource = false;
	}
}
