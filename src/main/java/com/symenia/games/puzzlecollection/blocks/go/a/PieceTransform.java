/*
 * Plain mutable holder for one undo entry; the board writes it through its setters and reads it
 * back.
 */
package com.symenia.games.puzzlecollection.blocks.go.a;

import com.badlogic.gdx.math.Vector2;

/**
 * One undo entry of the blocks board: which piece, where it stood, its scale (kept as rotation)
 * and its locked flag (kept as flipped). Pooled, so the position is changed in place.
 */
public class PieceTransform {
    /**
     * Identifies the piece the entry restores.
     */
    private int index;
    private Vector2 position;
    private float rotation;
    private boolean flipped;

    public PieceTransform() {
        // Created once; getPosition returns this same vector, so callers copy values into it
        // rather than keep it.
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

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
}
