// Stand-in for libGDX's TextureAtlas (com.badlogic.gdx.graphics.g2d.TextureAtlas) under its real
// name: the same type as p (see p.java, which holds every member). AtlasRegion is the same type
// as p.a_2 (it extends it); every region an atlas gives is an AtlasRegion.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.k;

public class TextureAtlas extends p {
	public static class AtlasRegion extends p.a_2 {
		public AtlasRegion(k texture, int x, int y, int width, int height) {
			super(texture, x, y, width, height);
		}
	}

	public TextureAtlas(FileHandle packFile) {
		super(packFile);
	}
}
