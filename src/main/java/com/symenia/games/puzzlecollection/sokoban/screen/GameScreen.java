package com.symenia.games.puzzlecollection.sokoban.screen;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.m;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.sokoban.input.InputHandler;
import com.symenia.games.puzzlecollection.sokoban.play.LevelBoard;
import com.symenia.games.puzzlecollection.sokoban.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import aurelienribon.tweenengine.TweenEquations;

/** Screen to draw a new game of Sokoban. Most of the behavior of this is included in the LevelBoard class. **/
public class GameScreen extends LevelScreen{
	/**
	 * useClue forwards to the board only while this is below 3.
	 */
	int usedClues;
	/**
	 * Number of rows in the level file. Render walks rows gameHeight-1 down to 0, so an object
	 * whose row is outside that range is never drawn.
	 */
	int gameHeight;
	LevelBoard gameLogic;
	
	public GameScreen(PuzzleGame game, String category, String levelName, int level, boolean fromMainMenu, boolean firstTime) {
		super(game, category, category, levelName, level, ColorTheme.dark, fromMainMenu, firstTime);
	}
	
	/** Overrides the method of the parent class. Loads the level file and creates the gameLogic for it. **/
	@Override
	protected void setGameLogic() {
		// This retrieves the file according to its category and number of level.
		LevelFileGO levelFile = game.json.a(LevelFileGO.class,h.e.b("levels/sokoban/" + category + "/" + level + ".json"));
		// The file read above is levels/sokoban/<category>/<level>.json; category easy with level
		// 1 gives levels/sokoban/easy/1.json.
		gameHeight = levelFile.getH();
		// gameHeight is set before the board is built, and render needs both.
		gameLogic = new LevelBoard(this, levelFile, category, level, game.settings);
	}
	
	/** Method to build all actors and add them to the stage. **/
	@Override
	protected void buildStage() {
		game.stage.f();
		titleLabel = new com.badlogic.gdx.f.a.b.h(
				game.localizer.get("difficulty." + gameLogic.levelName) + " - " + gameLogic.levelIndex, game.soundManager.skin, "label_sokoban");
		// Places the title at the top left of the hud.
		titleLabel.a(25.0F, hud.m() - titleLabel.o() - 11.0F);
		// The sum of two boardBounds fields is converted to hud coordinates. The message table
		// starts there with width hudWidth - 50, a 25 margin on each side, and reaches up to the
		// title.
		vec3.a(0, gameLogic.boardBounds.d + gameLogic.boardBounds.f, 0);
		gameToHudCoords(vec3);
		messageTable.a(25.0F, vec3.b, hudWidth - 50.0F, titleLabel.m() - vec3.b);
		game.stage.b(titleLabel);
		game.stage.b(messageTable);
		game.stage.b(menuTable);
		game.stage.b(hud);
		game.stage.b(genericActor);
		// Hint used only in the first easy level to help the player
		if(category.equals(GameConfig.Difficulty.easy.name()) && level == 1) {
			game.stage.a(a_2.a(a_2.b(0.5F), a_2.a(new Runnable() {
				
				@Override
				public void run() {
					// hintPlaying is set before startHint(0), so the board already counts the hint
					// as running when its first step starts.
					gameLogic.hintPlaying = true;
					// Start the first step of the hint.
					gameLogic.startHint(0);
				}
			})));
		}
	}

	/** Method to draw the board and to delegate the stage to handle all the drawings and update events. **/
	@Override
	public void render(float delta) {
		super.render(delta);
		game.batch.a(this.camera.f);
		game.batch.a();
		// Draws the floor first.
		for(int i = 0; i < gameLogic.floorTiles.size; i++) {
			// Floor, then goals, then drawables: each later group is drawn over the earlier ones
			// in the same batch.
			com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject = gameLogic.floorTiles.get(i);
			m bounds = gameObject.getBounds();
			game.batch.a(gameObject.getRegion(), bounds.c, bounds.d, bounds.e, bounds.f);
		}
		// Then draws the goals in the place that they are located.
		for(int i = 0; i < gameLogic.goals.size; i++) {
			com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject = gameLogic.goals.get(i);
			m bounds = gameObject.getBounds();
			game.batch.a(gameObject.getRegion(), bounds.c, bounds.d, bounds.e, bounds.f);
		}
		// Draws by rows
		for(int i = gameHeight-1; i>=0; i--) {
			// Every row pass scans all drawables, so the cost is rows times drawables; 10 rows and
			// 30 drawables give 300 checks. Lower-numbered rows are drawn last, over higher ones.
			for(int j = 0; j < gameLogic.drawables.size; j++) {
				com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject = gameLogic.drawables.get(j);
				if(gameObject.getRow() == i) {
					m bounds = gameObject.getBounds();
					game.batch.a(gameObject.getRegion(), bounds.c, bounds.d, bounds.e, bounds.f);
				}
			}
		}					
		game.batch.b();
		game.stage.a(delta);
		game.stage.a();
	}

	/** Overrides the method of the parent class. Adds the input handler of the board. **/
	@Override
	public void show() {
		super.show();
		// Each call creates a new handler bound to the current gameLogic and camera.
		multiplexer.a(new InputHandler(gameLogic, camera));
	}
	
	/** Overrides the method of the parent class. Disposes the gameLogic objects. **/
	@Override
	public void hide() {
		// The null check covers hide running when no board was built; the board is disposed before
		// the parent's hide.
		if(gameLogic != null) {
			gameLogic.clearMoveHistory();
		}
		super.hide();
	}
	
	/** Overrides the method of the parent class. Calls the method of the gameLogic corresponding to useHint. **/
	@Override
	public void useClue() {
		if(usedClues < 3) {
			gameLogic.useHint();
		}
	}

	/** Overrides the method of the parent class. Calls the method of the gameLogic corresponding to restartLevel. **/
	@Override
	public void reset() {
		// The message is hidden first so it does not stay over the restarted level.
		hideMessage();
		gameLogic.restartLevel();		
	}

	/** Overrides the method of the parent class. Calls the method of the gameLogic corresponding to undoMove. **/
	@Override
	public void undoLastMove() {
		hideMessage();
		gameLogic.undoMove();
	}
	
	/** Overrides the method of the parent class. Add a Tween to each object corresponding with coming from right to left.**/
	@Override
	protected void fadeInFromAnotherScreen() {
		super.fadeInFromAnotherScreen();
		// Floor first.
		for(com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject : gameLogic.floorTiles) {
			// The tween works on the same bounds object that render draws, so the animation needs
			// no copy.
			m bounds = gameObject.getBounds();
			// endValue is read before bounds.a gets endValue + screenWidth, so the tween returns
			// to the original value. With 100 and screenWidth 480, the start is 580.
			float endValue = bounds.c;
			bounds.a(endValue + screenWidth);
			Tween.to(bounds, 0, 0.5F).target(endValue, bounds.d)
				.ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		// Then goals
		for(com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject : gameLogic.goals) {
			m bounds = gameObject.getBounds();
			float endValue = bounds.c;
			bounds.a(endValue + screenWidth);
			Tween.to(bounds, 0, 0.5F).target(endValue, bounds.d)
				.ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		// Then drawables.
		for(com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject : gameLogic.drawables) {
			m bounds = gameObject.getBounds();
			float endValue = bounds.c;
			bounds.a(endValue + screenWidth);
			Tween.to(bounds, 0, 0.5F).target(endValue, bounds.d)
				.ease(TweenEquations.easeOutExpo).start(game.scheduler);	
		}
	}
	
	/** Overrides the method of the parent class. 
	 *  Add a Tween to each object corresponding with coming from right to left.
	 *  All items come from the same side to the center.
	 * **/
	@Override
	protected void fadeInFromSameScreen() {
		super.fadeInFromSameScreen();
		// Same offsets as fadeInFromAnotherScreen: objects come from screenWidth to the right,
		// while fadeOutToSameScreen sends them screenWidth to the left.
		for(com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject : gameLogic.floorTiles) {
			// See fadeInFromAnotherScreen.
			m bounds = gameObject.getBounds();
			float endValue = bounds.c;
			bounds.a(endValue + screenWidth);
			Tween.to(bounds, 0, 0.5F).target(endValue, bounds.d)
				.ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for(com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject : gameLogic.goals) {
			// See fadeInFromAnotherScreen.
			m bounds = gameObject.getBounds();
			float endValue = bounds.c;
			bounds.a(endValue + screenWidth);
			Tween.to(bounds, 0, 0.5F).target(endValue, bounds.d)
				.ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for(com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject : gameLogic.drawables) {
			// See fadeInFromAnotherScreen.
			m bounds = gameObject.getBounds();
			float endValue = bounds.c;
			bounds.a(endValue + screenWidth);
			Tween.to(bounds, 0, 0.5F).target(endValue, bounds.d)
				.ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
	}
	
	/** Overrides the method of the parent class. Add a Tween to each object corresponding with going from center to the right.**/
	@Override
	public void fadeOutToAnotherScreen(Runnable finishedRunnable, Color startColor,
			Color endColor) {
		super.fadeOutToAnotherScreen(finishedRunnable, startColor, endColor);
		if(handImage.h() != null) {
			handImage.h().d(handImage);
		}
		for(com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject : gameLogic.floorTiles) {
			m bounds = gameObject.getBounds();
			// startValue is the current value passed back unchanged. The tween ends screenWidth to
			// the right: 100 becomes 580 with screenWidth 480.
			float startValue = bounds.c;
			float endValue = bounds.c + screenWidth;
			bounds.a(startValue);
			Tween.to(bounds, 0, 0.5F).target(endValue, bounds.d)
				.ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject : gameLogic.goals) {
			m bounds = gameObject.getBounds();
			float startValue = bounds.c;
			float endValue = bounds.c + screenWidth;
			bounds.a(startValue);
			Tween.to(bounds, 0, 0.5F).target(endValue, bounds.d)
				.ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject : gameLogic.drawables) {
			m bounds = gameObject.getBounds();
			float startValue = bounds.c;
			float endValue = bounds.c + screenWidth;
			bounds.a(startValue);
			Tween.to(bounds, 0, 0.5F).target(endValue, bounds.d)
				.ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
	}
	
	/** Overrides the method of the parent class. Add a Tween to each object corresponding with going from center to the left.**/
	@Override
	public void fadeOutToSameScreen(Runnable finishedRunnable) {
		super.fadeOutToSameScreen(finishedRunnable);
		if(handImage.h() !=null) {
			handImage.h().d(handImage);
		}
		for(com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject : gameLogic.floorTiles) {
			m bounds = gameObject.getBounds();
			// Here the end is screenWidth to the left: 100 becomes -380 with screenWidth 480.
			float startValue = bounds.c;
			float endValue = bounds.c - screenWidth;
			bounds.a(startValue);
			Tween.to(bounds, 0, 0.5F).target(endValue, bounds.d)
				.ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject : gameLogic.goals) {
			m bounds = gameObject.getBounds();
			float startValue = bounds.c;
			float endValue = bounds.c - screenWidth;
			bounds.a(startValue);
			Tween.to(bounds, 0, 0.5F).target(endValue, bounds.d)
				.ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(com.symenia.games.puzzlecollection.sokoban.go.objects.GameObject gameObject : gameLogic.drawables) {
			m bounds = gameObject.getBounds();
			float startValue = bounds.c;
			float endValue = bounds.c - screenWidth;
			bounds.a(startValue);
			Tween.to(bounds, 0, 0.5F).target(endValue, bounds.d)
				.ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
	}
}
