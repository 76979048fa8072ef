/*
 * Pipes level screen built on LevelScreen. setGameLogic loads the level JSON into a PipeBoard;
 * buildStage looks up atlas regions and lays out the title, message table, menu and hud; render
 * then draws slots, sources, ends and pipes from the board's lists every frame before the stage's
 * own pass. The four fade methods shift each bounds rectangle's c by screenWidth and tween it on
 * game.scheduler, and the clue, reset and undo actions delegate to the board.
 */
package com.symenia.games.puzzlecollection.pipes.screen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.math.Rectangle;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.pipes.board.PipeBoard;
import com.symenia.games.puzzlecollection.pipes.input.PipeInputHandler;
import com.symenia.games.puzzlecollection.pipes.go.objects.EndObject;
import com.symenia.games.puzzlecollection.pipes.go.objects.InitObject;
import com.symenia.games.puzzlecollection.pipes.go.objects.PipeObject;
import com.symenia.games.puzzlecollection.pipes.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

public class GameScreen extends LevelScreen{
	TextureAtlas pipesAtlas;
	/**
	 * These regions are null until buildStage runs, so render depends on buildStage having been
	 * called first.
	 */
	q initRegion;
	q endRegion;
	q type_l;
	q type_rect;
	q type_t;
	q slotRegion;
	
	PipeBoard gameLogic;
	
	public GameScreen(PuzzleGame puzzleGame, String category, String levelKey, int level,boolean isSolved, boolean clicked) {
		super(puzzleGame, category, category, levelKey, level, ColorTheme.light,isSolved, clicked);
	}
	
	@Override
	protected void setGameLogic(){
		// The path is built from category and level, e.g. category easy and level 3 read
		// levels/pipes/easy/3.json; the parsed LevelFileGO, with game.settings, feeds a new
		// PipeBoard that replaces any earlier one.
		LevelFileGO levelFileGO = game.json.a(LevelFileGO.class, Gdx.e.b("levels/pipes/"+category+"/"+level+".json"));
		gameLogic = new PipeBoard(this, levelFileGO, category, level, game.settings);
	}
	
	@Override
	protected void buildStage(){
		game.stage.f();
		
		//Init atlas regions
		pipesAtlas = (TextureAtlas) game.soundManager.pipesAtlas;
		// These region names have to exist in the atlas taken from soundManager.pipesAtlas.
		initRegion = pipesAtlas.a("init");
		endRegion = pipesAtlas.a("end");
		type_l = pipesAtlas.a("type_l");
		type_rect = pipesAtlas.a("type_rect");
		type_t = pipesAtlas.a("type_t");
		slotRegion = pipesAtlas.a("slot");
		
		// The label text joins the localized difficulty.<difficulty> key with the board's
		// levelNumber, e.g. difficulty easy and level 3 give the localized easy text followed by "
		// - 3".
		titleLabel = new com.badlogic.gdx.f.a.b.h(game.localizer.get("difficulty."+gameLogic.difficulty)+" - "+gameLogic.levelNumber, game.soundManager.skin, "label_pipes");
		titleLabel.a(25f,hud.m() - titleLabel.o()-11);
		
		
		// The sum of the board bounds' d and f, converted by gameToHudCoords, gives the vec3.b
		// used with titleLabel.m() to size messageTable, so the title layout and this conversion
		// must both happen first.
		vec3.a(0, gameLogic.boardBounds.d+gameLogic.boardBounds.f, 0);
		gameToHudCoords(vec3);
		
		messageTable.a(25f, vec3.b, hudWidth - 50f, titleLabel.m()-vec3.b);
		
		game.stage.b(titleLabel);
		game.stage.b(messageTable);
		game.stage.b(menuTable);
		game.stage.b(hud);

		
		// Only easy level 1 gets an automatic showHint(0), run from a Runnable passed to
		// game.stage.a together with 0.5f.
		if (category.equals(GameConfig.Difficulty.easy.name()) && level==1){
			game.stage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f),com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
				@Override
				public void run() {
					gameLogic.showHint(0);
				}
			})));
		}
		// Only hard levels 1 to 4 show an opening message: levels 1 and 2 share message.pipes.2,
		// level 3 uses message.pipes.1, level 4 message.pipes.3; other levels show none.
		if (category.equals(GameConfig.Difficulty.hard.name())){
			if (level==1){
				showMessage(game.localizer.get("message.pipes.2"));
			}else if (level==2){
				showMessage(game.localizer.get("message.pipes.2"));
			}else if (level==3){
				showMessage(game.localizer.get("message.pipes.1"));
			}else if (level==4){
				showMessage(game.localizer.get("message.pipes.3"));
			}
		}
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		//Update stage
		
		game.stage.a(delta);
		
		//Draw Main batch
		game.batch.a(camera.f);
		game.batch.a();
		
		// cells and cellFilled are parallel lists read by the same index, so they must stay the
		// same size; each slot is tinted swatch299 when filled and swatch298 otherwise.
		for (int i=0;i<gameLogic.cells.size;i++){
			Rectangle bounds = gameLogic.cells.get(i);
			if (gameLogic.cellFilled.get(i).booleanValue()){
				game.batch.a(GameConfig.swatch299);
			}else{
				game.batch.a(GameConfig.swatch298);
			}
			game.batch.a(slotRegion, bounds.c, bounds.d, bounds.e, bounds.f);
		}
		
		// Sources are tinted with their swatch-mapped tint, not their raw color, and drawn with
		// their integer rotation.
		for (InitObject init:gameLogic.sources){
			game.batch.a(init.getTint());
			game.batch.a(initRegion, init.getBounds().c, init.getBounds().d, 0.5f,0.5f, init.getBounds().e, 
					init.getBounds().f, 1, 1, init.getRotation());
		}
		// Ends use getColor, which EndObject already snapped to a swatch in its constructor.
		for (EndObject end:gameLogic.ends){
			game.batch.a(end.getColor());
			game.batch.a(endRegion, end.getBounds().c, end.getBounds().d, 0.5f, 0.5f, end.getBounds().e, end.getBounds().f, 1, 1, end.getRotation());
		}
		// Pipes draw with displayRotation, the tweened float, so a turn shows as it animates
		// instead of jumping to the integer rotation.
		for (PipeObject pipe:gameLogic.pipes){
			q region = null;
			// Each of t, l and r has its own region and default reuses type_rect; a null type
			// throws NullPointerException at the switch.
			switch (pipe.getType()) {
			case t:
				region = type_t;
				break;
			case l:
				region = type_l;
				break;
			case r:
				region = type_rect;
				break;

			default:
				region = type_rect;
				break;
			}
			game.batch.a(pipe.getFillColor());
			game.batch.a(region, pipe.getBounds().c,pipe.getBounds().d, 0.5f, 0.5f, pipe.getBounds().e, pipe.getBounds().f, 1, 1, pipe.getDisplayRotation());
		}
		
		
		game.batch.b();
		
		//Draw Stage
		game.stage.a();
	}

	@Override
	public void show() {
		super.show();
		// Each show call adds a new PipeInputHandler to multiplexer holding the current gameLogic
		// and camera, so gameLogic must already be set.
		multiplexer.a(new PipeInputHandler(gameLogic, camera));
	}

	@Override
	public void hide() {
		super.hide();
	}
	
	@Override
	public void useClue() {
		gameLogic.shuffle();
	}

	@Override
	public void reset() {
		// Both reset and undo hide any open message first, then let the board change its
		// rotations.
		hideMessage();
		gameLogic.restoreInitialRotations();
	}

	@Override
	public void undoLastMove() {
		hideMessage();
		gameLogic.undo();
	}

	@Override
	protected void fadeInFromAnotherScreen(){
		super.fadeInFromAnotherScreen();

		// Each bounds saves its c in y, has c raised by screenWidth, then tweens with type 0 over
		// a 0.5 duration toward (y, d) with easeOutExpo; e.g. c = 2 with screenWidth 10 starts at
		// 12 and heads back to 2.
		for (InitObject init:gameLogic.sources){
			Rectangle bounds = init.getBounds();

			float x = bounds.c + screenWidth;
			float y = bounds.c;

			bounds.c = x;

			Tween.to(bounds, 0, 0.5f).target(y,bounds.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (EndObject end:gameLogic.ends){
			Rectangle bounds = end.getBounds();

			float x = bounds.c + screenWidth;
			float y = bounds.c;

			bounds.c = x;

			Tween.to(bounds, 0, 0.5f).target(y,bounds.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (Rectangle bounds:gameLogic.cells){
			float x = bounds.c + screenWidth;
			float y = bounds.c;

			bounds.c = x;

			Tween.to(bounds, 0, 0.5f).target(y,bounds.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (PipeObject pipe:gameLogic.pipes){
			Rectangle bounds = pipe.getBounds();

			float x = bounds.c + screenWidth;
			float y = bounds.c;

			bounds.c = x;

			Tween.to(bounds, 0, 0.5f).target(y,bounds.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
	}
	
	@Override
	protected void fadeInFromSameScreen(){
		super.fadeInFromSameScreen();
		// Same slide-in as fadeInFromAnotherScreen, with the offset also +screenWidth.
		for (InitObject init:gameLogic.sources){
			Rectangle bounds = init.getBounds();

			float x = bounds.c + screenWidth;
			float y = bounds.c;

			bounds.c = x;

			Tween.to(bounds, 0, 0.5f).target(y,bounds.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (EndObject end:gameLogic.ends){
			Rectangle bounds = end.getBounds();

			float x = bounds.c + screenWidth;
			float y = bounds.c;

			bounds.c = x;

			Tween.to(bounds, 0, 0.5f).target(y,bounds.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (Rectangle bounds:gameLogic.cells){
			float x = bounds.c + screenWidth;
			float y = bounds.c;

			bounds.c = x;

			Tween.to(bounds, 0, 0.5f).target(y,bounds.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (PipeObject pipe:gameLogic.pipes){
			Rectangle bounds = pipe.getBounds();

			float x = bounds.c + screenWidth;
			float y = bounds.c;

			bounds.c = x;

			Tween.to(bounds, 0, 0.5f).target(y,bounds.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
	}

	@Override
	protected void fadeOutToAnotherScreen(Runnable run, Color targetMenuColor, Color targetDifficulty) {
		super.fadeOutToAnotherScreen(run, targetMenuColor,targetDifficulty);
		
		// The null check guards the d call, so a handImage whose h() is null is skipped.
		if (handImage.h() != null) {
			handImage.h().d(handImage);
		}

		// For leaving, bounds.c is set to its own value, x holds c + screenWidth, and the
		// easeInExpo tween over 0.5 carries c away by one screenWidth, e.g. from 2 to 12.
		for (InitObject init:gameLogic.sources){
			Rectangle bounds = init.getBounds();
			float x = bounds.c + screenWidth;
			float y = bounds.c;

			bounds.c = y;

			Tween.to(bounds, 0, 0.5f).target(x,bounds.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (EndObject end:gameLogic.ends){
			Rectangle bounds = end.getBounds();
			float x = bounds.c + screenWidth;
			float y = bounds.c;

			bounds.c = y;

			Tween.to(bounds, 0, 0.5f).target(x,bounds.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (Rectangle bounds:gameLogic.cells){
			float x = bounds.c + screenWidth;
			float y = bounds.c;

			bounds.c = y;

			Tween.to(bounds, 0, 0.5f).target(x,bounds.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (PipeObject pipe:gameLogic.pipes){
			Rectangle bounds = pipe.getBounds();
			float x = bounds.c + screenWidth;
			float y = bounds.c;

			bounds.c = y;

			Tween.to(bounds, 0, 0.5f).target(x,bounds.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
	}

	@Override
	protected void fadeOutToSameScreen(Runnable run) {
		super.fadeOutToSameScreen(run);
		
		if (handImage.h() != null) {
			handImage.h().d(handImage);
		}

		// Going to the same screen moves the other way: x is c - screenWidth, so with screenWidth
		// 10 a c of 2 heads to -8.
		for (InitObject init:gameLogic.sources){
			Rectangle bounds = init.getBounds();
			float x = bounds.c - screenWidth;
			float y = bounds.c;

			bounds.c = y;

			Tween.to(bounds, 0, 0.5f).target(x,bounds.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (EndObject end:gameLogic.ends){
			Rectangle bounds = end.getBounds();
			float x = bounds.c - screenWidth;
			float y = bounds.c;

			bounds.c = y;

			Tween.to(bounds, 0, 0.5f).target(x,bounds.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (Rectangle bounds:gameLogic.cells){
			float x = bounds.c - screenWidth;
			float y = bounds.c;

			bounds.c = y;

			Tween.to(bounds, 0, 0.5f).target(x,bounds.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (PipeObject pipe:gameLogic.pipes){
			Rectangle bounds = pipe.getBounds();
			float x = bounds.c - screenWidth;
			float y = bounds.c;

			bounds.c = y;

			Tween.to(bounds, 0, 0.5f).target(x,bounds.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
	}

}
