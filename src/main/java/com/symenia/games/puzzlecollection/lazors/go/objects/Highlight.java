/*
 * Holds a visibility flag that is false at construction and a glow value built once from (0, 0,
 * 0.15f) and returned by reference.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

public class Highlight {
	private boolean visible;
	private com.badlogic.gdx.math.b glowColor;

	public Highlight() {
		glowColor = new com.badlogic.gdx.math.b(0, 0, 0.15f);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public com.badlogic.gdx.math.b getGlowColor() {
		return glowColor;
	}
}
