// Stand-in for libGDX's TextureRegionDrawable
// (com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable): draws a texture region stretched
// to the rectangle; its minimum size is the region's size. tint(Color) gives a copy drawn in that
// colour (libGDX returns a SpriteDrawable there; here the copy multiplies the batch colour by the
// tint while it draws, which paints the same).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.q;

public class TextureRegionDrawable extends BaseDrawable {
	private q region;
	private Color tint;

	public TextureRegionDrawable() {
	}

	public TextureRegionDrawable(q region) {
		setRegion(region);
	}

	public TextureRegionDrawable(TextureRegionDrawable drawable) {
		super(drawable);
		region = drawable.region;
		tint = drawable.tint == null ? null : new Color(drawable.tint);
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		if (tint == null) {
			batch.draw(region, x, y, width, height);
			return;
		}
		Color batchColor = batch.getColor();
		float r = batchColor.r, g = batchColor.g, b = batchColor.b, a = batchColor.a;
		batch.setColor(r * tint.r, g * tint.g, b * tint.b, a * tint.a);
		batch.draw(region, x, y, width, height);
		batch.setColor(r, g, b, a);
	}

	/** Sets the region; the minimum size becomes its size. */
	public void setRegion(q region) {
		this.region = region;
		// A null region throws here at getRegionWidth; libGDX's setRegion checks for null and then
		// leaves the minimum size as it was.
		setMinWidth(region.getRegionWidth());
		setMinHeight(region.getRegionHeight());
	}

	public q getRegion() {
		return region;
	}

	/** A copy drawn tinted with the colour (multiplied with the batch colour). */
	public Drawable tint(Color tint) {
		TextureRegionDrawable drawable = new TextureRegionDrawable(this);
		drawable.tint = this.tint == null ? new Color(tint) : new Color(this.tint).mul(tint);
		drawable.setName(getName() == null ? null : getName() + " (" + tint + ")");
		return drawable;
	}
}
