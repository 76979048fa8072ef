/*
 * Forwards touches to a PipeBoard: for pointer 0 only, screen coordinates go into the shared
 * touchVec, are passed through camera.a, and the vector's a and b components reach touchDown,
 * touchUp or touchDragged. Every callback returns false, and the remaining callbacks do nothing.
 */
package com.symenia.games.puzzlecollection.pipes.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.Vector3;
import com.symenia.games.puzzlecollection.pipes.board.PipeBoard;

public class PipeInputHandler implements InputProcessor {
	PipeBoard gameLogic;
	h camera;
	
	/**
	 * Reused for every event; it is overwritten in place before each conversion.
	 */
	Vector3 touchVec;
	
	public PipeInputHandler(PipeBoard gameLogic, h camera) {
		super();
		this.gameLogic = gameLogic;
		this.camera = camera;
		touchVec = new Vector3();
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
		// Other pointers are ignored, so a second finger cannot drive the board while the first is
		// down.
		if (pointer==0){
			touchVec.a(screenX,screenY,0);
			camera.a(touchVec);
			gameLogic.touchDown(touchVec.a, touchVec.b);

		}
		return false;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		if (pointer==0){
			touchVec.a(screenX,screenY,0);
			camera.a(touchVec);
			gameLogic.touchUp(touchVec.a, touchVec.b);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer==0){
			touchVec.a(screenX,screenY,0);
			camera.a(touchVec);
			gameLogic.touchDragged(touchVec.a, touchVec.b);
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
