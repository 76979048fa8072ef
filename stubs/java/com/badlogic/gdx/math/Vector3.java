// Stand-in for libGDX's Vector3 (com.badlogic.gdx.math.Vector3): a mutable 3D vector. The code
// reads and writes its components as a/b/c (x/y/z) nearly everywhere, so those are its only fields
// (Java cannot give one field two names). math.o is the same type under its obfuscated name.
package com.badlogic.gdx.math;

public class Vector3 {
    /** x */
    public float a;
    /** y */
    public float b;
    /** z */
    public float c;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }

    public Vector3 set(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
        return this;
    }

    /** set(x, y, z) */
    public Vector3 a(float x, float y, float z) {
        return set(x, y, z);
    }

    /** Multiplies this vector by the matrix, dividing by w (a projection). */
    public Vector3 prj(Matrix4 matrix) {
        float[] m = matrix.val;
        float w = 1f / (a * m[Matrix4.M30] + b * m[Matrix4.M31] + c * m[Matrix4.M32] + m[Matrix4.M33]);
        return set((a * m[Matrix4.M00] + b * m[Matrix4.M01] + c * m[Matrix4.M02] + m[Matrix4.M03]) * w,
                (a * m[Matrix4.M10] + b * m[Matrix4.M11] + c * m[Matrix4.M12] + m[Matrix4.M13]) * w,
                (a * m[Matrix4.M20] + b * m[Matrix4.M21] + c * m[Matrix4.M22] + m[Matrix4.M23]) * w);
    }

    @Override
    public String toString() {
        return "(" + a + "," + b + "," + c + ")";
    }
}
