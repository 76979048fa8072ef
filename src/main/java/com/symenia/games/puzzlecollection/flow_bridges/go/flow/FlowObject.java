/*
 * Holds one endpoint's board position, grid row and column, top and bottom colours and an empty
 * flag; both colours start as white.
 */
package com.symenia.games.puzzlecollection.flow_bridges.go.flow;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class FlowObject {
	public Vector2 position;
	public int row;
	public int column;
	public Color topColor;
	public Color bottomColor;
	public boolean empty;
	
	public FlowObject(){
		position = new Vector2();
		topColor = Color.WHITE;
		bottomColor = Color.WHITE;
	}
}
