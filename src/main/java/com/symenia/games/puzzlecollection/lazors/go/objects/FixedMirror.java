/*
 * Defines a type 1 piece that can be rotated but not moved, with every other flag false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class FixedMirror extends GameObject {
	public FixedMirror(float x, float y) {
		super(x, y);

		// Instance variables
		type = 1;
		rotatable = true;
		movable = false;
		reflective = false;
		blocking = false;
		fixed = false;
		lightSource = false;
	}
}
