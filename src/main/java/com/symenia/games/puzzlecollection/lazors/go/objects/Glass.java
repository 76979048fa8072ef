/*
 * Defines a type 7 piece that cannot be moved or rotated and is blocking, with every other flag
 * false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class Glass extends GameObject {
	public Glass(float x, float y) {
		super(x, y);

		// Instance variables
		type = 7;
		rotatable = false;
		movable = false;
		reflective = false;
		blocking = true;
		fixed = false;
		lightSource = false;
	}
}
