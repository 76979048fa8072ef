/*
 * Gathers the state of the current touch: touch and drag flags, a touch point, minimum distances
 * and details of the piece that was hit.
 */
package com.symenia.games.puzzlecollection.lazors.level;

import com.badlogic.gdx.math.Vector2;
import com.symenia.games.puzzlecollection.lazors.go.objects.GameObject;

class TouchState {
	public boolean touched;
	public boolean dragged;

	public float minDistanceX;
	public float minDistanceY;

	public Vector2 touchPoint;

	public GameObject hitObject;
	public boolean hitSelected;
	public boolean hitLocked;
	public boolean hitFixed;
	public boolean hitAbsorbing;

	public TouchState() {
		touchPoint = new Vector2();
	}

	public void reset() {
		touched = false;
		dragged = false;
		// Both minimum distances restart at Float.MAX_VALUE, the largest float value.
		minDistanceX = Float.MAX_VALUE;
		minDistanceY = Float.MAX_VALUE;
		// A new vector replaces the old one, so a reference taken earlier keeps its old
		// coordinates; hitObject is left as it was.
		touchPoint = new Vector2();
		hitSelected = false;
		hitLocked = false;
		hitFixed = false;
		hitAbsorbing = false;
	}
}
