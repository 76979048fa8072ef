/*
 * Plain data object for one piece; the board reads and flips its flags and moves its polygon,
 * while the piece itself has no behaviour.
 */
package com.symenia.games.puzzlecollection.blocks.go.a;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;

/**
 * One blocks piece: its outline polygon (local vertices, positioned by the board), its tray
 * position, its solution offset from the board, its one-based colour, its triangles and its drawn
 * cells. locked means it lies on the board, snapped that it rests in its tray slot. The board sets
 * the hinted flag through setMoving(true) and reads it through getIndex().
 */
public class PolygonPiece {
    private Polygon polygon;
    private Vector2 trayPosition;
    private Vector2 origin;
    private int colour;
    private ShortArray triangles;
    private boolean locked;
    private boolean snapped;
    /**
     * Separate from locked and snapped; only setMoving changes it.
     */
    private boolean hinted;
    private Array<PieceState> holes;

    public PolygonPiece(float[] vertices, Vector2 trayPosition, Vector2 origin, int colour, ShortArray triangles) {
        // The polygon is built from the local vertices given here.
        this.polygon = new Polygon(vertices);
        // Both vectors are stored as given, so changes the caller makes to them later show through
        // the piece.
        this.trayPosition = trayPosition;
        this.origin = origin;
        this.colour = colour;
        this.triangles = triangles;
        // Starts empty; setHoles replaces the whole array, not its content.
        this.holes = new Array<PieceState>();
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public Vector2 getTrayPosition() {
        return trayPosition;
    }

    public Vector2 getOrigin() {
        return origin;
    }

    public ShortArray getTriangles() {
        return triangles;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSnapped() {
        return snapped;
    }

    public void setSnapped(boolean snapped) {
        this.snapped = snapped;
    }

    /** The hinted flag: true once a hint has fixed the piece on the board. */
    public boolean getIndex() {
        return hinted;
    }

    /** Sets the hinted flag. */
    public void setMoving(boolean hinted) {
        this.hinted = hinted;
    }

    /** The one-based colour, as an index into GameConfig.palette3 plus one. */
    public int getIndex2() {
        return colour;
    }

    /** The one-based colour, as the suffix of the atlas region "blocks1_". */
    public int getTextureIndex() {
        // Returns the same field as getIndex2, so the palette colour and the texture region always
        // agree.
        return colour;
    }

    public Array<PieceState> getHoles() {
        return holes;
    }

    public void setHoles(Array<PieceState> holes) {
        this.holes = holes;
    }
}
