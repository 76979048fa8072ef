/*
 * Forwards first-pointer touch events to the board. For down, drag and up it loads the screen
 * coordinates into one shared touchPoint, passes that point through camera.a, and hands
 * touchPoint.a and touchPoint.b to the matching LevelBoard method. Key, mouse-move and scroll
 * events are ignored.
 */
package com.symenia.games.puzzlecollection.lazors.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.o;
import com.symenia.games.puzzlecollection.lazors.level.LevelBoard;

public class InputHandler implements InputProcessor {
	LevelBoard board;
	h camera;
	/**
	 * Reused by every event, so its values hold only until the next touch call.
	 */
	o touchPoint;

	public InputHandler(LevelBoard board, h camera) {
		this.board = board;
		this.camera = camera;

		touchPoint = new o();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Only pointer 0 reaches the board; any further fingers are ignored.
		if (pointer == 0) {
			touchPoint.a(x, y, 0);
			camera.a(touchPoint);

			board.onTouchDown(touchPoint.a, touchPoint.b);
		}

		// Returning false reports the event as unhandled, so other input processors still receive
		// it.
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (pointer == 0) {
			touchPoint.a(x, y, 0);
			camera.a(touchPoint);

			board.onTouchUp(touchPoint.a, touchPoint.b);
		}

		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (pointer == 0) {
			touchPoint.a(x, y, 0);
			camera.a(touchPoint);

			board.onTouchDrag(touchPoint.a, touchPoint.b);
		}

		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
