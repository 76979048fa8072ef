/*
 * Json fills the two fields; a key missing from the file leaves its getter returning null.
 */
package com.symenia.games.puzzlecollection.blocks.go.levelfile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * One blocks level file: the board outline b (integer vertices in order) and the pieces p, in tray
 * slot order.
 */
public class LevelFileGO {
    private Array<Vector2> b;
    private Array<PieceGO> p;

    public Array<Vector2> getB() {
        return b;
    }

    public Array<PieceGO> getP() {
        return p;
    }
}
