/*
 * Mutable description of one board piece: a position vector, grid row and column, width and
 * height, a locked flag, start and end Direction values, a selected flag and a texture name. It
 * holds no logic; GameScreen reads position, texture and selected to draw each block, and its fade
 * methods move the returned position vector in place.
 */
package com.symenia.games.puzzlecollection.unrollme.go.model;

import com.badlogic.gdx.math.Vector2;
import com.symenia.games.puzzlecollection.unrollme.direction.Direction;

public class Piece {
	/**
	 * Null until setPosition is called; getPosition returns this same object, so x changes made
	 * through it are what render draws.
	 */
	private Vector2 position;
	private int row;
	private int column;
	private int width;
	private int height;
	private boolean locked;
	private Direction startDirection;
	private Direction endDirection;
	private boolean selected;
	/**
	 * Must match a key of GameScreen's blockTexturesMap; for middle blocks a null value means no
	 * overlay is drawn.
	 */
	private String texture;

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public Direction getStartDirection() {
		return startDirection;
	}

	public void setStartDirection(Direction startDirection) {
		this.startDirection = startDirection;
	}

	public Direction getEndDirection() {
		return endDirection;
	}

	public void setEndDirection(Direction endDirection) {
		this.endDirection = endDirection;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTexture() {
		return texture;
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

}
