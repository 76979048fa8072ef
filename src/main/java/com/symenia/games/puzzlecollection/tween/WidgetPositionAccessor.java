/*
 * Lets the tween engine animate an h through the single tween type XY. getValues copies l() and
 * m() into the buffer and reports two values, and setValues gives both back through a(...). Other
 * types report zero values and are ignored.
 */
package com.symenia.games.puzzlecollection.tween;

import com.badlogic.gdx.f.a.b.h;
import aurelienribon.tweenengine.TweenAccessor;

public class WidgetPositionAccessor implements TweenAccessor<h> {

	public final static int XY = 0;

	@Override
	public int getValues(h widget, int tweenType, float[] returnValues) {
		int returnValue = 0;
		switch (tweenType) {
		case XY:
			returnValues[0] = widget.l();
			returnValues[1] = widget.m();
			returnValue = 2;
			break;
		default:
			returnValue = 0;
			break;
		}
		return returnValue;
	}

	@Override
	public void setValues(h widget, int tweenType, float[] newValues) {
		switch (tweenType) {
		case XY:
			widget.a(newValues[0], newValues[1]);
			break;
		}
	}

}
