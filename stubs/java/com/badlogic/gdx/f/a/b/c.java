// Stand-in for libGDX's Cell (com.badlogic.gdx.scenes.scene2d.ui.Cell, obfuscated f.a.b.c): one
// cell of a Table, holding an actor and the constraints the table lays it out by (size, padding,
// expand, fill, alignment, colspan). Tables create real-named ui.Cell objects, which extend this
// class, so a cell is an instance of both names. The setters return the cell for chaining; as in
// libGDX they do not invalidate the table (the change shows at its next layout).
// Obfuscated names: a(int) colspan, a(float) width, a(float, float) size, b(float) height,
// e(float) pad, f(float) padTop, g(float) padLeft, h(float) padBottom, i(float) padRight,
// c() fill, d() fillX, e() center, f() bottom, g() right, h() expand, i() expandX, j() expandY,
// k() getPadLeft, l() getPadRight.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.Align;

public class c {
	b_2 actor;
	n table;
	// Fixed sizes; null means "the actor's own".
	Float minWidth, minHeight, prefWidth, prefHeight, maxWidth, maxHeight;
	float padTop, padLeft, padBottom, padRight;
	float fillX, fillY;
	int align = Align.center;
	int expandX, expandY;
	int colspan = 1;
	boolean endRow;
	// Set by the table's layout.
	int column, row;
	float actorX, actorY, actorWidth, actorHeight;

	protected c() {
	}

	public b_2 getActor() {
		return actor;
	}

	/**
	 * This is package-private and returns nothing here, while libGDX's Cell.setActor is public and
	 * returns the cell for chaining.
	 */
	void setActor(b_2 actor) {
		if (this.actor == actor) return;
		if (this.actor != null && this.actor.getParent() == table) this.actor.remove();
		this.actor = actor;
		if (actor != null) table.addActor(actor);
	}


	/** Sets min, pref and max width and height to these values. */
	public c size(float width, float height) {
		minWidth = prefWidth = maxWidth = width;
		minHeight = prefHeight = maxHeight = height;
		return this;
	}

	public c a(float width, float height) {
		return size(width, height);
	}

	/** Sets min, pref and max width to the value. */
	public c width(float width) {
		minWidth = prefWidth = maxWidth = width;
		return this;
	}

	public c a(float width) {
		return width(width);
	}

	/** Sets min, pref and max height to the value. */
	public c height(float height) {
		minHeight = prefHeight = maxHeight = height;
		return this;
	}

	public c b(float height) {
		return height(height);
	}

	public c pad(float pad) {
		padTop = padLeft = padBottom = padRight = pad;
		return this;
	}

	public c e(float pad) {
		return pad(pad);
	}

	public c padTop(float padTop) {
		this.padTop = padTop;
		return this;
	}

	public c f(float padTop) {
		return padTop(padTop);
	}

	public c padLeft(float padLeft) {
		this.padLeft = padLeft;
		return this;
	}

	public c g(float padLeft) {
		return padLeft(padLeft);
	}

	public c padBottom(float padBottom) {
		this.padBottom = padBottom;
		return this;
	}

	public c h(float padBottom) {
		return padBottom(padBottom);
	}

	public c padRight(float padRight) {
		this.padRight = padRight;
		return this;
	}

	public c i(float padRight) {
		return padRight(padRight);
	}

	public float getPadLeft() {
		return padLeft;
	}

	public float k() {
		return getPadLeft();
	}

	public float getPadRight() {
		return padRight;
	}

	public float l() {
		return getPadRight();
	}

	/** The actor fills the cell's width and height. */
	public c fill() {
		fillX = 1;
		fillY = 1;
		return this;
	}

	public c c() {
		return fill();
	}

	public c fillX() {
		fillX = 1;
		return this;
	}

	public c d() {
		return fillX();
	}

	/** Centers the actor in the cell. */
	public c center() {
		align = Align.center;
		return this;
	}

	public c e() {
		return center();
	}

	/** Puts the actor at the bottom of the cell (keeping its horizontal alignment). */
	public c bottom() {
		align = (align | Align.bottom) & ~Align.top;
		return this;
	}

	public c f() {
		return bottom();
	}

	/** Puts the actor at the right of the cell (keeping its vertical alignment). */
	public c right() {
		align = (align | Align.right) & ~Align.left;
		return this;
	}

	public c g() {
		return right();
	}

	/** The cell's row and column take the extra space of the table. */
	public c expand() {
		expandX = 1;
		expandY = 1;
		return this;
	}

	public c h() {
		return expand();
	}

	public c expandX() {
		expandX = 1;
		return this;
	}

	public c i() {
		return expandX();
	}

	public c expandY() {
		expandY = 1;
		return this;
	}

	public c j() {
		return expandY();
	}

	/** The cell spans this many columns. */
	public c colspan(int colspan) {
		this.colspan = colspan;
		return this;
	}

	public c a(int colspan) {
		return colspan(colspan);
	}

	// ---- sizes the table lays out by ----

	float minWidth() {
		if (minWidth != null) return minWidth;
		if (actor instanceof Layout layout) return layout.getMinWidth();
		return actor == null ? 0 : actor.getWidth();
	}

	float minHeight() {
		if (minHeight != null) return minHeight;
		if (actor instanceof Layout layout) return layout.getMinHeight();
		return actor == null ? 0 : actor.getHeight();
	}

	float prefWidth() {
		float width;
		if (prefWidth != null) width = prefWidth;
		else if (actor instanceof Layout layout) width = layout.getPrefWidth();
		else width = actor == null ? 0 : actor.getWidth();
		return Math.max(width, minWidth());
	}

	float prefHeight() {
		float height;
		if (prefHeight != null) height = prefHeight;
		else if (actor instanceof Layout layout) height = layout.getPrefHeight();
		else height = actor == null ? 0 : actor.getHeight();
		return Math.max(height, minHeight());
	}

	/** 0 means no maximum. */
	float maxWidth() {
		if (maxWidth != null) return maxWidth;
		if (actor instanceof Layout layout) return layout.getMaxWidth();
		// An actor that is not a Layout gives 0 (no maximum) in this stub, unlike libGDX's
		// Value.maxWidth, which gives that actor's width.
		return 0;
	}

	float maxHeight() {
		if (maxHeight != null) return maxHeight;
		if (actor instanceof Layout layout) return layout.getMaxHeight();
		// An actor that is not a Layout gives 0 here, unlike libGDX's Value.maxHeight, which gives
		// that actor's height.
		return 0;
	}
}
