/*
 * Holds one level's data as an Array of Vector2 in b and an Array of PieceGO in p, with plain
 * accessors; both stay null until set.
 */
package com.symenia.games.puzzlecollection.colorfill.go.levelfile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class LevelFileGO {
    private Array<Vector2> b;
    private Array<PieceGO> p;

    public Array<Vector2> getB() {
        return b;
    }

    public void setB(Array<Vector2> b) {
        this.b = b;
    }

    public Array<PieceGO> getP() {
        return p;
    }

    public void setP(Array<PieceGO> p) {
        this.p = p;
    }
}
