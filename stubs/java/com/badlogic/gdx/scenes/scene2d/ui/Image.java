// Stand-in for libGDX's Image (com.badlogic.gdx.scenes.scene2d.ui.Image) under its real name. All
// behaviour lives in the obfuscated twin f.a.b.e, which this extends, so a real Image is also an
// f.a.b.e.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.c.g;
import com.badlogic.gdx.graphics.g2d.q;

public class Image extends e {
	public Image() {
	}

	public Image(g drawable) {
		super(drawable);
	}

	public Image(com.badlogic.gdx.graphics.g2d.e patch) {
		super(patch);
	}

	public Image(q region) {
		super(region);
	}
}
