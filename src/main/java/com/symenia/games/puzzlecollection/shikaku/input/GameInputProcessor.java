/*
 * Passes pointer input from libGDX to a LevelBoard. Each handler that takes a pointer fills the
 * one shared touchPoint with the screen position and passes it through camera.a. It then forwards
 * touchPoint's a and b fields to the matching board method. Every handler returns false, reporting
 * the event as unhandled.
 */
package com.symenia.games.puzzlecollection.shikaku.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.o;
import com.symenia.games.puzzlecollection.shikaku.board.LevelBoard;

public class GameInputProcessor  implements InputProcessor {
	
	h camera;
	LevelBoard board;
	o touchPoint;

	public GameInputProcessor(LevelBoard board, h camera) {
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
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
		// Pointers other than 0 are ignored, so only one touch drives the board at a time.
		if (pointer == 0){
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			board.touchDown(touchPoint.a, touchPoint.b);
		}
		return false;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		if (pointer == 0){
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			board.touchUp(touchPoint.a, touchPoint.b);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer == 0){
			touchPoint.a(screenX, screenY, 0);
			camera.a(touchPoint);
			board.touchDragged(touchPoint.a, touchPoint.b);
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
