// Stand-in for libGDX's FileHandleResolver (com.badlogic.gdx.assets.loaders.FileHandleResolver):
// turns an asset name into a FileHandle. Obfuscated name: a(String) resolve.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.files.FileHandle;

public interface FileHandleResolver {
	FileHandle resolve(String fileName);

	default FileHandle a(String fileName) {
		return resolve(fileName);
	}
}
