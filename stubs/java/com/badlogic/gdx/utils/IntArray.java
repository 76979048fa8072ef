// Stand-in for libGDX's IntArray (com.badlogic.gdx.utils.IntArray): a growable, ordered int array
// with public items and size.
package com.badlogic.gdx.utils;

import java.util.Arrays;

public class IntArray {
    public int[] items;
    public int size;
    public boolean ordered = true;

    public IntArray() {
        items = new int[16];
    }

    public void add(int value) {
        if (size == items.length) items = Arrays.copyOf(items, Math.max(8, (int) (size * 1.75f)));
        items[size++] = value;
    }

    public int get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return items[index];
    }

    public void set(int index, int value) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        items[index] = value;
    }

    public boolean contains(int value) {
        for (int i = 0; i < size; i++) {
            if (items[i] == value) return true;
        }
        return false;
    }

    public int removeIndex(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        int value = items[index];
        size--;
        // The gap is always closed by shifting, whatever ordered holds. When ordered is false,
        // libGDX's IntArray moves the last item into the gap, so the order changes there.
        System.arraycopy(items, index + 1, items, index, size - index);
        return value;
    }

    public boolean removeValue(int value) {
        for (int i = 0; i < size; i++) {
            if (items[i] == value) {
                removeIndex(i);
                return true;
            }
        }
        return false;
    }

    public void clear() {
        size = 0;
    }

    /** A copy of the first size items. */
    public int[] toArray() {
        return Arrays.copyOf(items, size);
    }

    public void sort() {
        Arrays.sort(items, 0, size);
    }

    @Override
    public String toString() {
        return Arrays.toString(Arrays.copyOf(items, size));
    }
}
