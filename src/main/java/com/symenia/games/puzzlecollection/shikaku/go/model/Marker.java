/*
 * Holds an int value and a Color made with the Marker; getColor returns that same instance, so
 * callers recolour it in place.
 */
package com.symenia.games.puzzlecollection.shikaku.go.model;

import com.badlogic.gdx.graphics.Color;

public class Marker {

    private int value;
    private Color color;

    public Marker() {
        color = new Color();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Color getColor() {
        return color;
    }
}
