// Stand-in for libGDX's ShapeRenderer (com.badlogic.gdx.graphics.glutils.ShapeRenderer) under
// its real name: the same type as r (see r.java, which holds every member). ShapeType names the
// same constant as r.a_2.
package com.badlogic.gdx.graphics.glutils;

public class ShapeRenderer extends r {
	/** The real name of r.a_2: the same constant. */
	public static final class ShapeType {
		/**
		 * Only Filled exists here; libGDX's ShapeType also has Point and Line.
		 */
		public static final r.a_2 Filled = r.a_2.Filled;

		private ShapeType() {
		}
	}

	public ShapeRenderer() {
	}
}
