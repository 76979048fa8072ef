/*
 * Forwards pointer events to PathBoard as touchDown, touchUp and touchDragged. Each of those three
 * handlers runs the screen position through the shared touchPoint and the camera's a method, then
 * passes touchPoint's a and b fields on. Every callback returns false, and the other callbacks
 * ignore their input.
 */
package com.symenia.games.puzzlecollection.unrollme.input;

import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.m;
import com.badlogic.gdx.math.o;
import com.symenia.games.puzzlecollection.unrollme.logic.PathBoard;

public class InputHandler implements m {
	PathBoard logic;
	h camera;
	/**
	 * Reused by every event, so its values are overwritten on each call and only hold for the
	 * handler that set them.
	 */
	o touchPoint;
	
	public InputHandler(PathBoard logic, h camera) {
		this.logic = logic;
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
		// Only pointer 0 is forwarded; events with any other pointer value never reach the board.
		if (pointer == 0) {
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			logic.touchDown(touchPoint.a, touchPoint.b);
		}
		return false;
	}
	
	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		if (pointer == 0) {
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			logic.touchUp(touchPoint.a, touchPoint.b);
		}
		return false;
	}
	
	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		if (pointer == 0) {
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			logic.touchDragged(touchPoint.a, touchPoint.b);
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
