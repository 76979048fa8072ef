/*
 * Holds an island's required bridge count and two vectors; the getters hand out the live Vector2
 * objects, so callers such as the screen tweens move an island by changing getPosition() in place.
 */
package com.symenia.games.puzzlecollection.bridges.go.model;

import com.badlogic.gdx.math.Vector2;

public class Island {
    private int requiredCount;
    private Vector2 center;
    private Vector2 position;
    
    public Island(){
        center = new Vector2();
        position = new Vector2();
    }

    public int getRequiredCount() {
        return requiredCount;
    }

    public void setRequiredCount(int requiredCount) {
        this.requiredCount = requiredCount;
    }

    public Vector2 getCenter() {
        return center;
    }

    public Vector2 getPosition() {
        return position;
    }
}
