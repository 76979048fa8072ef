/*
 * Json fills the fields; v and tr stay null if the file omits them.
 */
package com.symenia.games.puzzlecollection.blocks.go.levelfile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;

/**
 * One piece of a blocks level file: its outline v (local, lower-left corner at 0,0, made of unit
 * squares), the triangle indices tr into v, its solution offset o from the board outline and its
 * one-based colour c2.
 */
public class PieceGO {
    private Array<Vector2> v;
    private ShortArray tr;
    /**
     * Initialised so that a file omitting o gives an offset of 0,0 rather than null.
     */
    private Vector2 o = new Vector2();
    private int c2;

    public Array<Vector2> getV() {
        return v;
    }

    public ShortArray getTr() {
        return tr;
    }

    public Vector2 getO() {
        return o;
    }

    public int getC2() {
        return c2;
    }
}
