/*
 * Plain data class filled by Json; it holds no logic.
 */
package com.symenia.games.puzzlecollection.colorfill_blocks.go.levelfile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;

/**
 * One piece of a level file: its outline v (local, lower-left corner at 0,0), the triangle indices
 * tr into v and its offset o from the board outline (the solution spot of a movable piece, the
 * place of a fixed one; a file leaves out an o of 0,0); a movable piece also has its palette4
 * colour c and its texture t.
 */
public class PieceGO {
    private Array<Vector2> v;
    private ShortArray tr;
    /**
     * The initializer is what turns an omitted o into 0,0, since Json leaves a field untouched
     * when its key is absent.
     */
    private Vector2 o = new Vector2();
    /**
     * Stays 0 for a fixed piece, whose file gives no colour or texture.
     */
    private int c;
    private int t;

    public Array<Vector2> getV() {
        return v;
    }

    public ShortArray getTr() {
        return tr;
    }

    public Vector2 getO() {
        return o;
    }

    public int getC() {
        return c;
    }

    public int getT() {
        return t;
    }
}
