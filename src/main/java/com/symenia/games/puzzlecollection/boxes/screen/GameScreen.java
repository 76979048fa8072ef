package com.symenia.games.puzzlecollection.boxes.screen;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.e;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.boxes.go.entities.Box;
import com.symenia.games.puzzlecollection.boxes.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.boxes.input.BoardInputProcessor;
import com.symenia.games.puzzlecollection.boxes.logic.BoxPuzzle;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import aurelienribon.tweenengine.TweenEquations;

/**
 * Runs one boxes level. setGameLogic reads levels/boxes/<category>/<level>.json into a BoxPuzzle.
 * buildStage reads that BoxPuzzle, so it relies on setGameLogic having run first. Each render
 * advances the logic unless the menu is open, updates the particle effects and draws the board,
 * tiles, hint, effects and stage, then the shared snow overlay. The transition methods slide tiles
 * and board by screenWidth and the turn label by hudWidth with 0.5-second tweens, while the menu
 * actions go straight to BoxPuzzle.
 */
public class GameScreen extends LevelScreen {
    /**
     * Pads the board patch by this much on each side, so it is 0.2 wider than the board bounds.
     */
    private static final float board_offset = 0.1f;

    private h.a_2 whiteLabelStyle;
    private h.a_2 redLabelStyle;
    private q hintRegion;

    // Logic
    private BoxPuzzle gameLogic;
    private e boardPatch;

    // Regions
    private Array<q> boxRegions;

    // Actors
    private h turnsLabel;
    
    //Particle Effect
    private Array<g.a_2> destroyEffects;

    public GameScreen(PuzzleGame game, String title, String group, int level, boolean movingRight, boolean firstTime) {
        super(game, title, title, group, level, ColorTheme.light, movingRight, firstTime);
    }

    @Override
    protected void setGameLogic() {
        // The path is built from the category and level number, e.g. category "easy", level 3
        // gives levels/boxes/easy/3.json.
        LevelFileGO levelFile = game.json.a(LevelFileGO.class, Gdx.e.b("levels/boxes/" + category + "/" + level + ".json"));
        gameLogic = new BoxPuzzle(this, levelFile, category, level);
    }

    @Override
    protected void buildStage() {
        game.stage.f();
        // The snow effect lives on the game object and is shared by every level, so its textures
        // load only on the first build.
        if (!game.boxFactory.loaded) {
            game.boxFactory.load(game.soundManager.boxesAtlas);
        }
        // Rescatters only when coming from another screen, so moving between levels keeps the snow
        // where it was.
        if(comesFromAnotherScreen){
            game.boxFactory.scatter();
        }

        int cornerBoundary = 14;
        float fontScale = 0.01f;
        // The "_md" texture set uses a corner size of 9 and a scale of 0.015 instead of 14 and
        // 0.01.
        if (game.soundManager.getResolutionSuffix().equals("_md")) {
            cornerBoundary = 9;
            fontScale = 0.015f;
        }
        final p atlas = game.soundManager.boxesAtlas;
        boardPatch = new e(atlas.a("board_background"), cornerBoundary, cornerBoundary, cornerBoundary, cornerBoundary);
        boardPatch.a(fontScale, fontScale);

        boxRegions = new Array<q>() {
            {
                add(atlas.a("box1"));
                add(atlas.a("box2"));
                add(atlas.a("box3"));
                add(atlas.a("box4"));
                add(atlas.a("box5"));
                add(atlas.a("box6"));
            }
        };
        hintRegion = atlas.a("hint");

        whiteLabelStyle = game.soundManager.skin.a("label_boxes", h.a_2.class);
        redLabelStyle = game.soundManager.skin.a("label_boxes_red", h.a_2.class);

        // Setup Labels
        titleLabel = new h(game.localizer.get("difficulty." + gameLogic.levelName) + " - " + gameLogic.levelIndex, whiteLabelStyle);
        titleLabel.a(25, hud.m() - titleLabel.o() - 11);
        turnsLabel = new h("Turn 0/1", whiteLabelStyle);
        turnsLabel.d(gameLogic.boardBounds.e);
        turnsLabel.d(8);
        // Takes the point at c and d + f of the board bounds and converts it to HUD coordinates,
        // because the label lives on the HUD stage.
        vec3.a(gameLogic.boardBounds.c, gameLogic.boardBounds.d + gameLogic.boardBounds.f, 0);
        gameToHudCoords(vec3);
        turnsLabel.a(vec3.a, vec3.b - turnsLabel.o());

        // The message area runs from 25 to hudWidth - 25 across and from the turns label's y up to
        // the title's y.
        messageTable.a(25, vec3.b, hudWidth - 50, titleLabel.m() - vec3.b);


        game.stage.b(turnsLabel);
        game.stage.b(titleLabel);
        game.stage.b(messageTable);
        game.stage.b(menuTable);
        game.stage.b(hud);

        // Resets the logic only after the labels exist, so anything the reset updates is already
        // in place.
        gameLogic.reset();

        // Shows the first hint automatically for easy levels 1 to 5 only.
        if(category.equals(GameConfig.Difficulty.easy.name()) && (level == 1 || level == 2 || level == 3 || level == 4 || level == 5)) {
            gameLogic.showHint(0);
        }
        
        // render and hide both read this list, so render depends on buildStage having run.
        destroyEffects = new Array<g.a_2>();
    }

    @Override
    public void render(float delta) {
        if (!menuVisible) {
            gameLogic.update(delta);
        }
        
        // Iterates backwards so that removeIndex does not skip the element after each removed one.
        for(int i = destroyEffects.size - 1; i >= 0; i--){
            g.a_2 p = destroyEffects.get(i);
            p.a(delta);
            if(p.a()) {
                p.c();
                destroyEffects.removeIndex(i);
            }
        }

        // The parent's rendering runs before the board, so the board is drawn on top of it.
        super.render(delta);

        //Draw stuff
        game.batch.a(camera.f);
        game.batch.a();

        m b = gameLogic.boardBounds;
        // Stretches the patch 0.025 below the board and 0.05 taller in total, besides the sideways
        // padding.
        boardPatch.a(game.batch, b.c - board_offset, b.d - 0.025f, b.e + board_offset * 2, b.f + 0.05f);

        for(int i = 0; i < gameLogic.tiles.size; i++){
            Box tile = gameLogic.tiles.get(i);
            m bounds = tile.getBounds();
            // Hidden tiles are skipped entirely, but they stay in the list.
            if (!tile.isHidden())
                game.batch.a(boxRegions.get(tile.getType()), bounds.c, bounds.d, bounds.e, bounds.f);
        }

        //Draw hint
        if (gameLogic.hintVisible) {
            // Draws the hint at 2.7 by 1.4, shifted by 0.85 and 0.7 from hintPosition, and passes
            // those same values with hintAngle to the draw call.
            game.batch.a(hintRegion, gameLogic.hintPosition.x - 0.85f, gameLogic.hintPosition.y - 0.7f, 0.85f, 0.7f, 2.7f, 1.4f, 1, 1, gameLogic.hintAngle);
        }
        
        for(int i = destroyEffects.size - 1; i >= 0; i--){
            g.a_2 p = destroyEffects.get(i);
            p.a(game.batch);
        }

        game.batch.b();

        // The stage is drawn after the batch ends, so labels and tables appear above the board.
        game.stage.b();
        game.stage.a();
        
        // Update and draw the falling snow on the hud
        game.boxFactory.update(delta);
        game.boxFactory.draw(game.batch, hudCamera);
    }

    public void updateTurnLabel(int turnsPerformed, int maxTurns) {
        turnsLabel.a(game.localizer.format("screen.game.boxes.turns", turnsPerformed, maxTurns));
        // Turns red once the limit is reached: 5/5 is red, 4/5 stays white.
        if (turnsPerformed >= maxTurns) {
            turnsLabel.a(redLabelStyle);
        } else {
            turnsLabel.a(whiteLabelStyle);
        }
    }
    
    public void addParticleEffect(Box box) {
        g.a_2 p;
        // Types 0–5 map to effects 1–6, and any other type falls back to effect 1.
        switch (box.getType()) {
            case 0:
                p = (g.a_2) game.soundManager.boxesEffect1.c();
                break;
            case 1:
                p = (g.a_2) game.soundManager.boxesEffect2.c();
                break;
            case 2:
                p = (g.a_2) game.soundManager.boxesEffect3.c();
                break;
            case 3:
                p = (g.a_2) game.soundManager.boxesEffect4.c();
                break;
            case 4:
                p = (g.a_2) game.soundManager.boxesEffect5.c();
                break;
            case 5:
                p = (g.a_2) game.soundManager.boxesEffect6.c();
                break;
            default:
                p = (g.a_2) game.soundManager.boxesEffect1.c();
                break;
        }
        // Places the effect at the centre of the box's bounds.
        p.a(box.getBounds().c + box.getBounds().e * 0.5f, box.getBounds().d + box.getBounds().f * 0.5f);
        if(((com.badlogic.gdx.graphics.g2d.h) p.b().first()).e().c() == 32f){
            // Scales by screenWidth / 720, e.g. 1.5 on a 1080-wide screen, but only when the first
            // emitter reports 32.
            p.b(screenWidth / 720f);
            p.a(false);
        }
        destroyEffects.add(p);
    }

    @Override
    public void show() {
        super.show();
        // Adds the board input after super.show, so it goes into the multiplexer the parent has
        // prepared.
        multiplexer.a(new BoardInputProcessor(gameLogic, camera));
    }

    @Override
    public void hide() {
        super.hide();
        // Null check for a hide that comes before buildStage; any effects still running are
        // released before the list is cleared.
        if (destroyEffects != null) {
            for(g.a_2 p : destroyEffects){
                p.c();
            }
            destroyEffects.clear();
        }
    }

    @Override
    public void reset() {
        gameLogic.restart();
    }

    @Override
    public void undoLastMove() {
        gameLogic.undo();
    }

    @Override
    public void useClue() {
        gameLogic.useHint();
    }

    @Override
    protected void fadeInFromAnotherScreen() {
        super.fadeInFromAnotherScreen();
        // Each tile is moved screenWidth to the right and tweened back to its saved x with
        // easeOutExpo; y is targeted at its current value, so only x moves.
        for(Box box : gameLogic.tiles){
            float finalX = box.getBounds().c;
            box.getBounds().c += screenWidth;
            Tween.to(box.getBounds(), 0, 0.5f).target(finalX, box.getBounds().d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }
        float finalX = gameLogic.boardBounds.c;
        gameLogic.boardBounds.c += screenWidth;
        Tween.to(gameLogic.boardBounds, 0, 0.5f).target(finalX, gameLogic.boardBounds.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        // Uses hudWidth instead of screenWidth because the label is placed in HUD coordinates.
        finalX = turnsLabel.l();
        turnsLabel.b(turnsLabel.l() + hudWidth);
        Tween.to(turnsLabel, 0, 0.5f).target(finalX, turnsLabel.m()).ease(TweenEquations.easeOutExpo).start(game.scheduler);
    }

    @Override
    protected void fadeInFromSameScreen() {
        super.fadeInFromSameScreen();
        for(Box box : gameLogic.tiles){
            float finalX = box.getBounds().c;
            box.getBounds().c += screenWidth;
            Tween.to(box.getBounds(), 0, 0.5f).target(finalX, box.getBounds().d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        }
        float finalX = gameLogic.boardBounds.c;
        gameLogic.boardBounds.c += screenWidth;
        Tween.to(gameLogic.boardBounds, 0, 0.5f).target(finalX, gameLogic.boardBounds.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
        finalX = turnsLabel.l();
        turnsLabel.b(turnsLabel.l() + hudWidth);
        Tween.to(turnsLabel, 0, 0.5f).target(finalX, turnsLabel.m()).ease(TweenEquations.easeOutExpo).start(game.scheduler);
    }

    @Override
    protected void fadeOutToAnotherScreen(Runnable callback, Color tweenColor, Color tweenBorderColor) {
        super.fadeOutToAnotherScreen(callback, tweenColor, tweenBorderColor);
        // Slides content off to the right with easeInExpo, the reverse of the slide-in.
        for(Box box : gameLogic.tiles){
            float targetX = box.getBounds().c + screenWidth;
            Tween.to(box.getBounds(), 0, 0.5f).target(targetX, box.getBounds().d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        }
        float targetX = gameLogic.boardBounds.c + screenWidth;
        Tween.to(gameLogic.boardBounds, 0, 0.5f).target(targetX, gameLogic.boardBounds.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        targetX = turnsLabel.l() + hudWidth;
        Tween.to(turnsLabel, 0, 0.5f).target(targetX, turnsLabel.m()).ease(TweenEquations.easeInExpo).start(game.scheduler);
    }

    @Override
    protected void fadeOutToSameScreen(Runnable callback) {
        super.fadeOutToSameScreen(callback);
        // Slides content off to the left, so one level leaves on the left while the next arrives
        // from the right.
        for(Box box : gameLogic.tiles){
            float targetX = box.getBounds().c - screenWidth;
            Tween.to(box.getBounds(), 0, 0.5f).target(targetX, box.getBounds().d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        }
        float targetX = gameLogic.boardBounds.c - screenWidth;
        Tween.to(gameLogic.boardBounds, 0, 0.5f).target(targetX, gameLogic.boardBounds.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
        targetX = turnsLabel.l() - hudWidth;
        Tween.to(turnsLabel, 0, 0.5f).target(targetX, turnsLabel.m()).ease(TweenEquations.easeInExpo).start(game.scheduler);
    }
}
