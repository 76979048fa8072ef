/*
 * Forwards touch input from pointer 0 to a BoardController. Screen x and y go into the shared
 * touchPoint with z set to 0, the camera's a is applied to it, and its a and b fields go to
 * onTouchDown, onTouchUp or onTouchDragged. Other pointers, key callbacks, mouseMoved and c do
 * nothing, and every callback returns false.
 */
package com.symenia.games.puzzlecollection.dots.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.o;
import com.symenia.games.puzzlecollection.dots.board.BoardController;

public class DotsInputHandler implements InputProcessor {

	BoardController game;
	h camera;
	/**
	 * Created once and reused by all three touch callbacks, so it only holds the latest event's
	 * values.
	 */
	o touchPoint;
	
	public DotsInputHandler(BoardController game, h camera){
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
			game.onTouchDragged(touchPoint.a, touchPoint.b);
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
