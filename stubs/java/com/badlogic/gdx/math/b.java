// Stand-in for libGDX's Circle (com.badlogic.gdx.math.Circle) under its obfuscated name math.b:
// centre a/b (x/y) and radius c, the only names the code uses.
package com.badlogic.gdx.math;

public class b {
    /** x */
    public float a;
    /** y */
    public float b;
    /** radius */
    public float c;

    public b() {
    }

    public b(float x, float y, float radius) {
        this.a = x;
        this.b = y;
        this.c = radius;
    }

    /** setX(float) */
    public void a(float x) {
        this.a = x;
    }

    /** setPosition(float, float) */
    public void a(float x, float y) {
        this.a = x;
        this.b = y;
    }
}
