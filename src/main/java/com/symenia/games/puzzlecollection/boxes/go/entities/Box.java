/*
 * Holds the mutable state of one puzzle tile: its type, its visibility and match flags, a
 * rotation, a slot number, two m values and two integer lists. Each field belongs to a single Box
 * and is read and written by the puzzle logic and GameScreen through plain accessors.
 */
package com.symenia.games.puzzlecollection.boxes.go.entities;

import com.badlogic.gdx.math.m;
import com.badlogic.gdx.utils.Array;

public class Box {

    // Properties
    private int type;
    private boolean hidden;
    private m bounds;
    private Array<Integer> candidates;
    private Array<Integer> history;
    private m target;
    private boolean matched;
    private float rotation;
    private int slot;
    
    public Box() {
        // Both m values start as (0, 0, 1, 1) and are never replaced, so callers can keep the
        // reference that a getter returns.
        bounds = new m(0, 0, 1, 1);
        target = new m(0, 0, 1, 1);
        // The getters return these lists themselves, not copies, so callers change them in place.
        candidates = new Array<Integer>();
        history = new Array<Integer>();
    }

    public int getType() {
        return type;
    }

    /**
     * GameScreen uses the type as an index into its six box textures and to choose a particle
     * effect, so the drawing code expects 0..5.
     */
    public void setType(int dna) {
        this.type = dna;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public m getBounds() {
        return bounds;
    }

    public Array<Integer> getCandidates() {
        return candidates;
    }

    public Array<Integer> getHistory() {
        return history;
    }

    public m getTarget() {
        return target;
    }

    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

}
