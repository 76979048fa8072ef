// Stand-in for libGDX's TextureRegion (com.badlogic.gdx.graphics.g2d.TextureRegion) under its
// real name: the same type as q (see q.java, which holds every member).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.k;

public class TextureRegion extends q {
	public TextureRegion() {
	}

	public TextureRegion(k texture) {
		super(texture);
	}

	public TextureRegion(k texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
	}

	public TextureRegion(q region) {
		super(region);
	}
}
