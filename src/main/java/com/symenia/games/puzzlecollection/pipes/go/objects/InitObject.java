/*
 * Source piece of the grid, shaped like EndObject, but it keeps the given color and snaps a copy,
 * tint, to a GameConfig swatch; GameScreen draws it with that tint.
 */
package com.symenia.games.puzzlecollection.pipes.go.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.symenia.games.puzzlecollection.config.GameConfig;

public class InitObject {
	private Rectangle bounds;
	private Color color;
	private Color tint;
	private int rotation;
	private int gridX;
	private int gridY;

	public InitObject(float x, float y, int gridX, int gridY, Color color,int rotation) {
		super();
		this.bounds = new Rectangle(x, y, 1, 1);
		this.color = color;
		// A copy, so the swatch mapping below changes tint only and the caller's color stays as
		// passed.
		this.tint = new Color(color);
		this.rotation = rotation;
		this.gridX=gridX;
		this.gridY=gridY;
		
		// Same rule as EndObject: strong means above 0.75 and pairs win over singles, so (0.2,
		// 0.9, 0.95) gives swatch306.
		float r = this.tint.r;
		float g = this.tint.g;
		float b = this.tint.b;
		if (r>0.75f && g>0.75f){
			this.tint.set(GameConfig.swatch304);
		}else if (r>0.75f && b>0.75){
			this.tint.set(GameConfig.swatch305);
		}else if (g>0.75f && b>0.75){
			this.tint.set(GameConfig.swatch306);
		}else if (r>0.75f){
			this.tint.set(GameConfig.swatch301);
		}else if (g>0.75f){
			this.tint.set(GameConfig.swatch302);
		}else if (b>0.75f){
			this.tint.set(GameConfig.swatch303);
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

	public int getGridX() {
		return gridX;
	}

	public int getGridY() {
		return gridY;
	}

	public Color getTint() {
		return tint;
	}



}
