package com.symenia.games.puzzlecollection.blocks_hexa.go.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * Un sprite con su región, sus límites y su rotación
 */
public class PieceSprite {

    /**
     * La región a dibujar
     */
    private TextureRegion region;

    /**
     * Los límites del sprite
     */
    private Rectangle bounds;

    /**
     * Rotación de la región
     */
    private float rotation;

    /**
     * Bounds start at the origin with a fixed default size. getBounds returns this same rectangle,
     * so a caller that changes it changes the sprite.
     */
    public PieceSprite(){
        bounds = new Rectangle(0, 0, 0.77143615F, 0.16297947F);
    }

    public TextureRegion getRegion () {
        return region;
    }

    public void setRegion (TextureRegion region) {
        this.region = region;
    }

    public Rectangle getBounds () {
        return bounds;
    }

    public float getRotation () {
        return rotation;
    }

    public void setRotation (float rotation) {
        this.rotation = rotation;
    }

}
