// Stand-in for libGDX's PolygonSpriteBatch (com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch)
// under its obfuscated name m: a batch that also draws textured polygons (PolygonSprite). It
// paints at once into Canvas (see BatchBase.java); a() begin, b() end, a(Matrix4) come from a_2.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;

public class m extends BatchBase {
	public m() {
	}

	/**
	 * Draws a polygon region: its vertices are in region pixels (y up), mapped to world space by
	 * regionToWorld; the texture follows the vertices as the region's texture coordinates do.
	 */
	void draw(j region, AffineTransform regionToWorld, Color tint) {
		q textureRegion = region.region;
		float[] v = region.vertices;
		short[] triangles = region.triangles;
		int height = textureRegion.regionHeight;
		Area area = new Area();
		for (int t = 0; t + 2 < triangles.length; t += 3) {
			Path2D.Float triangle = new Path2D.Float();
			for (int c = 0; c < 3; c++) {
				int index = triangles[t + c] * 2;
				float px = v[index], py = height - v[index + 1];
				if (c == 0) triangle.moveTo(px, py);
				else triangle.lineTo(px, py);
			}
			triangle.closePath();
			// Triangles are merged into one shape, so an overlap is painted once; libGDX draws
			// every triangle, so with a translucent tint an overlap blends twice.
			area.add(new Area(triangle));
		}
		// Region pixels (y down) to region vertex space (y up), then to the world.
		AffineTransform imageToWorld = new AffineTransform(regionToWorld);
		imageToWorld.translate(0, height);
		imageToWorld.scale(1, -1);
		paintShape(textureRegion.texture, textureRegion.regionX, textureRegion.regionY, textureRegion.regionWidth,
				height, area, imageToWorld, tint);
	}
}
