/*
 * Holds one hexagonal source. r moves in 60-degree steps, so each of the six values from 0 to 300
 * names one side; for example, 240 is the left-up side. getC returns the stored Color itself.
 */
package com.symenia.games.puzzlecollection.pipes_hexa.go.levelfile;

import com.badlogic.gdx.graphics.Color;

/**
 * A source in the level file: cell x (column), y (row, 0 at the bottom), flow colour c, and r, the
 * side its opening faces in 60-degree steps (0 down, 60 right-down, 120 right-up, 180 up, 240 left-up,
 * 300 left-down).
 */
public class InitGO {
    private int x;
    private int y;
    private Color c;
    private int r;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Color getC() {
        return c;
    }

    public int getR() {
        return r;
    }
}
