// Stand-in for libGDX's AssetLoaderParameters (com.badlogic.gdx.assets.AssetLoaderParameters):
// the base of the per-type loading parameters passed to AssetManager.load.
package com.badlogic.gdx.assets;

/**
 * Empty here; libGDX's class holds a loadedCallback field.
 */
public class AssetLoaderParameters<T> {
}
