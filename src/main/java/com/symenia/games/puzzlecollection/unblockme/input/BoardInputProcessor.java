/*
 * Feeds first-pointer touch down, up and drag events to BoardController. Each time it writes the
 * screen point into one reused o, passes that through camera.a, and hands the controller the o's a
 * and b fields. Key, character, mouse-move and scroll events are ignored, and every handler
 * returns false.
 */
package com.symenia.games.puzzlecollection.unblockme.input;

import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.m;
import com.badlogic.gdx.math.o;
import com.symenia.games.puzzlecollection.unblockme.controller.BoardController;

public class BoardInputProcessor implements m {
	h camera;
	BoardController logic;
	o touchPoint;

	public BoardInputProcessor(BoardController logic, h camera) {
		super();
		this.logic = logic;
		this.camera = camera;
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

	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
		// Only pointer 0 is handled, so a second finger never reaches the controller; the third
		// component written is always 0.
		if (pointer == 0) {
			touchPoint.a(screenX, screenY, 0f);
			camera.a(touchPoint);
			logic.touchDown(touchPoint.a, touchPoint.b);
		}
		// Returns false even when the controller received the touch.
		return false;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		if (pointer == 0) {
			touchPoint.a(screenX, screenY, 0f);
			camera.a(touchPoint);
			logic.touchUp(touchPoint.a, touchPoint.b);
		}
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		if (pointer == 0) {
			touchPoint.a(screenX, screenY, 0f);
			camera.a(touchPoint);
			logic.touchDragged(touchPoint.a, touchPoint.b);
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
