/*
 * Defines a type 6 piece that is movable and blocking, with every other flag false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class Prism extends GameObject {
	public Prism(float x, float y) {
		super(x, y);

		// Instance variables
		type = 6;
		rotatable = false;
		movable = true;
		reflective = false;
		blocking = true;
		fixed = false;
		lightSource = false;
	}
}
