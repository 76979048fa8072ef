// Stand-in for libGDX's Preferences (com.badlogic.gdx.Preferences): a named key-value store
// (Gdx.app.getPreferences). As in libGDX, put* changes are written by flush(); get* read what
// was stored. AndroidPreferences implements it over SharedPreferences.
package com.badlogic.gdx;

public interface Preferences {
	Preferences putBoolean(String key, boolean val);

	Preferences putInteger(String key, int val);

	Preferences putLong(String key, long val);

	Preferences putFloat(String key, float val);

	Preferences putString(String key, String val);

	boolean getBoolean(String key);

	int getInteger(String key);

	long getLong(String key);

	float getFloat(String key);

	/**
	 * Unlike libGDX, this interface has no getFloat or getString that takes a default value.
	 */
	String getString(String key);

	boolean getBoolean(String key, boolean defValue);

	int getInteger(String key, int defValue);

	long getLong(String key, long defValue);

	boolean contains(String key);

	void flush();
}
