/*
 * Plain data class filled by Json; it has no logic.
 */
package com.symenia.games.puzzlecollection.bridges.go.levelfile;

import com.badlogic.gdx.math.Vector2;

/**
 * One island of a level file: v is its number (the bridge lines it needs, 1 to 8) and p its cell,
 * x the column and y the row counted from the bottom.
 */
public class CoinGO
{
	private int v;
	private Vector2 p;

	/**
	 * Json creates instances through this no-argument constructor.
	 */
	public CoinGO()
	{

	}

	public int getV()
	{
		return v;
	}

	public Vector2 getP()
	{
		return p;
	}
}
