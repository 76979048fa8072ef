// Stand-in for libGDX's Rectangle under its obfuscated name (com.badlogic.gdx.math.m): the same
// type, all members inherited from Rectangle.
package com.badlogic.gdx.math;

public class m extends Rectangle {
    public m() {
    }

    public m(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
