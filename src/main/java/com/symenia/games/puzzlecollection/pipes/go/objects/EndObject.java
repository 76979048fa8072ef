/*
 * Fixed end piece of the grid: one-by-one bounds, grid coordinates, a rotation, and a color
 * snapped to a GameConfig swatch; GameScreen draws it with that color.
 */
package com.symenia.games.puzzlecollection.pipes.go.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.symenia.games.puzzlecollection.config.GameConfig;

public class EndObject {
	private Rectangle bounds;
	private Color color;
	private int rotation;
	private Color tint;
	private int gridX;
	private int gridY;
	
	public EndObject(float x, float y, int gridX, int gridY, Color color, int rotation) {
		super();
		this.bounds = new Rectangle(x, y, 1, 1);
		this.color = color;
		this.rotation = rotation;
		this.tint = new Color();
		this.gridX = gridX;
		this.gridY = gridY;
		
		// Channels above 0.75 count as strong, and pairs are tested before single channels: (0.9,
		// 0.8, 0.1) becomes swatch304, and a color with no strong channel stays as given. Because
		// set works on the caller's Color instance, that object is rewritten too.
		float r = this.color.r;
		float g = this.color.g;
		float b = this.color.b;
		if (r>0.75f && g>0.75f){
			this.color.set(GameConfig.swatch304);
		}else if (r>0.75f && b>0.75){
			this.color.set(GameConfig.swatch305);
		}else if (g>0.75f && b>0.75){
			this.color.set(GameConfig.swatch306);
		}else if (r>0.75f){
			this.color.set(GameConfig.swatch301);
		}else if (g>0.75f){
			this.color.set(GameConfig.swatch302);
		}else if (b>0.75f){
			this.color.set(GameConfig.swatch303);
		}
	}
	public Rectangle getBounds() {
		return bounds;
	}
	public Color getColor() {
		return color;
	}
	public int getRotation() {
		return rotation;
	}
	public Color getTint() {
		return tint;
	}
	public int getGridX() {
		return gridX;
	}
	public int getGridY() {
		return gridY;
	}
	
	
}
