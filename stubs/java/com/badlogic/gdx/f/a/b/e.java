// Stand-in for libGDX's Image (com.badlogic.gdx.scenes.scene2d.ui.Image, obfuscated f.a.b.e): a
// widget that draws a drawable in the actor's colour. The drawable is stretched over the whole
// image (libGDX's default Scaling.stretch; an ImageButton's image keeps its aspect, Scaling.fit,
// centered). A nine-patch or texture region is shown through a NinePatchDrawable or
// TextureRegionDrawable. Scale applies around the origin. Its preferred size is the drawable's minimum size,
// and a new image takes that size.
// Obfuscated names: a(Drawable) setDrawable.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.g;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class e extends q {
	private g drawable;
	/** Scaling.fit instead of Scaling.stretch (used by ImageButton). */
	boolean fit;
	private float imageX, imageY, imageWidth, imageHeight;

	public e() {
		this((g) null);
	}

	public e(g drawable) {
		setDrawable(drawable);
		setSize(getPrefWidth(), getPrefHeight());
	}

	/** Shows the nine-patch through a NinePatchDrawable. */
	public e(com.badlogic.gdx.graphics.g2d.e patch) {
		this(new NinePatchDrawable(patch));
	}

	/** Shows the region through a TextureRegionDrawable. */
	public e(com.badlogic.gdx.graphics.g2d.q region) {
		this(new TextureRegionDrawable(region));
	}

	public void setDrawable(g drawable) {
		if (this.drawable == drawable) return;
		boolean sizeChanges = drawable == null || getPrefWidth() != drawable.getMinWidth()
				|| getPrefHeight() != drawable.getMinHeight();
		this.drawable = drawable;
		if (sizeChanges) invalidateHierarchy();
	}

	public void a(g drawable) {
		setDrawable(drawable);
	}

	public g getDrawable() {
		return drawable;
	}

	@Override
	public float getMinWidth() {
		return 0;
	}

	@Override
	public float getMinHeight() {
		return 0;
	}

	@Override
	public float getPrefWidth() {
		return drawable == null ? 0 : drawable.getMinWidth();
	}

	@Override
	public float getPrefHeight() {
		return drawable == null ? 0 : drawable.getMinHeight();
	}

	@Override
	public void layout() {
		if (drawable == null) return;
		float width = getWidth(), height = getHeight();
		imageWidth = width;
		imageHeight = height;
		if (fit) {
			float sourceWidth = drawable.getMinWidth(), sourceHeight = drawable.getMinHeight();
			if (sourceWidth > 0 && sourceHeight > 0) {
				float scale = Math.min(width / sourceWidth, height / sourceHeight);
				imageWidth = sourceWidth * scale;
				imageHeight = sourceHeight * scale;
			}
		}
		imageX = (width - imageWidth) / 2;
		imageY = (height - imageHeight) / 2;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		if (drawable == null) return;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float scaleX = getScaleX(), scaleY = getScaleY();
		float originX = getX() + getOriginX(), originY = getY() + getOriginY();
		// Rotation is ignored here and scale always applies around the origin. libGDX's Image
		// passes rotation and scale to a TransformDrawable, as NinePatchDrawable and
		// TextureRegionDrawable are, and otherwise only scales the size from the image's corner.
		float x = originX + (getX() + imageX - originX) * scaleX;
		float y = originY + (getY() + imageY - originY) * scaleY;
		drawable.draw(batch, x, y, imageWidth * scaleX, imageHeight * scaleY);
	}
}
