/*
 * Rotating pipe tile holding bounds, grid coordinates, a PipeType, two colors, a powered flag and
 * three rotations. rotation is the logical value set from outside, displayRotation is the float
 * GameScreen draws and PipeTweenAccessor animates, and correctRotation is only read through its
 * getter.
 */
package com.symenia.games.puzzlecollection.pipes.go.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.symenia.games.puzzlecollection.pipes.types.PipeType;

public class PipeObject {
	private Rectangle bounds;
	private Color fillColor;
	private Color borderColor;
	private int initialRotation; // Scenario's rotation
	private int correctRotation;
	private int rotation; // Current rotation
	private float displayRotation; // Tween based rotation used for actual display
	private PipeType type;
	private int gridX;
	private int gridY;
	/**
	 * Defaults to false until setPowered is called.
	 */
	private boolean powered;
	
	public PipeObject(float x, float y, int gridX, int gridY, int initialRotation, int correctRotation, PipeType type) {
		super();
		this.bounds = new Rectangle(x, y, 1, 1);
		// Opaque white fill and opaque black border; GameScreen tints the pipe with the fill
		// color.
		this.fillColor = new Color(1,1,1,1);
		this.borderColor = new Color(0,0,0,1);
		this.initialRotation = initialRotation;
		this.correctRotation = correctRotation;
		// Current and displayed rotation both start at the scenario value, so nothing has to be
		// tweened before the first move.
		this.rotation = initialRotation;
		this.displayRotation = initialRotation;
		this.type=type;
		this.gridX=gridX;
		this.gridY=gridY;
	}
	public Rectangle getBounds() {
		return bounds;
	}
	public int getRotation() {
		return rotation;
	}
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
	public int getCorrectRotation() {
		return correctRotation;
	}
	public Color getFillColor() {
		return fillColor;
	}
	public PipeType getType() {
		return type;
	}
	public float getDisplayRotation() {
		return displayRotation;
	}
	public void setDisplayRotation(float displayRotation) {
		this.displayRotation = displayRotation;
	}
	public int getGridX() {
		return gridX;
	}
	public int getGridY() {
		return gridY;
	}
	public Color getBorderColor() {
		return borderColor;
	}
	public boolean isPowered() {
		return powered;
	}
	public void setPowered(boolean powered) {
		this.powered = powered;
	}
	
	
}
