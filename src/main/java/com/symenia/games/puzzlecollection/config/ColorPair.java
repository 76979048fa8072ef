/*
 * Holds two libGDX colors as a top and bottom pair; the no-argument constructor leaves both null.
 */
package com.symenia.games.puzzlecollection.config;

import com.badlogic.gdx.graphics.Color;

public class ColorPair {

	private Color first, second;
	
	public ColorPair() {

	}
	
	public ColorPair(Color first, Color second) {
		this.first = first;
		this.second = second;
	}
	
	public Color getTopColor() {
		return first;
	}
	
	public Color getBottomColor() {
		return second;
	}
}
