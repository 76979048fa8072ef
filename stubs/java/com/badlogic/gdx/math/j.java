// Stand-in for libGDX's Polygon (com.badlogic.gdx.math.Polygon) under its obfuscated name math.j:
// local vertices with position, origin and scale; transformed vertices and bounds are computed
// from them. The code calls it only by its obfuscated member names; Polygon extends this class.
package com.badlogic.gdx.math;

public class j {
    private float[] localVertices;
    private float[] worldVertices;
    private float x, y;
    private float originX, originY;
    private float scaleX = 1, scaleY = 1;
    private boolean dirty = true;
    private m bounds;

    public j() {
        this.localVertices = new float[0];
    }

    public j(float[] vertices) {
        if (vertices.length < 6) throw new IllegalArgumentException("polygons must contain at least 3 points.");
        this.localVertices = vertices;
    }

    public float[] getVertices() {
        return localVertices;
    }

    public float[] getTransformedVertices() {
        if (!dirty) return worldVertices;
        dirty = false;
        float[] local = localVertices;
        if (worldVertices == null || worldVertices.length != local.length) worldVertices = new float[local.length];
        float[] world = worldVertices;
        // Only scale about the origin and then the position are applied here, because this stub
        // keeps no rotation; libGDX's Polygon also rotates each point about the origin by its
        // rotation before adding the position.
        for (int i = 0; i < local.length; i += 2) {
            world[i] = (local[i] - originX) * scaleX + x + originX;
            world[i + 1] = (local[i + 1] - originY) * scaleY + y + originY;
        }
        return world;
    }

    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
        dirty = true;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        dirty = true;
    }

    public void translate(float x, float y) {
        this.x += x;
        this.y += y;
        dirty = true;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        dirty = true;
    }

    public m getBoundingRectangle() {
        float[] v = getTransformedVertices();
        float minX = v[0], minY = v[1], maxX = v[0], maxY = v[1];
        for (int i = 2; i < v.length; i += 2) {
            minX = Math.min(minX, v[i]);
            maxX = Math.max(maxX, v[i]);
            minY = Math.min(minY, v[i + 1]);
            maxY = Math.max(maxY, v[i + 1]);
        }
        if (bounds == null) bounds = new m();
        bounds.set(minX, minY, maxX - minX, maxY - minY);
        return bounds;
    }

    /** Even-odd test of the point against the transformed vertices. */
    public boolean contains(float px, float py) {
        float[] v = getTransformedVertices();
        int n = v.length;
        boolean inside = false;
        for (int i = 0, k = n - 2; i < n; k = i, i += 2) {
            float yi = v[i + 1], yk = v[k + 1];
            if ((yi < py && yk >= py) || (yk < py && yi >= py)) {
                if (v[i] + (py - yi) / (yk - yi) * (v[k] - v[i]) < px) inside = !inside;
            }
        }
        return inside;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getOriginX() {
        return originX;
    }

    public float getOriginY() {
        return originY;
    }

    public float getScaleX() {
        return scaleX;
    }

    /** getVertices() */
    public float[] a() {
        return getVertices();
    }

    /** setOrigin(float, float) */
    public void a(float originX, float originY) {
        setOrigin(originX, originY);
    }

    /** getTransformedVertices() */
    public float[] b() {
        return getTransformedVertices();
    }

    /** setPosition(float, float) */
    public void b(float x, float y) {
        setPosition(x, y);
    }

    /** getBoundingRectangle() */
    public m c() {
        return getBoundingRectangle();
    }

    /** translate(float, float) */
    public void c(float x, float y) {
        translate(x, y);
    }

    /** getX() */
    public float d() {
        return x;
    }

    /** setScale(float, float) */
    public void d(float scaleX, float scaleY) {
        setScale(scaleX, scaleY);
    }

    /** getY() */
    public float e() {
        return y;
    }

    /** contains(float, float) */
    public boolean e(float x, float y) {
        return contains(x, y);
    }

    /** getOriginX() */
    public float f() {
        return originX;
    }

    /** getOriginY() */
    public float g() {
        return originY;
    }

    /** getScaleX() */
    public float h() {
        return scaleX;
    }
}
