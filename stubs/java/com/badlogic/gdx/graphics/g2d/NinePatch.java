// Stand-in for libGDX's NinePatch (com.badlogic.gdx.graphics.g2d.NinePatch) under its real
// name: the same type as e (see e.java, which holds every member).
package com.badlogic.gdx.graphics.g2d;

public class NinePatch extends e {
	public NinePatch(q region, int left, int right, int top, int bottom) {
		super(region, left, right, top, bottom);
	}
}
