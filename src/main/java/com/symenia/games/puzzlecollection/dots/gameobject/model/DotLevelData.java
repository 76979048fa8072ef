package com.symenia.games.puzzlecollection.dots.gameobject.model;

import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.f;

/**
 * All arrays start empty and are public, so any holder may grow or clear them. cursorX and
 * cursorY start at 0.
 */
public class DotLevelData {
	
	public f pathPoints = new f();
	
	public IntArray startIndexes = new IntArray();
	
	public IntArray ys = new IntArray();
	
	public IntArray endIndexes = new IntArray();
	
	public IntArray bridgeIndexes = new IntArray();
	
	public IntArray openIds = new IntArray();
	
	public BooleanArray visited = new BooleanArray();
	
	public IntArray colorIndexes = new IntArray();
	
	public int cursorX, cursorY;
}
