/*
 * Builds the drawable form of one puzzle piece from a flat vertex list and a triangle index list.
 * The constructor keeps the raw vertices in a polygon and makes one mesh per triangle from the
 * normal texture and one from the flipped texture, both given the piece colour. The flipped flag
 * chooses which of the two mesh lists GameScreen draws. Settled, marked and the boundary array are
 * state that other code sets after construction.
 */
package com.symenia.games.puzzlecollection.colorfill_blocks.go.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.j;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;
import aurelienribon.tweenengine.primitives.MutableFloat;

public class Piece
{
	private j polygon;
	private Vector2 origin;
	private Color color;
	private ShortArray triangles;
	private boolean flipped;
	private boolean settled;
	private boolean marked;
	private Vector2 center;
	private Array<l> normalMeshes;
	private Array<l> flippedMeshes;
	/**
	 * Flat x,y list of MutableFloat values that GameScreen draws as outlines and tweens one y
	 * value at a time; it stays null until setBoundary is called.
	 */
	private MutableFloat[] boundary;

	/**
	 * vertices holds x,y pairs and triangles holds indexes into those pairs, three per triangle,
	 * so triangles.size is expected to be a multiple of three.
	 */
	public Piece(float[] vertices, Vector2 origin, Vector2 center, Color color, q texture, q flippedTexture, ShortArray triangles)
	{
		this.polygon = new j(vertices);
		this.origin = origin;
		this.color = color;
		this.triangles = triangles;
		this.center = center;

		// create the polygon sprites
		short[] verticesOrder = new short[]
		{ 0, 1, 2 };
		float[] triangleVertices;
		com.badlogic.gdx.graphics.g2d.j polygonRegion;
		com.badlogic.gdx.graphics.g2d.j flippedPolygonRegion;
		l polygonSprite;
		l flippedPolygonSprite;
		normalMeshes = new Array<l>();
		flippedMeshes = new Array<l>();
		for (int i = 0; i < this.triangles.size; i += 3)
		{
			short v1 = this.triangles.get(i);
			short v2 = this.triangles.get(i + 1);
			short v3 = this.triangles.get(i + 2);
			// Index v reads vertices[v*2] and vertices[v*2+1] and scales them by 64, so an index
			// whose x is 0.5 gives 32, while the polygon built above keeps the unscaled values.
			triangleVertices = new float[]
			{ vertices[v1 * 2] * 64.0f, vertices[v1 * 2 + 1] * 64.0f, vertices[v2
					* 2] * 64.0f, vertices[v2 * 2 + 1] * 64.0f, vertices[v3 * 2] * 64.0f, vertices[v3 * 2 + 1] * 64.0f };

			polygonRegion = new com.badlogic.gdx.graphics.g2d.j(texture, triangleVertices, verticesOrder);
			flippedPolygonRegion = new com.badlogic.gdx.graphics.g2d.j(flippedTexture, triangleVertices, verticesOrder);
			polygonSprite = new l(polygonRegion);
			flippedPolygonSprite = new l(flippedPolygonRegion);
			polygonSprite.a(this.color);
			flippedPolygonSprite.a(this.color);
			normalMeshes.add(polygonSprite);
			flippedMeshes.add(flippedPolygonSprite);
		}
	}

	public j getPolygon()
	{
		return polygon;
	}

	public Vector2 getOrigin()
	{
		return origin;
	}
	
	public Color getColor()
	{
		return color;
	}
	
	public ShortArray getTriangles()
	{
		return triangles;
	}

	public boolean isFlipped()
	{
		return flipped;
	}

	public void setFlipped(boolean flipped)
	{
		this.flipped = flipped;
	}

	public boolean isSettled()
	{
		return settled;
	}

	public void setSettled(boolean settled)
	{
		this.settled = settled;
	}

	public Vector2 getCenter()
	{
		return center;
	}

	public boolean isMarked()
	{
		return marked;
	}

	public void setMarked(boolean marked)
	{
		this.marked = marked;
	}

	public Array<l> getNormalMeshes()
	{
		return normalMeshes;
	}

	public Array<l> getFlippedMeshes()
	{
		return flippedMeshes;
	}

	public MutableFloat[] getBoundary()
	{
		return boundary;
	}

	public void setBoundary(MutableFloat[] boundary)
	{
		this.boundary = boundary;
	}
}
