/*
 * Passes touch events from pointer 0 to a LineBoard. Screen x and y are written into the one
 * reused touchPoint with z 0, the camera's a is applied to it, and its a and b fields reach
 * onTouchDown, onTouchUp or onTouchDrag. Touches from other pointers, key callbacks, mouseMoved
 * and c do nothing, and each callback returns false.
 */
package com.symenia.games.puzzlecollection.flow.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.o;
import com.symenia.games.puzzlecollection.flow.board.LineBoard;

public class FlowInputHandler implements InputProcessor {

	LineBoard game;
	h camera;
	o touchPoint;
	
	public FlowInputHandler(LineBoard game, h camera){
		this.game = game;
		this.camera = camera;
		touchPoint = new o();
	}
	
	@Override
	public boolean a(int keycode) {
		return false;
	}

	@Override
	public boolean b(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
		// Events from any pointer other than 0 are dropped here, so extra fingers never reach the
		// board.
		if (pointer == 0){
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			game.onTouchDown(touchPoint.a, touchPoint.b);
		}
		return false;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		if (pointer == 0){
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			game.onTouchUp(touchPoint.a, touchPoint.b);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer == 0){
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			game.onTouchDrag(touchPoint.a, touchPoint.b);
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean c(int amount) {
		return false;
	}

}
