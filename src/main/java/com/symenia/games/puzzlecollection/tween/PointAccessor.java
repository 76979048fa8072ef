/*
 * Lets the tween engine animate a b through the fields a and b. XY carries both fields as two
 * values, while X and Y carry one field each as a single value. Unknown types report zero values
 * and are ignored by setValues.
 */
package com.symenia.games.puzzlecollection.tween;

import com.badlogic.gdx.math.b;
import aurelienribon.tweenengine.TweenAccessor;

public class PointAccessor implements TweenAccessor<b> {

	public final static int XY = 0;
	public final static int X = 1;
	public final static int Y = 2;

	@Override
	public int getValues(b point, int tweenType, float[] returnValues) {
		int returnValue = 1;
		switch (tweenType) {
		case X:
			returnValues[0] = point.a;
			break;
		case Y:
			returnValues[0] = point.b;
			break;
		case XY:
			returnValues[0] = point.a;
			returnValues[1] = point.b;
			returnValue = 2;
			break;
		default:
			returnValue = 0;
			break;
		}
		return returnValue;
	}

	@Override
	public void setValues(b point, int tweenType, float[] newValues) {
		switch (tweenType) {
		case X:
			// X and Y each write both fields through a(...), taking the field they do not tween
			// from the point itself.
			point.a(newValues[0], point.b);
			break;
		case Y:
			point.a(point.a, newValues[0]);
			break;
		case XY:
			point.a(newValues[0], newValues[1]);
			break;
		}
	}

}
