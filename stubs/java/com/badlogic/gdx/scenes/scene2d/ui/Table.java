// Stand-in for libGDX's Table (com.badlogic.gdx.scenes.scene2d.ui.Table) under its real name. All
// behaviour lives in the obfuscated twin f.a.b.n, which this extends, so a real Table is also an
// f.a.b.n.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.f.a.b.n;

public class Table extends n {
	public Table() {
	}
}
