package com.symenia.games.puzzlecollection.blocks_hexa.go.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.blocks_hexa.grid.HexaGridType;

/**
 * A piece is a set of hex cells, stored as rectangles relative to its minimum grid cell. Drawing
 * multiplies them by scale and adds position.
 */
public class Piece {

    /**
     * El índice dentro del array de regiones
     */
    int index;

    /**
     * Posición actual
     */
    Vector2 position;

    /**
     * El offset de la pieza
     */
    Vector2 offset;

    /**
     * La celda mínima (x, y) de la estructura de la pieza
     */
    Vector2 gridOrigin;

    /**
     * El tamaño
     */
    Vector2 size;

    /**
     * La escala de las celdas que la conforman
     */
    float scale;

    /**
     * Un array con la información de cada cuadrícula que forma parte de la pieza
     */
    Array<Rectangle> cells;

    /**
     * Determina si se dibuja la pista sobre la pieza
     */
    boolean hinted;

    /**
     * Determina si la pieza proyecta una sombra
     */
    boolean shadowed;

    /**
     * La posición de la primera celda de la pieza
     */
    Vector2 anchor;

    public int getIndex () {
        return index;
    }

    public Vector2 getPosition () {
        return position;
    }

    public Vector2 getGridOrigin () {
        return gridOrigin;
    }

    public Vector2 getSize () {
        return size;
    }

    public float getScale () {
        return scale;
    }

    public void setScale (float scale) {
        this.scale = scale;
    }

    public Array<Rectangle> getCells () {
        return cells;
    }

    public boolean isHinted () {
        return hinted;
    }

    public void setHinted (boolean hinted) {
        this.hinted = hinted;
    }

    public Vector2 getOffset () {
        return offset;
    }

    public boolean isShadowed () {
        return shadowed;
    }

    public void setShadowed (boolean shadowed) {
        this.shadowed = shadowed;
    }

    public Vector2 getAnchor () {
        return anchor;
    }

    /**
     * Construye la pieza a partir de un grupo de celdas
     * @param pieceStructure el arreglo de celdas
     * @param index su índice en el arreglo de regiones
     * @param hexagonalBoardType el tipo de tablero (de celdas)
     */
    public Piece (Array<Vector2> pieceStructure, int index,
            HexaGridType hexagonalBoardType) {
        this.index = index;
        position = new Vector2();
        offset = new Vector2();

        // The comparisons use the raw float, but the rounded value is stored. The structure must
        // hold at least one cell, since anchor reads cell 0.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (Vector2 cell : pieceStructure) {
            if (cell.x < minX) {
                minX = Math.round(cell.x);
            }
            if (cell.y < minY) {
                minY = Math.round(cell.y);
            }
            if (cell.x > maxX) {
                maxX = Math.round(cell.x);
            }
            if (cell.y > maxY) {
                maxY = Math.round(cell.y);
            }
        }

        gridOrigin = new Vector2(minX, minY);

        cells = new Array<Rectangle>();

        for (Vector2 cell : pieceStructure) {

            // Every cell is 1.157 wide and 1 high. Columns step by three quarters of the width, so
            // relative column 2 starts at 2 * 1.157 * 0.75 = 1.7355.
            Rectangle boardCell = new Rectangle(0f, 0f, 1.157f, 1f);
            int x = Math.round(cell.x) - minX;
            // Offsets are relative to minX and minY, but the parity test below uses the absolute
            // column. That keeps the half-cell shift in step with the board wherever the piece
            // sits.
            int y = Math.round(cell.y) - minY;

            /*
             * Las columnas se solapan un cuarto del ancho de la celda; según el tipo de tablero,
             * las columnas pares o las impares se desplazan media celda hacia arriba.
             */
            boardCell.a(x * 1.157f * 0.75f,
                    (((hexagonalBoardType == HexaGridType.EVEN_SHIFTED && Math
                            .round(cell.x) % 2 == 0)
                            || (hexagonalBoardType == HexaGridType.ODD_SHIFTED && Math
                                    .round(cell.x) % 2 != 0)) ? 0.5f : 0f) + y);
            cells.add(boardCell);

        }

        // A single column that gets the 0.5 shift would float half a cell. Subtracting the lowest
        // value puts the lowest cell at 0.
        float lowerY = Float.MAX_VALUE;
        for (Rectangle cr : cells) {
            lowerY = cr.d < lowerY ? cr.d : lowerY;
        }

        // Float.MIN_VALUE is the smallest positive float, not the most negative. It works as a
        // start value only because every coordinate is at least 0 after the shift.
        float maxCellX = Float.MIN_VALUE;
        float minCellX = Float.MAX_VALUE;
        float minCellY = Float.MAX_VALUE;
        float maxCellY = Float.MIN_VALUE;
        for (Rectangle cr : cells) {

            /*
             * Se desplazan las celdas hacia abajo para que la más baja quede en y = 0.
             */
            cr.b(cr.d - lowerY);

            if (cr.c < minCellX) {
                minCellX = cr.c;
            }

            if (cr.d < minCellY) {
                minCellY = cr.d;
            }

            if ((cr.c + cr.e) > maxCellX) {
                maxCellX = cr.c + cr.e;
            }
            if ((cr.d + cr.f) > maxCellY) {
                maxCellY = cr.d + cr.f;
            }

        }

        // Size spans the outer edges of the cells. For example, columns 0 and 1 of one row on an
        // EVEN_SHIFTED board give 1.157 * 0.75 + 1.157 = 2.02475 wide and 1.5 high.
        size = new Vector2(maxCellX - minCellX, maxCellY - minCellY);

        // The anchor is the first cell in pieceStructure order, after offsetting. It is not
        // necessarily the lowest or leftmost cell.
        anchor = new Vector2(getCells().get(0).c, getCells().get(0).d);

    }
}
