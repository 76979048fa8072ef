// Stand-in for libGDX's Stage (com.badlogic.gdx.scenes.scene2d.Stage) under its obfuscated name h
// (the only name the code uses): a root Group shown through a Viewport and drawn with a Batch.
// As an InputProcessor it turns screen touches into InputEvents: a touchDown goes to the actor
// hit at that point (bubbling up through its parents); listeners that take it get the touch focus,
// so drags and the release of that pointer go to them wherever they happen.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.c.d;

public class h implements InputProcessor, Disposable {
	private d viewport;
	private final Batch batch;
	private final e root;
	private final Vector2 tempCoords = new Vector2();
	private final Array<TouchFocus> touchFocuses = new Array<>();
	private b_2 keyboardFocus, scrollFocus;

	/** One listener holding the touch focus of a pointer. */
	private static final class TouchFocus {
		com.badlogic.gdx.f.a.d listener;
		b_2 listenerActor, target;
		int pointer, button;
	}

	public h(d viewport, a_2 batch) {
		if (viewport == null) throw new IllegalArgumentException("viewport cannot be null.");
		if (batch == null) throw new IllegalArgumentException("batch cannot be null.");
		this.viewport = viewport;
		this.batch = (Batch) batch;
		root = new e();
		root.setStage(this);
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}

	// ---- frame ----

	/** Draws the stage: the batch with the viewport camera's projection, then the root group. */
	public void draw() {
		com.badlogic.gdx.graphics.h camera = viewport.getCamera();
		camera.update();
		if (!root.isVisible()) return;
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		root.a(batch, 1);
		batch.end();
	}

	/** draw() */
	public void a() {
		draw();
	}

	/** act with the frame's delta time, at most 1/30 second. */
	public void act() {
		act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
	}

	/** act() */
	public void b() {
		act();
	}

	/** Runs the actions of every actor (through the root). */
	public void act(float delta) {
		// Runs only the root's act. libGDX's Stage.act first fires enter and exit events for the
		// actors each pointer and the mouse have moved onto or off, so no enter or exit event ever
		// comes from this stage.
		root.a(delta);
	}

	/** act(float) */
	public void a(float delta) {
		act(delta);
	}

	// ---- actors ----

	/** Adds the actor to the root group. */
	public void addActor(b_2 actor) {
		root.addActor(actor);
	}

	/** addActor(Actor) */
	public void b(b_2 actor) {
		addActor(actor);
	}

	/** Adds the action to the root group. */
	public void addAction(Action action) {
		root.addAction(action);
	}

	/** addAction(Action) */
	public void a(Action action) {
		addAction(action);
	}

	/** The root's children (the actors added to the stage). */
	public Array<Actor> getActors() {
		return root.children;
	}

	/** getActors() */
	public Array<Actor> d() {
		return getActors();
	}

	public e getRoot() {
		return root;
	}

	/** Removes all actors, actions and listeners, and drops every focus. */
	public void clear() {
		unfocusAll();
		root.clear();
	}

	/** clear() */
	public void f() {
		clear();
	}

	/** The deepest touchable actor at the stage point, or null. */
	public b_2 hit(float stageX, float stageY, boolean touchable) {
		root.parentToLocalCoordinates(tempCoords.set(stageX, stageY));
		return root.hit(tempCoords.x, tempCoords.y, touchable);
	}

	// ---- viewport, batch ----

	public d getViewport() {
		return viewport;
	}

	public void setViewport(d viewport) {
		this.viewport = viewport;
	}

	/** setViewport(Viewport) */
	public void a(d viewport) {
		setViewport(viewport);
	}

	public com.badlogic.gdx.graphics.h getCamera() {
		return viewport.getCamera();
	}

	public Batch getBatch() {
		return batch;
	}

	public float getWidth() {
		return viewport.getWorldWidth();
	}

	public float getHeight() {
		return viewport.getWorldHeight();
	}

	/** Screen coordinates (origin top left) to stage coordinates, in place. */
	public Vector2 screenToStageCoordinates(Vector2 screenCoords) {
		viewport.unproject(screenCoords);
		return screenCoords;
	}

	/** The screen rectangle (GL, origin bottom left) of a rectangle in the batch's coordinates. */
	public void calculateScissors(Rectangle localRect, Rectangle scissorRect) {
		k.calculateScissors(viewport.getCamera(), viewport.getScreenX(), viewport.getScreenY(),
				viewport.getScreenWidth(), viewport.getScreenHeight(), batch.getTransformMatrix(), localRect, scissorRect);
	}

	// ---- input ----

	private boolean isInsideViewport(int screenX, int screenY) {
		int x0 = viewport.getScreenX(), x1 = x0 + viewport.getScreenWidth();
		int y0 = viewport.getScreenY(), y1 = y0 + viewport.getScreenHeight();
		screenY = Gdx.graphics.getHeight() - 1 - screenY;
		return screenX >= x0 && screenX < x1 && screenY >= y0 && screenY < y1;
	}

	private InputEvent event(f.Type type) {
		// Each call builds a fresh InputEvent, whereas libGDX's Stage takes one from a Pool and
		// frees it after firing.
		InputEvent event = new InputEvent();
		event.setStage(this);
		event.setType(type);
		return event;
	}

	/** Fires touchDown at the actor hit (the root if none is); true if a listener handled it. */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (!isInsideViewport(screenX, screenY)) return false;
		screenToStageCoordinates(tempCoords.set(screenX, screenY));
		InputEvent event = event(f.Type.touchDown);
		event.setStageX(tempCoords.x);
		event.setStageY(tempCoords.y);
		event.setPointer(pointer);
		event.setButton(button);
		b_2 target = hit(tempCoords.x, tempCoords.y, true);
		if (target == null) {
			if (root.getTouchable() == Touchable.enabled) root.fire(event);
		} else {
			target.fire(event);
		}
		return event.isHandled();
	}

	/** Sends touchDragged to the listeners holding the pointer's touch focus. */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (touchFocuses.size == 0) return false;
		screenToStageCoordinates(tempCoords.set(screenX, screenY));
		InputEvent event = event(f.Type.touchDragged);
		event.setStageX(tempCoords.x);
		event.setStageY(tempCoords.y);
		event.setPointer(pointer);
		for (TouchFocus focus : focusSnapshot()) {
			if (focus.pointer != pointer) continue;
			if (!touchFocuses.contains(focus, true)) continue; // removed by an earlier listener
			event.setTarget(focus.target);
			event.setListenerActor(focus.listenerActor);
			if (focus.listener.handle(event)) event.handle();
		}
		return event.isHandled();
	}

	/** Sends touchUp to the listeners holding the pointer's touch focus and releases that focus. */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (touchFocuses.size == 0) return false;
		screenToStageCoordinates(tempCoords.set(screenX, screenY));
		InputEvent event = event(f.Type.touchUp);
		event.setStageX(tempCoords.x);
		event.setStageY(tempCoords.y);
		event.setPointer(pointer);
		event.setButton(button);
		for (TouchFocus focus : focusSnapshot()) {
			if (focus.pointer != pointer || focus.button != button) continue;
			if (!touchFocuses.removeValue(focus, true)) continue; // already released
			event.setTarget(focus.target);
			event.setListenerActor(focus.listenerActor);
			if (focus.listener.handle(event)) event.handle();
		}
		return event.isHandled();
	}

	/** Fires mouseMoved at the actor hit (or the root). */
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		if (!isInsideViewport(screenX, screenY)) return false;
		screenToStageCoordinates(tempCoords.set(screenX, screenY));
		InputEvent event = event(f.Type.mouseMoved);
		event.setStageX(tempCoords.x);
		event.setStageY(tempCoords.y);
		b_2 target = hit(tempCoords.x, tempCoords.y, true);
		(target == null ? root : target).fire(event);
		return event.isHandled();
	}

	/** Fires scrolled at the scroll focus (or the root). */
	@Override
	public boolean scrolled(int amount) {
		// The event's stage x and y stay 0 here; libGDX's Stage.scrolled sets them to the last
		// mouse position in stage coordinates.
		InputEvent event = event(f.Type.scrolled);
		event.setScrollAmount(amount);
		(scrollFocus == null ? root : scrollFocus).fire(event);
		return event.isHandled();
	}

	/** Fires keyDown at the keyboard focus (or the root). */
	@Override
	public boolean keyDown(int keyCode) {
		InputEvent event = event(f.Type.keyDown);
		event.setKeyCode(keyCode);
		(keyboardFocus == null ? root : keyboardFocus).fire(event);
		return event.isHandled();
	}

	/** Fires keyUp at the keyboard focus (or the root). */
	@Override
	public boolean keyUp(int keyCode) {
		InputEvent event = event(f.Type.keyUp);
		event.setKeyCode(keyCode);
		(keyboardFocus == null ? root : keyboardFocus).fire(event);
		return event.isHandled();
	}

	/** Fires keyTyped at the keyboard focus (or the root). */
	@Override
	public boolean keyTyped(char character) {
		InputEvent event = event(f.Type.keyTyped);
		event.setCharacter(character);
		(keyboardFocus == null ? root : keyboardFocus).fire(event);
		return event.isHandled();
	}

	// ---- focus ----

	/** Gives the listener the touch focus of the pointer (done when it handles a touchDown). */
	public void addTouchFocus(com.badlogic.gdx.f.a.d listener, b_2 listenerActor, b_2 target, int pointer, int button) {
		TouchFocus focus = new TouchFocus();
		focus.listener = listener;
		focus.listenerActor = listenerActor;
		focus.target = target;
		focus.pointer = pointer;
		focus.button = button;
		touchFocuses.add(focus);
	}

	public void removeTouchFocus(com.badlogic.gdx.f.a.d listener, b_2 listenerActor, b_2 target, int pointer, int button) {
		for (int i = touchFocuses.size - 1; i >= 0; i--) {
			TouchFocus focus = touchFocuses.get(i);
			if (focus.listener == listener && focus.listenerActor == listenerActor && focus.target == target
					&& focus.pointer == pointer && focus.button == button) {
				touchFocuses.removeIndex(i);
			}
		}
	}

	/** Takes every touch focus away: the holders get a touchUp outside everything (no click). */
	public void cancelTouchFocus() {
		cancelTouchFocusExcept(null, null);
	}

	/** Takes the touch focus from every listener but this one (e.g. when a scroll pane starts dragging). */
	public void cancelTouchFocusExcept(com.badlogic.gdx.f.a.d exceptListener, b_2 exceptActor) {
		InputEvent event = event(f.Type.touchUp);
		event.setStageX(Integer.MIN_VALUE);
		event.setStageY(Integer.MIN_VALUE);
		for (TouchFocus focus : focusSnapshot()) {
			if (focus.listener == exceptListener && focus.listenerActor == exceptActor) continue;
			if (!touchFocuses.removeValue(focus, true)) continue;
			event.setTarget(focus.target);
			event.setListenerActor(focus.listenerActor);
			event.setPointer(focus.pointer);
			event.setButton(focus.button);
			focus.listener.handle(event);
		}
	}

	/** Cancels the touch focus held by listeners of the actor. */
	public void cancelTouchFocus(b_2 listenerActor) {
		InputEvent event = event(f.Type.touchUp);
		event.setStageX(Integer.MIN_VALUE);
		event.setStageY(Integer.MIN_VALUE);
		for (TouchFocus focus : focusSnapshot()) {
			if (focus.listenerActor != listenerActor) continue;
			if (!touchFocuses.removeValue(focus, true)) continue;
			event.setTarget(focus.target);
			event.setListenerActor(focus.listenerActor);
			event.setPointer(focus.pointer);
			event.setButton(focus.button);
			focus.listener.handle(event);
		}
	}

	/** Drops the touch, keyboard and scroll focus held by the actor or its descendants. */
	public void unfocus(b_2 actor) {
		for (TouchFocus focus : focusSnapshot()) {
			if (focus.listenerActor != null && focus.listenerActor.isDescendantOf(actor)) cancelTouchFocus(focus.listenerActor);
		}
		if (scrollFocus != null && scrollFocus.isDescendantOf(actor)) scrollFocus = null;
		if (keyboardFocus != null && keyboardFocus.isDescendantOf(actor)) keyboardFocus = null;
	}

	/** Drops every focus (cancelling the touch focuses). */
	public void unfocusAll() {
		// Clears the fields directly, so no FocusEvents go out, whereas libGDX's unfocusAll goes
		// through setScrollFocus(null) and setKeyboardFocus(null).
		scrollFocus = null;
		keyboardFocus = null;
		cancelTouchFocus();
	}

	public b_2 getKeyboardFocus() {
		return keyboardFocus;
	}

	public boolean setKeyboardFocus(b_2 actor) {
		// Sets the field without events and always returns true; libGDX's setKeyboardFocus fires
		// focus-lost and focus-gained FocusEvents to the old and new actors and returns false if a
		// listener cancels the change.
		keyboardFocus = actor;
		return true;
	}

	public b_2 getScrollFocus() {
		return scrollFocus;
	}

	public boolean setScrollFocus(b_2 actor) {
		// As with setKeyboardFocus, no scroll FocusEvents are fired and the change cannot be
		// cancelled, unlike libGDX's Stage.
		scrollFocus = actor;
		return true;
	}

	private TouchFocus[] focusSnapshot() {
		TouchFocus[] items = new TouchFocus[touchFocuses.size];
		for (int i = 0; i < items.length; i++) items[i] = touchFocuses.get(i);
		return items;
	}

	@Override
	public void dispose() {
		clear();
	}
}
