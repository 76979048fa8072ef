// Stand-in for libGDX's Widget (com.badlogic.gdx.scenes.scene2d.ui.Widget, obfuscated f.a.b.q):
// an actor that takes part in layout. It lays itself out on validate() (called before it draws),
// and a change of size or content invalidates it (and, for content, its parent layouts too).
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

public class q extends Actor implements Layout {
	private boolean needsLayout = true;

	public float getMinWidth() {
		return getPrefWidth();
	}

	public float getMinHeight() {
		return getPrefHeight();
	}

	public float getPrefWidth() {
		return 0;
	}

	public float getPrefHeight() {
		return 0;
	}

	public float getMaxWidth() {
		return 0;
	}

	public float getMaxHeight() {
		return 0;
	}

	public float N() {
		return getPrefWidth();
	}

	public float O() {
		return getPrefHeight();
	}

	/**
	 * Unlike libGDX's Widget, this stub has no fillParent sizing to the parent and no way to turn
	 * layout off.
	 */
	public void validate() {
		if (!needsLayout) return;
		needsLayout = false;
		layout();
	}

	public boolean needsLayout() {
		return needsLayout;
	}

	public void invalidate() {
		needsLayout = true;
	}

	public void invalidateHierarchy() {
		invalidate();
		e parent = getParent();
		if (parent instanceof Layout) ((Layout) parent).invalidateHierarchy();
	}

	@Override
	protected void sizeChanged() {
		invalidate();
	}

	public void pack() {
		setSize(getPrefWidth(), getPrefHeight());
		validate();
	}

	public void layout() {
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
	}
}
