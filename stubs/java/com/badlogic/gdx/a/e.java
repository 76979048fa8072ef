// Stand-in for libGDX's AssetManager (com.badlogic.gdx.assets.AssetManager) under its
// obfuscated name a.e. Loads synchronously: load() queues, each update() loads ONE queued asset
// and returns true once the queue is empty. Types: Texture (k, a PNG read with ImageIO),
// TextureAtlas (p, libGDX's text atlas format, pages next to the .atlas file) and ParticleEffect
// (f, with ParticleEffectLoader's parameter naming its atlas, loaded through this manager first).
// Assets are reference counted; unload/dispose dispose them. getProgress counts the assets
// queued since the queue was last empty, as libGDX does.
// Obfuscated names: a() getFileHandleResolver, a(String) get, a(String, Class) get,
// a(String, Class, params) load, b(String, Class) load, b() update, d() getProgress, e() dispose.
package com.badlogic.gdx.a;

import com.badlogic.gdx.a.a.i;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class e implements Disposable {
	private static final class Queued {
		final String fileName;
		final Class<?> type;
		final AssetLoaderParameters<?> parameter;

		Queued(String fileName, Class<?> type, AssetLoaderParameters<?> parameter) {
			this.fileName = fileName;
			this.type = type;
			this.parameter = parameter;
		}
	}

	private static final class Loaded {
		final Object asset;
		final Class<?> type;
		int refCount = 1;

		Loaded(Object asset, Class<?> type) {
			this.asset = asset;
			this.type = type;
		}
	}

	private final FileHandleResolver resolver;
	private final Deque<Queued> queue = new ArrayDeque<>();
	private final Map<String, Loaded> assets = new HashMap<>();
	private int loaded, toLoad;

	public e() {
		this(new InternalFileHandleResolver());
	}

	public e(FileHandleResolver resolver) {
		this.resolver = resolver;
	}

	public FileHandleResolver getFileHandleResolver() {
		return resolver;
	}

	public synchronized <T> void load(String fileName, Class<T> type) {
		load(fileName, type, null);
	}

	public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
		if (loader(type) == null) throw new RuntimeException("No loader for type: " + type.getSimpleName());
		for (Queued queued : queue) {
			if (queued.fileName.equals(fileName) && queued.type != type) {
				throw new RuntimeException("Asset with name '" + fileName + "' already in preload queue, but has different type (expected: "
						+ type.getSimpleName() + ", found: " + queued.type.getSimpleName() + ")");
			}
		}
		Loaded existing = assets.get(fileName);
		if (existing != null && existing.type != type) {
			throw new RuntimeException("Asset with name '" + fileName + "' already loaded, but has different type (expected: "
					+ type.getSimpleName() + ", found: " + existing.type.getSimpleName() + ")");
		}
		if (queue.isEmpty()) {
			loaded = 0;
			toLoad = 0;
		}
		toLoad++;
		queue.add(new Queued(fileName, type, parameter));
	}

	/** Loads the next queued asset; true when nothing is left to load. */
	public synchronized boolean update() {
		// In libGDX, one asset may need several update calls, and part of the work runs on a
		// background executor. Here one call loads the whole asset on the calling thread.
		Queued next = queue.poll();
		if (next != null) {
			Loaded existing = assets.get(next.fileName);
			if (existing != null) {
				existing.refCount++;
			} else {
				try {
					assets.put(next.fileName, new Loaded(create(next), next.type));
				} catch (RuntimeException ex) {
					throw new RuntimeException("Couldn't load dependencies of asset: " + next.fileName, ex);
				}
			}
			loaded++;
		}
		return queue.isEmpty();
	}

	public synchronized void finishLoading() {
		while (!update()) {
		}
	}

	public synchronized float getProgress() {
		if (toLoad == 0) return 1;
		return Math.min(1, loaded / (float) toLoad);
	}

	public synchronized boolean isLoaded(String fileName) {
		return assets.containsKey(fileName);
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T get(String fileName) {
		Loaded entry = assets.get(fileName);
		if (entry == null) throw new RuntimeException("Asset not loaded: " + fileName);
		return (T) entry.asset;
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T get(String fileName, Class<T> type) {
		Loaded entry = assets.get(fileName);
		if (entry == null || entry.type != type) throw new RuntimeException("Asset not loaded: " + fileName);
		return (T) entry.asset;
	}

	/** Drops one reference; at none the asset is disposed and forgotten. */
	public synchronized void unload(String fileName) {
		for (java.util.Iterator<Queued> iterator = queue.iterator(); iterator.hasNext(); ) {
			if (iterator.next().fileName.equals(fileName)) {
				iterator.remove();
				toLoad--;
				return;
			}
		}
		Loaded entry = assets.get(fileName);
		if (entry == null) throw new RuntimeException("Asset not loaded: " + fileName);
		// libGDX unloads an asset's dependencies along with the asset. Here, unloading a particle
		// effect leaves the atlas that create() loaded or referenced for it, and that atlas keeps
		// the reference create() added.
		if (--entry.refCount <= 0) {
			assets.remove(fileName);
			if (entry.asset instanceof Disposable disposable) disposable.dispose();
		}
	}

	@Override
	public synchronized void dispose() {
		queue.clear();
		for (Loaded entry : assets.values()) {
			if (entry.asset instanceof Disposable disposable) disposable.dispose();
		}
		assets.clear();
		loaded = 0;
		toLoad = 0;
	}

	private static String loader(Class<?> type) {
		if (type == k.class || type == Texture.class) return "texture";
		if (type == p.class || type == TextureAtlas.class) return "atlas";
		if (type == f.class) return "particle";
		return null;
	}

	private Object create(Queued queued) {
		switch (loader(queued.type)) {
			case "texture":
				// The queued parameter is ignored here for textures and atlases. libGDX's loaders
				// read TextureParameter (format, mipmaps, filters) and TextureAtlasParameter
				// (flip).
				return new Texture(resolver.resolve(queued.fileName));
			case "atlas":
				return new TextureAtlas(resolver.resolve(queued.fileName));
			default: {
				f effect = new f();
				i.a_2 parameter = (i.a_2) queued.parameter;
				if (parameter != null && parameter.b != null) {
					Loaded atlas = assets.get(parameter.b);
					if (atlas == null) {
						atlas = new Loaded(new TextureAtlas(resolver.resolve(parameter.b)), p.class);
						assets.put(parameter.b, atlas);
					} else {
						atlas.refCount++;
					}
					effect.load(resolver.resolve(queued.fileName), (p) atlas.asset);
				} else {
					effect.loadEmitters(resolver.resolve(queued.fileName));
				}
				return effect;
			}
		}
	}

	public FileHandleResolver a() {
		return getFileHandleResolver();
	}

	public <T> T a(String fileName) {
		return get(fileName);
	}

	public <T> T a(String fileName, Class<T> type) {
		return get(fileName, type);
	}

	public <T> void a(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
		load(fileName, type, parameter);
	}

	public <T> void b(String fileName, Class<T> type) {
		load(fileName, type);
	}

	public boolean b() {
		return update();
	}

	public float d() {
		return getProgress();
	}

	public void e() {
		dispose();
	}
}
