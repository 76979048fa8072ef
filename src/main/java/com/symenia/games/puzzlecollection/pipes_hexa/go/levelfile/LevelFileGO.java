/*
 * Plain data holder filled from levels/pipes_hexa/<category>/<level>.json in
 * GameScreen.setGameLogic and handed whole to PipeBoard; it only stores values and checks nothing.
 */
package com.symenia.games.puzzlecollection.pipes_hexa.go.levelfile;

import com.badlogic.gdx.utils.Array;

public class LevelFileGO {
    // field names are the keys used in the level JSON files
    private int w;
    private int h;
    private Array<InitGO> i;
    private Array<EndGO> e;
    private Array<PipeGO> p;

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public Array<InitGO> getI() {
        return i;
    }

    public void setI(Array<InitGO> i) {
        this.i = i;
    }

    public Array<EndGO> getE() {
        return e;
    }

    public void setE(Array<EndGO> e) {
        this.e = e;
    }

    public Array<PipeGO> getP() {
        return p;
    }

    public void setP(Array<PipeGO> p) {
        this.p = p;
    }
}
