// Stand-in for libGDX's NinePatchDrawable
// (com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable): draws a nine-patch stretched to the
// rectangle; its border sizes are the patch's padding and its minimum size the patch's total size.
// tint(Color) gives a copy drawing the same patch in that colour.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.e;

public class NinePatchDrawable extends BaseDrawable {
	private e patch;
	private Color tint;

	public NinePatchDrawable() {
	}

	public NinePatchDrawable(e patch) {
		setPatch(patch);
	}

	public NinePatchDrawable(NinePatchDrawable drawable) {
		super(drawable);
		patch = drawable.patch;
		tint = drawable.tint == null ? null : new Color(drawable.tint);
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		if (tint == null) {
			patch.draw(batch, x, y, width, height);
			return;
		}
		Color patchColor = patch.getColor();
		float r = patchColor.r, g = patchColor.g, b = patchColor.b, a = patchColor.a;
		patchColor.set(tint);
		patch.draw(batch, x, y, width, height);
		patchColor.set(r, g, b, a);
	}

	/** Sets the patch; the border sizes become its padding and the minimum size its total size. */
	public void setPatch(e patch) {
		this.patch = patch;
		// A null patch throws here at getTotalWidth; libGDX's setPatch checks for null and then
		// leaves the sizes as they were.
		setMinWidth(patch.getTotalWidth());
		setMinHeight(patch.getTotalHeight());
		setTopHeight(patch.getPadTop());
		setRightWidth(patch.getPadRight());
		setBottomHeight(patch.getPadBottom());
		setLeftWidth(patch.getPadLeft());
	}

	public e getPatch() {
		return patch;
	}

	/** A copy that draws the patch in the colour. */
	public NinePatchDrawable tint(Color tint) {
		NinePatchDrawable drawable = new NinePatchDrawable(this);
		drawable.tint = new Color(tint);
		drawable.setName(getName() == null ? null : getName() + " (" + tint + ")");
		return drawable;
	}
}
