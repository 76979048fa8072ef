/*
 * Plays one bridges level on top of LevelScreen. setGameLogic parses the level JSON into a
 * BridgeBoard, buildStage gathers atlas regions, colors and sizes and places the title and message
 * widgets, and show attaches a handler that feeds touches to that board. Each frame, render reads
 * the board's bridges, islands, pressedIsland, dragging flag and highlightRect and draws bridge
 * lines, then the drag line, then island coins and digits. Clue, reset and undo go to the board,
 * and the transition hooks slide every island sideways with tweens.
 */
package com.symenia.games.puzzlecollection.bridges.screen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.bridges.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.bridges.go.model.Island;
import com.symenia.games.puzzlecollection.bridges.input.BridgeInputHandler;
import com.symenia.games.puzzlecollection.bridges.logic.BridgeBoard;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.LevelScreen;

public class GameScreen extends LevelScreen {

    //game render constants
    public static final float TOUCH_LINE_RADIUS = 0.22f;

    //game objects
    BridgeBoard gameLogic;
    /**
     * Coins are drawn in layers: coinBottomRegion shifted by coinBottomOffsetY, then coinTopRegion
     * on the island's square, then the digit over both.
     */
    q coinTopRegion;
    q coinBottomRegion;
    /**
     * Tint pairs are chosen per island in render: selected for the pressed island, valid when its
     * required count is 0, invalid when negative, active when positive; the two font colors tint
     * the digit.
     */
    Color validCircleTopColor;
    Color validCircleBottomColor;
    Color invalidCircleTopColor;
    Color invalidCircleBottomColor;
    Color activeCircleTopColor;
    Color activeCircleBottomColor;
    Color activeCircleFontColor;
    Color selectedCircleTopColor;
    Color selectedCircleBottomColor;
    Color selectedCircleFontColor;
    /**
     * bridgeColor paints plain bridge lines and hintColor the lines a bridge's count marks;
     * touchColor tints the drag line patch.
     */
    Color bridgeColor;
    Color touchColor;
    Color hintColor;

    NinePatch touchLinePatch;

    /**
     * Digit images picked by a switch on the required count, which covers counts 1 to 8.
     */
    q numberOneRegion;
    q numberTwoRegion;
    q numberThreeRegion;
    q numberFourRegion;
    q numberFiveRegion;
    q numberSixRegion;
    q numberSevenRegion;
    q numberEightRegion;

    /**
     * Set in buildStage from screenWidth and the board's cell size; worked numbers are given
     * there.
     */
    float boardWidth;
    float bridgeWidth;
    float hintWidth;
    float bridgeSeparation;
    float coinBottomOffsetY;

    /**
     * All arguments go straight to LevelScreen together with the light color theme.
     */
    public GameScreen(PuzzleGame game, String category, String difficulty, int levelIndex, boolean levelPlayed, boolean firstTimePlaying) {
        super(game, category, category, difficulty, levelIndex, com.symenia.games.puzzlecollection.theme.ColorTheme.light, levelPlayed, firstTimePlaying);
    }

    @Override
    protected void setGameLogic() {
        // The path comes from category and level, so category easy and level 3 give
        // levels/bridges/easy/3.json; the game's Json instance parses it into a LevelFileGO, which
        // BridgeBoard then takes over.
        LevelFileGO gameParams = game.json.fromJson(LevelFileGO.class, Gdx.files.b("levels/bridges/" + category + "/" + level + ".json"));
        gameLogic = new BridgeBoard(this, gameParams, category, level, game.settings);
    }

    /**
     * Depends on setGameLogic having run, since it reads gameLogic's levelName, levelIndex,
     * boardRect and cellSize and hands gameLogic to the tutorial actions.
     */
    @Override
    protected void buildStage() {
        game.stage.f();
        coinBottomRegion = game.soundManager.bridgesAtlas.a("bridgesPieceBelow");
        coinTopRegion = game.soundManager.bridgesAtlas.a("bridgesPieceTop");

        numberOneRegion = game.soundManager.bridgesAtlas.a("number_1");
        numberTwoRegion = game.soundManager.bridgesAtlas.a("number_2");
        numberThreeRegion = game.soundManager.bridgesAtlas.a("number_3");
        numberFourRegion = game.soundManager.bridgesAtlas.a("number_4");
        numberFiveRegion = game.soundManager.bridgesAtlas.a("number_5");
        numberSixRegion = game.soundManager.bridgesAtlas.a("number_6");
        numberSevenRegion = game.soundManager.bridgesAtlas.a("number_7");
        numberEightRegion = game.soundManager.bridgesAtlas.a("number_8");

        // smaller nine-patch split for the medium resolution assets
        int touchLineSplit = 28;
        if (game.soundManager.getResolutionSuffix().equals("_md"))
            touchLineSplit = 18;

        // The same split is used on all four sides, so the corners keep their size while the
        // middle stretches over highlightRect's box.
        touchLinePatch = new NinePatch(game.soundManager.bridgesAtlas.a("touchLine"), touchLineSplit, touchLineSplit, touchLineSplit, touchLineSplit);
        touchLinePatch.a(TOUCH_LINE_RADIUS);
        touchLinePatch.b(TOUCH_LINE_RADIUS);
        touchLinePatch.c(TOUCH_LINE_RADIUS);
        touchLinePatch.d(TOUCH_LINE_RADIUS);

        validCircleTopColor = null;
        validCircleBottomColor = null;
        invalidCircleTopColor = null;
        invalidCircleBottomColor = null;
        activeCircleTopColor = null;
        activeCircleBottomColor = null;
        activeCircleFontColor = null;
        selectedCircleBottomColor = null;
        selectedCircleTopColor = null;
        selectedCircleFontColor = null;
        bridgeColor = null;
        touchColor = null;

        // Every color comes from the bridges palette in GameConfig, so changing the look means
        // changing GameConfig rather than this screen.
        validCircleTopColor = GameConfig.bridgesValidCircleTopColor;
        validCircleBottomColor = GameConfig.bridgesValidCircleBottomColor;
        invalidCircleTopColor = GameConfig.bridgesInvalidCircleTopColor;
        invalidCircleBottomColor = GameConfig.bridgesInvalidCircleBottomColor;
        activeCircleTopColor = GameConfig.bridgesActiveCircleTopColor;
        activeCircleBottomColor = GameConfig.bridgesActiveCircleBottomColor;
        activeCircleFontColor = GameConfig.bridgesActiveCircleFontColor;
        selectedCircleTopColor = GameConfig.bridgesSelectedCircleTopColor;
        selectedCircleBottomColor = GameConfig.bridgesSelectedCircleBottomColor;
        selectedCircleFontColor = GameConfig.bridgesSelectedCircleFontColor;
        bridgeColor = GameConfig.bridgesBridgeColor;
        touchColor = GameConfig.bridgesTouchColor;
        hintColor = GameConfig.bridgesHintColor;

        // The title is the localized difficulty.<levelName> text followed by " - " and the level
        // index, so level 3 ends in " - 3".
        titleLabel = new Label(game.localizer.get("difficulty." + gameLogic.levelName) + " - " + gameLogic.levelIndex, game.soundManager.skin, "label_bridges");
        titleLabel.a(25f, hud.m() - titleLabel.o() - 11f);

        // A point built from boardRect fields d and f is moved from game space into hud space by
        // gameToHudCoords; its converted y (vec3.b) and titleLabel.m() then bound the message
        // table's placement.
        vec3.a(0, gameLogic.boardRect.d + gameLogic.boardRect.f, 0);
        gameToHudCoords(vec3);
        messageTable.a(25f, vec3.b, hudWidth - 50f, titleLabel.m() - vec3.b);

        game.stage.b(titleLabel);
        game.stage.b(messageTable);
        game.stage.b(menuTable);
        game.stage.b(hud);

        // Widths scale with screenWidth: at screenWidth 1000, bridgeWidth is 7.5, hintWidth 11.25
        // and coinBottomOffsetY -10. bridgeSeparation is 15% of cellSize, so the two lines of a
        // double bridge lie 30% of a cell apart.
        boardWidth = 0.005f * screenWidth;
        bridgeWidth = 0.0075f * screenWidth;
        hintWidth = bridgeWidth * 1.5f;
        bridgeSeparation = gameLogic.cellSize * 0.15f;
        coinBottomOffsetY = -0.01f * screenWidth;

        // The patch keeps this tint for every later draw, so it is set once here.
        touchLinePatch.setColor(touchColor);

        // Tutorial hooks for category easy: level 1 queues a stage action whose run callback marks
        // a hint pending and starts the hint animation, while level 3 sets finished and shows the
        // tutorial hint at once.
        if (category.equals(GameConfig.Difficulty.easy.name()) && level == 1) {
            game.stage.a(Actions.a(Actions.b(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    gameLogic.hintPending = true;
                    gameLogic.playHintAnimation();
                }
            })));
        } else if (category.equals(GameConfig.Difficulty.easy.name()) && level == 3) {
            gameLogic.finished = true;
            gameLogic.playTutorialHint();
        }
    }


    @Override
    public void render(float delta) {
        super.render(delta);
        game.stage.a(delta);

        game.renderer.a(Color.WHITE);
        game.renderer.a(ShapeRenderer.ShapeType.Filled);

        //LEVEL
        game.renderer.a(bridgeColor);
        // A bridge has no coordinates of its own; its endpoints are the current positions of the
        // islands at fromIndex and toIndex, so bridge lines follow the islands while they slide
        // during tweens.
        for (int i = 0; i < gameLogic.bridges.size; i++) {
            float fromX = gameLogic.islands.get(gameLogic.bridges.get(i).getFromIndex()).getPosition().x;
            float fromY = gameLogic.islands.get(gameLogic.bridges.get(i).getFromIndex()).getPosition().y;
            float toX = gameLogic.islands.get(gameLogic.bridges.get(i).getToIndex()).getPosition().x;
            float toY = gameLogic.islands.get(gameLogic.bridges.get(i).getToIndex()).getPosition().y;

            // Type 1 draws one centered line, highlighted only when count is 1; any other type
            // draws two offset lines.
            if (gameLogic.bridges.get(i).getType() == 1) {
                //single line
                if (gameLogic.bridges.get(i).getCount() == 1) {
                    game.renderer.a(hintColor);
                    game.renderer.a(fromX, fromY, toX, toY, hintWidth);
                } else {
                    game.renderer.a(bridgeColor);
                    game.renderer.a(fromX, fromY, toX, toY, bridgeWidth);
                }
            } else {
                // Islands less than half a cell apart in x are treated as one above the
                // other, so the two lines are offset along x. Otherwise they are offset along y.
                // Tweens move all islands by the same amount, so the test holds during
                // transitions.
                if (Math.abs(fromX - toX) < gameLogic.cellSize * 0.5f) {
                    //vertical line
                    if (gameLogic.bridges.get(i).getCount() > 0) {
                        // Highlighted lines use hintColor with the wider hintWidth, and plain ones
                        // use bridgeColor with bridgeWidth.
                        game.renderer.a(hintColor);
                        game.renderer.a(fromX - bridgeSeparation, fromY, toX - bridgeSeparation, toY, hintWidth);
                    } else {
                        game.renderer.a(bridgeColor);
                        game.renderer.a(fromX - bridgeSeparation, fromY, toX - bridgeSeparation, toY, bridgeWidth);
                    }
                    // The second line is highlighted only at count 2: count 0 gives two plain
                    // lines, count 1 marks just the line at x minus bridgeSeparation, and count 2
                    // marks both.
                    if (gameLogic.bridges.get(i).getCount() == 2) {
                        game.renderer.a(hintColor);
                        game.renderer.a(fromX + bridgeSeparation, fromY, toX + bridgeSeparation, toY, hintWidth);
                    } else {
                        game.renderer.a(bridgeColor);
                        game.renderer.a(fromX + bridgeSeparation, fromY, toX + bridgeSeparation, toY, bridgeWidth);
                    }
                } else {
                    //horizontal line
                    if (gameLogic.bridges.get(i).getCount() > 0) {
                        game.renderer.a(hintColor);
                        game.renderer.a(fromX, fromY - bridgeSeparation, toX, toY - bridgeSeparation, hintWidth);
                    } else {
                        game.renderer.a(bridgeColor);
                        game.renderer.a(fromX, fromY - bridgeSeparation, toX, toY - bridgeSeparation, bridgeWidth);
                    }
                    // Same rule as the vertical pair: count 1 marks the line at y minus
                    // bridgeSeparation, and count 2 marks both.
                    if (gameLogic.bridges.get(i).getCount() == 2) {
                        game.renderer.a(hintColor);
                        game.renderer.a(fromX, fromY + bridgeSeparation, toX, toY + bridgeSeparation, hintWidth);
                    } else {
                        game.renderer.a(bridgeColor);
                        game.renderer.a(fromX, fromY + bridgeSeparation, toX, toY + bridgeSeparation, bridgeWidth);
                    }
                }
            }
        }
        game.renderer.d();

        game.batch.a(camera.f);
        game.batch.a(Color.WHITE);
        game.batch.a();

        // The drag line is drawn after the bridges and before the islands, so it sits under the
        // coins; its box comes from the board's highlightRect.
        if (gameLogic.dragging) {
            touchLinePatch.draw(game.batch, gameLogic.highlightRect.c, gameLogic.highlightRect.d, gameLogic.highlightRect.e, gameLogic.highlightRect.f);
        }

        for (int i = 0; i < gameLogic.islands.size; i++) {
            Island island = gameLogic.islands.get(i);
            // The coin square is 2 * nodeRadius wide and centered on the position, so an island at
            // (5, 5) with nodeRadius 0.4 gets circleX and circleY of 4.6 and a 0.8 square.
            float circleX = island.getPosition().x - gameLogic.nodeRadius;
            float circleY = island.getPosition().y - gameLogic.nodeRadius;

            // pressedIsland is tested first, so a pressed island shows the selected colors even
            // when its count is 0 or negative.
            if (gameLogic.pressedIsland == i) {
                game.batch.a(selectedCircleBottomColor);
                game.batch.a(coinBottomRegion, circleX, circleY + coinBottomOffsetY, gameLogic.nodeRadius * 2, gameLogic.nodeRadius * 2);
                game.batch.a(selectedCircleTopColor);
                game.batch.a(coinTopRegion, circleX, circleY, gameLogic.nodeRadius * 2, gameLogic.nodeRadius * 2);
            } else if (island.getRequiredCount() == 0) {
                game.batch.a(validCircleBottomColor);
                game.batch.a(coinBottomRegion, circleX, circleY + coinBottomOffsetY, gameLogic.nodeRadius * 2, gameLogic.nodeRadius * 2);
                game.batch.a(validCircleTopColor);
                game.batch.a(coinTopRegion, circleX, circleY, gameLogic.nodeRadius * 2, gameLogic.nodeRadius * 2);
            } else if (island.getRequiredCount() < 0) {
                game.batch.a(invalidCircleBottomColor);
                game.batch.a(coinBottomRegion, circleX, circleY + coinBottomOffsetY, gameLogic.nodeRadius * 2, gameLogic.nodeRadius * 2);
                game.batch.a(invalidCircleTopColor);
                game.batch.a(coinTopRegion, circleX, circleY, gameLogic.nodeRadius * 2, gameLogic.nodeRadius * 2);
            } else {
                game.batch.a(activeCircleBottomColor);
                game.batch.a(coinBottomRegion, circleX, circleY + coinBottomOffsetY, gameLogic.nodeRadius * 2, gameLogic.nodeRadius * 2);
                game.batch.a(activeCircleTopColor);
                game.batch.a(coinTopRegion, circleX, circleY, gameLogic.nodeRadius * 2, gameLogic.nodeRadius * 2);
            }

            // Digits appear only while the count is positive, so an island at zero or below shows
            // a blank coin; the digit fills the same square as the top coin.
            if (island.getRequiredCount() > 0) {
                q numberRegion = null;
                switch (island.getRequiredCount()) {
                    case 1:
                        numberRegion = numberOneRegion;
                        break;
                    case 2:
                        numberRegion = numberTwoRegion;
                        break;
                    case 3:
                        numberRegion = numberThreeRegion;
                        break;
                    case 4:
                        numberRegion = numberFourRegion;
                        break;
                    case 5:
                        numberRegion = numberFiveRegion;
                        break;
                    case 6:
                        numberRegion = numberSixRegion;
                        break;
                    case 7:
                        numberRegion = numberSevenRegion;
                        break;
                    case 8:
                        numberRegion = numberEightRegion;
                        break;
                }

                // The digit's tint follows the same pressed test as the coin.
                if (gameLogic.pressedIsland == i) {
                    game.batch.a(selectedCircleFontColor);
                } else {
                    game.batch.a(activeCircleFontColor);
                }
                game.batch.a(numberRegion, circleX, circleY, gameLogic.nodeRadius * 2, gameLogic.nodeRadius * 2);
            }
        }

        game.batch.b();

        game.batch.a(Color.WHITE);

        game.stage.a();
    }

    @Override
    public void show() {
        super.show();
        // A fresh BridgeInputHandler is built on every show, bound to the current gameLogic and
        // camera.
        multiplexer.a(new BridgeInputHandler(gameLogic, camera));
    }

    @Override
    public void hide() {
        super.hide();
        // The null check lets hide run when no board exists; otherwise islands, bridges and undo
        // history are all cleared.
        if (gameLogic != null) {
            gameLogic.clearIslands();
            gameLogic.clearBridges();
            gameLogic.clearUndoStack();
        }
    }

    @Override
    public void useClue() {
        // Handled entirely by the board's addRandomBridges.
        gameLogic.addRandomBridges();
    }

    @Override
    public void reset() {
        // hideMessage runs before the board changes, both here and in undoLastMove.
        hideMessage();
        gameLogic.settleBridges();
    }

    @Override
    public void undoLastMove() {
        hideMessage();
        gameLogic.undo();
    }

    //Transitions
    @Override
    protected void fadeInFromAnotherScreen() {
        super.fadeInFromAnotherScreen();

        // Each island jumps screenWidth to the right and tweens back to its own x over 0.5 s with
        // easeOutExpo, keeping its y: with screenWidth 10, an island at x 3 starts at 13 and lands
        // on 3.
        for (Island tmpIsland : gameLogic.islands) {
            float posX = tmpIsland.getPosition().x;
            float startPosX = screenWidth + posX;
            tmpIsland.getPosition().set(startPosX, tmpIsland.getPosition().y);
            // The tween advances on game.scheduler rather than here, so render sees the position
            // move frame by frame.
            Tween.to(tmpIsland.getPosition(), 0, 0.5f)
                    .target(posX, tmpIsland.getPosition().y)
                    .ease(TweenEquations.easeOutExpo)
                    .start(game.scheduler);
        }
    }

    @Override
    protected void fadeInFromSameScreen() {
        // Same slide-in from the right as in fadeInFromAnotherScreen.
        super.fadeInFromSameScreen();

        for (Island tmpIsland : gameLogic.islands) {
            float posX = tmpIsland.getPosition().x;
            float startPosX = screenWidth + posX;
            tmpIsland.getPosition().set(startPosX, tmpIsland.getPosition().y);
            Tween.to(tmpIsland.getPosition(), 0, 0.5f)
                    .target(posX, tmpIsland.getPosition().y)
                    .ease(TweenEquations.easeOutExpo)
                    .start(game.scheduler);
        }
    }

    @Override
    public void fadeOutToAnotherScreen(final Runnable nextScreenCallback, final Color bgColor, final Color scoreBgColor) {
        super.fadeOutToAnotherScreen(nextScreenCallback, bgColor, scoreBgColor);

        if (handImage.h() != null) {
            handImage.h().d(handImage);
        }

        // Islands slide right by screenWidth with easeInExpo, so the board leaves to the right: x
        // 3 ends at 13 when screenWidth is 10.
        for (Island tmpIsland : gameLogic.islands) {
            float posX = tmpIsland.getPosition().x;
            float endPosX = posX + screenWidth;
            tmpIsland.getPosition().set(posX, tmpIsland.getPosition().y);
            Tween.to(tmpIsland.getPosition(), 0, 0.5f)
                    .target(endPosX, tmpIsland.getPosition().y)
                    .ease(TweenEquations.easeInExpo)
                    .start(game.scheduler);
        }
    }

    @Override
    protected void fadeOutToSameScreen(final Runnable sameScreenCallback) {
        super.fadeOutToSameScreen(sameScreenCallback);

        if (handImage.h() != null) {
            handImage.h().d(handImage);
        }

        // Here islands slide left to x - screenWidth, the opposite of fadeOutToAnotherScreen, so
        // together with fadeInFromSameScreen entering from the right, the old and new boards move
        // in one direction.
        for (Island tmpIsland : gameLogic.islands) {
            float posX = tmpIsland.getPosition().x;
            float endPosX = posX - screenWidth;
            tmpIsland.getPosition().set(posX, tmpIsland.getPosition().y);
            Tween.to(tmpIsland.getPosition(), 0, 0.5f)
                    .target(endPosX, tmpIsland.getPosition().y)
                    .ease(TweenEquations.easeInExpo)
                    .start(game.scheduler);
        }
    }

}
