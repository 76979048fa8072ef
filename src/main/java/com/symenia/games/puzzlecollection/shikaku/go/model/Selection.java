/*
 * Holds the state of one selection: a cell list created empty with the object, plus an index, a
 * count, a values array, a Color, a complete flag and an int state, all set through setters.
 * values and color stay null until set. getCells returns the same IntArray, so callers add cells
 * to it directly.
 */
package com.symenia.games.puzzlecollection.shikaku.go.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.IntArray;

public class Selection {

    private IntArray cells;
    private int index;
    private int count;
    private IntArray values;
    private boolean complete;
    private Color color;
    private int state;

    public Selection() {
        cells = new IntArray();
        cells.clear();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public IntArray getValues() {
        return values;
    }

    public void setValues(IntArray values) {
        this.values = values;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public IntArray getCells() {
        return cells;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setState(int state) {
        this.state = state;
    }
}
