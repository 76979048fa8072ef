/*
 * Plain mutable holder for one cell; it has no logic and is filled through its setters.
 */
package com.symenia.games.puzzlecollection.blocks.go.a;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * One drawn unit cell of a blocks piece: its region, its x index (row) and y index (column) inside
 * the piece, its world position while the piece is on the board, and whether the piece was placed
 * by a hint.
 */
public class PieceState {
    private TextureRegion region;
    private int row;
    private int column;
    private Vector2 position;
    /**
     * False by default; only setHinted changes it.
     */
    private boolean hinted;

    public PieceState() {
        // Allocated once and never replaced; getPosition returns this same vector, so callers set
        // its values in place.
        position = new Vector2();
    }

    public TextureRegion getRegion() {
        return region;
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public Vector2 getPosition() {
        return position;
    }

    public boolean isHinted() {
        return hinted;
    }

    public void setHinted(boolean hinted) {
        this.hinted = hinted;
    }
}
