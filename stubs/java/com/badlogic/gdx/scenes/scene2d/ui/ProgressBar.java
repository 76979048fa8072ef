// Stand-in for libGDX's ProgressBar (com.badlogic.gdx.scenes.scene2d.ui.ProgressBar) under its
// real name. All behaviour lives in the obfuscated twin f.a.b.j, which this extends; its
// ProgressBarStyle likewise extends f.a.b.j.a_2 (fields e knobBefore, f knobAfter).
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.f.a.b.j;

public class ProgressBar extends j {
	public ProgressBar(float min, float max, float stepSize, boolean vertical, j.a_2 style) {
		super(min, max, stepSize, vertical, style);
	}

	/** Stand-in for ProgressBar.ProgressBarStyle: the fields are f.a.b.j.a_2's. */
	public static class ProgressBarStyle extends j.a_2 {
		public ProgressBarStyle() {
		}
	}
}
