// Stand-in for libGDX's Layout (com.badlogic.gdx.scenes.scene2d.utils.Layout; never named by the
// code): an actor that lays itself out (Widget f.a.b.q, WidgetGroup f.a.b.r), with its minimum,
// preferred and maximum size.
package com.badlogic.gdx.scenes.scene2d.utils;

/**
 * Unlike libGDX's Layout, this declares no setFillParent or setLayoutEnabled.
 */
public interface Layout {
	/** Sizes and places the children (or content). */
	void layout();

	/** Marks the layout out of date. */
	void invalidate();

	/** Invalidates this layout and every parent layout. */
	void invalidateHierarchy();

	/** Lays out if out of date. */
	void validate();

	/** Sizes the actor to its preferred size and lays it out. */
	void pack();

	float getMinWidth();

	float getMinHeight();

	float getPrefWidth();

	float getPrefHeight();

	/** 0 means no maximum. */
	float getMaxWidth();

	float getMaxHeight();
}
