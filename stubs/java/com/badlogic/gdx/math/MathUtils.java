// Stand-in for libGDX's MathUtils (com.badlogic.gdx.math.MathUtils): random numbers, rounding and
// trigonometry, under real and obfuscated names (math.g extends this class).
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
    public static final float PI = (float) Math.PI;
    public static final float degreesToRadians = PI / 180f;
    public static final float radiansToDegrees = 180f / PI;

    /**
     * A java.util.Random here, whereas libGDX's MathUtils.random is a RandomXS128, so seeded
     * sequences differ from the library's.
     */
    public static Random random = new Random();

    /** A random number between 0 and range, inclusive. */
    public static int random(int range) {
        return random.nextInt(range + 1);
    }

    /** A random number between start and end, inclusive. */
    public static int random(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    /** A random number between 0 (inclusive) and 1 (exclusive). */
    public static float random() {
        return random.nextFloat();
    }

    /** A random number between start (inclusive) and end (exclusive). */
    public static float random(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

    public static float atan2(float y, float x) {
        // Exact in this stub; libGDX's MathUtils.atan2 is a faster approximation, so its results
        // differ slightly.
        return (float) Math.atan2(y, x);
    }

    public static int nextPowerOfTwo(int value) {
        if (value == 0) return 1;
        value--;
        value |= value >> 1;
        value |= value >> 2;
        value |= value >> 4;
        value |= value >> 8;
        value |= value >> 16;
        return value + 1;
    }

    public static float sinDeg(float degrees) {
        // Uses Math.sin and Math.cos; libGDX reads sinDeg and cosDeg from a lookup table, so its
        // values are coarser.
        return (float) Math.sin(degrees * degreesToRadians);
    }

    public static float cosDeg(float degrees) {
        return (float) Math.cos(degrees * degreesToRadians);
    }

    public static int floor(float value) {
        return (int) Math.floor(value);
    }

    public static int ceil(float value) {
        return (int) Math.ceil(value);
    }

    /** randomBoolean() */
    public static boolean a() {
        return randomBoolean();
    }

    /** atan2(float, float) */
    public static float a(float y, float x) {
        return atan2(y, x);
    }

    /** random(int) */
    public static int a(int range) {
        return random(range);
    }

    /** random(int, int) */
    public static int a(int start, int end) {
        return random(start, end);
    }

    /** random() */
    public static float b() {
        return random();
    }

    /** nextPowerOfTwo(int) */
    public static int b(int value) {
        return nextPowerOfTwo(value);
    }

    /** sinDeg(float) */
    public static float c(float degrees) {
        return sinDeg(degrees);
    }

    /** cosDeg(float) */
    public static float d(float degrees) {
        return cosDeg(degrees);
    }

    /** floor(float) */
    public static int f(float value) {
        return floor(value);
    }

    /** ceil(float) */
    public static int g(float value) {
        return ceil(value);
    }
}
