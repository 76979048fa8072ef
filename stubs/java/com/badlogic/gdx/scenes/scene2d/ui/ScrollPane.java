// Stand-in for libGDX's ScrollPane (com.badlogic.gdx.scenes.scene2d.ui.ScrollPane) under its real
// name. All behaviour lives in the obfuscated twin f.a.b.k, which this extends, so a real
// ScrollPane is also an f.a.b.k.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.f.a.b.k;
import com.badlogic.gdx.f.a.b_2;

public class ScrollPane extends k {
	public ScrollPane(b_2 widget) {
		super(widget);
	}
}
