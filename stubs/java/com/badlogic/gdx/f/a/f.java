// Stand-in for libGDX's InputEvent (com.badlogic.gdx.scenes.scene2d.InputEvent) under its
// obfuscated name f: a touch, key or scroll event with its stage coordinates. Every event the
// stage fires is a scenes.scene2d.InputEvent, the real-named subclass, so each one is an
// instance of both names (listener callbacks are overridden with either parameter type).
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;

public class f extends Event {
	/** The kinds of input event. */
	public enum Type {
		/**
		 * Unlike libGDX's InputEvent.Type, there are no enter or exit kinds for a pointer moving
		 * over actors.
		 */
		touchDown, touchUp, touchDragged, mouseMoved, scrolled, keyDown, keyUp, keyTyped
	}

	private Type type;
	private float stageX, stageY;
	private int pointer, button, keyCode, scrollAmount;
	private char character;

	@Override
	public void reset() {
		super.reset();
		type = null;
		stageX = stageY = 0;
		// button returns to 0 here; libGDX's InputEvent.reset sets it to -1.
		pointer = button = keyCode = scrollAmount = 0;
		character = 0;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/** Stage x of a touch or mouse event (Integer.MIN_VALUE when a touch focus is cancelled). */
	public float getStageX() {
		return stageX;
	}

	public void setStageX(float stageX) {
		this.stageX = stageX;
	}

	public float getStageY() {
		return stageY;
	}

	public void setStageY(float stageY) {
		this.stageY = stageY;
	}

	/** The pointer (finger) index of a touch event. */
	public int getPointer() {
		return pointer;
	}

	/** getPointer() */
	public int o() {
		return getPointer();
	}

	public void setPointer(int pointer) {
		this.pointer = pointer;
	}

	public int getButton() {
		return button;
	}

	public void setButton(int button) {
		this.button = button;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	public char getCharacter() {
		return character;
	}

	public void setCharacter(char character) {
		this.character = character;
	}

	public int getScrollAmount() {
		return scrollAmount;
	}

	public void setScrollAmount(int scrollAmount) {
		this.scrollAmount = scrollAmount;
	}

	/** Sets the vector to the event's stage coordinates converted to the actor's coordinates. */
	public Vector2 toCoordinates(b_2 actor, Vector2 actorCoords) {
		actorCoords.set(stageX, stageY);
		actor.stageToLocalCoordinates(actorCoords);
		return actorCoords;
	}

	/** Whether this touchUp was sent because the touch focus was taken away (not a real release). */
	public boolean isTouchFocusCancel() {
		return stageX == Integer.MIN_VALUE || stageY == Integer.MIN_VALUE;
	}
}
