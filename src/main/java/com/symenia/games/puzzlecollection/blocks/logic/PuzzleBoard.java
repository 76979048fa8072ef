/*
 * Runs one level of a polygon-fitting puzzle. The constructor sizes the world so the board fits
 * above a piece tray, gives each piece its own tray slot and centers the board. Touch handlers
 * move pieces between the tray and the board, round drops to whole units, and send a piece back to
 * the tray when the drop leaves the board or overlaps a locked piece; recordMove keeps a pooled
 * undo history of these moves. The field state gates most entry points: 0 allows play, 1 is set
 * once every piece is locked, and 2 is hint mode, where only the hinted slot accepts a touch.
 * showHint places a random piece at its solution, while animateHint and trySnap walk the player
 * through pieces in index order with a pulsing highlight and an animated hand.
 */
package com.symenia.games.puzzlecollection.blocks.logic;

import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;
import com.symenia.games.puzzlecollection.blocks.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.blocks.go.levelfile.PieceGO;
import com.symenia.games.puzzlecollection.blocks.go.a.PieceTransform;
import com.symenia.games.puzzlecollection.blocks.go.a.PolygonPiece;
import com.symenia.games.puzzlecollection.blocks.screen.GameScreen;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.save.GameSave;

public class PuzzleBoard {
    /**
     * Piece currently under the finger; set by onTouchDown, moved by onTouchDragged and cleared by
     * onTouchUp and arrangePieces.
     */
    public PolygonPiece selectedPiece;
    /**
     * 0 while playing, 1 after checkLevelComplete finds every piece locked, 2 while animateHint
     * waits for a touch on the hinted slot.
     */
    public int state;
    GameScreen screen;
    public Polygon boardPolygon;
    public float[] boardVertices;
    public Rectangle trayRect;
    public float margin;
    LevelFileGO level;
    public String levelId;
    public Array<PolygonPiece> pieces;
    public Array<Rectangle> slots;
    /**
     * Common tray scale shared by all pieces; computed in arrangePieces and reapplied whenever a
     * piece returns to its tray slot.
     */
    float minScale;
    /**
     * Undo entries in the order they were recorded; the newest entry is last. Each entry belongs
     * to pieceTransformPool and must be freed back to it when dropped.
     */
    Array<PieceTransform> history;
    GameSave listener;
    public boolean autoSnap;
    public int levelIndex;
    public Color tint;
    /**
     * Scratch buffers for one triangle each (three x,y pairs), reused by pieceOverlaps so
     * collision checks allocate nothing.
     */
    float[] triangleA;
    float[] triangleB;
    Intersector.MinimumTranslationVector minTranslation;
    TextureRegion expBarRegion;
    public Array<PolygonSprite> highlightSprites;
    /**
     * Piece index being hinted; trySnap advances it by one after a successful placement.
     */
    public int selectedIndex;
    /**
     * Scratch vector for the world-to-HUD conversions in animateHint.
     */
    Vector3 tempVector;

    public PuzzleBoard(GameScreen screen, LevelFileGO level, String levelId, int index, GameSave listener) {
        this.screen = screen;
        this.level = level;
        this.levelId = levelId;
        this.levelIndex = index;
        this.listener = listener;

        // Builds the board outline from the level file's points as a flat x,y array.
        float[] vertices = flattenVertices(this.level.getB());
        boardPolygon = new Polygon(vertices);
        expBarRegion = this.screen.game.soundManager.blocksAtlas.b("expbar");

        float boardHeight = boardPolygon.c().f;
        float screenRatio = this.screen.screenRatio;
        // The base layout maps 720 pixels to 12 world units, so one pixel is about 0.0167 units
        // until the width loop below changes it.
        float unitsPerPixel = 12f / 720f;
        float worldHeight = 12f * screenRatio;

        // share of the world height left for the board between the HUD and the piece tray
        float heightPercent = (worldHeight - this.screen.ribbonSizePercent * 12f - this.screen.game.adBannerHeight * unitsPerPixel
                - this.screen.bottomSafeSpace * unitsPerPixel - this.screen.topSafeSpace * unitsPerPixel - 0.15f * worldHeight
                - this.screen.titleSizePercent * 12f * 2f) / worldHeight;

        // The tint is driven by the hint timeline; it starts fully clear so nothing shows until a
        // hint runs.
        tint = new Color(Color.CLEAR);
        tempVector = new Vector3();
        highlightSprites = new Array<PolygonSprite>();

        // widen the world until the board fits
        float worldWidth = 12f;
        // heightPercent is fixed, so each 2-unit step in width raises the allowed board height.
        // Example: with screenRatio 2, worldHeight starts at 24, and with heightPercent 0.5 the
        // limit is 12. A boardHeight of 14 moves the width to 14, worldHeight to 28 and the limit
        // to 14, which ends the loop.
        while (boardHeight > worldHeight * heightPercent) {
            worldWidth += 2f;
            worldHeight = worldWidth * screenRatio;
            unitsPerPixel = worldWidth / 720f;
        }

        triangleA = new float[3 * 2];
        triangleB = new float[3 * 2];
        minTranslation = new Intersector.MinimumTranslationVector();

        this.screen.setScreenWidth(worldWidth);

        float bannerPadding = this.screen.game.adBannerHeight * unitsPerPixel;
        float yOffset = unitsPerPixel * this.screen.bottomSafeSpace + bannerPadding;
        // The tray sits just above the bottom safe space and the banner, and takes 15% of the
        // world height, the same share removed from heightPercent.
        trayRect = new Rectangle(0f, yOffset, worldWidth, 0.15f * worldHeight);

        margin = 0.01f * worldWidth;

        pieces = new Array<PolygonPiece>();
        history = new Array<PieceTransform>();
        slots = new Array<Rectangle>();

        // The tray is cut into one equal slot per piece, side by side. With four pieces and a tray
        // 12 wide, each slot is 3 wide and starts at offsets 0, 3, 6 and 9.
        for (int i = 0; i < this.level.getP().size; i++) {
            float w = trayRect.e / this.level.getP().size;
            float h = trayRect.f;
            Rectangle slot = new Rectangle(0, 0, w, h);
            slot.a(trayRect.c + trayRect.e / this.level.getP().size * i, trayRect.d);
            slots.add(slot);
        }

        // Piece i starts at slot i's corner. The same index ties pieces to slots in every later
        // method, so the two arrays must stay in the same order.
        for (int i = 0; i < this.level.getP().size; i++) {
            PieceGO pieceGO = this.level.getP().get(i);

            float[] vert = flattenVertices(pieceGO.getV());
            ShortArray tri = pieceGO.getTr();
            float x = slots.get(i).c;
            float y = slots.get(i).d;
            Vector2 pos = new Vector2(x, y);

            Vector2 origin = pieceGO.getO();
            int paletteIndex = pieceGO.getC2();

            PolygonPiece piece = new PolygonPiece(vert, pos, origin, paletteIndex, tri);
            this.screen.calculatePieceTextureRegions(piece);

            pieces.add(piece);
        }

        // The board is centered vertically between the tray top and the ribbon area.
        float top = worldHeight - this.screen.ribbonSizePercent * worldWidth;
        float bottom = trayRect.d + trayRect.f;

        Rectangle box = boardPolygon.c();

        // Example: with screenWidth 14 and a box 6 wide, xOffset is round(7 - 3) = 4.
        float xOffset = Math.round(this.screen.screenWidth * 0.5f - box.e * 0.5f);
        // Rounding x and y to a whole unit matches the whole-unit positions onTouchUp gives to dropped
        // pieces.
        float y2 = Math.round((top - bottom) * 0.5f + bottom - box.f * 0.5f);
        boardPolygon.b(xOffset, y2);
        boardVertices = boardPolygon.b();

        this.screen.calculateBoardRegions(boardPolygon);
        this.screen.calculateBoardBordersRegion(boardPolygon);

        // Runs last because it needs the slots and every piece already built.
        arrangePieces();
    }

    /**
     * First pass: for each piece, finds the largest scale that fills 80% of its slot, taking the
     * smaller of the width and height ratios, and keeps the minimum across all pieces. Example: a
     * 3 by 2 slot and a 5 by 2 piece give scaleW 0.48 and scaleH 0.8, so 0.48. Using one shared
     * minScale keeps tray pieces in proportion to one another. Pieces whose getIndex() is true are
     * skipped in both passes.
     */
    private void arrangePieces() {
        minScale = Float.MAX_VALUE;

        for (int i = 0; i < pieces.size; i++) {
            PolygonPiece piece = pieces.get(i);

            float width = piece.getPolygon().c().e;
            float height = piece.getPolygon().c().f;
            piece.getPolygon().a(width * 0.5f, height * 0.5f);

            float scaleW = (slots.get(i).e / width) * 0.8f;
            float scaleH = (slots.get(i).f / height) * 0.8f;
            float scale = scaleH < scaleW ? scaleH : scaleW;

            if (scale < minScale) minScale = scale;

            if (!piece.getIndex()) {
                piece.getPolygon().b(piece.getTrayPosition().x, piece.getTrayPosition().y);
                piece.setLocked(false);
                piece.setSnapped(true);
            }
        }

        // Second pass: applies minScale, centers each piece horizontally in its slot and sets it
        // at 45% of the slot height. The result is stored as the tray position, which every later
        // return to the tray reuses.
        for (int i = 0; i < pieces.size; i++) {
            PolygonPiece piece = pieces.get(i);

            if (!piece.getIndex()) {
                piece.getPolygon().d(minScale, minScale);

                float x = slots.get(i).c + slots.get(i).e * 0.5f - piece.getPolygon().c().e * 0.5f / minScale;
                float y = slots.get(i).d + slots.get(i).f * 0.45f - piece.getPolygon().c().f * 0.5f / minScale;
                piece.getPolygon().b(x, y);

                piece.getTrayPosition().set(piece.getPolygon().d(), piece.getPolygon().e());
            }
        }

        // Layout ends with nothing selected and the board in play state.
        screen.emptySelectedPieces();
        selectedPiece = null;
        state = 0;

        screen.updateBoardPieces();
    }

    /**
     * Interleaves each point's x then y, so n points give an array of 2n floats. Vertex k's
     * coordinates are then at 2k and 2k+1, which the triangle lookups rely on.
     */
    private float[] flattenVertices(Array<Vector2> vertices) {
        FloatArray vertexList = new FloatArray();
        for (int i = 0; i < vertices.size; i++) {
            vertexList.a(vertices.get(i).x);
            vertexList.a(vertices.get(i).y);
        }
        return vertexList.c();
    }

    /**
     * Samples the piece's area on a unit grid starting half a unit in from its position. For a
     * width of 3 that gives x + 0.5, x + 1.5 and x + 2.5, and the same on y. A sample counted as a
     * piece hit but not a board hit makes the placement invalid. The loop does not stop early, so
     * every sample is always tested.
     */
    private boolean isPlacementValid(PolygonPiece piece) {
        float width = piece.getPolygon().c().e;
        float height = piece.getPolygon().c().f;
        boolean isValidPlacement = true;
        float x = piece.getPolygon().d();
        x += 0.5f;

        for (int i = 0; i < width; i++) {
            float y = piece.getPolygon().e();
            y += 0.5f;

            for (int j = 0; j < height; j++) {
                boolean piecePolyHit = piece.getPolygon().e(x, y);
                boolean boardPolyHit = boardPolygon.e(x, y);

                if (piecePolyHit && !boardPolyHit) {
                    isValidPlacement = false;
                }

                y += 1f;
            }

            x += 1f;
        }

        return isValidPlacement;
    }

    /**
     * Tests every triangle of one piece against every triangle of the other, using the index
     * triples from getTriangles into the flat vertex arrays. The cost is the product of the two
     * triangle counts. The shared scratch arrays make this method unsafe to run concurrently with
     * itself.
     */
    private boolean pieceOverlaps(PolygonPiece piece, PolygonPiece other) {
        float[] pieceVert = piece.getPolygon().b();
        float[] otherVerts = other.getPolygon().b();

        ShortArray pieceTri = piece.getTriangles();
        ShortArray otherTris = other.getTriangles();

        for (int i = 0; i < pieceTri.size; i += 3) {
            for (int j = 0; j < otherTris.size; j += 3) {

                short aA = pieceTri.get(i);
                short aB = pieceTri.get(i + 1);
                short aC = pieceTri.get(i + 2);
                short bA = otherTris.get(j);
                short bB = otherTris.get(j + 1);
                short bC = otherTris.get(j + 2);

                triangleA[0] = pieceVert[aA * 2];
                triangleA[1] = pieceVert[aA * 2 + 1];
                triangleA[2] = pieceVert[aB * 2];
                triangleA[3] = pieceVert[aB * 2 + 1];
                triangleA[4] = pieceVert[aC * 2];
                triangleA[5] = pieceVert[aC * 2 + 1];

                triangleB[0] = otherVerts[bA * 2];
                triangleB[1] = otherVerts[bA * 2 + 1];
                triangleB[2] = otherVerts[bB * 2];
                triangleB[3] = otherVerts[bB * 2 + 1];
                triangleB[4] = otherVerts[bC * 2];
                triangleB[5] = otherVerts[bC * 2 + 1];

                // touching edges do not count as an overlap
                boolean overlap = Intersector.overlapConvexPolygons(triangleA, triangleB, minTranslation);
                // The first pair that passes the threshold decides the result; if no pair does,
                // the pieces count as apart.
                if (overlap && minTranslation.b > 0.001f) {
                    return overlap;
                }
            }
        }

        return false;
    }

    /**
     * With no pieces the flag stays true, so an empty level is reported complete at once.
     */
    private void checkLevelComplete() {
        boolean lockedState = true;
        for (int i = 0; i < pieces.size; i++) {
            if (!pieces.get(i).isLocked()) lockedState = false;
        }

        if (lockedState) {
            state = 1;
            screen.levelComplete();
        }
    }

    /**
     * Only in play state. Clearing history first means undo cannot return to moves made before the
     * hint.
     */
    public void showHint() {
        if (state == 0) {
            clearHistory();
            // Keeps drawing random indices until it finds an unlocked piece.
            int i = MathUtils.a(pieces.size - 1);
            while (pieces.get(i).isLocked()) {
                i = MathUtils.a(pieces.size - 1);
            }

            PolygonPiece selectedPiece = pieces.get(i);

            // Puts the piece at full scale at the board position plus its origin, which is the
            // spot trySnap also treats as its solution.
            selectedPiece.getPolygon().d(1f, 1f);
            selectedPiece.getPolygon().b(boardPolygon.d() + selectedPiece.getOrigin().x, boardPolygon.e() + selectedPiece.getOrigin().y);
            selectedPiece.setMoving(true);

            selectedPiece.setLocked(true);
            selectedPiece.setSnapped(false);

            // Any locked piece the hinted piece now overlaps is sent back to its tray position at
            // tray scale.
            for (int j = 0; j < pieces.size; j++) {
                PolygonPiece newPiece = pieces.get(j);
                if ((newPiece != selectedPiece) &&
                        newPiece.isLocked() &&
                        pieceOverlaps(selectedPiece, newPiece)) {
                    newPiece.setLocked(false);
                    newPiece.getPolygon().b(newPiece.getTrayPosition().x, newPiece.getTrayPosition().y);
                    newPiece.getPolygon().d(minScale, minScale);
                }
            }

            screen.updateBoardPieces();
            // A hint can place the last piece, so completion is checked here too.
            checkLevelComplete();
        }
    }

    /**
     * In play state, pieces are searched from the highest index down, so the last matching piece
     * wins. A piece in the tray is hit anywhere inside its slot. A piece off the tray that is not
     * locked is hit through its own polygon. recordMove runs before each move so undo can restore
     * the earlier spot.
     */
    public void onTouchDown(float x, float y) {
        if (state == 0 && !screen.menuVisible) {
            boolean pieceSelected = false;
            int i = pieces.size - 1;
            while (i >= 0) {
                PolygonPiece piece = pieces.get(i);
                if (piece.isSnapped()) {
                    // piece is selected from inventory
                    if (slots.get(i).c(x, y)) {
                        screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
                        selectedPiece = piece;
                        recordMove(selectedPiece, i);
                        selectedPiece.getPolygon().d(1f, 1f);

                        // The piece is shifted left by half of c().e from the touch point;
                        // onTouchDragged uses the same offset, so the piece does not jump when the
                        // drag starts.
                        float shiftedX = x - selectedPiece.getPolygon().c().e * 0.5f;
                        float shiftedY = y;

                        selectedPiece.getPolygon().b(shiftedX, shiftedY);
                        selectedPiece.setSnapped(false);

                        screen.updateBoardPieces();
                        screen.calculateSelectedPieces(selectedPiece);

                        pieceSelected = true;
                        break;
                    }
                } else if (!piece.getIndex() && !piece.isLocked() && piece.getPolygon().e(x, y)) {
                    // piece is hit at its new location
                    screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
                    selectedPiece = piece;
                    recordMove(selectedPiece, i);
                    selectedPiece.getPolygon().d(1f, 1f);

                    float shiftedX = x - selectedPiece.getPolygon().c().e * 0.5f;
                    float shiftedY = y;

                    selectedPiece.getPolygon().b(shiftedX, shiftedY);
                    selectedPiece.setSnapped(false);

                    screen.updateBoardPieces();
                    screen.calculateSelectedPieces(selectedPiece);

                    pieceSelected = true;
                    break;
                }

                i--;
            }

            // Locked pieces are only checked when no other piece was hit. They keep their scale
            // and locked flag while dragged, and onTouchUp decides again where they end up.
            if (!pieceSelected) {
                // check if a locked piece is hit at its current location
                i = pieces.size - 1;
                while (i >= 0) {
                    PolygonPiece piece = pieces.get(i);
                    if (!piece.getIndex() && piece.isLocked() && piece.getPolygon().e(x, y)) {
                        screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
                        selectedPiece = piece;
                        recordMove(selectedPiece, i);

                        float shiftedX = x - selectedPiece.getPolygon().c().e * 0.5f;
                        float shiftedY = y;

                        selectedPiece.getPolygon().b(shiftedX, shiftedY);

                        screen.updateBoardPieces();
                        screen.calculateSelectedPieces(selectedPiece);

                        break;
                    }

                    i--;
                }
            }
        } else if (state == 2 && !screen.menuVisible) {
            if (slots.get(selectedIndex).c(x, y)) {
                state = 0;

                screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
                selectedPiece = pieces.get(selectedIndex);
                recordMove(selectedPiece, selectedIndex);
                selectedPiece.getPolygon().d(1f, 1f);

                float shiftedX = x - selectedPiece.getPolygon().c().e * 0.5f;
                float shiftedY = y;

                selectedPiece.getPolygon().b(shiftedX, shiftedY);
                selectedPiece.setSnapped(false);

                screen.updateBoardPieces();
                screen.calculateSelectedPieces(selectedPiece);

                if (screen.handImage.h() != null) screen.handImage.h().d(screen.handImage);
            }
        }
    }

    /**
     * Snaps the dropped piece to whole units and then checks it: it must pass isPlacementValid and
     * must not overlap any other locked piece. If either check fails, the piece goes back to its
     * tray slot at minScale and the wrong-move sound plays. Cleanup and the completion check also
     * run when no piece was held.
     */
    public void onTouchUp(float x, float y) {
        if (state == 0 && !screen.menuVisible) {
            if (selectedPiece != null) {
                float newPosX = selectedPiece.getPolygon().d();
                float newPosY = selectedPiece.getPolygon().e();

                newPosX = Math.round(newPosX);
                newPosY = Math.round(newPosY);

                selectedPiece.getPolygon().b(newPosX, newPosY);

                if (isPlacementValid(selectedPiece)) {
                    selectedPiece.setLocked(true);

                    boolean pieceCollided = false;
                    int i = 0;
                    while (i < pieces.size) {
                        PolygonPiece piece = pieces.get(i);
                        if ((piece != selectedPiece) &&
                                piece.isLocked() &&
                                pieceOverlaps(selectedPiece, piece)) {
                            pieceCollided = true;
                            break;
                        }

                        i++;
                    }

                    if (pieceCollided) {
                        selectedPiece.setLocked(false);
                        selectedPiece.getPolygon().d(minScale, minScale);
                        selectedPiece.getPolygon().b(selectedPiece.getTrayPosition().x, selectedPiece.getTrayPosition().y);
                        selectedPiece.setSnapped(true);

                        screen.game.shop.play(screen.game.soundManager.colorfillWrongMoveSound);
                    } else {
                        screen.game.shop.play(screen.game.soundManager.colorfillDropSound);
                    }
                } else {
                    selectedPiece.setLocked(false);
                    selectedPiece.getPolygon().d(minScale, minScale);
                    selectedPiece.getPolygon().b(selectedPiece.getTrayPosition().x, selectedPiece.getTrayPosition().y);
                    selectedPiece.setSnapped(true);

                    screen.game.shop.play(screen.game.soundManager.colorfillWrongMoveSound);
                }
            }

            selectedPiece = null;

            screen.emptySelectedPieces();
            screen.updateBoardPieces();
            checkLevelComplete();

            // Skipped when checkLevelComplete has just set state 1, so no new hint starts after
            // the level ends.
            if (state == 0 && autoSnap) trySnap();
        }
    }

    /**
     * Dragging only moves the held piece; nothing is validated until onTouchUp.
     */
    public void onTouchDragged(float x, float y) {
        if (state == 0 && !screen.menuVisible && selectedPiece != null) {
            float shiftedX = x - selectedPiece.getPolygon().c().e * 0.5f;
            float shiftedY = y;

            selectedPiece.getPolygon().b(shiftedX, shiftedY);
            screen.calculateSelectedPieces(selectedPiece);
        }
    }

    /**
     * Reverses the newest entry only. The stored flipped value is the piece's earlier locked flag,
     * and the snapped flag is set to its opposite. The stored position and rotation value are
     * written back the way recordMove read them.
     */
    public void undo() {
        if (state == 0 && history.size > 0) {
            PieceTransform transform = history.get(history.size - 1);

            // When the piece's getIndex() is true, the entry is neither applied nor removed.
            if (!pieces.get(transform.getIndex()).getIndex()) {
                PolygonPiece piece = pieces.get(transform.getIndex());
                piece.setLocked(transform.isFlipped());
                if (piece.isLocked()) {
                    piece.setSnapped(false);
                } else {
                    piece.setSnapped(true);
                }

                piece.getPolygon().b(transform.getPosition().x, transform.getPosition().y);
                piece.getPolygon().d(transform.getRotation(), transform.getRotation());

                screen.updateBoardPieces();

                screen.game.pools.pieceTransformPool.free(transform);
                // removeValue with identity compare removes exactly this entry object after it has
                // been returned to the pool.
                history.removeValue(transform, true);
            }
        }
    }

    /**
     * Sends every movable piece back to its tray slot unlocked and at tray scale. The history is
     * dropped as well, so the reset cannot be undone.
     */
    public void resetBoard() {
        if (state == 0) {
            clearHistory();

            for (PolygonPiece piece : pieces) {
                if (!piece.getIndex()) {
                    piece.setLocked(false);
                    piece.setSnapped(true);
                    piece.getPolygon().d(minScale, minScale);
                    piece.getPolygon().b(piece.getTrayPosition().x, piece.getTrayPosition().y);
                }
            }

            screen.updateBoardPieces();
        }
    }

    /**
     * Saves a piece's state before a touch moves it, so undo can put it back. A new entry is added
     * when the piece has no entry yet, when its newest entry differs from its current state, or
     * when another piece's entry is newer. Touching a piece again without moving it therefore does
     * not stack duplicate undo steps. The backward search finds that newest entry. Entries come
     * from the shared pieceTransformPool and go back to it in undo and clearHistory.
     */
    private void recordMove(PolygonPiece piece, int i) {
        if (history.size == 0) {
            PieceTransform transform = screen.game.pools.pieceTransformPool.obtain();
            transform.setIndex(i);
            // The flipped field stores the locked flag and the rotation field stores h(); undo
            // reads both back in that sense.
            transform.setFlipped(piece.isLocked());
            transform.getPosition().set(piece.getPolygon().d(), piece.getPolygon().e());
            transform.setRotation(piece.getPolygon().h());
            history.add(transform);
        } else {
            PieceTransform transform = null;
            int j = history.size - 1;
            while (j >= 0) {
                if (history.get(j).getIndex() == i) {
                    transform = history.get(j);
                    break;
                }

                j--;
            }

            if (transform == null) {
                transform = screen.game.pools.pieceTransformPool.obtain();
                transform.setIndex(i);
                transform.setFlipped(piece.isLocked());
                transform.getPosition().set(piece.getPolygon().d(), piece.getPolygon().e());
                transform.setRotation(piece.getPolygon().h());
                history.add(transform);
            } else {
                // Adds a new entry unless this piece's entry is already the newest one and still
                // matches every stored value.
                if (transform != history.get(history.size - 1) ||
                        transform.getPosition().x != piece.getPolygon().d() ||
                        transform.getPosition().y != piece.getPolygon().e() ||
                        transform.isFlipped() != piece.isLocked() ||
                        transform.getRotation() != piece.getPolygon().h()) {
                    transform = screen.game.pools.pieceTransformPool.obtain();
                    transform.setIndex(i);
                    transform.setFlipped(piece.isLocked());
                    transform.getPosition().set(piece.getPolygon().d(), piece.getPolygon().e());
                    transform.setRotation(piece.getPolygon().h());
                    history.add(transform);
                }
            }
        }
    }

    /**
     * Entries go back to the pool before the list is emptied, so none of them may be used after
     * this call.
     */
    public void clearHistory() {
        for (PieceTransform transform : history) {
            screen.game.pools.pieceTransformPool.free(transform);
        }
        history.clear();
    }

    /**
     * Enters hint mode for the piece at index. It builds one sprite per piece triangle at the
     * solution spot, colored from palette3 with getIndex2() minus one and alpha 0.1. It then
     * starts a looping timeline on tint and a looping hand animation from the piece's slot center
     * to its solution center. The index must be within pieces, since pieces.get(index) and
     * slots.get(index) are read directly.
     */
    public void animateHint(int index) {
        selectedIndex = index;
        state = 2;

        PolygonPiece piece = pieces.get(index);
        highlightSprites.clear();

        float[] vertices = piece.getPolygon().a();
        short[] indices = {0, 1, 2};

        // create the highlight sprites
        for (int i = 0; i < piece.getTriangles().size; i += 3) {
            short aIndex = piece.getTriangles().get(i);
            short bIndex = piece.getTriangles().get(i + 1);
            short cIndex = piece.getTriangles().get(i + 2);
            float[] vertices2 = {
                    vertices[aIndex * 2], vertices[aIndex * 2 + 1],
                    vertices[bIndex * 2], vertices[bIndex * 2 + 1],
                    vertices[cIndex * 2], vertices[cIndex * 2 + 1],
            };
            PolygonRegion polygonRegion = new PolygonRegion(expBarRegion, vertices2, indices);
            PolygonSprite polygonSprite = new PolygonSprite(polygonRegion);
            polygonSprite.b(boardPolygon.d() + piece.getOrigin().x, boardPolygon.e() + piece.getOrigin().y);
            polygonSprite.a(GameConfig.palette3.get(piece.getIndex2() - 1));
            polygonSprite.a(polygonSprite.d().r, polygonSprite.d().g, polygonSprite.d().b, 0.1f);

            // Every sprite shares one color, so the tint keeps the last copy, and the timeline
            // animates that copy.
            tint.set(polygonSprite.d());

            highlightSprites.add(polygonSprite);
        }

        // Field 1 of tint rises from 0.1 to 0.66 over one second, falls back over another second,
        // and repeats without end.
        Timeline anim = Timeline.createSequence().push(Tween.set(tint, 1).target(0.1f))
                .push(Tween.to(tint, 1, 1f).target(0.66f).ease(TweenEquations.easeNone))
                .push(Tween.to(tint, 1, 1f).target(0.1f).ease(TweenEquations.easeNone))
                .repeat(-1, 0f);
        // Stops any earlier hint timeline on the same tint so pulses do not stack.
        screen.game.scheduler.killTarget(tint);
        anim.start(screen.game.scheduler);

        // calculate start and end touch positions in HUD coords
        Rectangle slot = slots.get(index);
        final float startX = slot.c + slot.e * 0.5f;
        final float startY = slot.d + slot.f * 0.5f;

        // The piece is briefly set to full scale to measure its solution center, then set back to
        // tray scale.
        piece.getPolygon().d(1f, 1f);

        final float endX = boardPolygon.d() + piece.getOrigin().x +
                piece.getPolygon().c().c() * 0.5f;
        final float endY = boardPolygon.e() + piece.getOrigin().y +
                piece.getPolygon().c().d() * 0.5f;

        piece.getPolygon().d(minScale, minScale);

        // World coordinates are converted through camera and hudCamera. The second component is
        // then mirrored against hudHeight and offset by half of handImage.o().
        tempVector.a(startX, startY, 0f);
        screen.camera.b(tempVector);
        screen.hudCamera.a(tempVector);
        tempVector.b = screen.hudHeight - tempVector.b - screen.handImage.o() * 0.5f;
        final float startHudX = tempVector.a;
        final float startHudY = tempVector.b;

        tempVector.a(endX, endY, 0f);
        screen.camera.b(tempVector);
        screen.hudCamera.a(tempVector);
        tempVector.b = screen.hudHeight - tempVector.b - screen.handImage.o() * 0.5f;
        final float endHudX = tempVector.a;
        final float endHudY = tempVector.b;

        n sequence = Actions.b();

        screen.handImage.a(screen.handDownDrawable);

        sequence.a(Actions.a((new Runnable() {
            @Override
            public void run() {
                screen.handImage.a(startHudX, startHudY);
            }
        })));
        sequence.a(Actions.b(0.5f));
        sequence.a(Actions.a((new Runnable() {
            @Override
            public void run() {
                screen.handImage.a(screen.handDownDrawable);
            }
        })));
        sequence.a(Actions.b(0.25f));

        // The move lasts distance / 500 seconds, so 500 HUD units per second; a 250-unit path
        // takes 0.5 s.
        float distance = Vector2.dst(startHudX, startHudY, endHudX, endHudY);
        sequence.a(Actions.a(endHudX, endHudY, distance / 500f, Interpolation.a));

        sequence.a(Actions.b(0.25f));
        sequence.a(Actions.a((new Runnable() {
            @Override
            public void run() {
                screen.handImage.a(screen.handUpDrawable);
            }
        })));
        sequence.a(Actions.b(0.5f));
        // The whole sequence loops: wait at the start, press, glide, pause, lift, then wait again.
        k foreverSquence = Actions.a(sequence);

        screen.handImage.c();
        screen.handImage.a(foreverSquence);

        screen.game.stage.b(screen.handImage);
    }

    /**
     * Called after a drop in play state when autoSnap is on; it only judges the piece at
     * selectedIndex. A piece counts as placed when it is locked and within 0.1 units of the board
     * position plus its origin, for example at (4, 3) against a target of (4, 3.05).
     */
    private void trySnap() {
        // go on to the next hint if the hinted piece sits at its solution, otherwise return it and hint it again
        PolygonPiece piece1 = pieces.get(selectedIndex);
        boolean piece1Snapped = false;
        if (piece1.isLocked()) {
            float dist = Vector2.dst(piece1.getPolygon().d(), piece1.getPolygon().e(),
                    boardPolygon.d() + piece1.getOrigin().x, boardPolygon.e() + piece1.getOrigin().y);
            if (dist <= 0.1f) piece1Snapped = true;
        }

        if (piece1Snapped) {
            // A correct placement moves the hint on to the next index.
            animateHint(selectedIndex + 1);
        } else {
            // Otherwise the piece goes back to its tray slot unlocked, the selection is cleared
            // and the same hint restarts.
            piece1.setLocked(false);
            piece1.getPolygon().d(minScale, minScale);
            piece1.getPolygon().b(piece1.getTrayPosition().x, piece1.getTrayPosition().y);
            piece1.setSnapped(true);

            screen.emptySelectedPieces();
            screen.updateBoardPieces();
            animateHint(selectedIndex);
        }
    }
}
