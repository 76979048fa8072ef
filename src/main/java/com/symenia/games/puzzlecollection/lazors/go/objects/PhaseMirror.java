/*
 * Defines a type 5 piece that is rotatable and reflective but not movable, with other flags false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class PhaseMirror extends GameObject {
	public PhaseMirror(float x, float y) {
		super(x, y);

		// Instance variables
		type = 5;
		rotatable = true;
		movable = false;
		reflective = true;
		blocking = false;
		fixed = false;
		lightSource = false;
	}
}
