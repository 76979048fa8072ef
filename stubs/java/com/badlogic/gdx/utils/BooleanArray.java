// Stand-in for libGDX's BooleanArray (com.badlogic.gdx.utils.BooleanArray): a growable boolean array
// with public items and size.
package com.badlogic.gdx.utils;

import java.util.Arrays;

public class BooleanArray {
    public boolean[] items;
    public int size;
    public boolean ordered = true;

    public BooleanArray() {
        items = new boolean[16];
    }

    public void add(boolean value) {
        if (size == items.length) items = Arrays.copyOf(items, Math.max(8, (int) (size * 1.75f)));
        items[size++] = value;
    }

    public boolean get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return items[index];
    }

    public void set(int index, boolean value) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        items[index] = value;
    }

    public void clear() {
        size = 0;
    }

    /** Sets the size, growing the backing array if needed; new elements are false. */
    public boolean[] setSize(int newSize) {
        if (newSize > items.length) items = Arrays.copyOf(items, Math.max(8, newSize));
        if (newSize > size) Arrays.fill(items, size, newSize, false);
        size = newSize;
        return items;
    }

    @Override
    public String toString() {
        return Arrays.toString(Arrays.copyOf(items, size));
    }
}
