// Stand-in for libGDX's Polygon (com.badlogic.gdx.math.Polygon): the same type as math.j, which
// holds all members.
package com.badlogic.gdx.math;

public class Polygon extends j {
    public Polygon() {
    }

    public Polygon(float[] vertices) {
        super(vertices);
    }
}
