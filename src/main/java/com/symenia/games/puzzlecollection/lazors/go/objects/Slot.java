/*
 * Defines a type 0 piece that is rotatable and movable, with every other flag false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class Slot extends GameObject {
	public Slot(float x, float y) {
		super(x, y);

		// Instance variables
		type = 0;
		rotatable = true;
		movable = true;
		reflective = false;
		blocking = false;
		fixed = false;
		lightSource = false;
	}
}
