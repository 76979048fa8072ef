// Stand-in for libGDX's Files (com.badlogic.gdx.Files): file handles (Gdx.files, Gdx.e, h.e).
// b(String) is internal(String) under its obfuscated name. AndroidFiles implements it.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	/** A file shipped with the app (Android: its assets). */
	FileHandle internal(String path);

	default FileHandle b(String path) {
		return internal(path);
	}
}
