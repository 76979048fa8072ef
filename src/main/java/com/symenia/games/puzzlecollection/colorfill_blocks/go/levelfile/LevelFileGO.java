/*
 * Plain data holder for one level file; GameScreen fills it through game.json from
 * levels/colorfill_blocks/category/level.json and hands it to Board, and the empty constructor and
 * setters let the reader fill the three arrays.
 */
package com.symenia.games.puzzlecollection.colorfill_blocks.go.levelfile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class LevelFileGO
{
	private Array<Vector2> b;
	private Array<PieceGO> p;
	private Array<PieceGO> s;

	public LevelFileGO()
	{

	}

	public Array<Vector2> getB()
	{
		return b;
	}

	public void setB(Array<Vector2> b)
	{
		this.b = b;
	}

	public Array<PieceGO> getP()
	{
		return p;
	}

	public void setP(Array<PieceGO> p)
	{
		this.p = p;
	}

	public Array<PieceGO> getS()
	{
		return s;
	}

	public void setS(Array<PieceGO> s)
	{
		this.s = s;
	}
}
