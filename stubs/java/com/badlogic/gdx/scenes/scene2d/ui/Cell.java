// Stand-in for libGDX's Cell (com.badlogic.gdx.scenes.scene2d.ui.Cell) under its real name. All
// members live in the obfuscated twin f.a.b.c; tables create cells of this class, so every cell
// is both a Cell and an f.a.b.c (the code iterates Table.getCells() under both names).
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.f.a.b.c;

public class Cell extends c {
	public Cell() {
	}
}
