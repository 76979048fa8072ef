// Stand-in for libGDX's own StringBuilder (com.badlogic.gdx.utils.StringBuilder) under its
// obfuscated name: chainable appends over a java.lang.StringBuilder.
package com.badlogic.gdx.utils;

/**
 * Wraps a java.lang.StringBuilder and offers only boolean, float, int and String appends and
 * setLength, far fewer than libGDX's StringBuilder.
 */
public class aj implements CharSequence {
    private final java.lang.StringBuilder chars = new java.lang.StringBuilder();

    public aj() {
    }

    /** append(boolean) */
    public aj a(boolean value) {
        chars.append(value);
        return this;
    }

    /** append(float) */
    public aj a(float value) {
        chars.append(value);
        return this;
    }

    /** setLength(int) */
    public void a(int newLength) {
        chars.setLength(newLength);
    }

    /** append(int) */
    public aj b(int value) {
        chars.append(value);
        return this;
    }

    /** append(String) */
    public aj c(String value) {
        chars.append(value);
        return this;
    }

    @Override
    public int length() {
        return chars.length();
    }

    @Override
    public char charAt(int index) {
        return chars.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return chars.subSequence(start, end);
    }

    @Override
    public String toString() {
        return chars.toString();
    }
}
