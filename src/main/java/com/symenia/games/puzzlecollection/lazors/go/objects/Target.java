/*
 * Defines a type 10 piece that is rotatable, movable and a light source, with other flags false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class Target extends GameObject {
	public Target(float x, float y) {
		super(x, y);

		// Instance variables
		type = 10;
		rotatable = true;
		movable = true;
		reflective = false;
		blocking = false;
		fixed = false;
		lightSource = true;
	}
}
