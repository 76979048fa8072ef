/*
 * Lets the tween engine animate a Vector2 through x and y together (XY, two values) or one field
 * at a time (X or Y, one value each). Unknown types report zero values. setValues rewrites both
 * fields through set, keeping the field that is not tweened.
 */
package com.symenia.games.puzzlecollection.tween;

import com.badlogic.gdx.math.Vector2;
import aurelienribon.tweenengine.TweenAccessor;

public class Vector2Accessor implements TweenAccessor<Vector2> {

	public final static int XY = 0;
	public final static int X = 1;
	public final static int Y = 2;

	@Override
	public int getValues(Vector2 vector, int tweenType, float[] returnValues) {
		int returnValue = 1;
		switch (tweenType) {
		case X:
			returnValues[0] = vector.x;
			break;
		case Y:
			returnValues[0] = vector.y;
			break;
		case XY:
			returnValues[0] = vector.x;
			returnValues[1] = vector.y;
			returnValue = 2;
			break;
		default:
			returnValue = 0;
			break;
		}
		return returnValue;
	}

	@Override
	public void setValues(Vector2 vector, int tweenType, float[] newValues) {
		switch (tweenType) {
		case X:
			vector.set(newValues[0], vector.y);
			break;
		case Y:
			vector.set(vector.x, newValues[0]);
			break;
		case XY:
			vector.set(newValues[0], newValues[1]);
			break;
		}
	}

}
