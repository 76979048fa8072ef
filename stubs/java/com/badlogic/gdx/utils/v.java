// Stand-in for libGDX's Pool (com.badlogic.gdx.utils.Pool) under its obfuscated name utils.v: keeps
// freed objects for reuse. Subclasses make new objects by overriding b() (newObject) or newObject().
// a_2 is Pool.Poolable.
package com.badlogic.gdx.utils;

public abstract class v<T> {
    /** Poolable: reset() (obfuscated a()) is called when the object is freed. */
    public interface a_2 {
        default void a() {
            reset();
        }

        default void reset() {
            a();
        }
    }

    public final int max;
    private final Array<T> freeObjects;

    public v() {
        this(16, Integer.MAX_VALUE);
    }

    public v(int initialCapacity, int max) {
        freeObjects = new Array<T>(false, initialCapacity);
        this.max = max;
    }

    /** newObject() */
    protected T b() {
        return newObject();
    }

    protected T newObject() {
        // newObject throws at run time here when a subclass overrides neither it nor b(), whereas
        // libGDX's Pool declares newObject abstract, so every subclass must supply it.
        throw new IllegalStateException("pool has no newObject()");
    }

    public T obtain() {
        return freeObjects.size == 0 ? b() : freeObjects.pop();
    }

    public void free(T object) {
        if (object == null) throw new IllegalArgumentException("object cannot be null.");
        if (freeObjects.size < max) {
            freeObjects.add(object);
        }
        reset(object);
    }

    public void freeAll(Array<T> objects) {
        if (objects == null) throw new IllegalArgumentException("objects cannot be null.");
        for (int i = 0; i < objects.size; i++) {
            T object = objects.get(i);
            if (object == null) continue;
            if (freeObjects.size < max) freeObjects.add(object);
            reset(object);
        }
    }

    protected void reset(T object) {
        if (object instanceof a_2) ((a_2) object).a();
    }

    /** obtain() */
    public T c() {
        return obtain();
    }

    /** free(T) */
    public void a(T object) {
        free(object);
    }

    /** freeAll(Array) */
    public void a(Array<T> objects) {
        freeAll(objects);
    }
}
