/*
 * Runs the title screen of a puzzle collection: a top bar, a swipeable ring of game cards showing
 * each game's progress, a bottom row of dialog buttons, and a set of popups. buildUi creates every
 * actor and popup once, shifts the cards to the saved page, then runs animateIn, whose delayed
 * action moves state from 0 to 2 and re-enables input. Card drags move all cards through scrollBy
 * and clampScroll, and touch-up runs snapToNearestCard, whose callback saves the centred page. A
 * card tap or a mission start goes through openLevel, which sets state 1, animates the screen away
 * and then opens a difficulty screen or builds a game screen by reflection, waiting in render for
 * assets still loading. updateDailyReward turns synced server time into a local day number that
 * decides whether the daily reward is offered, and render counts down to the next day.
 */
package com.symenia.games.puzzlecollection.level;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.g;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.e;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.an;
import com.symenia.iap.PurchaseCallback;
import com.symenia.ui.widgets.CloseButton;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.analytics.AnalyticsTracker;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.layout.ActorAligner;
import com.symenia.games.puzzlecollection.missionmanager.go.MissionGO;
import com.symenia.games.puzzlecollection.missionmanager.go.MissionLevelObjectiveGO;
import com.symenia.games.puzzlecollection.popups.CloudAlertPopup;
import com.symenia.games.puzzlecollection.popups.CloudInfoPopup;
import com.symenia.games.puzzlecollection.popups.CloudPopup;
import com.symenia.games.puzzlecollection.popups.DailyRewardPopup;
import com.symenia.games.puzzlecollection.popups.ExitPopup;
import com.symenia.games.puzzlecollection.popups.MissionPopup;
import com.symenia.games.puzzlecollection.popups.PurchaseHintsPopup;
import com.symenia.games.puzzlecollection.popups.PurchaseHintsPopup2;
import com.symenia.games.puzzlecollection.popups.QuotesPopup;
import com.symenia.games.puzzlecollection.popups.ResetProgressPopup;
import com.symenia.games.puzzlecollection.popups.SettingsPopup;
import com.symenia.games.puzzlecollection.popups.StatisticsPopup;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Iterator;
import aurelienribon.tweenengine.TweenEquations;

/**
 * All state lives in fields that buildUi fills from the constructor; render, show,
 * backButtonPressed and the sync callbacks below all read those fields, so buildUi must finish
 * before any of them runs.
 */
public class TitleScreen extends BaseScreen {

    /**
     * Looked up once here so the reset-progress handler can give every trophy and medal image the
     * empty drawable without fetching it again.
     */
    private g emptyTrophyDrawable;
    private g emptyMedalDrawable;

    //top bar configuration
    private com.badlogic.gdx.f.a.b.a_2 achievementsButton;
    private com.badlogic.gdx.f.a.b.a_2 leaderboardButton;
    private com.badlogic.gdx.f.a.b.a_2 cloudButton;
    private com.badlogic.gdx.f.a.b.a_2 shareButton;
    /**
     * Its text starts as the player's level from settings, and the reset handler sets it to "1".
     */
    private h titleRibbonLabel;
    /**
     * Holds only dailyRewardLabel. It is added to the stage directly, not inside rightBar, and
     * render recomputes where it goes from dailyRewardButton on every frame while time is synced.
     */
    private n dailyRewardGroup;
    private h dailyRewardLabel;
    private com.badlogic.gdx.f.a.b.a_2 dailyRewardButton;

    //scrollable cards configuration
    private Array<n> levelCards;
    /**
     * minScrollX and maxScrollX bound a ring that is scrollWidth wide and centred on the screen
     * middle. clampScroll moves any card whose l() leaves that range by one scrollWidth to the
     * other end. Example: hudWidth 720, six games and cardScale 0.8 give scrollWidth 3456 and a
     * range from -1368 to 2088.
     */
    private float minScrollX;
    private float maxScrollX;
    private float scrollWidth;
    /**
     * Base card fraction of hudWidth. buildUi multiplies it by ajustHor so the cards fit the free
     * height. Slot widths, the centring window and the snap steps all use hudWidth * cardScale.
     */
    private float cardScale = 0.8f;
    /**
     * The gradient that render paints behind the stage uses bottomColor on the lower edge and
     * topColor on the upper one. Both start as copies of the title background colour, so when
     * openLevel tweens them to a game's theme the shared GameConfig colour is left untouched.
     */
    private Color topColor = new Color(GameConfig.titleBackgroundColor);
    private Color bottomColor = new Color(GameConfig.titleBackgroundColor);
    /**
     * True during a drag and during the snap animation that follows it. render refreshes the dots
     * only while it is set, and snapCallback clears it.
     */
    private boolean dragging;
    /**
     * touchDownPos and lastTouchPos are shared by every card's listener and hold coordinates
     * returned by layer.b. The drag threshold is measured from touchDownPos, and each scroll step
     * is measured from lastTouchPos.
     */
    private Vector2 touchPos;
    private Vector2 touchDownPos;
    private Vector2 lastTouchPos;
    /**
     * Set to 1 after a drag step with positive dx and to -1 otherwise, a dx of 0 included.
     * snapToNearestCard uses it to pick which edge of a slot a card settles on.
     */
    private int swipeDirection;

    //mission configuration
    private boolean assetsLoaded;
    private boolean pendingGameStart;
    private CloseButton missionButton;
    /**
     * previousFlag holds isSoundOn() when the settings dialog opens and currentFlag holds it when
     * the dialog closes; trackSettingChange reports only a difference between them.
     */
    private boolean previousFlag;
    private boolean currentFlag;
    private boolean loadingAssets;
    /**
     * One dot per game that is not a hexa variant, in availableGames order. updateDots highlights
     * the dot whose index matches the card that is centred.
     */
    private Array<com.badlogic.gdx.f.a.b.e> dots;

    /**
     * completionLabels collects only the labels of cards that were unlocked at build time.
     * trophyImages and medalImages collect every trophy and medal image, those of locked cards
     * included, so the reset handler can blank them all.
     */
    private Array<h> completionLabels;
    private Array<com.badlogic.gdx.f.a.b.e> trophyImages;
    private Array<com.badlogic.gdx.f.a.b.e> medalImages;

    //dialogs configuration
    private ExitPopup quitDialog;
    /**
     * Every popup is built once in buildUi. backButtonPressed checks which of them is among the
     * stage's d() actors to decide which one to close.
     */
    private StatisticsPopup statisticsDialog;
    private PurchaseHintsPopup2 hintsShopDialog;
    private PurchaseHintsPopup happyHourDialog;
    private SettingsPopup settingsDialog;
    private MissionPopup missionDialog;
    private ResetProgressPopup confirmDialog;
    private QuotesPopup quotesDialog;
    private DailyRewardPopup dailyRewardDialog;
    private CloudInfoPopup cloudSyncDialog;
    private CloudAlertPopup restartDialog;
    private CloudPopup syncDialog;

    //mission
    private GameConfig.GameType selectedGame;
    private GameConfig.Difficulty selectedCategory;
    private int selectedLevel;

    //daily reward
    private Vector2 rewardLabelPos;
    /**
     * Seconds left until the next local day. updateDailyReward sets it, and render lowers it by
     * delta on every frame.
     */
    private double secondsUntilReward;

    //state machine
    private int state;
    /**
     * Runs when the snap animation ends. It re-enables every stage actor that snapToNearestCard
     * disabled and saves as the current page the index of a card whose l() lies within half a card
     * width of zero. It then clears dragging so render stops updating the dots. If several cards
     * match, the last one wins; if none matches, the saved page stays the same.
     */
    private final Runnable snapCallback = new Runnable() {
        @Override
        public void run() {
            for (b_2 actor : TitleScreen.this.game.stage.d()) {
                actor.a(i.enabled);
            }
            for (int i = 0; i < levelCards.size; i++) {
                n card = levelCards.get(i);
                if (card.l() >= -TitleScreen.this.hudWidth * TitleScreen.this.cardScale * 0.5f
                        && card.l() <= TitleScreen.this.hudWidth * TitleScreen.this.cardScale * 0.5f) {
                    TitleScreen.this.game.settings.setCurrentPage(i);
                }
            }
            TitleScreen.this.dragging = false;
        }
    };

    public TitleScreen(final PuzzleGame game) {
        super(game);
        buildUi();
    }

    private void buildUi() {
        game.stage.f();
        // Layout sizes are written for a HUD 720 wide, and scale maps them to hudWidth; on a HUD
        // 360 wide, for example, scale is 0.5 and every scaled button is half its size.
        float scale = hudWidth / 720.0f;

        //create start up config
        touchPos = new Vector2();
        touchDownPos = new Vector2();
        lastTouchPos = new Vector2();

        emptyTrophyDrawable = game.soundManager.skin.f("trophy_empty");
        emptyMedalDrawable = game.soundManager.skin.f("medal_empty");

        rewardLabelPos = new Vector2();

        //setup top bar
        leaderboardButton = new com.badlogic.gdx.f.a.b.a_2(game.soundManager.skin, "button_title_leaderboard");
        leaderboardButton.c(70f * scale, 55f * scale);

        achievementsButton = new com.badlogic.gdx.f.a.b.a_2(game.soundManager.skin, "button_title_achievements");
        achievementsButton.c(48f * scale, 71f * scale);

        cloudButton = new com.badlogic.gdx.f.a.b.a_2(game.soundManager.skin, "button_title_cloud");
        cloudButton.c(71f * scale, 50f * scale);

        titleRibbonLabel = new h("" + game.settings.level,
                game.soundManager.skin, "label_title_ribbon");
        titleRibbonLabel.c(350f * scale, 168f * scale);
        titleRibbonLabel.d(1);


        shareButton = new com.badlogic.gdx.f.a.b.a_2(game.soundManager.skin, "button_title_share");
        shareButton.c(78f * scale, 53f * scale);

        achievementsButton.d(achievementsButton.n() * 0.5f,
                achievementsButton.o() * 0.5f);
        leaderboardButton.d(leaderboardButton.n() * 0.5f,
                leaderboardButton.o() * 0.5f);
        cloudButton.d(cloudButton.n() * 0.5f, cloudButton.o() * 0.5f);
        shareButton.d(shareButton.n() * 0.5f, shareButton.o() * 0.5f);

        dailyRewardLabel = new h("",
                game.soundManager.skin, "label_daily_reward_counter");
        // The daily reward group and button are set up before the bars, because rightBar below
        // takes dailyRewardButton as its first entry.
        dailyRewardGroup = new n();
        dailyRewardGroup.e(dailyRewardLabel);
        dailyRewardGroup.c(true);
        dailyRewardGroup.f(0.75f);

        dailyRewardButton = new com.badlogic.gdx.f.a.b.a_2(game.soundManager.skin, "button_title_daily_reward");
        dailyRewardButton.c(59f * scale, 58f * scale);
        dailyRewardButton.d(dailyRewardButton.n() * 0.5f,
                dailyRewardButton.o() * 0.5f);
        dailyRewardButton.a(game.loadingOverlay);
        dailyRewardButton.a(true);
        dailyRewardButton.e(true);
        // A tap passes true, so the reward dialog opens when a reward is due even if messages or
        // notifications are pending.
        dailyRewardButton.a(new com.badlogic.gdx.f.a.c.e() {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                updateDailyReward(true);
            }
        });

        // leftBar holds the leaderboard and achievements buttons and rightBar holds the daily
        // reward and share buttons. Both bars are 185 by 168 scaled units.
        n leftBar = new n();
        n rightBar = new n();

        leftBar.c(185f * scale, 168f * scale);
        rightBar.c(185f * scale, 168f * scale);
        leftBar.e(leaderboardButton).a(leaderboardButton.n(),
                leaderboardButton.o()).g(60f * scale);
        leftBar.V().a(15f * scale);
        leftBar.e(achievementsButton).a(achievementsButton.n(),
                achievementsButton.o());

        rightBar.e(dailyRewardButton).a(dailyRewardButton.n(),
                dailyRewardButton.o());
        rightBar.V().a(25f * scale);
        rightBar.e(shareButton).a(shareButton.n(), shareButton.o());

        dailyRewardGroup.d(dailyRewardButton.n());
        dailyRewardLabel.d(1);

        game.stage.b(dailyRewardGroup);

        // leftBar starts at x 0 below the top safe space. rightBar is placed 45 units in from the
        // right edge, and that 45 is not multiplied by scale.
        leftBar.a(0f, hudHeight - leftBar.o() - topSafeSpace);
        rightBar.a(hudWidth - rightBar.n() - 45f,
                hudHeight - rightBar.o() - topSafeSpace);

        rightBar.i_();

        // The ribbon is centred horizontally, half its n() to the left of the HUD's middle, and
        // sits right under the top safe space.
        titleRibbonLabel.a(hudWidth *0.5f - titleRibbonLabel.n() * 0.5f,
                hudHeight - titleRibbonLabel.o() - topSafeSpace);

        leaderboardButton.a(new com.badlogic.gdx.f.a.c.e() {
                @Override
                public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                    game.rewardManager.showLeaderboard();
                }
            });
        leaderboardButton.a(game.loadingOverlay);

        achievementsButton.a(new com.badlogic.gdx.f.a.c.e() {
                @Override
                public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                    game.rewardManager.toggleSignIn();
                }
            });
        achievementsButton.a(game.loadingOverlay);

        cloudButton.a(game.loadingOverlay);
        cloudButton.a(new com.badlogic.gdx.f.a.c.e() {
                @Override
                public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                    game.rewardManager.showAchievements();
                }
            });

        shareButton.a(new com.badlogic.gdx.f.a.c.e() {
                @Override
                public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                    // Sharing always sends an analytics event first. Only when a mailer exists
                    // does it pass a localized message with a store link chosen by platform; on
                    // platforms other than Android and iOS the link stays an empty string.
                    game.achievements.sendEvent(game.localizer.get(AnalyticsTracker.settingsCategory),
                            game.localizer.get(AnalyticsTracker.shareTitleEvent),
                            AnalyticsTracker.emptyString,
                            AnalyticsTracker.zeroValue);
                    if (game.mailer != null) {
                        String url = "";
                        if (com.badlogic.gdx.h.a.c() == com.badlogic.gdx.a_2.a_3.Android) {
                            url = "https://play.google.com/store/apps/details?id=com.example.puzzles";
                        } else if (com.badlogic.gdx.h.a.c() == com.badlogic.gdx.a_2.a_3.iOS) {
                            url = "https://itunes.apple.com/us/app/example-puzzles/id0000000000";
                        }
                        game.mailer.share(game.localizer.format("share.message1", url),
                                game.localizer.get("share.title"));
                    }
                }
            });
        shareButton.a(game.loadingOverlay);
        //setup main layout
        int games = 0;
        for (int i = 0; i < GameConfig.availableGames.size; i++) {
            GameConfig.GameType type = GameConfig.availableGames.get(i);
            if (!GameConfig.hexaVariantOf.containsValue(type)) {
                games++;
            }
        }
        float pageWidth[] = new float[games];
        for (int i = 0; i < pageWidth.length; i++) {
            pageWidth[i] = hudWidth * i;
        }

        dots = new Array<com.badlogic.gdx.f.a.b.e>();
        completionLabels = new Array<h>();
        trophyImages = new Array<com.badlogic.gdx.f.a.b.e>();
        medalImages = new Array<com.badlogic.gdx.f.a.b.e>();

        // lineWrapper is the row of page dots. Each dot is followed by an e(8 * scale) call, and
        // the same hexa filter as games decides which types get a dot.
        n lineWrapper = new n();
        for (int i = 0; i < GameConfig.availableGames.size; i++) {
            GameConfig.GameType type = GameConfig.availableGames.get(i);
            if (!GameConfig.hexaVariantOf.containsValue(type)) {
                com.badlogic.gdx.f.a.b.e dot = new com.badlogic.gdx.f.a.b.e(
                        game.soundManager.skin.f("dotPosition"));
                dot.c(16f * scale, 16f * scale);
                dot.d(dot.n() * 0.5f, dot.o() * 0.5f);
                dot.a(GameConfig.dotColor);
                lineWrapper.e(dot).e(8f * scale);
                dots.add(dot);
            }
        }

        // expBarGroup is the bottom panel: bottomLine with the dialog buttons sits above
        // bottomBar, which is bottomSafeSpace tall. The panel's height adds topSafeSpace to 185 *
        // scale.
        expBarGroup = new n();
        expBarGroup.a(game.soundManager.skin.f("expbar"));
        expBarGroup.a(GameConfig.bottomBarColor);
        expBarGroup.c(hudWidth, 185f * scale + topSafeSpace);

        n bottomBar = new n();
        bottomBar.c(hudWidth, bottomSafeSpace);

        n bottomLine = new n();
        bottomLine.c(hudWidth, 185f * scale);

        expBarGroup.e(bottomLine).a(bottomLine.n(), bottomLine.o());
        expBarGroup.X();
        expBarGroup.e(bottomBar).a(bottomBar.n(), bottomBar.o());
        expBarGroup.a(0f, 0f);
        // The dot row is centred and placed 25 * scale above the top of expBarGroup. The cards'
        // free band therefore runs from the top of the dots to the bottom of the ribbon.
        lineWrapper.ah();
        lineWrapper.a(
                hudWidth * 0.5f - lineWrapper.n() * 0.5f,
                expBarGroup.o() + 25f * scale);

        CloseButton statisticsButton = new CloseButton(
                game.soundManager.skin, "button_title_statistics");
        statisticsButton.c(112f * scale, 117f * scale);
        statisticsButton.R().a(74f * scale, 57f * scale);

        CloseButton hintsButton = new CloseButton(game.soundManager.skin,
                "button_title_hints");
        hintsButton.c(112f * scale, 117f * scale);
        hintsButton.R().a(64f * scale, 64f * scale);

        CloseButton settingsButton = new CloseButton(
                game.soundManager.skin, "button_title_settings");
        settingsButton.c(112f * scale, 117f * scale);
        settingsButton.R().a(70f * scale, 70f * scale);

        CloseButton quotesButton = new CloseButton(game.soundManager.skin,
                "button_title_quotes");
        quotesButton.c(112f, 117f);
        quotesButton.R().a(50f, 50f);

        missionButton = new CloseButton(game.soundManager.skin,
                "button_title_mission");
        missionButton.c(112f, 117f);
        missionButton.R().a(63f * scale, 72f * scale);

        bottomLine.e(quotesButton).a(quotesButton.n(), quotesButton.o()).e(15f * scale);
        bottomLine.e(statisticsButton).a(statisticsButton.n(), statisticsButton.o()).e(
                15f * scale);
        bottomLine.e(hintsButton).a(hintsButton.n(), hintsButton.o()).e(15f * scale);
        bottomLine.e(settingsButton).a(settingsButton.n(), settingsButton.o()).e(
                15f * scale);
        // The mission button joins the bottom row only when a current mission exists and the
        // player is at level 5 or higher. It is still created in every case, so the listeners and
        // the reset handler can refer to it.
        if (game.missionManager.getCurrentMission() != null && game.settings.level >= 5) {
            bottomLine.e(missionButton).a(missionButton.n(), missionButton.o()).e(
                    15f * scale);
        }
        //shrink the cards until they fit into 90% of the free height
        float width = 600f * scale;
        // height is the band between the top of the dot row and the ribbon. With scale 1 the card
        // is 600 wide; if height is 600, ajustHor drops in 0.01 steps until 600 * ajustHor is at
        // most 540, which stops near 0.90 and makes cardScale about 0.72. If the card already
        // fits, ajustHor stays 1.
        float height = titleRibbonLabel.m() - lineWrapper.m() - lineWrapper.o();
        float ajustHor = 1.0f;
        if (width > height * 0.9f) {
            while (width * ajustHor > height * 0.9f) {
                ajustHor -= 0.01f;
            }
        }
        cardScale *= ajustHor;

        // scrollWidth is the sum of every card slot, and the min and max bounds put half of it on
        // each side of hudWidth * 0.5.
        scrollWidth = hudWidth * games * cardScale;
        minScrollX = hudWidth * 0.5f - scrollWidth * 0.5f;
        maxScrollX = hudWidth * 0.5f + scrollWidth * 0.5f;
        levelCards = new Array<n>();

        // gameIndexes keeps the availableGames indexes that get a card, using the same filter and
        // order as games and dots.
        IntArray gameIndexes = new IntArray();
        for (int i = 0; i < GameConfig.availableGames.size; i++) {
            GameConfig.GameType type = GameConfig.availableGames.get(i);
            if (!GameConfig.hexaVariantOf.containsValue(type)) {
                gameIndexes.add(i);
            }
        }

        int index = 0;
        final int playerLevel = game.settings.level;
        for (int i = 0; i < gameIndexes.size; i++) {
            final GameConfig.GameType gameType = GameConfig.availableGames.get(gameIndexes.get(i));
            final int requiredlevel = GameConfig.unlockLevels.get(gameType);
            // A game type whose name contains '_' gets no card and does not advance index, so the
            // cards after it close up.
            if (gameType.name().contains("_")) {
                continue;
            }
            // Null when the type has no hexa variant. Otherwise that variant's progress is merged
            // into this card further down.
            final GameConfig.GameType hexaGameVariant = GameConfig.hexaVariantOf.get(gameType);

            //prepare background
            final n backgroundLayer = new n();
            // The slot's x is index * hudWidth * cardScale, its y starts at the top of the dot
            // row, its width is one slot and its height reaches the ribbon. backgroundLayerX then
            // adds half of hudWidth minus n(). For example, on a 720 HUD with a 576 slot, 72 is
            // added, so the slot at index 2 ends up at 1224.
            backgroundLayer.a(index * hudWidth * cardScale,
                    lineWrapper.m() + lineWrapper.o(), hudWidth
                            * cardScale, titleRibbonLabel.m() - lineWrapper.m()
                    - lineWrapper.o());

            float backgroundLayerX = backgroundLayer.l();
            backgroundLayerX += (hudWidth - backgroundLayer.n()) * 0.5f;
            backgroundLayer.b(backgroundLayerX);

            //prepare internal layer
            final n layer = new n();
            layer.c(502f * scale, 642f * scale);
            layer.a(game.soundManager.skin.f("card_bg"));
            layer.f(false);

            n trophiesGroup = new n();
            n titleGroup = new n();
            n imageGroup = new n();
            n medalGroup = new n();
            n rewardGroup = new n();

            // Unlocked cards divide the height among the trophy, title, medal and reward rows.
            // Locked cards give the trophy and medal rows zero height and the title and reward
            // rows 175 each, and nothing is added to the trophy or medal rows.
            if (playerLevel >= requiredlevel) {
                trophiesGroup.c(450f, 95f);
                titleGroup.c(450f, 80f);
            } else {
                trophiesGroup.c(450f, 0f);
                titleGroup.c(450f, 175f);
            }
            imageGroup.c(452f, 250f);
            if (playerLevel >= requiredlevel) {
                medalGroup.c(450f, 115f);
                rewardGroup.c(450f, 60f);
            } else {
                medalGroup.c(450f, 0f);
                rewardGroup.c(450f, 175f);
            }
            if (playerLevel >= requiredlevel) {
                imageGroup.a(game.soundManager.skin.a(game.soundManager.skin.f("expbar"),
                        GameConfig.borderColors.get(gameType)));
            } else {
                imageGroup.a(game.soundManager.skin.a(game.soundManager.skin.f("expbar"),
                        GameConfig.lockedCardColor));
            }
            // The same 0.01-step shrink used for cardScale, applied through layer.f() until o() *
            // w() is at most 90% of the slot's o().
            if (layer.o() > backgroundLayer.o() * 0.9f) {
                layer.c(true);
                while (layer.o() * layer.w() > backgroundLayer.o() * 0.9f) {
                    layer.f(layer.v() - 0.01f);
                }
                layer.d(layer.n() * 0.5f, layer.o() * 0.5f);
            }
            // Each difficulty's level state is a string with one char per level. A '1' counts as
            // completed and the string's length counts toward the total, so "1101" adds 3 of 4;
            // any other char counts as not done.
            int completedLevels = 0;
            int totalLevels = 0;
            for (GameConfig.Difficulty difficulty : GameConfig.Difficulty.values()) {
                char[] result = game.settings.getLevelState(gameType.name(),
                        difficulty.name()).toCharArray();
                totalLevels += result.length;
                for (char c : result) {
                    if (c == '1') {
                        completedLevels++;
                    }
                }
            }
            h completionLabel = new h(""
                    + completedLevels
                    + "/"
                    + totalLevels,
                    game.soundManager.skin, "label_title_game_medium");
            // A locked card shows the unlock-level text instead and stays out of completionLabels,
            // so the reset handler never rewrites that text.
            if (playerLevel < requiredlevel) {
                completionLabel.a(
                        game.localizer.format("titlescreen.unlockgame", requiredlevel));
            } else {
                completionLabels.add(completionLabel);
            }
            completionLabel.d(1);
            rewardGroup.e(completionLabel);
            if (playerLevel >= requiredlevel) {
                rewardGroup.f(completionLabel).f().h();
            }

            com.badlogic.gdx.f.a.b.e trophy = new com.badlogic.gdx.f.a.b.e();
            // With no levels at all, completed 0 is at least total 0, so the full trophy is shown.
            if (completedLevels >= totalLevels) {
                trophy.a(game.soundManager.skin.f("trophy"));
            } else {
                trophy.a(game.soundManager.skin.f("trophy_empty"));
            }
            trophy.c(88f * scale, 64f * scale);
            trophyImages.add(trophy);
            if (playerLevel >= requiredlevel) {
                trophiesGroup.e(trophy);
            }

            com.badlogic.gdx.f.a.b.e easyMedal = new com.badlogic.gdx.f.a.b.e(
                    game.soundManager.skin.f("medalDifficulty"));
            com.badlogic.gdx.f.a.b.e mediumMedal = new com.badlogic.gdx.f.a.b.e(
                    game.soundManager.skin.f("medalDifficulty"));
            com.badlogic.gdx.f.a.b.e advancedMedal = new com.badlogic.gdx.f.a.b.e(
                    game.soundManager.skin.f("medalDifficulty"));
            com.badlogic.gdx.f.a.b.e hardMedal = new com.badlogic.gdx.f.a.b.e(
                    game.soundManager.skin.f("medalDifficulty"));
            com.badlogic.gdx.f.a.b.e expertMedal = new com.badlogic.gdx.f.a.b.e(
                    game.soundManager.skin.f("medalDifficulty"));
            easyMedal.c(46f, 79f);
            mediumMedal.c(46f, 79f);
            advancedMedal.c(46f, 79f);
            hardMedal.c(46f, 79f);
            expertMedal.c(46f, 79f);
            String easy = game.settings.getLevelState(gameType.name(),
                    GameConfig.Difficulty.easy.name());
            String medium = game.settings.getLevelState(gameType.name(),
                    GameConfig.Difficulty.medium.name());
            String advanced = game.settings.getLevelState(gameType.name(),
                    GameConfig.Difficulty.advanced.name());
            String hard = game.settings.getLevelState(gameType.name(),
                    GameConfig.Difficulty.hard.name());
            String expert = game.settings.getLevelState(gameType.name(),
                    GameConfig.Difficulty.expert.name());
            // A medal turns empty if any char in its difficulty's string is '0'. A string of only
            // '1's, or an empty string, keeps the medalDifficulty drawable.
            for (int j = 0; j < easy.length(); j++) {
                if (easy.charAt(j) == '0') {
                    easyMedal.a(game.soundManager.skin.f("medal_empty"));
                }
            }
            for (int j = 0; j < medium.length(); j++) {
                if (medium.charAt(j) == '0') {
                    mediumMedal.a(game.soundManager.skin.f("medal_empty"));
                }
            }
            for (int j = 0; j < advanced.length(); j++) {
                if (advanced.charAt(j) == '0') {
                    advancedMedal.a(game.soundManager.skin.f("medal_empty"));
                }
            }
            for (int j = 0; j < hard.length(); j++) {
                if (hard.charAt(j) == '0') {
                    hardMedal.a(game.soundManager.skin.f("medal_empty"));
                }
            }
            for (int j = 0; j < expert.length(); j++) {
                if (expert.charAt(j) == '0') {
                    expertMedal.a(game.soundManager.skin.f("medal_empty"));
                }
            }
            // Medals are added to the row only for unlocked cards, but every medal goes into
            // medalImages in the order easy, medium, advanced, hard, expert, followed by any hexa
            // medals.
            if (playerLevel >= requiredlevel) {
                medalGroup.e(easyMedal).e(10f);
                medalGroup.e(mediumMedal).e(10f);
                medalGroup.e(advancedMedal).e(10f);
                medalGroup.e(hardMedal).e(10f);
                medalGroup.e(expertMedal).e(10f);
            }
            medalImages.add(easyMedal);
            medalImages.add(mediumMedal);
            medalImages.add(advancedMedal);
            medalImages.add(hardMedal);
            medalImages.add(expertMedal);

            // Hexa progress is merged only when the variant is also in availableGames. The label
            // then shows the summed counts: for example, 30/50 base plus 10/20 hexa reads 40/70.
            if (hexaGameVariant != null && GameConfig.availableGames.contains(hexaGameVariant, true)) {
                int hexadifficultyCompletedLevels = 0;
                int hexaTotalLevels = 0;
                // The totals loop over HexaDifficulty values, while the three hexa medals below
                // read the variant's progress under the Difficulty names advanced, hard and
                // expert.
                for (GameConfig.HexaDifficulty difficulty : GameConfig.HexaDifficulty.values()) {
                    String progress = game.settings.getLevelState(hexaGameVariant.name(),
                        difficulty.name());
                    hexaTotalLevels += progress.length();
                    for (char c : progress.toCharArray()) {
                        if (c == '1') {
                            hexadifficultyCompletedLevels++;
                        }
                    }
                }

                completionLabel.a(""
                        + (completedLevels + hexadifficultyCompletedLevels)
                        + "/"
                        + (totalLevels + hexaTotalLevels));

                com.badlogic.gdx.f.a.b.e hexatrophy = new com.badlogic.gdx.f.a.b.e();
                // The hexa trophy is full when every hexa level is done, independently of the base
                // trophy.
                if (hexadifficultyCompletedLevels >= hexaTotalLevels) {
                    hexatrophy.a(game.soundManager.skin.f("trophy"));
                } else {
                    hexatrophy.a(game.soundManager.skin.f("trophy_empty"));
                }
                hexatrophy.c(88f * scale, 64f * scale);
                trophyImages.add(hexatrophy);
                if (playerLevel >= requiredlevel) {
                    trophiesGroup.e(hexatrophy).e(10f);
                }

                com.badlogic.gdx.f.a.b.e advancedMedalHexa = new com.badlogic.gdx.f.a.b.e(
                        game.soundManager.skin.f("medalDifficulty"));
                com.badlogic.gdx.f.a.b.e hardMedalHexa = new com.badlogic.gdx.f.a.b.e(
                        game.soundManager.skin.f("medalDifficulty"));
                com.badlogic.gdx.f.a.b.e expertMedalHexa = new com.badlogic.gdx.f.a.b.e(
                        game.soundManager.skin.f("medalDifficulty"));
                advancedMedalHexa.c(46f, 79f);
                hardMedalHexa.c(46f, 79f);
                expertMedalHexa.c(46f, 79f);
                String advanced2 = game.settings.getLevelState(hexaGameVariant.name(),
                        GameConfig.Difficulty.advanced.name());
                String hard2 = game.settings.getLevelState(hexaGameVariant.name(),
                        GameConfig.Difficulty.hard.name());
                String expert2 = game.settings.getLevelState(hexaGameVariant.name(),
                        GameConfig.Difficulty.expert.name());
                for (int j = 0; j < advanced2.length(); j++) {
                    if (advanced2.charAt(j) == '0') {
                        advancedMedalHexa.a(game.soundManager.skin.f("medal_empty"));
                    }
                }
                for (int j = 0; j < hard2.length(); j++) {
                    if (hard2.charAt(j) == '0') {
                        hardMedalHexa.a(game.soundManager.skin.f("medal_empty"));
                    }
                }
                for (int j = 0; j < expert2.length(); j++) {
                    if (expert2.charAt(j) == '0') {
                        expertMedalHexa.a(game.soundManager.skin.f("medal_empty"));
                    }
                }
                if (playerLevel >= requiredlevel) {
                    medalGroup.e(advancedMedalHexa).e(5f);
                    medalGroup.e(hardMedalHexa).e(5f);
                    medalGroup.e(expertMedalHexa).e(5f);
                }
                medalImages.add(advancedMedalHexa);
                medalImages.add(hardMedalHexa);
                medalImages.add(expertMedalHexa);
                // Every cell in medalGroup, the five base medals included, goes through e(5f) here
                // after the e(10f) calls above, so up to eight medals share the row.
                for (com.badlogic.gdx.f.a.b.c cell : medalGroup.Y()) {
                    cell.e(5f);
                }
            }

            // A locked card swaps the game image for card_image_locked at its own 69 by 114 size;
            // the title does the same with title_locked.
            com.badlogic.gdx.f.a.b.e icon = new com.badlogic.gdx.f.a.b.e(
                    game.soundManager.skin.f("card_image_" + gameType.name()));
            icon.c(250f, 250f);
            if (playerLevel < requiredlevel) {
                icon.a(game.soundManager.skin.f("card_image_locked"));
                icon.c(69f, 114f);
            }
            imageGroup.e(icon).a(icon.n(), icon.o());

            g gameTitle = game.soundManager.skin.f("title_" + gameType.name());
            if (playerLevel < requiredlevel) {
                gameTitle = game.soundManager.skin.f("title_locked");
            }
            // The title image takes its size from the drawable's own e() and f(). The h() argument
            // is 30 for unlocked cards and 0 for locked ones.
            float titleWidth = gameTitle.e();
            float titleHeight = gameTitle.f();
            com.badlogic.gdx.f.a.b.e img = new com.badlogic.gdx.f.a.b.e(gameTitle);
            img.c(titleWidth, titleHeight);
            titleGroup.e(img).a(img.n(), img.o()).h(
                    playerLevel >= requiredlevel ? 30.0f : 0.0f);

            layer.e(trophiesGroup).a(trophiesGroup.n(), trophiesGroup.o());
            layer.X();
            layer.e(titleGroup).a(titleGroup.n(), titleGroup.o());
            layer.X();
            layer.e(imageGroup).a(imageGroup.n(), imageGroup.o());
            layer.X();
            layer.e(medalGroup).a(medalGroup.n(), medalGroup.o());
            layer.X();
            layer.e(rewardGroup).a(rewardGroup.n(), rewardGroup.o());
            layer.X();
            // The layer and its direct children get i.enabled so that taps and drags reach the
            // listener below.
            layer.a(com.badlogic.gdx.f.a.i.enabled);
            for (b_2 actor : layer.G()) {
                actor.a(com.badlogic.gdx.f.a.i.enabled);
            }
            // One listener per card drives the whole ring. touchDown records the start point;
            // touchDragged scrolls every card once the finger is at least 1% of hudWidth away from
            // that point; touchUp snaps only if that threshold was crossed. The per-card dragged
            // flag lets clicked ignore the tap that ends a drag, and a locked card ignores taps in
            // every case.
            layer.a(new com.badlogic.gdx.f.a.c.e() {
                boolean dragged;

                @Override
                public void clicked(com.badlogic.gdx.f.a.f event, float x,
                                    float y) {
                    if (!dragged && playerLevel >= requiredlevel) {
                        game.shop.play(game.soundManager.buttonSound);
                        openLevel(true, gameType, null, 1);
                    }
                }

                @Override
                public void touchDragged(com.badlogic.gdx.f.a.f event, float x,
                                         float y, int pointer) {
                    super.touchDragged(event, x, y, pointer);
                    invalidateTapSquare();
                    touchPos.set(x, y);
                    touchPos = layer.b(touchPos);
                    if (touchPos.dst(touchDownPos) >= hudWidth * 0.01f) {
                        dragged = true;
                        dragging = true;

                        // dx is measured from the previous drag event, not from the touch-down
                        // point, so each event scrolls by only the new movement. For example,
                        // events at 300 then 312 scroll by 12 and set swipeDirection to 1.
                        float dx = touchPos.x - lastTouchPos.x;
                        if (dx > 0) {
                            swipeDirection = 1;
                        } else {
                            swipeDirection = -1;
                        }
                        scrollBy(dx);
                    }
                    // lastTouchPos is updated even below the threshold, so the first scroll step
                    // after crossing it covers only the last event's movement.
                    lastTouchPos.set(touchPos.x, touchPos.y);
                }

                @Override
                public boolean touchDown(com.badlogic.gdx.f.a.f event, float x,
                                         float y, int pointer, int button) {
                    touchDownPos.set(x, y);
                    touchDownPos = layer.b(touchDownPos);
                    lastTouchPos.set(touchDownPos.x, touchDownPos.y);
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(com.badlogic.gdx.f.a.f event, float x,
                                    float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    if (dragged) {
                        snapToNearestCard();
                    }
                    dragged = false;
                }
            });

            backgroundLayer.e(layer).a(layer.n(), layer.o());
            // backgroundLayer is what levelCards holds and what scrolling and snapping move; the
            // layer inside it carries the visuals and the listener.
            levelCards.add(backgroundLayer);
            game.stage.b(backgroundLayer);

            index++;
        }
        //statistics button
        statisticsButton.a(new com.badlogic.gdx.f.a.c.e() {
                @Override
                public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                    // Every bottom-row button reports its screen to analytics before opening its
                    // dialog, and each dialog's close path calls trackTitleScreen again.
                    game.achievements.trackStatisticsScreen();
                    game.menuLayer.alignActor(statisticsDialog, 1, 1.0f,
                            null);
                }
            });
        statisticsButton.a(game.loadingOverlay);
        //hints button opens the happy hour offer or the hint shop
        hintsButton.a(new com.badlogic.gdx.f.a.c.e() {
                @Override
                public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                    game.achievements.trackHintsScreen();
                    // During happy hour the happy-hour popup is filled with IAP data, the hint
                    // count and the time left. Otherwise the regular shop's products are
                    // refreshed. Both read getIapData and getHints at tap time.
                    if (game.levelSelector.isHappyHourActive()) {
                        game.achievements.sendEvent(game.localizer.get(AnalyticsTracker.purchaseCategory),
                                game.localizer.get(AnalyticsTracker.showHappyHourEvent),
                                "",
                                (long) 0);
                        happyHourDialog.showProducts(game.settings.getIapData(),
                                game.settings.getHints(), game.levelSelector.getHappyHourTimeLeft());
                        game.menuLayer.alignActor(happyHourDialog, 1, 1.0f,
                                null);
                    } else {
                        hintsShopDialog.updateProducts(game.settings.getIapData(),
                                game.settings.getHints());
                        game.menuLayer.alignActor(hintsShopDialog, 1, 1.0f,
                                null);
                    }
                }
            });
        hintsButton.a(game.loadingOverlay);
        settingsButton.a(new com.badlogic.gdx.f.a.c.e() {
                @Override
                public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                    game.achievements.trackSettingsScreen();
                    // previousFlag is captured before the dialog opens, so a sound toggle made
                    // inside the dialog shows up in trackSettingChange when it closes.
                    previousFlag = game.settings.isSoundOn();
                    settingsDialog.setToggleStates(game.settings.isSoundOn(),
                            game.rewardManager.isSignedIn(),
                            game.notifications.isReady());
                    game.menuLayer.alignActor(settingsDialog, 1, 1.0f,
                            null);
                }
            });
        settingsButton.a(game.loadingOverlay);
        missionButton.a(new com.badlogic.gdx.f.a.c.e() {
                @Override
                public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                    game.menuLayer.alignActor(missionDialog, 1, 1.0f,
                            null);
                }
            });
        missionButton.a(game.loadingOverlay);
        quotesButton.a(new com.badlogic.gdx.f.a.c.e() {
                @Override
                public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                    game.achievements.trackQuotesScreen();
                    game.menuLayer.alignActor(quotesDialog, 1, 1.0f,
                            null);
                }
            });
        quotesButton.a(game.loadingOverlay);
        game.stage.b(titleRibbonLabel);
        game.stage.b(leftBar);
        game.stage.b(rightBar);
        game.stage.b(lineWrapper);
        game.stage.b(expBarGroup);

        // Confirming removes quitDialog and calls com.badlogic.gdx.h.a.d() in the completion
        // callback; cancelling only removes the dialog.
        quitDialog = new ExitPopup(game.soundManager.skin,
                ColorTheme.dark, game.localizer, game.loadingOverlay,
                game.menuOverlay,
                new ExitPopup.QuitListener() {
                    @Override
                    public void onConfirm() {
                        game.menuLayer.alignAndRemove(quitDialog, 4,
                                new ActorAligner.Callback() {
                                    @Override
                                    public void onComplete() {
                                        com.badlogic.gdx.h.a.d();
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        game.menuLayer.alignAndRemove(quitDialog, 4, 0.0f, null);
                    }
                }, game.soundManager.fontShader);

        statisticsDialog = new StatisticsPopup(game.soundManager.skin,
                game.localizer, game.settings, game.screenBuilder, 0.0f,
                topSafeSpace, bottomSafeSpace, game.loadingOverlay,
                new StatisticsPopup.CloseListener() {
                    @Override
                    public void onClose() {
                        game.achievements.trackTitleScreen();
                        game.menuLayer.alignAndRemove(statisticsDialog, 1, 1.25f,
                                e.A);
                    }
                });

        hintsShopDialog = new PurchaseHintsPopup2(game.soundManager.skin,
                game.localizer, game.loadingOverlay, 0.0f, topSafeSpace,
                bottomSafeSpace, game.menuOverlay,
                new PurchaseHintsPopup2.PurchaseListener() {
                    @Override
                    public void onClose() {
                        game.achievements.trackTitleScreen();
                        game.menuLayer.alignAndRemove(hintsShopDialog, 1,
                                1.25f, e.A);
                    }

                    @Override
                    public void onPurchase(String sku) {
                        game.gameController.purchase(sku,
                                new PurchaseCallback() {
                                    @Override
                                    public void onSuccess(String sku) {
                                        // The SKU is mapped to a hint count. An unrecognised SKU
                                        // leaves quantity at 0, yet the hint, sound, ad and sync
                                        // steps below still run. Both shop popups receive the
                                        // count, so whichever one opens next shows the new total.
                                        int quantity = 0;
                                        if (sku.equals("com.symenia.games.puzzlecollection.iap.5hints")) {
                                            quantity = 5;
                                        } else if (sku.equals("com.symenia.games.puzzlecollection.iap.12hints")) {
                                            quantity = 12;
                                        } else if (sku.equals("com.symenia.games.puzzlecollection.iap.30hints")) {
                                            quantity = 30;
                                        } else if (sku.equals("com.symenia.games.puzzlecollection.iap.100hints")) {
                                            quantity = 100;
                                        } else if (sku.equals("com.symenia.games.puzzlecollection.iap.250hints")) {
                                            quantity = 250;
                                        }
                                        game.settings.addPurchasedHints(quantity);
                                        hintsShopDialog.addHints(quantity);
                                        happyHourDialog.addHints(quantity);
                                        game.achievements.trackTitleScreen();
                                        game.shop.play(game.soundManager.purchaseSound);
                                        game.menuLayer.alignAndRemove(
                                                hintsShopDialog, 1, 1.25f,
                                                e.A);
                                        // Any successful purchase turns ads off: the banner height
                                        // goes to 0, adHandler and adTimer are flagged disabled,
                                        // and the banner is hidden.
                                        game.adBannerHeight = 0.0f;
                                        game.adHandler.disabled = true;
                                        game.adTimer.disabled = true;
                                        game.adHandler.hideBanner();
                                        game.adHandler.setBannerVisible(false);
                                        // syncProgress(false) runs on a new thread, so the
                                        // purchase callback returns without waiting for the sync.
                                        new Thread(new Runnable() {

                                            @Override
                                            public void run() {
                                                game.notifications.syncProgress(false);
                                            }
                                        }).start();
                                    }

                                    @Override
                                    public void onFailure() {
                                        //ignore
                                    }
                                });
                    }

                });

        happyHourDialog = new PurchaseHintsPopup(game.soundManager.skin,
                game.localizer, game.loadingOverlay, 0.0f, game.menuOverlay,
                new PurchaseHintsPopup.PurchaseHintsListener() {

                    @Override
                    public void onClose() {
                        game.achievements.trackTitleScreen();
                        game.menuLayer.alignAndRemove(happyHourDialog, 1,
                                1.25f, e.A);

                    }

                    @Override
                    public void onTimeUp() {
                        game.achievements.trackTitleScreen();
                        game.menuLayer.alignAndRemove(happyHourDialog, 1,
                                1.25f, e.A);
                    }

                    @Override
                    public void onPurchase(String sku) {
                        game.gameController.purchase(sku,
                                new PurchaseCallback() {
                                    @Override
                                    public void onSuccess(String sku) {
                                        int quantity = 0;
                                        // Happy-hour SKUs map to their own counts with no
                                        // five-hint entry, so any other SKU gives 0. This path
                                        // also sends a purchase event that the regular shop does
                                        // not send.
                                        if (sku.equals("com.symenia.games.puzzlecollection.iap.happyhour.12hints")) {
                                            quantity = 12;
                                        } else if (sku.equals("com.symenia.games.puzzlecollection.iap.happyhour.30hints")) {
                                            quantity = 30;
                                        } else if (sku.equals("com.symenia.games.puzzlecollection.iap.happyhour.100hints")) {
                                            quantity = 100;
                                        } else if (sku.equals("com.symenia.games.puzzlecollection.iap.happyhour.250hints")) {
                                            quantity = 250;
                                        }
                                        game.settings.addPurchasedHints(quantity);
                                        hintsShopDialog.addHints(quantity);
                                        happyHourDialog.addHints(quantity);
                                        game.achievements.trackTitleScreen();
                                        game.shop.play(game.soundManager.purchaseSound);
                                        game.menuLayer.alignAndRemove(
                                                happyHourDialog, 1, 1.25f,
                                                e.A);
                                        game.adBannerHeight = 0.0f;
                                        game.adHandler.disabled = true;
                                        game.adTimer.disabled = true;
                                        game.adHandler.hideBanner();
                                        game.adHandler.setBannerVisible(false);
                                        game.achievements.sendEvent(game.localizer.get(AnalyticsTracker.purchaseCategory),
                                                game.localizer.get(AnalyticsTracker.purchaseHappyHourEvent),
                                                "",
                                                (long) 0);
                                        new Thread(new Runnable() {

                                            @Override
                                            public void run() {
                                                game.notifications.syncProgress(false);
                                            }
                                        }).start();
                                    }

                                    @Override
                                    public void onFailure() {
                                        //ignore
                                    }
                                });
                    }
                }, game.screenBuilder);
        missionDialog = new MissionPopup(game.soundManager.skin, game.localizer,
                game.loadingOverlay, 0.0f, topSafeSpace, bottomSafeSpace,
                new MissionPopup.MissionListener() {
                    @Override
                    public void onClose() {
                        game.achievements.trackTitleScreen();
                        game.menuLayer.alignAndRemove(missionDialog, 1, 1.25f,
                                e.A);
                    }

                    @Override
                    public void onStart() {
                        openNextMissionLevel();
                    }
                });
        // The mission popup receives mission data only if a mission is active and a current
        // mission exists when the screen is built.
        if (game.missionManager.isMissionActive() && game.missionManager.getCurrentMission() != null) {
            missionDialog.setMission(game.missionManager.getCurrentMission(),
                    game.missionManager.getMissionNumber());
        }
        settingsDialog = new SettingsPopup(game.soundManager.skin,
                game.localizer, game.settings, game.shop, game.rewardManager,
                game.achievements, game.notifications, game.inventory,
                0.0f, topSafeSpace, bottomSafeSpace,
                game.loadingOverlay, game.menuOverlay,
                new SettingsPopup.SettingsListener() {
                    @Override
                    public void onClose() {
                        game.achievements.trackTitleScreen();
                        currentFlag = game.settings.isSoundOn();
                        trackSettingChange();
                        game.menuLayer.alignAndRemove(settingsDialog, 1, 1.25f,
                                e.A);
                    }

                    @Override
                    public void onReset() {
                        // onReset opens confirmDialog on top of the settings dialog without
                        // closing it.
                        game.menuLayer.alignActor(confirmDialog, 3, 0.0f, null);
                    }

                    @Override
                    public void onCloud() {
                    }
                });
        quotesDialog = new QuotesPopup(game.soundManager.skin, game.localizer, 0.0f,
                topSafeSpace, bottomSafeSpace, game.loadingOverlay, new QuotesPopup.QuotesListener() {
            @Override
            public void onClose() {
                game.achievements.trackTitleScreen();
                game.menuLayer.alignAndRemove(quotesDialog, 1, 1.25f,
                        e.A);
            }
        }, game.settings.level);
        confirmDialog = new ResetProgressPopup(game.soundManager.skin,
                ColorTheme.light, game.localizer, game.loadingOverlay,
                game.menuOverlay, new ResetProgressPopup.ResetListener() {
            @Override
            public void onConfirm() {
                // After the confirm dialog is removed, each label becomes "0/" plus the part after
                // '/', so "12/40" becomes "0/40". Every trophy and medal gets the empty drawable,
                // the ribbon shows "1", and the mission button is handled through its h() value
                // when that is non-null. Only after these UI changes are settings reset, the
                // quotes dialog's W() called, an event sent, statistics repopulated and the
                // progress synced on its own thread.
                game.menuLayer.alignAndRemove(confirmDialog, 4, new ActorAligner.Callback() {
                    @Override
                    public void onComplete() {
                        for (h label : completionLabels) {
                            String text = label.F().toString();
                            text = "0/" + text.split("/")[1];
                            label.a(text);
                        }
                        for (com.badlogic.gdx.f.a.b.e image : trophyImages) {
                            image.a(emptyTrophyDrawable);
                        }
                        for (com.badlogic.gdx.f.a.b.e image : medalImages) {
                            image.a(emptyMedalDrawable);
                        }
                        titleRibbonLabel.a("1");
                        if (missionButton.h() != null) {
                            n button = (n) missionButton.h();
                            button.f(missionButton).a(0.0f);
                            button.d(missionButton);
                            button.i_();
                        }
                        game.settings.resetProgress();
                        quotesDialog.W();
                        game.achievements.sendEvent(game.localizer.get(AnalyticsTracker.settingsCategory),
                                game.localizer.get(AnalyticsTracker.resetEvent),
                                AnalyticsTracker.emptyString,
                                AnalyticsTracker.zeroValue);
                        statisticsDialog.populate(game.localizer,
                                game.screenBuilder, game.settings);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                game.notifications.syncProgress(false);
                            }
                        }).start();
                    }
                });
            }

            @Override
            public void onCancel() {
                game.menuLayer.alignAndRemove(confirmDialog, 4, 0.0f, null);
            }
        });
        dailyRewardDialog = new DailyRewardPopup(game.soundManager.skin,
                game.localizer, game.loadingOverlay,
                new DailyRewardPopup.DailyRewardListener() {
                    @Override
                    public void onClaim(int streak, long day, int hints) {
                        game.menuLayer.alignAndRemove(dailyRewardDialog, 4, 0.0f, null);
                        // After storing the claim, updateDailyReward(false) recomputes from the
                        // new last-claim day, which now equals the current day, so the
                        // already-claimed branch runs. Both shop popups then get the added hints.
                        game.settings.claimDailyReward(hints, day, streak);
                        updateDailyReward(false);
                        hintsShopDialog.addHints(hints);
                        happyHourDialog.addHints(hints);
                    }
                });

        cloudSyncDialog = new CloudInfoPopup(game.soundManager.skin, game.localizer);
        // Confirming builds a new TitleScreen after the dialog's removal completes, so the whole
        // screen is rebuilt from the synced settings.
        restartDialog = new CloudAlertPopup(game.soundManager.skin, game.localizer,  game.loadingOverlay, new CloudAlertPopup.Callback() {
            @Override
            public void confirm() {
                game.menuLayer.alignAndRemove(restartDialog, 4, 0.0f, null, new ActorAligner.Callback() {
                    @Override
                    public void onComplete() {
                        game.a(new TitleScreen(game));
                    }
                });
            }
        });
        syncDialog = new CloudPopup(game.soundManager.skin, game.localizer, game.loadingOverlay, new CloudPopup.OkListener() {
            @Override
            public void confirm() {
                game.menuLayer.alignAndRemove(syncDialog, 4, 0.0f, null);
            }
        });


        //align cards
        int page = game.settings.getCurrentPage();
        // Every card is shifted left by page slot widths, and clampScroll then wraps the cards
        // pushed past minScrollX to the right end. For example, page 2 with a 576 slot shifts all
        // cards by -1152.
        for (n card : levelCards) {
            card.b(-hudWidth * page * cardScale, 0.0f);
        }
        clampScroll();

        updateDots();

        // animateIn reads the cards' l() after the page shift, so the shift must come first.
        // updateDailyReward runs last because it may show dailyRewardDialog, which is built above.
        animateIn();

        updateDailyReward(false);
    }

    public void showCloudSync() {
        // The sync starts only after cloudSyncDialog is in place; cloudSyncProcessFinished later
        // removes it.
        game.menuLayer.alignActor(cloudSyncDialog, 3, 0.0f, null, new ActorAligner.Callback() {
            @Override
            public void onComplete() {
                game.notifications.syncProgress(true);
            }
        });
    }

    @Override
    public void cloudSyncProcessFinished(final boolean success) {
        // The runnable is handed to an.b with 1.0. It does nothing if cloudSyncDialog is no longer
        // among the stage's actors. Otherwise it removes the dialog and then shows restartDialog
        // on success or syncDialog on failure.
        an.b(new an.a_2() {
            @Override
            public void run() {
                if (game.stage.d().contains(cloudSyncDialog, true)) {
                    game.menuLayer.alignAndRemove(cloudSyncDialog, 4, 0.0f, null, new ActorAligner.Callback() {
                        @Override
                        public void onComplete() {
                            if (success) {
                                game.menuLayer.alignActor(restartDialog, 3, 0.0f, null);
                            } else {
                                game.menuLayer.alignActor(syncDialog, 3, 0.0f, null);
                            }
                        }
                    });
                }
            }
        }, 1.0f);
    }

    private void scrollBy(float dx) {
        // All cards move by the same dx, which keeps their spacing; the wrap runs after every
        // step.
        for (n card : levelCards) {
            card.b(dx, 0.0f);
        }
        clampScroll();
    }

    //wraps cards that left the scroll range around to the other side
    private void clampScroll() {
        for (n card : levelCards) {
            // A card at exactly minScrollX wraps, because the test is <=, but one at exactly
            // maxScrollX does not, because the test is >. Each call moves a card by at most one
            // scrollWidth.
            if (card.l() <= minScrollX) {
                card.b(scrollWidth, 0.0f);
            } else if (card.l() > maxScrollX) {
                card.b(-scrollWidth, 0.0f);
            }
        }
    }

    private void snapToNearestCard() {
        // dragging is set so render keeps the dots in step during the snap. All stage actors stay
        // disabled until snapCallback runs.
        dragging = true;
        for (b_2 actor: game.stage.d()) {
            actor.a(i.disabled);
        }
        float animDuration = 0;

        for (n card : levelCards) {
            float cardX = card.l();
            // positionX starts one ring width left of the centred slot's left edge and steps one
            // slot at a time up to cardX. The slot containing cardX gives its lower edge for
            // swipeDirection -1 and its upper edge otherwise. Example with hudWidth 720, cardScale
            // 0.8 and six cards: the start is -3456 + 72 = -3384, and a card at 100 lies in slot
            // 72 to 648, so it targets 648 after a right swipe and 72 after a left one. If no slot
            // holds cardX, targetX stays 0.
            float positionX = -hudWidth * levelCards.size * cardScale;
            positionX += hudWidth * (1 - cardScale) * 0.5f;
            float targetX = 0;

            while (positionX < cardX) {
                if (positionX <= cardX &&
                        (positionX + hudWidth * cardScale >= cardX)) {
                    if (swipeDirection == -1) {
                        targetX = positionX;
                    } else {
                        targetX = positionX + hudWidth * cardScale;
                    }
                }
                positionX += hudWidth * cardScale;
            }

            // Cards move at five hudWidths per second, so 576 units on a 720 HUD take 0.16 s. The
            // stage delay before snapCallback uses the duration of the last card in levelCards.
            animDuration = Math.abs(targetX - cardX) / (hudWidth * 5.0f);
            card.a(
                    a_2.a(targetX, card.m(), animDuration));
        }
        game.stage.a(a_2.a(
                a_2.b(animDuration),
                a_2.a(snapCallback)));
    }

    @Override
    public void serverTimeObtained() {
        // Passing true makes the reward dialog appear even when messages or notifications are
        // pending.
        updateDailyReward(true);
    }

    public void updateDailyReward(boolean show) {
        if (game.notifications.timeSynced) {

            //day index and seconds until the next day in local time
            long serverTime = game.notifications.serverTime;

            long offset = Calendar.getInstance().getTimeZone().getRawOffset();
            int dst = (int) (Calendar.getInstance().getTimeZone().getOffset(serverTime) - offset);
            // The server time is shifted into local wall-clock time: the zone's raw offset plus
            // the DST savings in effect at that time are added to the server milliseconds. Both
            // values are read from the default time zone on every call.
            long localTime = dst + (serverTime + offset);

            // localTime is rounded to the nearest day boundary and moved back one day if it landed
            // ahead, which leaves the start of the current local day; numberOfDays is that
            // boundary in whole days. Example: 1.5 days (129600000 ms) rounds to 2 days, which is
            // ahead, so it drops to 1 day. numberOfDays is then 1 and secondsUntilReward is 172800
            // - 129600 = 43200.
            long lastRound = localTime;
            long round = 86400000L * Math.round(lastRound / 86400000.0f);
            if (round > lastRound) {
                round -= 86400000L;
            }
            lastRound = round;
            long numberOfDays = Math.round(lastRound / 86400000.0f);

            secondsUntilReward = (numberOfDays + 1.0) * 86400000.0 / 1000.0
                    - (offset + game.notifications.serverTime + dst) / 1000.0;

            long lastClaim = game.settings.getLastDailyRewardDay();
            int lastClaimID = game.settings.getDailyRewardStreak();

            // A gap of one day continues the streak with lastClaimID + 1, a larger gap restarts it
            // at 0, and the same day or earlier means nothing can be claimed. With a last claim on
            // day 100: day 101 gives streak + 1, day 103 gives 0, and day 100 waits. The dialog
            // opens by itself only when no messages or notifications are pending, or when show is
            // true.
            if (numberOfDays - lastClaim == 1) {
                int currentClaimID = lastClaimID + 1;

                dailyRewardButton.e(false);
                dailyRewardButton.a(i.enabled);
                dailyRewardButton.a(true);
                dailyRewardGroup.a(false);
                if (game.settings.getPendingMessages().size + game.settings.getPendingNotifications().size
                        == 0
                        || show) {
                    dailyRewardDialog.updateDayState(
                            numberOfDays, currentClaimID);
                    game.menuLayer.alignActor(dailyRewardDialog,
                            3, 0.0f, null);
                }
            } else if (numberOfDays > lastClaim) {
                dailyRewardButton.e(false);
                dailyRewardButton.a(i.enabled);
                dailyRewardButton.a(true);
                dailyRewardGroup.a(false);
                if (game.settings.getPendingMessages().size + game.settings.getPendingNotifications().size
                        == 0
                        || show) {
                    dailyRewardDialog.updateDayState(
                            numberOfDays, 0);
                    game.menuLayer.alignActor(dailyRewardDialog,
                            3, 0.0f, null);
                }
            } else {
                // The waiting state. render's countdown reverses these calls when
                // secondsUntilReward reaches zero.
                dailyRewardButton.e(true);
                dailyRewardButton.a(i.disabled);
                dailyRewardButton.a(true);
                dailyRewardGroup.a(true);
            }

        } else {
            // Without synced time the button gets a(true) and e(true) as in the waiting state but
            // is not set to i.disabled, and the countdown group gets a(false). serverTimeObtained
            // later calls this method again with true.
            dailyRewardButton.a(true);
            dailyRewardButton.e(true);
            dailyRewardGroup.a(false);
        }
    }

    @Override
    public void render(float delta) {
        if (dragging) {
            updateDots();
        }

        // Asset loading advances once per frame. When progress reaches 1, a deferred mission start
        // runs here inside the render loop.
        if (loadingAssets) {
            game.soundManager.update();
            if (game.soundManager.getProgress() >= 1.0f) {
                loadingAssets = false;
                assetsLoaded = true;
                if (pendingGameStart) {
                    startGame();
                }
            }
        }

        if (game.notifications.timeSynced) {
            rewardLabelPos.set(0.0f, 0.0f);
            rewardLabelPos = dailyRewardButton.b(rewardLabelPos);
            // The countdown group is placed from the point that dailyRewardButton.b returns for
            // (0, 0). It is centred under the button, with the group's v() and w() applied to its
            // own size.
            dailyRewardGroup.a(
                    rewardLabelPos.x + dailyRewardButton.n() * 0.5f
                            - dailyRewardGroup.n() * 0.5f * dailyRewardGroup.v(),
                    rewardLabelPos.y - dailyRewardLabel.o()
                            * dailyRewardGroup.w());

            if (secondsUntilReward > 0) {
                secondsUntilReward -= delta;
                // The label shows the remaining milliseconds through screenBuilder.format. At zero
                // only the button and group change back; the dialog opens again only through
                // updateDailyReward.
                dailyRewardLabel.a(game.screenBuilder
                        .format((long) (secondsUntilReward * 1000)));
                if (secondsUntilReward <= 0) {
                    dailyRewardButton.e(false);
                    dailyRewardButton.a(i.enabled);
                    dailyRewardGroup.a(false);
                }
            }
        }
        com.badlogic.gdx.h.b.b().glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        // color and depth buffer bits
        com.badlogic.gdx.h.b.b().glClear(16640);

        game.renderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
        game.renderer.a(Color.WHITE);
        // The gradient covers screenWidth by screenHeight, with bottomColor on the two lower
        // corners and topColor on the two upper ones.
        game.renderer.a(0.0f, 0.0f, screenWidth, screenHeight, bottomColor,
                bottomColor, topColor, topColor);
        game.renderer.d();

        game.stage.a(delta);
        try {
            game.stage.a();
        } catch (Exception ex) {
            // drawing errors are ignored
        }
    }

    private void updateDots() {
        // Every dot is reset first, then the first card within half a slot of zero lights the dot
        // with the same index. If no card is in that window, as can happen mid-drag, no dot is
        // lit.
        for (com.badlogic.gdx.f.a.b.e dot : dots) {
            dot.a(GameConfig.dotColor);
        }
        for (int i = 0; i < levelCards.size; i++) {
            if (levelCards.get(i).l() >= -hudWidth * cardScale * 0.5f
                    && levelCards.get(i).l() <= hudWidth * cardScale * 0.5f) {
                dots.get(i).a(GameConfig.selectedDotColor);
                break;
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void backButtonPressed() {
        // An ad on screen takes priority. Otherwise, only in state 2, the first open dialog in a
        // fixed order is closed: quit, confirm, daily reward, restart, sync, statistics, shop,
        // mission, happy hour, settings, quotes. With none open, quitDialog is shown. Closing
        // restartDialog this way rebuilds the screen just as its confirm does, and closing
        // settings tracks the sound change just as onClose does.
        if (game.adTimer.isShowing()) {
            game.adTimer.dismiss();
        } else if (state == 2) {
            if (game.stage.d().contains(quitDialog, true)) {
                game.shop.play(game.soundManager.backSound);
                game.menuLayer.alignAndRemove(quitDialog, 4, 0.0f, null);
            } else if (game.stage.d().contains(confirmDialog, true)) {
                game.shop.play(game.soundManager.buttonSound);
                game.menuLayer.alignAndRemove(confirmDialog, 4, 0.0f, null);
            } else if (game.stage.d().contains(dailyRewardDialog, true)) {
                game.shop.play(game.soundManager.backSound);
                game.menuLayer.alignAndRemove(dailyRewardDialog, 4, 0.0f, null);
            } else if (game.stage.d().contains(restartDialog, true)) {
                game.shop.play(game.soundManager.buttonSound);
                game.menuLayer.alignAndRemove(restartDialog, 4, 0.0f, null, new ActorAligner.Callback() {
                    @Override public void onComplete() {
                        game.a(new TitleScreen(game));
                    }
                });
            } else if (game.stage.d().contains(syncDialog, true)) {
                game.shop.play(game.soundManager.buttonSound);
                game.menuLayer.alignAndRemove(syncDialog, 4, 0.0f, null);
            } else if (game.stage.d().contains(statisticsDialog, true)) {
                game.shop.play(game.soundManager.buttonSound);
                game.achievements.trackTitleScreen();
                game.menuLayer.alignAndRemove(statisticsDialog, 1,
                        1.25f, e.A);
            } else if (game.stage.d().contains(hintsShopDialog, true)) {
                game.shop.play(game.soundManager.buttonSound);
                game.achievements.trackTitleScreen();
                game.menuLayer.alignAndRemove(hintsShopDialog, 1,
                        1.25f, e.A);
            } else if (game.stage.d().contains(missionDialog, true)) {
                game.shop.play(game.soundManager.buttonSound);
                game.achievements.trackTitleScreen();
                game.menuLayer.alignAndRemove(missionDialog, 1,
                        1.25f, e.A);
            } else if (game.stage.d().contains(happyHourDialog, true)) {
                game.shop.play(game.soundManager.buttonSound);
                game.achievements.trackTitleScreen();
                game.menuLayer.alignAndRemove(happyHourDialog, 1,
                        1.25f, e.A);
            } else if (game.stage.d().contains(settingsDialog, true)) {
                game.shop.play(game.soundManager.buttonSound);
                game.achievements.trackTitleScreen();
                currentFlag = game.settings.isSoundOn();
                trackSettingChange();
                game.menuLayer.alignAndRemove(settingsDialog, 1,
                        1.25f, e.A);
            } else if (game.stage.d().contains(quotesDialog, true)) {
                game.shop.play(game.soundManager.buttonSound);
                game.achievements.trackTitleScreen();
                game.menuLayer.alignAndRemove(quotesDialog, 1,
                        1.25f, e.A);
            } else {
                game.shop.play(game.soundManager.buttonSound);
                game.menuLayer.alignActor(quitDialog, 3,
                        0.0f, null);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        game.achievements.trackTitleScreen();
        game.adHandler.setBannerVisible(false);
        game.adHandler.loadBanner();

        // pageCount lives on game and counts every show of a screen that increments it; an ad is
        // requested only when it first reaches 1.
        game.pageCount++;
        if (game.pageCount == 1) {
            game.adTimer.requestAd();
        }
    }

    /**
     * Declared here but built in buildUi. openLevel slides it off the screen and animateIn slides
     * it back in.
     */
    private n expBarGroup;

    private void animateIn() {
        // State 0 with every actor disabled lasts until the one-second action at the end of this
        // method.
        state = 0;
        for (b_2 actor : game.stage.d()) {
            actor.a(i.disabled);
        }

        leaderboardButton.c(true);
        cloudButton.c(true);
        shareButton.c(true);
        dailyRewardButton.c(true);

        achievementsButton.c(true);
        achievementsButton.f(0.0f);
        cloudButton.f(0.0f);
        shareButton.f(0.0f);
        dailyRewardButton.f(0.0f);
        leaderboardButton.f(0.0f);

        for (com.badlogic.gdx.f.a.b.e dot : dots) {
            dot.f(0.0f);
            dot.a(a_2.c(1.0f, 1.0f, 0.5f, e.A));
        }
        // The centred card and cards with l() at or below 0 start one hudWidth to the left; cards
        // at or beyond hudWidth * 0.5 start one hudWidth to the right. After a 0.25 s delay each
        // card returns to its saved l() over 0.5 s. Cards between half a slot and half the HUD are
        // not moved.
        for (n card : levelCards) {
            if (card.l() >= -hudWidth * cardScale * 0.5f
                    && card.l() <= hudWidth * cardScale * 0.5f) {
                float targetX = card.l();
                card.b(-hudWidth, 0.0f);
                card.a(
                        a_2.a(a_2.b(0.25f),
                                a_2.a(targetX, card.m(), 0.5f,
                                        e.A)));
            } else if (card.l() <= 0) {
                float targetX = card.l();
                card.b(-hudWidth, 0.0f);
                card.a(a_2.a(a_2.b(0.25f),
                                a_2.a(targetX, card.m(), 0.5f,
                                        e.A)));
            } else if (card.l() >= hudWidth * 0.5f) {
                float targetX = card.l();
                card.b(hudWidth, 0.0f);
                card.a(a_2.a(a_2.b(0.25f),
                                a_2.a(targetX, card.m(), 0.5f,
                                        e.A)));
            }
        }

        achievementsButton.a(a_2.c(1.0f, 1.0f, 0.5f, e.A));
        leaderboardButton.a(a_2.c(1.0f, 1.0f, 0.5f, e.A));
        shareButton.a(a_2.c(1.0f, 1.0f, 0.5f, e.A));
        dailyRewardButton.a(a_2.c(1.0f, 1.0f, 0.5f, e.A));
        cloudButton.a(a_2.c(1.0f, 1.0f, 0.5f, e.A));

        // The ribbon and the bottom panel are pushed out by their own o() and then moved back to
        // their saved y over 0.5 s.
        float topBarY = titleRibbonLabel.m();
        float botBarY = expBarGroup.m();
        titleRibbonLabel.c(titleRibbonLabel.m() + titleRibbonLabel.o());
        expBarGroup.c(expBarGroup.m() - expBarGroup.o());
        titleRibbonLabel.a(a_2.a(
                titleRibbonLabel.l(), topBarY, 0.5f, e.A));
        expBarGroup.a(a_2.a(expBarGroup.l(), botBarY,
                0.5f, e.A));

        // The one-second delay outlasts the 0.25 s wait plus 0.5 s card slide, so input opens only
        // after everything has arrived.
        game.stage.a(a_2.a(a_2.b(1.0f),
                a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        state = 2;
                        achievementsButton.f(1.0f);
                        leaderboardButton.f(1.0f);
                        cloudButton.f(1.0f);
                        shareButton.f(1.0f);
                        for (com.badlogic.gdx.f.a.b.e dot : dots) {
                            dot.f(1.0f);
                        }

                        achievementsButton.c(false);
                        leaderboardButton.c(false);
                        shareButton.c(false);
                        cloudButton.c(false);
                        for (b_2 actor : game.stage.d()) {
                            actor.a(i.enabled);
                        }
                    }
                })));
    }

    private void openNextMissionLevel() {
        final MissionGO mission = game.missionManager.getCurrentMission();
        // The first objective that is not complete supplies the game type and difficulty; if all
        // are complete, both stay null.
        Iterator<MissionLevelObjectiveGO> iterator = mission.getLevelObjectives().iterator();
        GameConfig.GameType gameType = null;
        GameConfig.Difficulty difficulty = null;
        while (iterator.hasNext()) {
            MissionLevelObjectiveGO go = iterator.next();
            if (!go.isObjectiveComplete()) {
                gameType = go.getGameType();
                difficulty = go.getCategory();
                break;
            }
        }
        final GameConfig.GameType gameTypeCopy = gameType;
        final GameConfig.Difficulty difficultyCopy = difficulty;

        //start loading the game's assets if they are not loaded yet
        GameConfig.GameType audioGameType = gameType;
        // A hexa variant shares its base game's assets, so the load flags are keyed by the base
        // type.
        if (GameConfig.hexaBaseOf.containsKey(audioGameType)) {
            audioGameType = GameConfig.hexaBaseOf.get(audioGameType);
        }
        Boolean hasAssetsLoaded = game.soundManager.gameLoadedFlags.get(audioGameType);
        // Loading starts only if it has not been started already, but loadingAssets is set in both
        // cases so render keeps polling the progress.
        if (hasAssetsLoaded == null || !hasAssetsLoaded.booleanValue()) {
            loadingAssets = true;
            Boolean assetsLoading = game.soundManager.gameLoadStartedFlags.get(audioGameType);
            if (assetsLoading == null || !assetsLoading.booleanValue()) {
                game.soundManager.loadGameAssets(audioGameType);
            }
        }

        selectedGame = gameType;
        selectedCategory = difficulty;

        // The level is chosen only after missionDialog's removal completes.
        game.menuLayer.alignAndRemove(missionDialog, 1, 0.75f, e.D, new ActorAligner.Callback() {
            @Override
            public void onComplete() {
                assert (gameTypeCopy != null);
                String progress = game.settings.getLevelState(gameTypeCopy.name(), difficultyCopy.name());
                char[] progressChar = progress.toCharArray();
                int startingIndex = -1;
                // startingIndex becomes the 1-based number of the first '0', so "110" gives 3. It
                // stays -1 when no '0' is found.
                for (int i = 0; i < progressChar.length; i++) {
                    if (progressChar[i] == '0') {
                        startingIndex = i;
                        startingIndex += 1;
                        break;
                    }
                }
                selectedLevel = startingIndex;
                // The fallback takes the lowest level number missing from the matching objective's
                // completed list, so {1, 2, 4} gives 3. Only selectedLevel is updated by it.
                if (selectedLevel == -1) {
                    //every level is completed: take the first level this mission has not completed yet
                    Iterator<MissionLevelObjectiveGO> objectives = mission.getLevelObjectives().iterator();
                    while (objectives.hasNext()) {
                        MissionLevelObjectiveGO go = objectives.next();
                        if (go.getGameType() == selectedGame && go.getCategory() == selectedCategory) {
                            IntArray completedLevels = go.getCompletedLevelNumbers();
                            completedLevels.sort();
                            selectedLevel = 1;
                            while (completedLevels.contains(selectedLevel)) {
                                selectedLevel++;
                            }
                            break;
                        }
                    }
                }
                openLevel(false, gameTypeCopy, difficultyCopy, startingIndex);
            }
        });
    }

    private void trackSettingChange() {
        if (previousFlag != currentFlag) {
            if (currentFlag) {
                game.achievements.sendEvent(game.localizer.get(AnalyticsTracker.settingsCategory),
                        game.localizer.get(AnalyticsTracker.settingEnabledEvent),
                        AnalyticsTracker.emptyString, AnalyticsTracker.zeroValue);
            } else {
                game.achievements.sendEvent(game.localizer.get(AnalyticsTracker.settingsCategory),
                        game.localizer.get(AnalyticsTracker.settingDisabledEvent),
                        AnalyticsTracker.emptyString, AnalyticsTracker.zeroValue);
            }
        }
    }

    private void openLevel(final boolean showDifficulty, final GameConfig.GameType gameType,
                           final GameConfig.Difficulty difficulty, final int level) {
        // State 1 and disabled actors block a second tap and make backButtonPressed ignore dialogs
        // while the exit animation runs.
        state = 1;
        for (b_2 actor : game.stage.d()) {
            actor.a(i.disabled);
        }
        for (com.badlogic.gdx.f.a.b.e dot : dots) {
            dot.a(a_2.c(0.0f, 0.0f, 1.0f, e.A));
        }

        achievementsButton.c(true);
        leaderboardButton.c(true);
        cloudButton.c(true);
        shareButton.c(true);
        dailyRewardButton.c(true);
        dailyRewardLabel.a(false);

        achievementsButton.a(a_2.c(0.0f, 0.0f, 0.5f, e.A));
        leaderboardButton.a(a_2.c(0.0f, 0.0f, 0.5f, e.A));
        cloudButton.a(a_2.c(0.0f, 0.0f, 0.5f, e.A));
        shareButton.a(a_2.c(0.0f, 0.0f, 0.5f, e.A));
        dailyRewardButton.a(a_2.c(0.0f, 0.0f, 0.5f, e.A));

        titleRibbonLabel.a(a_2.b(0.0f,
                titleRibbonLabel.o() + topSafeSpace, 0.5f, e.A));
        expBarGroup.a(a_2.b(0.0f, -expBarGroup.o(), 0.5f,
                e.A));

        // The centred card and the cards to its left move one hudWidth left, cards to the right
        // move one hudWidth right, and the centred card's index is saved as the current page.
        for (int i = 0; i < levelCards.size; i++) {
            n card = levelCards.get(i);
            if (card.l() >= -hudWidth * cardScale * 0.5f
                    && card.l() <= hudWidth * cardScale * 0.5f) {
                float targetX = card.l();
                targetX -= hudWidth;
                card.a(a_2.a(a_2.b(0.25f),
                                a_2.a(targetX, card.m(), 0.5f,
                                        e.A)));
                game.settings.setCurrentPage(i);
            } else if (card.l() <= 0) {
                float targetX = card.l();
                targetX -= hudWidth;
                card.a(a_2.a(a_2.b(0.25f),
                                a_2.a(targetX, card.m(), 0.5f,
                                        e.A)));
            } else if (card.l() >= hudWidth * 0.5f) {
                float targetX = card.l();
                targetX += hudWidth;
                card.a(a_2.a(a_2.b(0.25f),
                        a_2.a(targetX, card.m(), 0.5f,
                                e.A)));
            }
        }

        // Only direct starts tween the background to the game's theme, over 0.5 s with easeNone
        // through game.scheduler; the difficulty screen path keeps the title colours.
        if (!showDifficulty) {
            //screen animations
            Color themeTopColor = GameConfig.themes.get(gameType).getTopColor();
            Color themeBottomColor = GameConfig.themes.get(gameType).getBottomColor();
            Tween.to(topColor, 0, 0.5f).target(
                    themeTopColor.r,
                    themeTopColor.g,
                    themeTopColor.b,
                    themeTopColor.a).start(
                    game.scheduler).ease(TweenEquations.easeNone);
            Tween.to(bottomColor, 0, 0.5f).target(
                    themeBottomColor.r,
                    themeBottomColor.g,
                    themeBottomColor.b,
                    themeBottomColor.a).start(
                    game.scheduler).ease(TweenEquations.easeNone);
        }

        // After 0.5 s a card tap opens DifficultySelectScreen. A mission start either runs
        // startGame right away or, if assets are still loading, sets pendingGameStart so that
        // render starts the game.
        game.stage.a(a_2.a(a_2.b(0.5f),
                a_2.a(new Runnable() {
            @Override
            public void run() {
                if (showDifficulty) {
                    game.a(new DifficultySelectScreen(game, gameType, true));
                } else {
                    if (!assetsLoaded && loadingAssets) {
                        pendingGameStart = true;
                    } else {
                        startGame();
                    }
                }
            }
        })));
    }

    /**
     * Builds the game screen by reflection from the enum name. The class must exist at
     * com.symenia.games.puzzlecollection.<name>.screen.GameScreen with a public (PuzzleGame,
     * String, String, int, boolean, boolean) constructor.
     */
    private void startGame() {
        Class<?> gameScreenClass = null;
        try {
            // Assets are assigned under the base type of a hexa variant, while the class name
            // below uses selectedGame itself.
            GameConfig.GameType audioGameType = selectedGame;
            if (GameConfig.hexaBaseOf.containsKey(audioGameType)) {
                audioGameType = GameConfig.hexaBaseOf.get(audioGameType);
            }
            game.soundManager.assignGameAssets(audioGameType);
            gameScreenClass = Class.forName("com.symenia.games.puzzlecollection." + selectedGame.name()
                + ".screen.GameScreen");
            Constructor<?> ctor = gameScreenClass.getConstructor(PuzzleGame.class,
                    String.class, String.class, int.class, boolean.class, boolean.class);
            // The constructor receives the game, the type and difficulty names, selectedLevel, and
            // true twice.
            BaseScreen screen = (BaseScreen) ctor.newInstance(game, selectedGame.name(), selectedCategory.name(), selectedLevel, true, true);
            game.a(screen);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void gameServicesDisconnected() {
        // Turns off the game-services auto-login setting when the connection drops.
        game.settings.setGameServicesAutoLogin(false);
    }
}
