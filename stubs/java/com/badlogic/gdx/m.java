// Stand-in for libGDX's InputProcessor (com.badlogic.gdx.InputProcessor) under its obfuscated
// name com.badlogic.gdx.m. It extends InputProcessor (which declares every method under both
// spellings), so implementations of either name go wherever an InputProcessor is taken.
package com.badlogic.gdx;

public interface m extends InputProcessor {
}
