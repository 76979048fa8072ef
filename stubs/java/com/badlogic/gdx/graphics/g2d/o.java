// Stand-in for libGDX's SpriteBatch (com.badlogic.gdx.graphics.g2d.SpriteBatch) under its
// obfuscated name o. It paints at once into Canvas (see BatchBase.java and graphics/Canvas.java);
// the obfuscated members (a() begin, b() end, a(Color), a(Matrix4), a(q,...), a(k,...), f()
// flush, g() getTransformMatrix) come from a_2.
package com.badlogic.gdx.graphics.g2d;

public class o extends BatchBase {
	public o() {
	}
}
