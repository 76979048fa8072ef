package com.symenia.games.puzzlecollection.dots.gameobject.model;

import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.f;

/**
 * All arrays start empty and are public, so any holder may grow or clear them. width and height
 * start at 0.
 */
public class DotLevelData {
	
	public f nodes = new f();
	
	public IntArray xs = new IntArray();
	
	public IntArray ys = new IntArray();
	
	public IntArray pathIds = new IntArray();
	
	public IntArray links = new IntArray();
	
	public IntArray openIds = new IntArray();
	
	public BooleanArray visited = new BooleanArray();
	
	public IntArray order = new IntArray();
	
	public int width, height;
}
