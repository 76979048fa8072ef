/*
 * Wraps a mutable float as a Number and, through the codec interface, copies it into or out of the
 * first slot of a float array.
 */
package app.floats;

import app.codec.FloatArrayCodec;

public class FloatValue extends Number implements FloatArrayCodec<FloatValue> {

    private float value;

    public FloatValue(float value) {
        this.value = value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return (long) value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public int serialize(FloatValue value, int capacity, float[] array) {
        // Works on the argument, not on this; capacity is ignored, only index 0 is written and the
        // returned 1 counts that one float, so the array must have length at least 1.
        array[0] = value.value;
        return 1;
    }

    @Override
    public void deserialize(FloatValue value, int capacity, float[] array) {
        value.value = array[0];
    }
}
