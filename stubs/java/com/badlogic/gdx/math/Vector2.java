// Stand-in for libGDX's Vector2 (com.badlogic.gdx.math.Vector2): a mutable 2D vector with public x, y.
package com.badlogic.gdx.math;

public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 v) {
        this.x = v.x;
        this.y = v.y;
        return this;
    }

    public static float dst(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1, dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public float dst(float x, float y) {
        return dst(this.x, this.y, x, y);
    }

    public float dst(Vector2 v) {
        return dst(x, y, v.x, v.y);
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
