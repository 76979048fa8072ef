/*
 * Lets the tween engine animate a libGDX Rectangle through the single tween type XY. getValues
 * copies its fields c and d as two values, and setValues passes the tweened pair to a(...). Other
 * types report zero values and are ignored.
 */
package com.symenia.games.puzzlecollection.tween;

import com.badlogic.gdx.math.Rectangle;
import aurelienribon.tweenengine.TweenAccessor;

public class RectangleAccessor implements TweenAccessor<Rectangle> {

	public final static int XY = 0;

	@Override
	public int getValues(Rectangle rectangle, int tweenType, float[] returnValues) {
		int returnValue = 0;
		switch (tweenType) {
		case XY:
			returnValues[0] = rectangle.c;
			returnValues[1] = rectangle.d;
			returnValue = 2;
			break;
		default:
			returnValue = 0;
			break;
		}
		return returnValue;
	}

	@Override
	public void setValues(Rectangle rectangle, int tweenType, float[] newValues) {
		switch (tweenType) {
		case XY:
			rectangle.a(newValues[0], newValues[1]);
			break;
		}
	}

}
