/*
 * Defines a type 11 light-source piece that can be rotated but not moved, with other flags false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class Source extends GameObject {
	public Source(float x, float y) {
		super(x, y);

		// Instance variables
		type = 11;
		rotatable = true;
		movable = false;
		reflective = false;
		blocking = false;
		fixed = false;
		lightSource = true;
	}
}
