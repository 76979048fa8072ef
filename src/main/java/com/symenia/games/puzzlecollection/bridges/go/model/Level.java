/*
 * Pairs an island list with a bridge list, both created empty and returned as the live arrays, so
 * callers fill them directly.
 */
package com.symenia.games.puzzlecollection.bridges.go.model;

import com.badlogic.gdx.utils.Array;

public class Level {
    private Array<Island> islands;
    private Array<Bridge> bridges;
    
    public Level() {
        islands = new Array<Island>();
        bridges = new Array<Bridge>();
    }
    
    public Array<Island> getIslands() {
        return islands;
    }

    public Array<Bridge> getBridges() {
        return bridges;
    }
}
