/*
 * Level screen for the hexagonal block puzzle: it loads a level file into a HexaBoard, lays out
 * the title and message area and gathers atlas regions, then draws from the board's state each
 * frame. render draws board cells tinted by column parity and occupancy, then border sprites, the
 * tray, all piece shadows, all pieces, the selected piece again, and the stage last. The fade
 * methods start tween-engine animations on game.scheduler that slide the board cells and border
 * rectangles by screenWidth, and move pieces and the tray by the tray's height plus offset.
 * buildStage and every other method read gameLogic, so setGameLogic must have run first.
 */
package com.symenia.games.puzzlecollection.blocks_hexa.screen;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.blocks_hexa.board.HexaBoard;
import com.symenia.games.puzzlecollection.blocks_hexa.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece;
import com.symenia.games.puzzlecollection.blocks_hexa.go.model.PieceSprite;
import com.symenia.games.puzzlecollection.blocks_hexa.input.InputHandler;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import aurelienribon.tweenengine.TweenEquations;

public class GameScreen extends LevelScreen {

    /**
     * Shared with the InputHandler created in show; render reads it and the fade methods change
     * its rectangles and piece positions in place.
     */
    HexaBoard gameLogic;
    /**
     * Looked up by Piece.getIndex(), so piece indices must stay between 0 and 9; the libGDX
     * Array.get throws for an index at or past its size.
     */
    Array<TextureRegion> pieceRegions;
    TextureRegion hintRegion;
    TextureRegion shadowRegion;
    TextureRegion boardCellRegion;
    TextureRegion stillRegion;

    public GameScreen (PuzzleGame game, String category, String level,
            int levelNum, boolean isLevelEdit, boolean gameIsActive) {
        super(game, category, category, level, levelNum, ColorTheme.light,
                isLevelEdit, gameIsActive);
    }

    @Override
    protected void setGameLogic () {
        // The path comes from category and level: category "easy" with level "3" gives
        // "levels/blockpuzzle_hexa/easy/3.json", which is passed to Gdx.e.b, and that result is
        // handed to game.json.a together with LevelFileGO.class.
        LevelFileGO levelFile = game.json.a(
                LevelFileGO.class,
                Gdx.e.b("levels/blockpuzzle_hexa/"
                        + category + "/" + level + ".json"));
        gameLogic = new HexaBoard(this, levelFile, category, level,
                game.settings);
    }

    @Override
    protected void buildStage () {
        game.stage.f();

        // The title text joins the localized "difficulty." + levelName string, " - " and
        // levelIndex, so it needs gameLogic to be loaded.
        titleLabel = new com.badlogic.gdx.f.a.b.h(game.localizer
                .get("difficulty." + gameLogic.levelName) + " - "
                + gameLogic.levelIndex, game.soundManager.skin,
                "label_blocks");
        titleLabel.a(25f, hud.m() - titleLabel.o() - 11f);
        // vec3 takes the sum of boardRect's d and f in game units and is converted to HUD units;
        // messageTable then spans from that converted b value up to the title label's m() value,
        // inset 25 on each side (width hudWidth - 50).
        vec3.a(0f, gameLogic.boardRect.d
                + gameLogic.boardRect.f, 0f);
        gameToHudCoords(vec3);
        messageTable.a(25f, vec3.b, hudWidth - 50f, titleLabel.m() - vec3.b);

        // Actors are added in this order: title, message table, menu table, then hud.
        game.stage.b(titleLabel);
        game.stage.b(messageTable);
        game.stage.b(menuTable);
        game.stage.b(hud);

        boardCellRegion = game.soundManager.blocksAtlas
                .a("blocksBoardHexa");
        stillRegion = game.soundManager.blocksAtlas
                .a("blocksBarBottomRepeat_X");
        // The list order sets the index mapping: piece index 0 uses "blocks_hexa_1" and index 9
        // uses "blocks_hexa_10".
        pieceRegions = new Array<TextureRegion>();
        pieceRegions.add(game.soundManager.blocksAtlas
                .a("blocks_hexa_1"));
        pieceRegions.add(game.soundManager.blocksAtlas
                .a("blocks_hexa_2"));
        pieceRegions.add(game.soundManager.blocksAtlas
                .a("blocks_hexa_3"));
        pieceRegions.add(game.soundManager.blocksAtlas
                .a("blocks_hexa_4"));
        pieceRegions.add(game.soundManager.blocksAtlas
                .a("blocks_hexa_5"));
        pieceRegions.add(game.soundManager.blocksAtlas
                .a("blocks_hexa_6"));
        pieceRegions.add(game.soundManager.blocksAtlas
                .a("blocks_hexa_7"));
        pieceRegions.add(game.soundManager.blocksAtlas
                .a("blocks_hexa_8"));
        pieceRegions.add(game.soundManager.blocksAtlas
                .a("blocks_hexa_9"));
        pieceRegions.add(game.soundManager.blocksAtlas
                .a("blocks_hexa_10"));
        hintRegion = game.soundManager.blocksAtlas.a("star_hexa");
        shadowRegion = game.soundManager.blocksAtlas
                .a("blocksHexaShadow");

    }

    @Override
    public void render (float delta) {

        // The superclass renders first; the batch then draws the board on top of it, and the stage
        // is drawn last so the HUD sits above the board.
        super.render(delta);

        game.batch.a(camera.f);
        game.batch.a();

        // cellRects can hold null entries, which are skipped; j's parity picks one of two swatch
        // pairs and occupancy picks within the pair, so for example j = 3 with the cell occupied
        // uses swatch245.
        for (int i = 0; i < gameLogic.cellRects.length; i++) {

            for (int j = 0; j < gameLogic.cellRects[i].length; j++) {
                Rectangle cellRect = gameLogic.cellRects[i][j];
                if (cellRect != null) {
                    if ((j % 2 == 0)) {
                        if (gameLogic.occupied[i][j]) {
                            game.batch.a(GameConfig.swatch244);
                        } else {
                            game.batch.a(GameConfig.swatch246);
                        }
                    } else {
                        if (gameLogic.occupied[i][j]) {
                            game.batch.a(GameConfig.swatch245);
                        } else {
                            game.batch.a(GameConfig.swatch247);
                        }
                    }

                    game.batch.a(boardCellRegion, cellRect.c,
                            cellRect.d, cellRect.e, cellRect.f);
                }
            }

        }
        // The tint goes back to white so the border, tray and pieces are not colored by the last
        // cell's swatch.
        game.batch.a(Color.WHITE);

        for (PieceSprite borderQuad : gameLogic.borderSprites) {
            Rectangle rect = borderQuad.getBounds();
            // Each border sprite is drawn with its own rotation and unit scale, and rect.e * 0.5
            // and 0 are passed alongside the position and size.
            game.batch.a(borderQuad.getRegion(), rect.c, rect.d,
                    rect.e * 0.5f, 0f, rect.e, rect.f, 1f, 1f,
                    borderQuad.getRotation());
        }

        Rectangle rect = gameLogic.trayRect;
        game.batch.a(stillRegion, rect.c, rect.d, rect.e,
                rect.f);

        // Every shadow is drawn in a first pass before any piece, so no shadow is painted over a
        // neighbouring piece.
        for (Piece piece : gameLogic.pieces) {
            drawShadow(piece);
        }

        for (Piece piece : gameLogic.pieces) {
            drawPiece(piece);
        }

        // The selected piece is drawn once more after the loop so it ends up on top of every other
        // piece.
        if (gameLogic.selectedPiece != null) {
            drawPiece(gameLogic.selectedPiece);
        }

        game.batch.b();

        game.stage.a(delta);
        game.stage.a();

    }

    /**
     * Each cell rectangle is in piece-local units, scaled by the piece's scale and offset by its
     * position; at position (2, 3) with scale 0.5, a cell with c 0.868 and d 0.5 is drawn at
     * (2.434, 3.25) and its e and f are halved.
     */
    private void drawPiece (Piece piece) {

        TextureRegion region = pieceRegions.get(piece.getIndex());

        for (Rectangle ce : piece.getCells()) {
            game.batch.a(region, piece.getPosition().x + ce.c
                    * piece.getScale(), piece.getPosition().y + ce.d
                    * piece.getScale(), ce.e * piece.getScale(), ce.f
                    * piece.getScale());
        }

        // The hint region is drawn over the same scaled cells after all of them, so it covers the
        // piece's texture.
        if (piece.isHinted()) {

            for (Rectangle ce : piece.getCells()) {
                game.batch.a(hintRegion, piece.getPosition().x
                        + ce.c * piece.getScale(), piece.getPosition().y
                        + ce.d * piece.getScale(), ce.e * piece.getScale(),
                        ce.f * piece.getScale());
            }

        }

    }

    /**
     * Unlike drawPiece, the cells are not multiplied by the piece's scale; each shadow sits 0.15
     * below its cell and its f is scaled by 0.716.
     */
    private void drawShadow (Piece piece) {
        if (piece.isShadowed()) {
            for (Rectangle ce : piece.getCells()) {
                game.batch.a(shadowRegion, piece.getPosition().x + ce.c,
                        piece.getPosition().y + ce.d - 0.15f, ce.e,
                        ce.f * 0.716f);
            }
        }
    }

    @Override
    public void show () {
        super.show();

        // A new InputHandler is built from the current gameLogic and camera on each show and added
        // after the superclass has set up the multiplexer.
        multiplexer.a(new InputHandler(gameLogic, camera));

    }

    @Override
    public void hide () {
        super.hide();

        // The null check skips clearing moves when gameLogic has not been set.
        if (gameLogic != null) {
            gameLogic.clearMoves();
        }
    }

    @Override
    public void useClue () {
        // The clue places a random piece through the board instead of only marking one.
        gameLogic.placeRandomPiece();
    }

    @Override
    public void reset () {
        // The message is hidden before the board state changes, so no text about the old state
        // stays on screen.
        hideMessage();
        gameLogic.reset();
    }

    @Override
    public void undoLastMove () {
        hideMessage();
        gameLogic.undoLastMove();
    }

    @Override
    protected void fadeInFromAnotherScreen () {
        super.fadeInFromAnotherScreen();

        // Each non-null cell rectangle is moved screenWidth to the right with a(startX) and
        // tweened back to the finalX saved before that call, over 0.5 seconds with easeOutExpo.
        for (int i = 0; i < gameLogic.cellRects.length; i++) {

            for (int j = 0; j < gameLogic.cellRects[i].length; j++) {
                Rectangle cellRect = gameLogic.cellRects[i][j];
                if (cellRect != null) {
                    final float startX = cellRect.c + screenWidth;
                    final float finalX = cellRect.c;
                    cellRect.a(startX);
                    // This Tween is the tween engine's class, not the model Tween in this package.
                    Tween.to(cellRect, 0, 0.5f)
                            .target(finalX, cellRect.d)
                            .ease(TweenEquations.easeOutExpo)
                            .start(game.scheduler);
                }
            }

        }

        for (PieceSprite borderQuad : gameLogic.borderSprites) {
            Rectangle quadBounds = borderQuad.getBounds();
            final float startX = quadBounds.c + screenWidth;
            final float finalX = quadBounds.c;
            quadBounds.a(startX);
            Tween.to(quadBounds, 0, 0.5f)
                    .target(finalX, quadBounds.d)
                    .ease(TweenEquations.easeOutExpo)
                    .start(game.scheduler);
        }

        // dist is the tray's d plus its f; with d 1 and f 3, startY is -3 and dist is 4, so a
        // piece resting at y 2 starts at -2 and rises to 2. The tray itself is not animated here.
        final float startY = -gameLogic.trayRect.f;
        final float finalY = gameLogic.trayRect.d;
        final float dist = finalY - startY;

        for (Piece piece : gameLogic.pieces) {
            final float startY1 = piece.getPosition().y - dist;
            final float finalY1 = piece.getPosition().y;
            // The position is set in place, which keeps the vector the tween animates; x stays
            // fixed and only y moves.
            piece.getPosition().set(piece.getPosition().x,
                    startY1);
            Tween.to(piece.getPosition(), 0, 0.5f)
                    .target(piece.getPosition().x, finalY1)
                    .ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }

    }

    @Override
    protected void fadeInFromSameScreen () {
        // The same entry motion as fadeInFromAnotherScreen: the board comes in from screenWidth to
        // the right and the pieces rise by the same dist.
        super.fadeInFromSameScreen();

        for (int i = 0; i < gameLogic.cellRects.length; i++) {

            for (int j = 0; j < gameLogic.cellRects[i].length; j++) {
                Rectangle cellRect = gameLogic.cellRects[i][j];
                if (cellRect != null) {
                    final float initialX = cellRect.c + screenWidth;
                    final float finalX = cellRect.c;
                    cellRect.a(initialX);

                    Tween.to(cellRect, 0, 0.5f)
                            .target(finalX, cellRect.d)
                            .ease(TweenEquations.easeOutExpo)
                            .start(game.scheduler);
                }
            }

        }

        for (PieceSprite borderQuad : gameLogic.borderSprites) {
            Rectangle quadBounds = borderQuad.getBounds();
            final float initialX = quadBounds.c + screenWidth;
            final float finalX = quadBounds.c;

            quadBounds.a(initialX);
            Tween.to(quadBounds, 0, 0.5f)
                    .target(finalX, quadBounds.d)
                    .ease(TweenEquations.easeOutExpo)
                    .start(game.scheduler);

        }

        final float initialY = -gameLogic.trayRect.f;
        final float finalY = gameLogic.trayRect.d;
        final float dist = finalY - initialY;

        for (Piece piece : gameLogic.pieces) {
            final float initialY1 = piece.getPosition().y - dist;
            final float finalY1 = piece.getPosition().y;

            piece.getPosition().set(piece.getPosition().x,
                    initialY1);

            Tween.to(piece.getPosition(), 0, 0.5f)
                    .target(piece.getPosition().x, finalY1)
                    .ease(TweenEquations.easeOutExpo).start(game.scheduler);

        }

    }

    @Override
    protected void fadeOutToAnotherScreen (final Runnable action,
            final Color initialColor, final Color finalColor) {
        super.fadeOutToAnotherScreen(action, initialColor, finalColor);

        // Reverses the entry motion: each cell tweens from its current c out to c + screenWidth
        // with easeInExpo, so it speeds up as it leaves.
        for (int i = 0; i < gameLogic.cellRects.length; i++) {

            for (int j = 0; j < gameLogic.cellRects[i].length; j++) {
                Rectangle cellRect = gameLogic.cellRects[i][j];
                if (cellRect != null) {
                    final float initialX = cellRect.c + screenWidth;
                    final float finalX = cellRect.c;
                    cellRect.a(finalX);

                    Tween.to(cellRect, 0, 0.5f)
                            .target(initialX, cellRect.d)
                            .ease(TweenEquations.easeInExpo)
                            .start(game.scheduler);
                }
            }

        }

        for (PieceSprite borderQuad : gameLogic.borderSprites) {
            Rectangle quadBounds = borderQuad.getBounds();
            final float initialX = quadBounds.c + screenWidth;
            final float finalX = quadBounds.c;

            quadBounds.a(finalX);

            Tween.to(quadBounds, 0, 0.5f)
                    .target(initialX, quadBounds.d)
                    .ease(TweenEquations.easeInExpo)
                    .start(game.scheduler);

        }

        final float initialY = -gameLogic.trayRect.f;
        final float finalY = gameLogic.trayRect.d;
        final float dist = finalY - initialY;

        // The tray's d is set to its current value and then tweened to minus its f, so the tray
        // moves down by exactly dist (with d 1 and f 3 it goes from 1 to -3).
        gameLogic.trayRect.d = finalY;

        Tween.to(gameLogic.trayRect, 0, 0.5f)
                .target(gameLogic.trayRect.c, initialY).ease(TweenEquations.easeInExpo)
                .start(game.scheduler);

        // Pieces without a shadow move down with the tray by the same dist; shadowed pieces slide
        // right by screenWidth together with the board cells.
        for (Piece piece : gameLogic.pieces) {
            if (!piece.isShadowed()) {
                final float finalY1 = piece.getPosition().y - dist;

                Tween.to(piece.getPosition(), 0, 0.5f)
                        .target(piece.getPosition().x, finalY1)
                        .ease(TweenEquations.easeInExpo).start(game.scheduler);
            } else {
                final float finalX = piece.getPosition().x + screenWidth;

                Tween.to(piece.getPosition(), 0, 0.5f)
                        .target(finalX, piece.getPosition().y)
                        .ease(TweenEquations.easeInExpo).start(game.scheduler);
            }

        }

    }

    @Override
    public void fadeOutToSameScreen (final Runnable action) {
        super.fadeOutToSameScreen(action);

        // The mirror of fadeOutToAnotherScreen to the left: cells, borders and shadowed pieces
        // move by -screenWidth, so with fadeInFromSameScreen entering from the right the content
        // appears to scroll left.
        for (int i = 0; i < gameLogic.cellRects.length; i++) {

            for (int j = 0; j < gameLogic.cellRects[i].length; j++) {
                Rectangle cellRect = gameLogic.cellRects[i][j];
                if (cellRect != null) {
                    final float initialX = cellRect.c - screenWidth;
                    final float finalX = cellRect.c;
                    cellRect.a(finalX);

                    Tween.to(cellRect, 0, 0.5f)
                            .target(initialX, cellRect.d)
                            .ease(TweenEquations.easeInExpo)
                            .start(game.scheduler);
                }
            }

        }

        for (PieceSprite borderQuad : gameLogic.borderSprites) {
            Rectangle quadBounds = borderQuad.getBounds();
            final float initialX = quadBounds.c - screenWidth;
            final float finalX = quadBounds.c;

            quadBounds.a(finalX);

            Tween.to(quadBounds, 0, 0.5f)
                    .target(initialX, quadBounds.d)
                    .ease(TweenEquations.easeInExpo)
                    .start(game.scheduler);

        }

        final float initialY = -gameLogic.trayRect.f;
        final float finalY = gameLogic.trayRect.d;
        final float dist = finalY - initialY;

        // As in fadeOutToAnotherScreen, the tray drops from its d to minus its f, and unshadowed
        // pieces follow it down by dist.
        gameLogic.trayRect.d = finalY;

        Tween.to(gameLogic.trayRect, 0, 0.5f)
                .target(gameLogic.trayRect.c, initialY).ease(TweenEquations.easeInExpo)
                .start(game.scheduler);

        for (Piece piece : gameLogic.pieces) {
            if (!piece.isShadowed()) {
                final float finalY1 = piece.getPosition().y - dist;

                Tween.to(piece.getPosition(), 0, 0.5f)
                        .target(piece.getPosition().x, finalY1)
                        .ease(TweenEquations.easeInExpo).start(game.scheduler);
            } else {
                // Shadowed pieces leave to the left by screenWidth, matching the board cells.
                final float finalX = piece.getPosition().x - screenWidth;

                Tween.to(piece.getPosition(), 0, 0.5f)
                        .target(finalX, piece.getPosition().y)
                        .ease(TweenEquations.easeInExpo).start(game.scheduler);
            }

        }

    }

}
