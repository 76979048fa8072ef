// Stand-in for libGDX's PolygonRegion (com.badlogic.gdx.graphics.g2d.PolygonRegion) under its
// obfuscated name j: a texture region with polygon vertices (x,y pairs in region pixels, y up)
// and the triangles (vertex indices) that fill it. The real-named PolygonRegion extends it.
package com.badlogic.gdx.graphics.g2d;

public class j {
	final q region;
	final float[] vertices;
	final short[] triangles;

	/**
	 * libGDX's constructor also computes texture coordinates; this one does not.
	 */
	public j(q region, float[] vertices, short[] triangles) {
		this.region = region;
		this.vertices = vertices;
		this.triangles = triangles;
	}
}
