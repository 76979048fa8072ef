/*
 * Describes one board tile: bounds built from the given position and size, a colour, a column and
 * row, and data that depends on its kind. The constructor derives the stored kind from the
 * requested kind and the highlighted argument. Only highlighted tiles copy baseColor into color;
 * the others keep opaque black. The selected and highlighted fields start false and change only
 * through their setters.
 */
package com.symenia.games.puzzlecollection.shikaku.go.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

public class Tile {

    private m bounds;
    private int kind;
    private Color color;
    private int clue;
    private IntArray cells;
    private Array<m> subBounds;
    private Color baseColor;
    private int column;
    private int row;
    private boolean selected;
    private boolean highlighted;

    public Tile(int kind, boolean highlighted, float x, float y, float width, float height, int column, int row, int clue, IntArray cells, Color baseColor) {
        bounds = new m(x, y, width, height);
        color = new Color(0, 0, 0, 1);
        this.column = column;
        this.row = row;
        this.baseColor = baseColor;

        // Without highlighting, the stored kind is 0 whatever kind was passed, and clue, cells and
        // subBounds stay unset.
        if (!highlighted) {
            this.kind = 0;
        } else {
            // The colour is copied component by component into the tile's own Color, so later
            // changes to color leave baseColor untouched.
            color.set(this.baseColor.r, this.baseColor.g, this.baseColor.b, this.baseColor.a);

            // Requested kind 0 is stored as 2 and keeps cells, and kind 1 keeps the clue. Any
            // other kind stays 0 but still gets the base colour.
            if (kind == 0) {
                this.kind = 2;
                this.cells = cells;

                subBounds = new Array<m>();

                // Nine sub-rectangles are added, grouped by their bounds.d offset with the
                // bounds.c offset varying fastest, each offset 1 to 3 units. With bounds.e of 100
                // the unit is 20 and the offsets are 20, 40 and 60.
                float unitWidth = bounds.e / 5f;

                // 3x3 grid of sub-cells, inset by one fifth of the tile width
                subBounds.add(new m(bounds.c + unitWidth, bounds.d + unitWidth, unitWidth, unitWidth));
                subBounds.add(new m(bounds.c + unitWidth * 2f, bounds.d + unitWidth, unitWidth, unitWidth));
                subBounds.add(new m(bounds.c + unitWidth * 3f, bounds.d + unitWidth, unitWidth, unitWidth));
                subBounds.add(new m(bounds.c + unitWidth, bounds.d + unitWidth * 2f, unitWidth, unitWidth));
                subBounds.add(new m(bounds.c + unitWidth * 2f, bounds.d + unitWidth * 2f, unitWidth, unitWidth));
                subBounds.add(new m(bounds.c + unitWidth * 3f, bounds.d + unitWidth * 2f, unitWidth, unitWidth));
                subBounds.add(new m(bounds.c + unitWidth, bounds.d + unitWidth * 3f, unitWidth, unitWidth));
                subBounds.add(new m(bounds.c + unitWidth * 2f, bounds.d + unitWidth * 3f, unitWidth, unitWidth));
                subBounds.add(new m(bounds.c + unitWidth * 3f, bounds.d + unitWidth * 3f, unitWidth, unitWidth));
            } else if (kind == 1) {
                this.kind = 1;
                this.clue = clue;
            }
        }
    }

    public m getBounds() {
        return bounds;
    }

    public int getKind() {
        return kind;
    }

    public Color getColor() {
        return color;
    }

    public IntArray getCells() {
        return cells;
    }

    public int getClue() {
        return clue;
    }

    public Array<m> getSubBounds() {
        return subBounds;
    }

    public Color getBaseColor() {
        return baseColor;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
