// Stand-in for libGDX's SnapshotArray (com.badlogic.gdx.utils.SnapshotArray): an Array whose
// begin() returns a snapshot of the items that later changes do not disturb until end().
package com.badlogic.gdx.utils;

public class SnapshotArray<T> extends Array<T> {
    private T[] snapshot;
    private int snapshots;

    public SnapshotArray() {
    }

    public T[] begin() {
        modified();
        snapshot = items;
        snapshots++;
        return items;
    }

    public void end() {
        snapshots = Math.max(0, snapshots - 1);
        if (snapshots == 0) snapshot = null;
    }

    /** Copies the items before a change while a snapshot is out. */
    private void modified() {
        // Only the mutators overridden below copy the items first, so any other change made
        // through the base Array writes into the array that begin() handed out. In libGDX every
        // mutator of SnapshotArray guards the snapshot.
        if (snapshot == null || snapshot != items) return;
        items = java.util.Arrays.copyOf(items, items.length);
    }

    @Override
    public void add(T value) {
        modified();
        super.add(value);
    }

    @Override
    public void addAll(Array<? extends T> array) {
        modified();
        super.addAll(array);
    }

    @Override
    public void set(int index, T value) {
        modified();
        super.set(index, value);
    }

    @Override
    public void insert(int index, T value) {
        modified();
        super.insert(index, value);
    }

    @Override
    public T removeIndex(int index) {
        modified();
        return super.removeIndex(index);
    }

    @Override
    public T pop() {
        modified();
        return super.pop();
    }

    @Override
    public void clear() {
        modified();
        super.clear();
    }

    @Override
    public void sort(java.util.Comparator<? super T> comparator) {
        modified();
        super.sort(comparator);
    }
}
