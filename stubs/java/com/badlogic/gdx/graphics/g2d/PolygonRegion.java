// Stand-in for libGDX's PolygonRegion (com.badlogic.gdx.graphics.g2d.PolygonRegion) under its
// real name: the same type as j (see j.java).
package com.badlogic.gdx.graphics.g2d;

public class PolygonRegion extends j {
	public PolygonRegion(q region, float[] vertices, short[] triangles) {
		super(region, vertices, triangles);
	}
}
