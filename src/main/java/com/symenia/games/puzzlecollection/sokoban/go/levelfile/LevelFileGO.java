/*
 * Holds the map and the solution as strings. The cell at column x, row y from the top is character
 * y*w+x of p. Example: with w 7, index 9 is column 2 of row 1.
 */
package com.symenia.games.puzzlecollection.sokoban.go.levelfile;

/**
 * A sokoban level file: w columns and h rows; p, the map, w*h characters row by row from the top
 * left ('#' wall, '.' goal, '$' box, '*' box on a goal, '@' player, '+' player on a goal, anything
 * else floor); s, the solution, one lowercase letter l/r/u/d per step.
 */
public class LevelFileGO {
	private int w;
	private int h;
	private String p;
	private String s;
	
	public int getW() {
		return w;
	}
	public int getH() {
		return h;
	}
	public String getP() {
		return p;
	}
	public String getS() {
		return s;
	}
}
