/*
 * The base screen that every puzzle's level screen extends. The constructor builds the HUD, a
 * slide-down side menu, all of the popups with their listeners, the countdown buttons for the
 * welcome and happy-hour offers, and an optional mission progress bar. It then calls the subclass
 * hooks setGameLogic and buildStage before it reads titleLabel. A subclass reports a solved board
 * through levelComplete, which records the result on a worker thread and posts
 * showLevelCompletePopupRunnable back to the render thread. The popup's next button then walks a
 * fixed priority chain of offers before it loads the following level or mission. render advances
 * the play time, the offer timers and any asset loading, then paints a two-colour gradient that
 * fadeOutToAnotherScreen tweens toward the next screen's colours.
 */
package com.symenia.games.puzzlecollection.level;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Timer;
import com.symenia.ui.widgets.CloseButton;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.analytics.AnalyticsTracker;
import com.symenia.games.puzzlecollection.config.BoardColors;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.config.GameConfig.Difficulty;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.config.GameConfig.HexaDifficulty;
import com.symenia.games.puzzlecollection.hud.GameHud;
import com.symenia.games.puzzlecollection.layout.ActorAligner;
import com.symenia.games.puzzlecollection.missionmanager.go.MissionGO;
import com.symenia.games.puzzlecollection.missionmanager.go.MissionLevelObjectiveGO;
import com.symenia.games.puzzlecollection.popups.HintsNotAllowedPopup;
import com.symenia.games.puzzlecollection.popups.LevelCompletePopup;
import com.symenia.games.puzzlecollection.popups.LevelUpPopup;
import com.symenia.games.puzzlecollection.popups.MissionCompletePopup;
import com.symenia.games.puzzlecollection.popups.MissionUnlockedPopup;
import com.symenia.games.puzzlecollection.popups.MissionPopup;
import com.symenia.games.puzzlecollection.popups.NoMoreHintsPopup;
import com.symenia.games.puzzlecollection.popups.PurchaseHintsPopup;
import com.symenia.games.puzzlecollection.popups.PurchaseHintsPopup2;
import com.symenia.games.puzzlecollection.popups.RateUsPopup;
import com.symenia.games.puzzlecollection.popups.TutorialPopup;
import com.symenia.games.puzzlecollection.popups.UseHintPopup;
import com.symenia.games.puzzlecollection.popups.VipPopup;
import com.symenia.games.puzzlecollection.popups.WelcomePopup;
import com.symenia.games.puzzlecollection.popups.HappyHourPopup;
import com.symenia.games.puzzlecollection.popups.GameUnlockedPopup;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import com.symenia.iap.ProductGO;
import com.symenia.iap.PurchaseCallback;

import java.lang.reflect.InvocationTargetException;
import aurelienribon.tweenengine.TweenEquations;

public class LevelScreen extends BaseScreen {
	
	/**
	 * Only a starting value: the constructor overwrites it with the HUD height divided by 720,
	 * after the HUD has been built.
	 */
	public float ribbonSizePercent = 0.20833333f;
	public float titleSizePercent = 0.16666667f;
	public static final float label_offset_x = 25f;
	public static final float label_offset_y = 11f;
	/**
	 * Seconds used by the HUD slide-in and slide-out, the menu slide, the background colour
	 * tweens, and the stage delay before a fade-out runs its next-screen command. Because of that
	 * delay, the new screen is created just as the slides finish.
	 */
	public static final float FADE_TIME = 0.5f;
	/**
	 * Delay passed to Timer.schedule before the level-complete popup slides in. With zero, the
	 * task runs on the timer's next update rather than inside the posted runnable.
	 */
	private static final float level_complete_popup_delay = 0f;
	public GameHud hud;

	/**
	 * Holds a GameType enum name. It is parsed with GameType.valueOf, split on '_' to get the
	 * mode, and concatenated into the reflective GameScreen class name, so it must stay a valid
	 * enum constant name.
	 */
	public String gameType;
	/**
	 * Holds a difficulty name. onNextClicked rewrites it when the level number runs past the limit
	 * for this difficulty, and several calls pass it to Difficulty.valueOf.
	 */
	public String category;
	public int level;
	/**
	 * levelComplete sets this to false once every mission objective is done. As a result, the last
	 * branch of the next-button chain takes normal level progression instead of goToNextMission.
	 */
	private boolean isMission;
	protected boolean comesFromAnotherScreen;

	/**
	 * Never assigned in this class. The constructor reads its style and sets its position right
	 * after setGameLogic and buildStage, so a subclass must assign it in one of those hooks.
	 */
	public com.badlogic.gdx.f.a.b.h titleLabel;
	
	protected Vector3 vec3;
	/**
	 * Set by levelComplete(). The offer and purchase popups read it to decide whether closing them
	 * brings the level-complete popup back or simply removes the popup over the running board.
	 */
	private boolean levelComplete;
	/**
	 * Seconds of play on this screen. render adds each frame's delta when it is under one second.
	 * levelComplete passes the total to completeLevel, and hide passes it to addPlayTime.
	 */
	private float gameTime;
    
	public Drawable handUpDrawable;
	public Drawable handDownDrawable;
	public Image handImage;
	
	/**
	 * The value returned by completeLevel. When it is zero, levelComplete skips the achievement
	 * and score updates, and the popup callback skips the looping experience-bar sound.
	 */
	private long expGained;
	public Label messageLabel;
	public Table messageTable;
	private Image lightbulbImage;

	private String mode;
	
	private Runnable showLevelCompletePopupRunnable;
	public boolean menuVisible;
	public Table menuTable;
	
	private LevelCompletePopup levelCompletePopup;
	private TutorialPopup tutorialPopup;
	private VipPopup vipPopup;
	private UseHintPopup useHintPopup;
	private NoMoreHintsPopup noMoreHintsPopup;
	private RateUsPopup rateUsPopup;
	private PurchaseHintsPopup2 purchaseHintsPopup;
	private PurchaseHintsPopup happyHourPurchaseHintsPopup;
	private WelcomePopup welcomeDiscountPopup;
	private HappyHourPopup happyHourPopup;
	private GameUnlockedPopup gameUnlockedPopup;
	private HintsNotAllowedPopup hintsNotAllowedPopup;
	public Actor genericActor;
	
	private ProductGO welcomeDiscountProduct;
	/**
	 * The offer flags below make each offer appear at most once per screen instance. Moving to the
	 * next level builds a new GameScreen through reflection, so the flags start false again on
	 * every level.
	 */
	private boolean vipAppeared;
	private boolean rateAppeared;
	private boolean welcomeDiscountAppeared;
	private boolean happyHourAppeared;
	private boolean missionAccomplishedPopupAppeared;
	/**
	 * Raised by the level-up listener when a newly unlocked game starts loading its assets. render
	 * polls the sound manager until progress reaches 1 and then assigns the assets.
	 */
	private boolean loadingUnlockedGameAssets;
	private GameType unlockedGame;
	
	/**
	 * showMissionUnlocked is raised when the player reaches level 5. missionUnlockedShowed limits
	 * the mission-unlocked popup to a single appearance in the next-button chain.
	 */
	private boolean showMissionUnlocked;
	private boolean missionUnlockedShowed;
	private LevelUpPopup levelUpPopup;
	private MissionCompletePopup missionCompletePopup;
	private MissionUnlockedPopup missionUnlockedPopup;
	private MissionPopup missionsPopup;
	
	private Table welcomeDiscountTable;
	private Label welcomeDiscountTimeLabel;
	private Table happyHourTable;
	private Label happyHourTimeLabel;
	/**
	 * Seconds left on the welcome discount. render counts it down, and resume reloads it from the
	 * level selector, because the app may have been suspended for some time.
	 */
	private float welcomeOfferTimer;
	private boolean welcomeDiscountActive;
	private float happyHourTimer;
	private boolean happyHourActive;
	
	private Button maximizeLevelCompleteButton;
	
	public Color bgColorTop;
	public Color bgColorBottom;
	
	private ProgressBar missionProgressBar;
	private Table missionProgressTable;
	private Label missionPercentLabel;

	/**
	 * These fields form a handshake for a mission level in another game. render sets
	 * nextMissionLoadedAssets when loading finishes, and the fade-out runnable sets
	 * nextMissionScreenReady. Whichever side finishes last calls nextMissionChangeScreen.
	 */
	private GameType nextMissionGame;
	private Difficulty nextMissionCategory;
	private int nextMissionLevel;
	private boolean nextMissionLoadedAssets;
	private boolean nextMissionScreenReady;
	private boolean updateAssets;
	
	private Timer.Task undoLevelUpTask;

	/**
	 * Raised in levelComplete when this level counts toward an unfinished objective. It makes the
	 * popup callback refresh the bar and the mission manager after the popup has slid in.
	 */
	private boolean hasToUpdateMission;
	/**
	 * A subclass can clear this flag. While it is false, the hint button shows
	 * hintsNotAllowedPopup instead of the use-hint flow.
	 */
	public boolean allowedHints;
	
	/**
	 * The comesFromAnotherScreen parameter chooses which fade-in plays at the end of the
	 * constructor. isMission marks a level opened from a mission and changes what the next button
	 * does. The order of the steps matters: popups and the HUD must exist before the subclass
	 * hooks run, and the subclass must have set titleLabel before the styles and layout below read
	 * it.
	 */
	public LevelScreen(final PuzzleGame game, String title, final String gameType, final String category, final int level, final ColorTheme theme, boolean comesFromAnotherScreen, final boolean isMission) {
		super(game);
		
		this.gameType = gameType;
		this.category = category;
		this.level = level;
		this.isMission = isMission;
		this.comesFromAnotherScreen = comesFromAnotherScreen;
		vec3 = new Vector3();

		handUpDrawable = game.soundManager.skin.getDrawable("finger2");
		handDownDrawable = game.soundManager.skin.getDrawable("finger1");
		
		// The hand image skips act while the menu is open, so its actions freeze together with the
		// scheduler that showMenu pauses.
		handImage = new Image() {
			@Override
			public void act(float delta) {
				if (!menuVisible) {
					super.act(delta);
				}
			};
		};
		handImage.setBounds(0, 0, 150, 150);
		handImage.setOrigin(handImage.getWidth() * 0.5f, handImage.getHeight() * 0.5f);
		
		// the VIP offer shows the VIP product's own price (the list is sorted by price)
		String vipPrice = "";
		// If the welcome-discount product is not in the list, welcomeDiscountProduct stays null,
		// and the next-button chain still sets its flag but shows no popup.
		for (ProductGO productGO : game.gameController.products) {
			if (productGO.productId.equals("com.symenia.games.puzzlecollection.iap.welcomediscount")) {
				welcomeDiscountProduct = productGO;
			} else if (productGO.productId.equals("com.symenia.games.puzzlecollection.iap.vip")) {
				vipPrice = productGO.price;
			}
		}
		
		Color color2 = new Color(Color.WHITE);
		// GameType.valueOf throws IllegalArgumentException when gameType is not an enum constant
		// name. A game with no entry in tileColors keeps the white tint.
		if (GameConfig.tileColors.containsKey(GameType.valueOf(this.gameType))) {
			color2.set(GameConfig.tileColors.get(GameType.valueOf(this.gameType)));
		}

		Label.LabelStyle style2 = new Label.LabelStyle();
		style2.a = game.soundManager.fontMedium;
		style2.b = color2;
		
		undoLevelUpTask = new Timer.Task() {
			@Override
			public void run() {
				game.menuLayer.alignAndRemove(levelUpPopup, 4, 0.5f, Interpolation.L);
				game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
			}
		};
		
		messageLabel = new Label("", style2);
		messageTable = new Table();
		lightbulbImage = new Image(game.soundManager.skin.getDrawable("lightbulb"));
		lightbulbImage.setColor(GameConfig.swatch224);
		lightbulbImage.setSize(50, 50);
		messageTable.add(lightbulbImage).size(lightbulbImage.getWidth(), lightbulbImage.getHeight());
		messageTable.add(messageLabel);
		// The message label and light bulb start fully transparent. showMessage only fades them in
		// while the label's alpha is exactly 0, so this starting state is required.
		messageLabel.getColor().a = 0;
		lightbulbImage.getColor().a = 0;
		
		// Mode comes from the part after the first underscore. For example, "X_Y" gives "Y",
		// segments after the second one are ignored, and a name without an underscore gives
		// "Classic". The mode is only used in analytics and share texts.
		String [] type = this.gameType.split("_");
		if (type.length > 1) {
			mode = type[1];
		} else {
			mode = "Classic";
		}
		
		// Undo and refresh are ignored while the menu is open. Each one logs an analytics event
		// before calling the subclass hook (undoLastMove or reset). Menu toggles the side menu,
		// and the hint button is routed through hintButtonAction.
		hud = new GameHud(game, new GameHud.HudListener() {
			@Override
			public void onUndoClick() {
				if (!menuVisible) {
					game.achievements.trackEvent(game.localizer.get(AnalyticsTracker.CATEGORY_GAMEPLAY), game.localizer.format(AnalyticsTracker.ACTION_UNDO, game.localizer.get("tracker.game." + LevelScreen.this.gameType), mode, game.localizer.get("tracker.difficulty." + LevelScreen.this.category), LevelScreen.this.level), AnalyticsTracker.LABEL_DEFAULT, AnalyticsTracker.VALUE_DEFAULT);
					undoLastMove();
				}
			}
			@Override
			public void onRibbonClick() {
			}
			@Override
			public void onRefreshClick() {
				if (!menuVisible) {
					game.achievements.trackEvent(game.localizer.get(AnalyticsTracker.CATEGORY_GAMEPLAY), game.localizer.format(AnalyticsTracker.ACTION_RESET, game.localizer.get("tracker.game." + LevelScreen.this.gameType), mode, game.localizer.get("tracker.difficulty." + LevelScreen.this.category), LevelScreen.this.level), AnalyticsTracker.LABEL_DEFAULT, AnalyticsTracker.VALUE_DEFAULT);
					reset();
				}
			}
			@Override
			public void onMenuClick() {
				if (menuVisible) {
					hideMenu();
				} else {
					showMenu();
				}
			}
			@Override
			public void onHintClick() {
				hintButtonAction();
			}
		}, title, game.settings.level, topSafeSpace);
		// Example: a HUD 150 pixels tall gives 150 / 720, about 0.2083.
		ribbonSizePercent = hud.getHeight() / 720f;
		
		levelCompletePopup = new LevelCompletePopup(game.soundManager.skin, theme, game.settings.level, game.settings.totalPoints, game.localizer, game.loadingOverlay, new LevelCompletePopup.LevelCompleteListener() {
			@Override
			public void onLevelUp() {
				hud.refreshPlayerLevel();
				game.shop.play(game.soundManager.levelUpSound);
				
				levelUpPopup.setLevel(game.settings.level);
				
				game.menuLayer.alignActor(levelUpPopup, 0, 0.5f, Interpolation.M);
				game.menuLayer.alignAndRemove(levelCompletePopup, 1, 0.5f, Interpolation.M);
				
				new Thread(new Runnable() {
					@Override
					public void run() {
						game.notifications.syncProgress(false);
					}
				}).start();
			}
			
			@Override
			public void onExpFilled() {
				game.shop.stop(game.soundManager.expBarSound);
			};
			
			@Override
			public void onHomeClicked() {
				// This leaves for the title screen and fades the background to the default colour
				// at both ends of the gradient.
				fadeOutToAnotherScreen(new Runnable() {
					@Override
					public void run() {
						game.setScreen(new TitleScreen(game));
					}
				}, GameConfig.defaultBackgroundColor, GameConfig.defaultBackgroundColor);
			}

			@Override
			public void onShareClicked() {
				game.achievements.trackEvent(game.localizer.get(AnalyticsTracker.CATEGORY_SOCIAL), game.localizer.get(AnalyticsTracker.ACTION_SHARE), AnalyticsTracker.LABEL_DEFAULT, AnalyticsTracker.VALUE_DEFAULT);
				// Nothing is shared when no mailer is set. The store link in the message depends
				// on the platform type.
				if (game.mailer != null) {
					String url = "";
					if (Gdx.app.getType() == Application.ApplicationType.Android) {
						url = "https://store.example/apps/details?id=example.app";
					} else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
						url = "https://apps.example/app/id0000000000";
					}
					game.mailer.share(game.localizer.format("share.message2", LevelScreen.this.level, game.localizer.get("difficulty." + LevelScreen.this.category), game.localizer.get("game." + LevelScreen.this.gameType), mode, url), game.localizer.get("share.title"));
				}
			}
			
			@Override
			public void onNextClicked() {
				// The branches form a priority chain, and only the first one that matches runs.
				// Each branch swaps the level-complete popup for its own popup and sets a flag, so
				// each later press moves further down the chain. Example: with 1020 completed
				// levels, no hint purchase and no rating, the first press shows the VIP offer
				// (1020 is a multiple of 51), the second shows the rate popup (a multiple of 20),
				// and the third moves on.
				if (showMissionUnlocked && !missionUnlockedShowed) {
					missionUnlockedShowed = true;
					game.menuLayer.alignActor(missionUnlockedPopup, 0, 0.5f, Interpolation.M, new ActorAligner.Callback() {
						@Override
						public void onComplete() {
							game.shop.play(game.soundManager.missionCompletedSound);
						}
					});
					game.menuLayer.alignAndRemove(levelCompletePopup, 1, 0.5f, Interpolation.M);
				} else if (game.gameController.products.size > 0 && game.settings.getCompletedLevelCount() == 10 && !welcomeDiscountAppeared) {
					welcomeDiscountAppeared = true;
					if (welcomeDiscountProduct != null) {
						game.achievements.trackEvent(game.localizer.get(AnalyticsTracker.CATEGORY_STORE), game.localizer.get(AnalyticsTracker.ACTION_WELCOME_DISCOUNT), "", 0);
						game.levelSelector.startWelcomeDiscount();
						welcomeDiscountPopup.setButtonText(welcomeDiscountProduct.price);
						welcomeDiscountPopup.setRemainingTime(3600);
						game.menuLayer.alignActor(welcomeDiscountPopup, 0, 0.5f, Interpolation.M, new ActorAligner.Callback() {
							@Override
							public void onComplete() {
								game.shop.play(game.soundManager.offerSound);
							}
						});
						game.menuLayer.alignAndRemove(levelCompletePopup, 1, 0.5f, Interpolation.M);
					}
				} else if (!game.levelSelector.isHappyHourActive() && game.gameController.products.size > 0 && game.settings.getCompletedLevelCount() % 201 == 0 && !happyHourAppeared) {
					happyHourAppeared = true;
					game.levelSelector.startHappyHour();
					happyHourPopup.setTimeLeft(game.levelSelector.getHappyHourTimeLeft());
					game.menuLayer.alignActor(happyHourPopup, 0, 0.5f, Interpolation.M, new ActorAligner.Callback() {
						@Override
						public void onComplete() {
							game.shop.play(game.soundManager.offerSound);
						}
					});
					game.menuLayer.alignAndRemove(levelCompletePopup, 1, 0.5f, Interpolation.M);
				} else if (missionAccomplished && !missionAccomplishedPopupAppeared) {
					missionAccomplishedPopupAppeared = true;
					game.menuLayer.alignActor(missionCompletePopup, 0, 0.5f, Interpolation.M, new ActorAligner.Callback() {
						@Override
						public void onComplete() {
							game.shop.play(game.soundManager.missionCompletedSound);
						}
					});
					game.menuLayer.alignAndRemove(levelCompletePopup, 1, 0.5f, Interpolation.M);
				} else if (!game.settings.hasPurchasedHints() && game.gameController.products.size > 0 && game.settings.getCompletedLevelCount() % 51 == 0  && !vipAppeared) {
					vipAppeared = true;
					game.menuLayer.alignActor(vipPopup, 0, 0.5f, Interpolation.M);
					game.menuLayer.alignAndRemove(levelCompletePopup, 1, 0.5f, Interpolation.M);
					game.achievements.trackEvent(game.localizer.get(AnalyticsTracker.CATEGORY_STORE), game.localizer.get(AnalyticsTracker.ACTION_VIP_OFFER), "", 0);
				} else if (!game.settings.isRated() && game.settings.getCompletedLevelCount() % 20 == 0 && !rateAppeared) {
					rateAppeared = true;
					game.menuLayer.alignActor(rateUsPopup, 0, 0.5f, Interpolation.M);
					game.menuLayer.alignAndRemove(levelCompletePopup, 1, 0.5f, Interpolation.M);
				} else {
					game.shop.stop(game.soundManager.expBarSound);
					game.adTimer.showAdIfReady();
					if (LevelScreen.this.isMission) {
						goToNextMission();
					} else {
						fadeOutToSameScreen(new Runnable() {
							@Override
							public void run() {
								// Example for a normal game whose limit is 100 per difficulty:
								// after easy level 100, the level becomes 101, which is over the
								// limit, so it resets to level 1 of medium. Expert wraps back to
								// easy. A game listed as a value of hexaVariantOf cycles through
								// advanced, hard and expert instead.
								LevelScreen.this.level++;
								boolean isHexaDiff = GameConfig.hexaVariantOf.containsValue(GameType.valueOf(LevelScreen.this.gameType));
								int levelLimits = GameConfig.levelLimitsByName.get(LevelScreen.this.gameType).get(LevelScreen.this.category);
								// past the last level of a difficulty, continue with level 1 of the next one
								if (!isHexaDiff) {
									if (LevelScreen.this.level > levelLimits) {
										LevelScreen.this.level = 1;
										if (LevelScreen.this.category.equals(Difficulty.easy.name())) {
											LevelScreen.this.category = Difficulty.medium.name();
										} else if (LevelScreen.this.category.equals(Difficulty.medium.name())) {
											LevelScreen.this.category = Difficulty.advanced.name();
										} else if (LevelScreen.this.category.equals(Difficulty.advanced.name())) {
											LevelScreen.this.category = Difficulty.hard.name();
										} else if (LevelScreen.this.category.equals(Difficulty.hard.name())) {
											LevelScreen.this.category = Difficulty.expert.name();
										} else if (LevelScreen.this.category.equals(Difficulty.expert.name())) {
											LevelScreen.this.category = Difficulty.easy.name();
										}
									}
								} else {
									if (LevelScreen.this.level > levelLimits) {
										LevelScreen.this.level = 1;
										if (LevelScreen.this.category.equals(HexaDifficulty.advanced.name())) {
											LevelScreen.this.category = HexaDifficulty.hard.name();
										} else if (LevelScreen.this.category.equals(HexaDifficulty.hard.name())) {
											LevelScreen.this.category = HexaDifficulty.expert.name();
										} else if (LevelScreen.this.category.equals(HexaDifficulty.expert.name())) {
											LevelScreen.this.category = HexaDifficulty.advanced.name();
										}
									}
								}
								try {
									// The screen class is found by name from gameType. It needs a
									// constructor taking (PuzzleGame, String, String, int,
									// boolean, boolean). Here false, false means a same-screen
									// fade-in and not a mission. If reflection fails, the stack
									// trace is printed and no new screen is set.
									Class<?> screen = Class.forName("com.symenia.games.puzzlecollection." + LevelScreen.this.gameType + ".screen.GameScreen");
									BaseScreen nextScreen = (BaseScreen) screen.getConstructor(new Class[] {PuzzleGame.class, String.class, String.class, int.class, boolean.class, boolean.class}).newInstance(new Object[] {game, LevelScreen.this.gameType, LevelScreen.this.category, LevelScreen.this.level, false, false});
									game.setScreen(nextScreen);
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
							}
						});
					}
				}
			}
			@Override
			public void onMinimizeClicked() {
				minimizeLevelCompleteWindow();
			}
		});
		// The popup is marked as a mission completion when this level was opened from a mission.
		// The missions popup's close listener clears this again.
		levelCompletePopup.setMissionCompleted(isMission);
		tutorialPopup = new TutorialPopup(game.soundManager.skin, theme, game.localizer, GameType.valueOf(this.gameType), game.loadingOverlay, new TutorialPopup.TutorialListener() {
			@Override
			public void onCancel() {
				game.menuLayer.alignAndRemove(tutorialPopup, 4);
			}
		});
		vipPopup = new VipPopup(game.soundManager.skin, theme, game.localizer, vipPrice, game.loadingOverlay, new VipPopup.VipPopupListener() {
			@Override
			public void onConfirm() {
				// A successful purchase grants 5 hints. It updates settings and both purchase
				// popups so that their counters stay in step, turns off banner and interstitial
				// ads, and then brings the level-complete popup back.
				game.gameController.purchase("com.symenia.games.puzzlecollection.iap.vip", new PurchaseCallback() {
					@Override
					public void onSuccess(String productId) {
						game.menuLayer.alignAndRemove(vipPopup, 4, 0.5f, Interpolation.M);
						game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.M);
						game.settings.addPurchasedHints(5);
						purchaseHintsPopup.addHints(5);
						happyHourPurchaseHintsPopup.addHints(5);
						game.shop.play(game.soundManager.purchaseSound);

						game.adBannerHeight = 0;
						game.adHandler.disabled = true;
						game.adTimer.disabled = true;
						game.adHandler.hideBanner();
						game.adHandler.setBannerVisible(false);
						
						game.achievements.trackEvent(game.localizer.get(AnalyticsTracker.CATEGORY_STORE), game.localizer.get(AnalyticsTracker.ACTION_VIP_PURCHASE), "", 0);
						
						new Thread(new Runnable() {
							@Override
							public void run() {
								game.notifications.syncProgress(false);
							}
						}).start();
					}
					
					@Override
					public void onFailure() {
						game.menuLayer.alignAndRemove(vipPopup, 4, 0.5f, Interpolation.M);
						game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.M);
					}
				});
			}
			
			@Override
			public void onCancel() {
				game.menuLayer.alignAndRemove(vipPopup, 4, 0.5f, Interpolation.M);
				game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.M);
			}
		});
		useHintPopup = new UseHintPopup(game.soundManager.skin, theme, game.localizer, game.loadingOverlay, game.menuOverlay, new UseHintPopup.UseHintListener() {
			@Override
			public void onYes() {
				// The hint is only spent once the popup's removal animation has finished. The hint
				// count, the achievements, the sound and the subclass's useClue hook then run in
				// that order.
				game.menuLayer.alignAndRemove(useHintPopup, 4, new ActorAligner.Callback() {
					@Override
					public void onComplete() {
						game.settings.useHint();
						game.rewardManager.unlockHintAchievements();
						game.shop.play(game.soundManager.useHintSound);
						useClue();
					}
				});
			}
			
			@Override
			public void onNo() {
				game.menuLayer.alignAndRemove(useHintPopup, 4, 0, null);
			}
			
			@Override
			public void onMoreHints() {
				// The store that opens depends on whether a happy hour is running. The happy-hour
				// store also receives the time left so that it can show its own countdown.
				game.menuLayer.alignAndRemove(useHintPopup, 4, new ActorAligner.Callback() {
					@Override
					public void onComplete() {
						game.achievements.trackStoreOpened();
						if (game.levelSelector.isHappyHourActive()) {
							happyHourPurchaseHintsPopup.showProducts(game.settings.getIapData(), game.settings.getHints(), game.levelSelector.getHappyHourTimeLeft());
							game.menuLayer.alignActor(happyHourPurchaseHintsPopup, 1, 1, null);
						} else {
							purchaseHintsPopup.updateProducts(game.settings.getIapData(), game.settings.getHints());
							game.menuLayer.alignActor(purchaseHintsPopup, 1, 1, null);
						}						
					}
				});
			}
		}); 
		noMoreHintsPopup = new NoMoreHintsPopup(game.soundManager.skin, theme, game.localizer, game.loadingOverlay, game.menuOverlay, new NoMoreHintsPopup.NoMoreHintsListener() {
			@Override
			public void onBack() {
				game.menuLayer.alignAndRemove(noMoreHintsPopup, 4, 0, null);
			}
			
			@Override
			public void onGetMore() {
				game.menuLayer.alignAndRemove(noMoreHintsPopup, 4, new ActorAligner.Callback() {
					@Override
					public void onComplete() {
						game.achievements.trackStoreOpened();
						purchaseHintsPopup.updateProducts(game.settings.getIapData(), game.settings.getHints());
						game.menuLayer.alignActor(purchaseHintsPopup, 1, 1, null);
					}
				});
			}
		});
		rateUsPopup = new RateUsPopup(game.soundManager.skin, theme, game.localizer, game.loadingOverlay, game.menuOverlay, new RateUsPopup.RateUsListener() {
			@Override
			public void onConfirm() {
				game.menuLayer.alignAndRemove(rateUsPopup, 0, 0.5f, Interpolation.L, new ActorAligner.Callback() {
					@Override
					public void onComplete() {
						game.settings.setGameRated(true);
						game.achievements.trackEvent(game.localizer.get(AnalyticsTracker.CATEGORY_SOCIAL), game.localizer.get(AnalyticsTracker.ACTION_RATE), AnalyticsTracker.LABEL_DEFAULT, AnalyticsTracker.VALUE_DEFAULT);
						if (Gdx.app.getType() == Application.ApplicationType.Android) {
							Gdx.net.openURI("market://details?id=example.app");
						} else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
							Gdx.net.openURI("https://apps.example/app/id0000000000");
						}
					}
				});
				game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
			}
			
			@Override
			public void onCancel() {
				game.menuLayer.alignAndRemove(rateUsPopup, 0, 0.5f, Interpolation.L);
				game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
			}
		});
		// After a purchase this store returns to the use-hint popup with the new count, instead of
		// going back to the board.
		purchaseHintsPopup = new PurchaseHintsPopup2(game.soundManager.skin, game.localizer, game.loadingOverlay, game.adBannerHeight, topSafeSpace, bottomSafeSpace, game.menuOverlay, new PurchaseHintsPopup2.PurchaseListener() {
			@Override
			public void onClose() {
				game.menuLayer.alignAndRemove(purchaseHintsPopup, 1, 1, Interpolation.A);
			}
			
			@Override
			public void onPurchase(String productId) {
				game.gameController.purchase(productId, new PurchaseCallback() {
					@Override
					public void onSuccess(String productId) {
						// Maps the product id to a number of hints. An id that is not listed adds
						// 0 hints, but the ads are still turned off and the progress sync still
						// runs.
						int quantity = 0;
						if (productId.equals("com.symenia.games.puzzlecollection.iap.5hints")) {
							quantity = 5;
						} else if (productId.equals("com.symenia.games.puzzlecollection.iap.12hints")) {
							quantity = 12;
						} else if (productId.equals("com.symenia.games.puzzlecollection.iap.30hints")) {
							quantity = 30;
						} else if (productId.equals("com.symenia.games.puzzlecollection.iap.100hints")) {
							quantity = 100;
						} else if (productId.equals("com.symenia.games.puzzlecollection.iap.250hints")) {
							quantity = 250;
						}

						game.settings.addPurchasedHints(quantity);
						purchaseHintsPopup.addHints(quantity);
						happyHourPurchaseHintsPopup.addHints(quantity);
						game.shop.play(game.soundManager.purchaseSound);
						// Re-reports the game screen to analytics now that the store view has
						// closed. Difficulty.valueOf requires category to be a Difficulty constant
						// name.
						game.achievements.trackGameScreen(GameType.valueOf(LevelScreen.this.gameType), mode, Difficulty.valueOf(LevelScreen.this.category), LevelScreen.this.level);
						
						game.menuLayer.alignAndRemove(purchaseHintsPopup, 1, 1, null, new ActorAligner.Callback() {
							@Override
							public void onComplete() {
								useHintPopup.setHintCount(game.settings.getHints());
								game.menuLayer.alignActor(useHintPopup, 3, 0, null);
							}
						});

						game.adBannerHeight = 0;
						game.adHandler.disabled = true;
						game.adTimer.disabled = true;
						game.adHandler.hideBanner();
						game.adHandler.setBannerVisible(false);
						
						new Thread(new Runnable() {
							@Override
							public void run() {
								game.notifications.syncProgress(false);
							}
						}).start();
					}
					
					@Override
					public void onFailure() {
					}
				});
			}
		});
		happyHourPurchaseHintsPopup = new PurchaseHintsPopup(game.soundManager.skin, game.localizer, game.loadingOverlay, game.adBannerHeight, game.menuOverlay, new PurchaseHintsPopup.PurchaseHintsListener() {
			@Override
			public void onClose() {
				// After the level is solved, the level-complete popup is shown again. During play,
				// the store simply slides away.
				if (levelComplete) {
					game.menuLayer.alignAndRemove(happyHourPurchaseHintsPopup, 0, 0.5f, Interpolation.L);
					game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
				} else {
					game.menuLayer.alignAndRemove(happyHourPurchaseHintsPopup, 1, 1, Interpolation.A);
				}
			}
			@Override
			public void onTimeUp() {
				if (levelComplete) {
					game.menuLayer.alignAndRemove(happyHourPurchaseHintsPopup, 1, 1, Interpolation.A, new ActorAligner.Callback() {
						@Override
						public void onComplete() {
							game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
						}
					});
				} else {
					game.menuLayer.alignAndRemove(happyHourPurchaseHintsPopup, 1, 1, Interpolation.A);
				}
			}
			@Override
			public void onPurchase(String productId) {
				game.gameController.purchase(productId, new PurchaseCallback() {
					@Override
					public void onSuccess(String productId) {
						// The happy-hour product ids have their own mapping, which has no 5-hint
						// entry.
						int quantity = 0;
						if (productId.equals("com.symenia.games.puzzlecollection.iap.happyhour.12hints")) {
							quantity = 12;
						} else if (productId.equals("com.symenia.games.puzzlecollection.iap.happyhour.30hints")) {
							quantity = 30;
						} else if (productId.equals("com.symenia.games.puzzlecollection.iap.happyhour.100hints")) {
							quantity = 100;
						} else if (productId.equals("com.symenia.games.puzzlecollection.iap.happyhour.250hints")) {
							quantity = 250;
						}
						game.settings.addPurchasedHints(quantity);
						purchaseHintsPopup.addHints(quantity);
						happyHourPurchaseHintsPopup.addHints(quantity);
						game.shop.play(game.soundManager.purchaseSound);

						game.achievements.trackGameScreen(GameType.valueOf(LevelScreen.this.gameType), mode, Difficulty.valueOf(LevelScreen.this.category), LevelScreen.this.level);

						if (levelComplete) {
							game.menuLayer.alignAndRemove(happyHourPurchaseHintsPopup, 0, 0.5f, Interpolation.L);
							game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
						} else {
							game.menuLayer.alignAndRemove(happyHourPurchaseHintsPopup, 1, 1, null, new ActorAligner.Callback() {
								@Override
								public void onComplete() {
									useHintPopup.setHintCount(game.settings.getHints());
									game.menuLayer.alignActor(useHintPopup, 3, 0, null);
								}
							});
						}
						
						game.achievements.trackEvent(game.localizer.get(AnalyticsTracker.CATEGORY_STORE), game.localizer.get(AnalyticsTracker.ACTION_HAPPY_HOUR_PURCHASE), "", 0);

						game.adBannerHeight = 0;
						game.adHandler.disabled = true;
						game.adTimer.disabled = true;
						game.adHandler.hideBanner();
						game.adHandler.setBannerVisible(false);
						
						new Thread(new Runnable() {
							@Override
							public void run() {
								game.notifications.syncProgress(false);
							}
						}).start();
					}
					
					@Override
					public void onFailure() {
					}
				});
			}
		}, game.screenBuilder);
		welcomeDiscountPopup = new WelcomePopup(game.soundManager.skin, theme, game.localizer, GameType.valueOf(this.gameType), game.loadingOverlay, game.menuOverlay, new WelcomePopup.WelcomePopupListener() {
			@Override
			public void onConfirm() {
				game.gameController.purchase("com.symenia.games.puzzlecollection.iap.welcomediscount", new PurchaseCallback() {
					@Override
					public void onSuccess(String productId) {
						// Grants 50 hints, ends the discount in the level selector, and takes the
						// countdown button off the stage straight away.
						if (levelComplete) {
							game.menuLayer.alignAndRemove(welcomeDiscountPopup, 0, 0.5f, Interpolation.M);
							game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.M);
						} else {
							game.menuLayer.alignAndRemove(welcomeDiscountPopup, 4, 0, null);
						}
						game.levelSelector.endWelcomeDiscount();
						game.stage.getActors().removeValue(welcomeDiscountTable, true);
						game.settings.addPurchasedHints(50);
						purchaseHintsPopup.addHints(50);
						happyHourPurchaseHintsPopup.addHints(50);
						game.shop.play(game.soundManager.purchaseSound);
						game.adBannerHeight = 0;
						game.adHandler.disabled = true;
						game.adTimer.disabled = true;
						game.adHandler.hideBanner();
						game.adHandler.setBannerVisible(false);
						
						game.achievements.trackEvent(game.localizer.get(AnalyticsTracker.CATEGORY_STORE), game.localizer.get(AnalyticsTracker.ACTION_WELCOME_DISCOUNT_PURCHASE), "", 0);
						
						new Thread(new Runnable() {
							@Override
							public void run() {
								game.notifications.syncProgress(false);
							}
						}).start();
					}
					
					@Override
					public void onFailure() {
					}
				});
			}
			
			@Override
			public void onCancel() {
				if (levelComplete) {
					game.menuLayer.alignAndRemove(welcomeDiscountPopup, 0, 0.5f, Interpolation.M);
					game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.M);
				} else {
					game.menuLayer.alignAndRemove(welcomeDiscountPopup, 4, 0, null);
				}
			}
		});
		happyHourPopup = new HappyHourPopup(game.soundManager.skin, theme, game.localizer, GameType.valueOf(this.gameType), game.loadingOverlay, game.menuOverlay, new HappyHourPopup.HappyHourListener() {
			@Override
			public void onConfirm() {
				// When confirmed, the happy-hour store opens only after this popup has finished
				// leaving, so that the two slides do not overlap.
				if (levelComplete) {
					game.menuLayer.alignAndRemove(happyHourPopup, 1, 0.5f, Interpolation.L, new ActorAligner.Callback() {
						@Override
						public void onComplete() {
							game.achievements.trackEvent(game.localizer.get(AnalyticsTracker.CATEGORY_STORE), game.localizer.get(AnalyticsTracker.ACTION_HAPPY_HOUR_OFFER), "", 0);
							happyHourPurchaseHintsPopup.showProducts(game.settings.getIapData(), game.settings.getHints(), game.levelSelector.getHappyHourTimeLeft());
							game.menuLayer.alignActor(happyHourPurchaseHintsPopup, 1, 1, null);
						}
					});
				} else {
					game.menuLayer.alignAndRemove(happyHourPopup, 4, 0, null, new ActorAligner.Callback() {
						@Override
						public void onComplete() {
							game.achievements.trackEvent(game.localizer.get(AnalyticsTracker.CATEGORY_STORE), game.localizer.get(AnalyticsTracker.ACTION_HAPPY_HOUR_OFFER), "", 0);
							happyHourPurchaseHintsPopup.showProducts(game.settings.getIapData(), game.settings.getHints(), game.levelSelector.getHappyHourTimeLeft());
							game.menuLayer.alignActor(happyHourPurchaseHintsPopup, 1, 1, null);
						}
					});
				}
			}
			
			@Override
			public void onCancel() {
				if (levelComplete) {
					game.menuLayer.alignAndRemove(happyHourPopup, 0, 0.5f, Interpolation.M);
					game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.M);
				} else {
					game.menuLayer.alignAndRemove(happyHourPopup, 4, 0, null);
				}
			}
			
			@Override
			public void onTimeUp() {
				if (levelComplete) {
					game.menuLayer.alignAndRemove(happyHourPopup, 0, 0.5f, Interpolation.M);
					game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.M);
				} else {
					game.menuLayer.alignAndRemove(happyHourPopup, 4, 0, null);
				}
				game.levelSelector.endHappyHour();
				game.stage.getActors().removeValue(happyHourTable, true);
			}
		});
		gameUnlockedPopup = new GameUnlockedPopup(game.soundManager.skin, theme, game.localizer, GameType.valueOf(this.gameType), game.loadingOverlay, game.menuOverlay, new GameUnlockedPopup.ButtonListener() {
			@Override
			public void onOk() {
				// Opens easy level 1 of the unlocked game as a fresh screen (true) and not as a
				// mission (false). The background fades toward that game's theme colours. The
				// assets for this game started loading in the level-up listener.
				game.menuLayer.alignAndRemove(gameUnlockedPopup, 4, 0.5f, Interpolation.L, new ActorAligner.Callback() {
					@Override
					public void onComplete() {
						fadeOutToAnotherScreen(new Runnable() {
							@Override
							public void run() {
								try {
									Class<?> screen = Class.forName("com.symenia.games.puzzlecollection." + unlockedGame.name() + ".screen.GameScreen");
									BaseScreen nextScreen = (BaseScreen) screen.getConstructor(new Class[] {PuzzleGame.class, String.class, String.class, int.class, boolean.class, boolean.class}).newInstance(new Object[] {game, unlockedGame.name(), Difficulty.easy.name(), 1, true, false});
									game.setScreen(nextScreen);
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
							}
						}, GameConfig.themes.get(unlockedGame).getTopColor(), GameConfig.themes.get(unlockedGame).getBottomColor());
					}
				});
			}
			
			@Override
			public void onCancel() {
				game.menuLayer.alignAndRemove(gameUnlockedPopup, 4, 0.5f, Interpolation.L);
				game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
			}
		});

		bgColorTop = new Color(GameConfig.themes.get(GameType.valueOf(this.gameType)).getTopColor());
		bgColorBottom = new Color(GameConfig.themes.get(GameType.valueOf(this.gameType)).getBottomColor());
		hintsNotAllowedPopup = new HintsNotAllowedPopup(game.soundManager.skin, theme, game.localizer, game.menuOverlay, new HintsNotAllowedPopup.HintsNotAllowedListener() {
			@Override
			public void onDismiss() {
				game.menuLayer.alignAndRemove(hintsNotAllowedPopup, 4, 0, null);
			}
		});
		// Posted by levelComplete so that it runs on the render thread. The mission bar and the
		// experience gain only start once the popup has finished sliding in. The looping
		// experience-bar sound is skipped when nothing was gained or when the back button has
		// already left the popup.
		showLevelCompletePopupRunnable = new Runnable() {
			@Override
			public void run() {
				game.shop.play(game.soundManager.levelCompleteSound);
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						game.menuLayer.alignActor(levelCompletePopup, 0, new ActorAligner.Callback() {
							@Override
							public void onComplete() {
								if (hasToUpdateMission) {
									updateMissionProgress();
									game.missionManager.checkMissionProgress();
								}
								if (expGained > 0 && !cancelPlayExpBarSound) {
									game.shop.play(game.soundManager.expBarSound, true);
								}
								levelCompletePopup.gainExp(expGained);
							}
						});
					}
				}, level_complete_popup_delay);
			}
		};
		// The loop variable shadows the game field, which is why this listener uses
		// LevelScreen.this.game. The loop does not stop at the first match: every game whose
		// unlock level equals the new player level starts loading, and unlockedGame ends up as the
		// last match.
		levelUpPopup = new LevelUpPopup(game.soundManager.skin, theme, game.localizer, game.loadingOverlay, new LevelUpPopup.ContinueListener() {
			@Override
			public void onContinue() {
				unlockedGame = null;
				for (GameType game : GameConfig.availableGames) {
					if (GameConfig.unlockLevels.get(game) != null && GameConfig.unlockLevels.get(game) == LevelScreen.this.game.settings.level) {
						unlockedGame = game;
						LevelScreen.this.game.soundManager.loadGameAssets(unlockedGame);
						loadingUnlockedGameAssets = true;
					}
				}
				
				// When no game unlocks, the level-complete popup returns. Otherwise the
				// game-unlocked popup slides in and plays its sound when it arrives.
				if (unlockedGame == null) {
					LevelScreen.this.game.menuLayer.alignAndRemove(levelUpPopup, 4, 0.5f, Interpolation.L);
					LevelScreen.this.game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
				} else {
					gameUnlockedPopup.setMessage(LevelScreen.this.game.localizer.format("gameunlockedpopup.message", LevelScreen.this.game.localizer.get("game." + unlockedGame.name())));
					LevelScreen.this.game.menuLayer.alignAndRemove(levelUpPopup, 0, 0.5f, Interpolation.L);
					LevelScreen.this.game.menuLayer.alignActor(gameUnlockedPopup, 1, 0.5f, Interpolation.L, new ActorAligner.Callback() {
						@Override
						public void onComplete() {
							LevelScreen.this.game.shop.play(LevelScreen.this.game.soundManager.gameUnlockedSound);
						}
					});
				}
			}
		});
		// The mission number is read once, when the screen is built. onContinue fetches the
		// current mission again before filling the missions popup.
		missionCompletePopup = new MissionCompletePopup(game.soundManager.skin, theme, game.localizer, game.missionManager.getMissionNumber(), game.loadingOverlay, new MissionCompletePopup.MissionCompleteListener() {
			@Override
			public void onContinue() {
				game.menuLayer.alignAndRemove(missionCompletePopup, 1, 0.5f, Interpolation.L, new ActorAligner.Callback() {
					@Override
					public void onComplete() {
						missionsPopup.setMission(game.missionManager.getCurrentMission(), game.missionManager.getMissionNumber());
						game.menuLayer.alignActor(missionsPopup, 1, 1, null);
					}
				});
			}
		});
		missionUnlockedPopup = new MissionUnlockedPopup(game.soundManager.skin, theme, game.localizer, game.loadingOverlay, game.menuOverlay, new MissionUnlockedPopup.MissionUnlockedListener() {
			@Override
			public void onOk() {
				game.menuLayer.alignAndRemove(missionUnlockedPopup, 1, 0.5f, Interpolation.L, new ActorAligner.Callback() {
					@Override
					public void onComplete() {
						missionsPopup.setMission(game.missionManager.getCurrentMission(), game.missionManager.getMissionNumber());
						game.menuLayer.alignActor(missionsPopup, 1, 1, null);
					}
				});
			}
			
			@Override
			public void onCancel() {
				game.menuLayer.alignAndRemove(missionUnlockedPopup, 1, 0.5f, Interpolation.L);
				game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
			}
		});
		missionsPopup = new MissionPopup(game.soundManager.skin, game.localizer, game.loadingOverlay, game.adBannerHeight, topSafeSpace, bottomSafeSpace, new MissionPopup.MissionListener() {
			@Override
			public void onClose() {
				// Closing the missions list clears the mission-completed marker on the
				// level-complete popup before that popup returns.
				levelCompletePopup.setMissionCompleted(false);
				game.menuLayer.alignAndRemove(missionsPopup, 0, 0.5f, Interpolation.L);
				game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
			}

			@Override
			public void onStart() {
				game.menuLayer.alignAndRemove(missionsPopup, 1, 0.5f, Interpolation.L, new ActorAligner.Callback() {
					@Override
					public void onComplete() {
						goToNextMission();
					}
				});
			}
		});

		menuTable = new Table();
		Drawable menuBg = game.soundManager.skin.getDrawable("menu_bg");
		menuTable.a(menuBg);
		menuTable.T().d(0);
		menuTable.setColor(GameConfig.themePalettes.get(this.gameType).menuColor);
		
		// The drawable names are built from gameType, so every game needs "button_home_",
		// "button_info_" and "button_back_" entries followed by its type name in the skin.
		CloseButton homeButton = new CloseButton(game.soundManager.skin, "button_home_" + this.gameType);
		homeButton.setSize(100, 102);
		homeButton.getImageCell().size(64.5f, 61.5f);
		homeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				fadeOutToAnotherScreen(new Runnable() {
					@Override
					public void run() {
						game.setScreen(new TitleScreen(game));
					}
				}, GameConfig.defaultBackgroundColor, GameConfig.defaultBackgroundColor);
			}
		});
		homeButton.addListener(game.menuOverlay);

		CloseButton infoButton = new CloseButton(game.soundManager.skin, "button_info_" + this.gameType);
		infoButton.setSize(100, 102);
		infoButton.getImageCell().size(75, 75);
		infoButton.addListener(game.menuOverlay);
		infoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	game.menuLayer.alignActor(tutorialPopup, 3);
            }
        });

		CloseButton backButton = new CloseButton(game.soundManager.skin, "button_back_" + this.gameType);
		backButton.setSize(100, 102);
		backButton.getImageCell().size(75, 79);
		backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
				fadeOutToAnotherScreen(new Runnable() {
					@Override
					public void run() {
		        		game.setScreen(new LevelSelectScreen(game, GameType.valueOf(LevelScreen.this.gameType), LevelScreen.this.category, false));
	        		}
	        	}, GameConfig.defaultBackgroundColor, GameConfig.defaultBackgroundColor);
            }
        });
		backButton.addListener(game.menuOverlay);

		menuTable.add(homeButton).size(homeButton.getWidth(), homeButton.getHeight()).e(10);
		menuTable.row();
		menuTable.add(infoButton).size(infoButton.getWidth(), infoButton.getHeight()).e(10);
		menuTable.row();
		menuTable.add(backButton).size(backButton.getWidth(), backButton.getHeight()).e(10);
		
		menuTable.pack();
		// The menu starts at the HUD position plus 12. showMenu resets it there and slides it down
		// by its own height, and hideMenu slides it back up.
		menuTable.setPosition(hud.getX() + 12, hud.getY() + 12);
		
		// Hints start allowed. A subclass can clear the flag in setGameLogic or buildStage, which
		// run after this line.
		allowedHints = true;

		genericActor = new Actor() {};
		game.stage.addActor(genericActor);

		// The subclass hooks run after the HUD, menu and popups exist. They must assign
		// titleLabel, because the next statements read its style.
		setGameLogic();
		buildStage();

		Label.LabelStyle style18 = new Label.LabelStyle();
		style18.a = game.soundManager.fontMedium;
		style18.b = titleLabel.getStyle().b; 

		Label.LabelStyle style = new Label.LabelStyle();
		style.a = game.soundManager.fontSmall;
		style.b = titleLabel.getStyle().b; 
		
		welcomeDiscountTable = new Table();
		CloseButton welcomeOfferButton = new CloseButton(game.soundManager.skin, "button_welcome_offer_" + this.gameType);
		welcomeOfferButton.setSize(75, 75);
		welcomeDiscountTable.add(welcomeOfferButton).size(welcomeOfferButton.getWidth(), welcomeOfferButton.getHeight());
		// The initial text is one hour plus the extra second that every countdown update adds to
		// the remaining milliseconds, so the label is sized for the longest text it will show.
		welcomeDiscountTimeLabel = new Label(game.screenBuilder.format(3600 * 1000 + 1000), style18);
		welcomeDiscountTimeLabel.setWidth(welcomeDiscountTimeLabel.getPrefWidth());
		welcomeDiscountTimeLabel.setAlignment(1);
		Label welcomePriceLabel = new Label(game.localizer.get("welcomediscountlabel.text"), style);
		Table welcomeRightTable = new Table();
		welcomeRightTable.add(welcomePriceLabel);
		welcomeRightTable.row();
		welcomeRightTable.add(welcomeDiscountTimeLabel);
		welcomeRightTable.setSize(welcomeRightTable.getPrefWidth(), welcomeRightTable.getPrefHeight());
		welcomeDiscountTable.add(welcomeRightTable).size(welcomeRightTable.getWidth(), welcomeRightTable.getHeight()).g(20);
		// In scene2d, a Table only applies its scale when transform is enabled. Without this, the
		// 0.75 scale would not take effect.
		welcomeDiscountTable.setTransform(true);
		welcomeDiscountTable.setScale(0.75f);
		welcomeOfferButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
				game.achievements.trackEvent(game.localizer.get(AnalyticsTracker.CATEGORY_STORE), game.localizer.get(AnalyticsTracker.ACTION_WELCOME_DISCOUNT), "", 0);
            	welcomeDiscountPopup.setButtonText(welcomeDiscountProduct.price);
				welcomeDiscountPopup.setRemainingTime(welcomeOfferTimer);
				game.menuLayer.alignActor(welcomeDiscountPopup, 3, 0, null, new ActorAligner.Callback() {
					@Override
					public void onComplete() {
						game.shop.play(game.soundManager.offerSound);
					}
				});
            }
        });
		welcomeOfferButton.addListener(game.menuOverlay);
		welcomeDiscountTable.setSize(welcomeDiscountTable.getPrefWidth(), welcomeDiscountTable.getPrefHeight());

		happyHourTable = new Table();
		CloseButton saleButton = new CloseButton(game.soundManager.skin, "button_sale_" + this.gameType);
		saleButton.setSize(75, 75);
		happyHourTable.add(saleButton).size(saleButton.getWidth(), saleButton.getHeight());
		happyHourTimeLabel = new Label(game.screenBuilder.format(3600 * 1000 + 1000), style18);
		happyHourTimeLabel.setWidth(happyHourTimeLabel.getPrefWidth());
		happyHourTimeLabel.setAlignment(1);
		Label happyHourLabel = new Label(game.localizer.get("happyhourlabel.text"), style);
		Table happyHourRightTable = new Table();
		happyHourRightTable.add(happyHourLabel);
		happyHourRightTable.row();
		happyHourRightTable.add(happyHourTimeLabel);
		happyHourRightTable.setSize(happyHourRightTable.getPrefWidth(), happyHourRightTable.getPrefHeight());
		happyHourTable.add(happyHourRightTable).size(happyHourRightTable.getWidth(), happyHourRightTable.getHeight()).g(20);
		happyHourTable.setTransform(true);
		happyHourTable.setScale(0.75f);
		saleButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	happyHourPurchaseHintsPopup.showProducts(game.settings.getIapData(), game.settings.getHints(), game.levelSelector.getHappyHourTimeLeft());
				game.menuLayer.alignActor(happyHourPurchaseHintsPopup, 1, 1, null);
            }
        });
		saleButton.addListener(game.menuOverlay);
		happyHourTable.setSize(happyHourTable.getPrefWidth(), happyHourTable.getPrefHeight());
		
		// The countdown buttons are only put on the stage while their offer is running. Their x
		// position subtracts the scaled width, so a 200-pixel table at scale 0.75 ends up 150 + 20
		// pixels from the right edge, 165 pixels below the top.
		if (game.levelSelector.isWelcomeDiscountActive()) {
			welcomeOfferTimer = game.levelSelector.getWelcomeDiscountTimeLeft();
			welcomeDiscountTimeLabel.setText(game.screenBuilder.format((long)(welcomeOfferTimer * 1000) + 1000));
			welcomeDiscountTable.setPosition(hudWidth - welcomeDiscountTable.getWidth() * welcomeDiscountTable.getScaleX() - 20, hudHeight - 165 - welcomeDiscountTable.getHeight() * welcomeDiscountTable.getScaleY());
			game.stage.addActor(welcomeDiscountTable);
			welcomeDiscountActive = true;
		}
		
		if (game.levelSelector.isHappyHourActive()) {
			happyHourTimer = game.levelSelector.getHappyHourTimeLeft();
			happyHourTimeLabel.setText(game.screenBuilder.format((long)(happyHourTimer * 1000) + 1000));
			happyHourTable.setPosition(hudWidth - happyHourTable.getWidth() * happyHourTable.getScaleX() - 20, hudHeight - 165 - happyHourTable.getHeight() * happyHourTable.getScaleY());
			game.stage.addActor(happyHourTable);
			happyHourActive = true;
			
			// both offers visible: place the happy hour button left of the welcome offer
			if (game.levelSelector.isWelcomeDiscountActive()) {
				happyHourTable.setPosition(welcomeDiscountTable.getX() - happyHourTable.getWidth() - 20, hudHeight - 165 - happyHourTable.getHeight() * happyHourTable.getScaleY());
			}
		}
		
		//Maximize level complete button
		maximizeLevelCompleteButton = new Button(game.soundManager.skin, "button_level_complete_maximize");
		maximizeLevelCompleteButton.setSize(150, 150);
		maximizeLevelCompleteButton.addListener(game.menuOverlay);
		maximizeLevelCompleteButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				maximizeLevelCompleteWindow();
			}
		});
		
		titleLabel.setX(35);
		titleLabel.setY(hud.getY() - titleLabel.getHeight());
		
		// Builds the mission bar only when the current, active mission has an objective for this
		// game and difficulty. Completed counts are clamped for each objective. For example,
		// objectives at 3/5 and 7/4 give totals of 3 + 4 out of 9, which is 77 percent.
		boolean foundObjective = false;
		float totalCompletedLevels = 0f, totalLevelsToComplete = 0f;
		float levelsToComplete = 0, levelsCompleted = 0;

		MissionGO mission = game.missionManager.getCurrentMission();
		if (mission != null && game.missionManager.isMissionActive()) {
			for (MissionLevelObjectiveGO objective : mission.getLevelObjectives()) {
				float completedLevels = objective.getCompletedLevels();
				float total = objective.getLevelsToComplete();
				if (completedLevels > total) {
					completedLevels = total;
				}
				totalCompletedLevels += completedLevels;
				totalLevelsToComplete += total;
				
				if (objective.getCategory().name().equals(this.category) && objective.getGameType().name().equals(this.gameType)) {
					levelsToComplete = objective.getLevelsToComplete();
					levelsCompleted = objective.getCompletedLevels();
					if (levelsCompleted > levelsToComplete) {
						levelsCompleted = levelsToComplete;
					}
					foundObjective = true;
				}
			}
		}
		
		// When no objective matches, missionProgressBar stays null. The fade methods and
		// updateMissionProgress check for null before touching the bar, the progress table or the
		// percent label.
		if (foundObjective) {
			BoardColors boardColors = GameConfig.themePalettes.get(this.gameType);
			ProgressBar.ProgressBarStyle progressBarStyle = new ProgressBar.ProgressBarStyle();
			progressBarStyle.e = game.soundManager.skin.newDrawable(game.soundManager.skin.getDrawable("progressbar"), boardColors.progressColor);
			progressBarStyle.f = game.soundManager.skin.newDrawable(game.soundManager.skin.getDrawable("progressbar"), boardColors.progressBackgroundColor);
			// The range is 0 to 1 in steps of 0.001, and the value is the fraction for this game's
			// objective. For example, 2 of 5 levels sets 0.4.
			missionProgressBar = new ProgressBar(0, 1, 0.001f, false, progressBarStyle);
			missionProgressBar.setValue(levelsCompleted / levelsToComplete);
			missionProgressBar.setSize(270, 35);
			missionProgressBar.a(Interpolation.a);
			missionProgressBar.setAnimateDuration(1);
			missionProgressBar.setPosition(hudWidth * 0.5f - missionProgressBar.getWidth() * 0.5f, hud.getY() - missionProgressBar.getHeight());
			game.stage.addActor(missionProgressBar);
	
			String progressText = game.localizer.format("missionprogressbar.text", game.localizer.get("game." + this.gameType), (int)levelsCompleted + "/" + (int)levelsToComplete + "");
			// When the objective is full, the label shows the completion text instead of the
			// "done/total" count.
			String progressTextLabel = levelsCompleted == levelsToComplete ? game.localizer.format("missionprogressbar.text", game.localizer.get("game." + this.gameType), game.localizer.get("missionprogressbar.complete")) : progressText;
			Label missionProgressLabel = new Label(progressTextLabel, game.soundManager.skin, "label_mission_progress_bar");
			missionProgressLabel.setBounds(missionProgressBar.getX(), missionProgressBar.getY(), missionProgressBar.getWidth(), missionProgressBar.getHeight());
			missionProgressLabel.setAlignment(1);
			missionProgressLabel.setColor(GameConfig.labelColorsByName.get(this.gameType));
			missionProgressTable = new Table();
			missionProgressTable.add(missionProgressLabel).size(missionProgressLabel.getWidth(), missionProgressLabel.getHeight());
			missionProgressTable.setBounds(missionProgressLabel.getX(), missionProgressLabel.getY(), missionProgressLabel.getWidth(), missionProgressLabel.getHeight());
			game.stage.addActor(missionProgressTable);
			
			String progressPercentText = game.localizer.format("missionprogressbar.percentcomplete", game.missionManager.getMissionNumber(), (int)((totalCompletedLevels / totalLevelsToComplete) * 100));
			missionPercentLabel = new Label(progressPercentText, game.soundManager.skin, "label_mission_progress_bar");
			missionPercentLabel.setColor(titleLabel.getStyle().b);
			missionPercentLabel.setSize(270, 25);
			missionPercentLabel.setAlignment(1);
			missionPercentLabel.setPosition(hudWidth * 0.5f - missionPercentLabel.getWidth() * 0.5f, missionProgressLabel.getY() - missionPercentLabel.getHeight());
			game.stage.addActor(missionPercentLabel);
			// Raises the HUD above the percent label so that the HUD draws over the mission
			// widgets added just before it.
			hud.setZIndex(missionPercentLabel.getZIndex() + 1);
			
			// shrink the progress text when it does not fit the bar
			if (missionProgressLabel.getPrefWidth() > missionProgressTable.getWidth() * 0.9f) {
				missionProgressTable.setTransform(true);
				missionProgressTable.setOrigin(missionProgressTable.getWidth() * 0.5f, missionProgressTable.getHeight() * 0.5f);
				missionProgressTable.setScale(missionProgressTable.getWidth() * 0.9f / missionProgressLabel.getPrefWidth());
			}
		}
		
		if (comesFromAnotherScreen) {
			fadeInFromAnotherScreen();
		} else {
			fadeInFromSameScreen();
		}
	}
	
	/**
	 * A subclass hook, called after setGameLogic, that adds the board's actors. It must also
	 * assign titleLabel if setGameLogic did not.
	 */
	protected void buildStage() {
		
	}
	
	/**
	 * A subclass hook, called first among the two, for setting up game rules and state before the
	 * stage is built.
	 */
	protected void setGameLogic() {
		
	}

	/**
	 * The hint button is refused while hints are disabled or the menu is open. Otherwise the
	 * player sees the no-more-hints popup at zero hints, or the use-hint popup showing the current
	 * count.
	 */
	private void hintButtonAction() {
		if (!allowedHints || menuVisible) {
			game.menuLayer.alignActor(hintsNotAllowedPopup, 3, 0, null);
		} else {
			int availableHints = game.settings.getHints();
			if (availableHints <= 0) {
				game.menuLayer.alignActor(noMoreHintsPopup, 3, 0, null);
			} else {
				useHintPopup.setHintCount(availableHints);
				game.menuLayer.alignActor(useHintPopup, 3, 0, null);
			}
		}
	}

	/**
	 * Empty hooks that subclasses override. useClue runs after a hint has been spent, reset runs
	 * from the HUD refresh button, and undoLastMove runs from the HUD undo button.
	 */
	public void useClue() {
	}
	public void reset() {
	}
	public void undoLastMove() {
	}
	
	public void levelComplete() {
		// The work runs on a new thread, and the popup is then posted back with
		// Gdx.app.postRunnable. Everything that the popup callback reads (expGained,
		// hasToUpdateMission, missionAccomplished) is written before that post.
		new Thread(new Runnable() {
			@Override
			public void run() {
				levelComplete = true;
				hud.disableButtons();
				menuTable.setTouchable(Touchable.disabled);
				boolean showUnlockMission = false;
				int previousPlayerLevel = game.settings.level;
				expGained = game.settings.completeLevel(gameType, category, level, gameTime);
				int newPlayerLevel = game.settings.level;
				// missions unlock when the player reaches level 5
				if (newPlayerLevel > previousPlayerLevel) {
					if (newPlayerLevel == 5) {
						showUnlockMission = true;
					}
				}
				if (showUnlockMission) {
					showMissionUnlocked = true;
					missionUnlockedShowed = false;
					game.missionManager.checkMissionProgress();
				}
					
				if (game.missionManager.isMissionActive()) {
					MissionGO mission = game.missionManager.getCurrentMission();
					for (MissionLevelObjectiveGO objective : mission.getLevelObjectives()) {
						// This check runs before onLevelCompleted records the level, so an
						// objective that this very level finishes still counts as needing a
						// refresh.
						if (objective.getGameType().name().equals(gameType) && objective.getCategory().name().equals(category) && !objective.isObjectiveComplete()) {
							hasToUpdateMission = true;
						}
					}
					game.missionManager.onLevelCompleted(gameType, category, level);
					if (game.missionManager.allObjectivesComplete()) {
						isMission = false;
						missionAccomplished = true;
					}
				}
				if (expGained > 0) {
					game.rewardManager.updateLevelAchievements(GameType.valueOf(gameType), Difficulty.valueOf(category));
					game.rewardManager.submitLevelScore(game.settings.level);
				}
				Gdx.app.postRunnable(showLevelCompletePopupRunnable);
			}
		}).start();
	}
	
	/**
	 * Set in levelComplete when all objectives are done. It puts the mission-complete popup in the
	 * next-button chain.
	 */
	private boolean missionAccomplished;
	/**
	 * Recomputes the bar, the count label and the overall percent after the mission manager has
	 * recorded the level. Here the overall total is clamped only after summing. For example,
	 * objectives at 2/5 and 3/4 give 5/9, which is 55 percent. Nothing happens when there is no
	 * mission or no bar on this screen.
	 */
	private void updateMissionProgress() {
		MissionGO mission = game.missionManager.getCurrentMission();
		if (mission != null && missionProgressBar != null) {
			float totalCompletedLevels = 0f, totalLevelsToComplete = 0f;
			float levelsCompleted = 0f, levelsToComplete = 0f;
			for (MissionLevelObjectiveGO objective : mission.getLevelObjectives()) {
				totalCompletedLevels += objective.getCompletedLevels();
				totalLevelsToComplete += objective.getLevelsToComplete();
				if (objective.getGameType().name().equals(gameType) && objective.getCategory().name().equals(category)) {
					levelsCompleted = objective.getCompletedLevels();
					levelsToComplete = objective.getLevelsToComplete();
					if (levelsCompleted > levelsToComplete) {
						levelsCompleted = levelsToComplete;
					}
				}
			}
			if (totalCompletedLevels > totalLevelsToComplete) {
				totalCompletedLevels = totalLevelsToComplete;
			}
			float progress = levelsCompleted / levelsToComplete;
			missionProgressBar.setValue(progress);
			int percentCompleted = (int)(totalCompletedLevels / totalLevelsToComplete * 100);
			String progressText = game.localizer.format("missionprogressbar.text", game.localizer.get("game." + gameType), (int)levelsCompleted + "/" + (int)levelsToComplete + "");
			String progressTextLabel = levelsCompleted == levelsToComplete ? game.localizer.format("missionprogressbar.text", game.localizer.get("game." + gameType), game.localizer.get("missionprogressbar.complete")) : progressText;
			String progressPercentText = game.localizer.format("missionprogressbar.percentcomplete", game.missionManager.getMissionNumber(), percentCompleted);
			missionPercentLabel.setText(progressPercentText);
			// Only the table is kept as a field, so the progress label is fetched back from the
			// table's first cell.
			Label label = (Label)((Cell)missionProgressTable.getCells().get(0)).getActor();
			label.setText(progressTextLabel);
		}
	}

	/**
	 * Set when the back button leaves a solved level, so that the popup callback does not start
	 * the looping experience-bar sound after the player has already left.
	 */
	private boolean cancelPlayExpBarSound;
	@Override
	public void backButtonPressed() {
		if (game.stage.getActors().contains(rateUsPopup, true)) {
			if (rateUsPopup.getActions().size == 0) {
				game.menuLayer.alignAndRemove(rateUsPopup, 4, 0.5f, Interpolation.M);
				game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.M);
			}
		} else if (game.stage.getActors().contains(vipPopup, true)) {
			if (vipPopup.getActions().size == 0) {
				game.menuLayer.alignAndRemove(vipPopup, 4, 0.5f, Interpolation.M);
				game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.M);
			}
		} else if (game.stage.getActors().contains(levelUpPopup, true)) {
			if (levelUpPopup.getActions().size == 0) {
				game.menuLayer.alignAndRemove(levelUpPopup, 4, 0.5f, Interpolation.L);
				game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
			}
		} else if (game.stage.getActors().contains(tutorialPopup, true)) {
			if (tutorialPopup.getActions().size == 0) {
				game.menuLayer.alignAndRemove(tutorialPopup, 4);
			}
		} else if (game.stage.getActors().contains(purchaseHintsPopup, true)) {
			if (purchaseHintsPopup.getActions().size == 0) {
				game.achievements.trackGameScreen(GameType.valueOf(gameType), mode, Difficulty.valueOf(category), level);
				game.menuLayer.alignAndRemove(purchaseHintsPopup, 1, 1, Interpolation.A);
			}
		} else if (game.stage.getActors().contains(happyHourPurchaseHintsPopup, true)) {
			if (happyHourPurchaseHintsPopup.getActions().size == 0) {
				if (levelComplete) {
					game.menuLayer.alignAndRemove(happyHourPurchaseHintsPopup, 0, 0.5f, Interpolation.L);
					game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
				} else {
					game.menuLayer.alignAndRemove(happyHourPurchaseHintsPopup, 1, 1, Interpolation.A);
				}
			}
		} else if (game.stage.getActors().contains(missionCompletePopup, true)) {
			if (missionCompletePopup.getActions().size == 0) {
				game.menuLayer.alignAndRemove(missionCompletePopup, 0, 0.5f, Interpolation.L);
				game.menuLayer.alignActor(levelCompletePopup, 0, 0.5f, Interpolation.L);
			}
		} else if (game.stage.getActors().contains(missionUnlockedPopup, true)) {
			if (missionUnlockedPopup.getActions().size == 0) {
				game.menuLayer.alignAndRemove(missionUnlockedPopup, 1, 0.5f, Interpolation.L);
				game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
			}
		} else if (game.stage.getActors().contains(missionsPopup, true)) {
			if (missionsPopup.getActions().size == 0) {
				game.menuLayer.alignAndRemove(missionsPopup, 0, 0.5f, Interpolation.L);
				game.menuLayer.alignActor(levelCompletePopup, 0, 0.5f, Interpolation.L);
			}
		} else if (game.stage.getActors().contains(useHintPopup, true)) {
			if (useHintPopup.getActions().size == 0) {
				game.menuLayer.alignAndRemove(useHintPopup, 4, 0, null);
			}
		} else if (game.stage.getActors().contains(welcomeDiscountPopup, true)) {
			if (welcomeDiscountPopup.getActions().size == 0) {
				if (levelComplete) {
					game.menuLayer.alignAndRemove(welcomeDiscountPopup, 0, 0.5f, Interpolation.L);
					game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
				} else {
					game.menuLayer.alignAndRemove(welcomeDiscountPopup, 4, 0, null);
				}
			}
		} else if (game.stage.getActors().contains(happyHourPopup, true)) {
			if (happyHourPopup.getActions().size == 0) {
				if (levelComplete) {
					game.menuLayer.alignAndRemove(happyHourPopup, 0, 0.5f, Interpolation.L);
					game.menuLayer.alignActor(levelCompletePopup, 1, 0.5f, Interpolation.L);
				} else {
					game.menuLayer.alignAndRemove(happyHourPopup, 4, 0, null);
				}
			}
		} else if (game.stage.getActors().contains(noMoreHintsPopup, true)) {
			if (noMoreHintsPopup.getActions().size == 0) {
				game.menuLayer.alignAndRemove(noMoreHintsPopup, 4, 0, null);
			}
		} else if (game.stage.getActors().contains(hintsNotAllowedPopup, true)) {
			if (hintsNotAllowedPopup.getActions().size == 0) {
				game.menuLayer.alignAndRemove(hintsNotAllowedPopup, 4, 0, null);
			}
		} else if (game.stage.getActors().contains(maximizeLevelCompleteButton, true) && maximizeLevelCompleteButton.isVisible()) {
			if (maximizeLevelCompleteButton.getActions().size == 0) {
				game.shop.play(game.soundManager.buttonSound);
				maximizeLevelCompleteWindow();
			}
		} else {
			game.shop.play(game.soundManager.backSound);
			game.shop.stop(game.soundManager.expBarSound);
			cancelPlayExpBarSound = true;
			if (game.stage.getActors().contains(levelCompletePopup, true)) {
				fadeOutToAnotherScreen(new Runnable() {
					@Override
					public void run() {
		        		game.setScreen(new LevelSelectScreen(game, GameType.valueOf(gameType), category, false));
	        		}
	        	}, GameConfig.defaultBackgroundColor, GameConfig.defaultBackgroundColor);
			} else {
				if (menuVisible) {
					hideMenu();
				} else {
					showMenu();
				}
			}
		}
	}
	
	/**
	 * Asset polling and timers run before drawing. The clear and gradient fill come after the
	 * stage, which is presumably drawn elsewhere, so the order here only concerns this method's
	 * own work.
	 */
	@Override
	public void render(float delta) {
		
		if (loadingUnlockedGameAssets) {
			game.soundManager.update();
			if (game.soundManager.getProgress() == 1.0f) {
				loadingUnlockedGameAssets = false;
				game.soundManager.assignGameAssets(unlockedGame);
			}
		}
		
		// When mission assets finish loading and the fade-out has already ended, the screen
		// switches from here. Otherwise the fade-out runnable switches once it runs.
		if (updateAssets) {
			game.soundManager.update();
			if (game.soundManager.getProgress() >= 1.0f) {
				updateAssets = false;
				nextMissionLoadedAssets = true;
				if (nextMissionScreenReady) {
					nextMissionChangeScreen();
				}
			}
		}

		// Frames with a delta of one second or more, such as the first frame after a long stall,
		// are left out of the play time.
		if (delta < 1) {
			gameTime += delta;
		}

		// Example: with 12.5 seconds left, the label is given 12500 + 1000 = 13500 ms. At 0 the
		// countdown stops and its button leaves the stage.
		if (welcomeDiscountActive) {
			welcomeOfferTimer -= delta;
			if (welcomeOfferTimer <= 0) {
				welcomeOfferTimer = 0;
			}
			welcomeDiscountTimeLabel.setText(game.screenBuilder.format((long)(welcomeOfferTimer * 1000) + 1000));
			if (welcomeOfferTimer == 0) {
				welcomeDiscountActive = false;
				game.stage.getActors().removeValue(welcomeDiscountTable, true);
			}
		}

		if (happyHourActive) {
			happyHourTimer -= delta;
			if (happyHourTimer <= 0) {
				happyHourTimer = 0;
			}
			happyHourTimeLabel.setText(game.screenBuilder.format((long)(happyHourTimer * 1000) + 1000));
			if (happyHourTimer == 0) {
				happyHourActive = false;
				game.stage.getActors().removeValue(happyHourTable, true);
			}
		}
		// The background is cleared to white and then filled with a full-screen rectangle whose
		// bottom corners use bgColorBottom and whose top corners use bgColorTop. Those two Color
		// objects are the ones tweened during fadeOutToAnotherScreen.
		Gdx.graphics.getGL20().glClearColor(1, 1, 1, 1);
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		
		game.renderer.setProjectionMatrix(camera.combined);
		game.renderer.begin(ShapeRenderer.ShapeType.Filled);
		game.renderer.setColor(Color.WHITE);
		game.renderer.rect(camera.position.a - screenWidth * 0.5f, camera.position.b - screenHeight * 0.5f, screenWidth, screenHeight, bgColorBottom, bgColorBottom, bgColorTop, bgColorTop);
		game.renderer.end();
    }

	/**
	 * Resumes the scheduler in case the menu left it paused, then adds this screen's play time to
	 * the settings for the game type.
	 */
	@Override
	public void hide() {
		if (undoLevelUpTask.isScheduled()) {
			undoLevelUpTask.cancel();
		}
		game.scheduler.resume();
		game.settings.addPlayTime(gameType, gameTime);
	};
	
	@Override
	public void show() {
		super.show();
		game.achievements.trackGameScreen(GameType.valueOf(gameType), mode, Difficulty.valueOf(category), level);
	}
	
	
	/**
	 * Time passes while the app is suspended, so both offer timers are reloaded from the level
	 * selector instead of relying on the deltas collected by render.
	 */
	@Override
	public void resume() {
		super.resume();
		happyHourTimer = game.levelSelector.getHappyHourTimeLeft();
		welcomeOfferTimer = game.levelSelector.getWelcomeDiscountTimeLeft();
	}

	/**
	 * After the popup leaves, the maximize button is placed a quarter of the HUD height below the
	 * screen. It then slides up to sit 10 pixels above the ad banner and the bottom safe space.
	 */
	private void minimizeLevelCompleteWindow() {
		game.menuLayer.alignAndRemove(levelCompletePopup, 1, 0.25f, Interpolation.C, new ActorAligner.Callback() {
			@Override
			public void onComplete() {
				maximizeLevelCompleteButton.clearActions();
				maximizeLevelCompleteButton.setPosition(hudWidth * 0.5f - maximizeLevelCompleteButton.getWidth() * 0.5f, -hudHeight * 0.25f);
				maximizeLevelCompleteButton.addAction(Actions.sequence(Actions.visible(true), Actions.moveTo(maximizeLevelCompleteButton.getX(), game.adBannerHeight + 10 + bottomSafeSpace, 0.25f, Interpolation.D)));
				game.stage.addActor(maximizeLevelCompleteButton);
			}
		});
	}
	/**
	 * Reverses minimize: the button slides below the screen and is hidden, and only then is the
	 * popup brought back.
	 */
	private void maximizeLevelCompleteWindow() {
		maximizeLevelCompleteButton.clearActions();
		maximizeLevelCompleteButton.addAction(Actions.sequence(Actions.moveTo(maximizeLevelCompleteButton.getX(), -hudHeight * 0.25f, 0.25f, Interpolation.C), Actions.visible(false), Actions.run(new Runnable() {
			@Override
			public void run() {
				game.menuLayer.alignActor(levelCompletePopup, 1, 0.25f, Interpolation.D);
			}
		})));
	}
	
	/**
	 * Each element is moved up by the HUD height plus 20 and slides back to where the layout put
	 * it. For example, a HUD at y 600 with a height of 120 starts at 740 and slides to 600. The
	 * offer tables are animated even when they are not on the stage.
	 */
	protected void fadeInFromAnotherScreen() {
		
		//HUD
		float y = hud.getY();
		float t = hud.getY() + hud.getHeight() + 20; 
		hud.setY(t);
		hud.clearActions();
		hud.addAction(Actions.moveTo(hud.getX(), y, FADE_TIME, Interpolation.D));

		//TitleLabel
		y = titleLabel.getY();
		t = titleLabel.getY() + hud.getHeight() + 20; 
		titleLabel.clearActions();
		titleLabel.setY(t);
		titleLabel.addAction(Actions.moveTo(titleLabel.getX(), y, FADE_TIME, Interpolation.D));

		//MissionProgressBar
		if (missionProgressBar != null) {
			y = missionProgressBar.getY();
			t = missionProgressBar.getY() + hud.getHeight() + 20;
			missionProgressBar.clearActions();
			missionProgressBar.setY(t);
			missionProgressBar.addAction(Actions.moveTo(missionProgressBar.getX(), y, FADE_TIME, Interpolation.D));
			
			//MissionProgressTable
			y = missionProgressTable.getY();
			t = missionProgressTable.getY() + hud.getHeight() + 20;
			missionProgressTable.clearActions();
			missionProgressTable.setY(t);
			missionProgressTable.addAction(Actions.moveTo(missionProgressTable.getX(), y, FADE_TIME, Interpolation.D));

			//MissionPercentLabel
			y = missionPercentLabel.getY();
			t = missionPercentLabel.getY() + hud.getHeight() + 20;
			missionPercentLabel.clearActions();
			missionPercentLabel.setY(t);
			missionPercentLabel.addAction(Actions.moveTo(missionPercentLabel.getX(), y, FADE_TIME, Interpolation.D));
		}
		
		//MessageTable
		y = messageTable.getY();
		t = messageTable.getY() + hud.getHeight() + 20; 
		messageTable.clearActions();
		messageTable.setY(t);
		messageTable.addAction(Actions.moveTo(messageTable.getX(), y, FADE_TIME, Interpolation.D));
		
		//Menu
		y = menuTable.getY();
		t = menuTable.getY() + hud.getHeight() + 20; 
		menuTable.clearActions();
		menuTable.setY(t);
		menuTable.addAction(Actions.moveTo(menuTable.getX(), y, FADE_TIME, Interpolation.D));
		
		//WelcomeOffer
		y = welcomeDiscountTable.getY();
		t = welcomeDiscountTable.getY() + hud.getHeight() + 20; 
		welcomeDiscountTable.clearActions();
		welcomeDiscountTable.setY(t);
		welcomeDiscountTable.addAction(Actions.moveTo(welcomeDiscountTable.getX(), y, FADE_TIME, Interpolation.D));

		//Happy Hour
		y = happyHourTable.getY();
		t = happyHourTable.getY() + hud.getHeight() + 20; 
		happyHourTable.clearActions();
		happyHourTable.setY(t);
		happyHourTable.addAction(Actions.moveTo(happyHourTable.getX(), y, FADE_TIME, Interpolation.D));
	}
	/**
	 * Empty by default. A level opened from the same game gets no slide-in here, because the HUD
	 * never left the screen.
	 */
	protected void fadeInFromSameScreen() {
	}
	protected void fadeOutToAnotherScreen(Runnable nextScreenCommand, Color colorTop, Color colorBottom) {
		// The colour tweens run on game.scheduler, and showMenu may have paused it, so it is
		// resumed first. Otherwise the background would not change colour during the fade.
		game.scheduler.resume();
		//HUD
		float y = hud.getY();
		float t = hud.getY() + hud.getHeight() + 20; 
		hud.setY(y);
		hud.clearActions();
		hud.addAction(Actions.moveTo(hud.getX(), t, FADE_TIME, Interpolation.C));
		
		//TitleLabel
		y = titleLabel.getY();
		t = titleLabel.getY() + hud.getHeight() + 20; 
		titleLabel.clearActions();
		titleLabel.setY(y);
		titleLabel.addAction(Actions.moveTo(titleLabel.getX(), t, FADE_TIME, Interpolation.C));

		//MissionProgressBar
		if (missionProgressBar != null) {
			y = missionProgressBar.getY();
			t = missionProgressBar.getY() + hud.getHeight() + 20;
			missionProgressBar.clearActions();
			missionProgressBar.setY(y);
			missionProgressBar.addAction(Actions.moveTo(missionProgressBar.getX(), t, FADE_TIME, Interpolation.C));
			
			//MissionProgressTable
			y = missionProgressTable.getY();
			t = missionProgressTable.getY() + hud.getHeight() + 20;
			missionProgressTable.clearActions();
			missionProgressTable.setY(y);
			missionProgressTable.addAction(Actions.moveTo(missionProgressTable.getX(), t, FADE_TIME, Interpolation.C));

			//MissionPercentLabel
			y = missionPercentLabel.getY();
			t = missionPercentLabel.getY() + hud.getHeight() + 20;
			missionPercentLabel.clearActions();
			missionPercentLabel.setY(y);
			missionPercentLabel.addAction(Actions.moveTo(missionPercentLabel.getX(), t, FADE_TIME, Interpolation.C));
		}
		
		//MessageTable
		y = messageTable.getY();
		t = messageTable.getY() + hud.getHeight() + 20; 
		messageTable.clearActions();
		messageTable.setY(y);
		messageTable.addAction(Actions.moveTo(messageTable.getX(), t, FADE_TIME, Interpolation.C));
		
		//Menu
		y = menuTable.getY();
		t = menuTable.getY() + hud.getHeight() + 20; 
		menuTable.clearActions();
		menuTable.setY(y);
		menuTable.addAction(Actions.moveTo(menuTable.getX(), t, FADE_TIME, Interpolation.C));
		
		//Welcome Offer
		y = welcomeDiscountTable.getY();
		t = welcomeDiscountTable.getY() + hud.getHeight() + 20; 
		welcomeDiscountTable.clearActions();
		welcomeDiscountTable.setY(y);
		welcomeDiscountTable.addAction(Actions.moveTo(welcomeDiscountTable.getX(), t, FADE_TIME, Interpolation.C));

		//Happy Hour
		y = happyHourTable.getY();
		t = happyHourTable.getY() + hud.getHeight() + 20; 
		happyHourTable.clearActions();
		happyHourTable.setY(y);
		happyHourTable.addAction(Actions.moveTo(happyHourTable.getX(), t, FADE_TIME, Interpolation.C));

		//Level fade
		game.stage.addAction(Actions.sequence(Actions.delay(FADE_TIME), Actions.run(nextScreenCommand)));
		Tween.to(bgColorTop, 0, FADE_TIME).target(colorTop.r, colorTop.g, colorTop.b, colorTop.a).ease(TweenEquations.easeInExpo).start(game.scheduler);
		Tween.to(bgColorBottom, 0, FADE_TIME).target(colorBottom.r, colorBottom.g, colorBottom.b, colorBottom.a).ease(TweenEquations.easeInExpo).start(game.scheduler);
		
		levelCompletePopup.addAction(Actions.moveBy(0, -hudHeight, FADE_TIME, Interpolation.C));
	}
	/**
	 * Used when the next screen belongs to the same game. The HUD and background stay as they are,
	 * and only the level-complete popup slides down before the command runs.
	 */
	protected void fadeOutToSameScreen(Runnable nextScreenCommand) {
		game.scheduler.resume();
		game.stage.addAction(Actions.sequence(Actions.delay(FADE_TIME), Actions.run(nextScreenCommand)));
		levelCompletePopup.addAction(Actions.moveBy(0, -hudHeight, FADE_TIME));
	}

	/**
	 * Changes the argument in place. It projects through the game camera to screen space,
	 * unprojects through the HUD camera, and then subtracts one component from hudHeight.
	 */
	protected void gameToHudCoords(Vector3 vec2) {
		camera.project(vec2);
		hudCamera.unproject(vec2);
		vec2.b = hudHeight - vec2.b;
	}
	
	public void showMessage(String text) {
		// The label only fades in while it is idle and fully transparent, so calls made during a
		// fade are dropped. The bulb appears at once rather than fading.
		if (messageLabel.getActions().size == 0 && messageLabel.getColor().a == 0) {
			lightbulbImage.getColor().a = 1;
			messageLabel.setText(text);
			messageLabel.addAction(Actions.alpha(1, 0.5f, Interpolation.a));
		}
	}
	public void hideMessage() {
		// The label only fades out while it is idle and fully opaque. Calls made while it is
		// fading in are dropped, so the message stays visible.
		if (messageLabel.getActions().size == 0 && messageLabel.getColor().a == 1) {
			lightbulbImage.getColor().a = 0;
			messageLabel.addAction(Actions.alpha(0, 0.5f, Interpolation.a));
		}
	}
	
	private void showMenu() {
		// menuVisible is set at once, so undo, refresh and hints are refused from this frame on.
		// The y position is reset before the slide so that repeated calls do not move the menu
		// further down. Pausing the scheduler freezes its tweens while the menu is open.
		menuVisible = true;
		menuTable.clearActions();
		menuTable.setY(hud.getY() + 12);
		menuTable.addAction(Actions.moveBy(0, -menuTable.getHeight(), LevelScreen.FADE_TIME, Interpolation.D));
		hud.setMenuOpen();
		game.scheduler.pause();
	}

	private void hideMenu() {
		menuTable.clearActions();
		menuTable.setY(hud.getY() + 12 - menuTable.getHeight());
		// menuVisible is only cleared after the slide has finished, so board input stays blocked
		// while the menu is still moving up.
		menuTable.addAction(Actions.sequence(Actions.moveBy(0, menuTable.getHeight(), LevelScreen.FADE_TIME, Interpolation.D), Actions.run(new Runnable() {
			@Override
			public void run() {
				menuVisible = false;
				hud.setMenuClosed();
				game.scheduler.resume();
			}
		})));
	}
	private void goToNextMission() {
		// The target is the first incomplete objective. Example: a level state of "1101" picks
		// level 3. With "111", and completed level numbers 1, 2 and 4, it picks level 3 from the
		// list.
		MissionGO mission = game.missionManager.getCurrentMission();
		GameType missionGame = null;
		Difficulty missionCategory = null;
		for (MissionLevelObjectiveGO objective : mission.getLevelObjectives()) {
			if (!objective.isObjectiveComplete()) {
				missionGame = objective.getGameType();
				missionCategory = objective.getCategory();
				break;
			}
		}
		assert missionGame != null;
		// first level not yet solved, or else the first level missing from the objective's completed list
		int missionLevel = -1;
		String missionLevels = game.settings.getLevelState(missionGame.name(), missionCategory.name());
		char [] missionLevelsArray = missionLevels.toCharArray();
		for (int i = 0; i < missionLevelsArray.length; i++) {
			if (missionLevelsArray[i] == '0') {
				missionLevel = i + 1;
				break;
			}
		}
		if (missionLevel == -1) {
			for (MissionLevelObjectiveGO objective : mission.getLevelObjectives()) {
				if (objective.getGameType() == missionGame && objective.getCategory() == missionCategory) {
					IntArray completedLevels = objective.getCompletedLevelNumbers();
					completedLevels.sort();
					for (int i = 1; ; i++) {
						if (!completedLevels.contains(i)) {
							missionLevel = i;
							break;
						}
					}
					break;
				}
			}
		}
		// Staying in the same game keeps the current assets and uses the same-screen fade. The
		// last argument, true, opens the level as a mission.
		if (missionGame == GameType.valueOf(this.gameType)) {
			final GameType break_missionGame = missionGame;
			final Difficulty break_missionCategory = missionCategory;
			final int break_missionLevel = missionLevel;
			
			fadeOutToSameScreen(new Runnable() {
				@Override
				public void run() {
					try {
						Class<?> screen = Class.forName("com.symenia.games.puzzlecollection." + break_missionGame.name() + ".screen.GameScreen");
						BaseScreen nextScreen = (BaseScreen) screen.getConstructor(new Class[] {PuzzleGame.class, String.class, String.class, int.class, boolean.class, boolean.class}).newInstance(new Object[] {game, break_missionGame.name(), break_missionCategory.name(), break_missionLevel, false, true});
						game.setScreen(nextScreen);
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
				}
			});
		} else {
			GameType loadType = missionGame;
			// Variant games load their base game's assets, so the flags are keyed by the base type.
			if (GameConfig.hexaBaseOf.containsKey(missionGame)) {
				loadType = GameConfig.hexaBaseOf.get(missionGame);
			}
			// Loading only starts when the assets are neither loaded nor already loading.
			// updateAssets is raised in both cases that are not loaded, so render waits for the
			// load.
			if (game.soundManager.gameLoadedFlags.get(loadType) != null && game.soundManager.gameLoadedFlags.get(loadType)) {
				
			} else {
				updateAssets = true;

				if (game.soundManager.gameLoadStartedFlags.get(loadType) != null && game.soundManager.gameLoadStartedFlags.get(loadType)) {
					
				} else {
					game.soundManager.loadGameAssets(loadType);
				}
			}

			// Stored for nextMissionChangeScreen, which may run later from render rather than from
			// the fade-out runnable.
			nextMissionGame = missionGame;
			nextMissionCategory = missionCategory;
			nextMissionLevel = missionLevel;
			
			Color colorTop = GameConfig.themes.get(missionGame).getTopColor();
			Color colorBottom = GameConfig.themes.get(missionGame).getBottomColor();
	
			fadeOutToAnotherScreen(new Runnable() {
				@Override
				public void run() {
					// If the assets are ready, or never needed loading, the screen switches now.
					// Otherwise the flag lets render switch as soon as loading finishes.
					if (nextMissionLoadedAssets || !updateAssets) {
						nextMissionChangeScreen();
					} else {
						nextMissionScreenReady = true;
					}
				}
			}, colorTop, colorBottom);
		}
	}

	/**
	 * Assigns the loaded assets, keyed by the base type for variant games, and then builds the
	 * mission screen. The two true arguments mean a fresh screen that is opened as a mission.
	 */
	private void nextMissionChangeScreen() {
		try {
			GameType loadType = nextMissionGame;
			if (GameConfig.hexaBaseOf.containsKey(nextMissionGame)) {
				loadType = GameConfig.hexaBaseOf.get(nextMissionGame);
			}
			game.soundManager.assignGameAssets(loadType);
			
			Class<?> screen = Class.forName("com.symenia.games.puzzlecollection." + nextMissionGame.name() + ".screen.GameScreen");
			BaseScreen nextScreen = (BaseScreen) screen.getConstructor(new Class[] {PuzzleGame.class, String.class, String.class, int.class, boolean.class, boolean.class}).newInstance(new Object[] {game, nextMissionGame.name(), nextMissionCategory.name(), nextMissionLevel, true, true});
			game.setScreen(nextScreen);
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
	}
}
