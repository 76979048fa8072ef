/*
 * Holds one board object's grid column and row together with its bounds, region and position, all
 * exposed through plain getters and setters with no checks.
 */
package com.symenia.games.puzzlecollection.sokoban.go.objects;

import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.m;

public class GameObject {

	private int column;
	/**
	 * GameScreen's draw loop picks drawables by this row, drawing from the highest row down to row
	 * 0.
	 */
	private int row;
	/**
	 * GameScreen both draws from and tweens these bounds in place, so setBounds stores the
	 * reference rather than a copy.
	 */
	private m bounds;
	
	private q region;
	private Vector2 position;

	public int getColumn() {
		return this.column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getRow() {
		return this.row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public m getBounds() {
		return this.bounds;
	}

	public void setBounds(m bounds) {
		this.bounds = bounds;
	}

	public q getRegion() {
		return this.region;
	}

	public void setRegion(q region) {
		this.region = region;
	}

	public Vector2 getPosition() {
		return this.position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}
}
