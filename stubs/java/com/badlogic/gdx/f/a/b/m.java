// Stand-in for libGDX's Skin (com.badlogic.gdx.scenes.scene2d.ui.Skin, obfuscated f.a.b.m): named
// resources (styles, fonts, drawables, texture regions) kept per type. addRegions registers every
// region of an atlas; getDrawable turns a region into a drawable (a NinePatchDrawable when the
// region has nine-patch splits, else a TextureRegionDrawable) and keeps it; newDrawable gives a
// copy tinted with a colour. A lookup by type also finds a resource registered under a subclass
// of that type with that name (the code registers ImageTextButtonStyles and looks them up as
// TextButtonStyles).
// Obfuscated names: a(TextureAtlas) addRegions, a(String, Object, Class) add,
// a(String, Class) get, f(String) getDrawable, a(Drawable, Color) newDrawable, a(String) getFont.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.g;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class m {
	private final Map<Class<?>, Map<String, Object>> resources = new LinkedHashMap<>();

	public m() {
	}

	/** Registers each region of the atlas under its name as a TextureRegion. */
	public void addRegions(p atlas) {
		for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
			String name = region.name;
			if (region.index != -1) name += "_" + region.index;
			add(name, region, TextureRegion.class);
		}
	}

	public void a(p atlas) {
		addRegions(atlas);
	}

	public void add(String name, Object resource, Class<?> type) {
		if (name == null) throw new IllegalArgumentException("name cannot be null.");
		if (resource == null) throw new IllegalArgumentException("resource cannot be null.");
		resources.computeIfAbsent(key(type), k -> new HashMap<>()).put(name, resource);
	}

	public void a(String name, Object resource, Class<?> type) {
		add(name, resource, type);
	}

	/** The resource of that type (or a subclass of it) with that name; throws if there is none. */
	public <T> T get(String name, Class<T> type) {
		if (name == null) throw new IllegalArgumentException("name cannot be null.");
		if (type == null) throw new IllegalArgumentException("type cannot be null.");
		// Only Drawable lookups are routed specially here; libGDX's Skin.get also builds NinePatch
		// and Sprite values from regions.
		if (key(type) == Drawable.class) return type.cast(getDrawable(name));
		Object resource = optional(name, type);
		if (resource == null) {
			throw new IllegalArgumentException("No " + type.getName() + " registered with name: " + name);
		}
		return type.cast(resource);
	}

	public <T> T a(String name, Class<T> type) {
		return get(name, type);
	}

	private Object optional(String name, Class<?> type) {
		Map<String, Object> typed = resources.get(key(type));
		Object resource = typed == null ? null : typed.get(name);
		if (resource != null) return resource;
		// Unlike libGDX's Skin, which looks only in the map of the exact type asked for, this stub
		// also searches every other type's map for a subclass instance.
		for (Map<String, Object> other : resources.values()) {
			Object candidate = other.get(name);
			if (type.isInstance(candidate)) return candidate;
		}
		return null;
	}

	/** The two names of Drawable are one key. */
	private static Class<?> key(Class<?> type) {
		return type == g.class ? Drawable.class : type;
	}

	public b getFont(String name) {
		return get(name, b.class);
	}

	public b a(String name) {
		return getFont(name);
	}

	/**
	 * The drawable with that name: one registered as a drawable, or else one made (once) from the
	 * region with that name.
	 */
	public Drawable getDrawable(String name) {
		Object registered = optional(name, Drawable.class);
		if (registered != null) return (Drawable) registered;
		TextureRegion region = (TextureRegion) optional(name, TextureRegion.class);
		// libGDX's getDrawable also tries registered NinePatch and Sprite resources and wraps
		// rotated or stripped regions as sprites; this stub does neither.
		if (region == null) throw new IllegalArgumentException("No Drawable, NinePatch or TextureRegion registered with name: " + name);
		Drawable drawable;
		if (region instanceof TextureAtlas.AtlasRegion atlasRegion && atlasRegion.splits != null) {
			int[] splits = atlasRegion.splits;
			com.badlogic.gdx.graphics.g2d.NinePatch patch = new com.badlogic.gdx.graphics.g2d.NinePatch(region, splits[0], splits[1], splits[2], splits[3]);
			int[] pads = atlasRegion.pads;
			if (pads != null) patch.setPadding(pads[0], pads[1], pads[2], pads[3]);
			drawable = new NinePatchDrawable(patch);
		} else {
			drawable = new TextureRegionDrawable(region);
		}
		if (drawable instanceof BaseDrawable base) base.setName(name);
		add(name, drawable, Drawable.class);
		return drawable;
	}

	public Drawable f(String name) {
		return getDrawable(name);
	}

	/** A copy of the drawable tinted with the colour. */
	public Drawable newDrawable(g drawable, Color tint) {
		if (drawable instanceof TextureRegionDrawable region) return region.tint(tint);
		if (drawable instanceof NinePatchDrawable patch) return patch.tint(tint);
		// libGDX's newDrawable also copies a SpriteDrawable, a case this stub lacks.
		throw new IllegalArgumentException("Unable to copy, unknown drawable type: " + drawable.getClass());
	}

	public Drawable a(g drawable, Color tint) {
		return newDrawable(drawable, tint);
	}
}
