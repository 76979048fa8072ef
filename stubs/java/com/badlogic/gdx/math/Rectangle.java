// Stand-in for libGDX's Rectangle (com.badlogic.gdx.math.Rectangle). The code reads and writes the
// corners as c/d/e/f (x/y/width/height) over a thousand times, so those are the only fields (Java
// cannot give one field two names); the real-named getters read them. math.m is the same type.
package com.badlogic.gdx.math;

public class Rectangle {
    /** x */
    public float c;
    /** y */
    public float d;
    /** width */
    public float e;
    /** height */
    public float f;

    public Rectangle() {
    }

    public Rectangle(float x, float y, float width, float height) {
        set(x, y, width, height);
    }

    public Rectangle(Rectangle rect) {
        set(rect);
    }

    public Rectangle set(float x, float y, float width, float height) {
        c = x;
        d = y;
        e = width;
        f = height;
        return this;
    }

    public Rectangle set(Rectangle rect) {
        return set(rect.c, rect.d, rect.e, rect.f);
    }

    public float getX() {
        return c;
    }

    public float getY() {
        return d;
    }

    public float getWidth() {
        return e;
    }

    public float getHeight() {
        return f;
    }

    public Rectangle setX(float x) {
        c = x;
        return this;
    }

    public Rectangle setY(float y) {
        d = y;
        return this;
    }

    public Rectangle setPosition(float x, float y) {
        c = x;
        d = y;
        return this;
    }

    public Rectangle setPosition(Vector2 position) {
        return setPosition(position.x, position.y);
    }

    public Rectangle setSize(float width, float height) {
        e = width;
        f = height;
        return this;
    }

    public boolean contains(float x, float y) {
        return c <= x && c + e >= x && d <= y && d + f >= y;
    }

    public boolean contains(Vector2 point) {
        return contains(point.x, point.y);
    }

    public boolean overlaps(Rectangle r) {
        return c < r.c + r.e && c + e > r.c && d < r.d + r.f && d + f > r.d;
    }

    /** getX() */
    public float a() {
        return c;
    }

    /** setX(float) */
    public Rectangle a(float x) {
        return setX(x);
    }

    /** setPosition(float, float) */
    public Rectangle a(float x, float y) {
        return setPosition(x, y);
    }

    /** set(float, float, float, float) */
    public Rectangle a(float x, float y, float width, float height) {
        return set(x, y, width, height);
    }

    /** setPosition(Vector2) */
    public Rectangle a(Vector2 position) {
        return setPosition(position);
    }

    /** overlaps(Rectangle) */
    public boolean a(Rectangle r) {
        return overlaps(r);
    }

    /** getY() */
    public float b() {
        return d;
    }

    /** setY(float) */
    public Rectangle b(float y) {
        return setY(y);
    }

    /** setSize(float, float) */
    public Rectangle b(float width, float height) {
        return setSize(width, height);
    }

    /** contains(Vector2) */
    public boolean b(Vector2 point) {
        return contains(point);
    }

    /** set(Rectangle) */
    public Rectangle b(Rectangle rect) {
        return set(rect);
    }

    /** getWidth() */
    public float c() {
        return e;
    }

    /** contains(float, float) */
    public boolean c(float x, float y) {
        return contains(x, y);
    }

    /** getHeight() */
    public float d() {
        return f;
    }

    @Override
    public String toString() {
        return "[" + c + "," + d + "," + e + "," + f + "]";
    }
}
