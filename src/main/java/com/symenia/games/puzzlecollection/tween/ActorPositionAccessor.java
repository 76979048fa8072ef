/*
 * Lets the tween engine animate an e through the single tween type XY. getValues copies l() and
 * m() into the buffer and reports two values, and setValues hands both tweened values to a(...).
 * Any other type reports zero values and is ignored on set.
 */
package com.symenia.games.puzzlecollection.tween;

import com.badlogic.gdx.f.a.b.e;
import aurelienribon.tweenengine.TweenAccessor;

public class ActorPositionAccessor implements TweenAccessor<e> {

	public final static int XY = 0;

	@Override
	public int getValues(e actor, int tweenType, float[] returnValues) {
		int returnValue = 0;
		switch (tweenType) {
		case XY:
			returnValues[0] = actor.l();
			returnValues[1] = actor.m();
			returnValue = 2;
			break;
		default:
			returnValue = 0;
			break;
		}
		return returnValue;
	}

	@Override
	public void setValues(e actor, int tweenType, float[] newValues) {
		switch (tweenType) {
		case XY:
			actor.a(newValues[0], newValues[1]);
			break;
		}
	}

}
