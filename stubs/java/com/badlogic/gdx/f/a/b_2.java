// Stand-in for libGDX's Actor (com.badlogic.gdx.scenes.scene2d.Actor) under its obfuscated name
// b_2. This class holds every member; the real-named scenes.scene2d.Actor extends it and every
// actor class (Group f.a.e, Widget, all widgets, `new Actor() {}`) extends scenes.scene2d.Actor,
// so each actor is an instance of BOTH names (the code iterates stage/group children under both).
// Nothing may extend b_2 directly (its constructor takes a token only Actor can make): extend
// scenes.scene2d.Actor (or a subclass) instead.
//
// act and draw exist under both spellings: act(float) / a(float) and draw(Batch, float) /
// a(g2d.a_2, float). The behaviour lives in the real-named methods; the obfuscated ones delegate to
// them, and the scene graph (Stage, Group) always calls the OBFUSCATED ones, so an override of
// either spelling is reached (a popup overriding a(a_2, float) and calling super.a(...), or an
// anonymous Image overriding draw(Batch, float) and calling super.draw(...)). Subclasses that
// implement drawing or acting override the real-named methods.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.utils.Array;

public class b_2 {
	h stage;
	e parent;
	private final Array<d> listeners = new Array<>();
	private final Array<d> captureListeners = new Array<>();
	private final Array<Action> actions = new Array<>();

	private Touchable touchable = Touchable.enabled;
	private boolean visible = true;
	float x, y;
	float width, height;
	float originX, originY;
	float scaleX = 1, scaleY = 1;
	float rotation;
	final Color color = new Color(1, 1, 1, 1);

	/** Only scenes.scene2d.Actor can call this (it alone can make a Token): actors extend Actor. */
	protected b_2(Actor.Token token) {
		if (token == null || !(this instanceof Actor)) {
			throw new IllegalStateException("actors extend scenes.scene2d.Actor, not f.a.b_2");
		}
	}

	// ---- acting and drawing ----

	/** Updates the actor for the frame: runs its actions, removing those that are done. */
	public void act(float delta) {
		// Runs the actions without wrapping their exceptions and without requesting rendering;
		// libGDX's Actor rethrows a failing action's RuntimeException wrapped with the actor's
		// toString, and requests rendering when the stage asks for it.
		for (int i = 0; i < actions.size; i++) {
			Action action = actions.get(i);
			if (action.act(delta) && i < actions.size) {
				int index = actions.get(i) == action ? i : actions.indexOf(action, true);
				if (index != -1) {
					actions.removeIndex(index);
					action.setActor(null);
					i--;
				}
			}
		}
	}

	/** act(float) */
	public void a(float delta) {
		act(delta);
	}

	/** Draws the actor; a plain Actor draws nothing. */
	public void draw(Batch batch, float parentAlpha) {
	}

	/** draw(Batch, float) */
	public void a(a_2 batch, float parentAlpha) {
		draw((Batch) batch, parentAlpha);
	}

	// ---- events ----

	/**
	 * Sends the event through the capture listeners from the root down to this actor, then to this
	 * actor's listeners and, if it bubbles, up through its ascendants. Returns whether the event was
	 * cancelled.
	 */
	public boolean fire(Event event) {
		if (event.getStage() == null) event.setStage(getStage());
		event.setTarget(this);
		Array<e> ascendants = new Array<>();
		for (b_2 p = parent; p != null; p = p.parent) ascendants.add((e) p);
		for (int i = ascendants.size - 1; i >= 0; i--) {
			ascendants.get(i).notify(event, true);
			if (event.isStopped()) return event.isCancelled();
		}
		notify(event, true);
		if (event.isStopped()) return event.isCancelled();
		notify(event, false);
		if (!event.getBubbles() || event.isStopped()) return event.isCancelled();
		for (int i = 0; i < ascendants.size; i++) {
			ascendants.get(i).notify(event, false);
			if (event.isStopped()) return event.isCancelled();
		}
		return event.isCancelled();
	}

	/**
	 * Hands the event to this actor's capture or regular listeners. A listener that handles a
	 * touchDown event gets the touch focus, so the rest of that touch reaches it.
	 */
	public boolean notify(Event event, boolean capture) {
		if (event.getTarget() == null) throw new IllegalArgumentException("The event target cannot be null.");
		Array<d> list = capture ? captureListeners : listeners;
		if (list.size == 0) return event.isCancelled();
		event.setListenerActor(this);
		event.setCapture(capture);
		if (event.getStage() == null) event.setStage(stage);
		Object[] snapshot = new Object[list.size];
		for (int i = 0; i < snapshot.length; i++) snapshot[i] = list.get(i);
		for (Object item : snapshot) {
			d listener = (d) item;
			if (listener.handle(event)) {
				event.handle();
				if (event instanceof InputEvent input && input.getType() == InputEvent.Type.touchDown && event.getStage() != null) {
					event.getStage().addTouchFocus(listener, this, input.getTarget(), input.getPointer(), input.getButton());
				}
			}
		}
		return event.isCancelled();
	}

	/**
	 * The deepest touchable, visible actor at the point (in this actor's coordinates), or null.
	 * A plain actor answers itself when the point lies inside its bounds.
	 */
	public b_2 hit(float x, float y, boolean touchable) {
		if (touchable && this.touchable != Touchable.enabled) return null;
		if (!isVisible()) return null;
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	/** Removes this actor from its parent. */
	public boolean remove() {
		if (parent != null) return parent.removeActor(this, true);
		return false;
	}

	public boolean addListener(d listener) {
		if (listener == null) throw new IllegalArgumentException("listener cannot be null.");
		if (!listeners.contains(listener, true)) {
			listeners.add(listener);
			return true;
		}
		return false;
	}

	/** addListener(EventListener) */
	public boolean a(d listener) {
		return addListener(listener);
	}

	public boolean removeListener(d listener) {
		// A null listener just gives false here and in removeCaptureListener, whereas libGDX's
		// Actor throws IllegalArgumentException for it.
		return listeners.removeValue(listener, true);
	}

	public Array<d> getListeners() {
		return listeners;
	}

	/** Adds a listener that gets events on their way down, before the target's own listeners. */
	public boolean addCaptureListener(d listener) {
		if (listener == null) throw new IllegalArgumentException("listener cannot be null.");
		if (!captureListeners.contains(listener, true)) captureListeners.add(listener);
		return true;
	}

	public boolean removeCaptureListener(d listener) {
		return captureListeners.removeValue(listener, true);
	}

	public void clearListeners() {
		listeners.clear();
		captureListeners.clear();
	}

	// ---- actions ----

	public void addAction(Action action) {
		action.setActor(this);
		actions.add(action);
	}

	/** addAction(Action) */
	public void a(Action action) {
		addAction(action);
	}

	public void removeAction(Action action) {
		if (actions.removeValue(action, true)) action.setActor(null);
	}

	public Array<Action> getActions() {
		return actions;
	}

	/** getActions() */
	public Array<Action> b() {
		return getActions();
	}

	public boolean hasActions() {
		return actions.size > 0;
	}

	public void clearActions() {
		for (int i = actions.size - 1; i >= 0; i--) actions.get(i).setActor(null);
		actions.clear();
	}

	/** clearActions() */
	public void c() {
		clearActions();
	}

	/** Removes all actions and listeners. */
	public void clear() {
		clearActions();
		clearListeners();
	}

	/** clear() */
	public void e() {
		clear();
	}

	// ---- hierarchy ----

	public h getStage() {
		return stage;
	}

	/** Called when the actor is added to or removed from a stage (directly or through a parent). */
	protected void setStage(h stage) {
		this.stage = stage;
	}

	public boolean isDescendantOf(b_2 actor) {
		if (actor == null) throw new IllegalArgumentException("actor cannot be null.");
		for (b_2 a = this; a != null; a = a.parent) {
			if (a == actor) return true;
		}
		return false;
	}

	public boolean isAscendantOf(b_2 actor) {
		if (actor == null) throw new IllegalArgumentException("actor cannot be null.");
		return actor.isDescendantOf(this);
	}

	public boolean hasParent() {
		return parent != null;
	}

	public e getParent() {
		return parent;
	}

	/** getParent() */
	public e h() {
		return getParent();
	}

	/** Called by the parent when it adds or removes this actor. */
	protected void setParent(e parent) {
		this.parent = parent;
	}

	/** The position among the parent's children (drawn in this order), or -1 without a parent. */
	public int getZIndex() {
		if (parent == null) return -1;
		return parent.children.indexOf((Actor) this, true);
	}

	/** Moves the actor to that position among its parent's children (clamped to the ends). */
	public void setZIndex(int index) {
		if (index < 0) throw new IllegalArgumentException("ZIndex cannot be < 0.");
		if (parent == null) return;
		Array<Actor> children = parent.children;
		if (children.size == 1) return;
		index = Math.min(index, children.size - 1);
		if (children.get(index) == this) return;
		if (!children.removeValue((Actor) this, true)) return;
		children.insert(index, (Actor) this);
	}

	// ---- touchable / visible ----

	public Touchable getTouchable() {
		return touchable;
	}

	public boolean isTouchable() {
		return touchable == Touchable.enabled;
	}

	public void setTouchable(Touchable touchable) {
		this.touchable = touchable;
	}

	/** setTouchable(Touchable); f.a.i holds the same constants. */
	public void a(Touchable touchable) {
		setTouchable(touchable);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** setVisible(boolean) */
	public void a(boolean visible) {
		setVisible(visible);
	}

	// ---- position and size ----

	public float getX() {
		return x;
	}

	/** getX() */
	public float l() {
		return getX();
	}

	public float getY() {
		return y;
	}

	/** getY() */
	public float m() {
		return getY();
	}

	public void setX(float x) {
		if (this.x != x) {
			this.x = x;
			positionChanged();
		}
	}

	/** setX(float) */
	public void b(float x) {
		setX(x);
	}

	public void setY(float y) {
		if (this.y != y) {
			this.y = y;
			positionChanged();
		}
	}

	/** setY(float) */
	public void c(float y) {
		setY(y);
	}

	public void setPosition(float x, float y) {
		if (this.x != x || this.y != y) {
			this.x = x;
			this.y = y;
			positionChanged();
		}
	}

	/** setPosition(float, float) */
	public void a(float x, float y) {
		setPosition(x, y);
	}

	public void moveBy(float x, float y) {
		if (x != 0 || y != 0) {
			this.x += x;
			this.y += y;
			positionChanged();
		}
	}

	/** moveBy(float, float) */
	public void b(float x, float y) {
		moveBy(x, y);
	}

	public float getWidth() {
		return width;
	}

	/** getWidth() */
	public float n() {
		return getWidth();
	}

	public float getHeight() {
		return height;
	}

	/** getHeight() */
	public float o() {
		return getHeight();
	}

	/** The x of the right edge (x + width). */
	public float getRight() {
		return x + width;
	}

	/** The y of the top edge (y + height). */
	public float getTop() {
		return y + height;
	}

	public void setWidth(float width) {
		if (this.width != width) {
			this.width = width;
			sizeChanged();
		}
	}

	/** setWidth(float) */
	public void d(float width) {
		setWidth(width);
	}

	public void setHeight(float height) {
		if (this.height != height) {
			this.height = height;
			sizeChanged();
		}
	}

	/** setHeight(float) */
	public void e(float height) {
		setHeight(height);
	}

	public void setSize(float width, float height) {
		if (this.width != width || this.height != height) {
			this.width = width;
			this.height = height;
			sizeChanged();
		}
	}

	/** setSize(float, float) */
	public void c(float width, float height) {
		setSize(width, height);
	}

	public void setBounds(float x, float y, float width, float height) {
		if (this.x != x || this.y != y) {
			this.x = x;
			this.y = y;
			positionChanged();
		}
		if (this.width != width || this.height != height) {
			this.width = width;
			this.height = height;
			sizeChanged();
		}
	}

	/** setBounds(float, float, float, float) */
	public void a(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
	}

	/** Called when the position changes. */
	protected void positionChanged() {
	}

	/** Called when the size changes. */
	protected void sizeChanged() {
	}

	// ---- origin, scale, rotation, colour ----

	public float getOriginX() {
		return originX;
	}

	public float getOriginY() {
		return originY;
	}

	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	/** setOrigin(float, float) */
	public void d(float originX, float originY) {
		setOrigin(originX, originY);
	}

	public float getScaleX() {
		return scaleX;
	}

	/** getScaleX() */
	public float v() {
		return getScaleX();
	}

	public float getScaleY() {
		return scaleY;
	}

	/** getScaleY() */
	public float w() {
		return getScaleY();
	}

	public void setScale(float scaleXY) {
		this.scaleX = scaleXY;
		this.scaleY = scaleXY;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** setScale(float) */
	public void f(float scaleXY) {
		setScale(scaleXY);
	}

	/** Rotation in degrees, counter-clockwise, around the origin. */
	public float getRotation() {
		return rotation;
	}

	public void setRotation(float degrees) {
		this.rotation = degrees;
	}

	/** The actor's colour; changing this object changes the actor's tint and alpha. */
	public Color getColor() {
		return color;
	}

	/** getColor() */
	public Color y() {
		return getColor();
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	/** setColor(Color) */
	public void a(Color color) {
		setColor(color);
	}

	// ---- clipping ----

	/** clipBegin over the actor's own bounds. */
	public boolean clipBegin() {
		return clipBegin(x, y, width, height);
	}

	/**
	 * Flushes the stage's batch and clips later drawing to the rectangle (in the batch's current
	 * coordinates) until clipEnd. Returns false, and clips nothing, when the rectangle is empty.
	 * Each successful clipBegin needs a clipEnd.
	 */
	public boolean clipBegin(float x, float y, float width, float height) {
		if (width <= 0 || height <= 0) return false;
		h stage = this.stage;
		if (stage == null) return false;
		Rectangle tableBounds = new Rectangle(x, y, width, height);
		Rectangle scissorBounds = new Rectangle();
		stage.calculateScissors(tableBounds, scissorBounds);
		// This stub flushes the batch itself before pushing, even when the push then fails;
		// libGDX's Actor.clipBegin does no flush and leaves that to the caller.
		stage.getBatch().flush();
		return k.pushScissors(scissorBounds);
	}

	/** Ends clipping begun by clipBegin. */
	public void clipEnd() {
		// Flushes here too, whereas libGDX's Actor.clipEnd only pops the scissor rectangle.
		if (stage != null) stage.getBatch().flush();
		k.popScissors();
	}

	// ---- coordinates ----

	/** Converts stage coordinates to this actor's local coordinates, in place. */
	public Vector2 stageToLocalCoordinates(Vector2 stageCoords) {
		if (parent != null) parent.stageToLocalCoordinates(stageCoords);
		parentToLocalCoordinates(stageCoords);
		return stageCoords;
	}

	/** Converts this actor's local coordinates to stage coordinates, in place. */
	public Vector2 localToStageCoordinates(Vector2 localCoords) {
		return localToAscendantCoordinates(null, localCoords);
	}

	/** localToStageCoordinates(Vector2) */
	public Vector2 b(Vector2 localCoords) {
		return localToStageCoordinates(localCoords);
	}

	/** Converts local coordinates to those of the ascendant (null: the stage), in place. */
	public Vector2 localToAscendantCoordinates(b_2 ascendant, Vector2 localCoords) {
		b_2 actor = this;
		do {
			actor.localToParentCoordinates(localCoords);
			actor = actor.parent;
			if (actor == ascendant) break;
		} while (actor != null);
		return localCoords;
	}

	/** Applies this actor's position, scale, rotation and origin: local to parent coordinates. */
	public Vector2 localToParentCoordinates(Vector2 local) {
		if (rotation == 0) {
			if (scaleX == 1 && scaleY == 1) {
				local.x += x;
				local.y += y;
			} else {
				local.x = (local.x - originX) * scaleX + originX + x;
				local.y = (local.y - originY) * scaleY + originY + y;
			}
		} else {
			double radians = Math.toRadians(rotation);
			float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
			float sx = (local.x - originX) * scaleX, sy = (local.y - originY) * scaleY;
			local.x = sx * cos - sy * sin + originX + x;
			local.y = sx * sin + sy * cos + originY + y;
		}
		return local;
	}

	/** The inverse of localToParentCoordinates: parent to local coordinates. */
	public Vector2 parentToLocalCoordinates(Vector2 parentCoords) {
		float px = parentCoords.x - x - originX, py = parentCoords.y - y - originY;
		if (rotation != 0) {
			double radians = Math.toRadians(rotation);
			float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
			float rx = px * cos + py * sin, ry = -px * sin + py * cos;
			px = rx;
			py = ry;
		}
		parentCoords.x = px / scaleX + originX;
		parentCoords.y = py / scaleY + originY;
		return parentCoords;
	}

	@Override
	public String toString() {
		// There is no actor name in this stub, so this is always the simple class name; libGDX's
		// Actor first returns the name set with setName when there is one.
		String name = getClass().getName();
		int dot = name.lastIndexOf('.');
		return dot == -1 ? name : name.substring(dot + 1);
	}
}
