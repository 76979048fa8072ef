/*
 * Holds one lazors level as raw strings; the caller splits g, s, g2 and l on commas, and only w
 * and h are numbers. Example: w 3 and h 2 mean g and s each list six codes, the first three being
 * the top row.
 */
package com.symenia.games.puzzlecollection.lazors.go.levlefile;

/**
 * Read by GameScreen from levels/lazors/<category>/<level>.json. g and s are comma lists of w*h
 * grid codes, row by row from the top (0 no cell, 1 empty drop cell, 2 to 15 a piece of type
 * code-2); s places each movable piece on its solution cell. g2 holds goals and l lasers, both as
 * triples of kind, column and row from the top.
 */
public class LevelFileGO {
	private int w;
	private int h;
	private String g;
	private String s;
	private String g2;
	private String l;

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	public String getG() {
		return g;
	}

	public String getS() {
		return s;
	}

	public String getG2() {
		return g2;
	}

	public String getL() {
		return l;
	}
}
