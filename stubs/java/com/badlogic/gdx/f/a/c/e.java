// Stand-in for libGDX's ClickListener (com.badlogic.gdx.scenes.scene2d.utils.ClickListener) under
// its obfuscated name e: calls clicked when a touch goes down on the actor and is released over it
// (or within the tap square around the press, or over the actor again after leaving it), as
// libGDX does. isPressed / isOver / isVisualPressed give the state buttons draw.
// clicked has both spellings (see f.a.g): the behaviour calls clicked(InputEvent, ...), whose
// default hands on to clicked(f.a.f, ...); the code overrides either. The real-named
// scenes.scene2d.utils.ClickListener extends this class.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.g;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class e extends g {
	/** Visual pressed time after a quick tap, in seconds. */
	public static float visualPressedDuration = 0.1f;

	private float tapSquareSize = 14;
	private float touchDownX = -1, touchDownY = -1;
	private int pressedPointer = -1;
	private int button;
	private boolean pressed, cancelled;
	private long visualPressedTime;

	public e() {
	}

	@Override
	public boolean touchDown(f event, float x, float y, int pointer, int button) {
		if (pressed) return false;
		if (pointer == 0 && this.button != -1 && button != this.button) return false;
		pressed = true;
		pressedPointer = pointer;
		touchDownX = x;
		touchDownY = y;
		setVisualPressed(true);
		return true;
	}

	@Override
	public void touchDragged(f event, float x, float y, int pointer) {
		if (pointer != pressedPointer || cancelled) return;
		pressed = isOver(event.getListenerActor(), x, y);
		if (!pressed) invalidateTapSquare();
	}

	@Override
	public void touchUp(f event, float x, float y, int pointer, int button) {
		if (pointer == pressedPointer) {
			if (!cancelled) {
				boolean touchUpOver = isOver(event.getListenerActor(), x, y);
				if (touchUpOver && pointer == 0 && this.button != -1 && button != this.button) touchUpOver = false;
				// No taps are counted here: libGDX's ClickListener also updates a tap count, reset
				// after its tap interval, before calling clicked, and reports it through
				// getTapCount.
				if (touchUpOver) clicked((InputEvent) event, x, y);
			}
			pressed = false;
			pressedPointer = -1;
			cancelled = false;
		}
	}

	/** Called for a click; x, y are in the listener actor's coordinates. */
	public void clicked(f event, float x, float y) {
	}

	public void clicked(InputEvent event, float x, float y) {
		clicked((f) event, x, y);
	}

	/** Whether the point (in the actor's coordinates) counts as over the actor. */
	public boolean isOver(b_2 actor, float x, float y) {
		b_2 hit = actor.hit(x, y, true);
		if (hit == null || !hit.isDescendantOf(actor)) return inTapSquare(x, y);
		return true;
	}

	public boolean inTapSquare(float x, float y) {
		if (touchDownX == -1 && touchDownY == -1) return false;
		return Math.abs(x - touchDownX) < tapSquareSize && Math.abs(y - touchDownY) < tapSquareSize;
	}

	/** Forgets the press position, so only the actor's own bounds count as over it. */
	public void invalidateTapSquare() {
		touchDownX = -1;
		touchDownY = -1;
	}

	/** Ends the current press without a click. */
	public void cancel() {
		if (pressedPointer == -1) return;
		cancelled = true;
		pressed = false;
	}

	/** Whether a touch that went down on the actor is held over it. */
	public boolean isPressed() {
		return pressed;
	}

	/** Pressed, or briefly after a quick tap (so the pressed look shows). */
	public boolean isVisualPressed() {
		if (pressed) return true;
		if (visualPressedTime <= 0) return false;
		if (visualPressedTime > System.currentTimeMillis()) return true;
		visualPressedTime = 0;
		return false;
	}

	public void setVisualPressed(boolean visualPressed) {
		if (visualPressed) visualPressedTime = System.currentTimeMillis() + (long) (visualPressedDuration * 1000);
		else visualPressedTime = 0;
	}

	/**
	 * Whether the pointer is over the actor or pressed on it. Touch pointers are over an actor only
	 * while pressed on it (libGDX tracks hovering for the mouse alone), so this is isPressed().
	 */
	public boolean isOver() {
		return pressed;
	}

	/** The mouse button that clicks (0, the left button / first touch; -1 any). */
	public void setButton(int button) {
		this.button = button;
	}
}
