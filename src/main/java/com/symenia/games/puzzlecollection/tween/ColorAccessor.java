/*
 * Lets the tween engine animate a libGDX Color either as RGBA, four values copied in the order r,
 * g, b, a, or as A, the single value a. Any other type reports zero values and leaves the color
 * untouched.
 */
package com.symenia.games.puzzlecollection.tween;

import com.badlogic.gdx.graphics.Color;
import aurelienribon.tweenengine.TweenAccessor;

public class ColorAccessor implements TweenAccessor<Color> {

	public final static int RGBA = 0;
	public final static int A = 1;

	@Override
	public int getValues(Color color, int tweenType, float[] returnValues) {
		int returnValue = 1;
		switch (tweenType) {
		case RGBA:
			returnValues[0] = color.r;
			returnValues[1] = color.g;
			returnValues[2] = color.b;
			returnValues[3] = color.a;
			returnValue = 4;
			break;
		case A:
			returnValues[0] = color.a;
			break;
		default:
			returnValue = 0;
			break;
		}
		return returnValue;
	}

	@Override
	public void setValues(Color color, int tweenType, float[] newValues) {
		switch (tweenType) {
		case RGBA:
			color.set(newValues[0], newValues[1], newValues[2], newValues[3]);
			break;
		case A:
			// Passes the current r, g and b back unchanged, so only a takes the tweened value.
			color.set(color.r, color.g, color.b, newValues[0]);
			break;
		}
	}

}
