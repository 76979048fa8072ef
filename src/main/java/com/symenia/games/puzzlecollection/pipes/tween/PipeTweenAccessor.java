/*
 * Lets the tween engine animate PipeObject.displayRotation: type 0 reads and writes that one
 * float, and any other type reports zero values and changes nothing.
 */
package com.symenia.games.puzzlecollection.pipes.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.symenia.games.puzzlecollection.pipes.go.objects.PipeObject;

public class PipeTweenAccessor implements TweenAccessor<PipeObject>{

	@Override
	public int getValues(PipeObject target, int tweenType, float[] returnValues) {
		
		switch (tweenType) {
		case 0: // display rotation
			returnValues[0] = target.getDisplayRotation();
			// The return is the number of values written, here one.
			return 1;
		default:
			return 0;
		}
	}

	@Override
	public void setValues(PipeObject target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 0: // display rotation
			target.setDisplayRotation(newValues[0]);
			break;
		default:
			break;
		}
	}

}
