// Stand-in for libGDX's Sprite (com.badlogic.gdx.graphics.g2d.Sprite), which the code only gets
// from TextureAtlas.createSprite (p.b) and uses as a TextureRegion.
package com.badlogic.gdx.graphics.g2d;

public class Sprite extends TextureRegion {
	public Sprite(q region) {
		// Copies only the region, while libGDX's Sprite also sets the size, a centred origin and a
		// white colour.
		super(region);
	}
}
