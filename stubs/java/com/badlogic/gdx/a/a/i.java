// Stand-in for libGDX's ParticleEffectLoader (com.badlogic.gdx.assets.loaders.ParticleEffectLoader)
// under its obfuscated name a.a.i. The AssetManager (a.e) loads particle effects itself; this
// class carries the parameter type. Nested a_2 = ParticleEffectParameter; field b = atlasFile,
// the atlas the effect's images come from (loaded first if not yet loaded).
package com.badlogic.gdx.a.a;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.g2d.f;

/**
 * libGDX's ParticleEffectParameter also has atlasPrefix and imagesDir, which are absent here.
 */
public class i {
	/** Stand-in for ParticleEffectLoader.ParticleEffectParameter. */
	public static class a_2 extends AssetLoaderParameters<f> {
		/** atlasFile. */
		public String b;
	}
}
