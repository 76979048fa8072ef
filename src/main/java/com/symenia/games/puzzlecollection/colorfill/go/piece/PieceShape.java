/*
 * Builds the drawable form of one color-fill piece. The unscaled vertex outline goes to a j
 * polygon, and each triangle listed in indices becomes a pair of fill and outline sprites from the
 * two given textures, both given the piece color. The drawn, highlighted and complete flags and
 * the triangles array carry no logic here; other code sets and reads them.
 */
package com.symenia.games.puzzlecollection.colorfill.go.piece;

import aurelienribon.tweenengine.primitives.MutableFloat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.j;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;

public class PieceShape {
    private j polygon;
    private boolean drawn;
    private boolean highlighted;
    private boolean complete;
    private Vector2 origin;
    private Color color;
    private ShortArray indices;
    private Vector2 center;
    private Array<l> fillSprites;
    private Array<l> outlineSprites;
    /**
     * Null until setTriangles is called; the constructor never sets it.
     */
    private MutableFloat[] triangles;

    /**
     * indices must come in groups of three, each naming a vertex pair in vertices; a size not
     * divisible by three makes get(i+1) or get(i+2) fail past the end.
     */
    public PieceShape(float[] vertices, Vector2 origin, Vector2 center, Color color, q textureFill, q textureOutline, ShortArray indices) {
        polygon = new j(vertices);
        this.origin = origin;
        this.color = color;
        this.indices = indices;
        this.center = center;
        // Each per-triangle vertex array holds exactly three points, so this one index list serves
        // every triangle.
        short[] triangleIndices = new short[]{0, 1, 2};
        fillSprites = new Array<l>();
        outlineSprites = new Array<l>();
        for (int i = 0; i < this.indices.size; i += 3) {
            short i1 = this.indices.get(i);
            short i2 = this.indices.get(i+1);
            short i3 = this.indices.get(i+2);

            // Vertex n sits at vertices[n*2] and vertices[n*2+1], scaled by 64 for the sprites
            // only; index 2 with vertices[4]=0.5 and vertices[5]=1 gives the point (32, 64).
            float[] currentTriangle = new float[6];
            currentTriangle[0] = vertices[i1*2] * 64;
            currentTriangle[1] = vertices[i1*2+1] * 64;
            currentTriangle[2] = vertices[i2*2] * 64;
            currentTriangle[3] = vertices[i2*2+1] * 64;
            currentTriangle[4] = vertices[i3*2] * 64;
            currentTriangle[5] = vertices[i3*2+1] * 64;

            com.badlogic.gdx.graphics.g2d.j textureTriangleFill = new com.badlogic.gdx.graphics.g2d.j(textureFill, currentTriangle, triangleIndices);
            com.badlogic.gdx.graphics.g2d.j textureTriangleOutline = new com.badlogic.gdx.graphics.g2d.j(textureOutline, currentTriangle, triangleIndices);
            l spriteFill = new l(textureTriangleFill);
            l spriteOutline = new l(textureTriangleOutline);
            spriteFill.a(this.color);
            spriteOutline.a(this.color);
            // Fill and outline arrays are appended together, so position i in each is the same
            // triangle.
            fillSprites.add(spriteFill);
            outlineSprites.add(spriteOutline);
        }
    }

    public j getPolygon() {
        return polygon;
    }

    public Vector2 getOrigin() {
        return origin;
    }

    public Color getColor() {
        return color;
    }

    public ShortArray getIndices() {
        return indices;
    }

    public boolean isDrawn() {
        return drawn;
    }

    public void setDrawn(boolean drawn) {
        this.drawn = drawn;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public Vector2 getCenter() {
        return center;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public Array<l> getFillSprites() {
        return fillSprites;
    }

    public Array<l> getOutlineSprites() {
        return outlineSprites;
    }

    public MutableFloat[] getTriangles() {
        return triangles;
    }

    public void setTriangles(MutableFloat[] triangles) {
        this.triangles = triangles;
    }
}
