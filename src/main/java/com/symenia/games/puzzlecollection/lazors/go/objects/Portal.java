/*
 * Defines a type 8 piece that is movable and fixed, with every other flag false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class Portal extends GameObject {
	public Portal(float x, float y) {
		super(x, y);

		// Instance variables
		type = 8;
		rotatable = false;
		movable = true;
		reflective = false;
		blocking = false;
		fixed = true;
		lightSource = false;
	}
}
