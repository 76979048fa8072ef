/*
 * Passes first-pointer touch-down, touch-up and drag events to a FlowBoard as onTouchDown,
 * onTouchUp and onTouchDrag, once the screen coordinates have gone through the camera. Events from
 * any other pointer index are dropped, so a second finger never reaches the board. One touchPoint
 * object is shared by all three handlers. Every handler returns false, the pointer handlers
 * included, after forwarding.
 */
package com.symenia.games.puzzlecollection.flow_bridges.input;

import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.m;
import com.badlogic.gdx.math.o;
import com.symenia.games.puzzlecollection.flow_bridges.board.FlowBoard;

public class BoardInputProcessor implements m {
	FlowBoard gameLogic;
	h camera;
	/**
	 * Reused by every pointer event and overwritten each time, so its values are valid only inside
	 * the handler that just filled it.
	 */
	o touchPoint;

	public BoardInputProcessor(FlowBoard gameLogic, h camera) {
		this.gameLogic = gameLogic;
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
	public boolean a(char character) {
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
		// only the first pointer is handled; screen coordinates are converted to world coordinates
		if (pointer == 0) {
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			gameLogic.onTouchDown(touchPoint.a, touchPoint.b);
		}
		return false;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		// Same conversion as touch-down. A release from a pointer other than 0 is ignored, even if
		// that pointer's press was the one the board is tracking.
		if (pointer == 0) {
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			gameLogic.onTouchUp(touchPoint.a, touchPoint.b);
		}
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		// Drags use the same pointer-0 filter, so the board sees only the first finger's movement.
		if (pointer == 0) {
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			gameLogic.onTouchDrag(touchPoint.a, touchPoint.b);
		}
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean c(int amount) {
		return false;
	}
}
