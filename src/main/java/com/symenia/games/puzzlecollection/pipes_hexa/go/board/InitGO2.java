/*
 * Holds one source piece of the board: its bounds, slot, pipe index, rotation, the original color
 * and a tint derived from it. GameScreen draws sources with getTint, so the tint is what shows on
 * screen.
 */
package com.symenia.games.puzzlecollection.pipes_hexa.go.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.m;

import com.symenia.games.puzzlecollection.config.GameConfig;

public class InitGO2 {
    private m bounds;
    private Color color;
    private Color tint;
    private int rotation;
    private int slot;
    private int pipeIndex;

    public InitGO2(float x, float y, int slot, int pipeIndex, Color color, int rotation) {
        this.bounds = new m(x, y, 1.157f, 1.0f);
        this.color = color;
        // tint is a copy, so remapping it below leaves both color and the caller's Color object
        // unchanged, unlike in EndGO2.
        tint = new Color(color);
        this.rotation = rotation;
        this.slot = slot;
        this.pipeIndex = pipeIndex;
        // the tint replaces bright colors with the matching palette color
        float r = tint.r;
        float g = tint.g;
        float b = tint.b;
        // Two-channel cases are tested before single-channel ones: (0.2, 0.8, 0.9) has g and b
        // above 0.75 and becomes swatch306, though b alone would match swatch303.
        if (r > 0.75f && g > 0.75f){
            tint.set(GameConfig.swatch304);
        } else if (r > 0.75f && b > 0.75f) {
            tint.set(GameConfig.swatch305);
        } else if (g > 0.75f && b > 0.75f) {
            tint.set(GameConfig.swatch306);
        } else if (r > 0.75f) {
            tint.set(GameConfig.swatch301);
        } else if (g > 0.75f) {
            tint.set(GameConfig.swatch302);
        } else if (b > 0.75f) {
            tint.set(GameConfig.swatch303);
        }
    }

    public m getBounds() {
        return bounds;
    }

    public Color getColor() {
        return color;
    }

    public int getRotation() {
        return rotation;
    }

    public int getSlot() {
        return slot;
    }

    public int getPipeIndex() {
        return pipeIndex;
    }

    public Color getTint() {
        return tint;
    }
}
