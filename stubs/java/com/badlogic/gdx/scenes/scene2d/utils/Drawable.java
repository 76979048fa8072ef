// Stand-in for libGDX's Drawable (com.badlogic.gdx.scenes.scene2d.utils.Drawable) under its real
// name. Every member is declared on the obfuscated twin f.a.c.g, which this extends; every
// drawable implements this interface, so it is also an f.a.c.g.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.f.a.c.g;

public interface Drawable extends g {
}
