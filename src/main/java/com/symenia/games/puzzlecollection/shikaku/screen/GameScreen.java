/*
 * Draws a Shikaku level and connects it to play. setGameLogic reads the level JSON into a
 * LevelBoard. buildStage picks colors and a title style from the board's level name and loads
 * atlas regions. render draws the board in a shape pass and then a texture pass, and draws the
 * stage after both. The LevelBoard is the shared state: its gridLines, cells and frameBounds
 * rectangles are drawn every frame and are also moved by the fade methods, which shift them by one
 * screen width and tween them on game.scheduler. Input goes to a GameInputProcessor added in show,
 * and clue, reset and undo requests are passed to the board.
 */
package com.symenia.games.puzzlecollection.shikaku.screen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.config.GameConfig.Difficulty;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.shikaku.board.LevelBoard;
import com.symenia.games.puzzlecollection.shikaku.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.shikaku.go.model.Tile;
import com.symenia.games.puzzlecollection.shikaku.input.GameInputProcessor;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

/**
 * Basically, it is responsible for rendering everything on the screen
 *
 */
public class GameScreen extends LevelScreen{
	// Game logic manager
	LevelBoard gameLogic;
	// Transparent square texture
	TextureRegion transparentSquareRegion;
	// Hint texture
	TextureRegion hintRegion;
	/**
	 * Overlay drawn on top of highlighted tiles of kind 1 or 2.
	 */
	TextureRegion validShapeRegion;
	// Array of numbers textures
	Array<TextureRegion> numberRegions;
	// Board texture
	NinePatch boardBorderPatch;
	
	// Colors
	Color boardBorderColor;
	/**
	 * Fill color for the grid line rectangles. The same difficulty branch that picks
	 * boardBorderColor sets it.
	 */
	com.badlogic.gdx.graphics.Color boardLineColor;
	
	/**
	 * The category string is passed to the superclass twice, along with the dark color theme.
	 */
	public GameScreen(PuzzleGame game, String category, String levelName, int level, boolean replay, boolean totalLevel){
		super(game, category, category, levelName, level, ColorTheme.dark, replay, totalLevel);
	}
	
	/**
	 * Create the game logic
	 */
	@Override
	protected void setGameLogic(){
		// The path is built from category and level number, so category "easy" with level 3 reads
		// "levels/shikaku/easy/3.json".
		LevelFileGO json = game.json.a(LevelFileGO.class, Gdx.e.b("levels/shikaku/"+category+"/"+level+".json"));
		
		// buildStage, render, the input processor and every fade method dereference gameLogic, so
		// it has to exist before any of them runs.
		gameLogic = new LevelBoard(this, json, category, level, game.settings);
	}
	
	@Override
	protected void buildStage(){
		// Clear the stage
		game.stage.f();
		
		// Set board colors and the title's label, whose names call advanced hard and hard challenging
		String titleStyle = "label_shikaku_challenging";
		// equals is called on levelName, so the board must supply a non-null name. Matching is
		// exact against the enum constant names.
		if(gameLogic.levelName.equals(Difficulty.easy.name())){
			boardBorderColor = GameConfig.swatch268;
			boardLineColor = GameConfig.swatch269;
			titleStyle = "label_shikaku_easy";
		}
		else if(gameLogic.levelName.equals(Difficulty.medium.name())){
			boardBorderColor = GameConfig.swatch272;
			boardLineColor = GameConfig.swatch273;
			titleStyle = "label_shikaku_medium";
		}
		else if(gameLogic.levelName.equals(Difficulty.advanced.name())){
			boardBorderColor = GameConfig.swatch276;
			boardLineColor = GameConfig.swatch277;
			titleStyle = "label_shikaku_hard";
		}
		else if(gameLogic.levelName.equals(Difficulty.hard.name())){
			boardBorderColor = GameConfig.swatch279;
			boardLineColor = GameConfig.swatch280;
		}
		else if(gameLogic.levelName.equals(Difficulty.expert.name())){
			boardBorderColor = GameConfig.swatch283;
			boardLineColor = GameConfig.swatch284;
			titleStyle = "label_shikaku_expert";
		}
		else{
			// Any other level uses the hard colors
			boardBorderColor = GameConfig.swatch279;
			boardLineColor = GameConfig.swatch280;
		}
		
		// Game title
		titleLabel = new com.badlogic.gdx.f.a.b.h(game.localizer.get("difficulty."+gameLogic.levelName)+" - "+gameLogic.levelNumber, game.soundManager.skin, titleStyle);
		titleLabel.a(25, hud.m()-titleLabel.o()-11);
		
		// Prepare the message table to be able to show it
		vec3.a(0, gameLogic.boardBounds.d+gameLogic.boardBounds.f, 0);
		// The result is not assigned, so the conversion must update vec3 itself, because the next
		// line reads vec3.b.
		gameToHudCoords(vec3);
		// The x of 25 and width hudWidth-50 leave 25 on each side. The last argument spans from
		// the converted board value up to titleLabel.m().
		messageTable.a(25, vec3.b, hudWidth-50, titleLabel.m()-vec3.b);
		
		// Add the stuff to the stage
		game.stage.b(titleLabel);
		game.stage.b(messageTable);
		game.stage.b(menuTable);
		game.stage.b(hud);
		game.stage.b(genericActor);

		// Number textures
		numberRegions = new Array<TextureRegion>();
		// Index i holds number_(i+1), so render finds clue n at index n-1. Only clues 1 to 12 have
		// a texture.
		numberRegions.add(game.soundManager.shikakuAtlas.a("number_1"));
		numberRegions.add(game.soundManager.shikakuAtlas.a("number_2"));
		numberRegions.add(game.soundManager.shikakuAtlas.a("number_3"));
		numberRegions.add(game.soundManager.shikakuAtlas.a("number_4"));
		numberRegions.add(game.soundManager.shikakuAtlas.a("number_5"));
		numberRegions.add(game.soundManager.shikakuAtlas.a("number_6"));
		numberRegions.add(game.soundManager.shikakuAtlas.a("number_7"));
		numberRegions.add(game.soundManager.shikakuAtlas.a("number_8"));
		numberRegions.add(game.soundManager.shikakuAtlas.a("number_9"));
		numberRegions.add(game.soundManager.shikakuAtlas.a("number_10"));
		numberRegions.add(game.soundManager.shikakuAtlas.a("number_11"));
		numberRegions.add(game.soundManager.shikakuAtlas.a("number_12"));
		
		// Highlight texture
		transparentSquareRegion = game.soundManager.shikakuAtlas.a("square_transparent");
		
		// Hint texture
		hintRegion = game.soundManager.shikakuAtlas.a("hint");
		
		// Valid shape texture
		validShapeRegion = game.soundManager.shikakuAtlas.a("valid_shape");
		
		// Border patch
		int cornerWidth = 0;
		// Corner split is 6 for "_hd" and 4 for "_md". Any other suffix leaves 0.
		if(game.soundManager.getResolutionSuffix().equals("_hd"))
			cornerWidth = 6;
		else if(game.soundManager.getResolutionSuffix().equals("_md"))
			cornerWidth = 4;
		boardBorderPatch = new NinePatch(game.soundManager.shikakuAtlas.a("board_border"), cornerWidth,cornerWidth,cornerWidth,cornerWidth);
		// The width scales with the screen, so a 720-wide screen gives about 4.0. The same value
		// goes to each of the four following calls.
		float borderWidth = screenWidth*0.00555f;
		boardBorderPatch.a(borderWidth);
		boardBorderPatch.b(borderWidth);
		boardBorderPatch.c(borderWidth);
		boardBorderPatch.d(borderWidth);
		// This tint depends on boardBorderColor, so it has to come after the difficulty branch
		// that sets it.
		boardBorderPatch.setColor(boardBorderColor);
		
		// Display a hint for the easy 1st level
		if(category.equals(GameConfig.Difficulty.easy.name())&&level==1){
			// Use showHint method after half a second
			game.stage.a(Actions.a(Actions.b(0.5f), Actions.run(new Runnable(){

				@Override
				public void run() {
					// showHint is the automatic first-level hint. useClue calls hint, a separate
					// method.
					gameLogic.showHint();
				}
				
			})));
		}
	}
	
	@Override
	public void render(float delta){
		// The board is drawn after the superclass render, and the stage is drawn last here. Its
		// actors therefore appear above the board.
		super.render(delta);
		
		// Begin rendering filled shapes
		game.renderer.a(ShapeRenderer.ShapeType.Filled);
		game.renderer.a(com.badlogic.gdx.graphics.Color.WHITE);
		// Board drawing uses the game camera, because tile bounds are in board coordinates.
		game.renderer.a(camera.f);
		
		// Render board grid
		game.renderer.a(boardLineColor);
		for(Rectangle bounds:gameLogic.gridLines){
			game.renderer.a(bounds.c, bounds.d, bounds.e, bounds.f);
		}
		// Render squares
		for(int i = 0; i<gameLogic.cells.size; i++){
			game.renderer.a(gameLogic.cells.get(i).getColor());
			Rectangle bounds = gameLogic.cells.get(i).getBounds();
			int kind = gameLogic.cells.get(i).getKind();
			// Render a square unless its color is black
			if(game.renderer.a().r!=0||game.renderer.a().g!=0||game.renderer.a().b!=0){
				game.renderer.a(bounds.c, bounds.d, bounds.e, bounds.f);
			}
			// Render u shape
			if(kind==2){
				for(int j=0; j<gameLogic.cells.get(i).getSubBounds().size; j++){
					int value = gameLogic.cells.get(i).getCells().get(j);
					bounds = gameLogic.cells.get(i).getSubBounds().get(j);
					if(value==1){
						game.renderer.a(com.badlogic.gdx.graphics.Color.WHITE);
						game.renderer.a(bounds.c, bounds.d, bounds.e, bounds.f);
					}
				}
			}
		}
		
		// Render board numbers
		game.renderer.d();
		game.batch.a(com.badlogic.gdx.graphics.Color.WHITE);
		game.batch.a();
		game.batch.a(camera.f);
		// The border patch is drawn before any tile texture, so clue numbers and overlays sit on
		// top of it.
		boardBorderPatch.draw(game.batch, gameLogic.frameBounds.c, gameLogic.frameBounds.d, gameLogic.frameBounds.e,  gameLogic.frameBounds.f);
		game.batch.a(com.badlogic.gdx.graphics.Color.WHITE);
		for(Tile tile:gameLogic.cells){
			// Render a number
			if(tile.getKind()==1){
				Rectangle bounds = tile.getBounds();
				int number = tile.getClue();
				// For example, a clue of 5 draws number_5 from index 4. The tile's bounds stretch
				// the region.
				game.batch.a(numberRegions.get(number-1), bounds.c, bounds.d, bounds.e, bounds.f);
			}
			// Render an u shape
			else if(tile.getKind()==2){
				for(int j=0; j<tile.getSubBounds().size; j++){
					int value = tile.getCells().get(j);
					Rectangle bounds = tile.getSubBounds().get(j);
					if(value==2){
						game.batch.a(transparentSquareRegion, bounds.c, bounds.d, bounds.e, bounds.f);
					}
				}
			}
			// Render the hint
			else if(tile.getKind()==0&&tile.getSelected()){
				Rectangle bounds = tile.getBounds();
				game.batch.a(hintRegion, bounds.c, bounds.d, bounds.e, bounds.f);
			}
			// Render the valid shape
			if((tile.getKind()==1||tile.getKind()==2)&&tile.getHighlighted()){
				Rectangle bounds = tile.getBounds();
				game.batch.a(validShapeRegion, bounds.c, bounds.d, bounds.e, bounds.f);
			}
			
		}
		game.batch.b();
		// The batch is left with the HUD camera's matrix once board drawing ends.
		game.batch.a(hudCamera.f);
		
		// Update and render the scene graph
        game.stage.a(delta);
        game.stage.a();
	}
	
	/**
	 * Add the input processor to the multiplexer
	 */
	@Override
	public void show(){
		super.show();
		// The processor gets the board and the game camera, so touches can be mapped to board
		// coordinates. It is added after super.show has run.
		multiplexer.a(new GameInputProcessor(gameLogic, camera));
	}
	
	@Override
	public void hide(){
		super.hide();
		// The null check keeps hide from failing when no board has been created.
		if(gameLogic!=null)
			gameLogic.clearHistory();
	}

	/**
	 * Apply a clue on the board logic
	 */
	@Override
	public void useClue() {
		gameLogic.hint();
	}
	
	/**
	 * Reset the board
	 */
	@Override
	public void reset() {
		// The message is hidden before the board changes, so a message from the old state does not
		// stay on screen.
		hideMessage();
		gameLogic.resetLevel();
	}

	@Override
	public void undoLastMove() {
		// The message is hidden first, for the same reason as in reset.
		hideMessage();
		gameLogic.undo();
	}

	/**
	 * Apply fade in effect from right
	 */
	@Override
	protected void fadeInFromAnotherScreen() {
		super.fadeInFromAnotherScreen();
		
		// Each rectangle is moved right by screenWidth and tweened back to its current x over 0.5
		// seconds, with y kept. For example, x 100 on a 720-wide screen starts at 820 and slides
		// to 100.
		for(Rectangle bounds:gameLogic.gridLines){
			float targetValue = bounds.c+screenWidth;
			float initialValue = bounds.c;
			bounds.a(targetValue);
			Tween.to(bounds, 0, 0.5f)
			.target(initialValue, bounds.d)
			.ease(TweenEquations.easeOutExpo)
			.start(game.scheduler);
		}
		
		for(Tile tile:gameLogic.cells){
			float targetValue = tile.getBounds().c+screenWidth;
			float initialValue = tile.getBounds().c;
			tile.getBounds().a(targetValue);
			Tween.to(tile.getBounds(), 0, 0.5f)
			.target(initialValue, tile.getBounds().d)
			.ease(TweenEquations.easeOutExpo)
			.start(game.scheduler);
			
			// Only tiles with a non-null, non-empty sub-bounds list animate their sub-squares.
			if(tile.getSubBounds()!=null&&tile.getSubBounds().size>0){
				for(Rectangle squareBounds:tile.getSubBounds()){
					targetValue = squareBounds.c+screenWidth;
					initialValue = squareBounds.c;
					squareBounds.a(targetValue);
					Tween.to(squareBounds, 0, 0.5f)
					.target(initialValue, squareBounds.d)
					.ease(TweenEquations.easeOutExpo)
					.start(game.scheduler);
				}
			}
		}
		
		// The frame gets the same slide, so the border patch stays aligned with the tiles.
		float targetValue = gameLogic.frameBounds.c+screenWidth;
		float initialValue = gameLogic.frameBounds.c;
		gameLogic.frameBounds.a(targetValue);
		Tween.to(gameLogic.frameBounds, 0, 0.5f)
		.target(initialValue, gameLogic.frameBounds.d)
		.ease(TweenEquations.easeOutExpo)
		.start(game.scheduler);
	}

	/**
	 * Apply fade in effect from right
	 */
	@Override
	protected void fadeInFromSameScreen() {
		super.fadeInFromSameScreen();
		
		// This does the same slide in from the right as fadeInFromAnotherScreen.
		for(Rectangle bounds:gameLogic.gridLines){
			float targetValue = bounds.c+screenWidth;
			float initialValue = bounds.c;
			bounds.a(targetValue);
			Tween.to(bounds, 0, 0.5f)
			.target(initialValue, bounds.d)
			.ease(TweenEquations.easeOutExpo)
			.start(game.scheduler);
		}
		
		for(Tile tile:gameLogic.cells){
			float targetValue = tile.getBounds().c+screenWidth;
			float initialValue = tile.getBounds().c;
			tile.getBounds().a(targetValue);
			Tween.to(tile.getBounds(), 0, 0.5f)
			.target(initialValue, tile.getBounds().d)
			.ease(TweenEquations.easeOutExpo)
			.start(game.scheduler);
			
			if(tile.getSubBounds()!=null&&tile.getSubBounds().size>0){
				for(Rectangle squareBounds:tile.getSubBounds()){
					targetValue = squareBounds.c+screenWidth;
					initialValue = squareBounds.c;
					squareBounds.a(targetValue);
					Tween.to(squareBounds, 0, 0.5f)
					.target(initialValue, squareBounds.d)
					.ease(TweenEquations.easeOutExpo)
					.start(game.scheduler);
				}
			}
		}
		
		float targetValue = gameLogic.frameBounds.c+screenWidth;
		float initialValue = gameLogic.frameBounds.c;
		gameLogic.frameBounds.a(targetValue);
		Tween.to(gameLogic.frameBounds, 0, 0.5f)
		.target(initialValue, gameLogic.frameBounds.d)
		.ease(TweenEquations.easeOutExpo)
		.start(game.scheduler);
		
	}

	/**
	 * Apply fade out effect to the right
	 */
	@Override
	public void fadeOutToAnotherScreen(Runnable callBack, com.badlogic.gdx.graphics.Color fadeColor, Color fadeHighlight) {
		super.fadeOutToAnotherScreen(callBack, fadeColor, fadeHighlight);
		
		// handImage is detached only when h() returns non-null.
		if(handImage.h()!=null)
			handImage.h().d(handImage);
		
		// Each rectangle keeps its x and tweens right by screenWidth with easeInExpo, so x 100
		// ends at 820 on a 720-wide screen. The board is left at those shifted positions.
		for(Rectangle bounds:gameLogic.gridLines){
			float targetValue = bounds.c+screenWidth;
			float initialValue = bounds.c;
			bounds.a(initialValue);
			Tween.to(bounds, 0, 0.5f)
			.target(targetValue, bounds.d)
			.ease(TweenEquations.easeInExpo)
			.start(game.scheduler);
		}
		
		for(Tile tile:gameLogic.cells){
			float targetValue = tile.getBounds().c+screenWidth;
			float initialValue = tile.getBounds().c;
			tile.getBounds().a(initialValue);
			Tween.to(tile.getBounds(), 0, 0.5f)
			.target(targetValue, tile.getBounds().d)
			.ease(TweenEquations.easeInExpo)
			.start(game.scheduler);
			
			// Sub-squares move with their tile so kind 2 shapes stay together during the slide.
			if(tile.getSubBounds()!=null&&tile.getSubBounds().size>0){
				for(Rectangle squareBounds:tile.getSubBounds()){
					targetValue = squareBounds.c+screenWidth;
					initialValue = squareBounds.c;
					squareBounds.a(initialValue);
					Tween.to(squareBounds, 0, 0.5f)
					.target(targetValue, squareBounds.d)
					.ease(TweenEquations.easeInExpo)
					.start(game.scheduler);
				}
			}
		}
		
		float targetValue = gameLogic.frameBounds.c+screenWidth;
		float initialValue = gameLogic.frameBounds.c;
		gameLogic.frameBounds.a(initialValue);
		Tween.to(gameLogic.frameBounds, 0, 0.5f)
		.target(targetValue, gameLogic.frameBounds.d)
		.ease(TweenEquations.easeInExpo)
		.start(game.scheduler);
	}

	/**
	 * Apply fade out effect to the left
	 */
	@Override
	public void fadeOutToSameScreen(Runnable callBack) {
		super.fadeOutToSameScreen(callBack);
		
		if(handImage.h()!=null)
			handImage.h().d(handImage);
		
		// This slides left instead: x 100 on a 720-wide screen ends at -620.
		for(Rectangle bounds:gameLogic.gridLines){
			float targetValue = bounds.c-screenWidth;
			float initialValue = bounds.c;
			bounds.a(initialValue);
			Tween.to(bounds, 0, 0.5f)
			.target(targetValue, bounds.d)
			.ease(TweenEquations.easeInExpo)
			.start(game.scheduler);
		}
		
		for(Tile tile:gameLogic.cells){
			float targetValue = tile.getBounds().c-screenWidth;
			float initialValue = tile.getBounds().c;
			tile.getBounds().a(initialValue);
			Tween.to(tile.getBounds(), 0, 0.5f)
			.target(targetValue, tile.getBounds().d)
			.ease(TweenEquations.easeInExpo)
			.start(game.scheduler);
			
			if(tile.getSubBounds()!=null&&tile.getSubBounds().size>0){
				for(Rectangle squareBounds:tile.getSubBounds()){
					targetValue = squareBounds.c-screenWidth;
					initialValue = squareBounds.c;
					squareBounds.a(initialValue);
					Tween.to(squareBounds, 0, 0.5f)
					.target(targetValue, squareBounds.d)
					.ease(TweenEquations.easeInExpo)
					.start(game.scheduler);
				}
			}
		}
		
		// The frame slides left with the tiles so the border stays aligned with them.
		float targetValue = gameLogic.frameBounds.c-screenWidth;
		float initialValue = gameLogic.frameBounds.c;
		gameLogic.frameBounds.a(initialValue);
		Tween.to(gameLogic.frameBounds, 0, 0.5f)
		.target(targetValue, gameLogic.frameBounds.d)
		.ease(TweenEquations.easeInExpo)
		.start(game.scheduler);
	}
}
