// Stand-in for libGDX's Texture (com.badlogic.gdx.graphics.Texture) under its real name: the
// same type as k (see k.java), which holds every member. TextureFilter here names the same
// constants as k.a_2.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture extends k {
	/** The real name of k.a_2: the same constants (k.a_2 values). */
	public static final class TextureFilter {
		/**
		 * Only Nearest and Linear exist here, while libGDX's TextureFilter enum also has mipmap
		 * filters.
		 */
		public static final k.a_2 Nearest = k.a_2.Nearest;
		public static final k.a_2 Linear = k.a_2.Linear;

		private TextureFilter() {
		}
	}

	public Texture(FileHandle file) {
		super(file);
	}

	public Texture(i pixmap) {
		super(pixmap);
	}
}
