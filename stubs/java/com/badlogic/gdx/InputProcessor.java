// Stand-in for libGDX's InputProcessor (com.badlogic.gdx.InputProcessor). The code implements it
// (and its obfuscated twin com.badlogic.gdx.m, which extends it) with real and obfuscated method
// names mixed, so each method is declared under both spellings, each default calling the other:
// an implementation overrides one spelling of each, and callers may use either.
//   a(int)=keyDown  b(int)=keyUp  a(char)=keyTyped  a(int,int,int,int)=touchDown
//   b(int,int,int,int)=touchUp  a(int,int,int)=touchDragged  a(int,int)=mouseMoved  c(int)=scrolled
// The backend and InputMultiplexer call the real names.
package com.badlogic.gdx;

public interface InputProcessor {
	/**
	 * In libGDX these methods are abstract, so an implementation must define each one. Here every
	 * method has a default that calls its other spelling.
	 */
	default boolean keyDown(int keycode) {
		return a(keycode);
	}

	default boolean a(int keycode) {
		return keyDown(keycode);
	}

	default boolean keyUp(int keycode) {
		return b(keycode);
	}

	default boolean b(int keycode) {
		return keyUp(keycode);
	}

	default boolean keyTyped(char character) {
		return a(character);
	}

	default boolean a(char character) {
		return keyTyped(character);
	}

	default boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return a(screenX, screenY, pointer, button);
	}

	default boolean a(int screenX, int screenY, int pointer, int button) {
		return touchDown(screenX, screenY, pointer, button);
	}

	default boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return b(screenX, screenY, pointer, button);
	}

	default boolean b(int screenX, int screenY, int pointer, int button) {
		return touchUp(screenX, screenY, pointer, button);
	}

	default boolean touchDragged(int screenX, int screenY, int pointer) {
		return a(screenX, screenY, pointer);
	}

	default boolean a(int screenX, int screenY, int pointer) {
		return touchDragged(screenX, screenY, pointer);
	}

	default boolean mouseMoved(int screenX, int screenY) {
		return a(screenX, screenY);
	}

	default boolean a(int screenX, int screenY) {
		return mouseMoved(screenX, screenY);
	}

	default boolean scrolled(int amount) {
		return c(amount);
	}

	default boolean c(int amount) {
		return scrolled(amount);
	}
}
