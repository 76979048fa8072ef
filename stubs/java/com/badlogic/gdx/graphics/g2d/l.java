// Stand-in for libGDX's PolygonSprite under its obfuscated name l: the same type as the
// real-named PolygonSprite (see PolygonSprite.java, which holds every member).
package com.badlogic.gdx.graphics.g2d;

public class l extends PolygonSprite {
	public l(j region) {
		super(region);
	}
}
