/*
 * Shows one line-drawing puzzle level and animates it in and out. setGameLogic loads the level
 * JSON into a LineBoard, and buildStage must run after it because it reads that board's cell size,
 * grid bounds and cell bounds to build atlas regions, title and board images. Each render frame
 * draws the background picked by boardType, then every cell's bottom and top path sprite chosen by
 * its cellDirs index, then lit hint cells, nodes and the selection feedback, and the stage last.
 * Input goes to a FlowInputHandler added on show, and the board is disposed on hide. Transitions
 * tween board3Image and the shared cellBounds rectangles sideways by screenWidth.
 */
package com.symenia.games.puzzlecollection.flow.screen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.flow.board.LineBoard;
import com.symenia.games.puzzlecollection.flow.gameobject.model.FlowCell;
import com.symenia.games.puzzlecollection.flow.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.flow.input.FlowInputHandler;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

/**
 * Inherits hud, messageTable, menuTable, titleLabel, handImage, camera, multiplexer and the screen
 * sizes from LevelScreen, and fills or drives them with board data.
 */
public class GameScreen extends LevelScreen {
    //region region constant
    private static final String piece_bottom = "flowPieceBottom";
    /**
     * Names of atlas regions for the bottom layer of path and piece sprites; each has a matching
     * top-layer name below, and the two must stay paired by position in the region arrays.
     */
    private static final String path_down_left_bottom = "flowPathBottomDownLeft";
    private static final String path_down_right_bottom = "flowPathBottomDownRight";
    private static final String path_horizontal_bottom = "flowPathBottomHorizontal";
    private static final String path_vertical_bottom = "flowPathBottomVertical";
    private static final String path_up_left_bottom = "flowPathBottomUpLeft";
    private static final String path_up_right_bottom = "flowPathBottomUpRight";

    private static final String piece_top = "flowPieceTop";
    private static final String path_down_left_top = "flowPathTopDownLeft";
    private static final String path_down_right_top = "flowPathTopDownRight";
    private static final String path_horizontal_top = "flowPathTopHorizontal";
    private static final String path_vertical_top = "flowPathTopVertical";
    private static final String path_up_left_top = "flowPathTopUpLeft";
    private static final String path_up_right_top = "flowPathTopUpRight";

    private static final String piece_connection_up_bottom = "flowPieceBottomConnectionUp";
    private static final String piece_connection_down_bottom = "flowPieceBottomConnectionDown";
    private static final String piece_connection_left_bottom = "flowPieceBottomConnectionLeft";
    private static final String piece_connection_right_bottom = "flowPieceBottomConnectionRight";
    private static final String piece_connection_up_top = "flowPieceTopConnectionUp";
    private static final String piece_connection_down_top = "flowPieceTopConnectionDown";
    private static final String piece_connection_left_top = "flowPieceTopConnectionLeft";
    private static final String piece_connection_right_top = "flowPieceTopConnectionRight";
    private static final String path_placement_right_bottom = "flowPathBottomPlacementRight";
    private static final String path_placement_left_bottom = "flowPathBottomPlacementLeft";
    private static final String path_placement_up_bottom = "flowPathBottomPlacementUp";
    private static final String path_placement_down_bottom = "flowPathBottomPlacementDown";

    private static final String path_placement_right_top = "flowPathTopPlacementRight";
    private static final String path_placement_left_top = "flowPathTopPlacementLeft";
    private static final String path_placement_up_top = "flowPathTopPlacementUp";
    private static final String path_placement_down_top = "flowPathTopPlacementDown";

    private static final String bridge_region = "flowBridge";
    private static final String touch_feedback_region = "flowTouchFeedback";
    private static final String hint_piece_region = "flowHintPiece";
    private static final String board_1 = "flowPieceBoard1";
    private static final String board_2 = "flowPieceBoard2";
    private static final String board_3 = "flowPieceBoard3";

    //endregion
    LineBoard gameLogic;
    /**
     * One image per entry of gameLogic.cellBounds, in the same order, so index i on either list
     * belongs to cell i.
     */
    Array<Image> board1Images;
    Array<Image> board2Images;
    Image board3Image;

    TextureRegion emptySlateRegion;
    TextureRegion touchFeedbackRegion;
    TextureRegion hintPieceRegion;
    TextureRegion bridgeRegion;
    /**
     * Derived from cellSize in buildStage as 50/128 and 54/128 of it; a cellSize of 128 gives 50
     * by 54, with halves 25 and 27.
     */
    float hintRegionWidth, hintRegionHeight;
    float halfHintRegionWidth, halfHintRegionHeight;

    /**
     * Lookup tables indexed by the values in gameLogic.cellDirs: both hold 15 regions in the same
     * order, so a value from 0 to 14 picks a matching bottom and top sprite, and a negative value
     * means the cell draws nothing.
     */
    Array<TextureRegion> bottomRegions;
    Array<TextureRegion> topRegions;

    /**
     * Chooses the background in render: 0 draws board1Images, 1 draws board2Images, 2 draws
     * board3Image, and any other value draws no background.
     */
    int boardType;

    /**
     * Extra amount added to the second drawing coordinate of every top-layer sprite, so it sits
     * apart from its bottom-layer twin.
     */
    float pieceOffset;

    public GameScreen(final PuzzleGame game, final String gameType, final String category, final int level, final boolean hasBackground, final boolean hasLabels) {
        // gameType is passed for two parameters of the parent constructor, and the theme is always
        // ColorTheme.dark.
        super(game, gameType, gameType, category, level, ColorTheme.dark, hasBackground, hasLabels);
    }

    @Override
    protected void setGameLogic() {
        // Builds the path from category and level, so category easy and level 3 read
        // levels/flow/easy/3.json.
        LevelFileGO levelFile = game.json.fromJson(LevelFileGO.class, Gdx.files.b("levels/flow/" + category + "/" + level + ".json"));
        gameLogic = new LineBoard(this, levelFile, gameType, category, level, game.settings);
    }

    @Override
    protected void buildStage() {
        game.stage.f();
        // Five units per 720 of the value from Gdx.graphics.c(); a value of 1440 gives an offset
        // of 10.
        pieceOffset = (Gdx.graphics.c() * 5) / 720f;
        emptySlateRegion = game.soundManager.flowAtlas.findRegion(board_1);
        touchFeedbackRegion = game.soundManager.flowAtlas.findRegion(touch_feedback_region);
        hintPieceRegion = game.soundManager.flowAtlas.findRegion(hint_piece_region);
        bridgeRegion = game.soundManager.flowAtlas.findRegion(bridge_region);
        hintRegionWidth = (50f * gameLogic.cellSize) / 128f;
        hintRegionHeight = (54f * gameLogic.cellSize) / 128f;
        halfHintRegionWidth = hintRegionWidth * 0.5f;
        halfHintRegionHeight = hintRegionHeight * 0.5f;
        // An anonymous Array subclass whose initializer adds the regions; the add order is the
        // index order that cellDirs values rely on.
        bottomRegions = new Array<TextureRegion>() {
            {
                add(game.soundManager.flowAtlas.findRegion(path_down_left_bottom));
                add(game.soundManager.flowAtlas.findRegion(path_down_right_bottom));
                add(game.soundManager.flowAtlas.findRegion(path_horizontal_bottom));
                add(game.soundManager.flowAtlas.findRegion(path_placement_down_bottom));
                add(game.soundManager.flowAtlas.findRegion(path_placement_left_bottom));
                add(game.soundManager.flowAtlas.findRegion(path_placement_right_bottom));
                add(game.soundManager.flowAtlas.findRegion(path_placement_up_bottom));
                add(game.soundManager.flowAtlas.findRegion(path_up_left_bottom));
                add(game.soundManager.flowAtlas.findRegion(path_up_right_bottom));
                add(game.soundManager.flowAtlas.findRegion(path_vertical_bottom));
                add(game.soundManager.flowAtlas.findRegion(piece_bottom));
                add(game.soundManager.flowAtlas.findRegion(piece_connection_down_bottom));
                add(game.soundManager.flowAtlas.findRegion(piece_connection_left_bottom));
                add(game.soundManager.flowAtlas.findRegion(piece_connection_right_bottom));
                add(game.soundManager.flowAtlas.findRegion(piece_connection_up_bottom));
            }
        };
        topRegions = new Array<TextureRegion>() {
            {
                add(game.soundManager.flowAtlas.findRegion(path_down_left_top));
                add(game.soundManager.flowAtlas.findRegion(path_down_right_top));
                add(game.soundManager.flowAtlas.findRegion(path_horizontal_top));
                add(game.soundManager.flowAtlas.findRegion(path_placement_down_top));
                add(game.soundManager.flowAtlas.findRegion(path_placement_left_top));
                add(game.soundManager.flowAtlas.findRegion(path_placement_right_top));
                add(game.soundManager.flowAtlas.findRegion(path_placement_up_top));
                add(game.soundManager.flowAtlas.findRegion(path_up_left_top));
                add(game.soundManager.flowAtlas.findRegion(path_up_right_top));
                add(game.soundManager.flowAtlas.findRegion(path_vertical_top));
                add(game.soundManager.flowAtlas.findRegion(piece_top));
                add(game.soundManager.flowAtlas.findRegion(piece_connection_down_top));
                add(game.soundManager.flowAtlas.findRegion(piece_connection_left_top));
                add(game.soundManager.flowAtlas.findRegion(piece_connection_right_top));
                add(game.soundManager.flowAtlas.findRegion(piece_connection_up_top));
            }
        };
        // Text is the localized string for key "difficulty." plus levelId, then " - " and
        // levelIndex.
        titleLabel = new Label(game.localizer.get("difficulty." + gameLogic.levelId) + " - " + gameLogic.levelIndex, game.soundManager.skin, "label_flow");

        titleLabel.a(25f, hud.m() - titleLabel.o() - 11);
        messageTable.a(25f, gameLogic.gridBounds.b() + gameLogic.gridBounds.d(), hudWidth - 50f, titleLabel.m() - gameLogic.gridBounds.b() - gameLogic.gridBounds.d());
        game.stage.b(titleLabel);
        game.stage.b(messageTable);
        game.stage.b(menuTable);
        game.stage.b(hud);

        // Both slate lists are built even though boardType is set to 2, so switching boardType to
        // 0 or 1 later has images ready to draw.
        board1Images = new Array<>();
        board2Images = new Array<>();
        board3Image = new Image(game.soundManager.flowAtlas.c(board_3));
        board3Image.a(gameLogic.gridBounds.c, gameLogic.gridBounds.d, gameLogic.gridBounds.e, gameLogic.gridBounds.f);
        board3Image.a(GameConfig.swatch238);
        TextureAtlas.AtlasRegion reg1 = game.soundManager.flowAtlas.findRegion(board_1);
        TextureAtlas.AtlasRegion reg2 = game.soundManager.flowAtlas.findRegion(board_2);
        for (int i = 0; i < gameLogic.cellBounds.size; i++) {
            Image slate = new Image(reg1);
            slate.a(gameLogic.cellBounds.get(i).c, gameLogic.cellBounds.get(i).d, gameLogic.cellBounds.get(i).e, gameLogic.cellBounds.get(i).f);
            slate.a(GameConfig.swatch238);

            Image slate2 = new Image(reg2);
            slate2.a(gameLogic.cellBounds.get(i).c, gameLogic.cellBounds.get(i).d, gameLogic.cellBounds.get(i).e, gameLogic.cellBounds.get(i).f);
            slate2.a(GameConfig.swatch238);

            board1Images.add(slate);
            board2Images.add(slate2);
        }
        // With 2 only the single board3Image is drawn as background.
        boardType = 2;

        // On the first easy level, start the hint for the first line after a short delay.
        if (category.equals(GameConfig.Difficulty.easy.name()) && level == 1) {
            game.stage.a(Actions.a(Actions.b(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    gameLogic.solving = true;
                    gameLogic.playHint(0);
                }
            })));
        }
    }

    @Override
    public void render(float delta) {
        // The board is drawn after the parent's rendering, and the stage is drawn at the end of
        // this method, so stage actors appear on top of the board.
        super.render(delta);

        game.batch.a(camera.f);
        game.batch.a(Color.WHITE);
        game.batch.a();
        switch (boardType) {
            case 0:
                for (int i = 0; i < board1Images.size; i++) {
                    board1Images.get(i).a(game.batch, 1f);
                }
                break;
            case 1:
                for (int i = 0; i < board2Images.size; i++) {
                    board2Images.get(i).a(game.batch, 1f);
                }
                break;
            case 2:
                board3Image.a(game.batch, 1f);
                break;
        }

        // Bottom sprites for all cells are drawn in a full pass before any top sprite, so a
        // neighbour's bottom layer never covers another cell's top layer; bottoms use cellTints
        // and tops use cellColors.
        for (int i = 0; i < gameLogic.cellBounds.size; i++) {
            if (gameLogic.cellDirs.get(i) >= 0) {
                Rectangle r = gameLogic.cellBounds.get(i);
                game.batch.a(gameLogic.cellTints.get(i));
                game.batch.a(bottomRegions.get(gameLogic.cellDirs.get(i)), r.c, r.d, r.e, r.f);
            }
        }
        for (int i = 0; i < gameLogic.cellBounds.size; i++) {
            if (gameLogic.cellDirs.get(i) >= 0) {
                Rectangle r = gameLogic.cellBounds.get(i);
                game.batch.a(gameLogic.cellColors.get(i));
                game.batch.a(topRegions.get(gameLogic.cellDirs.get(i)), r.c, r.d + pieceOffset, r.e, r.f);
            }
        }
        // Resetting to white keeps the hint overlay from inheriting the last cell colour.
        game.batch.a(Color.WHITE);
        for (int i = 0; i < gameLogic.cellBounds.size; i++) {
            // Only cells whose cellLit entry is true get the hint overlay, drawn over the full
            // cell bounds.
            if (gameLogic.cellLit.get(i)) {
                Rectangle r = gameLogic.cellBounds.get(i);
                game.batch.a(hintPieceRegion, r.c, r.d, r.e, r.f);
            }
        }

        game.batch.a(GameConfig.swatch240);
        // Each node sprite is a cellSize square centred on the node position; a position of (300,
        // 400) with cellSize 80 draws from (260, 360) with side 80.
        for (int i = 0; i < gameLogic.nodes.size; i++) {
            FlowCell node = gameLogic.nodes.get(i);
            float x = node.position.x;
            float y = node.position.y;
            game.batch.a(bridgeRegion, x - gameLogic.cellSize * 0.5f, y - gameLogic.cellSize * 0.5f, gameLogic.cellSize, gameLogic.cellSize);
        }

        // The feedback square has side scale and is centred on snapPoint, tinted with
        // selectionColor; nothing is drawn while hasSelection is false.
        if (gameLogic.hasSelection) {
            game.batch.a(gameLogic.selectionColor);
            game.batch.a(touchFeedbackRegion, gameLogic.snapPoint.x - gameLogic.scale * 0.5f, gameLogic.snapPoint.y - gameLogic.scale * 0.5f, gameLogic.scale, gameLogic.scale);
        }
        game.batch.b();
        game.stage.a(delta);
        game.stage.a();

        board3Image.a(delta);
    }


    @Override
    public void show() {
        super.show();
        // Added after super.show so the handler joins the multiplexer the parent sets up; it gets
        // gameLogic and camera so that touches reach this board.
        multiplexer.a(new FlowInputHandler(gameLogic, camera));
    }

    @Override
    public void hide() {
        super.hide();
        // The board's resources are released every time this screen is hidden.
        gameLogic.dispose();
    }

    @Override
    public void useClue() {
        // The clue fills one line picked by the board rather than using the hint animation.
        gameLogic.fillRandomLine();
    }

    @Override
    public void reset() {
        // The message is hidden before the board changes, so a message from the old state does not
        // stay over the cleared board.
        hideMessage();
        gameLogic.clearLines();
    }

    @Override
    public void undoLastMove() {
        hideMessage();
        gameLogic.undo();
    }

    @Override
    protected void fadeInFromAnotherScreen() {
        super.fadeInFromAnotherScreen();
        // The board image jumps one screen width to the right, then eases back to its old place
        // over 0.5 seconds; with x 40 and screenWidth 720 it starts at 760 and returns to 40.
        float newX = board3Image.l() + screenWidth;
        float oldX = board3Image.l();
        board3Image.b(newX);
        board3Image.c();
        Tween.to(board3Image, 0, 0.5f).target(oldX, board3Image.m()).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        // The cell rectangles are the same objects render reads each frame, so tweening them
        // slides every path sprite in along with the board.
        for (Rectangle c : gameLogic.cellBounds) {
            newX = c.a() + screenWidth;
            oldX = c.a();
            c.a(newX);
            Tween.to(c, 0, 0.5f).target(oldX, c.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }
    }

    @Override
    public void fadeInFromSameScreen() {
        super.fadeInFromSameScreen();
        // Same slide-in from the right as when coming from another screen.
        float newX = board3Image.l() + screenWidth;
        float oldX = board3Image.l();
        board3Image.b(newX);
        board3Image.c();
        Tween.to(board3Image, 0, 0.5f).target(oldX, board3Image.m()).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        for (Rectangle c : gameLogic.cellBounds) {
            newX = c.a() + screenWidth;
            oldX = c.a();
            c.a(newX);
            Tween.to(c, 0, 0.5f).target(oldX, c.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }
    }

    @Override
    public void fadeOutToAnotherScreen(Runnable onFadeFinished, Color from, Color to) {
        super.fadeOutToAnotherScreen(onFadeFinished, from, to);
        // The hand image is detached from its parent, if any, before the board slides away.
        if (handImage.h() != null) {
            handImage.h().d(handImage);
        }
        // Slides out to the right by one screen width, with ease-in so the motion speeds up as it
        // leaves.
        float newX = board3Image.l() + screenWidth;
        float oldX = board3Image.l();
        board3Image.b(oldX);
        board3Image.c();
        Tween.to(board3Image, 0, 0.5f).target(newX, board3Image.m()).ease(TweenEquations.easeInExpo).start(game.scheduler);
        for (Rectangle c : gameLogic.cellBounds) {
            newX = c.a() + screenWidth;
            oldX = c.a();
            c.a(oldX);
            Tween.to(c, 0, 0.5f).target(newX, c.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        }
    }

    @Override
    public void fadeOutToSameScreen(Runnable onFadeFinished) {
        super.fadeOutToSameScreen(onFadeFinished);
        if (handImage.h() != null) {
            handImage.h().d(handImage);
        }
        // Slides left instead, so the outgoing board leaves on the left while the incoming one
        // enters from the right in fadeInFromSameScreen.
        float newX = board3Image.l() - screenWidth;
        float oldX = board3Image.l();
        board3Image.b(oldX);
        board3Image.c();
        Tween.to(board3Image, 0, 0.5f).target(newX, board3Image.m()).ease(TweenEquations.easeInExpo).start(game.scheduler);
        for (Rectangle c : gameLogic.cellBounds) {
            // Each cell rectangle moves left by screenWidth from its current spot, keeping its
            // second coordinate, so cells leave together with board3Image.
            newX = c.a() - screenWidth;
            oldX = c.a();
            c.a(oldX);
            Tween.to(c, 0, 0.5f).target(newX, c.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        }
    }
}
