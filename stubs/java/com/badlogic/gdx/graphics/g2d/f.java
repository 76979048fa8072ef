// Stand-in for libGDX's ParticleEffect (com.badlogic.gdx.graphics.g2d.ParticleEffect) under its
// obfuscated name f: the emitters (h) of a particle file, each drawn in the plainest form that
// shows (see h.java). An effect is complete when every emitter is, so a pool can free it.
// load(file, atlas) reads the emitters (blocks separated by blank lines) and takes each
// emitter's image from the atlas by the image file's name without its extension.
// Obfuscated names: a() isComplete, a(boolean) setEmittersCleanUpBlendFunction, a(float) update,
// a(x, y) setPosition, a(batch) draw, b() getEmitters, b(float) scaleEffect.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class f implements Disposable {
	private final Array<h> emitters = new Array<>();
	private float sizeScale = 1;
	private boolean cleanUpBlendFunction = true;

	public f() {
	}

	public f(f effect) {
		for (h emitter : effect.emitters) emitters.add(new h(emitter));
		sizeScale = effect.sizeScale;
	}

	public void load(FileHandle effectFile, p atlas) {
		loadEmitters(effectFile);
		loadEmitterImages(atlas);
	}

	public void loadEmitters(FileHandle effectFile) {
		emitters.clear();
		List<String> block = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(effectFile.read(), StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null; ) {
				if (line.trim().isEmpty()) {
					if (!block.isEmpty()) emitters.add(h.read(block));
					block = new ArrayList<>();
				} else {
					block.add(line);
				}
			}
			if (!block.isEmpty()) emitters.add(h.read(block));
		} catch (IOException e) {
			throw new RuntimeException("Error loading effect: " + effectFile, e);
		}
	}

	public void loadEmitterImages(p atlas) {
		for (h emitter : emitters) {
			if (emitter.imagePaths.isEmpty()) continue;
			// Only the first image path is used, so each emitter draws one image, whereas libGDX
			// loads a sprite for every path and can choose among them per particle.
			String imageName = emitter.imagePaths.get(0).replace('\\', '/');
			imageName = imageName.substring(imageName.lastIndexOf('/') + 1);
			int dot = imageName.lastIndexOf('.');
			if (dot != -1) imageName = imageName.substring(0, dot);
			Sprite sprite = atlas.createSprite(imageName);
			if (sprite == null) throw new IllegalArgumentException("SpriteSheet missing image: " + imageName);
			emitter.setSprite(sprite);
		}
	}

	public void start() {
		for (h emitter : emitters) emitter.start();
	}

	/** Restarts every emitter and undoes scaleEffect, as libGDX's reset() does. */
	public void reset() {
		for (h emitter : emitters) emitter.reset();
		if (sizeScale != 1) {
			scaleEffect(1 / sizeScale);
			sizeScale = 1;
		}
	}

	public void update(float delta) {
		for (h emitter : emitters) emitter.update(delta);
	}

	public void draw(a_2 batch) {
		for (h emitter : emitters) emitter.draw(batch);
	}

	public void allowCompletion() {
		for (h emitter : emitters) emitter.allowCompletion();
	}

	public boolean isComplete() {
		for (h emitter : emitters) {
			if (!emitter.isComplete()) return false;
		}
		return true;
	}

	public void setPosition(float x, float y) {
		for (h emitter : emitters) emitter.setPosition(x, y);
	}

	public Array<h> getEmitters() {
		return emitters;
	}

	public void scaleEffect(float scaleFactor) {
		sizeScale *= scaleFactor;
		for (h emitter : emitters) emitter.scaleSize(scaleFactor);
	}

	/** Kept for the GL blend state the real effect restores after drawing; nothing to restore here. */
	public void setEmittersCleanUpBlendFunction(boolean cleanUpBlendFunction) {
		this.cleanUpBlendFunction = cleanUpBlendFunction;
	}

	@Override
	public void dispose() {
	}

	public boolean a() {
		return isComplete();
	}

	public void a(boolean cleanUpBlendFunction) {
		setEmittersCleanUpBlendFunction(cleanUpBlendFunction);
	}

	public void a(float delta) {
		update(delta);
	}

	public void a(float x, float y) {
		setPosition(x, y);
	}

	public void a(a_2 batch) {
		draw(batch);
	}

	public Array<h> b() {
		return getEmitters();
	}

	public void b(float scaleFactor) {
		scaleEffect(scaleFactor);
	}
}
