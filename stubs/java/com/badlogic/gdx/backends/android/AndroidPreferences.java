// Stand-in for libGDX's AndroidPreferences (com.badlogic.gdx.backends.android.AndroidPreferences):
// Preferences over SharedPreferences. As in libGDX, put* go to an editor that flush() commits;
// get* read the stored values (0, false or "" when a key is missing).
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;

import com.badlogic.gdx.Preferences;

/**
 * No remove, clear, putAll, or getFloat/getString with a default here, all of which libGDX's
 * Preferences offers.
 */
public class AndroidPreferences implements Preferences {
	private final SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public AndroidPreferences(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	private SharedPreferences.Editor edit() {
		if (editor == null) editor = prefs.edit();
		return editor;
	}

	@Override
	public Preferences putBoolean(String key, boolean val) {
		edit().putBoolean(key, val);
		return this;
	}

	@Override
	public Preferences putInteger(String key, int val) {
		edit().putInt(key, val);
		return this;
	}

	@Override
	public Preferences putLong(String key, long val) {
		edit().putLong(key, val);
		return this;
	}

	@Override
	public Preferences putFloat(String key, float val) {
		edit().putFloat(key, val);
		return this;
	}

	@Override
	public Preferences putString(String key, String val) {
		edit().putString(key, val);
		return this;
	}

	@Override
	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	@Override
	public int getInteger(String key) {
		return prefs.getInt(key, 0);
	}

	@Override
	public long getLong(String key) {
		return prefs.getLong(key, 0);
	}

	@Override
	public float getFloat(String key) {
		return prefs.getFloat(key, 0);
	}

	@Override
	public String getString(String key) {
		return prefs.getString(key, "");
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	@Override
	public int getInteger(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	@Override
	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	@Override
	public boolean contains(String key) {
		return prefs.contains(key);
	}

	@Override
	public void flush() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
}
