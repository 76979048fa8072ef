// Stand-in for libGDX's ShaderProgram (com.badlogic.gdx.graphics.glutils.ShaderProgram) under
// its obfuscated name q. There is no GL: the program keeps its two sources and counts as compiled.
// Obfuscated names: e() dispose.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class q implements Disposable {
	private final String vertexShaderSource, fragmentShaderSource;

	public q(FileHandle vertexShader, FileHandle fragmentShader) {
		vertexShaderSource = vertexShader.readString();
		fragmentShaderSource = fragmentShader.readString();
	}

	public boolean isCompiled() {
		// Always true in this stub; libGDX reports false when compiling or linking fails.
		return true;
	}

	public String getVertexShaderSource() {
		return vertexShaderSource;
	}

	public String getFragmentShaderSource() {
		return fragmentShaderSource;
	}

	@Override
	public void dispose() {
	}

	public void e() {
		dispose();
	}
}
