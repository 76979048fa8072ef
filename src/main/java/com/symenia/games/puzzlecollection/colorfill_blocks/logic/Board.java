/*
 * Runs one level of the colour-fill block puzzle. The constructor lays out the board polygon, a
 * tray of slots with one piece per slot from the level file, and fixed extra pieces already on the
 * board; fitPiecesToSlots then shrinks every tray piece by one shared scale. Touch input flows
 * through onTouchDown, onTouchDrag and onTouchUp, and a drop is kept only when isInsideBoard
 * passes and overlaps finds no clash; otherwise the piece goes back to its tray origin. The state
 * field gates input (0 playing, 1 complete, 2 waiting on a hint), pieces and slots share indices,
 * and recordMove, undo and clearHistory share a history of pooled Marker objects.
 */
package com.symenia.games.puzzlecollection.colorfill_blocks.logic;

import aurelienribon.tweenengine.TweenEquations;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.primitives.MutableFloat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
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
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;
import com.symenia.games.puzzlecollection.colorfill_blocks.go.entities.Marker;
import com.symenia.games.puzzlecollection.colorfill_blocks.go.entities.Piece;
import com.symenia.games.puzzlecollection.colorfill_blocks.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.colorfill_blocks.go.levelfile.PieceGO;
import com.symenia.games.puzzlecollection.colorfill_blocks.screen.GameScreen;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.save.GameSave;

/**
 * Each piece has a polygon, used by isInsideBoard, overlaps and the touch tests, and PolygonSprite
 * meshes. Every method moves the two together, pairing polygon d(k, k) with mesh e(k/64, k/64) and
 * giving both the same b(x, y), so editing one side alone leaves them out of step.
 */
public class Board {

    /**
     * When true, each release that leaves state at 0 calls advanceHint, which shows either the
     * next hint or the same one again.
     */
    public boolean autoAdvance;
    GameScreen screen;
    LevelFileGO levelFile;
    /**
     * Tray pieces in level-file order. Index i always pairs with slots.get(i), and history markers
     * and selectedIndex refer to these indices.
     */
    public Array<Piece> pieces;
    public Polygon boardBounds;
    public Rectangle dragBounds;
    public Rectangle trayArea;
    public Array<Rectangle> slots;
    public float[] boardVertices;
    /**
     * Piece being dragged. It is set by onTouchDown and cleared at the end of every onTouchUp in
     * state 0.
     */
    public Piece selected;
    /**
     * Result of isInsideBoard for the dragged piece, refreshed on touch down and on each drag
     * step.
     */
    public boolean placementValid;
    Vector2 lastTouch;
    Vector2 currentTouch;
    /**
     * Fixed pieces from the level's getS() list. Nothing moves them, and onTouchUp rejects any
     * drop that overlaps one of them.
     */
    public Array<Piece> extraPieces;
    /**
     * Input mode. onTouchDown, onTouchUp, onTouchDrag, placeRandomPiece, resetPieces and undo act
     * in 0. checkLevelComplete sets 1, which none of them accept. showHint sets 2, where only a
     * touch on the hinted slot goes back to 0.
     */
    public int state;
    public float margin;
    /**
     * Single factor shared by all tray pieces: the smallest fit ratio found in fitPiecesToSlots.
     * Every return to the tray reapplies it.
     */
    public float scale;
    public float snapDistance;
    public Float snapThreshold;
    public int levelIndex;
    public String levelName;
    /**
     * Undo stack of pooled markers, newest last. Entries go back to markerPool whenever they are
     * removed.
     */
    Array<Marker> history;
    public int selectedIndex;
    public PolygonSprite expLabel;
    public TextureRegion expBar;
    /**
     * One sprite per triangle of the hinted piece, rebuilt by each showHint call.
     */
    public Array<PolygonSprite> highlights;
    public Color highlightColor;
    /**
     * Scratch vector reused by showHint for both hand-point conversions.
     */
    Vector3 tempVector;
    GameSave progress;

    /**
     * Builds the layout in a fixed order. The board polygon comes first, since its size drives the
     * screen width. Then come the tray and slots, then tray pieces at their slot corners. The
     * board is moved into place before extra pieces are offset from it, and fitPiecesToSlots runs
     * last.
     */
    public Board(final GameScreen screen, LevelFileGO levelFile, String levelName, int levelIndex, GameSave gameProgress){
        this.screen = screen;
        this.levelFile = levelFile;
        this.levelName = levelName;
        this.levelIndex = levelIndex;
        this.progress = gameProgress;
        float[] vertices = flattenVertices(this.levelFile.getB());
        boardBounds = new Polygon(vertices);
        float boardWidth = boardBounds.c().e;
        float boardHeight = boardBounds.c().f;
        float originalScreenRatio = screen.screenRatio;
        float originalScreenWidth = boardWidth + 2;
        // Ad banner and bottom safe space are multiplied by scaleFactor, which is the width
        // divided by 720, wherever they enter the layout.
        float scaleFactor = originalScreenWidth/720;
        float originalScreenHeight = originalScreenWidth * originalScreenRatio;
        // Negative sum of the ribbon, ad banner, safe space, 15% of the height and twice the title
        // size. It is added to the height below to give the board's share.
        float dragAreaDesiredSize = -1f*screen.ribbonSizePercent*originalScreenWidth - screen.game.adBannerHeight*scaleFactor - screen.bottomSafeSpace*scaleFactor + originalScreenHeight*-0.15f +screen.titleSizePercent*originalScreenWidth*-2.0f;
        // Fraction of the height left for the board: 1 + dragAreaDesiredSize/height. For example,
        // height 1200 and dragAreaDesiredSize -600 give 0.5. It is computed once and not updated
        // inside the loop.
        float maxBoardSize = (originalScreenHeight + dragAreaDesiredSize)/originalScreenHeight;
        expBar = screen.game.soundManager.colorfillAtlas.b("expbar");
        highlightColor = new Color(Color.CLEAR);
        tempVector = new Vector3();
        highlights = new Array<PolygonSprite>();
        // Widens the virtual screen 2 units at a time, with height following the screen ratio,
        // until the board's height fits within maxBoardSize of it. For example, with maxBoardSize
        // 0.5 and ratio 1.5, a board 40 tall needs 40 <= 0.75 * width, so width grows to at least
        // 53.33.
        while (boardHeight > originalScreenHeight * maxBoardSize){
            originalScreenWidth += 2;
            originalScreenHeight = originalScreenWidth * originalScreenRatio;
            scaleFactor = originalScreenWidth/720;
        }
        // Scratch buffers for overlaps, allocated once so each overlaps call reuses them instead
        // of allocating.
        triangleA = new float[6];
        triangleB = new float[6];
        overlapResult = new Intersector.MinimumTranslationVector();
        screen.setScreenWidth(originalScreenWidth);
        margin = originalScreenWidth*0.01f;
        pieces = new Array<Piece>();
        history = new Array<Marker>();
        // The tray starts at y = (adBannerHeight + bottomSafeSpace) * scaleFactor, spans the full
        // width and is 15% of the height tall.
        float trayY = screen.game.adBannerHeight*scaleFactor+(screen.bottomSafeSpace*scaleFactor);
        trayArea = new Rectangle(0,trayY,originalScreenWidth, 0.15f*originalScreenHeight);
        slots = new Array<Rectangle>();
        float slotWidth;
        float slotHeight;
        // More than 8 pieces splits the tray into two rows of ceil(n/2) columns. For example, 11
        // pieces give 6 columns: indices 0-5 sit on the row at trayArea.d + slotHeight and 6-10 on
        // the row at trayArea.d. Up to 8 pieces use one row of n columns.
        int rowsNumber  = 1;
        int slotsNumber = this.levelFile.getP().size;
        if (this.levelFile.getP().size > 8) {
            rowsNumber  = 2;
            slotsNumber = this.levelFile.getP().size / 2 + this.levelFile.getP().size % 2;
        }
        slotWidth = trayArea.e / slotsNumber;
        slotHeight = trayArea.f / rowsNumber;
        for (int i = 0; i < this.levelFile.getP().size; i++){
            float x = i*slotWidth + trayArea.c;
            float y = trayArea.d;
            if (rowsNumber == 2){
                y = i < slotsNumber ? trayArea.d + slotHeight : trayArea.d;
                x = i < slotsNumber ? trayArea.c + i*slotWidth : trayArea.c + (i-slotsNumber)*slotWidth;
            }
            Rectangle slotBounds = new Rectangle(x, y, slotWidth, slotHeight);
            slots.add(slotBounds);
        }
        // Tray pieces and extra pieces both receive slotAreaRegion. Extra pieces get extraRegion
        // where tray pieces get a texture from colorfillTextures.
        com.badlogic.gdx.graphics.k slotTexture = screen.game.soundManager.hintTexture;
        com.badlogic.gdx.graphics.k slotArea = screen.game.soundManager.staticTexture;
        TextureRegion slotAreaRegion = new TextureRegion(slotTexture);
        TextureRegion extraRegion = new TextureRegion(slotArea);
        for (int i = 0; i < this.levelFile.getP().size; i++){
            PieceGO pieceGO = this.levelFile.getP().get(i);
            float[] pieceVertices = flattenVertices(pieceGO.getV());
            ShortArray pieceTriangles = pieceGO.getTr();
            // Pieces start at their slot's c and d corner; fitPiecesToSlots later re-centres them.
            float centerX = slots.get(i).c;
            float centerY = slots.get(i).d;
            Vector2 slotPosition = new Vector2(centerX, centerY);
            Vector2 originPoint = pieceGO.getO();
            // The colour comes from GameConfig.palette4 at the piece's getC() index, and the
            // texture from colorfillTextures at getT().
            Color pieceColor = GameConfig.palette4.get(pieceGO.getC());
            com.badlogic.gdx.graphics.g2d.q pieceTexture = screen.game.soundManager.colorfillTextures.get(pieceGO.getT());
            Piece piece = new Piece(pieceVertices, slotPosition, originPoint, pieceColor, pieceTexture, slotAreaRegion, pieceTriangles);
            pieces.add(piece);
        }
        // Centres the board horizontally. Vertically it sits halfway between circlesBase
        // (trayArea.d + trayArea.f) and dragBase (the height less the ribbon). For example,
        // circlesBase 100, dragBase 900 and a board 40 tall give y = round(400 + 100 - 20) = 480.
        float dragBase = (originalScreenHeight - screen.ribbonSizePercent *originalScreenWidth);
        float circlesBase = trayArea.d + trayArea.f;
        Rectangle currentBounds = boardBounds.c();
        boardBounds.b(screen.screenWidth * 0.5f - currentBounds.e * 0.5f, (float) Math.round((dragBase - circlesBase)*0.5f + circlesBase - currentBounds.f * 0.5f));
        boardVertices = boardBounds.b();
        dragBounds = new Rectangle();
        lastTouch = new Vector2();
        currentTouch = new Vector2();
        extraPieces = new Array<Piece>();
        // Extra pieces are placed at the board's d(), e() plus their own getO() offset, so they
        // depend on the board placement set just above.
        for (int i = 0; i < this.levelFile.getS().size; i++){
            PieceGO pieceGO = this.levelFile.getS().get(i);
            float[] pieceVertices = flattenVertices(pieceGO.getV());
            ShortArray pieceTriangles = pieceGO.getTr();
            Vector2 slotPosition = pieceGO.getO();
            Vector2 originPoint = pieceGO.getO();
            Color pieceColor = GameConfig.fixedPieceColor;
            Piece piece = new Piece(pieceVertices, slotPosition, originPoint, pieceColor, extraRegion, slotAreaRegion, pieceTriangles);
            // Extra pieces use d(1, 1) on the polygon and e(1/64, 1/64) on the meshes, the same
            // pairing tray pieces get when dragged onto the board.
            piece.getPolygon().d(1, 1);
            piece.getPolygon().b(boardBounds.d() + pieceGO.getO().x,(boardBounds.e() + pieceGO.getO().y));
            for (PolygonSprite piecePart: piece.getNormalMeshes()){
                piecePart.e(1/64f,1/64f);
                piecePart.b(boardBounds.d() + pieceGO.getO().x,(boardBounds.e() + pieceGO.getO().y));
                piecePart.d(0,0);
            }
            extraPieces.add(piece);
        }
        // Must run last: it reads pieces, slots and margin, and sets scale, snapDistance,
        // snapThreshold and state.
        fitPiecesToSlots();
    }

    /**
     * Finds the shared tray scale in a first pass and places pieces in a second, because the
     * smallest ratio is only known once every piece is measured.
     */
    private void fitPiecesToSlots() {
        // Starts at Float.MAX_VALUE so the first ratio always replaces it; with no pieces it stays
        // there.
        scale = Float.MAX_VALUE;
        for (int i = 0; i < pieces.size; i++){
            Piece piece = pieces.get(i);
            float pieceWidth = piece.getPolygon().c().e;
            float pieceHeight = piece.getPolygon().c().f;
            piece.getPolygon().a(0,0);
            for (PolygonSprite meshPiece : piece.getNormalMeshes()){
                meshPiece.d(0,0);
            }
            for (PolygonSprite flippedMeshPiece : piece.getFlippedMeshes()){
                flippedMeshPiece.d(0,0);
            }
            float slotWidth = slots.get(i).e;
            float slotHeight = slots.get(i).f;
            // Each piece may fill 80% of its slot on its tighter axis. For example, a slot of 120
            // by 90 and a piece of 3 by 2 give ratios 32 and 36, so 32; the minimum over all
            // pieces becomes scale.
            float widthRatio = (slotWidth/pieceWidth)*0.8f;
            float heightRatio = (slotHeight/pieceHeight)*0.8f;
            float ratio = heightRatio < widthRatio? heightRatio : widthRatio;
            if (ratio < scale){
                scale = ratio;
            }
            // Only unflipped pieces are reset and repositioned; flipped ones keep their board
            // place.
            if (!piece.isFlipped()){
                piece.setSettled(false);
                piece.setMarked(true);
            }
        }
        for (int i = 0; i < pieces.size; i++){
            Piece piece = pieces.get(i);
            if (!piece.isFlipped()) {
                piece.getPolygon().d(scale, scale);
                // Centres the piece horizontally in the slot and vertically on 45% of the slot's
                // height, using the piece's size after d(scale, scale).
                piece.getPolygon().b (slots.get(i).c + slots.get(i).e * 0.5f - piece.getPolygon().c().e*0.5f, slots.get(i).d + slots.get(i).f * 0.45f - piece.getPolygon().c().f*0.5f);
                // Copies the polygon's b() coordinates into MutableFloat values stored with
                // setBoundary.
                MutableFloat[] pieceBoundary = new MutableFloat[piece.getPolygon().a().length];
                for (int j = 0; j < piece.getPolygon().b().length; j++){
                    pieceBoundary[j] = new MutableFloat(piece.getPolygon().b()[j]);
                }
                piece.setBoundary(pieceBoundary);
                // This tray position becomes the origin that rejected drops, resetPieces,
                // placeRandomPiece and advanceHint return the piece to.
                piece.getOrigin().set(piece.getPolygon().d(), piece.getPolygon().e());
                for (PolygonSprite meshPiece : piece.getNormalMeshes()){
                    meshPiece.e(scale/64f,scale/64f);
                    meshPiece.b(slots.get(i).c + slots.get(i).e * 0.5f - piece.getPolygon().c().e*0.5f, slots.get(i).d + slots.get(i).f * 0.45f - piece.getPolygon().c().f*0.5f);
                }
            }
        }
		selected = null;
        // Both derive from values just set: snapDistance is 30% of scale and snapThreshold is 15%
        // of margin. For example, margin 7.22 gives about 1.08.
        snapDistance = this.scale *0.3f;
        snapThreshold = margin*0.15f;
		state = 0;
    }

    /**
     * Packs points as x, y pairs, so point k sits at 2k and 2k+1; overlaps and showHint index
     * vertices the same way.
     */
    private float[] flattenVertices(Array<Vector2> vertices) {
        FloatArray floatVertices = new FloatArray();
        for (int i = 0; i < vertices.size; i++){
            floatVertices.a(vertices.get(i).x);
            floatVertices.a(vertices.get(i).y);
        }
        return floatVertices.c();
    }

    float[] triangleA;
    float[] triangleB;
    Intersector.MinimumTranslationVector overlapResult;

    private boolean isInsideBoard(Piece targetPiece) {
        // Samples keep running after a failure; valid only ever goes from true to false.
        boolean valid = true;
        // Samples the centre of every unit cell of the piece's bounds; each sample inside the piece must also lie inside the board
        float pieceWidth = targetPiece.getPolygon().c().e;
        float pieceHeight = targetPiece.getPolygon().c().f;
        float x = targetPiece.getPolygon().d()+0.5f;
        for (int i = 0; i < pieceWidth; i++){
            float y = targetPiece.getPolygon().e()+0.5f;
            for (int j = 0; j < pieceHeight; j++){
                if (targetPiece.getPolygon().e(x, y) && !boardBounds.e(x, y)){
                    valid = false;
                }
                y += 1;
            }
            x += 1;
        }
        // Adds half a unit of slack. With board c at 0, a piece at c = -0.4 passes this test and
        // one at -0.5 fails; the same applies to each other side.
        Rectangle boardArea = boardBounds.c();
        Rectangle pieceArea = targetPiece.getPolygon().c();
        if (pieceArea.c <= boardArea.c - 0.5f
                || pieceArea.d <= boardArea.d - 0.5f
                || pieceArea.c + pieceArea.e >= boardArea.c + boardArea.e + 0.5f
                || pieceArea.d + pieceArea.f >= boardArea.d + boardArea.f + 0.5f){
            valid = false;
        }
        return valid;
    }

    /**
     * Tests every triangle of one piece against every triangle of the other, so the cost grows
     * with the product of their triangle counts. It returns on the first pair that passes the
     * threshold below.
     */
    private boolean overlaps(Piece pieceA, Piece pieceB) {
        float[] pieceTransformedVertices = pieceA.getPolygon().b();
        float[] otherTransformedVertices = pieceB.getPolygon().b();
        ShortArray pieceTriangles = pieceA.getTriangles();
        ShortArray otherTriangles = pieceB.getTriangles();
        for (int i = 0; i < pieceTriangles.size; i+=3){
            for (int j = 0; j < otherTriangles.size; j+=3){
                short pieceIndex0 = pieceTriangles.get(i);
                short pieceIndex1 = pieceTriangles.get(i+1);
                short pieceIndex2 = pieceTriangles.get(i+2);
                short otherIndex0 = otherTriangles.get(j);
                short otherIndex1 = otherTriangles.get(j+1);
                short otherIndex2 = otherTriangles.get(j+2);
                // Each index from a triangle list picks its x at 2*index and its y at 2*index+1 of
                // the vertex arrays.
                triangleA[0] = pieceTransformedVertices[pieceIndex0*2];
                triangleA[1] = pieceTransformedVertices[(pieceIndex0*2)+1];
                triangleA[2] = pieceTransformedVertices[pieceIndex1*2];
                triangleA[3] = pieceTransformedVertices[(pieceIndex1*2)+1];
                triangleA[4] = pieceTransformedVertices[pieceIndex2*2];
                triangleA[5] = pieceTransformedVertices[(pieceIndex2*2)+1];
                triangleB[0] = otherTransformedVertices[otherIndex0*2];
                triangleB[1] = otherTransformedVertices[(otherIndex0*2)+1];
                triangleB[2] = otherTransformedVertices[otherIndex1*2];
                triangleB[3] = otherTransformedVertices[(otherIndex1*2)+1];
                triangleB[4] = otherTransformedVertices[otherIndex2*2];
                triangleB[5] = otherTransformedVertices[(otherIndex2*2)+1];
                boolean overlap = Intersector.overlapConvexPolygons(triangleA, triangleB, overlapResult);
                // A pair counts only when overlapResult.b also exceeds 0.001, so pairs the library
                // reports with a smaller b are ignored.
                if (overlap && overlapResult.b > 0.001f){
                    return overlap;
                }
            }
        }
        return false;
    }

    /**
     * Requires every tray piece to be settled; extra pieces are not checked. With no pieces, the
     * level counts as complete at once.
     */
    private void checkLevelComplete() {
        boolean allSettled = true;
        for (int i = 0; i < pieces.size; i++){
            if (!pieces.get(i).isSettled()){
                allSettled = false;
            }
        }
        if (allSettled){
            // State 1 stops every input method, since each one requires 0 or 2.
            state = 1;
            screen.levelComplete();
            if (screen.handImage.h() != null) {
                screen.handImage.h().d(screen.handImage);
            }
            // expBar is cleared once the level ends; showHint builds its highlight regions from
            // it.
            expBar = null;
        }
    }

    /**
     * Puts one unsettled piece at its target spot (the board's d(), e() plus getCenter()) and
     * flips it. Every drag branch and undo skip flipped pieces, so it stays locked there.
     */
    public void placeRandomPiece(){
        if (state == 0) {
            // History is cleared so no stored marker can return a piece into the space the placed
            // piece now fills.
            clearHistory();
            int randomPieceIndex;
            // Keeps drawing indices until it hits an unsettled piece. This relies on state 0
            // meaning at least one piece is unsettled, which checkLevelComplete upholds by
            // switching to 1 once all are.
            do{
                randomPieceIndex = MathUtils.a(-1 + pieces.size);
            } while(pieces.get(randomPieceIndex).isSettled());
            Piece piece = pieces.get(randomPieceIndex);
            piece.getPolygon().d(1, 1);
            piece.getPolygon().b(boardBounds.d() + piece.getCenter().x, (boardBounds.e() + piece.getCenter().y));
            for (PolygonSprite meshPiece : piece.getFlippedMeshes()) {
                meshPiece.e(1 / 64f, 1 / 64f);
                meshPiece.b(piece.getPolygon().d(), piece.getPolygon().e());
            }
            piece.setFlipped(true);
            piece.setSettled(true);
            piece.setMarked(false);
            // Any settled piece the placed one overlaps is knocked back to its tray origin at the
            // shared scale but left unmarked. onTouchDown then reaches it through its polygon
            // rather than its slot.
            for (int i = 0; i < pieces.size; i++) {
                Piece otherPiece = pieces.get(i);
                if (otherPiece != piece && otherPiece.isSettled() && overlaps(piece, otherPiece)) {
                    otherPiece.setSettled(false);
                    otherPiece.getPolygon().b(otherPiece.getOrigin().x, otherPiece.getOrigin().y);
                    otherPiece.getPolygon().d(scale, scale);
                    for (PolygonSprite meshPiece : otherPiece.getNormalMeshes()){
                        meshPiece.b(otherPiece.getOrigin().x, otherPiece.getOrigin().y);
                        meshPiece.e(scale/64.0f,scale/64.0f);
                    }
                }
            }
            // Placing the last missing piece this way completes the level.
            checkLevelComplete();
        }
    }

    /**
     * Tries three kinds of target in priority order and returns on the first hit: a marked piece
     * via its slot rectangle, an unsettled loose piece via its polygon, then a settled board piece
     * via its polygon. Each branch calls recordMove before changing anything, so the marker holds
     * the pre-drag state.
     */
    public void onTouchDown(float touchX, float touchY){
        if (state == 0 && !screen.menuVisible) {
            lastTouch.set(touchX, touchY);
            // Scans from the highest index down, so where targets overlap the later piece wins.
            for (int i = pieces.size - 1; i >= 0; i--){
                Piece piece = pieces.get(i);
                if (piece.isMarked()){
                    // Marked pieces are picked by a touch anywhere in their slot's rectangle, not
                    // only inside the shape.
                    if (slots.get(i).c(touchX, touchY)){
                        screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
                        selected = piece;
                        recordMove(selected, i);
                        selected.getPolygon().d(1, 1);
                        // Sets d(1, 1) and positions the piece at touchX minus half of c().c(), at
                        // touchY, with the meshes following.
                        selected.getPolygon().b(touchX - selected.getPolygon().c().c()*0.5f, touchY);
                        for (PolygonSprite meshPiece : piece.getNormalMeshes()){
                            meshPiece.e(1/64f,1/64f);
                            meshPiece.b(selected.getPolygon().d(), selected.getPolygon().e());
                        }
                        selected.setMarked(false);
                        dragBounds.b(selected.getPolygon().c());
                        placementValid = isInsideBoard(selected);
                        return;
                    }
                } else if (!piece.isFlipped() && !piece.isSettled() && piece.getPolygon().e(touchX, touchY)){
                    screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
                    selected = piece;
                    recordMove(selected, i);
                    selected.getPolygon().d(1, 1);
                    selected.getPolygon().b(touchX - selected.getPolygon().c().c()*0.5f, touchY);
                    for (PolygonSprite meshPiece : piece.getNormalMeshes()){
                        meshPiece.e(1/64f,1/64f);
                        meshPiece.b(selected.getPolygon().d(), selected.getPolygon().e());
                    }
                    dragBounds.b(selected.getPolygon().c());
                    placementValid = isInsideBoard(selected);
                    return;
                }
            }
            // Settled board pieces are reached only when the loop above found no tray or loose
            // piece under the touch.
            for (int i = pieces.size - 1; i >= 0; i--){
                Piece slottedPiece = pieces.get(i);
                if (!slottedPiece.isFlipped() && slottedPiece.isSettled()
                        && slottedPiece.getPolygon().e(touchX, touchY)){
                    screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
                    selected = slottedPiece;
                    recordMove(selected, i);
                    // Unlike the branches above, this one leaves d(...) and the mesh e(...)
                    // unchanged and only moves the piece.
                    selected.getPolygon().b(touchX - selected.getPolygon().c().c() * 0.5f, touchY);
                    for (PolygonSprite meshPiece : slottedPiece.getNormalMeshes()){
                        meshPiece.b(selected.getPolygon().d(), selected.getPolygon().e());
                    }
                    dragBounds.b(selected.getPolygon().c());
                    placementValid = isInsideBoard(selected);
                    return;
                }
            }
        } else if (state == 2 && !screen.menuVisible){
            lastTouch.set(touchX, touchY);
            if (slots.get(selectedIndex).c(touchX, touchY)){
                state = 0;
                screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
                selected = pieces.get(selectedIndex);
                recordMove(selected, selectedIndex);
                selected.getPolygon().d(1, 1);
                selected.getPolygon().b(touchX - selected.getPolygon().c().c()*0.5f, touchY);
                for (PolygonSprite meshPiece : selected.getNormalMeshes()){
                    meshPiece.e(1/64f,1/64f);
                    meshPiece.b(selected.getPolygon().d(), selected.getPolygon().e());
                }
                selected.setMarked(false);
                if (screen.handImage.h() != null) {
                    screen.handImage.h().d(screen.handImage);
                }
            }
        }
    }

    /**
     * Snaps the drop to whole units, then settles the piece only if it is inside the board and
     * clear of every settled piece and every extra piece. Any failure sends it back to its tray
     * origin, marked, with the wrong-move sound.
     */
    public void onTouchUp(float touchX, float touchY) {
        if (state == 0 && !screen.menuVisible){
            if (selected != null){
                float pieceX = selected.getPolygon().d();
                float pieceY = selected.getPolygon().e();
                // Math.round on a float rounds half up, so 3.4 becomes 3 and 3.5 becomes 4. This
                // matches the rounding onTouchDrag applies to dragBounds.
                selected.getPolygon().b(Math.round(pieceX),Math.round(pieceY));
                for (PolygonSprite meshPiece : selected.getNormalMeshes()){
                    meshPiece.b(Math.round(pieceX),Math.round(pieceY));
                }
                if (isInsideBoard(selected)){
                    // Set before the overlap scan, which skips the selected piece itself; a clash
                    // clears the flag again.
                    selected.setSettled(true);
                    boolean overlapFound = false;
                    for (int i = 0; i < pieces.size; i++){
                        Piece otherPiece = pieces.get(i);
                        if (otherPiece != selected && otherPiece.isSettled() && overlaps(selected, otherPiece)){
                            overlapFound = true;
                            break;
                        }
                    }
                    // Extra pieces are checked only when no settled piece clashed.
                    if (!overlapFound){
                        for (int i = 0; i < extraPieces.size; i++){
                            Piece otherPiece = extraPieces.get(i);
                            if (overlaps(selected, otherPiece)){
                                overlapFound = true;
                                break;
                            }
                        }
                    }
                    if (overlapFound){
                        selected.setSettled(false);
                        selected.getPolygon().d(scale, scale);
                        selected.getPolygon().b(selected.getOrigin().x, selected.getOrigin().y);
                        for (PolygonSprite meshPiece : selected.getNormalMeshes()){
                            meshPiece.e(scale/64f,scale/64f);
                            meshPiece.b(selected.getOrigin().x, selected.getOrigin().y);
                        }
                        selected.setMarked(true);
                        screen.game.shop.play(screen.game.soundManager.colorfillWrongMoveSound);
                    } else {
                        screen.game.shop.play(screen.game.soundManager.colorfillDropSound);
                    }
                } else {
                    selected.setSettled(false);
                    selected.getPolygon().d(scale, scale);
                    selected.getPolygon().b(selected.getOrigin().x, selected.getOrigin().y);
                    for (PolygonSprite meshPiece : selected.getNormalMeshes()){
                        meshPiece.e(scale/64f,scale/64f);
                        meshPiece.b(selected.getOrigin().x, selected.getOrigin().y);
                    }
                    selected.setMarked(true);
                    screen.game.shop.play(screen.game.soundManager.colorfillWrongMoveSound);
                }
            }
            // Cleared even when nothing was selected, and completion is checked after every
            // release in state 0.
            selected = null;
            checkLevelComplete();
            // checkLevelComplete may have set state 1, in which case no hint follows.
            if (state == 0 && autoAdvance) {
                advanceHint();
            }
        }
    }

    /**
     * Moves the dragged piece by the touch delta since the previous event rather than to the touch
     * point, so the grab offset set in onTouchDown is kept.
     */
    public void onTouchDrag(float touchX, float touchY) {
        if (state == 0 && !screen.menuVisible) {
            if (selected != null) {
                currentTouch.set(touchX, touchY);
                float deltaX = currentTouch.x - lastTouch.x;
                float deltaY = currentTouch.y - lastTouch.y;
                selected.getPolygon().c(deltaX, deltaY);
                for (PolygonSprite meshPiece : selected.getNormalMeshes()) {
                    meshPiece.c(deltaX, deltaY);
                }
                dragBounds.b(selected.getPolygon().c());
                placementValid = isInsideBoard(selected);
                // When the spot is valid, dragBounds moves to the rounded coordinates that
                // onTouchUp will snap to. For example, a piece at 4.6, 2.2 gives bounds at 5, 2.
                if (placementValid) {
                    dragBounds.a(Math.round(selected.getPolygon().d()), Math.round(selected.getPolygon().e()));
                }
                // Updated after each step so the next delta is measured from here.
                lastTouch.set(touchX, touchY);
            }
        }
    }

    /**
     * Sends every unflipped piece back to its tray origin at the shared scale and marks it;
     * flipped pieces keep their place. History is cleared because the stored moves no longer
     * match.
     */
    public void resetPieces() {
        if (state == 0) {
            clearHistory();
            for (Piece piece : pieces) {
                if (!piece.isFlipped()) {
                    piece.setSettled(false);
                    piece.setMarked(true);
                    piece.getPolygon().d(scale, scale);
                    piece.getPolygon().b(piece.getOrigin().x, piece.getOrigin().y);
                    for (PolygonSprite meshPiece : piece.getNormalMeshes()) {
                        meshPiece.e(scale/64f,scale/64f);
                        meshPiece.b(piece.getOrigin().x,piece.getOrigin().y);
                    }
                }
            }
        }
    }

    /**
     * Pops the newest marker and restores its piece's settled flag, position and d() value. The
     * piece is marked for slot touches when it ends unsettled. When the marker belongs to a
     * flipped piece, nothing changes and the marker stays.
     */
    public void undo() {
        if (state == 0 && history.size > 0){
            Marker lastMove = history.get(history.size - 1);
            if (!pieces.get(lastMove.getIndex()).isFlipped()){
                pieces.get(lastMove.getIndex()).setSettled(lastMove.isActive());
                if (pieces.get(lastMove.getIndex()).isSettled()){
                    pieces.get(lastMove.getIndex()).setMarked(false);
                } else {
                    pieces.get(lastMove.getIndex()).setMarked(true);
                }
                pieces.get(lastMove.getIndex()).getPolygon().b(lastMove.getPosition().x, lastMove.getPosition().y);
                pieces.get(lastMove.getIndex()).getPolygon().d(lastMove.getProgress(), lastMove.getProgress());
                for (PolygonSprite meshPiece: pieces.get(lastMove.getIndex()).getNormalMeshes()){
                    meshPiece.b(lastMove.getPosition().x, lastMove.getPosition().y);
                    meshPiece.e(lastMove.getProgress()/64f, lastMove.getProgress()/64f);
                }
                // The marker is freed only after all its values are read, since the pool may hand
                // it out again.
                screen.game.pools.markerPool.free(lastMove);
                history.removeValue(lastMove, true);
                // Undo can itself complete the level when it resettles the last unsettled piece.
                checkLevelComplete();
            }
        }
    }

    /**
     * Stores the piece's settled flag, position and h() value. It adds nothing when the latest
     * marker is this index's and already holds the same values, so picking a piece up without
     * moving it makes no duplicate entry.
     */
    private void recordMove(Piece selected, int index) {
        Marker marker = null;
        if (history.size != 0){
            boolean found = false;
            // Finds the newest marker for this index; only that one is compared below.
            for (int i = history.size - 1; i >= 0; i--){
                if (history.get(i).getIndex() == index){
                    found = true;
                    marker = history.get(i);
                    break;
                }
            }
            if (!found){
                marker = screen.game.pools.markerPool.obtain();
                marker.setIndex(index);
                marker.setActive(selected.isSettled());
                marker.getPosition().set(selected.getPolygon().d(), selected.getPolygon().e());
                marker.setProgress(selected.getPolygon().h());
                history.add(marker);
            } else {
                // A new entry is pushed when this index's marker is not the newest entry or any
                // stored value differs. For example, with history [piece 2, piece 5], touching
                // piece 2 again unmoved still adds a marker, because piece 5's marker is last.
                if (marker != history.get(history.size - 1)
                        || marker.getPosition().x != selected.getPolygon().d()
                        || marker.getPosition().y != selected.getPolygon().e()
                        || marker.isActive() != selected.isSettled()
                        || marker.getProgress() != selected.getPolygon().h()){
                    marker = screen.game.pools.markerPool.obtain();
                    marker.setIndex(index);
                    marker.setActive(selected.isSettled());
                    marker.getPosition().set(selected.getPolygon().d(), selected.getPolygon().e());
                    marker.setProgress(selected.getPolygon().h());
                    history.add(marker);
                }
            }
        } else {
            marker = screen.game.pools.markerPool.obtain();
            marker.setIndex(index);
            marker.setActive(selected.isSettled());
            marker.getPosition().set(selected.getPolygon().d(), selected.getPolygon().e());
            marker.setProgress(selected.getPolygon().h());
            history.add(marker);
        }
    }

    /**
     * Every marker goes back to markerPool before the list is emptied, so the pooled objects can
     * be handed out again.
     */
    public void clearHistory() {
        for (Marker marker: history){
            screen.game.pools.markerPool.free(marker);
        }
        history.clear();
    }

    /**
     * Enters state 2 for the given index and builds translucent highlight sprites at the piece's
     * target spot. It then starts a pulsing tween on highlightColor and loops a hand animation
     * between the slot and that spot. advanceHint calls it with index + 1 after a correct
     * placement.
     */
    public void showHint(int index) {
        selectedIndex = index;
        state = 2;
        Piece piece = pieces.get(index);
        highlights.clear();
        // Uses the polygon's a() vertices with the piece's own triangle list, so each highlight is
        // one triangle placed at the board's d(), e() plus getCenter().
        float[] vertices = piece.getPolygon().a();
        // Each sprite holds exactly one triangle, so its index list is always 0, 1, 2.
        short triangles[] = {0,1,2};
        for (int j = 0; j < piece.getTriangles().size; j+=3){
            short index0 = piece.getTriangles().get(j);
            short index1 = piece.getTriangles().get(j+1);
            short index2 = piece.getTriangles().get(j+2);
            float[] triangleVertices = new float[6];
            triangleVertices[0] = vertices[index0*2];
            triangleVertices[1] = vertices[(index0*2)+1];
            triangleVertices[2] = vertices[index1*2];
            triangleVertices[3] = vertices[(index1*2)+1];
            triangleVertices[4] = vertices[index2*2];
            triangleVertices[5] = vertices[(index2*2)+1];
            PolygonRegion polygonRegion = new PolygonRegion (expBar, triangleVertices, triangles);
            PolygonSprite highlightMesh = new PolygonSprite(polygonRegion);
            highlightMesh.b(boardBounds.d() + piece.getCenter().x, boardBounds.e() + piece.getCenter().y);
            highlightMesh.a(piece.getColor());
            // The sprite keeps the piece colour's r, g and b and gets 0.1 as its fourth value;
            // highlightColor copies the last sprite's colour.
            highlightMesh.a(highlightMesh.d().r, highlightMesh.d().g, highlightMesh.d().b, 0.1f);
            highlightColor.set(highlightMesh.d());
            highlights.add(highlightMesh);
        }
        // Tweens type 1 of highlightColor from 0.1 up to 0.66 over 1 and back over 1. It repeats
        // without end, since repeat takes -1, and the timeline runs on screen.game.scheduler.
        Timeline s = Timeline.createSequence().push(Tween.set(highlightColor, 1).target(0.1f)).push(Tween.to(highlightColor, 1, 1).target(0.66f).ease(TweenEquations.easeNone)).push(Tween.to(highlightColor, 1, 1).target(0.1f).ease(TweenEquations.easeNone)).repeat(-1, 0);
        s.start(screen.game.scheduler);
        Rectangle slotBounds = slots.get(index);
        float finalHandX = slotBounds.c + slotBounds.e * 0.5f;
        float finalHandY = slotBounds.d + slotBounds.f * 0.5f;
        // The piece is switched to d(1, 1) only to read c() at that size for the hand's board
        // target, then returned to the tray scale.
        piece.getPolygon().d(1, 1);
        float initialHandX = boardBounds.d() + piece.getCenter().x + piece.getPolygon().c().c()*0.5f;
        float initialHandY = boardBounds.e() + piece.getCenter().y + piece.getPolygon().c().d()*0.5f;
        piece.getPolygon().d(scale, scale);
        // Both hand points go through camera b and hudCamera a. Then y is reflected against
        // hudHeight and offset by half of handImage.o(). tempVector is reused, so each result is
        // copied out before the next conversion.
        tempVector.a(finalHandX, finalHandY, 0);
        screen.camera.b(tempVector);
        screen.hudCamera.a(tempVector);
        tempVector.b = screen.hudHeight - tempVector.b - screen.handImage.o() * 0.5f;
        float firstX = tempVector.a;
        float firstY = tempVector.b;

        tempVector.a(initialHandX, initialHandY, 0);
        screen.camera.b(tempVector);
        screen.hudCamera.a(tempVector);
        tempVector.b = screen.hudHeight - tempVector.b - screen.handImage.o() * 0.5f;

        float secondX = tempVector.a;
        float secondY = tempVector.b;

        // One cycle sets the hand at the slot, switches to handDownDrawable, moves to the board
        // target, then switches to handUpDrawable. Actions.b(0.5f) or Actions.b(0.25f) runs
        // between steps, and the whole sequence is wrapped in a RepeatAction.
        SequenceAction moveSequence = Actions.b();
        screen.handImage.a(screen.handDownDrawable);
        // firstX and firstY can be captured by the anonymous Runnable because they are never
        // reassigned after being set.
        moveSequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                screen.handImage.a(firstX, firstY);
            }
        }));
        moveSequence.addAction(Actions.b(0.5f));
        moveSequence.addAction(Actions.run(new Runnable(){

            @Override
            public void run() {
                screen.handImage.a(screen.handDownDrawable);
            }}));
        moveSequence.addAction(Actions.b(0.25f));
        // The move's third argument is distance/500, so a 250-unit gap passes 0.5 and longer gaps
        // scale with it.
        float distance = Vector2.dst(firstX, firstY, secondX, secondY);
        moveSequence.addAction(Actions.a(secondX, secondY, distance/500f, Interpolation.a));
        moveSequence.addAction(Actions.b(0.25f));
        moveSequence.addAction(Actions.run(new Runnable(){

            @Override
            public void run() {
                screen.handImage.a(screen.handUpDrawable);
            }}));
        moveSequence.addAction(Actions.b(0.5f));

        RepeatAction forward = Actions.a(moveSequence);
        // handImage.c() runs before the new RepeatAction is added, and the image is passed to
        // stage.b afterwards.
        screen.handImage.c();
        screen.handImage.a(forward);

        screen.game.stage.b(screen.handImage);
    }

    /**
     * Called after a release with autoAdvance on. If the hinted piece is settled within 0.1 of its
     * target spot, the next index is hinted; otherwise the piece goes back to the tray and the
     * same hint is shown again.
     */
    private void advanceHint(){
        Piece piece = pieces.get(selectedIndex);
        boolean isAtSlot = false;
        if (piece.isSettled()){
            // Compares the polygon's d(), e() with the board's d(), e() plus getCenter(). For
            // example, 12.05, 7 against 12, 7 gives 0.05, which is close enough.
            float distance = Vector2.dst(piece.getPolygon().d(), piece.getPolygon().e(), boardBounds.d() + piece.getCenter().x, boardBounds.e() + piece.getCenter().y);
            isAtSlot = distance <= 0.1f ? true: false;
        }
        if (isAtSlot){
            showHint(selectedIndex + 1);
        } else {
            // Resets the piece exactly as a rejected drop does: unsettled, at its tray origin, at
            // the shared scale and marked.
            piece.setSettled(false);
            piece.getPolygon().d(scale, scale);
            piece.getPolygon().b(piece.getOrigin().x, piece.getOrigin().y);
            for (PolygonSprite meshPiece : piece.getNormalMeshes()) {
                meshPiece.e(scale / 64.0f, scale / 64.0f);
                meshPiece.b(piece.getOrigin().x, piece.getOrigin().y);
            }
            piece.setMarked(true);
            showHint(selectedIndex);
        }
    }
}
