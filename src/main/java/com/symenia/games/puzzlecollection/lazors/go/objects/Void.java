/*
 * Defines a type 9 piece that is fixed and can be neither moved nor rotated, with other flags
 * false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class Void extends GameObject {
	public Void(float x, float y) {
		super(x, y);

		// Instance variables
		type = 9;
		rotatable = false;
		movable = false;
		reflective = false;
		blocking = false;
		fixed = true;
		lightSource = false;
	}
}
