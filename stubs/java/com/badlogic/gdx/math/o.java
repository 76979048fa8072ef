// Stand-in for libGDX's Vector3 under its obfuscated name (com.badlogic.gdx.math.o): the same type,
// all members inherited from Vector3.
package com.badlogic.gdx.math;

public class o extends Vector3 {
    public o() {
    }

    public o(float x, float y, float z) {
        super(x, y, z);
    }
}
