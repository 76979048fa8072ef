/*
 * Lets the tween engine animate a j through the single tween type XY. getValues reads d() and e()
 * as two values, and setValues passes the tweened pair to b(...). Other types report zero values
 * and are ignored.
 */
package com.symenia.games.puzzlecollection.tween;

import com.badlogic.gdx.math.j;
import aurelienribon.tweenengine.TweenAccessor;

public class PositionAccessor implements TweenAccessor<j> {

	public final static int XY = 0;

	@Override
	public int getValues(j actor, int tweenType, float[] returnValues) {
		int returnValue = 0;
		switch (tweenType) {
		case XY:
			returnValues[0] = actor.d();
			returnValues[1] = actor.e();
			returnValue = 2;
			break;
		default:
			returnValue = 0;
			break;
		}
		return returnValue;
	}

	@Override
	public void setValues(j actor, int tweenType, float[] newValues) {
		switch (tweenType) {
		case XY:
			actor.b(newValues[0], newValues[1]);
			break;
		}
	}

}
