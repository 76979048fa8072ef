/*
 * Runs one level of the hexagonal pipes game on top of LevelScreen. setGameLogic loads the level
 * file and builds the PipeBoard; buildStage reads that board for atlas regions, title and message
 * layout; render draws its cells, sources, ends and pipes every frame from current state. show
 * adds a PipeInputHandler so touches reach the board, clue, reset and undo go straight to it, and
 * four fade methods slide every piece by screenWidth with half-second tweens.
 */
package com.symenia.games.puzzlecollection.pipes_hexa.screen;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.m;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.pipes_hexa.logic.PipeBoard;
import com.symenia.games.puzzlecollection.pipes_hexa.input.PipeInputHandler;
import com.symenia.games.puzzlecollection.pipes_hexa.go.board.EndGO2;
import com.symenia.games.puzzlecollection.pipes_hexa.go.board.InitGO2;
import com.symenia.games.puzzlecollection.pipes_hexa.go.board.PipeGO2;
import com.symenia.games.puzzlecollection.pipes_hexa.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import aurelienribon.tweenengine.TweenEquations;

public class GameScreen extends LevelScreen {

    /**
     * Created in setGameLogic and read by buildStage, render, show and every fade, so it must
     * exist before any of them runs.
     */
    PipeBoard gameLogic;
    /**
     * Regions for the six pipe shapes, looked up once in buildStage; render picks one per
     * PipeType.
     */
    q type_1;
    q type_2;
    q type_3;
    q type_4;
    q type_5;
    q type_6;
    q initRegion;
    q endRegion;
    q slotRegion;
    p pipesAtlas;

    public GameScreen(PuzzleGame game, String category, String screenTitle, int levels, boolean tutorial, boolean canUseEyeClue) {
        super(game, category, category, screenTitle, levels, ColorTheme.light, tutorial, canUseEyeClue);
    }

    @Override
    protected void setGameLogic() {
        // With category "normal" and level 3 the file read is levels/pipes_hexa/normal/3.json; the
        // parsed object goes to a new PipeBoard along with the same category, level and the game's
        // settings.
        LevelFileGO levelFileGO = game.json.a(LevelFileGO.class, h.e.b("levels/pipes_hexa/" + category + "/" + level +".json"));
        gameLogic = new PipeBoard(this, levelFileGO, category, level, game.settings);
    }

    @Override
    protected void buildStage() {
        game.stage.f();
        // The atlas comes from game.soundManager, and all nine regions below are looked up from it
        // by name.
        pipesAtlas = game.soundManager.pipesAtlas;
        initRegion = pipesAtlas.a("hexa_init");
        endRegion = pipesAtlas.a("hexa_end");
        type_1 = pipesAtlas.a("hexa_type_1");
        type_2 = pipesAtlas.a("hexa_type_2");
        type_3 = pipesAtlas.a("hexa_type_3");
        type_4 = pipesAtlas.a("hexa_type_4");
        type_5 = pipesAtlas.a("hexa_type_5");
        type_6 = pipesAtlas.a("hexa_type_6");
        slotRegion = pipesAtlas.a("hexa_slot");
        // Title text is the localized "difficulty." entry for the board's difficulty, then " - "
        // and the level number, so level 7 ends in " - 7".
        titleLabel = new com.badlogic.gdx.f.a.b.h(game.localizer.get("difficulty." + gameLogic.difficulty) + " - " + gameLogic.levelNumber, game.soundManager.skin, "label_pipes");
        // The title is placed first because the message table's arguments below use
        // titleLabel.m().
        titleLabel.a(25, hud.m() - titleLabel.o() - 11);
        // vec3 is loaded with boardBounds.d + boardBounds.f and passed through gameToHudCoords, so
        // vec3.b, used twice below, follows the board's layout rather than fixed numbers.
        vec3.a(0, gameLogic.boardBounds.d + gameLogic.boardBounds.f, 0);
        gameToHudCoords(vec3);
        messageTable.a(25, vec3.b, hudWidth - 50, titleLabel.m() - vec3.b);
        game.stage.b(titleLabel);
        game.stage.b(messageTable);
        game.stage.b(menuTable);
        game.stage.b(hud);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        game.stage.a(delta);

        // Board pieces go to game.batch between its a() and b() calls, using camera.f, in the
        // order cells, sources, ends, pipes.
        game.batch.a(camera.f);
        game.batch.a();

        // cells and cellFilled are read by the same index, so cellFilled must hold at least
        // cells.size entries; a filled slot gets swatch299 and an empty one swatch298.
        for (int i = 0; i < gameLogic.cells.size; i++){
            m cell = gameLogic.cells.get(i);
            if (gameLogic.cellFilled.get(i)){
                game.batch.a(GameConfig.swatch299);
            } else {
                game.batch.a(GameConfig.swatch298);
            }
            game.batch.a(slotRegion, cell.c, cell.d, cell.e, cell.f);
        }

        // Sources use getTint, their palette-mapped copy, while ends use getColor, which EndGO2
        // already remapped in place.
        for (InitGO2 initGO : gameLogic.sources){
            game.batch.a(initGO.getTint());
            // Besides position, the arguments include half of bounds e and f and, last, the
            // piece's integer rotation.
            game.batch.a(initRegion, initGO.getBounds().c, initGO.getBounds().d, initGO.getBounds().e * 0.5f, initGO.getBounds().f * 0.5f, initGO.getBounds().e, initGO.getBounds().f, 1.0f, 1.0f, initGO.getRotation());
        }
        for (EndGO2 endGO : gameLogic.ends){
            game.batch.a(endGO.getColor());
            game.batch.a(endRegion, endGO.getBounds().c, endGO.getBounds().d, endGO.getBounds().e * 0.5f, endGO.getBounds().f * 0.5f, endGO.getBounds().e, endGO.getBounds().f, 1.0f, 1.0f, endGO.getRotation());
        }
        for (PipeGO2 pipeGO : gameLogic.pipes){
            q region;
            // Constants a to f map to type_1 to type_6; the default keeps region assigned on every
            // path as Java requires, and a null pipe type would throw NullPointerException at the
            // switch.
            switch (pipeGO.getPipeType()){
                case a:
                    region = type_1;
                    break;
                case b:
                    region = type_2;
                    break;
                case c:
                    region = type_3;
                    break;
                case d:
                    region = type_4;
                    break;
                case e:
                    region = type_5;
                    break;
                case f:
                    region = type_6;
                    break;
                default:
                    region = type_1;
                    break;
            }
            game.batch.a(pipeGO.getColor());
            // Pipes pass getProgress where sources and ends pass their rotation, so a pipe shows
            // each in-between value of its tween instead of jumping.
            game.batch.a(region, pipeGO.getBounds().c, pipeGO.getBounds().d, pipeGO.getBounds().e * 0.5f, pipeGO.getBounds().f * 0.5f, pipeGO.getBounds().e, pipeGO.getBounds().f, 1.0f, 1.0f, pipeGO.getProgress());
        }

        game.batch.b();
        game.stage.a();
    }

    @Override
    public void show() {
        super.show();
        // A new handler is made on each show with the current gameLogic and camera and keeps those
        // references, so a board built later by setGameLogic would not reach it.
        multiplexer.a(new PipeInputHandler(gameLogic, camera));
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void useClue() {
        gameLogic.applyHint();
    }

    @Override
    public void reset() {
        // hideMessage runs before the board restarts, as in undoLastMove; useClue skips this step.
        hideMessage();
        gameLogic.restart();
    }

    @Override
    public void undoLastMove() {
        hideMessage();
        gameLogic.undo();
    }

    @Override
    protected void fadeInFromAnotherScreen(){
        // Each piece's c is saved as the target, pushed screenWidth higher, then a 0.5-second
        // easeOutExpo type-0 tween brings it back with its current d; with c = 2 and screenWidth =
        // 10, c jumps to 12 and eases back to 2.
        super.fadeInFromAnotherScreen();
        for (InitGO2 initGO2 : gameLogic.sources){
            m bound = initGO2.getBounds();
            float targetX = bound.c;
            bound.c += screenWidth;
            Tween.to(bound, 0, 0.5f).target(targetX, bound.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }
        for (EndGO2 endGO2 : gameLogic.ends){
            m bound = endGO2.getBounds();
            float targetX = bound.c;
            bound.c += screenWidth;
            Tween.to(bound, 0, 0.5f).target(targetX, bound.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }
        for (m slot : gameLogic.cells){
            float targetX = slot.c;
            slot.c += screenWidth;
            Tween.to(slot, 0, 0.5f).target(targetX, slot.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }
        for (PipeGO2 pipeGO2 : gameLogic.pipes){
            m bound = pipeGO2.getBounds();
            float targetX = bound.c;
            bound.c += screenWidth;
            Tween.to(bound, 0, 0.5f).target(targetX, bound.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }
    }

    @Override
    protected void fadeInFromSameScreen(){
        // Same entry as from another screen: pieces start screenWidth higher in c and ease back.
        super.fadeInFromSameScreen();
        for (InitGO2 initGO2 : gameLogic.sources){
            m bound = initGO2.getBounds();
            float targetX = bound.c;
            bound.c += screenWidth;
            Tween.to(bound, 0, 0.5f).target(targetX, bound.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }
        for (EndGO2 endGO2 : gameLogic.ends){
            m bound = endGO2.getBounds();
            float targetX = bound.c;
            bound.c += screenWidth;
            Tween.to(bound, 0, 0.5f).target(targetX, bound.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }
        for (m slot : gameLogic.cells){
            float targetX = slot.c;
            slot.c += screenWidth;
            Tween.to(slot, 0, 0.5f).target(targetX, slot.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }
        for (PipeGO2 pipeGO2 : gameLogic.pipes){
            m bound = pipeGO2.getBounds();
            float targetX = bound.c;
            bound.c += screenWidth;
            Tween.to(bound, 0, 0.5f).target(targetX, bound.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }
    }


    @Override
    protected void fadeOutToAnotherScreen(Runnable callback, Color bkgTo, Color titleTo){
        super.fadeOutToAnotherScreen(callback, bkgTo, titleTo);
        // handImage.h().d(handImage) is called only when handImage.h() is non-null, so the step is
        // skipped when there is none.
        if (handImage.h() != null){
            handImage.h().d(handImage);
        }
        // Pieces tween from their current c to c + screenWidth with easeInExpo, starting slowly
        // and speeding up; with c = 2 and screenWidth = 10 the target is 12.
        for (InitGO2 initGO2 : gameLogic.sources){
            m bound = initGO2.getBounds();
            float targetX = bound.c + screenWidth;
            bound.c = bound.c;
            Tween.to(bound, 0, 0.5f).target(targetX, bound.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        }
        for (EndGO2 endGO2 : gameLogic.ends){
            m bound = endGO2.getBounds();
            float targetX = bound.c + screenWidth;
            bound.c = bound.c;
            Tween.to(bound, 0, 0.5f).target(targetX, bound.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        }
        for (m slot : gameLogic.cells){
            float targetX = slot.c + screenWidth;
            slot.c = slot.c;
            Tween.to(slot, 0, 0.5f).target(targetX, slot.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        }
        for (PipeGO2 pipeGO2 : gameLogic.pipes){
            m bound = pipeGO2.getBounds();
            float targetX = bound.c + screenWidth;
            bound.c = bound.c;
            Tween.to(bound, 0, 0.5f).target(targetX, bound.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        }
    }

    @Override
    protected void fadeOutToSameScreen(Runnable callback){
        super.fadeOutToSameScreen(callback);
        if (handImage.h() != null){
            handImage.h().d(handImage);
        }
        // Unlike fadeOutToAnotherScreen the target is c - screenWidth, opposite to where
        // fadeInFromSameScreen starts new pieces, so one level leaves toward lower c while the
        // next arrives from higher c.
        for (InitGO2 initGO2 : gameLogic.sources){
            m bound = initGO2.getBounds();
            float targetX = bound.c - screenWidth;
            bound.c = bound.c;
            Tween.to(bound, 0, 0.5f).target(targetX, bound.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        }
        for (EndGO2 endGO2 : gameLogic.ends){
            m bound = endGO2.getBounds();
            float targetX = bound.c - screenWidth;
            bound.c = bound.c;
            Tween.to(bound, 0, 0.5f).target(targetX, bound.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        }
        for (m slot : gameLogic.cells){
            float targetX = slot.c - screenWidth;
            slot.c = slot.c;
            Tween.to(slot, 0, 0.5f).target(targetX, slot.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        }
        for (PipeGO2 pipeGO2 : gameLogic.pipes){
            m bound = pipeGO2.getBounds();
            float targetX = bound.c - screenWidth;
            bound.c = bound.c;
            Tween.to(bound, 0, 0.5f).target(targetX, bound.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        }
    }
}
