// Stand-in for libGDX's WidgetGroup (com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup, obfuscated
// f.a.b.r): a group that lays out its children. Obfuscated names: N() getPrefWidth,
// O() getPrefHeight, i_() invalidate, d_() validate, ah() pack.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

public class r extends e implements Layout {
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

	/** Lays out when invalid; a layout that invalidates itself again is run up to five times. */
	public void validate() {
		for (int i = 0; i < 5 && needsLayout; i++) {
			needsLayout = false;
			layout();
		}
	}

	public void d_() {
		validate();
	}

	public boolean needsLayout() {
		return needsLayout;
	}

	public void invalidate() {
		needsLayout = true;
	}

	public void i_() {
		invalidate();
	}

	public void invalidateHierarchy() {
		invalidate();
		e parent = getParent();
		if (parent instanceof Layout) ((Layout) parent).invalidateHierarchy();
	}

	@Override
	protected void childrenChanged() {
		invalidateHierarchy();
	}

	@Override
	protected void sizeChanged() {
		invalidate();
	}

	/** Sizes to the preferred size and lays out; a second pass lets wrapped text settle. */
	public void pack() {
		setSize(getPrefWidth(), getPrefHeight());
		validate();
		if (needsLayout) {
			setSize(getPrefWidth(), getPrefHeight());
			validate();
		}
	}

	public void ah() {
		pack();
	}

	public void layout() {
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		super.draw(batch, parentAlpha);
	}
}
