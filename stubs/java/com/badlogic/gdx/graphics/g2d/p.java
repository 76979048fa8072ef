// Stand-in for libGDX's TextureAtlas (com.badlogic.gdx.graphics.g2d.TextureAtlas) under its
// obfuscated name p; the real-named TextureAtlas extends it. Reads libGDX's text atlas format:
// pages separated by blank lines, each page an image file name (loaded as a Texture from the
// atlas file's folder) with its size/format/filter/repeat lines, then regions: a name line
// followed by rotate, xy, size, split, pad, orig, offset, index lines (the newer bounds/offsets
// lines are read too).
// Obfuscated names: a(String) findRegion, b(String) createSprite, c(String) createPatch;
// nested a_2 = AtlasRegion (TextureAtlas.AtlasRegion extends it).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class p implements Disposable {
	/** Stand-in for TextureAtlas.AtlasRegion: a region of a page, with the atlas entry's data. */
	public static class a_2 extends TextureRegion {
		public int index = -1;
		public String name;
		public float offsetX, offsetY;
		public int packedWidth, packedHeight, originalWidth, originalHeight;
		public boolean rotate;
		/** left, right, top, bottom of a nine-patch, or null. */
		public int[] splits;
		/** left, right, top, bottom content padding of a nine-patch, or null. */
		public int[] pads;

		public a_2(k texture, int x, int y, int width, int height) {
			super(texture, x, y, width, height);
			originalWidth = width;
			originalHeight = height;
			packedWidth = width;
			packedHeight = height;
		}
	}

	private final List<k> textures = new ArrayList<>();
	private final Array<TextureAtlas.AtlasRegion> regions = new Array<>();

	public p(FileHandle packFile) {
		load(packFile, packFile.parent());
	}

	private void load(FileHandle packFile, FileHandle imagesDir) {
		List<String> lines = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read(), StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null; ) lines.add(line);
		} catch (IOException e) {
			throw new RuntimeException("Error reading pack file: " + packFile, e);
		}
		k page = null;
		TextureAtlas.AtlasRegion region = null;
		for (String raw : lines) {
			String line = raw.trim();
			if (line.isEmpty()) {
				page = null;
				region = null;
				continue;
			}
			int colon = line.indexOf(':');
			if (page == null) {
				page = new Texture(imagesDir.child(line));
				textures.add(page);
				continue;
			}
			if (colon < 0) {
				region = new TextureAtlas.AtlasRegion(page, 0, 0, 0, 0);
				region.name = line;
				regions.add(region);
				continue;
			}
			String key = line.substring(0, colon).trim();
			String[] values = line.substring(colon + 1).split(",");
			for (int index = 0; index < values.length; index++) values[index] = values[index].trim();
			if (region == null) {
				pageField(page, key, values);
			} else {
				regionField(region, key, values);
			}
		}
	}

	private static void pageField(k page, String key, String[] values) {
		if (key.equals("filter") && values.length == 2) {
			page.setFilter(filter(values[0]), filter(values[1]));
		} else if (key.equals("repeat")) {
			String repeat = values[0];
			page.setWrap(repeat.contains("x") ? k.b.Repeat : k.b.ClampToEdge, repeat.contains("y") ? k.b.Repeat : k.b.ClampToEdge);
		}
	}

	private static k.a_2 filter(String name) {
		// Any name but Nearest becomes Linear here, so mipmap filters lose their mipmaps, whereas
		// libGDX takes the named filter as written.
		return name.equals("Nearest") ? k.a_2.Nearest : k.a_2.Linear;
	}

	private static void regionField(TextureAtlas.AtlasRegion region, String key, String[] values) {
		switch (key) {
			case "rotate" -> {
				region.rotate = values[0].equals("true") || values[0].equals("90");
				applyBounds(region);
			}
			case "xy" -> {
				region.setRegion(region.getTexture(), Integer.parseInt(values[0]), Integer.parseInt(values[1]), region.packedWidth, region.packedHeight);
				applyBounds(region);
			}
			case "size" -> {
				region.packedWidth = Integer.parseInt(values[0]);
				region.packedHeight = Integer.parseInt(values[1]);
				region.originalWidth = region.packedWidth;
				region.originalHeight = region.packedHeight;
				applyBounds(region);
			}
			case "bounds" -> {
				region.setRegion(region.getTexture(), Integer.parseInt(values[0]), Integer.parseInt(values[1]), 0, 0);
				region.packedWidth = Integer.parseInt(values[2]);
				region.packedHeight = Integer.parseInt(values[3]);
				region.originalWidth = region.packedWidth;
				region.originalHeight = region.packedHeight;
				applyBounds(region);
			}
			case "split" -> region.splits = ints(values);
			case "pad" -> region.pads = ints(values);
			case "orig" -> {
				region.originalWidth = Integer.parseInt(values[0]);
				region.originalHeight = Integer.parseInt(values[1]);
			}
			case "offset" -> {
				region.offsetX = Integer.parseInt(values[0]);
				region.offsetY = Integer.parseInt(values[1]);
			}
			case "offsets" -> {
				region.offsetX = Integer.parseInt(values[0]);
				region.offsetY = Integer.parseInt(values[1]);
				region.originalWidth = Integer.parseInt(values[2]);
				region.originalHeight = Integer.parseInt(values[3]);
			}
			case "index" -> region.index = Integer.parseInt(values[0]);
			default -> {
			}
		}
	}

	/** The region's rectangle on the page: packed size, swapped when the entry is rotated. */
	private static void applyBounds(TextureAtlas.AtlasRegion region) {
		int width = region.rotate ? region.packedHeight : region.packedWidth;
		int height = region.rotate ? region.packedWidth : region.packedHeight;
		region.setRegion(region.getTexture(), region.getRegionX(), region.getRegionY(), width, height);
	}

	private static int[] ints(String[] values) {
		int[] out = new int[values.length];
		for (int index = 0; index < values.length; index++) out[index] = Integer.parseInt(values[index]);
		return out;
	}

	/** The first region with this name, or null. */
	public TextureAtlas.AtlasRegion findRegion(String name) {
		for (TextureAtlas.AtlasRegion region : regions) {
			if (region.name.equals(name)) return region;
		}
		return null;
	}

	/** A new Sprite of the first region with this name, or null. */
	public Sprite createSprite(String name) {
		TextureAtlas.AtlasRegion region = findRegion(name);
		// The result is always a plain Sprite of the packed rectangle, whereas libGDX turns a
		// rotated region's sprite back upright and gives a region with stripped whitespace an
		// AtlasSprite that keeps its offsets and original size.
		return region == null ? null : new Sprite(region);
	}

	/** A NinePatch of the region with this name, cut by its splits (and padded by its pads), or null. */
	public NinePatch createPatch(String name) {
		TextureAtlas.AtlasRegion region = findRegion(name);
		if (region == null) return null;
		int[] splits = region.splits;
		if (splits == null) throw new IllegalArgumentException("Region does not have ninepatch splits: " + name);
		NinePatch patch = new NinePatch(region, splits[0], splits[1], splits[2], splits[3]);
		if (region.pads != null) patch.setPadding(region.pads[0], region.pads[1], region.pads[2], region.pads[3]);
		return patch;
	}

	public Array<TextureAtlas.AtlasRegion> getRegions() {
		return regions;
	}

	@Override
	public void dispose() {
		for (k texture : textures) texture.dispose();
		textures.clear();
	}

	public TextureAtlas.AtlasRegion a(String name) {
		return findRegion(name);
	}

	public Sprite b(String name) {
		return createSprite(name);
	}

	public NinePatch c(String name) {
		return createPatch(name);
	}
}
