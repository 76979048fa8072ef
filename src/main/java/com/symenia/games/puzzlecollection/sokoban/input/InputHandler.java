package com.symenia.games.puzzlecollection.sokoban.input;

import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.m;
import com.badlogic.gdx.math.o;
import com.symenia.games.puzzlecollection.sokoban.play.LevelBoard;

/** Class to handle inputs here and delegate them to the GameLogic object. **/
public class InputHandler implements m {
	/**
	 * Only pointer 0 reaches the board. Key, char, move and scroll events do nothing, and every
	 * handler returns false, so the event is never reported as handled.
	 */
	LevelBoard gameLogic;
	h camera;
	o touchPoint;
	
	public InputHandler(LevelBoard gameLogic, h camera) {
		this.gameLogic = gameLogic;
		this.camera = camera;
		// One vector is shared by all touch handlers, so its values change on every event.
		this.touchPoint = new o();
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
	
	/** Calls the gameLogic onTouchDown if the pointer is the pointer number 0. **/
	@Override
	public boolean a(int x, int y, int pointer, int button) {
		if (pointer == 0) {
			// The third component is reset to 0 on every event.
			touchPoint.a(x, y, 0.0f);
			camera.a(touchPoint);
			gameLogic.onTouchDown(touchPoint.a, touchPoint.b);
		}
		return false;
	}
	
	/** Calls the gameLogic onTouchUp if the pointer is the pointer number 0. **/
	@Override
	public boolean b(int x, int y, int pointer, int button) {
		if (pointer == 0) {
			touchPoint.a(x, y, 0.0f);
			camera.a(touchPoint);
			gameLogic.onTouchUp(touchPoint.a, touchPoint.b);
		}
		return false;
	}
	
	/** Calls the gameLogic onTouchDragged if the pointer is the pointer number 0. In a non-multitouch system the pointer is 0. **/
	@Override
	public boolean a(int x, int y, int pointer) {
		if (pointer == 0) {
			touchPoint.a(x, y, 0.0f);
			camera.a(touchPoint);
			gameLogic.onTouchDragged(touchPoint.a, touchPoint.b);
		}
		return false;
	}
	
	@Override
	public boolean a(int x, int y) {
		return false;
	}

	@Override
	public boolean c(int amount) {
		return false;
	}
}
