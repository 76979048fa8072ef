/*
 * Describes one hexagonal pipe. r and h differ by a whole number of 60-degree steps; for example,
 * r 60 and h 180 are two steps apart. A pipe with r equal to h already sits in its solution
 * rotation.
 */
package com.symenia.games.puzzlecollection.pipes_hexa.go.levelfile;

import com.symenia.games.puzzlecollection.pipes_hexa.enums.PipeType;

/**
 * A pipe in the level file: cell x (column), y (row, 0 at the bottom), starting rotation r, solution
 * rotation h (read by the hint) and type t; rotations are multiples of 60.
 */
public class PipeGO {
    private int x;
    private int y;
    private int r;
    private int h;
    private PipeType t;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getR() {
        return r;
    }

    public int getH() {
        return h;
    }

    public PipeType getT() {
        return t;
    }
}
