// Stand-in for libGDX's Table (com.badlogic.gdx.scenes.scene2d.ui.Table, obfuscated f.a.b.n): a
// group that lays its children out in rows and columns of cells. Each cell's min/pref/max size
// comes from its constraints or its actor; columns take the widest cell, rows the tallest; when
// the table is smaller than preferred, sizes shrink towards the minimum, and extra space goes to
// expanded columns/rows (else the content is centered). Within its cell an actor keeps its
// preferred size unless filling, and is aligned by the cell's alignment. The background
// drawable is drawn behind the cells and its borders pad them. The layout runs on validate(),
// which drawing calls.
// Obfuscated names: e(Actor) add, V() add(), X() row, Y() getCells, f(Actor) getCell,
// a(Drawable) setBackground, T() getBackground, a(Skin) setSkin, af() getSkin,
// W() clearChildren, f(boolean) setClip (the popups that call f(false) place widgets partly
// outside their padding with negative pads).
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.g;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class n extends r {
	private final Array<Cell> cells = new Array<>();
	private Cell rowDefaults = new Cell();
	private g background;
	private m skin;
	boolean clip;
	/**
	 * Fixed at center in this stub; libGDX's Table lets align() change the table's alignment.
	 */
	private final int align = Align.center;

	private boolean sizeInvalid = true;
	private float[] columnMinWidth = new float[0], columnPrefWidth = new float[0], expandWidth = new float[0];
	private float[] rowMinHeight = new float[0], rowPrefHeight = new float[0], expandHeight = new float[0];
	private int columns, rows;
	private float tableMinWidth, tableMinHeight, tablePrefWidth, tablePrefHeight;

	public n() {
		setTransform(false);
		setTouchable(Touchable.childrenOnly);
	}

	// ---- cells ----

	/** Adds a cell holding the actor at the end of the current row. */
	public Cell add(b_2 actor) {
		Cell cell = newCell();
		((c) cell).setActor(actor);
		return cell;
	}

	public Cell e(b_2 actor) {
		return add(actor);
	}

	/** Adds an empty cell at the end of the current row. */
	public Cell add() {
		return newCell();
	}

	public Cell V() {
		return add();
	}

	private Cell newCell() {
		Cell cell = new Cell();
		((c) cell).table = this;
		// A new cell gets only the current row's defaults here; libGDX's Table also applies the
		// table-wide defaults() and the column defaults, and merges only the row values that were
		// set.
		copyDefaults(rowDefaults, cell);
		cells.add(cell);
		invalidate();
		return cell;
	}

	private static void copyDefaults(c from, c to) {
		to.minWidth = from.minWidth;
		to.minHeight = from.minHeight;
		to.prefWidth = from.prefWidth;
		to.prefHeight = from.prefHeight;
		to.maxWidth = from.maxWidth;
		to.maxHeight = from.maxHeight;
		to.padTop = from.padTop;
		to.padLeft = from.padLeft;
		to.padBottom = from.padBottom;
		to.padRight = from.padRight;
		to.fillX = from.fillX;
		to.fillY = from.fillY;
		to.align = from.align;
		to.expandX = from.expandX;
		to.expandY = from.expandY;
		to.colspan = from.colspan;
	}

	/**
	 * Ends the current row; later cells go to a new one. Returns the defaults for the cells of the
	 * new row: what is set on it applies to each cell added to that row.
	 */
	public Cell row() {
		c last = cells.size > 0 ? cells.peek() : null;
		if (last != null && !last.endRow) {
			last.endRow = true;
			invalidate();
		}
		rowDefaults = new Cell();
		return rowDefaults;
	}

	public Cell X() {
		return row();
	}

	public Array<Cell> getCells() {
		return cells;
	}

	public Array<Cell> Y() {
		return getCells();
	}

	/** The cell holding the actor, or null. */
	public Cell getCell(b_2 actor) {
		for (Cell cell : cells) {
			if (((c) cell).actor == actor) return cell;
		}
		return null;
	}

	public Cell f(b_2 actor) {
		return getCell(actor);
	}

	/** Removes the actor; its cell stays, empty. */
	@Override
	public boolean removeActor(b_2 actor, boolean unfocus) {
		if (!super.removeActor(actor, unfocus)) return false;
		c cell = getCell(actor);
		if (cell != null) cell.actor = null;
		return true;
	}

	/** Removes all cells and their actors (W is the name the code uses and overrides). */
	@Override
	public void clearChildren() {
		W();
	}

	public void W() {
		for (int i = cells.size - 1; i >= 0; i--) {
			b_2 actor = ((c) cells.get(i)).actor;
			if (actor != null) actor.remove();
		}
		cells.clear();
		rowDefaults = new Cell();
		super.clearChildren();
		invalidate();
	}

	// ---- appearance ----

	/** The drawable drawn behind the cells; its border sizes pad the cells. */
	public void setBackground(g background) {
		if (this.background == background) return;
		float top = getPadTop(), left = getPadLeft(), bottom = getPadBottom(), right = getPadRight();
		this.background = background;
		if (top + bottom != getPadTop() + getPadBottom() || left + right != getPadLeft() + getPadRight()) {
			invalidateHierarchy();
		} else if (top != getPadTop() || left != getPadLeft() || bottom != getPadBottom() || right != getPadRight()) {
			invalidate();
		}
	}

	public void a(g background) {
		setBackground(background);
	}

	public g getBackground() {
		return background;
	}

	public g T() {
		return getBackground();
	}

	public void setSkin(m skin) {
		this.skin = skin;
	}

	public void a(m skin) {
		setSkin(skin);
	}

	public m getSkin() {
		return skin;
	}

	public m af() {
		return getSkin();
	}

	/** Whether drawing is clipped to the table's padded area (a Window's default). */
	public void setClip(boolean clip) {
		// libGDX's Table.setClip also turns transform on and invalidates; this stub only stores
		// the flag, so clipping can be active while transform stays off.
		this.clip = clip;
	}

	public void f(boolean clip) {
		setClip(clip);
	}

	/**
	 * The padding comes only from the background's borders in this stub; libGDX's Table has pad()
	 * settings, which default to those borders.
	 */
	float getPadTop() {
		return background == null ? 0 : background.getTopHeight();
	}

	float getPadLeft() {
		return background == null ? 0 : background.getLeftWidth();
	}

	float getPadBottom() {
		return background == null ? 0 : background.getBottomHeight();
	}

	float getPadRight() {
		return background == null ? 0 : background.getRightWidth();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		if (isTransform()) {
			applyTransform(batch, computeTransform());
			drawBackground(batch, parentAlpha, 0, 0);
			if (clip) {
				batch.flush();
				boolean clipped = clipBegin(getPadLeft(), getPadBottom(), getWidth() - getPadLeft() - getPadRight(),
						getHeight() - getPadBottom() - getPadTop());
				if (clipped) {
					drawChildren(batch, parentAlpha);
					batch.flush();
					clipEnd();
				}
			} else {
				drawChildren(batch, parentAlpha);
			}
			resetTransform(batch);
		} else {
			drawBackground(batch, parentAlpha, getX(), getY());
			// In libGDX's Table the untransformed path draws the children without any clipping;
			// this stub clips in both paths.
			if (clip) {
				batch.flush();
				boolean clipped = clipBegin(getX() + getPadLeft(), getY() + getPadBottom(),
						getWidth() - getPadLeft() - getPadRight(), getHeight() - getPadBottom() - getPadTop());
				if (clipped) {
					drawChildren(batch, parentAlpha);
					batch.flush();
					clipEnd();
				}
			} else {
				drawChildren(batch, parentAlpha);
			}
		}
	}

	/** Draws the background in the table's colour at (x, y) with the table's size. */
	protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
		if (background == null) return;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		background.draw(batch, x, y, getWidth(), getHeight());
	}

	@Override
	public b_2 hit(float x, float y, boolean touchable) {
		if (clip) {
			if (touchable && getTouchable() == Touchable.disabled) return null;
			if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
		}
		return super.hit(x, y, touchable);
	}

	// ---- layout ----

	@Override
	public void invalidate() {
		sizeInvalid = true;
		super.invalidate();
	}

	@Override
	public float getPrefWidth() {
		if (sizeInvalid) computeSize();
		float width = tablePrefWidth;
		return background != null ? Math.max(width, background.getMinWidth()) : width;
	}

	@Override
	public float getPrefHeight() {
		if (sizeInvalid) computeSize();
		float height = tablePrefHeight;
		return background != null ? Math.max(height, background.getMinHeight()) : height;
	}

	@Override
	public float getMinWidth() {
		if (sizeInvalid) computeSize();
		return tableMinWidth;
	}

	@Override
	public float getMinHeight() {
		if (sizeInvalid) computeSize();
		return tableMinHeight;
	}

	/** Numbers the cells' rows and columns and measures each column and row. */
	private void computeSize() {
		sizeInvalid = false;
		int row = 0, column = 0, maxColumns = 0;
		for (c cell : cells) {
			cell.row = row;
			cell.column = column;
			column += cell.colspan;
			maxColumns = Math.max(maxColumns, column);
			if (cell.endRow) {
				row++;
				column = 0;
			}
		}
		columns = maxColumns;
		rows = cells.size == 0 ? 0 : (((c) cells.peek()).endRow ? row : row + 1);
		columnMinWidth = new float[columns];
		columnPrefWidth = new float[columns];
		expandWidth = new float[columns];
		rowMinHeight = new float[rows];
		rowPrefHeight = new float[rows];
		expandHeight = new float[rows];

		// This measure includes no cell spacing and no uniform column or row sizes, both of which
		// libGDX's Table applies.
		for (c cell : cells) {
			float hpad = cell.padLeft + cell.padRight, vpad = cell.padTop + cell.padBottom;
			float minHeight = cell.minHeight(), prefHeight = clampMax(cell.prefHeight(), cell.maxHeight());
			rowMinHeight[cell.row] = Math.max(rowMinHeight[cell.row], minHeight + vpad);
			rowPrefHeight[cell.row] = Math.max(rowPrefHeight[cell.row], Math.max(prefHeight, minHeight) + vpad);
			if (cell.expandY > 0) expandHeight[cell.row] = Math.max(expandHeight[cell.row], cell.expandY);
			if (cell.colspan == 1) {
				float minWidth = cell.minWidth(), prefWidth = clampMax(cell.prefWidth(), cell.maxWidth());
				columnMinWidth[cell.column] = Math.max(columnMinWidth[cell.column], minWidth + hpad);
				columnPrefWidth[cell.column] = Math.max(columnPrefWidth[cell.column], Math.max(prefWidth, minWidth) + hpad);
				if (cell.expandX > 0) expandWidth[cell.column] = Math.max(expandWidth[cell.column], cell.expandX);
			}
		}
		// Cells spanning columns: their expand goes to the spanned columns if none of them expands,
		// and width they need beyond the spanned columns is shared out.
		for (c cell : cells) {
			if (cell.colspan == 1) continue;
			int end = Math.min(cell.column + cell.colspan, columns);
			if (cell.expandX > 0) {
				boolean any = false;
				for (int i = cell.column; i < end; i++) any |= expandWidth[i] > 0;
				if (!any) for (int i = cell.column; i < end; i++) expandWidth[i] = cell.expandX;
			}
			float hpad = cell.padLeft + cell.padRight;
			float minWidth = cell.minWidth() + hpad;
			float prefWidth = Math.max(clampMax(cell.prefWidth(), cell.maxWidth()), cell.minWidth()) + hpad;
			share(columnMinWidth, cell.column, end, minWidth);
			share(columnPrefWidth, cell.column, end, prefWidth);
		}

		float hpadding = getPadLeft() + getPadRight(), vpadding = getPadTop() + getPadBottom();
		tableMinWidth = hpadding;
		tablePrefWidth = hpadding;
		for (int i = 0; i < columns; i++) {
			tableMinWidth += columnMinWidth[i];
			tablePrefWidth += columnPrefWidth[i];
		}
		tableMinHeight = vpadding;
		tablePrefHeight = vpadding;
		for (int i = 0; i < rows; i++) {
			tableMinHeight += rowMinHeight[i];
			tablePrefHeight += rowPrefHeight[i];
		}
		tablePrefWidth = Math.max(tableMinWidth, tablePrefWidth);
		tablePrefHeight = Math.max(tableMinHeight, tablePrefHeight);
	}

	private static float clampMax(float value, float max) {
		return max > 0 ? Math.min(value, max) : value;
	}

	/** Widens the columns start..end-1 so that together they are at least total wide. */
	private void share(float[] widths, int start, int end, float total) {
		float current = 0, expandTotal = 0;
		for (int i = start; i < end; i++) {
			current += widths[i];
			expandTotal += expandWidth[i];
		}
		float extra = total - current;
		if (extra <= 0) return;
		for (int i = start; i < end; i++) {
			widths[i] += expandTotal > 0 ? extra * expandWidth[i] / expandTotal : extra / (end - start);
		}
	}

	/** Sizes the columns and rows to the table's size and places each cell's actor. */
	@Override
	public void layout() {
		if (sizeInvalid) computeSize();
		float layoutWidth = getWidth(), layoutHeight = getHeight();
		float padLeft = getPadLeft(), padTop = getPadTop();
		float hpadding = padLeft + getPadRight(), vpadding = padTop + getPadBottom();

		float[] columnWidth = fit(columnMinWidth, columnPrefWidth, expandWidth, layoutWidth - hpadding);
		float[] rowHeight = fit(rowMinHeight, rowPrefHeight, expandHeight, layoutHeight - vpadding);

		float tableWidth = hpadding, tableHeight = vpadding;
		for (float w : columnWidth) tableWidth += w;
		for (float h : rowHeight) tableHeight += h;
		float x = padLeft;
		if ((align & Align.right) != 0) x += layoutWidth - tableWidth;
		else if ((align & Align.left) == 0) x += (layoutWidth - tableWidth) / 2;
		float y = padTop; // measured down from the top
		if ((align & Align.bottom) != 0) y += layoutHeight - tableHeight;
		else if ((align & Align.top) == 0) y += (layoutHeight - tableHeight) / 2;

		float currentX = x, currentY = y;
		for (c cell : cells) {
			float spannedWidth = 0;
			int end = Math.min(cell.column + cell.colspan, columns);
			for (int i = cell.column; i < end; i++) spannedWidth += columnWidth[i];
			float rowHeightNow = rows > 0 ? rowHeight[cell.row] : 0;
			float cellWidth = spannedWidth - cell.padLeft - cell.padRight;
			float cellHeight = rowHeightNow - cell.padTop - cell.padBottom;

			float actorWidth = size(cell.fillX, cellWidth, cell.minWidth(), cell.prefWidth(), cell.maxWidth());
			float actorHeight = size(cell.fillY, cellHeight, cell.minHeight(), cell.prefHeight(), cell.maxHeight());

			float actorX = currentX + cell.padLeft;
			if ((cell.align & Align.right) != 0) actorX += cellWidth - actorWidth;
			else if ((cell.align & Align.left) == 0) actorX += (cellWidth - actorWidth) / 2;
			float actorTop = currentY + cell.padTop;
			if ((cell.align & Align.bottom) != 0) actorTop += cellHeight - actorHeight;
			else if ((cell.align & Align.top) == 0) actorTop += (cellHeight - actorHeight) / 2;
			float actorY = layoutHeight - actorTop - actorHeight;

			// Positions and sizes are rounded to whole units, as libGDX's tables do by default.
			actorWidth = Math.round(actorWidth);
			actorHeight = Math.round(actorHeight);
			actorX = Math.round(actorX);
			actorY = Math.round(actorY);
			cell.actorX = actorX;
			cell.actorY = actorY;
			cell.actorWidth = actorWidth;
			cell.actorHeight = actorHeight;
			if (cell.actor != null) cell.actor.setBounds(actorX, actorY, actorWidth, actorHeight);

			if (cell.endRow) {
				currentX = x;
				currentY += rowHeightNow;
			} else {
				currentX += spannedWidth;
			}
		}
		// libGDX's Table validates every child that is a Layout, including actors added without a
		// cell; this stub validates only the actors held by cells.
		for (c cell : cells) {
			if (cell.actor instanceof Layout layout) layout.validate();
		}
	}

	/**
	 * Sizes for the columns (or rows) in the available space: the preferred sizes, shrunk towards
	 * the minimums when they do not fit, with extra space shared by the expanded ones.
	 */
	private static float[] fit(float[] min, float[] pref, float[] expand, float available) {
		int count = min.length;
		float[] sizes = new float[count];
		float totalMin = 0, totalPref = 0, totalExpand = 0;
		for (int i = 0; i < count; i++) {
			totalMin += min[i];
			totalPref += pref[i];
			totalExpand += expand[i];
		}
		if (available >= totalPref) {
			System.arraycopy(pref, 0, sizes, 0, count);
			float extra = available - totalPref;
			if (extra > 0 && totalExpand > 0) {
				for (int i = 0; i < count; i++) sizes[i] += extra * expand[i] / totalExpand;
			}
		} else if (available <= totalMin || totalPref == totalMin) {
			System.arraycopy(min, 0, sizes, 0, count);
		} else {
			float ratio = (available - totalMin) / (totalPref - totalMin);
			for (int i = 0; i < count; i++) sizes[i] = min[i] + (pref[i] - min[i]) * ratio;
		}
		return sizes;
	}

	/** An actor's size in its cell: filled or preferred (no larger than the cell), within min/max. */
	private static float size(float fill, float cellSize, float min, float pref, float max) {
		float size = fill > 0 ? cellSize * fill : Math.min(pref, cellSize);
		size = Math.max(size, min);
		if (max > 0) size = Math.min(size, max);
		return size;
	}
}
