// Stand-in for libGDX's ShortArray (com.badlogic.gdx.utils.ShortArray): a growable short array with
// public items and size.
package com.badlogic.gdx.utils;

import java.util.Arrays;

/**
 * Offers only add(int), get and toString, while libGDX's ShortArray also has add(short), set,
 * removal and more.
 */
public class ShortArray {
    public short[] items;
    public int size;
    public boolean ordered = true;

    public ShortArray() {
        items = new short[16];
    }

    public void add(int value) {
        if (size == items.length) items = Arrays.copyOf(items, Math.max(8, (int) (size * 1.75f)));
        items[size++] = (short) value;
    }

    public short get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return items[index];
    }

    @Override
    public String toString() {
        return Arrays.toString(Arrays.copyOf(items, size));
    }
}
