/*
 * Lets the tween engine animate an l through the single tween type XY. getValues reads b() and c()
 * as two values, and setValues hands the tweened pair to b(x, y). Any other type reports zero
 * values and is ignored on set.
 */
package com.symenia.games.puzzlecollection.tween;

import com.badlogic.gdx.graphics.g2d.l;
import aurelienribon.tweenengine.TweenAccessor;

public class SpritePositionAccessor implements TweenAccessor<l> {

	public final static int XY = 0;

	@Override
	public int getValues(l sprite, int tweenType, float[] returnValues) {
		int returnValue = 0;
		switch (tweenType) {
		case XY:
			returnValues[0] = sprite.b();
			returnValues[1] = sprite.c();
			returnValue = 2;
			break;
		default:
			returnValue = 0;
			break;
		}
		return returnValue;
	}

	@Override
	public void setValues(l sprite, int tweenType, float[] newValues) {
		switch (tweenType) {
		case XY:
			sprite.b(newValues[0], newValues[1]);
			break;
		}
	}

}
