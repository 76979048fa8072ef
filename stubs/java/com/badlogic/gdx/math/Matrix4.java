// Stand-in for libGDX's Matrix4 (com.badlogic.gdx.math.Matrix4): a 4x4 column-major float matrix
// (public val), with the operations the camera and the drawing stand-ins use.
package com.badlogic.gdx.math;

public class Matrix4 {
    public static final int M00 = 0, M01 = 4, M02 = 8, M03 = 12;
    public static final int M10 = 1, M11 = 5, M12 = 9, M13 = 13;
    public static final int M20 = 2, M21 = 6, M22 = 10, M23 = 14;
    public static final int M30 = 3, M31 = 7, M32 = 11, M33 = 15;

    public final float[] val = new float[16];

    public Matrix4() {
        idt();
    }

    public Matrix4(Matrix4 matrix) {
        set(matrix);
    }

    public Matrix4 set(Matrix4 matrix) {
        return set(matrix.val);
    }

    public Matrix4 set(float[] values) {
        System.arraycopy(values, 0, val, 0, 16);
        return this;
    }

    public Matrix4 idt() {
        java.util.Arrays.fill(val, 0f);
        val[M00] = val[M11] = val[M22] = val[M33] = 1f;
        return this;
    }

    /** this = this * matrix */
    public Matrix4 mul(Matrix4 matrix) {
        mul(val, matrix.val);
        return this;
    }

    /** a = a * b, both column-major. */
    public static void mul(float[] a, float[] b) {
        float[] r = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float s = 0;
                for (int k = 0; k < 4; k++) {
                    s += a[k * 4 + row] * b[col * 4 + k];
                }
                r[col * 4 + row] = s;
            }
        }
        System.arraycopy(r, 0, a, 0, 16);
    }

    /** Inverts this matrix in place; throws if it is singular. */
    public Matrix4 inv() {
        float[] m = val;
        float a0 = m[0] * m[5] - m[1] * m[4], a1 = m[0] * m[6] - m[2] * m[4], a2 = m[0] * m[7] - m[3] * m[4];
        float a3 = m[1] * m[6] - m[2] * m[5], a4 = m[1] * m[7] - m[3] * m[5], a5 = m[2] * m[7] - m[3] * m[6];
        float b0 = m[8] * m[13] - m[9] * m[12], b1 = m[8] * m[14] - m[10] * m[12], b2 = m[8] * m[15] - m[11] * m[12];
        float b3 = m[9] * m[14] - m[10] * m[13], b4 = m[9] * m[15] - m[11] * m[13], b5 = m[10] * m[15] - m[11] * m[14];
        float det = a0 * b5 - a1 * b4 + a2 * b3 + a3 * b2 - a4 * b1 + a5 * b0;
        if (det == 0f) throw new RuntimeException("non-invertible matrix");
        float inv = 1f / det;
        float[] r = new float[16];
        r[0] = (m[5] * b5 - m[6] * b4 + m[7] * b3) * inv;
        r[1] = (-m[1] * b5 + m[2] * b4 - m[3] * b3) * inv;
        r[2] = (m[13] * a5 - m[14] * a4 + m[15] * a3) * inv;
        r[3] = (-m[9] * a5 + m[10] * a4 - m[11] * a3) * inv;
        r[4] = (-m[4] * b5 + m[6] * b2 - m[7] * b1) * inv;
        r[5] = (m[0] * b5 - m[2] * b2 + m[3] * b1) * inv;
        r[6] = (-m[12] * a5 + m[14] * a2 - m[15] * a1) * inv;
        r[7] = (m[8] * a5 - m[10] * a2 + m[11] * a1) * inv;
        r[8] = (m[4] * b4 - m[5] * b2 + m[7] * b0) * inv;
        r[9] = (-m[0] * b4 + m[1] * b2 - m[3] * b0) * inv;
        r[10] = (m[12] * a4 - m[13] * a2 + m[15] * a0) * inv;
        r[11] = (-m[8] * a4 + m[9] * a2 - m[11] * a0) * inv;
        r[12] = (-m[4] * b3 + m[5] * b1 - m[6] * b0) * inv;
        r[13] = (m[0] * b3 - m[1] * b1 + m[2] * b0) * inv;
        r[14] = (-m[12] * a3 + m[13] * a1 - m[14] * a0) * inv;
        r[15] = (m[8] * a3 - m[9] * a1 + m[10] * a0) * inv;
        System.arraycopy(r, 0, m, 0, 16);
        return this;
    }

    /** An orthographic projection for the box left..right, bottom..top, near..far. */
    public Matrix4 setToOrtho(float left, float right, float bottom, float top, float near, float far) {
        idt();
        val[M00] = 2f / (right - left);
        val[M11] = 2f / (top - bottom);
        val[M22] = -2f / (far - near);
        val[M03] = -(right + left) / (right - left);
        val[M13] = -(top + bottom) / (top - bottom);
        val[M23] = -(far + near) / (far - near);
        return this;
    }

    /** A view matrix looking from position along direction with the given up vector. */
    public Matrix4 setToLookAt(Vector3 position, Vector3 direction, Vector3 up) {
        // The second argument is taken as a direction, unlike libGDX's three-argument setToLookAt,
        // which takes a target point and looks from position towards it.
        float dx = direction.a, dy = direction.b, dz = direction.c;
        float dl = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        dx /= dl;
        dy /= dl;
        dz /= dl;
        // right = direction x up
        float rx = dy * up.c - dz * up.b, ry = dz * up.a - dx * up.c, rz = dx * up.b - dy * up.a;
        float rl = (float) Math.sqrt(rx * rx + ry * ry + rz * rz);
        rx /= rl;
        ry /= rl;
        rz /= rl;
        // true up = right x direction
        float ux = ry * dz - rz * dy, uy = rz * dx - rx * dz, uz = rx * dy - ry * dx;
        idt();
        val[M00] = rx;
        val[M01] = ry;
        val[M02] = rz;
        val[M10] = ux;
        val[M11] = uy;
        val[M12] = uz;
        val[M20] = -dx;
        val[M21] = -dy;
        val[M22] = -dz;
        val[M03] = -(rx * position.a + ry * position.b + rz * position.c);
        val[M13] = -(ux * position.a + uy * position.b + uz * position.c);
        val[M23] = dx * position.a + dy * position.b + dz * position.c;
        return this;
    }

    @Override
    public String toString() {
        // Lists val in column-major array order; libGDX's Matrix4.toString prints four rows of the
        // form [m00|m01|m02|m03].
        return java.util.Arrays.toString(val);
    }
}
