// Stand-in for libGDX's AndroidAudio (com.badlogic.gdx.backends.android.AndroidAudio). Sound is a
// device here: it plays nothing and reads no file (see AndroidSound).
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.files.FileHandle;

public class AndroidAudio implements Audio {
	@Override
	public com.badlogic.gdx.b.b newSound(FileHandle file) {
		// The file is ignored; libGDX throws GdxRuntimeException when it cannot load it.
		return new AndroidSound();
	}
}
