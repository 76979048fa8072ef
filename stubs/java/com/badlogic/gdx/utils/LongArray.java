// Stand-in for libGDX's LongArray (com.badlogic.gdx.utils.LongArray): a growable long array with
// public items and size.
package com.badlogic.gdx.utils;

import java.util.Arrays;

/**
 * Offers only add, get, contains, clear and toString, while libGDX's LongArray also has removal,
 * sorting and more.
 */
public class LongArray {
    public long[] items;
    public int size;
    public boolean ordered = true;

    public LongArray() {
        items = new long[16];
    }

    public void add(long value) {
        if (size == items.length) items = Arrays.copyOf(items, Math.max(8, (int) (size * 1.75f)));
        items[size++] = value;
    }

    public long get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return items[index];
    }

    public boolean contains(long value) {
        for (int i = 0; i < size; i++) {
            if (items[i] == value) return true;
        }
        return false;
    }

    public void clear() {
        size = 0;
    }

    @Override
    public String toString() {
        return Arrays.toString(Arrays.copyOf(items, size));
    }
}
