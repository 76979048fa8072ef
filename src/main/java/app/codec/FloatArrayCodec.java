/*
 * Declares a two-way mapping between a value of type T and a caller-supplied float array.
 */
package app.codec;

/**
 * Writes an object's values into a float array and reads them back; FloatValue implements it for
 * its single float.
 */
public interface FloatArrayCodec<T> {

    int serialize(T value, int capacity, float[] array);

    void deserialize(T value, int capacity, float[] array);
}
