/*
 * Defines a type 4 piece that is rotatable, movable and reflective, with the remaining flags
 * false.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class DoubleMirror extends GameObject {
	public DoubleMirror(float x, float y) {
		super(x, y);

		// Instance variables
		type = 4;
		rotatable = true;
		movable = true;
		reflective = true;
		blocking = false;
		fixed = false;
		lightSource = false;
	}
}
