/*
 * Plain data class filled by Json; it holds no logic.
 */
package com.symenia.games.puzzlecollection.bridges.go.levelfile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * One bridges level, read from levels/bridges/<category>/<n>.json in GameScreen.setGameLogic.
 * w and h are the grid size in cells, c the islands (their index is the island id), and b the
 * solution: one entry per bridge line, x and y being the two island ids, a pair listed twice
 * being a double bridge.
 */
public class LevelFileGO
{
	private int w;
	private int h;
	private Array<CoinGO> c;
	/**
	 * Example: entries (0,2), (0,2) and (1,2) give a double bridge between islands 0 and 2 and a
	 * single bridge between 1 and 2.
	 */
	private Array<Vector2> b;

	public LevelFileGO()
	{

	}

	public int getW()
	{
		return w;
	}

	public int getH()
	{
		return h;
	}

	public Array<CoinGO> getC()
	{
		return c;
	}

	public Array<Vector2> getB()
	{
		return b;
	}
}
