// Stand-in for libGDX's Drawable (com.badlogic.gdx.scenes.scene2d.utils.Drawable) under its
// obfuscated name g: something that draws itself in a rectangle, with border sizes (used as
// padding by widgets) and a minimum size. The real-named utils.Drawable extends this interface
// and every drawable implements utils.Drawable, so drawables pass under both names; methods that
// hand drawables out return utils.Drawable.
// Obfuscated names: a() getLeftWidth, b() getRightWidth, d(float) setBottomHeight,
// e() getMinWidth, f() getMinHeight.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface g {
	/** Draws the drawable filling the rectangle. */
	void draw(Batch batch, float x, float y, float width, float height);

	float getLeftWidth();

	void setLeftWidth(float leftWidth);

	float getRightWidth();

	void setRightWidth(float rightWidth);

	float getTopHeight();

	void setTopHeight(float topHeight);

	float getBottomHeight();

	void setBottomHeight(float bottomHeight);

	float getMinWidth();

	void setMinWidth(float minWidth);

	float getMinHeight();

	void setMinHeight(float minHeight);

	/** getLeftWidth() */
	default float a() {
		return getLeftWidth();
	}

	/** getRightWidth() */
	default float b() {
		return getRightWidth();
	}

	/** setBottomHeight(float) */
	default void d(float bottomHeight) {
		setBottomHeight(bottomHeight);
	}

	/** getMinWidth() */
	default float e() {
		return getMinWidth();
	}

	/** getMinHeight() */
	default float f() {
		return getMinHeight();
	}
}
