/*
 * Holds one end piece of the board: its bounds, slot, pipe index, rotation and color, with the
 * color remapped to a palette swatch when a channel is bright. GameScreen draws it with getColor
 * and getRotation and slides its bounds during fades.
 */
package com.symenia.games.puzzlecollection.pipes_hexa.go.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.m;

import com.symenia.games.puzzlecollection.config.GameConfig;

public class EndGO2 {
    private m bounds;
    private Color color;
    private int rotation;
    private Color tint;
    private int slot;
    private int pipeIndex;

    /**
     * color is stored by reference and then changed with set, so the Color object the caller
     * passed is itself remapped.
     */
    public EndGO2(float x, float y, int slot, int pipeIndex, Color color, int rotation) {
        bounds = new m(x, y, 1.157f, 1.0f);
        this.color = color;
        this.rotation = rotation;
        tint = new Color();
        this.slot = slot;
        this.pipeIndex = pipeIndex;
        // replaces bright colors with the matching palette color
        float r = this.color.r;
        float g = this.color.g;
        float b = this.color.b;
        // Checks run in order with strict greater-than: (0.9, 0.9, 0.9) takes the first branch,
        // swatch304; (0.9, 0.2, 0.8) gets swatch305; a color with no channel above 0.75 is kept.
        if (r > 0.75f && g > 0.75f){
            this.color.set(GameConfig.swatch304);
        } else if (r > 0.75f && b > 0.75f) {
            this.color.set(GameConfig.swatch305);
        } else if (g > 0.75f && b > 0.75f) {
            this.color.set(GameConfig.swatch306);
        } else if (r > 0.75f) {
            this.color.set(GameConfig.swatch301);
        } else if (g > 0.75f) {
            this.color.set(GameConfig.swatch302);
        } else if (b > 0.75f) {
            this.color.set(GameConfig.swatch303);
        }
    }

    public int getRotation() {
        return rotation;
    }

    public m getBounds() {
        return bounds;
    }

    public Color getTint() {
        return tint;
    }

    public Color getColor() {
        return color;
    }

    public int getSlot() {
        return slot;
    }

    public int getPipeIndex() {
        return pipeIndex;
    }
}
