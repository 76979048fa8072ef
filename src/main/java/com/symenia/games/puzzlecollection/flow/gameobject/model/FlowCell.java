/*
 * Public row and column indexes plus a position vector created with each cell.
 */
package com.symenia.games.puzzlecollection.flow.gameobject.model;

import com.badlogic.gdx.math.Vector2;

public class FlowCell {
    public int rowIndex, columnIndex;
    public Vector2 position = new Vector2();
}
