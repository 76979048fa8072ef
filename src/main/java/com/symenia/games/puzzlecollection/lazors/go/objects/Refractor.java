/*
 * Defines a type 13 piece that cannot be moved or rotated and is flagged as a light source.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class Refractor extends GameObject {
	public Refractor(float x, float y) {
		super(x, y);

		// Instance variables
		type = 13;
		rotatable = false;
		movable = false;
		reflective = false;
		blocking = false;
		fixed = false;
		lightSource = true;
	}
}
