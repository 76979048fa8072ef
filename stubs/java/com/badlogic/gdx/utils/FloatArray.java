// Stand-in for libGDX's FloatArray (com.badlogic.gdx.utils.FloatArray): a growable float array with
// public items and size (b), under real and obfuscated member names (utils.f extends this class). The
// code reads the size only as b, so that is the field's one name (Java cannot give a field two names).
package com.badlogic.gdx.utils;

import java.util.Arrays;

public class FloatArray {
    public float[] items;
    /** size */
    public int b;
    public boolean ordered = true;

    public FloatArray() {
        items = new float[16];
    }

    public void add(float value) {
        if (b == items.length) items = Arrays.copyOf(items, Math.max(8, (int) (b * 1.75f)));
        items[b++] = value;
    }

    public float get(int index) {
        if (index >= b) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
        return items[index];
    }

    public void clear() {
        b = 0;
    }

    public float[] toArray() {
        return Arrays.copyOf(items, b);
    }

    /** add(float) */
    public void a(float value) {
        add(value);
    }

    /** get(int) */
    public float a(int index) {
        return get(index);
    }

    /** clear() */
    public void b() {
        clear();
    }

    /** toArray() */
    public float[] c() {
        return toArray();
    }

    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }
}
