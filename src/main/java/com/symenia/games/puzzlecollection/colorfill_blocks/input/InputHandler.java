/*
 * Forwards the first pointer's touch down, touch up and drag events to Board as world coordinates,
 * using the camera for the conversion; every other event returns false without doing anything.
 */
package com.symenia.games.puzzlecollection.colorfill_blocks.input;

import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.m;
import com.badlogic.gdx.math.o;
import com.symenia.games.puzzlecollection.colorfill_blocks.logic.Board;

public class InputHandler implements m
{

	/**
	 * One vector is reused by all three touch handlers; it is overwritten on each event, and Board
	 * only receives its two coordinates, never the vector itself.
	 */
	o touchVector;
	Board gameLogic;
	h camera;

	public InputHandler(Board gameLogic, h camera)
	{
		this.gameLogic = gameLogic;
		this.camera = camera;

		touchVector = new o();
	}

	@Override
	public boolean a(int keycode)
	{
		return false;
	}

	@Override
	public boolean b(int keycode)
	{
		return false;
	}

	@Override
	public boolean a(char character)
	{
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer, int button)
	{
		// Only pointer 0 is forwarded, so touches from other fingers are ignored, and even
		// forwarded events return false, reporting them as unhandled.
		if (pointer == 0)
		{
			// screen coordinates to world coordinates
			touchVector.a(screenX, screenY, 0);
			camera.a(touchVector);
			gameLogic.onTouchDown(touchVector.a, touchVector.b);
		}

		return false;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button)
	{
		if (pointer == 0)
		{
			touchVector.a(screenX, screenY, 0);
			camera.a(touchVector);
			gameLogic.onTouchUp(touchVector.a, touchVector.b);
		}

		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer)
	{
		if (pointer == 0)
		{
			touchVector.a(screenX, screenY, 0);
			camera.a(touchVector);
			gameLogic.onTouchDrag(touchVector.a, touchVector.b);
		}

		return false;
	}

	@Override
	public boolean a(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean c(int amount)
	{
		return false;
	}

}
