/*
 * Defines a type 3 piece that can be neither moved nor rotated, with every flag false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class Opaque extends GameObject {
	public Opaque(float x, float y) {
		super(x, y);

		// Instance variables
		type = 3;
		rotatable = false;
		movable = false;
		reflective = false;
		blocking = false;
		fixed = false;
		lightSource = false;
	}
}
