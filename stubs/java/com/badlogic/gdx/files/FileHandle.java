// Stand-in for libGDX's FileHandle (com.badlogic.gdx.files.FileHandle): a path and the means to
// read the file behind it. This class reads a java.io.File; the backend's AndroidFileHandle reads
// the app's assets (Gdx.files.internal). Paths use '/'.
package com.badlogic.gdx.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class FileHandle {
	protected File file;

	protected FileHandle(File file) {
		this.file = file;
	}

	/** The path, with '/' as separator. */
	public String path() {
		return file.getPath().replace('\\', '/');
	}

	/** The last part of the path. */
	public String name() {
		return file.getName();
	}

	/** A stream on the file's content; the caller closes it. */
	public InputStream read() {
		try {
			return new FileInputStream(file);
		} catch (IOException ex) {
			// libGDX's FileHandle.read throws GdxRuntimeException here, not UncheckedIOException.
			throw new UncheckedIOException("Error reading file: " + this, ex);
		}
	}

	/** The whole content as text in the platform's charset (UTF-8 on Android). */
	public String readString() {
		try (InputStream in = read()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException ex) {
			throw new UncheckedIOException("Error reading file: " + this, ex);
		}
	}

	/** The file of that name inside this directory. */
	public FileHandle child(String name) {
		return new FileHandle(path().isEmpty() ? new File(name) : new File(file, name));
	}

	/** The file of that name in the same directory as this one. */
	public FileHandle sibling(String name) {
		// On an empty path this returns a handle named name, where libGDX's sibling throws.
		return parent().child(name);
	}

	/** The directory holding this file ("" for the top). */
	public FileHandle parent() {
		File parent = file.getParentFile();
		// An absolute file with no parent gets "" here; libGDX's parent gives "/".
		return new FileHandle(parent == null ? new File("") : parent);
	}

	@Override
	public String toString() {
		return path();
	}
}
