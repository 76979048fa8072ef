/*
 * Gives the tween engine two one-value tween types on a c. WIDTH reads k() and writes through
 * g(...), and HEIGHT reads l() and writes through i(...). getValues reports one value for either
 * type and zero for any other, which setValues ignores.
 */
package com.symenia.games.puzzlecollection.tween;

import com.badlogic.gdx.f.a.b.c;
import aurelienribon.tweenengine.TweenAccessor;

public class ActorSizeAccessor implements TweenAccessor<c> {

	public final static int WIDTH = 0;
	public final static int HEIGHT = 1;

	@Override
	public int getValues(c actor, int tweenType, float[] returnValues) {
		int returnValue = 1;
		switch (tweenType) {
		case WIDTH:
			returnValues[0] = actor.k();
			break;
		case HEIGHT:
			returnValues[0] = actor.l();
			break;
		default:
			returnValue = 0;
			break;
		}
		return returnValue;
	}

	@Override
	public void setValues(c actor, int tweenType, float[] newValues) {
		switch (tweenType) {
		case WIDTH:
			actor.g(newValues[0]);
			break;
		case HEIGHT:
			actor.i(newValues[0]);
			break;
		}
	}

}
