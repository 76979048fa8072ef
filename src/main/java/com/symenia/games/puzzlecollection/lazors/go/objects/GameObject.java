/*
 * Base for every board piece: subclass constructors assign type and the six behavior flags, which
 * this class exposes only through getters. Position, selection, lock and drag point are
 * per-instance state, and the getters hand back the stored vectors themselves, so changing a
 * returned vector changes the piece's own state.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

import com.badlogic.gdx.math.Vector2;

public class GameObject {
	protected int type;
	protected boolean rotatable;
	protected boolean movable;
	protected boolean reflective;
	protected boolean blocking;
	protected boolean fixed;
	protected boolean lightSource;

	private Vector2 position;
	/**
	 * Null until setDragPoint is called.
	 */
	private Vector2 dragPoint;

	private boolean selected;
	private boolean locked;

	/**
	 * Always starts as (0, 0, 1, 1) whatever x and y are given, and nothing here changes it
	 * afterwards.
	 */
	private com.badlogic.gdx.math.m bounds;

	public GameObject(float x, float y) {
		bounds = new com.badlogic.gdx.math.m(0, 0, 1, 1);

		position = new Vector2(x, y);
	}

	public com.badlogic.gdx.math.m getBounds() {
		return bounds;
	}

	public int getType() {
		return type;
	}

	public boolean isRotatable() {
		return rotatable;
	}

	public boolean isMovable() {
		return movable;
	}

	public boolean isReflective() {
		return reflective;
	}

	public boolean isBlocking() {
		return blocking;
	}

	public boolean isFixed() {
		return fixed;
	}

	public boolean isLightSource() {
		return lightSource;
	}

	public Vector2 getPosition() {
		return position;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public Vector2 getDragPoint() {
		return dragPoint;
	}

	public void setDragPoint(Vector2 dragPoint) {
		this.dragPoint = dragPoint;
	}
}
