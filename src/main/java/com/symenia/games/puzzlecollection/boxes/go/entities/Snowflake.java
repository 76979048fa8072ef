package com.symenia.games.puzzlecollection.boxes.go.entities;

import com.badlogic.gdx.math.m;

/**
 * Stores the per-flake state that SnowEffect randomises in scatter and respawn and then advances
 * in update. The bounds object is created once and changed in place, so respawning never
 * allocates.
 */
public class Snowflake {

    private m bounds;
    private float fallSpeed;
    private float riseSpeed;
    private float amplitude;
    /**
     * Serves both as the sway phase for Math.sin in draw and as the input of the triangle wave
     * that update stores in flip.
     */
    private float cycle;
    private float flip;
    private float rotation;
    /**
     * Must stay within 0..15, because it indexes both SnowEffect tables.
     */
    private int sizeIndex;

    public Snowflake() {
        bounds = new m();
    }

    public int getSizeIndex() {
        return sizeIndex;
    }

    public void setSizeIndex(int sizeIndex) {
        this.sizeIndex = sizeIndex;
    }

    public m getBounds() {
        return bounds;
    }

    public void setFallSpeed(float fallSpeed) {
        this.fallSpeed = fallSpeed;
    }

    public float getFallSpeed() {
        return fallSpeed;
    }

    public void setRiseSpeed(float riseSpeed) {
        this.riseSpeed = riseSpeed;
    }

    public float getRiseSpeed() {
        return riseSpeed;
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    public float getAmplitude() {
        return amplitude;
    }

    public void setCycle(float cycle) {
        this.cycle = cycle;
    }
    
    public void setFlip(float flip) {
        this.flip = flip;
    }

    public float getCycle() {
        return cycle;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

}
