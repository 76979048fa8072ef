/*
 * Mutable holder for an index, a progress value, a position vector and an active flag, with
 * getters and setters and no behaviour of its own.
 */
package com.symenia.games.puzzlecollection.blocks_hexa.go.model;

import com.badlogic.gdx.math.Vector2;

public class Tween {

    private int index;

    private float progress;

    /**
     * Created once in the constructor and there is no setter, so callers change the vector
     * returned by getPos in place.
     */
    private Vector2 pos;

    /**
     * Determina si está activo
     */
    private boolean active;

    public Tween () {
        pos = new Vector2();
    }

    public int getIndex () {
        return index;
    }

    public void setIndex (int index) {
        this.index = index;
    }

    public Vector2 getPos () {
        return pos;
    }

    public float getProgress () {
        return progress;
    }

    public void setProgress (float progress) {
        this.progress = progress;
    }

    public boolean isActive () {
        return active;
    }

    public void setActive (boolean active) {
        this.active = active;
    }

}
