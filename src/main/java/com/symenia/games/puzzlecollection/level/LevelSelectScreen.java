/*
 * Shows a scrollable grid of numbered level buttons for one game type and difficulty, with a
 * header, title and back button on the shared stage. The constructor derives a theme name, builds
 * the UI and starts either a zoom-in or a slide-in. show() starts loading the game type's assets
 * if needed, and render() polls that loading each frame. state starts at 0, becomes 2 only when an
 * entry animation finishes after 0.75 s, and becomes 1 when leaving; the back key acts only at 2.
 * A level tap slides out, tweens the background to the theme colors and builds that game's
 * GameScreen by reflection, while back zooms out to DifficultySelectScreen.
 */
package com.symenia.games.puzzlecollection.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.symenia.ui.widgets.PurchaseButton;
import com.symenia.ui.widgets.IconButton;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.config.GameConfig.Difficulty;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

public class LevelSelectScreen extends BaseScreen {

	Color topColor, bottomColor;
	
	Table header;
	Table grid;
	ScrollPane gridScroll;
	
	IconButton backButton;
	
	Label title;
	
	/**
	 * 0 means entering, 1 means leaving, and 2 means idle with input re-enabled.
	 */
	int state;
	
	BaseScreen nextScreen;
	
	int levelCount;
	
	/**
	 * Set in show() when assets are not loaded yet, and cleared by render() once progress reaches
	 * 1.
	 */
	boolean loading;
	
	GameType level;
	
	String difficulty;
	
	boolean animated;
	
	String theme;
	
	public LevelSelectScreen(PuzzleGame game, GameType level, String difficulty, boolean animated) {
		super(game);
		
		this.level = level;
		this.difficulty = difficulty;
		this.animated = animated;
		
		// Takes the second piece of the enum name: "X_Y" gives "Y", "X_Y_Z" also gives "Y", and a
		// name with no underscore falls back to "Classic".
		String[] splits = this.level.name().split("_");
		
		if (splits.length > 1)
			theme = splits[1]; // the variant name follows the '_' char
		else
			theme = "Classic";
		
		buildUi();
	}
	
	private void buildUi() {
		game.stage.f();
		
		// Two separate copies, so the tweens in slideOut change these objects without touching
		// GameConfig.swatch172.
		topColor = new Color(GameConfig.swatch172);
		bottomColor = new Color(GameConfig.swatch172);
		
		// --------------------------------------------------------------------------
		// HEADER
		// --------------------------------------------------------------------------
		
		header = new Table();
		header.a(0, hudHeight-115-topSafeSpace, hudWidth, 115+topSafeSpace);
		header.a(game.soundManager.skin.f("hudBackgroundRepeatX"));
		header.a(GameConfig.swatch173);
		
		title = new Label(game.localizer.get("screen.levelselect.title"), game.soundManager.skin, "label_levelselect_title");
		title.a(header.l(), header.m()+5-topSafeSpace*0.5f, header.n(), header.o());
		title.d(1); // centered
		
		// --------------------------------------------------------------------------
		// GRID
		// --------------------------------------------------------------------------
		
		grid = new Table();
		grid.a(0, game.adBannerHeight+bottomSafeSpace, hudWidth, header.m()-game.adBannerHeight-bottomSafeSpace);
		
		gridScroll = new ScrollPane(grid);
		gridScroll.a(grid.l(), grid.m(), grid.n(), grid.o());
		
		// Each character stands for one level, so the string length is the level count. An empty
		// string creates no buttons and leaves levelCount at 0.
		char[] gameSettings = game.settings.getLevelState(level.name(), difficulty).toCharArray();
		
		levelCount = gameSettings.length;
		
		final PurchaseButton.Style LEVEL_COMPLETE_STYLE = game.soundManager.skin.a("button_levelselect_complete", PurchaseButton.Style.class);
		final PurchaseButton.Style LEVEL_INCOMPLETE_STYLE = game.soundManager.skin.a("button_levelselect_incomplete", PurchaseButton.Style.class);
					
		// Counts from 1 so the labels read 1..n, while the character index is i-1. Any character
		// other than '1' gets the incomplete style.
		for (int i = 1; i <= gameSettings.length; i++) {
			final PurchaseButton.Style buttonStyle;
			
			if (gameSettings[i-1] == '1')
				buttonStyle = LEVEL_COMPLETE_STYLE;
			else
				buttonStyle = LEVEL_INCOMPLETE_STYLE;
			
			final PurchaseButton levelButton = new PurchaseButton(String.valueOf(i), buttonStyle);
			levelButton.c(128, 132);
			
			// A final copy for the listener. Inside it, this int shadows the GameType field, which
			// is why the field is reached through LevelSelectScreen.this.level.
			final int level = i;
			levelButton.a(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.shop.play(game.soundManager.buttonSound);
					
					slideOut(new Runnable() {
						
						@Override
						public void run() {
							// Go to next screen
							nextScreen = null;
							
							try {
								// The class name is built from the enum name, for example
								// "com.symenia.games.puzzlecollection.NAME.screen.GameScreen".
								// That class needs a public constructor taking (PuzzleGame,
								// String, String, int, boolean, boolean), which receives the level
								// number, true and false.
								Class<?> selectedClass = Class.forName("com.symenia.games.puzzlecollection." + LevelSelectScreen.this.level.name()+".screen.GameScreen");
								Constructor<?> c = selectedClass.getConstructor(PuzzleGame.class, String.class, String.class, int.class, boolean.class, boolean.class);
								nextScreen = (BaseScreen) c.newInstance(LevelSelectScreen.this.game, LevelSelectScreen.this.level.name(), LevelSelectScreen.this.difficulty, level, true, false);
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							} catch (NoSuchMethodException e) {
								e.printStackTrace();
							} catch (InstantiationException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
							
							game.setScreen(nextScreen);
						}
					});
				}
			});
			
			levelButton.d(levelButton.n()*0.5f, levelButton.o()*0.5f);
			
			grid.e(levelButton).a(levelButton.n(), levelButton.o()).e(5);
			
			if (i % 5 == 0)
				grid.X();
		}
		
		gridScroll.d_();
		
		// Stays 0 when every level is complete, so the pane is left at 0.
		float scrollY = 0;
		
		// scroll to the first incomplete level
		for (Actor children : grid.G()) {
			// The test compares styles by reference, which works because each button received one
			// of the two shared style objects. The scrollY == 0 check lets the first incomplete
			// button found set the value.
			if (children instanceof PurchaseButton)
				if (((PurchaseButton) children).R() == LEVEL_INCOMPLETE_STYLE && scrollY == 0)
					scrollY = grid.o()-gridScroll.o()*0.5f-children.m()-children.o()*0.5f;
		}
		
		gridScroll.e(false);
		gridScroll.l(scrollY);
		
		// --------------------------------------------------------------------------
		// BUTTONS
		// --------------------------------------------------------------------------
		
		backButton = new IconButton(game.soundManager.skin, "button_levelselect_back");
		backButton.c(99, 105);
		backButton.a(10, header.m()+header.o()*0.5f-backButton.o()*0.5f-topSafeSpace*0.5f);
		backButton.a(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				zoomOut(new Runnable() {
					@Override
					public void run() {
						// A hexa variant is swapped for its base type from hexaBaseOf, so
						// DifficultySelectScreen receives the base game type.
						if (GameConfig.hexaVariantOf.containsValue(LevelSelectScreen.this.level))
							LevelSelectScreen.this.level = GameConfig.hexaBaseOf.get(LevelSelectScreen.this.level);
						
						game.setScreen(new DifficultySelectScreen(LevelSelectScreen.this.game, LevelSelectScreen.this.level, false));
					}
				});
			}
		});
		// game.menuOverlay is the ClickListener that SplashScreen creates to play backSound on
		// touch down.
		backButton.a(game.menuOverlay);
		
		// --------------------------------------------------------------------------
		// ADD TO STAGE
		// --------------------------------------------------------------------------
		
		game.stage.b(gridScroll);
		game.stage.b(header);
		game.stage.b(title);
		game.stage.b(backButton);
		
		// animated picks the staggered button zoom; otherwise the four actors slide in from the
		// left.
		if (animated)
			zoomIn();
		else
			slideIn();
	}
	
	@Override
	public void render(float delta) {
		Gdx.graphics.b().glClearColor(1, 1, 1, 1);
		Gdx.graphics.b().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		
		// update() runs every frame until progress equals exactly 1. Assets are then assigned
		// once, because clearing loading stops the block.
		if (loading) {
		    game.soundManager.update();
		    
			if (game.soundManager.getProgress() == 1) {
				loading = false;
				game.soundManager.assignGameAssets(level);
			}
		}
	    
		// topColor and bottomColor are the objects slideOut tweens, so the background follows the
		// tween frame by frame.
		game.renderer.a(ShapeRenderer.ShapeType.Filled);
		game.renderer.a(Color.WHITE);
		game.renderer.a(0, 0, screenWidth, screenHeight,
				bottomColor, bottomColor, topColor, topColor);
		game.renderer.d();
		
		game.stage.a(delta);
		game.stage.a();
	}
	
	@Override
	public void backButtonPressed() {
		// Ignored while entering or leaving, so a second press cannot restart the exit.
		if (state == 2) {
			zoomOut(new Runnable() {
				@Override
				public void run() {
					if (GameConfig.hexaVariantOf.containsValue(LevelSelectScreen.this.level))
						LevelSelectScreen.this.level = GameConfig.hexaBaseOf.get(LevelSelectScreen.this.level);
					
					game.setScreen(new DifficultySelectScreen(LevelSelectScreen.this.game, LevelSelectScreen.this.level, false));
				}
			});
		}
	}
	
	@Override
	public void show() {
		super.show();
		
		// Difficulty.valueOf throws IllegalArgumentException when difficulty is not the exact name
		// of a constant.
		game.achievements.trackLevelSelect(level, theme, Difficulty.valueOf(difficulty));
		
		// A missing map entry counts as false. Loading is started only if it has not started
		// already, so reopening this screen mid-load only resumes polling.
		if (game.soundManager.gameLoadedFlags.get(level) == null || !game.soundManager.gameLoadedFlags.get(level)) {
		    loading = true;
		    
			if (game.soundManager.gameLoadStartedFlags.get(level) == null || !game.soundManager.gameLoadStartedFlags.get(level))
				game.soundManager.loadGameAssets(level);
		}
	}
	
	/**
	 * Every stage actor is made untouchable until the closing runnable sets state 2 and re-enables
	 * them.
	 */
	private void zoomIn() {
		state = 0;
		
		for (Actor children : game.stage.d())
			children.a(Touchable.disabled);
		
		// Grid
		float duration = 0, delay = 0, scaleDuration = 0.075f;
		for (Actor children : grid.G()) {
			if (children instanceof PurchaseButton) {
				((PurchaseButton) children).c(true);
				
				children.f(0);
				children.a(Actions.a(Actions.b(delay),
						Actions.c(1, 1, scaleDuration)));
				
				// Each button's delay grows by (0.75-0.075)/levelCount. With 10 levels the step is
				// 0.0675, so the last button starts at 0.6075 s and ends at 0.6825 s, before the
				// 0.75 s cutoff. With 0 levels this division never runs.
				duration += ((0.75f-scaleDuration)/levelCount);
				delay = duration;
			}
		}
		
		// title
        duration = 0.5f-0.125f;
		
		// The y value is saved before title.c(hudHeight) runs and is passed back as the target of
		// the delayed action.
		float y = title.m();
        title.c(hudHeight);
        title.a(Actions.a(Actions.b(duration),
                Actions.a(title.l(), y, duration, Interpolation.A)));
        
		// The 0.75 s delay matches the longest button timing above; after it the screen goes to
		// state 2 and each button gets c(false), undoing the c(true) call.
		game.stage.a(Actions.a(Actions.b(0.75f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						state = 2;
						
						for (Actor children : game.stage.d())
							children.a(Touchable.enabled);
						
						for (Actor children : grid.G()) {
							if (children instanceof PurchaseButton) {
								((PurchaseButton) children).c(false);
							}
						}
					}
				})));
	}
	
	private void slideIn() {
		state = 0;
		
        float duration = 0.5f-0.125f;
        
        // Each actor receives -hudWidth now and an action with +hudWidth below, so the two offsets
        // cancel over 0.375 s.
        gridScroll.b(-hudWidth, 0);
        header.b(-hudWidth, 0);
        title.b(-hudWidth, 0);
        backButton.b(-hudWidth, 0);
        
        gridScroll.a(Actions.b(hudWidth, 0, duration, Interpolation.D));
        header.a(Actions.b(hudWidth, 0, duration, Interpolation.D));
        title.a(Actions.b(hudWidth, 0, duration, Interpolation.D));
        backButton.a(Actions.b(hudWidth, 0, duration, Interpolation.D));
		
		game.stage.a(Actions.a(Actions.b(0.75f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						state = 2;
						
						for (Actor children : game.stage.d())
							children.a(Touchable.enabled);
						
						for (Actor children : grid.G()) {
							if (children instanceof PurchaseButton) {
								((PurchaseButton) children).c(false);
							}
						}
					}
				})));
	}
	
	/**
	 * Sets state 1 and disables touch, so neither the back key nor a second tap can start another
	 * transition. The runnable fires after 0.375 s, the same length as the slides and color
	 * tweens.
	 */
	private void slideOut(Runnable runnable) {
		state = 1;
		
		for (Actor children : game.stage.d())
			children.a(Touchable.disabled);
		
        float duration = 0.5f-0.125f;
        
        gridScroll.a(Actions.b(-hudWidth, 0, duration, Interpolation.C));
        header.a(Actions.b(-hudWidth, 0, duration, Interpolation.C));
        title.a(Actions.b(-hudWidth, 0, duration, Interpolation.C));
        backButton.a(Actions.b(-hudWidth, 0, duration, Interpolation.C));
        
        // GameConfig.themes must hold an entry for this level; the tweens run on game.scheduler
        // and move the shared gradient colors toward the theme.
        Color firstColor = GameConfig.themes.get(level).getTopColor();
        Color secondColor = GameConfig.themes.get(level).getBottomColor();
        
        ((Tween) Tween.to(topColor, 0, duration)
            .target(firstColor.r, firstColor.g, firstColor.b, firstColor.a)
            .start(game.scheduler))
            .ease(TweenEquations.easeNone);
        ((Tween) Tween.to(bottomColor, 0, duration)
            .target(secondColor.r, secondColor.g, secondColor.b, secondColor.a)
            .start(game.scheduler))
            .ease(TweenEquations.easeNone);
		
		game.stage.a(Actions.a(Actions.b(duration),
				Actions.run(runnable)));
	}
	
	private void zoomOut(Runnable runnable) {
		state = 1;
		
		for (Actor children : game.stage.d())
			children.a(Touchable.disabled);
		
		// Grid
		float duration = 0, delay = 0.75f-0.075f, scaleDuration = 0.075f;
		for (Actor children : grid.G()) {
			if (children instanceof PurchaseButton) {
				((PurchaseButton) children).c(true);
				
				children.a(Actions.a(Actions.b(delay),
						Actions.c(0, 0, scaleDuration)));
				
				duration += ((0.75f-scaleDuration)/levelCount);
				delay = (0.75f-scaleDuration)-duration;
			}
		}
        
        duration = 0.5f-0.125f;
        
		title.a(Actions.a(Actions.b(duration),
				Actions.a(title.l(), hudHeight, duration, Interpolation.A)));
		
		// The runnable waits the full 0.75 s so every button and the title finish before the
		// screen changes.
		game.stage.a(Actions.a(Actions.b(0.75f),
				Actions.run(runnable)));
	}
	
}
