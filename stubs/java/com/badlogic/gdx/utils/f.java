// Stand-in for libGDX's FloatArray under its obfuscated name (com.badlogic.gdx.utils.f): the same
// type, all members inherited from FloatArray.
package com.badlogic.gdx.utils;

public class f extends FloatArray {
}
