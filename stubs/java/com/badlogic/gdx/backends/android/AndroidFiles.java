// Stand-in for libGDX's AndroidFiles (com.badlogic.gdx.backends.android.AndroidFiles): internal
// files are the app's assets, read through Android's AssetManager.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

/**
 * Only internal() here; libGDX's Files also has classpath, external, absolute and local.
 */
public class AndroidFiles implements Files {
	private final AssetManager assets;

	public AndroidFiles(AssetManager assets) {
		this.assets = assets;
	}

	@Override
	public FileHandle internal(String path) {
		return new AndroidFileHandle(assets, path);
	}
}
