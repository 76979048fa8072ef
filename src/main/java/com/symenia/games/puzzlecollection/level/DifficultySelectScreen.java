/*
 * Builds a difficulty menu for one puzzle type with one button per Difficulty. Each button shows
 * the solved count and a medal once every level is solved. When a paired hexa type is available, a
 * second list of HexaDifficulty buttons sits behind two tab buttons. The constructor reads the
 * variant name and the saved tab choice, then buildUi creates the actors and starts one of two
 * entry animations. The entry and exit methods share state and classicSelected. Clicks act only in
 * state 2: a difficulty opens LevelSelectScreen and back returns to TitleScreen.
 */
package com.symenia.games.puzzlecollection.level;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.config.GameConfig.Difficulty;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.config.GameConfig.HexaDifficulty;
import com.symenia.ui.widgets.IconButton;

public class DifficultySelectScreen extends BaseScreen {

	/**
	 * Type whose Difficulty list is shown; its name also keys the settings for both the level
	 * states and the saved tab choice.
	 */
	GameType puzzleType;
	/**
	 * True makes buildUi finish with slideIn, false with enterFromLeft; the two start the cells on
	 * opposite sides.
	 */
	boolean animateIn;
	
	Table topPanel;
	Label titleLabel;
	IconButton backButton;
	
	Color bgColor;
	
	Table bottomPanel;
	ScrollPane bottomScroll;
	
	Table pairedPanel;
	ScrollPane pairedScroll;
	
	/**
	 * Meaningful only when paired is true; it keys the HexaDifficulty level states and is the type
	 * handed to LevelSelectScreen from the second list.
	 */
	GameType pairedType;
	boolean paired;
	
	TextButton classicButton;
	TextButton variantButton;
	ButtonGroup buttonGroup;
	/**
	 * Text after the first underscore of the type name, or Classic when there is none; it is only
	 * passed to the achievements log in show.
	 */
	String variant;
	/**
	 * True while the Difficulty list is the selected one. It decides which list the entry and exit
	 * tweens move, and it is what gets saved when a difficulty is picked.
	 */
	boolean classicSelected;
	/**
	 * Set in show while this type's assets are not yet loaded; render polls the loader until
	 * progress reaches 1.
	 */
	boolean fadingIn;
	// 0 = entering, 1 = leaving, 2 = ready for input
	int state;
	
	public DifficultySelectScreen(PuzzleGame game,
			GameType puzzleType, boolean animateIn) {
		super(game);
		this.puzzleType = puzzleType;
		this.animateIn = animateIn;
		
		// Only index 1 is used: a name A_B_C gives B, and a name with no underscore takes the else
		// branch.
		String[] splitted = this.puzzleType.name().split("_");
		if (splitted.length > 1) {
			variant = splitted[1];
		}
		else {
			variant = "Classic";
		}
		// Read before buildUi, because buildUi uses it to pick which tab button receives true.
		classicSelected= game.settings.isClassicSelected(this.puzzleType.name());
		
		buildUi();
	}
	
	private void buildUi() {
		game.stage.f();

		bgColor = GameConfig.swatch183;
		
		backButton = new IconButton(game.soundManager.skin, "button_diffselect_back");
		backButton.c(99, 105);
		
		topPanel = new Table();
		// The second list exists only if hexaVariantOf has an entry for this type and that entry
		// is among availableGames; contains with true compares by identity.
		if (GameConfig.hexaVariantOf.containsKey(puzzleType)
				&& GameConfig.availableGames.contains(
						GameConfig.hexaVariantOf.get(puzzleType), true)) {
			
			paired = true;
			pairedType = GameConfig.hexaVariantOf.get(puzzleType);
			// Each constant in this branch is the unpaired one plus 100 (215 vs 115, title offset
			// 100 vs 5), leaving the band where the tab buttons sit at topPanel.m() + 11.
			topPanel.a(0, hudHeight - 215 - topSafeSpace, hudWidth, 215 + topSafeSpace);
			topPanel.setBackground(game.soundManager.skin.f("hudBackgroundRepeatX"));
			topPanel.setColor(GameConfig.swatch184);
			
			titleLabel = new Label(game.localizer.get(
					"screen.diffselect.title"), game.soundManager.skin, "label_diffselect_title");
			titleLabel.a(topPanel.l(), topPanel.m() + 100 - topSafeSpace * 0.5f, topPanel.n(), topPanel.o() - 100);
			titleLabel.d(Align.center);

			backButton.a(10, topPanel.m() + 100 + (topPanel.o() - 100) * 0.5f - backButton.o() * 0.5f - topSafeSpace * 0.5f);

			classicButton = new TextButton(
					game.localizer.get("buttongroup.classic"), game.soundManager.skin, "button_diffselect_"
							+ puzzleType.name() + "_classic");
			variantButton = new TextButton(
					game.localizer.get("buttongroup."	+ pairedType.name()), game.soundManager.skin, "button_diffselect_"
							+ pairedType.name());
			classicButton.a(0, topPanel.m() + 11, hudWidth * 0.5f, 85);
			variantButton.a(hudWidth * 0.5f, topPanel.m() + 11, hudWidth * 0.5f, 85);
			classicButton.S().g(20);
			variantButton.S().g(20);
			
			
			buttonGroup = new ButtonGroup<TextButton>();
			buttonGroup.a(classicButton);
			buttonGroup.a(variantButton);
			
			// Both tabs only call slideTo(false); the tab choice is not saved here, only when a
			// difficulty button is clicked.
			classicButton.a(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					slideTo(false);
				}
			});
			variantButton.a(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					slideTo(false);
				}
			});
			
			classicButton.a(game.loadingOverlay);
			variantButton.a(game.loadingOverlay);
		}
		else {
			paired = false;
			topPanel.a(0, hudHeight - 115 - topSafeSpace, hudWidth, 115 + topSafeSpace);
			topPanel.setBackground(game.soundManager.skin.f("hudBackgroundRepeatX"));
			topPanel.setColor(GameConfig.swatch184);
			
			titleLabel = new Label(game.localizer.get(
					"screen.diffselect.title"), game.soundManager.skin, "label_diffselect_title");
			titleLabel.a(topPanel.l(), topPanel.m() + 5 - topSafeSpace * 0.5f, topPanel.n(), topPanel.o());
			titleLabel.d(Align.center);
			
			backButton.a(10, topPanel.m() + topPanel.o() * 0.5f - backButton.o() * 0.5f - topSafeSpace * 0.5f);
		}
		
		bottomPanel = new Table();
		bottomPanel.a(0, game.adBannerHeight + bottomSafeSpace, hudWidth, topPanel.m() - game.adBannerHeight - bottomSafeSpace);
		// One button per Difficulty value, each followed by X() in bottomPanel; its click opens
		// LevelSelectScreen for puzzleType.
		for (final Difficulty difficulty : Difficulty.values()) {
			final IconButton difficultyButton = new IconButton(game.soundManager.skin, "button_diffselect_" + difficulty.name());
			difficultyButton.c(433, 157);
			
			int solved = 0;
			int total = 0;
			// one char per level, '1' marks a solved level
			char[] levelRead = 
					game.settings.getLevelState(
							puzzleType.name(), 
							difficulty.name()).toCharArray();
			// total is the length of the stored string and solved is the count of '1' characters;
			// for 1101, solved is 3, total is 4, and the label reads - 3/4-.
			for (int i = 0; i < levelRead.length; i++) {
				total++;
				if (levelRead[i] == '1')
					solved ++;
			}
			
			Label nameLabel = new Label(
					game.localizer.get("difficulty." + difficulty.name()), game.soundManager.skin, "label_diffselect_btn");
			Label labelDetail = new Label("- " + solved + "/" + total + "-", game.soundManager.skin, "label_diffselect_btn");
			
			Table table = new Table();
			table.c(80, 157);
			Image medal;
			// With an empty level state both counts are 0, so this branch is taken; otherwise the
			// medal needs every level solved.
			if (solved >= total) {
				Drawable medalBase = game.soundManager.skin.f("medalDifficulty");
				Drawable medalDiff = game.soundManager.skin.f("medal_symbol_"
						+ difficulty.name());
				float offsetMDX = (medalBase.e() - medalDiff.e()) * 0.5f;
				float offsetMDY = (medalBase.e() * 1.1f - medalDiff.f()) * 0.5f;
				medal = new Image(medalBase) {
					@Override
					public void draw(Batch batch, float parentAlpha) {
						super.draw(batch, parentAlpha);
					}
				};
				medal.c(46, 82);
			}
			else {
				Drawable medalBase = game.soundManager.skin.f("medalSlot_" + difficulty.name());
				medal = new Image(medalBase);
				medal.c(46, 79);
			}
			
			table.e(medal).a(medal.n(), medal.o());
			Table padTable = new Table();
			padTable.c(80, 157);
			
			Table tableLabels = new Table();
			tableLabels.e(nameLabel);
			tableLabels.X();
			tableLabels.e(labelDetail);
			
			difficultyButton.e(table).a(table.n(), table.o());
			difficultyButton.e(tableLabels).h();
			difficultyButton.e(padTable).a(padTable.n(), padTable.o());
			
			// The state 2 check drops taps made during the entry or exit animations; the classic
			// tab is saved as the choice before leaving.
			difficultyButton.a(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (state == 2) {
						game.shop.play(game.soundManager.transitionSelectDifficultySound);
						game.settings.setClassicSelected(true, puzzleType.name());
						classicSelected = true;
						exitToPlay(new Runnable() {
							@Override
							public void run() {
								game.setScreen(new LevelSelectScreen(game, puzzleType, difficulty.name(), true));
							}
						});
					}
				}
			});
			
			bottomPanel.e(difficultyButton).a(difficultyButton.n(), difficultyButton.o()).e(10);
			bottomPanel.X();
		}
		
		// Mirrors the Difficulty loop for HexaDifficulty, but reads its level states under
		// pairedType.
		if (paired) {
			pairedPanel = new Table();
			pairedPanel.a(0, game.adBannerHeight, hudWidth, topPanel.m() - game.adBannerHeight);
			pairedScroll = new ScrollPane(pairedPanel);
			
			pairedScroll.a(pairedPanel.l(), pairedPanel.m(), pairedPanel.n(), pairedPanel.o());
			
			
			for (final HexaDifficulty difficulty : HexaDifficulty.values()) {
				final IconButton difficultyButton = new IconButton(game.soundManager.skin, "button_diffselect_" + difficulty.name());
				difficultyButton.c(433, 157);
				
				int solved = 0;
				int total = 0;
				char[] levelRead = 
						game.settings.getLevelState(
								pairedType.name(), 
								difficulty.name()).toCharArray();
				for (int i = 0; i < levelRead.length; i++) {
					total++;
					if (levelRead[i] == '1')
						solved ++;
				}
				
				Label nameLabel = new Label(
						game.localizer.get("difficulty." + difficulty.name()), game.soundManager.skin, "label_diffselect_btn");
				Label labelDetail = new Label("- " + solved + "/" + total + "-", game.soundManager.skin, "label_diffselect_btn");
				
				Table table = new Table();
				table.c(80, 157);
				Image medal;
				if (solved >= total) {
					Drawable medalBase = game.soundManager.skin.f("medalDifficulty");
					Drawable medalDiff = game.soundManager.skin.f("medal_symbol_"
							+ difficulty.name());
					float offsetMDX = (medalBase.e() - medalDiff.e()) * 0.5f;
					float offsetMDY = (medalBase.e() * 1.1f - medalDiff.f()) * 0.5f;
					medal = new Image(medalBase) {
						@Override
						public void draw(Batch batch, float parentAlpha) {
							super.draw(batch, parentAlpha);
						}
					};
					medal.c(46, 82);
				}
				else {
					Drawable medalBase = game.soundManager.skin.f("medalSlot_" + difficulty.name());
					medal = new Image(medalBase);
					medal.c(46, 79);
				}
				table.e(medal).a(medal.n(), medal.o());
				Table padTable = new Table();
				padTable.c(80, 157);
				
				Table tableLabels = new Table();
				tableLabels.e(nameLabel);
				tableLabels.X();
				tableLabels.e(labelDetail);
				
				difficultyButton.e(table).a(table.n(), table.o());
				difficultyButton.e(tableLabels).h();
				difficultyButton.e(padTable).a(padTable.n(), padTable.o());
				
				// Saves false under puzzleType.name(), not pairedType, so the pair's tab choice
				// lives under the classic type's key; the screen opened is for pairedType.
				difficultyButton.a(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (state == 2) {
							game.settings.setClassicSelected(false, puzzleType.name());
							classicSelected = false;
							game.shop.play(
									game.soundManager.transitionSelectDifficultySound);
							exitToPlay(new Runnable() {
								@Override
								public void run() {
									game.setScreen(new LevelSelectScreen(game, pairedType, difficulty.name(), true));
								}
							});
						}
					}
				});
				
				pairedPanel.e(difficultyButton).a(difficultyButton.n(), difficultyButton.o()).e(10);
				pairedPanel.X();
			}
			game.stage.b(pairedScroll);
		}
		
		// Unlike backButtonPressed, this path plays no sound before exitAll.
		backButton.a(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (state == 2) {
					exitAll(new Runnable() {
						@Override
						public void run() {
							game.setScreen(new TitleScreen(game));
						}
					});
				}
			}
		});
		backButton.a(game.menuOverlay);
		
		bottomScroll = new ScrollPane(bottomPanel);
		bottomScroll.a(bottomPanel.l(), bottomPanel.m(), bottomPanel.n(), bottomPanel.o());
		bottomScroll.b(true, false);
		
		game.stage.b(topPanel);
		game.stage.b(titleLabel);
		game.stage.b(backButton);
		
		game.stage.b(bottomScroll);
		
		if (paired) {
			game.stage.b(classicButton);
			game.stage.b(variantButton);
			// The saved choice decides which tab button receives true and which false.
			if (classicSelected) {
				classicButton.d(true);
				variantButton.d(false);
			}
			else {
				classicButton.d(false);
				variantButton.d(true);
			}
			// Must run after the tab buttons get their values and before the entry animation: it
			// sets classicSelected from a_() on the tabs, and the entry code reads that flag to
			// choose which list to tween.
			slideTo(true);
		}
		

		if (animateIn)
			slideIn();
		else 
			enterFromLeft();
	}
	
	// Shows the list that belongs to the checked tab; animated unless called on show
	private void slideTo(boolean onShow) {
		// No animation on show: the selected pane gets 0 and the other gets ±hudWidth, so classic
		// leaves the hexa pane at hudWidth and variant leaves the Difficulty pane at -hudWidth. If
		// neither tab returns true from a_(), only the two a(false) calls run.
		if (onShow) {
			bottomScroll.a(false);
			pairedScroll.a(false);
			if (classicButton.a_()) {
				bottomScroll.a(true);
				bottomScroll.b(0);
				pairedScroll.b(hudWidth);
				classicSelected = true;
			}
			else if (variantButton.a_()) {
				pairedScroll.a(true);
				bottomScroll.b(-hudWidth);
				pairedScroll.b(0);
				classicSelected = false;
			}
		}
		else {
			// A slide starts only when b() reports size 0 for both panes, so taps during a running
			// slide are ignored. The -10 and 10 checks on l() let it run only from the other tab's
			// layout.
			if (bottomScroll.b().size == 0 && pairedScroll.b().size == 0) {
				// Example with hudWidth 720: the panes get -720 and 0, then 720 each over 0.5,
				// finishing at 0 and 720, the values the classic onShow branch uses.
				if (classicButton.a_() && bottomScroll.l() < -10) {
					bottomScroll.a(true);
					pairedScroll.a(true);
					bottomScroll.b(-hudWidth);
					pairedScroll.b(0);
					bottomScroll.a(Actions.b(hudWidth, 0, .5f, Interpolation.C));
					pairedScroll.a(Actions.b(hudWidth, 0, .5f, Interpolation.C));
					classicSelected = true;
				}
				else if (variantButton.a_() && pairedScroll.l() > 10) {
					bottomScroll.a(true);
					pairedScroll.a(true);
					bottomScroll.b(0);
					pairedScroll.b(hudWidth);
					bottomScroll.a(Actions.b(-hudWidth, 0, .5f, Interpolation.C));
					pairedScroll.a(Actions.b(-hudWidth, 0, .5f, Interpolation.C));
					classicSelected = false;
				}
			}
		}
	}

	/**
	 * Each frame it finishes this type's asset load, calls i_() on the panes while tweens run,
	 * clears to bgColor, and passes delta to the stage.
	 */
	@Override
	public void render(float delta) {
		if (fadingIn) {
			game.soundManager.update();
			// Only an exact progress of 1 ends the fade-in; fadingIn is cleared first, so
			// assignGameAssets runs once.
			if (game.soundManager.getProgress() == 1) {
				fadingIn = false;
				game.soundManager.assignGameAssets(puzzleType);
			}
		}
		
		// game.scheduler runs the cell tweens started by the entry and exit methods; pairedPanel
		// is null in the unpaired layout, hence the check.
		if (game.scheduler.size() > 0) {
			bottomPanel.i_();
			bottomScroll.i_();
			if (pairedPanel != null) {
				pairedPanel.i_();
				pairedScroll.i_();
			}
		}
		
		// Alpha is fixed at 1, and both the colour and depth buffers are cleared.
		Gdx.b.b().glClearColor(bgColor.r, bgColor.g, bgColor.b, 1);
		Gdx.b.b().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		
		game.stage.a(delta);
		game.stage.a();
	}

	/**
	 * Same exit as the on-screen back button plus backSound, and ignored unless state is 2.
	 */
	@Override
	public void backButtonPressed() {
		if (state == 2) {
			game.shop.play(game.soundManager.backSound);
			exitAll(new Runnable() {
				@Override
				public void run() {
					game.setScreen(new TitleScreen(game));
				}
			});
		}
	}

	@Override
	public void hide() {
		
		super.hide();
	}

	/**
	 * A null flag counts as false. fadingIn depends only on the loaded flag, so a load started
	 * elsewhere is still polled by render; loadGameAssets is called only when no load has started.
	 */
	@Override
	public void show() {
		super.show();
		game.achievements.logGameOpened(puzzleType, variant);
		if (game.soundManager.gameLoadedFlags.get(puzzleType) == null
				|| !game.soundManager.gameLoadedFlags.get(puzzleType)) {
			fadingIn = true;
			if (game.soundManager.gameLoadStartedFlags.get(puzzleType) == null
					|| !game.soundManager.gameLoadStartedFlags.get(puzzleType)) {
				game.soundManager.loadGameAssets(puzzleType);
			}
		}
		game.adHandler.setBannerVisible(true);
		game.adHandler.loadBanner();
		game.adTimer.requestAd();
	}
	
	/**
	 * Entry from above. Touch is off for each actor from game.stage.d() until the closing stage
	 * action sets state 2 and re-enables it.
	 */
	private void slideIn() {
		state = 0;
		for (Actor actor : game.stage.d()) {
			actor.setTouchable(Touchable.disabled);
		}
		
		// The final values are saved before the actors are moved, so the actions can bring them
		// back; in the paired layout the title and back button start another 100 higher.
		final float topPanelY = topPanel.m();
		final float titleY = titleLabel.m();
		final float backY = backButton.m();
		topPanel.c(hudHeight);
		titleLabel.c(hudHeight);
		backButton.c(backButton.m() + titleLabel.o());
		if (paired) {
			titleLabel.c(titleLabel.m() + 100);
			backButton.c(backButton.m() + 100);
		}
		
		topPanel.a(Actions.a(Actions.b(0.375f), Actions.a(topPanel.l(), topPanelY, 0.375f, Interpolation.A)));
		titleLabel.a(Actions.a(Actions.b(0.375f), Actions.a(titleLabel.l(), titleY, 0.375f, Interpolation.A)));
		backButton.a(Actions.a(Actions.b(0.375f), Actions.a(backButton.l(), backY, 0.375f, Interpolation.A)));

		float classicY = 0;
		float variantY = 0;
		if (paired) {
			classicY = classicButton.m();
			variantY = variantButton.m();
			classicButton.c(topPanel.m() + 11);
			variantButton.c(topPanel.m() + 11);
			classicButton.a(Actions.a(Actions.b(0.375f), Actions.a(classicButton.l(), classicY, 0.375f, Interpolation.A)));
			variantButton.a(Actions.a(Actions.b(0.375f), Actions.a(variantButton.l(), variantY, 0.375f, Interpolation.A)));
		}
		
		// Only one list is tweened: the hexa list when it is selected, otherwise the Difficulty
		// list, which is also the only one in the unpaired layout.
		if (!classicSelected && paired) {
			float delay = 0;
			for (Cell c : pairedPanel.Y()) {
				final float cellX = c.k();
				c.g(hudWidth * 2 + cellX);

				((Timeline) Timeline.createSequence().delay(delay)).push(
						Tween
						.to(c, 0, 0.375f)
						.target(cellX)
						.ease(TweenEquations.easeOutExpo)).start(game.scheduler);
				// Staggered start: with 4 cells the delays are 0, 0.09375, 0.1875 and 0.28125, so
				// the last 0.375 tween ends at 0.65625, before the 0.75 step that sets state 2.
				delay += 0.375f / pairedPanel.Y().size;
			}
		}
		else {
			float delay = 0;
			for (Cell c : bottomPanel.Y()) {
				final float cellX = c.k();
				// Each cell is given its saved value plus 2 * hudWidth, and the tween targets the
				// saved cellX, so it returns to where layout put it.
				c.g(hudWidth * 2 + cellX);
				
				((Timeline) Timeline.createSequence().delay(delay)).push(
						Tween
						.to(c, 0, 0.375f)
						.target(cellX)
						.ease(TweenEquations.easeOutExpo)).start(game.scheduler);
				delay += 0.375f / bottomPanel.Y().size;
			}
		}
		
		game.stage.a(Actions.a(Actions.b(0.75f), Actions.run(new Runnable() {
			@Override
			public void run() {
				state = 2;
				for (Actor actor : game.stage.d()) {
					actor.setTouchable(Touchable.enabled);
				}
			}
		})));
	}
	
	/**
	 * Entry from the side: only the title comes from above. The tabs get -hudWidth and return to
	 * their saved l() with no wait, and the cells start at cellX - 2 * hudWidth, the side opposite
	 * slideIn.
	 */
	private void enterFromLeft() { 
		state = 0;
		for (Actor actor : game.stage.d()) {
			actor.setTouchable(Touchable.disabled);
		}
		
		final float titleY = titleLabel.m();
		titleLabel.c(hudHeight);
		
		if (paired) {
			titleLabel.c(titleLabel.m() + 100);
			final float classicX = classicButton.l();
			final float variantX = variantButton.l();
			classicButton.b(-hudWidth, 0);
			variantButton.b(-hudWidth, 0);
			classicButton.a(Actions.a(classicX, classicButton.m(), 0.375f, Interpolation.A));
			variantButton.a(Actions.a(variantX, variantButton.m(), 0.375f, Interpolation.A));
		}
		
		titleLabel.a(Actions.a(Actions.b(0.375f), Actions.a(titleLabel.l(), titleY, 0.375f, Interpolation.A)));

		if (!classicSelected && paired) {
			float delay = 0;
			for (Cell c : pairedPanel.Y()) {
				final float cellX = c.k();
				c.g(cellX - hudWidth * 2);
			
				((Timeline) Timeline.createSequence().delay(delay)).push(
						Tween
						.to(c, 0, 0.375f)
						.target(cellX)
						.ease(TweenEquations.easeOutExpo)).start(game.scheduler);
				delay += 0.375f / pairedPanel.Y().size;
			}
		}
		else {
			float delay = 0;
			for (Cell c : bottomPanel.Y()) {
				final float cellX = c.k();
				c.g(cellX - hudWidth * 2);
				
				((Timeline) Timeline.createSequence().delay(delay)).push(
						Tween
						.to(c, 0, 0.375f)
						.target(cellX)
						.ease(TweenEquations.easeOutExpo)).start(game.scheduler);
				delay += 0.375f / bottomPanel.Y().size;
			}
		}
		
		// State 2 and touch return on the same 0.75 schedule as in slideIn.
		game.stage.a(Actions.a(Actions.b(0.75f), Actions.run(new Runnable() {
			@Override
			public void run() {
				state = 2;
				for (Actor actor : game.stage.d()) {
					actor.setTouchable(Touchable.enabled);
				}
			}
		})));	
	}
	
	/**
	 * Exit toward the title screen. The headers go to hudHeight, the tabs to hudHeight + 11, and
	 * the cells to cellX + 2 * hudWidth, the side slideIn brings them from.
	 */
	private void exitAll(final Runnable end) {
		state = 1;
		for (Actor actor : game.stage.d()) {
			actor.setTouchable(Touchable.disabled);
		}
		
		topPanel.a(Actions.a(Actions.b(0.375f), Actions.a(topPanel.l(), hudHeight, 0.375f, Interpolation.A)));
		titleLabel.a(Actions.a(Actions.b(0.375f), Actions.a(titleLabel.l(), hudHeight, 0.375f, Interpolation.A)));
		backButton.a(Actions.a(Actions.b(0.375f), Actions.a(backButton.l(), backButton.m() + titleLabel.o(), 0.375f, Interpolation.A)));
		if (paired) {
			classicButton.a(Actions.a(Actions.b(0.375f), Actions.a(classicButton.l(), hudHeight + 11, 0.375f, Interpolation.A)));
			variantButton.a(Actions.a(Actions.b(0.375f), Actions.a(variantButton.l(), hudHeight + 11, 0.375f, Interpolation.A)));
		}
		
		if (!classicSelected && paired) {
			float delay = 0;
			for (Cell c : pairedPanel.Y()) {
				final float cellX = c.k();
				final float targetX =  hudWidth * 2 + cellX;

				((Timeline) Timeline.createSequence().delay(delay)).push(
						Tween
						.to(c, 0, 0.375f)
						.target(targetX)
						.ease(TweenEquations.easeOutExpo)).start(game.scheduler);
				delay += 0.375f / pairedPanel.Y().size;
			}
		}
		else {
			float delay = 0;
			for (Cell c : bottomPanel.Y()) {
				final float cellX = c.k();
				final float targetX =  hudWidth * 2 + cellX;
				
				((Timeline) Timeline.createSequence().delay(delay)).push(
						Tween
						.to(c, 0, 0.375f)
						.target(targetX)
						.ease(TweenEquations.easeOutExpo)).start(game.scheduler);
				delay += 0.375f / bottomPanel.Y().size;
			}
		}
		
		// end goes to Actions.run with 0.5625, so the screen switch is scheduled by the stage, not
		// by the cell tweens.
		game.stage.a(Actions.a(Actions.b(0.5625f), Actions.run(end)));
	}
	

	/**
	 * Exit toward LevelSelectScreen. The title goes up, the tabs get -hudWidth, and the cells head
	 * to cellX - 2 * hudWidth; topPanel and backButton get no action here.
	 */
	private void exitToPlay(final Runnable end) {
		state = 1;
		for (Actor actor : game.stage.d()) {
			actor.setTouchable(Touchable.disabled);
		}

		titleLabel.a(Actions.a(Actions.b(0.375f), Actions.a(titleLabel.l(), hudHeight, 0.375f, Interpolation.A)));
		if (paired) {
			classicButton.a(Actions.b(-hudWidth, 0, 0.375f, Interpolation.A));
			variantButton.a(Actions.b(-hudWidth, 0, 0.375f, Interpolation.A));
		}
		
		// classicSelected was last set by slideTo or by a difficulty click, so the list that
		// leaves is the one being shown.
		if (!classicSelected && paired) {
			float delay = 0;
			for (Cell c : pairedPanel.Y()) {
				final float cellX = c.k();
				final float targetX =  cellX - hudWidth * 2;

				((Timeline) Timeline.createSequence().delay(delay)).push(
						Tween
						.to(c, 0, 0.375f)
						.target(targetX)
						.ease(TweenEquations.easeOutExpo)).start(game.scheduler);
				delay += 0.375f / pairedPanel.Y().size;
			}
		}
		else {
			float delay = 0;
			for (Cell c : bottomPanel.Y()) {
				final float cellX = c.k();
				final float targetX = cellX - hudWidth * 2;
				
				((Timeline) Timeline.createSequence().delay(delay)).push(
						Tween
						.to(c, 0, 0.375f)
						.target(targetX)
						.ease(TweenEquations.easeOutExpo)).start(game.scheduler);
				delay += 0.375f / bottomPanel.Y().size;
			}
		}
		
		game.stage.a(Actions.a(Actions.b(0.5625f), Actions.run(end)));
	}
}
