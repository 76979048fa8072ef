// Stand-in for libGDX's TextButton (com.badlogic.gdx.scenes.scene2d.ui.TextButton, obfuscated
// f.a.b.o): a button holding one centered label in a cell that expands and fills. The label's
// colour follows the state: downFontColor while pressed, checkedFontColor while checked, else
// fontColor.
// Obfuscated names: R() getLabel, S() and ag() getLabelCell, a(String) setText.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.utils.Align;

public class o extends com.badlogic.gdx.f.a.b.a_2 {
	private final h label;
	private final Cell labelCell;
	private a_2 style;

	public o(String text, m skin, String styleName) {
		this(text, skin.get(styleName, a_2.class));
		setSkin(skin);
	}

	private o(String text, a_2 style) {
		super(style);
		label = new h(text, new h.a_2(style.s, style.t));
		label.setAlignment(Align.center);
		labelCell = add(label);
		labelCell.expand().fill();
		setSize(getPrefWidth(), getPrefHeight());
	}

	@Override
	public void setStyle(a_3 style) {
		if (!(style instanceof a_2 textStyle)) throw new IllegalArgumentException("style must be a TextButtonStyle.");
		super.setStyle(style);
		this.style = textStyle;
		if (label != null) {
			h.a_2 labelStyle = label.getStyle();
			labelStyle.a = textStyle.s;
			labelStyle.b = textStyle.t;
			label.setStyle(labelStyle);
		}
	}

	@Override
	public a_2 getStyle() {
		return style;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color fontColor;
		// libGDX's TextButton also uses overFontColor and disabledFontColor; this stub chooses
		// only between the down, checked and plain colours.
		if (isPressed() && !isDisabled() && style.u != null) fontColor = style.u;
		else if (isChecked() && !isDisabled() && style.w != null) fontColor = style.w;
		else fontColor = style.t;
		if (fontColor != null) label.getStyle().b = fontColor;
		super.draw(batch, parentAlpha);
	}

	public h getLabel() {
		return label;
	}

	public h R() {
		return getLabel();
	}

	public Cell getLabelCell() {
		return labelCell;
	}

	public Cell S() {
		return getLabelCell();
	}

	public Cell ag() {
		return getLabelCell();
	}

	public void setText(String text) {
		label.setText(text);
	}

	public void a(String text) {
		setText(text);
	}

	/**
	 * Stand-in for TextButton.TextButtonStyle (obfuscated f.a.b.o.a_2): the ButtonStyle fields plus
	 * s font, t fontColor, u downFontColor, w checkedFontColor (colours may be null).
	 */
	public static class a_2 extends com.badlogic.gdx.f.a.b.a_2.a_3 {
		public com.badlogic.gdx.graphics.g2d.b s;
		public Color t, u, w;

		public a_2() {
		}
	}
}
