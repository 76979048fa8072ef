/*
 * Holds one marker's state: a position vector created once and returned by reference, so callers
 * change it in place, plus an index, a progress value and an active flag set through plain
 * setters.
 */
package com.symenia.games.puzzlecollection.colorfill_blocks.go.entities;

import com.badlogic.gdx.math.Vector2;

public class Marker
{
	private Vector2 position;
	private int index;
	private float progress;
	private boolean active;

	public Marker()
	{
		position = new Vector2();
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public Vector2 getPosition()
	{
		return position;
	}

	public float getProgress()
	{
		return progress;
	}

	public void setProgress(float progress)
	{
		this.progress = progress;
	}

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

}
