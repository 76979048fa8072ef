// Stand-in for libGDX's AndroidFileHandle (com.badlogic.gdx.backends.android.AndroidFileHandle):
// a FileHandle on the app's assets (an internal file), read through Android's AssetManager.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class AndroidFileHandle extends FileHandle {
	private final AssetManager assets;

	public AndroidFileHandle(AssetManager assets, String path) {
		super(new File(path.replace('\\', '/')));
		this.assets = assets;
	}

	@Override
	public InputStream read() {
		try {
			return assets.open(path());
		} catch (IOException ex) {
			// libGDX throws a GdxRuntimeException with this message, not an UncheckedIOException.
			throw new UncheckedIOException("Error reading file: " + this + " (Internal)", ex);
		}
	}

	@Override
	public FileHandle child(String name) {
		String path = path();
		return new AndroidFileHandle(assets, path.isEmpty() ? name : new File(file, name).getPath());
	}

	@Override
	public FileHandle parent() {
		File parent = file.getParentFile();
		return new AndroidFileHandle(assets, parent == null ? "" : parent.getPath());
	}
}
