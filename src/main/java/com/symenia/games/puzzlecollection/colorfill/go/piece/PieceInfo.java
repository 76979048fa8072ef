/*
 * Holds the placement of one piece: an index, a position vector, a rotation and an active flag,
 * with plain accessors.
 */
package com.symenia.games.puzzlecollection.colorfill.go.piece;

import com.badlogic.gdx.math.Vector2;

public class PieceInfo {
    private int index;
    private Vector2 position;
    private float rotation;
    private boolean active;

    /**
     * The position vector is created once and has no setter, so callers change it in place through
     * getPosition.
     */
    public PieceInfo(){
        position = new Vector2();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Vector2 getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
