// Stand-in for libGDX's InternalFileHandleResolver
// (com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver): names are internal
// files (Gdx.files.internal), the AssetManager's default.
package com.badlogic.gdx.assets.loaders.resolvers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class InternalFileHandleResolver implements FileHandleResolver {
	@Override
	public FileHandle resolve(String fileName) {
		return Gdx.files.internal(fileName);
	}
}
