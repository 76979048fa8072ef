/*
 * Sends first-pointer touch events to PieceBoard after passing the screen coordinates through the
 * camera, and ignores all other input. Every handler returns false whatever it does.
 */
package com.symenia.games.puzzlecollection.colorfill.input;

import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.m;
import com.badlogic.gdx.math.o;
import com.symenia.games.puzzlecollection.colorfill.board.PieceBoard;

public class ColorFillInput implements m {
	PieceBoard board;
	o touchPoint;
	h camera;
	
	public ColorFillInput(PieceBoard board, h camera) {
		this.board = board;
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
		// Only pointer 0 reaches the board, so additional fingers are ignored.
		if (pointer == 0) {
			// The single touchPoint is reused for every event with z set to 0; its a and b
			// components after camera.a are the coordinates handed to the board.
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			board.touchDown(touchPoint.a, touchPoint.b);
		}
		return false;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		if (pointer == 0) {
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			board.touchUp(touchPoint.a, touchPoint.b);
		}
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		if (pointer == 0) {
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			board.touchDragged(touchPoint.a, touchPoint.b);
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
