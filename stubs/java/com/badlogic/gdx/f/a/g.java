// Stand-in for libGDX's InputListener (com.badlogic.gdx.scenes.scene2d.InputListener), the code's
// obfuscated f.a.g (never named by the code; the superclass of ClickListener f.a.c.e): turns input
// events into touch callbacks with coordinates local to the listener's actor.
//
// The code overrides the callbacks with the event parameter under either name: f.a.f (the
// obfuscated InputEvent) or scenes.scene2d.InputEvent (the real one). Both are declared: events
// enter through the InputEvent variant, whose default hands on to the f.a.f variant, which holds
// the behaviour. So an override of either is reached, and super calls of either spelling end in
// the behaviour. Subclasses that implement behaviour override the f.a.f variants.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class g implements d {
	private final Vector2 coords = new Vector2();

	public g() {
	}

	/** Sends touch events to touchDown / touchUp / touchDragged; other events are not taken. */
	@Override
	public boolean handle(Event e) {
		// Key, mouseMoved and scrolled events return false here; libGDX's InputListener.handle
		// passes them to keyDown, keyUp, keyTyped, mouseMoved and scrolled callbacks.
		if (!(e instanceof InputEvent event)) return false;
		f.Type type = event.getType();
		if (type != f.Type.touchDown && type != f.Type.touchUp && type != f.Type.touchDragged) return false;
		event.toCoordinates(event.getListenerActor(), coords);
		float x = coords.x, y = coords.y;
		switch (type) {
		case touchDown:
			// This handle never calls Stage.addTouchFocus, whereas libGDX's handle asks the stage
			// for touch focus when touchDown returns true.
			return touchDown(event, x, y, event.getPointer(), event.getButton());
		case touchUp:
			touchUp(event, x, y, event.getPointer(), event.getButton());
			return true;
		default:
			touchDragged(event, x, y, event.getPointer());
			return true;
		}
	}

	/**
	 * A touch went down on the actor (or a descendant). Returning true takes the touch focus: the
	 * rest of the touch (drags and the release) comes to this listener wherever it happens.
	 */
	public boolean touchDown(f event, float x, float y, int pointer, int button) {
		return false;
	}

	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return touchDown((f) event, x, y, pointer, button);
	}

	/** The touch whose touchDown this listener took was released (x, y may be outside the actor). */
	public void touchUp(f event, float x, float y, int pointer, int button) {
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		touchUp((f) event, x, y, pointer, button);
	}

	/** The touch whose touchDown this listener took moved. */
	public void touchDragged(f event, float x, float y, int pointer) {
	}

	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		touchDragged((f) event, x, y, pointer);
	}
}
