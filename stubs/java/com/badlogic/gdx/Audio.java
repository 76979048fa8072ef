// Stand-in for libGDX's Audio (com.badlogic.gdx.Audio): makes sounds (h.c). Sound is a device
// here: see backends/android/AndroidAudio. a(FileHandle) is newSound under its obfuscated name.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Audio {
	com.badlogic.gdx.b.b newSound(FileHandle file);

	default com.badlogic.gdx.b.b a(FileHandle file) {
		return newSound(file);
	}
}
