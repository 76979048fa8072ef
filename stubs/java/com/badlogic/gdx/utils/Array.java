// Stand-in for libGDX's Array (com.badlogic.gdx.utils.Array): a growable, ordered array of objects
// with public items and size. Iterable: every iterator() call returns a new iterator, so nested
// for-each loops over one Array work.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.math.MathUtils;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Array<T> implements Iterable<T> {
    public T[] items;
    public int size;
    public boolean ordered;

    public Array() {
        this(true, 16);
    }

    public Array(int capacity) {
        this(true, capacity);
    }

    @SuppressWarnings("unchecked")
    public Array(boolean ordered, int capacity) {
        this.ordered = ordered;
        items = (T[]) new Object[capacity];
    }

    public Array(Array<? extends T> array) {
        this(array.ordered, Math.max(16, array.size));
        addAll(array);
    }

    public void add(T value) {
        if (size == items.length) resize(Math.max(8, (int) (size * 1.75f)));
        items[size++] = value;
    }

    public void addAll(Array<? extends T> array) {
        ensureCapacity(array.size);
        System.arraycopy(array.items, 0, items, size, array.size);
        size += array.size;
    }

    public T get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return items[index];
    }

    public void set(int index, T value) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        items[index] = value;
    }

    public void insert(int index, T value) {
        if (index > size) throw new IndexOutOfBoundsException("index can't be > size: " + index + " > " + size);
        if (size == items.length) resize(Math.max(8, (int) (size * 1.75f)));
        if (ordered) {
            System.arraycopy(items, index, items, index + 1, size - index);
        } else {
            items[size] = items[index];
        }
        size++;
        items[index] = value;
    }

    /** @param identity compare with == when true, equals() when false */
    public boolean contains(T value, boolean identity) {
        return indexOf(value, identity) != -1;
    }

    public int indexOf(T value, boolean identity) {
        if (identity || value == null) {
            for (int i = 0; i < size; i++) {
                if (items[i] == value) return i;
            }
        } else {
            for (int i = 0; i < size; i++) {
                if (value.equals(items[i])) return i;
            }
        }
        return -1;
    }

    public boolean removeValue(T value, boolean identity) {
        int index = indexOf(value, identity);
        if (index == -1) return false;
        removeIndex(index);
        return true;
    }

    public T removeIndex(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        T value = items[index];
        size--;
        if (ordered) {
            System.arraycopy(items, index + 1, items, index, size - index);
        } else {
            items[index] = items[size];
        }
        items[size] = null;
        return value;
    }

    public T pop() {
        if (size == 0) throw new IllegalStateException("Array is empty.");
        T value = items[--size];
        items[size] = null;
        return value;
    }

    public T peek() {
        if (size == 0) throw new IllegalStateException("Array is empty.");
        return items[size - 1];
    }

    public T first() {
        if (size == 0) throw new IllegalStateException("Array is empty.");
        return items[0];
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        Arrays.fill(items, 0, size, null);
        size = 0;
    }

    public T[] ensureCapacity(int additionalCapacity) {
        int needed = size + additionalCapacity;
        if (needed > items.length) resize(Math.max(8, needed));
        return items;
    }

    protected T[] resize(int newSize) {
        items = Arrays.copyOf(items, newSize);
        return items;
    }

    public void sort(Comparator<? super T> comparator) {
        Arrays.sort(items, 0, size, comparator);
    }

    /** A random element, or null if the array is empty. */
    public T random() {
        if (size == 0) return null;
        return items[MathUtils.random(0, size - 1)];
    }

    @Override
    public Iterator<T> iterator() {
        // libGDX's Array instead hands out two cached iterators by default and throws a
        // GdxRuntimeException when a third loop over the same Array is nested inside them.
        return new Iterator<T>() {
            int index;

            @Override
            public boolean hasNext() {
                return index < size;
            }

            @Override
            public T next() {
                if (index >= size) throw new NoSuchElementException(String.valueOf(index));
                return items[index++];
            }

            @Override
            public void remove() {
                removeIndex(--index);
            }
        };
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof Array)) return false;
        Array<?> other = (Array<?>) object;
        if (!ordered || !other.ordered || size != other.size) return false;
        for (int i = 0; i < size; i++) {
            Object a = items[i], b = other.items[i];
            if (a == null ? b != null : !a.equals(b)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash here always comes from the contents. libGDX's Array returns the identity hash
        // when ordered is false, since its equals then never matches another array.
        int h = 1;
        for (int i = 0; i < size; i++) h = h * 31 + (items[i] == null ? 0 : items[i].hashCode());
        return h;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < size; i++) {
            if (i > 0) sb.append(", ");
            sb.append(items[i]);
        }
        return sb.append(']').toString();
    }
}
