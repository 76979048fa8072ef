/*
 * Holds one rotatable pipe: grid column and row, group, shape, an integer rotation, a float
 * progress that GameScreen draws with in place of a rotation, a connected flag and two colors.
 * Rotation and progress start equal; setRotation leaves progress alone, so the drawn angle changes
 * only when progress is set, as PipeGoSerializer does in type-0 tweens.
 */
package com.symenia.games.puzzlecollection.pipes_hexa.go.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.m;

import com.symenia.games.puzzlecollection.pipes_hexa.enums.PipeType;

public class PipeGO2 {
    private m bounds;
    private Color color;
    private Color outlineColor;
    private int startRotation;
    private int rotation;
    private PipeType pipeType;
    private int group;
    /**
     * A float so a tween can pass through in-between values, for example going from 0 to 60 by way
     * of 30.
     */
    private float progress;
    private int col;
    private int row;
    private boolean connected;

    public PipeGO2(float x, float y, int col, int row, int rotation, int group, PipeType pipeType) {
        bounds = new m(x, y, 1.157f, 1.0f);
        // New pipes start white with an opaque black outline; getColor and getOutlineColor return
        // these same objects, so callers can recolor them in place.
        color = new Color(1,1,1,1);
        outlineColor = new Color(0,0,0,1);
        startRotation = rotation;
        this.group = group;
        this.rotation = rotation;
        this.progress = rotation;
        this.pipeType = pipeType;
        this.col = col;
        this.row = row;
    }

    public m getBounds() {
        return bounds;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getGroup() {
        return group;
    }

    public Color getColor() {
        return color;
    }

    public PipeType getPipeType() {
        return pipeType;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public int getCol() {
        return col;
    }

    public int getRow() {
        return row;
    }

    public Color getOutlineColor() {
        return outlineColor;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
