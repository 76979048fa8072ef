/*
 * Builds and holds the program's shared media: sound handles, per-game atlases and textures,
 * generated fonts, and a skin of named widget styles. The constructor picks a sound folder and
 * file extension from the platform and creates the font shader and generator. loadCommonAssets
 * passes the gui atlas path to assetManager.b and reads the shared sounds on a new thread.
 * initSkin later reads that atlas back by the same path to build the skin. For each game,
 * loadGameAssets passes paths on and starts a sound thread, and assignGameAssets reads the same
 * paths back into public fields. dispose ends by calling e() on the manager, the generator, the
 * shader and four of the fonts.
 */
package com.symenia.games.puzzlecollection.assets;

import com.badlogic.gdx.a.a.i;
import com.badlogic.gdx.a.e;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.o;
import com.badlogic.gdx.f.a.b.s;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.h;
import com.badlogic.gdx.utils.Array;
import com.symenia.ui.widgets.CloseButton;
import com.symenia.ui.widgets.IconButton;
import com.symenia.ui.widgets.PurchaseButton;
import com.symenia.games.puzzlecollection.config.BoardColors;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.config.GameConfig.Difficulty;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GameAssets {
	/**
	 * Each key is this fixed prefix plus the enum constant's name, so Difficulty.easy gives
	 * "button_diffselect_easy". createSkin registers the five difficulty button styles under
	 * exactly these strings. A lookup through these constants therefore always matches the
	 * registration, and renaming a Difficulty constant changes both sides at once.
	 */
	public static final String buttonDiffselectEasy = "button_diffselect_" + Difficulty.easy.name();
	public static final String buttonDiffselectMedium = "button_diffselect_" + Difficulty.medium.name();
	public static final String buttonDiffselectAdvanced = "button_diffselect_" + Difficulty.advanced.name();
	public static final String buttonDiffselectHard = "button_diffselect_" + Difficulty.hard.name();
	public static final String buttonDiffselectExpert = "button_diffselect_" + Difficulty.expert.name();

	/**
	 * Receives every texture, atlas and particle path: through b in loadCommonAssets and
	 * loadGameAssets, and through the three-argument a for particles. The same paths are later
	 * read back through its one- or two-argument a in createSkin and assignGameAssets. Its a()
	 * chain also turns each sound path into the argument for h.c.a.
	 */
	e assetManager;
	/**
	 * Appended to every sound path. It is ".ogg" for Android and Desktop and ".mp3" for iOS. For
	 * any other platform value it stays empty, so a path such as sound/android/back.ogg would have
	 * no suffix.
	 */
	String audioExtension;
	/**
	 * These handles are assigned only from the threads started in loadCommonAssets and
	 * loadGameAssets. Each field stays null until its thread reaches that line, so code that reads
	 * one right after a load call returns may still find null.
	 */
	public com.badlogic.gdx.b.b backSound, buttonSound, expBarSound, purchaseSound, levelCompleteSound,
			levelUpSound, refreshSound, undoSound, useHintSound, missionCompletedSound;
	/**
	 * Filled only by the bridges case of loadGameAssets, from the bridges subfolder under the
	 * platform folder, in the order connect, erase, no_connect, select.
	 */
	public com.badlogic.gdx.b.b bridgesConnectSound, bridgesEraseSound, bridgesNoConnectSound, bridgesSelectSound;
	/**
	 * Written by both the colorfill and the blocks cases of loadGameAssets. Both read the same
	 * three files from the colorfill folder, so if both run, the thread that finishes last leaves
	 * its handles here.
	 */
	public com.badlogic.gdx.b.b colorfillDragSound, colorfillDropSound, colorfillWrongMoveSound;
	/**
	 * Twenty numbered draw handles, draw01 through draw20, plus close_loop and undraw. The flow
	 * case sets all of them in that order, one file each.
	 */
	public com.badlogic.gdx.b.b flowCloseLoopSound, flowDraw01Sound, flowDraw02Sound, flowDraw03Sound, flowDraw04Sound,
			flowDraw05Sound, flowDraw06Sound, flowDraw07Sound, flowDraw08Sound, flowDraw09Sound, flowDraw10Sound,
			flowDraw11Sound, flowDraw12Sound, flowDraw13Sound, flowDraw14Sound, flowDraw15Sound, flowDraw16Sound,
			flowDraw17Sound, flowDraw18Sound, flowDraw19Sound, flowDraw20Sound, flowUndrawSound;
	/**
	 * Three rotate variants a, b and c, plus the connected sound; all four are read from the pipes
	 * folder by the pipes case.
	 */
	public com.badlogic.gdx.b.b pipesRotateASound, pipesRotateBSound, pipesRotateCSound, pipesConnectedSound;
	/**
	 * Single handle, set only by the shikaku case from its draw file.
	 */
	public com.badlogic.gdx.b.b shikakuDrawSound;
	/**
	 * unblockmePieceMoveSound is written by both the unrollme and unblockme cases from the same
	 * unblockme file. unblockmePieceExitSound is written only by the unblockme case.
	 */
	public com.badlogic.gdx.b.b unblockmePieceExitSound, unblockmePieceMoveSound;
	/**
	 * Set only by the unrollme case, from the ball_rolling file in the unrollme folder.
	 */
	public com.badlogic.gdx.b.b unrollmeBallRollingSound;
	/**
	 * Seventeen handles, all from the sokoban folder: eleven lettered ball_moving variants a
	 * through k, an unlettered ball_moving, ball_still, three lettered block_moving variants and
	 * block_on_goal.
	 */
	public com.badlogic.gdx.b.b sokobanBallMovingASound, sokobanBallMovingBSound, sokobanBallMovingCSound, sokobanBallMovingDSound, sokobanBallMovingESound, sokobanBallMovingFSound,
			sokobanBallMovingGSound, sokobanBallMovingHSound, sokobanBallMovingISound, sokobanBallMovingJSound, sokobanBallMovingKSound, sokobanBallStillSound,
			sokobanBallMovingSound, sokobanBlockMovingASound, sokobanBlockMovingBSound, sokobanBlockMovingCSound, sokobanBlockOnGoalSound;
	/**
	 * Part of the common set: these five come from loadCommonAssets, not from any per-game case,
	 * so they exist whatever game is loaded.
	 */
	public com.badlogic.gdx.b.b transitionGamesSound, transitionSelectGameSound, transitionSelectDifficultySound,
			appearLevelSelectSound, transitionEnterGameSound;
	/**
	 * Also common: the popup in and out files are read by loadCommonAssets alongside the
	 * transition sounds.
	 */
	public com.badlogic.gdx.b.b transitionPopupInSound, transitionPopupOutSound;
	/**
	 * offerSound is read from the special_sale file and gameUnlockedSound from game_unlocked, both
	 * in loadCommonAssets; the field and file names differ for the first.
	 */
	public com.badlogic.gdx.b.b offerSound, gameUnlockedSound;
	/**
	 * Set by the dots case from single_dot, double_dot, line_delete and worm_hole.
	 */
	public com.badlogic.gdx.b.b dotsSingleDotSound, dotsDoubleDotSound, dotsLineDeleteSound, dotsWormHoleSound;
	/**
	 * Set by the lazors case from drag, drop and light_on in the lazors folder.
	 */
	public com.badlogic.gdx.b.b lazorsDragSound, lazorsDropSound, lazorsLightOnSound;
	/**
	 * Set by the boxes case together with the destroy sounds below, ten boxes files in all.
	 */
	public com.badlogic.gdx.b.b boxesMove1Sound, boxesMove2Sound, boxesSwitchSound;
	/**
	 * Seven destroy handles, destroy1 to destroy7, against only six particle effects; the counts
	 * are independent.
	 */
	public com.badlogic.gdx.b.b boxesDestroy1Sound, boxesDestroy2Sound, boxesDestroy3Sound, boxesDestroy4Sound, boxesDestroy5Sound, boxesDestroy6Sound, boxesDestroy7Sound;

	/**
	 * Each atlas field stays null until assignGameAssets runs for its game type. It is read back
	 * from the same path that loadGameAssets built, resolution suffix included.
	 */
	public p flowAtlas;
	public p pipesAtlas;
	public p unrollmeAtlas;
	public p unblockmeAtlas;
	public p blocksAtlas;
	public p bridgesAtlas;
	public p shikakuAtlas;
	public p colorfillAtlas;
	public p sokobanAtlas;
	public p dotsAtlas;
	public p lazorsAtlas;
	public p boxesAtlas;
	/**
	 * Read back only in the colorfill case of assignGameAssets, from textureStatic.png. It is
	 * given k.a_2.Linear for both arguments of one call and k.b.Repeat for both of the next.
	 */
	public k staticTexture;
	/**
	 * Read back from textureHint.png in the colorfill case and given the same two settings as
	 * staticTexture.
	 */
	public k hintTexture;
	/**
	 * Created empty in the constructor. Each colorfill call of assignGameAssets appends eighteen
	 * wrapped textures, texture1 to texture18 in that order. Nothing shown clears the array, so a
	 * second colorfill call appends another eighteen after the first set.
	 */
	public Array<q> colorfillTextures;
	/**
	 * Null until initSkin runs. Afterwards it holds every named style createSkin registers, and
	 * each initSkin call replaces it with a new instance.
	 */
	public m skin;
	/**
	 * All five are produced in createSkin from fontGenerator with one shared parameter object;
	 * fontSemiLarge alone is then passed through shiftGlyphs.
	 */
	public com.badlogic.gdx.graphics.g2d.b fontSmall, fontMedium, fontLarge, fontSemiLarge, fontTiny;
	/**
	 * Six wrappers built in the boxes case of assignGameAssets, one per particle file,
	 * boxesEffect1 from particle1.p through boxesEffect6 from particle6.p.
	 */
	public g boxesEffect1, boxesEffect2, boxesEffect3, boxesEffect4, boxesEffect5, boxesEffect6;
	/**
	 * Middle segment of every sound path: "android" for Android and Desktop, "ios" for iOS. It is
	 * null on any other platform value, and Java string concatenation then yields paths such as
	 * sound/null/back.
	 */
	String platformFolder;
	/**
	 * Each map only ever receives true: gameLoadStartedFlags at the end of loadGameAssets, and
	 * gameLoadedFlags at the end of assignGameAssets. A missing key means that step has not run
	 * for the type, and get returns null there rather than false.
	 */
	public Map<GameType, Boolean> gameLoadedFlags, gameLoadStartedFlags;
	/**
	 * Built in the constructor from shader/font.vert and shader/font.frag read through h.e.b, and
	 * passed to e() in dispose.
	 */
	public com.badlogic.gdx.graphics.glutils.q fontShader;
	/**
	 * Built from font/quicksand.ttf in the constructor and reused for all five fonts in
	 * createSkin. Because it is private, no other class reaches it.
	 */
	private com.badlogic.gdx.graphics.g2d.freetype.a_2 fontGenerator;

	/**
	 * Everything here runs eagerly. Constructing the object already reads the shader pair and the
	 * font file through h.e.b, so it must happen after h.e is available.
	 */
	public GameAssets() {
		assetManager = new e();
		colorfillTextures = new Array<q>();
		audioExtension = "";
		if (h.a.c() == com.badlogic.gdx.a_2.a_3.Android || h.a.c() == com.badlogic.gdx.a_2.a_3.Desktop) {
			audioExtension = ".ogg";
			platformFolder = "android";
		} else if (h.a.c() == com.badlogic.gdx.a_2.a_3.iOS) {
			audioExtension = ".mp3";
			platformFolder = "ios";
		}
		// Both maps start empty, so before any load call every get returns null for every game
		// type.
		gameLoadedFlags = new HashMap<GameType, Boolean>();
		gameLoadStartedFlags = new HashMap<GameType, Boolean>();
		// The shader is created before any font exists; createSkin does not use it, and it is
		// exposed publicly through fontShader.
		fontShader = new com.badlogic.gdx.graphics.glutils.q(h.e.b("shader/font.vert"), h.e.b("shader/font.frag"));
		// A single generator instance serves every later font request in createSkin.
		fontGenerator = new com.badlogic.gdx.graphics.g2d.freetype.a_2(h.e.b("font/quicksand.ttf"));
	}

	// Small screens use the "_md" assets, larger ones the "_hd" assets
	public String getResolutionSuffix() {
		// The value of h.b.c() is read on every call. A value of 480 gives "_md" and 481 gives
		// "_hd", so flow would load texture/flow_md.atlas or texture/flow_hd.atlas. If the value
		// changed between loadGameAssets and assignGameAssets, the two methods would build
		// different paths.
		int height = h.b.c();
		if (height <= 480) {
			return "_md";
		} else {
			return "_hd";
		}
	}

	/**
	 * Only the gui atlas goes through assetManager here. The nineteen common sounds are read on
	 * their own thread, so getProgress does not account for them, and this method returns before
	 * any of them is set.
	 */
	public void loadCommonAssets() {
		// createSkin later reads back exactly "texture/gui.atlas", so the two strings must stay
		// identical.
		assetManager.b("texture/gui.atlas", p.class);
		// Sounds are created on a background thread
		new Thread(new Runnable() {
			// The thread is started and never joined. The fields below are written from it in
			// listed order while the caller carries on.
			@Override
			public void run() {
				// Each line joins "sound/", the platform folder, the file name and the extension.
				// On iOS this gives sound/ios/back.mp3, which goes to assetManager.a().a and then
				// to h.c.a.
				backSound = h.c.a(assetManager.a().a("sound/" + platformFolder + "/back" + audioExtension));
				buttonSound = h.c.a(assetManager.a().a("sound/" + platformFolder + "/button" + audioExtension));
				expBarSound = h.c.a(assetManager.a().a("sound/" + platformFolder + "/exp_bar" + audioExtension));
				// The field is purchaseSound but the file read is hints_purchased.
				purchaseSound = h.c
						.a(assetManager.a().a("sound/" + platformFolder + "/hints_purchased" + audioExtension));
				// level_completed and level_up are separate files feeding levelCompleteSound and
				// levelUpSound.
				levelCompleteSound = h.c
						.a(assetManager.a().a("sound/" + platformFolder + "/level_completed" + audioExtension));
				levelUpSound = h.c.a(assetManager.a().a("sound/" + platformFolder + "/level_up" + audioExtension));
				refreshSound = h.c.a(assetManager.a().a("sound/" + platformFolder + "/refresh" + audioExtension));
				undoSound = h.c.a(assetManager.a().a("sound/" + platformFolder + "/undo" + audioExtension));
				useHintSound = h.c.a(assetManager.a().a("sound/" + platformFolder + "/use_hint" + audioExtension));
				// The five transition and appear sounds follow here, before the popup pair.
				transitionGamesSound = h.c.a(
						assetManager.a().a("sound/" + platformFolder + "/transition_games" + audioExtension));
				transitionSelectGameSound = h.c.a(
						assetManager.a().a("sound/" + platformFolder + "/transition_select_game" + audioExtension));
				transitionSelectDifficultySound = h.c.a(assetManager.a()
						.a("sound/" + platformFolder + "/transition_select_difficulty" + audioExtension));
				appearLevelSelectSound = h.c.a(
						assetManager.a().a("sound/" + platformFolder + "/appear_level_select" + audioExtension));
				transitionEnterGameSound = h.c.a(
						assetManager.a().a("sound/" + platformFolder + "/transition_enter_game" + audioExtension));
				transitionPopupInSound = h.c.a(
						assetManager.a().a("sound/" + platformFolder + "/transition_popup_in" + audioExtension));
				transitionPopupOutSound = h.c.a(
						assetManager.a().a("sound/" + platformFolder + "/transition_popup_out" + audioExtension));
				// offerSound comes from special_sale; anyone searching for an "offer" file will
				// not find one.
				offerSound = h.c
						.a(assetManager.a().a("sound/" + platformFolder + "/special_sale" + audioExtension));
				gameUnlockedSound = h.c
						.a(assetManager.a().a("sound/" + platformFolder + "/game_unlocked" + audioExtension));
				// mission_completed is the last file read, so missionCompletedSound is the final
				// common field to leave null.
				missionCompletedSound = h.c
						.a(assetManager.a().a("sound/" + platformFolder + "/mission_completed" + audioExtension));
			}
		}).start();
	}

	/**
	 * Sole public route to createSkin. It must come after loadCommonAssets, because createSkin
	 * reads the gui atlas back by path. Each call replaces skin and all five fonts.
	 */
	public void initSkin() {
		createSkin();
	}

	/**
	 * Each case passes its atlas path, plus any extra files, to assetManager and starts one thread
	 * for that game's sounds. A null gameType throws NullPointerException at the switch, before
	 * any flag is written.
	 */
	public void loadGameAssets(final GameType gameType) {
		switch (gameType) {
			case flow:
				// Atlas path example: flow with suffix "_hd" gives texture/flow_hd.atlas, which
				// assignGameAssets rebuilds the same way.
				assetManager.b("texture/flow" + getResolutionSuffix() + ".atlas", p.class);
				// The flow sounds load on their own thread, so the break below runs before any of
				// the twenty-two flow fields is set.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// close_loop is read first, then the numbered draw files, then undraw.
						flowCloseLoopSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/close_loop" + audioExtension));

						// Twenty draw files, draw01 to draw20, each go into their own numbered
						// field. Adding a draw sound needs both a new field and a new line here.
						flowDraw01Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw01" + audioExtension));
						flowDraw02Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw02" + audioExtension));
						flowDraw03Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw03" + audioExtension));
						flowDraw04Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw04" + audioExtension));
						flowDraw05Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw05" + audioExtension));
						flowDraw06Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw06" + audioExtension));
						flowDraw07Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw07" + audioExtension));
						flowDraw08Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw08" + audioExtension));
						flowDraw09Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw09" + audioExtension));
						flowDraw10Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw10" + audioExtension));
						flowDraw11Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw11" + audioExtension));
						flowDraw12Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw12" + audioExtension));
						flowDraw13Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw13" + audioExtension));
						flowDraw14Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw14" + audioExtension));
						flowDraw15Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw15" + audioExtension));
						flowDraw16Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw16" + audioExtension));
						flowDraw17Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw17" + audioExtension));
						flowDraw18Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw18" + audioExtension));
						flowDraw19Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw19" + audioExtension));
						flowDraw20Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/draw20" + audioExtension));
						// undraw is the last flow file and the only one in the flow folder not
						// tied to a number.
						flowUndrawSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/flow/undraw" + audioExtension));
					}
				}).start();
				break;
			// The colorfill case passes the atlas plus twenty PNGs as class k: texture1 to
			// texture18, textureHint and textureStatic. assignGameAssets reads all twenty back by
			// these same paths.
			case colorfill:
				assetManager.b("texture/colorfill" + getResolutionSuffix() + ".atlas", p.class);
				// These PNG paths carry no resolution suffix, unlike the atlas path above, so one
				// set serves both "_md" and "_hd".
				assetManager.b("static_texture/colorfill/texture1.png", k.class);
				assetManager.b("static_texture/colorfill/texture2.png", k.class);
				assetManager.b("static_texture/colorfill/texture3.png", k.class);
				assetManager.b("static_texture/colorfill/texture4.png", k.class);
				assetManager.b("static_texture/colorfill/texture5.png", k.class);
				assetManager.b("static_texture/colorfill/texture6.png", k.class);
				assetManager.b("static_texture/colorfill/texture7.png", k.class);
				assetManager.b("static_texture/colorfill/texture8.png", k.class);
				assetManager.b("static_texture/colorfill/texture9.png", k.class);
				assetManager.b("static_texture/colorfill/texture10.png", k.class);
				assetManager.b("static_texture/colorfill/texture11.png", k.class);
				assetManager.b("static_texture/colorfill/texture12.png", k.class);
				assetManager.b("static_texture/colorfill/texture13.png", k.class);
				assetManager.b("static_texture/colorfill/texture14.png", k.class);
				assetManager.b("static_texture/colorfill/texture15.png", k.class);
				assetManager.b("static_texture/colorfill/texture16.png", k.class);
				assetManager.b("static_texture/colorfill/texture17.png", k.class);
				assetManager.b("static_texture/colorfill/texture18.png", k.class);
				// textureHint and textureStatic are the last two of the twenty; they become
				// hintTexture and staticTexture rather than entries in colorfillTextures.
				assetManager.b("static_texture/colorfill/textureHint.png", k.class);
				assetManager.b("static_texture/colorfill/textureStatic.png", k.class);

				// The three colorfill sounds load after the twenty paths have been passed on.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// drag, drop and wrong_move are read from the colorfill folder; the blocks
						// case below reads the same three files.
						colorfillDragSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/colorfill/drag" + audioExtension));
						colorfillDropSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/colorfill/drop" + audioExtension));
						colorfillWrongMoveSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/colorfill/wrong_move" + audioExtension));
					}
				}).start();
				break;
			// Blocks passes its own atlas, but its thread reads the colorfill folder's drag, drop
			// and wrong_move files into the colorfill fields, the same three files the colorfill
			// case loads.
			case blocks:
				assetManager.b("texture/blocks" + getResolutionSuffix() + ".atlas", p.class);
				new Thread(new Runnable() {
					@Override
					public void run() {
						colorfillDragSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/colorfill/drag" + audioExtension));
						colorfillDropSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/colorfill/drop" + audioExtension));
						colorfillWrongMoveSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/colorfill/wrong_move" + audioExtension));
					}
				}).start();
				break;
			// Bridges passes one atlas and reads four sounds; nothing else is passed for this
			// type.
			case bridges:
				assetManager.b("texture/bridges" + getResolutionSuffix() + ".atlas", p.class);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Order in the bridges folder: connect, erase, no_connect, select.
						bridgesConnectSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/bridges/connect" + audioExtension));
						bridgesEraseSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/bridges/erase" + audioExtension));
						bridgesNoConnectSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/bridges/no_connect" + audioExtension));
						bridgesSelectSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/bridges/select" + audioExtension));
					}
				}).start();
				break;
			// Shikaku needs only its atlas and one draw sound.
			case shikaku:
				assetManager.b("texture/shikaku" + getResolutionSuffix() + ".atlas", p.class);
				new Thread(new Runnable() {
					@Override
					public void run() {
						shikakuDrawSound = h.c
								.a(assetManager.a().a("sound/" + platformFolder + "/shikaku/draw" + audioExtension));
					}
				}).start();
				break;
			// Besides its ball_rolling file, the unrollme thread also fills
			// unblockmePieceMoveSound from the unblockme folder. That field can therefore be set
			// without the unblockme case ever running.
			case unrollme:
				assetManager.b("texture/unrollme" + getResolutionSuffix() + ".atlas", p.class);
				new Thread(new Runnable() {
					@Override
					public void run() {
						unrollmeBallRollingSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/unrollme/ball_rolling" + audioExtension));
						unblockmePieceMoveSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/unblockme/piece_move" + audioExtension));
					}
				}).start();
				break;
			// The unblockme case fills both unblockme fields, piece_exit first and then
			// piece_move.
			case unblockme:
				assetManager.b("texture/unblockme" + getResolutionSuffix() + ".atlas", p.class);
				new Thread(new Runnable() {
					@Override
					public void run() {
						unblockmePieceExitSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/unblockme/piece_exit" + audioExtension));
						unblockmePieceMoveSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/unblockme/piece_move" + audioExtension));
					}
				}).start();
				break;
			// Pipes reads three rotate files, a, b and c, then pipes_connected.
			case pipes:
				assetManager.b("texture/pipes" + getResolutionSuffix() + ".atlas", p.class);
				new Thread(new Runnable() {
					@Override
					public void run() {
						pipesRotateASound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/pipes/piece_rotate_a" + audioExtension));
						pipesRotateBSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/pipes/piece_rotate_b" + audioExtension));
						pipesRotateCSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/pipes/piece_rotate_c" + audioExtension));
						pipesConnectedSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/pipes/pipes_connected" + audioExtension));
					}
				}).start();
				break;
			// Seventeen sound files are read in this order: ball_moving a to k, plain ball_moving,
			// ball_still, block_moving a to c, block_on_goal. The unlettered ball_moving is read
			// before ball_still, although the fields are declared the other way round.
			case sokoban:
				assetManager.b("texture/sokoban" + getResolutionSuffix() + ".atlas", p.class);
				new Thread(new Runnable() {
					@Override
					public void run() {
						sokobanBallMovingASound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_moving_a" + audioExtension));
						sokobanBallMovingBSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_moving_b" + audioExtension));
						sokobanBallMovingCSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_moving_c" + audioExtension));
						sokobanBallMovingDSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_moving_d" + audioExtension));
						sokobanBallMovingESound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_moving_e" + audioExtension));
						sokobanBallMovingFSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_moving_f" + audioExtension));
						sokobanBallMovingGSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_moving_g" + audioExtension));
						sokobanBallMovingHSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_moving_h" + audioExtension));
						sokobanBallMovingISound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_moving_i" + audioExtension));
						sokobanBallMovingJSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_moving_j" + audioExtension));
						sokobanBallMovingKSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_moving_k" + audioExtension));
						sokobanBallMovingSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_moving" + audioExtension));
						sokobanBallStillSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/ball_still" + audioExtension));
						sokobanBlockMovingASound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/block_moving_a" + audioExtension));
						sokobanBlockMovingBSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/block_moving_b" + audioExtension));
						sokobanBlockMovingCSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/block_moving_c" + audioExtension));
						sokobanBlockOnGoalSound = h.c.a(assetManager.a()
								.a("sound/" + platformFolder + "/sokoban/block_on_goal" + audioExtension));
					}
				}).start();
				break;
			// Dots passes its atlas and reads four sounds from the dots folder.
			case dots:
				assetManager.b("texture/dots" + getResolutionSuffix() + ".atlas", p.class);
				new Thread(new Runnable() {
					@Override
					public void run() {
						dotsSingleDotSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/dots/single_dot" + audioExtension));
						dotsDoubleDotSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/dots/double_dot" + audioExtension));
						dotsLineDeleteSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/dots/line_delete" + audioExtension));
						dotsWormHoleSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/dots/worm_hole" + audioExtension));
					}
				}).start();
				break;
			// Lazors passes its atlas and reads drag, drop and light_on.
			case lazors:
				assetManager.b("texture/lazors" + getResolutionSuffix() + ".atlas", p.class);
				new Thread(new Runnable() {
					@Override
					public void run() {
						lazorsDragSound = h.c
								.a(assetManager.a().a("sound/" + platformFolder + "/lazors/drag" + audioExtension));
						lazorsDropSound = h.c
								.a(assetManager.a().a("sound/" + platformFolder + "/lazors/drop" + audioExtension));
						lazorsLightOnSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/lazors/light_on" + audioExtension));
					}
				}).start();
				break;
			// Boxes is the only case that passes particle files. The atlas path goes first, and
			// then six particle files that point back at it.
			case boxes:
				assetManager.b("texture/boxes" + getResolutionSuffix() + ".atlas", p.class);
				// One i.a_2 instance is shared by all six particle calls below. Its b field holds
				// the same string the atlas line above passed on, suffix included, so the two must
				// be built the same way.
				i.a_2 particleParams = new i.a_2();
				particleParams.b = "texture/boxes" + getResolutionSuffix() + ".atlas";
				// The three-argument a takes the path, the class f and the shared parameters; the
				// six files differ only by their digit, 1 to 6.
				assetManager.a("particles/boxes/particle1.p", f.class, particleParams);
				assetManager.a("particles/boxes/particle2.p", f.class, particleParams);
				assetManager.a("particles/boxes/particle3.p", f.class, particleParams);
				assetManager.a("particles/boxes/particle4.p", f.class, particleParams);
				assetManager.a("particles/boxes/particle5.p", f.class, particleParams);
				assetManager.a("particles/boxes/particle6.p", f.class, particleParams);
				// Ten boxes sounds load here: move1, move2, switch, then destroy1 to destroy7.
				new Thread(new Runnable() {
					@Override
					public void run() {
						boxesMove1Sound = h.c
								.a(assetManager.a().a("sound/" + platformFolder + "/boxes/move1" + audioExtension));
						boxesMove2Sound = h.c
								.a(assetManager.a().a("sound/" + platformFolder + "/boxes/move2" + audioExtension));
						boxesSwitchSound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/boxes/switch" + audioExtension));
						boxesDestroy1Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/boxes/destroy1" + audioExtension));
						boxesDestroy2Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/boxes/destroy2" + audioExtension));
						boxesDestroy3Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/boxes/destroy3" + audioExtension));
						boxesDestroy4Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/boxes/destroy4" + audioExtension));
						boxesDestroy5Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/boxes/destroy5" + audioExtension));
						boxesDestroy6Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/boxes/destroy6" + audioExtension));
						boxesDestroy7Sound = h.c.a(
								assetManager.a().a("sound/" + platformFolder + "/boxes/destroy7" + audioExtension));
					}
				}).start();
				break;
			// Game types not listed fall through here and pass nothing on, yet the start flag
			// below is still set for them.
			default:
				break;
		}
		// Marked true as soon as the paths are passed on and the thread is started, not when
		// loading finishes; the sound thread may still be running.
		gameLoadStartedFlags.put(gameType, true);
	}

	/**
	 * Reads back, for one type, the objects whose paths loadGameAssets passed on, and stores them
	 * in the public fields. It must follow loadGameAssets for the same type and see the same
	 * resolution suffix. Sounds are not touched here; they come only from the threads.
	 */
	public void assignGameAssets(final GameType gameType) {
		switch (gameType) {
			case flow:
				// The path is rebuilt with getResolutionSuffix, so it matches the one used in
				// loadGameAssets only while h.b.c() falls on the same side of 480.
				flowAtlas = assetManager.a("texture/flow" + getResolutionSuffix() + ".atlas");
				break;
			case colorfill:
				// Colorfill is the only case that does more than fetch one atlas or six particles:
				// it wraps textures and changes their settings.
				colorfillAtlas = assetManager.a("texture/colorfill" + getResolutionSuffix() + ".atlas");
				// Each PNG is fetched as class k and wrapped in a new q, then appended. On the
				// first call colorfillTextures.get(0) wraps texture1 and get(17) wraps texture18.
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture1.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture2.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture3.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture4.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture5.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture6.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture7.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture8.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture9.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture10.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture11.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture12.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture13.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture14.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture15.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture16.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture17.png", k.class)));
				colorfillTextures.add(new q(assetManager.a("static_texture/colorfill/texture18.png", k.class)));
				// The hint and static textures are fetched by path alone, without the class
				// argument that the eighteen lines above pass.
				hintTexture = assetManager.a("static_texture/colorfill/textureHint.png");
				// k.a_2.Linear goes in both arguments of the first call and k.b.Repeat in both
				// arguments of the second. The static texture below gets the same pair.
				hintTexture.a(k.a_2.Linear, k.a_2.Linear);
				hintTexture.a(k.b.Repeat, k.b.Repeat);
				staticTexture = assetManager.a("static_texture/colorfill/textureStatic.png");
				staticTexture.a(k.a_2.Linear, k.a_2.Linear);
				staticTexture.a(k.b.Repeat, k.b.Repeat);
				// Applies the same two settings to the k inside each wrapper, reached through k().
				// On a repeated colorfill call the loop also revisits entries added by earlier
				// calls.
				for (q texture : colorfillTextures) {
					texture.k().a(k.a_2.Linear, k.a_2.Linear);
					texture.k().a(k.b.Repeat, k.b.Repeat);
				}
				break;
			case blocks:
				// Blocks, bridges, shikaku, unrollme, unblockme, pipes, sokoban, dots and lazors
				// each only read back their one atlas path.
				blocksAtlas = assetManager.a("texture/blocks" + getResolutionSuffix() + ".atlas");
				break;
			case bridges:
				bridgesAtlas = assetManager.a("texture/bridges" + getResolutionSuffix() + ".atlas");
				break;
			case shikaku:
				shikakuAtlas = assetManager.a("texture/shikaku" + getResolutionSuffix() + ".atlas");
				break;
			case unrollme:
				unrollmeAtlas = assetManager.a("texture/unrollme" + getResolutionSuffix() + ".atlas");
				break;
			case unblockme:
				unblockmeAtlas = assetManager.a("texture/unblockme" + getResolutionSuffix() + ".atlas");
				break;
			case pipes:
				pipesAtlas = assetManager.a("texture/pipes" + getResolutionSuffix() + ".atlas");
				break;
			case sokoban:
				sokobanAtlas = assetManager.a("texture/sokoban" + getResolutionSuffix() + ".atlas");
				break;
			case dots:
				dotsAtlas = assetManager.a("texture/dots" + getResolutionSuffix() + ".atlas");
				break;
			case lazors:
				lazorsAtlas = assetManager.a("texture/lazors" + getResolutionSuffix() + ".atlas");
				break;
			case boxes:
				// Boxes reads its atlas and then the six particle files, by the same paths the
				// boxes case of loadGameAssets used.
				boxesAtlas = assetManager.a("texture/boxes" + getResolutionSuffix() + ".atlas");
				// Each particle is fetched by path alone; the shared parameters given at load time
				// are not repeated here.
				f particle1 = assetManager.a("particles/boxes/particle1.p");
				f particle2 = assetManager.a("particles/boxes/particle2.p");
				f particle3 = assetManager.a("particles/boxes/particle3.p");
				f particle4 = assetManager.a("particles/boxes/particle4.p");
				f particle5 = assetManager.a("particles/boxes/particle5.p");
				f particle6 = assetManager.a("particles/boxes/particle6.p");
				// Each particle object gets its own g with the same arguments 5 and 20, so
				// boxesEffect1 pairs with particle1 and so on up to 6.
				boxesEffect1 = new g(particle1, 5, 20);
				boxesEffect2 = new g(particle2, 5, 20);
				boxesEffect3 = new g(particle3, 5, 20);
				boxesEffect4 = new g(particle4, 5, 20);
				boxesEffect5 = new g(particle5, 5, 20);
				boxesEffect6 = new g(particle6, 5, 20);
				break;
			// Unlisted types touch no field here, yet the loaded flag below still becomes true for
			// them.
			default:
				break;
		}
		// Set for every type, including the default ones, after the fields above are filled.
		// Together with gameLoadStartedFlags it records two stages per type: paths passed on, and
		// objects read back.
		gameLoadedFlags.put(gameType, true);
	}

	/**
	 * Builds a new skin over the gui atlas, makes five fonts, then registers styles under string
	 * keys. The groups are: generic popups, per-theme ribbon labels and HUD buttons, shared
	 * buttons, labels for each game and popup, and one progress bar. Throughout, skin.f looks up a
	 * drawable by name and skin.a(drawable, color) pairs it with a color.
	 */
	private void createSkin() {
		// Same path that loadCommonAssets passed to assetManager.b; this read depends on that
		// earlier call.
		p guiAtlas = assetManager.a("texture/gui.atlas");
		// A fresh m replaces any earlier skin, so styles registered by a previous call are not
		// carried over.
		skin = new m();
		skin.a(guiAtlas);

		// One parameter object is reused for all five fonts. Linear is set once in u and v, and
		// only field a changes between calls, so each font sees the value assigned just before its
		// own fontGenerator.a call.
		com.badlogic.gdx.graphics.g2d.freetype.a_2.b fontParams = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b();
		// Values of a in order: 54 for fontLarge, 40 for fontMedium, 33 for fontSemiLarge, 28 for
		// fontSmall and 22 for fontTiny.
		fontParams.a = 54;
		fontParams.u = k.a_2.Linear;
		fontParams.v = k.a_2.Linear;
		fontLarge = fontGenerator.a(fontParams);
		fontParams.a = 40;
		fontMedium = fontGenerator.a(fontParams);
		fontParams.a = 33;
		fontSemiLarge = fontGenerator.a(fontParams);
		fontParams.a = 28;
		fontSmall = fontGenerator.a(fontParams);
		fontParams.a = 22;
		fontTiny = fontGenerator.a(fontParams);
		// Runs after fontSemiLarge is generated and before any style stores it. The shift of 4 is
		// added to each glyph's d and written to l, as traced in shiftGlyphs.
		shiftGlyphs(fontSemiLarge, 4);
		// Only the medium and large fonts are registered by name; the other three reach widgets
		// only through the styles that hold them.
		skin.a("font_medium", fontMedium, com.badlogic.gdx.graphics.g2d.b.class);
		skin.a("font_large", fontLarge, com.badlogic.gdx.graphics.g2d.b.class);

		// The three popup styles share fontMedium in b and white in c. They differ only in a: the
		// popup drawable tinted with popupLightColor, tinted with popupDarkColor, or left
		// untinted.
		s.a_2 popupLightStyle = new s.a_2();
		popupLightStyle.b = fontMedium;
		popupLightStyle.c = Color.WHITE;
		popupLightStyle.a = skin.a(skin.f("popup"), GameConfig.popupLightColor);
		skin.a("popup_light", popupLightStyle, s.a_2.class);
		s.a_2 popupDarkStyle = new s.a_2();
		popupDarkStyle.b = fontMedium;
		popupDarkStyle.c = Color.WHITE;
		popupDarkStyle.a = skin.a(skin.f("popup"), GameConfig.popupDarkColor);
		skin.a("popup_dark", popupDarkStyle, s.a_2.class);

		// The blank variant uses the popup drawable exactly as looked up, with no color applied.
		s.a_2 popupBlankStyle = new s.a_2();
		popupBlankStyle.b = fontMedium;
		popupBlankStyle.c = Color.WHITE;
		popupBlankStyle.a = skin.f("popup");
		skin.a("popup_blank", popupBlankStyle, s.a_2.class);

		// Read once, before the loop; only the language code matters, and only "es" is tested.
		String language = Locale.getDefault().getLanguage();

		// For each theme key K, registers two label styles and nine button styles whose keys end
		// in K, for example "button_menu_K". These keys therefore exist for exactly the entries in
		// GameConfig.themePalettes.
		for (String themeKey : GameConfig.themePalettes.keySet()) {
			// Palette values used below: ribbon title and text colors, button, secondary and icon
			// colors, and a separate hint set used by the hint, sale and welcome offer buttons.
			BoardColors palette = GameConfig.themePalettes.get(themeKey);

			com.badlogic.gdx.f.a.b.h.a_2 ribbonTitleLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
			// The null check runs before equals. Any language other than "es", including an empty
			// one, gets fontMedium for the ribbon title.
			if (language != null && language.equals("es")) {
				ribbonTitleLabelStyle.a = fontSmall;
			} else {
				ribbonTitleLabelStyle.a = fontMedium;
			}
			// The ribbon title color comes from the palette, so each theme can tint its title
			// differently while sharing the font choice.
			ribbonTitleLabelStyle.b = palette.ribbonTitleColor;
			skin.a("label_ribbon_title_" + themeKey, ribbonTitleLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

			com.badlogic.gdx.f.a.b.h.a_2 ribbonTextLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
			// The ribbon text always uses fontLarge, whatever the language.
			ribbonTextLabelStyle.a = fontLarge;
			ribbonTextLabelStyle.b = palette.ribbonTextColor;
			skin.a("label_ribbon_text_" + themeKey, ribbonTextLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

			// Theme buttons use hudButton for a, hudButtonPressed for b and s, and an icon in m. a
			// and b share buttonColor, while s takes buttonSecondaryColor.
			CloseButton.Style menuButtonStyle = new CloseButton.Style();
			menuButtonStyle.a = skin.a(skin.f("hudButton"), palette.buttonColor);
			menuButtonStyle.b = skin.a(skin.f("hudButtonPressed"), palette.buttonColor);
			menuButtonStyle.s = skin.a(skin.f("hudButtonPressed"), palette.buttonSecondaryColor);
			menuButtonStyle.m = skin.a(skin.f("hudIconMenu"), palette.iconColor);
			// h, l and j take -2, 2 and 2; the same trio recurs in most CloseButton and
			// PurchaseButton styles below.
			menuButtonStyle.h = -2f;
			menuButtonStyle.l = 2f;
			menuButtonStyle.j = 2f;
			skin.a("button_menu_" + themeKey, menuButtonStyle, CloseButton.Style.class);

			// The back button differs from the other theme buttons only in its numbers and its
			// iconBack icon.
			CloseButton.Style backButtonStyle = new CloseButton.Style();
			backButtonStyle.a = skin.a(skin.f("hudButton"), palette.buttonColor);
			backButtonStyle.b = skin.a(skin.f("hudButtonPressed"), palette.buttonColor);
			backButtonStyle.s = skin.a(skin.f("hudButtonPressed"), palette.buttonSecondaryColor);
			backButtonStyle.m = skin.a(skin.f("iconBack"), palette.iconColor);
			// Worked: -2f - 3f * 1f is -5 for h, and 2f - 3f * 1f is -1 for both l and j.
			backButtonStyle.h = -2f - 3f * 1f;
			backButtonStyle.l = 2f - 3f * 1f;
			backButtonStyle.j = 2f - 3f * 1f;
			// k, g and i each get -5 here; the other theme buttons leave these three fields unset.
			backButtonStyle.k = -5f * 1f;
			backButtonStyle.g = -5f * 1f;
			backButtonStyle.i = -5f * 1f;
			skin.a("button_back_" + themeKey, backButtonStyle, CloseButton.Style.class);

			// Home matches the menu button exactly except for the iconHome icon.
			CloseButton.Style homeButtonStyle = new CloseButton.Style();
			homeButtonStyle.a = skin.a(skin.f("hudButton"), palette.buttonColor);
			homeButtonStyle.b = skin.a(skin.f("hudButtonPressed"), palette.buttonColor);
			homeButtonStyle.s = skin.a(skin.f("hudButtonPressed"), palette.buttonSecondaryColor);
			homeButtonStyle.m = skin.a(skin.f("iconHome"), palette.iconColor);
			homeButtonStyle.h = -2f;
			homeButtonStyle.l = 2f;
			homeButtonStyle.j = 2f;
			skin.a("button_home_" + themeKey, homeButtonStyle, CloseButton.Style.class);

			// Info matches menu except for the iconInfo icon.
			CloseButton.Style infoButtonStyle = new CloseButton.Style();
			infoButtonStyle.a = skin.a(skin.f("hudButton"), palette.buttonColor);
			infoButtonStyle.b = skin.a(skin.f("hudButtonPressed"), palette.buttonColor);
			infoButtonStyle.s = skin.a(skin.f("hudButtonPressed"), palette.buttonSecondaryColor);
			infoButtonStyle.m = skin.a(skin.f("iconInfo"), palette.iconColor);
			infoButtonStyle.h = -2f;
			infoButtonStyle.l = 2f;
			infoButtonStyle.j = 2f;
			skin.a("button_info_" + themeKey, infoButtonStyle, CloseButton.Style.class);

			// Switches to the hint palette set: hintButtonColor for a and b,
			// hintButtonSecondaryColor for s, and hintIconColor for the icon.
			CloseButton.Style hintButtonStyle = new CloseButton.Style();
			hintButtonStyle.a = skin.a(skin.f("hudButton"), palette.hintButtonColor);
			hintButtonStyle.b = skin.a(skin.f("hudButtonPressed"), palette.hintButtonColor);
			hintButtonStyle.s = skin.a(skin.f("hudButtonPressed"), palette.hintButtonSecondaryColor);
			hintButtonStyle.m = skin.a(skin.f("hudIconHint"), palette.hintIconColor);
			hintButtonStyle.h = -2f;
			hintButtonStyle.l = 2f;
			hintButtonStyle.j = 2f;
			skin.a("button_hint_" + themeKey, hintButtonStyle, CloseButton.Style.class);

			// The sale button uses the same hint palette colors as hint, with iconSale.
			CloseButton.Style saleButtonStyle = new CloseButton.Style();
			saleButtonStyle.a = skin.a(skin.f("hudButton"), palette.hintButtonColor);
			saleButtonStyle.b = skin.a(skin.f("hudButtonPressed"), palette.hintButtonColor);
			saleButtonStyle.s = skin.a(skin.f("hudButtonPressed"), palette.hintButtonSecondaryColor);
			saleButtonStyle.m = skin.a(skin.f("iconSale"), palette.hintIconColor);
			saleButtonStyle.h = -2f;
			saleButtonStyle.l = 2f;
			saleButtonStyle.j = 2f;
			skin.a("button_sale_" + themeKey, saleButtonStyle, CloseButton.Style.class);

			// Third button on the hint palette, with the iconWelcomeOffer icon and the key
			// "button_welcome_offer_K".
			CloseButton.Style welcomeOfferButtonStyle = new CloseButton.Style();
			welcomeOfferButtonStyle.a = skin.a(skin.f("hudButton"), palette.hintButtonColor);
			welcomeOfferButtonStyle.b = skin.a(skin.f("hudButtonPressed"), palette.hintButtonColor);
			welcomeOfferButtonStyle.s = skin.a(skin.f("hudButtonPressed"), palette.hintButtonSecondaryColor);
			welcomeOfferButtonStyle.m = skin.a(skin.f("iconWelcomeOffer"), palette.hintIconColor);
			welcomeOfferButtonStyle.h = -2f;
			welcomeOfferButtonStyle.l = 2f;
			welcomeOfferButtonStyle.j = 2f;
			skin.a("button_welcome_offer_" + themeKey, welcomeOfferButtonStyle, CloseButton.Style.class);

			// Undo is back on the regular button colors, with hudIconUndo.
			CloseButton.Style undoButtonStyle = new CloseButton.Style();
			undoButtonStyle.a = skin.a(skin.f("hudButton"), palette.buttonColor);
			undoButtonStyle.b = skin.a(skin.f("hudButtonPressed"), palette.buttonColor);
			undoButtonStyle.s = skin.a(skin.f("hudButtonPressed"), palette.buttonSecondaryColor);
			undoButtonStyle.m = skin.a(skin.f("hudIconUndo"), palette.iconColor);
			undoButtonStyle.h = -2f;
			undoButtonStyle.l = 2f;
			undoButtonStyle.j = 2f;
			skin.a("button_undo_" + themeKey, undoButtonStyle, CloseButton.Style.class);

			// Registered under refresh, but its icon drawable is hudIconRepeat.
			CloseButton.Style refreshButtonStyle = new CloseButton.Style();
			refreshButtonStyle.a = skin.a(skin.f("hudButton"), palette.buttonColor);
			refreshButtonStyle.b = skin.a(skin.f("hudButtonPressed"), palette.buttonColor);
			refreshButtonStyle.s = skin.a(skin.f("hudButtonPressed"), palette.buttonSecondaryColor);
			refreshButtonStyle.m = skin.a(skin.f("hudIconRepeat"), palette.iconColor);
			refreshButtonStyle.h = -2f;
			refreshButtonStyle.l = 2f;
			refreshButtonStyle.j = 2f;
			skin.a("button_refresh_" + themeKey, refreshButtonStyle, CloseButton.Style.class);
		}

		// From here on, styles are registered once rather than per theme, with colors from
		// GameConfig. Close uses buttonClose, buttonClosePressed and the closeX icon.
		CloseButton.Style closeButtonStyle = new CloseButton.Style();
		closeButtonStyle.a = skin.a(skin.f("buttonClose"), GameConfig.closeButtonColor);
		closeButtonStyle.b = skin.a(skin.f("buttonClosePressed"), GameConfig.closeButtonColor);
		closeButtonStyle.s = skin.a(skin.f("buttonClosePressed"), GameConfig.closeButtonSecondaryColor);
		closeButtonStyle.m = skin.a(skin.f("closeX"), GameConfig.closeIconColor);
		closeButtonStyle.h = -2f;
		closeButtonStyle.l = 2f;
		closeButtonStyle.j = 2f;
		skin.a("button_close", closeButtonStyle, CloseButton.Style.class);

		// PurchaseButton styles fill m with a font, n with a font color, and a, b and t with
		// drawables. t takes the place that s has in CloseButton.Style.
		PurchaseButton.Style startMissionButtonStyle = new PurchaseButton.Style();
		startMissionButtonStyle.m = fontMedium;
		startMissionButtonStyle.n = GameConfig.missionObjectiveStatusColor;
		// The start_mission drawables take startMissionButtonColor for a and b and the secondary
		// color for t; the font color is missionObjectiveStatusColor.
		startMissionButtonStyle.a = skin.a(skin.f("start_mission"), GameConfig.startMissionButtonColor);
		startMissionButtonStyle.b = skin.a(skin.f("start_mission_pressed"), GameConfig.startMissionButtonColor);
		startMissionButtonStyle.t = skin.a(skin.f("start_mission_pressed"), GameConfig.startMissionButtonSecondaryColor);
		startMissionButtonStyle.h = -2f;
		startMissionButtonStyle.l = 2f;
		startMissionButtonStyle.j = 2f;
		skin.a("button_start_mission", startMissionButtonStyle, PurchaseButton.Style.class);

		// Unlike the close-style buttons, b here uses purchaseButtonPressedColor rather than
		// repeating the a color.
		PurchaseButton.Style purchaseButtonStyle = new PurchaseButton.Style();
		purchaseButtonStyle.m = fontMedium;
		purchaseButtonStyle.n = GameConfig.purchaseButtonFontColor;
		purchaseButtonStyle.a = skin.a(skin.f("buttonPurchase"), GameConfig.purchaseButtonColor);
		purchaseButtonStyle.b = skin.a(skin.f("buttonPurchasePressed"), GameConfig.purchaseButtonPressedColor);
		purchaseButtonStyle.t = skin.a(skin.f("buttonPurchasePressed"), GameConfig.purchaseButtonSecondaryColor);
		purchaseButtonStyle.h = -2f;
		purchaseButtonStyle.l = 2f;
		purchaseButtonStyle.j = 2f;
		skin.a("button_purchase", purchaseButtonStyle, PurchaseButton.Style.class);

		// Same drawables and font color as the purchase style, with the happy hour color trio.
		PurchaseButton.Style purchaseHappyHourButtonStyle = new PurchaseButton.Style();
		purchaseHappyHourButtonStyle.m = fontMedium;
		purchaseHappyHourButtonStyle.n = GameConfig.purchaseButtonFontColor;
		purchaseHappyHourButtonStyle.a = skin.a(skin.f("buttonPurchase"), GameConfig.happyHourPurchaseButtonColor);
		purchaseHappyHourButtonStyle.b = skin.a(skin.f("buttonPurchasePressed"), GameConfig.happyHourPurchaseButtonPressedColor);
		purchaseHappyHourButtonStyle.t = skin.a(skin.f("buttonPurchasePressed"), GameConfig.happyHourPurchaseButtonSecondaryColor);
		purchaseHappyHourButtonStyle.h = -2f;
		purchaseHappyHourButtonStyle.l = 2f;
		purchaseHappyHourButtonStyle.j = 2f;
		skin.a("button_purchase_happy_hour", purchaseHappyHourButtonStyle, PurchaseButton.Style.class);

		// The title buttons reuse the close drawables with titleButtonColor and change only the
		// icon: iconStats here, then iconHintThick, iconSettings and iconQuotes.
		CloseButton.Style statisticsTitleButtonStyle = new CloseButton.Style();
		statisticsTitleButtonStyle.a = skin.a(skin.f("buttonClose"), GameConfig.titleButtonColor);
		statisticsTitleButtonStyle.b = skin.a(skin.f("buttonClosePressed"), GameConfig.titleButtonColor);
		statisticsTitleButtonStyle.s = skin.a(skin.f("buttonClosePressed"), GameConfig.titleButtonSecondaryColor);
		statisticsTitleButtonStyle.m = skin.a(skin.f("iconStats"), GameConfig.titleButtonIconColor);
		statisticsTitleButtonStyle.h = -2f;
		statisticsTitleButtonStyle.l = 2f;
		statisticsTitleButtonStyle.j = 2f;
		skin.a("button_title_statistics", statisticsTitleButtonStyle, CloseButton.Style.class);

		// Hints title: same colors as statistics, with iconHintThick.
		CloseButton.Style hintsTitleButtonStyle = new CloseButton.Style();
		hintsTitleButtonStyle.a = skin.a(skin.f("buttonClose"), GameConfig.titleButtonColor);
		hintsTitleButtonStyle.b = skin.a(skin.f("buttonClosePressed"), GameConfig.titleButtonColor);
		hintsTitleButtonStyle.s = skin.a(skin.f("buttonClosePressed"), GameConfig.titleButtonSecondaryColor);
		hintsTitleButtonStyle.m = skin.a(skin.f("iconHintThick"), GameConfig.titleButtonIconColor);
		hintsTitleButtonStyle.h = -2f;
		hintsTitleButtonStyle.l = 2f;
		hintsTitleButtonStyle.j = 2f;
		skin.a("button_title_hints", hintsTitleButtonStyle, CloseButton.Style.class);

		// Uses missionTitleButtonColor and its secondary for a, b and s, but keeps the shared
		// titleButtonIconColor for iconMission.
		CloseButton.Style missionTitleButtonStyle = new CloseButton.Style();
		missionTitleButtonStyle.a = skin.a(skin.f("buttonClose"), GameConfig.missionTitleButtonColor);
		missionTitleButtonStyle.b = skin.a(skin.f("buttonClosePressed"), GameConfig.missionTitleButtonColor);
		missionTitleButtonStyle.s = skin.a(skin.f("buttonClosePressed"), GameConfig.missionTitleButtonSecondaryColor);
		missionTitleButtonStyle.m = skin.a(skin.f("iconMission"), GameConfig.titleButtonIconColor);
		missionTitleButtonStyle.h = -2f;
		missionTitleButtonStyle.l = 2f;
		missionTitleButtonStyle.j = 2f;
		skin.a("button_title_mission", missionTitleButtonStyle, CloseButton.Style.class);

		// Settings title: same as statistics except for the iconSettings icon.
		CloseButton.Style settingsTitleButtonStyle = new CloseButton.Style();
		settingsTitleButtonStyle.a = skin.a(skin.f("buttonClose"), GameConfig.titleButtonColor);
		settingsTitleButtonStyle.b = skin.a(skin.f("buttonClosePressed"), GameConfig.titleButtonColor);
		settingsTitleButtonStyle.s = skin.a(skin.f("buttonClosePressed"), GameConfig.titleButtonSecondaryColor);
		settingsTitleButtonStyle.m = skin.a(skin.f("iconSettings"), GameConfig.titleButtonIconColor);
		settingsTitleButtonStyle.h = -2f;
		settingsTitleButtonStyle.l = 2f;
		settingsTitleButtonStyle.j = 2f;
		skin.a("button_title_settings", settingsTitleButtonStyle, CloseButton.Style.class);

		// Quotes title: same as statistics except for the iconQuotes icon.
		CloseButton.Style quotesTitleButtonStyle = new CloseButton.Style();
		quotesTitleButtonStyle.a = skin.a(skin.f("buttonClose"), GameConfig.titleButtonColor);
		quotesTitleButtonStyle.b = skin.a(skin.f("buttonClosePressed"), GameConfig.titleButtonColor);
		quotesTitleButtonStyle.s = skin.a(skin.f("buttonClosePressed"), GameConfig.titleButtonSecondaryColor);
		quotesTitleButtonStyle.m = skin.a(skin.f("iconQuotes"), GameConfig.titleButtonIconColor);
		quotesTitleButtonStyle.h = -2f;
		quotesTitleButtonStyle.l = 2f;
		quotesTitleButtonStyle.j = 2f;
		skin.a("button_title_quotes", quotesTitleButtonStyle, CloseButton.Style.class);

		// IconButton styles put the secondary drawable in g and the trio -2, 2, 2 in i, m and k.
		// That is a different field set from CloseButton.Style.
		IconButton.Style levelselectBackButtonStyle = new IconButton.Style();
		levelselectBackButtonStyle.a = skin.a(skin.f("iconBack"), GameConfig.levelSelectBackColor);
		levelselectBackButtonStyle.b = skin.a(skin.f("iconBackPressed"), GameConfig.levelSelectBackColor);
		levelselectBackButtonStyle.g = skin.a(skin.f("iconBackPressed"), GameConfig.levelSelectBackSecondaryColor);
		levelselectBackButtonStyle.i = -2f;
		levelselectBackButtonStyle.m = 2f;
		levelselectBackButtonStyle.k = 2f;
		skin.a("button_levelselect_back", levelselectBackButtonStyle, IconButton.Style.class);

		// b and g both use diffSelectBackPressedColor, so this back button has no separate
		// secondary color.
		IconButton.Style diffselectBackButtonStyle = new IconButton.Style();
		diffselectBackButtonStyle.a = skin.a(skin.f("iconBack"), GameConfig.diffSelectBackColor);
		diffselectBackButtonStyle.b = skin.a(skin.f("iconBackPressed"), GameConfig.diffSelectBackPressedColor);
		diffselectBackButtonStyle.g = skin.a(skin.f("iconBackPressed"), GameConfig.diffSelectBackPressedColor);
		diffselectBackButtonStyle.i = -2f;
		diffselectBackButtonStyle.m = 2f;
		diffselectBackButtonStyle.k = 2f;
		skin.a("button_diffselect_back", diffselectBackButtonStyle, IconButton.Style.class);

		// Each diffselect game style uses the expbar drawable in a, b and d, and one game icon in
		// m, n and p. s holds fontMedium and t, u and w hold font colors; b, d, n, p, u and w all
		// take the pressed colors.
		com.badlogic.gdx.f.a.b.g.a_2 diffselectFlowClassicStyle = new com.badlogic.gdx.f.a.b.g.a_2();
		diffselectFlowClassicStyle.a = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonColor);
		diffselectFlowClassicStyle.b = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectFlowClassicStyle.d = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectFlowClassicStyle.m = skin.a(skin.f("icon_flow"), GameConfig.diffSelectGameIconColor);
		diffselectFlowClassicStyle.n = skin.a(skin.f("icon_flow"), GameConfig.diffSelectGameIconPressedColor);
		diffselectFlowClassicStyle.p = skin.a(skin.f("icon_flow"), GameConfig.diffSelectGameIconPressedColor);
		diffselectFlowClassicStyle.s = fontMedium;
		diffselectFlowClassicStyle.t = GameConfig.diffSelectGameFontColor;
		diffselectFlowClassicStyle.u = GameConfig.diffSelectGameFontPressedColor;
		diffselectFlowClassicStyle.w = GameConfig.diffSelectGameFontPressedColor;
		// The keys name a game and a variant, for example "button_diffselect_flow_classic"; only
		// the icon changes between the eight styles.
		skin.a("button_diffselect_flow_classic", diffselectFlowClassicStyle, com.badlogic.gdx.f.a.b.g.a_2.class);

		// Colorfill classic uses the icon_colorfill drawable.
		com.badlogic.gdx.f.a.b.g.a_2 diffselectColorfillClassicStyle = new com.badlogic.gdx.f.a.b.g.a_2();
		diffselectColorfillClassicStyle.a = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonColor);
		diffselectColorfillClassicStyle.b = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectColorfillClassicStyle.d = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectColorfillClassicStyle.m = skin.a(skin.f("icon_colorfill"), GameConfig.diffSelectGameIconColor);
		diffselectColorfillClassicStyle.n = skin.a(skin.f("icon_colorfill"), GameConfig.diffSelectGameIconPressedColor);
		diffselectColorfillClassicStyle.p = skin.a(skin.f("icon_colorfill"), GameConfig.diffSelectGameIconPressedColor);
		diffselectColorfillClassicStyle.s = fontMedium;
		diffselectColorfillClassicStyle.t = GameConfig.diffSelectGameFontColor;
		diffselectColorfillClassicStyle.u = GameConfig.diffSelectGameFontPressedColor;
		diffselectColorfillClassicStyle.w = GameConfig.diffSelectGameFontPressedColor;
		skin.a("button_diffselect_colorfill_classic", diffselectColorfillClassicStyle, com.badlogic.gdx.f.a.b.g.a_2.class);

		// Pipes classic uses icon_pipes.
		com.badlogic.gdx.f.a.b.g.a_2 diffselectPipesClassicStyle = new com.badlogic.gdx.f.a.b.g.a_2();
		diffselectPipesClassicStyle.a = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonColor);
		diffselectPipesClassicStyle.b = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectPipesClassicStyle.d = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectPipesClassicStyle.m = skin.a(skin.f("icon_pipes"), GameConfig.diffSelectGameIconColor);
		diffselectPipesClassicStyle.n = skin.a(skin.f("icon_pipes"), GameConfig.diffSelectGameIconPressedColor);
		diffselectPipesClassicStyle.p = skin.a(skin.f("icon_pipes"), GameConfig.diffSelectGameIconPressedColor);
		diffselectPipesClassicStyle.s = fontMedium;
		diffselectPipesClassicStyle.t = GameConfig.diffSelectGameFontColor;
		diffselectPipesClassicStyle.u = GameConfig.diffSelectGameFontPressedColor;
		diffselectPipesClassicStyle.w = GameConfig.diffSelectGameFontPressedColor;
		skin.a("button_diffselect_pipes_classic", diffselectPipesClassicStyle, com.badlogic.gdx.f.a.b.g.a_2.class);

		// The flow bridges variant uses the icon_flow_bridges drawable.
		com.badlogic.gdx.f.a.b.g.a_2 diffselectFlowBridgesStyle = new com.badlogic.gdx.f.a.b.g.a_2();
		diffselectFlowBridgesStyle.a = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonColor);
		diffselectFlowBridgesStyle.b = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectFlowBridgesStyle.d = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectFlowBridgesStyle.m = skin.a(skin.f("icon_flow_bridges"), GameConfig.diffSelectGameIconColor);
		diffselectFlowBridgesStyle.n = skin.a(skin.f("icon_flow_bridges"), GameConfig.diffSelectGameIconPressedColor);
		diffselectFlowBridgesStyle.p = skin.a(skin.f("icon_flow_bridges"), GameConfig.diffSelectGameIconPressedColor);
		diffselectFlowBridgesStyle.s = fontMedium;
		diffselectFlowBridgesStyle.t = GameConfig.diffSelectGameFontColor;
		diffselectFlowBridgesStyle.u = GameConfig.diffSelectGameFontPressedColor;
		diffselectFlowBridgesStyle.w = GameConfig.diffSelectGameFontPressedColor;
		skin.a("button_diffselect_flow_bridges", diffselectFlowBridgesStyle, com.badlogic.gdx.f.a.b.g.a_2.class);

		// Colorfill blocks uses icon_colorfill_blocks.
		com.badlogic.gdx.f.a.b.g.a_2 diffselectColorfillBlocksStyle = new com.badlogic.gdx.f.a.b.g.a_2();
		diffselectColorfillBlocksStyle.a = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonColor);
		diffselectColorfillBlocksStyle.b = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectColorfillBlocksStyle.d = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectColorfillBlocksStyle.m = skin.a(skin.f("icon_colorfill_blocks"), GameConfig.diffSelectGameIconColor);
		diffselectColorfillBlocksStyle.n = skin.a(skin.f("icon_colorfill_blocks"), GameConfig.diffSelectGameIconPressedColor);
		diffselectColorfillBlocksStyle.p = skin.a(skin.f("icon_colorfill_blocks"), GameConfig.diffSelectGameIconPressedColor);
		diffselectColorfillBlocksStyle.s = fontMedium;
		diffselectColorfillBlocksStyle.t = GameConfig.diffSelectGameFontColor;
		diffselectColorfillBlocksStyle.u = GameConfig.diffSelectGameFontPressedColor;
		diffselectColorfillBlocksStyle.w = GameConfig.diffSelectGameFontPressedColor;
		skin.a("button_diffselect_colorfill_blocks", diffselectColorfillBlocksStyle, com.badlogic.gdx.f.a.b.g.a_2.class);

		// Pipes hexa uses icon_pipes_hexa.
		com.badlogic.gdx.f.a.b.g.a_2 diffselectPipesHexaStyle = new com.badlogic.gdx.f.a.b.g.a_2();
		diffselectPipesHexaStyle.a = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonColor);
		diffselectPipesHexaStyle.b = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectPipesHexaStyle.d = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectPipesHexaStyle.m = skin.a(skin.f("icon_pipes_hexa"), GameConfig.diffSelectGameIconColor);
		diffselectPipesHexaStyle.n = skin.a(skin.f("icon_pipes_hexa"), GameConfig.diffSelectGameIconPressedColor);
		diffselectPipesHexaStyle.p = skin.a(skin.f("icon_pipes_hexa"), GameConfig.diffSelectGameIconPressedColor);
		diffselectPipesHexaStyle.s = fontMedium;
		diffselectPipesHexaStyle.t = GameConfig.diffSelectGameFontColor;
		diffselectPipesHexaStyle.u = GameConfig.diffSelectGameFontPressedColor;
		diffselectPipesHexaStyle.w = GameConfig.diffSelectGameFontPressedColor;
		skin.a("button_diffselect_pipes_hexa", diffselectPipesHexaStyle, com.badlogic.gdx.f.a.b.g.a_2.class);

		// Blocks classic uses icon_blocks.
		com.badlogic.gdx.f.a.b.g.a_2 diffselectBlocksClassicStyle = new com.badlogic.gdx.f.a.b.g.a_2();
		diffselectBlocksClassicStyle.a = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonColor);
		diffselectBlocksClassicStyle.b = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectBlocksClassicStyle.d = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectBlocksClassicStyle.m = skin.a(skin.f("icon_blocks"), GameConfig.diffSelectGameIconColor);
		diffselectBlocksClassicStyle.n = skin.a(skin.f("icon_blocks"), GameConfig.diffSelectGameIconPressedColor);
		diffselectBlocksClassicStyle.p = skin.a(skin.f("icon_blocks"), GameConfig.diffSelectGameIconPressedColor);
		diffselectBlocksClassicStyle.s = fontMedium;
		diffselectBlocksClassicStyle.t = GameConfig.diffSelectGameFontColor;
		diffselectBlocksClassicStyle.u = GameConfig.diffSelectGameFontPressedColor;
		diffselectBlocksClassicStyle.w = GameConfig.diffSelectGameFontPressedColor;
		skin.a("button_diffselect_blocks_classic", diffselectBlocksClassicStyle, com.badlogic.gdx.f.a.b.g.a_2.class);

		// Blocks hexa uses icon_blocks_hexa and is the last of the eight game variants.
		com.badlogic.gdx.f.a.b.g.a_2 diffselectBlocksHexaStyle = new com.badlogic.gdx.f.a.b.g.a_2();
		diffselectBlocksHexaStyle.a = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonColor);
		diffselectBlocksHexaStyle.b = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectBlocksHexaStyle.d = skin.a(skin.f("expbar"), GameConfig.diffSelectGameButtonPressedColor);
		diffselectBlocksHexaStyle.m = skin.a(skin.f("icon_blocks_hexa"), GameConfig.diffSelectGameIconColor);
		diffselectBlocksHexaStyle.n = skin.a(skin.f("icon_blocks_hexa"), GameConfig.diffSelectGameIconPressedColor);
		diffselectBlocksHexaStyle.p = skin.a(skin.f("icon_blocks_hexa"), GameConfig.diffSelectGameIconPressedColor);
		diffselectBlocksHexaStyle.s = fontMedium;
		diffselectBlocksHexaStyle.t = GameConfig.diffSelectGameFontColor;
		diffselectBlocksHexaStyle.u = GameConfig.diffSelectGameFontPressedColor;
		diffselectBlocksHexaStyle.w = GameConfig.diffSelectGameFontPressedColor;
		skin.a("button_diffselect_blocks_hexa", diffselectBlocksHexaStyle, com.badlogic.gdx.f.a.b.g.a_2.class);

		// Keyed by buttonDiffselectEasy rather than a literal. All five difficulty styles share
		// the difficulty_select_btn drawables and differ only in their colors; b and g share the
		// pressed color.
		IconButton.Style diffselectEasyButtonStyle = new IconButton.Style();
		diffselectEasyButtonStyle.a = skin.a(skin.f("difficulty_select_btn"), GameConfig.diffSelectEasyColor);
		diffselectEasyButtonStyle.b = skin.a(skin.f("difficulty_select_btn_pressed"), GameConfig.diffSelectEasyPressedColor);
		diffselectEasyButtonStyle.g = skin.a(skin.f("difficulty_select_btn_pressed"), GameConfig.diffSelectEasyPressedColor);
		diffselectEasyButtonStyle.i = -2f;
		diffselectEasyButtonStyle.m = 2f;
		diffselectEasyButtonStyle.k = 2f;
		skin.a(buttonDiffselectEasy, diffselectEasyButtonStyle, IconButton.Style.class);

		// Medium: diffSelectMediumColor and its pressed color.
		IconButton.Style diffselectMediumButtonStyle = new IconButton.Style();
		diffselectMediumButtonStyle.a = skin.a(skin.f("difficulty_select_btn"), GameConfig.diffSelectMediumColor);
		diffselectMediumButtonStyle.b = skin.a(skin.f("difficulty_select_btn_pressed"), GameConfig.diffSelectMediumPressedColor);
		diffselectMediumButtonStyle.g = skin.a(skin.f("difficulty_select_btn_pressed"), GameConfig.diffSelectMediumPressedColor);
		diffselectMediumButtonStyle.i = -2f;
		diffselectMediumButtonStyle.m = 2f;
		diffselectMediumButtonStyle.k = 2f;
		skin.a(buttonDiffselectMedium, diffselectMediumButtonStyle, IconButton.Style.class);

		// Advanced: same drawables and numbers, advanced colors.
		IconButton.Style diffselectAdvancedButtonStyle = new IconButton.Style();
		diffselectAdvancedButtonStyle.a = skin.a(skin.f("difficulty_select_btn"), GameConfig.diffSelectAdvancedColor);
		diffselectAdvancedButtonStyle.b = skin.a(skin.f("difficulty_select_btn_pressed"), GameConfig.diffSelectAdvancedPressedColor);
		diffselectAdvancedButtonStyle.g = skin.a(skin.f("difficulty_select_btn_pressed"), GameConfig.diffSelectAdvancedPressedColor);
		diffselectAdvancedButtonStyle.i = -2f;
		diffselectAdvancedButtonStyle.m = 2f;
		diffselectAdvancedButtonStyle.k = 2f;
		skin.a(buttonDiffselectAdvanced, diffselectAdvancedButtonStyle, IconButton.Style.class);

		// Hard: same layout with the hard colors.
		IconButton.Style diffselectHardButtonStyle = new IconButton.Style();
		diffselectHardButtonStyle.a = skin.a(skin.f("difficulty_select_btn"), GameConfig.diffSelectHardColor);
		diffselectHardButtonStyle.b = skin.a(skin.f("difficulty_select_btn_pressed"), GameConfig.diffSelectHardPressedColor);
		diffselectHardButtonStyle.g = skin.a(skin.f("difficulty_select_btn_pressed"), GameConfig.diffSelectHardPressedColor);
		diffselectHardButtonStyle.i = -2f;
		diffselectHardButtonStyle.m = 2f;
		diffselectHardButtonStyle.k = 2f;
		skin.a(buttonDiffselectHard, diffselectHardButtonStyle, IconButton.Style.class);

		// Expert is the fifth and last difficulty style, matching buttonDiffselectExpert.
		IconButton.Style diffselectExpertButtonStyle = new IconButton.Style();
		diffselectExpertButtonStyle.a = skin.a(skin.f("difficulty_select_btn"), GameConfig.diffSelectExpertColor);
		diffselectExpertButtonStyle.b = skin.a(skin.f("difficulty_select_btn_pressed"), GameConfig.diffSelectExpertPressedColor);
		diffselectExpertButtonStyle.g = skin.a(skin.f("difficulty_select_btn_pressed"), GameConfig.diffSelectExpertPressedColor);
		diffselectExpertButtonStyle.i = -2f;
		diffselectExpertButtonStyle.m = 2f;
		diffselectExpertButtonStyle.k = 2f;
		skin.a(buttonDiffselectExpert, diffselectExpertButtonStyle, IconButton.Style.class);

		// The four settings styles leave i, m and k unset, unlike the other IconButton styles
		// above. They differ only in colors: default, on, off and reset.
		IconButton.Style settingsButtonStyle = new IconButton.Style();
		settingsButtonStyle.a = skin.a(skin.f("settings_btn"), GameConfig.settingsButtonColor);
		settingsButtonStyle.b = skin.a(skin.f("settings_btn_pressed"), GameConfig.settingsButtonPressedColor);
		settingsButtonStyle.g = skin.a(skin.f("settings_btn_pressed"), GameConfig.settingsButtonPressedColor);
		skin.a("button_settings", settingsButtonStyle, IconButton.Style.class);

		// On variant: settingsOnButtonColor and its pressed color.
		IconButton.Style settingsOnButtonStyle = new IconButton.Style();
		settingsOnButtonStyle.a = skin.a(skin.f("settings_btn"), GameConfig.settingsOnButtonColor);
		settingsOnButtonStyle.b = skin.a(skin.f("settings_btn_pressed"), GameConfig.settingsOnButtonPressedColor);
		settingsOnButtonStyle.g = skin.a(skin.f("settings_btn_pressed"), GameConfig.settingsOnButtonPressedColor);
		skin.a("button_settings_on", settingsOnButtonStyle, IconButton.Style.class);

		// Off variant: settingsOffButtonColor and its pressed color.
		IconButton.Style settingsOffButtonStyle = new IconButton.Style();
		settingsOffButtonStyle.a = skin.a(skin.f("settings_btn"), GameConfig.settingsOffButtonColor);
		settingsOffButtonStyle.b = skin.a(skin.f("settings_btn_pressed"), GameConfig.settingsOffButtonPressedColor);
		settingsOffButtonStyle.g = skin.a(skin.f("settings_btn_pressed"), GameConfig.settingsOffButtonPressedColor);
		skin.a("button_settings_off", settingsOffButtonStyle, IconButton.Style.class);

		// Reset variant: settingsResetButtonColor and its pressed color.
		IconButton.Style settingsResetButtonStyle = new IconButton.Style();
		settingsResetButtonStyle.a = skin.a(skin.f("settings_btn"), GameConfig.settingsResetButtonColor);
		settingsResetButtonStyle.b = skin.a(skin.f("settings_btn_pressed"), GameConfig.settingsResetButtonPressedColor);
		settingsResetButtonStyle.g = skin.a(skin.f("settings_btn_pressed"), GameConfig.settingsResetButtonPressedColor);
		skin.a("button_settings_reset", settingsResetButtonStyle, IconButton.Style.class);

		// In the level select styles, t uses the same pressed color as b, so there is no separate
		// secondary color.
		PurchaseButton.Style levelselectCompleteButtonStyle = new PurchaseButton.Style();
		levelselectCompleteButtonStyle.m = fontMedium;
		levelselectCompleteButtonStyle.n = GameConfig.levelSelectCompleteFontColor;
		levelselectCompleteButtonStyle.a = skin.a(skin.f("level_select_btn"), GameConfig.levelSelectCompleteButtonColor);
		levelselectCompleteButtonStyle.b = skin.a(skin.f("level_select_btn_pressed"), GameConfig.levelSelectCompleteButtonPressedColor);
		levelselectCompleteButtonStyle.t = skin.a(skin.f("level_select_btn_pressed"), GameConfig.levelSelectCompleteButtonPressedColor);
		levelselectCompleteButtonStyle.h = -2f;
		levelselectCompleteButtonStyle.l = 2f;
		levelselectCompleteButtonStyle.j = 2f;
		skin.a("button_levelselect_complete", levelselectCompleteButtonStyle, PurchaseButton.Style.class);

		// The incomplete style mirrors the complete one, with incomplete font and button colors.
		PurchaseButton.Style levelselectIncompleteButtonStyle = new PurchaseButton.Style();
		levelselectIncompleteButtonStyle.m = fontMedium;
		levelselectIncompleteButtonStyle.n = GameConfig.levelSelectIncompleteFontColor;
		levelselectIncompleteButtonStyle.a = skin.a(skin.f("level_select_btn"), GameConfig.levelSelectIncompleteButtonColor);
		levelselectIncompleteButtonStyle.b = skin.a(skin.f("level_select_btn_pressed"), GameConfig.levelSelectIncompleteButtonPressedColor);
		levelselectIncompleteButtonStyle.t = skin.a(skin.f("level_select_btn_pressed"), GameConfig.levelSelectIncompleteButtonPressedColor);
		levelselectIncompleteButtonStyle.h = -2f;
		levelselectIncompleteButtonStyle.l = 2f;
		levelselectIncompleteButtonStyle.j = 2f;
		skin.a("button_levelselect_incomplete", levelselectIncompleteButtonStyle, PurchaseButton.Style.class);

		// These a_3 styles set only a and b, both to the same icon, tinted with titleIconColor and
		// titleIconPressedColor.
		com.badlogic.gdx.f.a.b.a_2.a_3 achievementsTitleButtonStyle = new com.badlogic.gdx.f.a.b.a_2.a_3();
		achievementsTitleButtonStyle.a = skin.a(skin.f("iconAchievements"), GameConfig.titleIconColor);
		achievementsTitleButtonStyle.b = skin.a(skin.f("iconAchievements"), GameConfig.titleIconPressedColor);
		skin.a("button_title_achievements", achievementsTitleButtonStyle, com.badlogic.gdx.f.a.b.a_2.a_3.class);

		// The cloud title button uses the settingsCloud drawable.
		com.badlogic.gdx.f.a.b.a_2.a_3 cloudTitleButtonStyle = new com.badlogic.gdx.f.a.b.a_2.a_3();
		cloudTitleButtonStyle.a = skin.a(skin.f("settingsCloud"), GameConfig.titleIconColor);
		cloudTitleButtonStyle.b = skin.a(skin.f("settingsCloud"), GameConfig.titleIconPressedColor);
		skin.a("button_title_cloud", cloudTitleButtonStyle, com.badlogic.gdx.f.a.b.a_2.a_3.class);

		// The only a_3 style that sets f, here with the disabled drawable; all three daily reward
		// drawables are used untinted.
		com.badlogic.gdx.f.a.b.a_2.a_3 dailyRewardTitleButtonStyle = new com.badlogic.gdx.f.a.b.a_2.a_3();
		dailyRewardTitleButtonStyle.a = skin.f("daily_reward_button");
		dailyRewardTitleButtonStyle.b = skin.f("daily_reward_button_pressed");
		dailyRewardTitleButtonStyle.f = skin.f("daily_reward_button_disabled");
		skin.a("button_title_daily_reward", dailyRewardTitleButtonStyle, com.badlogic.gdx.f.a.b.a_2.a_3.class);

		// Leaderboard uses iconLeaderboard with the same two title colors.
		com.badlogic.gdx.f.a.b.a_2.a_3 leaderboardTitleButtonStyle = new com.badlogic.gdx.f.a.b.a_2.a_3();
		leaderboardTitleButtonStyle.a = skin.a(skin.f("iconLeaderboard"), GameConfig.titleIconColor);
		leaderboardTitleButtonStyle.b = skin.a(skin.f("iconLeaderboard"), GameConfig.titleIconPressedColor);
		skin.a("button_title_leaderboard", leaderboardTitleButtonStyle, com.badlogic.gdx.f.a.b.a_2.a_3.class);

		// Share title uses iconShare; the same drawable appears again in the level complete share
		// buttons.
		com.badlogic.gdx.f.a.b.a_2.a_3 shareTitleButtonStyle = new com.badlogic.gdx.f.a.b.a_2.a_3();
		shareTitleButtonStyle.a = skin.a(skin.f("iconShare"), GameConfig.titleIconColor);
		shareTitleButtonStyle.b = skin.a(skin.f("iconShare"), GameConfig.titleIconPressedColor);
		skin.a("button_title_share", shareTitleButtonStyle, com.badlogic.gdx.f.a.b.a_2.a_3.class);

		// Label styles set a to a font and b to a color, plus c when a background drawable is
		// wanted. label_message uses purchaseHintsMessageColor, the same color as
		// label_purchase_hints_message further down.
		com.badlogic.gdx.f.a.b.h.a_2 messageLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		messageLabelStyle.a = fontSmall;
		messageLabelStyle.b = GameConfig.purchaseHintsMessageColor;
		skin.a("label_message", messageLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The per-game labels all use fontSmall, each with its own color from GameConfig.
		com.badlogic.gdx.f.a.b.h.a_2 flowLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		flowLabelStyle.a = fontSmall;
		flowLabelStyle.b = GameConfig.flowLabelColor;
		skin.a("label_flow", flowLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Blocks label: fontSmall with blocksLabelColor.
		com.badlogic.gdx.f.a.b.h.a_2 blocksLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		blocksLabelStyle.a = fontSmall;
		blocksLabelStyle.b = GameConfig.blocksLabelColor;
		skin.a("label_blocks", blocksLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Colorfill label: fontSmall with colorfillLabelColor.
		com.badlogic.gdx.f.a.b.h.a_2 colorfillLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		colorfillLabelStyle.a = fontSmall;
		colorfillLabelStyle.b = GameConfig.colorfillLabelColor;
		skin.a("label_colorfill", colorfillLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Pipes label: fontSmall with pipesLabelColor.
		com.badlogic.gdx.f.a.b.h.a_2 pipesLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		pipesLabelStyle.a = fontSmall;
		pipesLabelStyle.b = GameConfig.pipesLabelColor;
		skin.a("label_pipes", pipesLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Lazors label: fontSmall with lazorsLabelColor.
		com.badlogic.gdx.f.a.b.h.a_2 lazorsLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		lazorsLabelStyle.a = fontSmall;
		lazorsLabelStyle.b = GameConfig.lazorsLabelColor;
		skin.a("label_lazors", lazorsLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);
		
		// Boxes gets two labels, this one and the red one below.
		com.badlogic.gdx.f.a.b.h.a_2 boxesLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		boxesLabelStyle.a = fontSmall;
		boxesLabelStyle.b = GameConfig.boxesLabelColor;
		skin.a("label_boxes", boxesLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The red boxes label differs only by boxesRedLabelColor.
		com.badlogic.gdx.f.a.b.h.a_2 boxesRedLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		boxesRedLabelStyle.a = fontSmall;
		boxesRedLabelStyle.b = GameConfig.boxesRedLabelColor;
		skin.a("label_boxes_red", boxesRedLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Shikaku has five labels named easy, medium, hard, challenging and expert; their keys are
		// literals, not built from the Difficulty constants.
		com.badlogic.gdx.f.a.b.h.a_2 shikakuEasyLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		shikakuEasyLabelStyle.a = fontSmall;
		shikakuEasyLabelStyle.b = GameConfig.shikakuEasyLabelColor;
		skin.a("label_shikaku_easy", shikakuEasyLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 shikakuMediumLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		shikakuMediumLabelStyle.a = fontSmall;
		shikakuMediumLabelStyle.b = GameConfig.shikakuMediumLabelColor;
		skin.a("label_shikaku_medium", shikakuMediumLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 shikakuHardLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		shikakuHardLabelStyle.a = fontSmall;
		shikakuHardLabelStyle.b = GameConfig.shikakuHardLabelColor;
		skin.a("label_shikaku_hard", shikakuHardLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 shikakuChallengingLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		shikakuChallengingLabelStyle.a = fontSmall;
		shikakuChallengingLabelStyle.b = GameConfig.shikakuChallengingLabelColor;
		skin.a("label_shikaku_challenging", shikakuChallengingLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 shikakuExpertLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		shikakuExpertLabelStyle.a = fontSmall;
		shikakuExpertLabelStyle.b = GameConfig.shikakuExpertLabelColor;
		skin.a("label_shikaku_expert", shikakuExpertLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);
		
		// Bridges label: fontSmall with bridgesLabelColor.
		com.badlogic.gdx.f.a.b.h.a_2 bridgesLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		bridgesLabelStyle.a = fontSmall;
		bridgesLabelStyle.b = GameConfig.bridgesLabelColor;
		skin.a("label_bridges", bridgesLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Unrollme label: fontSmall with unrollmeLabelColor.
		com.badlogic.gdx.f.a.b.h.a_2 unrollmeLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		unrollmeLabelStyle.a = fontSmall;
		unrollmeLabelStyle.b = GameConfig.unrollmeLabelColor;
		skin.a("label_unrollme", unrollmeLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Unblockme label: fontSmall with unblockmeLabelColor.
		com.badlogic.gdx.f.a.b.h.a_2 unblockmeLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		unblockmeLabelStyle.a = fontSmall;
		unblockmeLabelStyle.b = GameConfig.unblockmeLabelColor;
		skin.a("label_unblockme", unblockmeLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Sokoban label: fontSmall with sokobanLabelColor.
		com.badlogic.gdx.f.a.b.h.a_2 sokobanLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		sokobanLabelStyle.a = fontSmall;
		sokobanLabelStyle.b = GameConfig.sokobanLabelColor;
		skin.a("label_sokoban", sokobanLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Dots is the last per-game label.
		com.badlogic.gdx.f.a.b.h.a_2 dotsLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		dotsLabelStyle.a = fontSmall;
		dotsLabelStyle.b = GameConfig.dotsLabelColor;
		skin.a("label_dots", dotsLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Popup titles use fontLarge and popup messages mostly fontMedium. Most popups register a
		// light and a dark key.
		com.badlogic.gdx.f.a.b.h.a_2 exitPopupLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		exitPopupLightLabelStyle.a = fontLarge;
		exitPopupLightLabelStyle.b = GameConfig.exitPopupTitleLightColor;
		skin.a("label_exit_popup_light", exitPopupLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 exitPopupDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		exitPopupDarkLabelStyle.a = fontLarge;
		exitPopupDarkLabelStyle.b = GameConfig.exitPopupTitleDarkColor;
		skin.a("label_exit_popup_dark", exitPopupDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Nomorehints has only title styles here, light and dark.
		com.badlogic.gdx.f.a.b.h.a_2 nomorehintsPopupLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		nomorehintsPopupLightLabelStyle.a = fontLarge;
		nomorehintsPopupLightLabelStyle.b = GameConfig.noMoreHintsPopupTitleLightColor;
		skin.a("label_nomorehints_popup_light", nomorehintsPopupLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 nomorehintsPopupDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		nomorehintsPopupDarkLabelStyle.a = fontLarge;
		nomorehintsPopupDarkLabelStyle.b = GameConfig.noMoreHintsPopupTitleDarkColor;
		skin.a("label_nomorehints_popup_dark", nomorehintsPopupDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The exp labels use fontMedium. The light one is keyed without a _light suffix:
		// label_levelcomplete_popup_exp versus label_levelcomplete_popup_exp_dark.
		com.badlogic.gdx.f.a.b.h.a_2 levelcompletePopupTitleLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelcompletePopupTitleLightLabelStyle.a = fontLarge;
		levelcompletePopupTitleLightLabelStyle.b = GameConfig.levelCompletePopupTitleLightColor;
		skin.a("label_levelcomplete_popup_title_light", levelcompletePopupTitleLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 levelcompletePopupExpLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelcompletePopupExpLabelStyle.a = fontMedium;
		levelcompletePopupExpLabelStyle.b = GameConfig.levelCompletePopupExpLightColor;
		skin.a("label_levelcomplete_popup_exp", levelcompletePopupExpLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 levelcompletePopupTitleDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelcompletePopupTitleDarkLabelStyle.a = fontLarge;
		levelcompletePopupTitleDarkLabelStyle.b = GameConfig.levelCompletePopupTitleDarkColor;
		skin.a("label_levelcomplete_popup_title_dark", levelcompletePopupTitleDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 levelcompletePopupExpDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelcompletePopupExpDarkLabelStyle.a = fontMedium;
		levelcompletePopupExpDarkLabelStyle.b = GameConfig.levelCompletePopupExpDarkColor;
		skin.a("label_levelcomplete_popup_exp_dark", levelcompletePopupExpDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Rateus, removeads and login each register four keys: title and message, light and dark.
		com.badlogic.gdx.f.a.b.h.a_2 rateusPopupTitleLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		rateusPopupTitleLightLabelStyle.a = fontLarge;
		rateusPopupTitleLightLabelStyle.b = GameConfig.rateUsPopupTitleLightColor;
		skin.a("label_rateus_popup_title_light", rateusPopupTitleLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 rateusPopupMessageLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		rateusPopupMessageLightLabelStyle.a = fontMedium;
		rateusPopupMessageLightLabelStyle.b = GameConfig.rateUsPopupMessageLightColor;
		skin.a("label_rateus_popup_message_light", rateusPopupMessageLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 rateusPopupTitleDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		rateusPopupTitleDarkLabelStyle.a = fontLarge;
		rateusPopupTitleDarkLabelStyle.b = GameConfig.rateUsPopupTitleDarkColor;
		skin.a("label_rateus_popup_title_dark", rateusPopupTitleDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 rateusPopupMessageDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		rateusPopupMessageDarkLabelStyle.a = fontMedium;
		rateusPopupMessageDarkLabelStyle.b = GameConfig.rateUsPopupMessageDarkColor;
		skin.a("label_rateus_popup_message_dark", rateusPopupMessageDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Removeads: fontLarge titles and fontMedium messages.
		com.badlogic.gdx.f.a.b.h.a_2 removeadsPopupTitleLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		removeadsPopupTitleLightLabelStyle.a = fontLarge;
		removeadsPopupTitleLightLabelStyle.b = GameConfig.removeAdsPopupTitleLightColor;
		skin.a("label_removeads_popup_title_light", removeadsPopupTitleLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 removeadsPopupMessageLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		removeadsPopupMessageLightLabelStyle.a = fontMedium;
		removeadsPopupMessageLightLabelStyle.b = GameConfig.removeAdsPopupMessageLightColor;
		skin.a("label_removeads_popup_message_light", removeadsPopupMessageLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 removeadsPopupTitleDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		removeadsPopupTitleDarkLabelStyle.a = fontLarge;
		removeadsPopupTitleDarkLabelStyle.b = GameConfig.removeAdsPopupTitleDarkColor;
		skin.a("label_removeads_popup_title_dark", removeadsPopupTitleDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 removeadsPopupMessageDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		removeadsPopupMessageDarkLabelStyle.a = fontMedium;
		removeadsPopupMessageDarkLabelStyle.b = GameConfig.removeAdsPopupMessageDarkColor;
		skin.a("label_removeads_popup_message_dark", removeadsPopupMessageDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Login: same layout as rateus.
		com.badlogic.gdx.f.a.b.h.a_2 loginPopupTitleLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		loginPopupTitleLightLabelStyle.a = fontLarge;
		loginPopupTitleLightLabelStyle.b = GameConfig.loginPopupTitleLightColor;
		skin.a("label_login_popup_title_light", loginPopupTitleLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 loginPopupMessageLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		loginPopupMessageLightLabelStyle.a = fontMedium;
		loginPopupMessageLightLabelStyle.b = GameConfig.loginPopupMessageLightColor;
		skin.a("label_login_popup_message_light", loginPopupMessageLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 loginPopupTitleDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		loginPopupTitleDarkLabelStyle.a = fontLarge;
		loginPopupTitleDarkLabelStyle.b = GameConfig.loginPopupTitleDarkColor;
		skin.a("label_login_popup_title_dark", loginPopupTitleDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 loginPopupMessageDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		loginPopupMessageDarkLabelStyle.a = fontMedium;
		loginPopupMessageDarkLabelStyle.b = GameConfig.loginPopupMessageDarkColor;
		skin.a("label_login_popup_message_dark", loginPopupMessageDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Both the usehint title and hints styles use fontLarge, with separate colors.
		com.badlogic.gdx.f.a.b.h.a_2 usehintPopupTitleLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		usehintPopupTitleLightLabelStyle.a = fontLarge;
		usehintPopupTitleLightLabelStyle.b = GameConfig.useHintPopupTitleLightColor;
		skin.a("label_usehint_popup_title_light", usehintPopupTitleLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 usehintPopupTitleDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		usehintPopupTitleDarkLabelStyle.a = fontLarge;
		usehintPopupTitleDarkLabelStyle.b = GameConfig.useHintPopupTitleDarkColor;
		skin.a("label_usehint_popup_title_dark", usehintPopupTitleDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 usehintPopupHintsLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		usehintPopupHintsLightLabelStyle.a = fontLarge;
		usehintPopupHintsLightLabelStyle.b = GameConfig.useHintPopupHintsLightColor;
		skin.a("label_usehint_popup_hints_light", usehintPopupHintsLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 usehintPopupHintsDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		usehintPopupHintsDarkLabelStyle.a = fontLarge;
		usehintPopupHintsDarkLabelStyle.b = GameConfig.useHintPopupHintsDarkColor;
		skin.a("label_usehint_popup_hints_dark", usehintPopupHintsDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The purchase hints title uses fontLarge; its message uses fontSmall.
		com.badlogic.gdx.f.a.b.h.a_2 purchaseHintsTitleLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		purchaseHintsTitleLabelStyle.a = fontLarge;
		purchaseHintsTitleLabelStyle.b = GameConfig.purchaseHintsTitleColor;
		skin.a("label_purchase_hints_title", purchaseHintsTitleLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 purchaseHintsMessageLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		purchaseHintsMessageLabelStyle.a = fontSmall;
		purchaseHintsMessageLabelStyle.b = GameConfig.purchaseHintsMessageColor;
		skin.a("label_purchase_hints_message", purchaseHintsMessageLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Mission title: fontLarge with missionTitleColor.
		com.badlogic.gdx.f.a.b.h.a_2 missionTitleLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missionTitleLabelStyle.a = fontLarge;
		missionTitleLabelStyle.b = GameConfig.missionTitleColor;
		skin.a("label_mission_title", missionTitleLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 missionMessageLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missionMessageLabelStyle.a = fontSmall;
		missionMessageLabelStyle.b = GameConfig.missionMessageColor;
		skin.a("label_mission_message", missionMessageLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Has a background in c: the ribbon drawable tinted with missionRibbonColor.
		com.badlogic.gdx.f.a.b.h.a_2 missionRibbonLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missionRibbonLabelStyle.a = fontLarge;
		missionRibbonLabelStyle.b = GameConfig.missionRibbonTextColor;
		missionRibbonLabelStyle.c = skin.a(skin.f("ribbon"), GameConfig.missionRibbonColor);
		skin.a("label_mission_ribbon", missionRibbonLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The objective and objective status labels both use fontMedium; the status color is also
		// the font color of button_start_mission.
		com.badlogic.gdx.f.a.b.h.a_2 missionObjectiveLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missionObjectiveLabelStyle.a = fontMedium;
		missionObjectiveLabelStyle.b = GameConfig.missionObjectiveColor;
		skin.a("label_mission_objective", missionObjectiveLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 missionObjectiveStatusLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missionObjectiveStatusLabelStyle.a = fontMedium;
		missionObjectiveStatusLabelStyle.b = GameConfig.missionObjectiveStatusColor;
		skin.a("label_mission_objective_status", missionObjectiveStatusLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The only style in the skin that uses fontTiny, paired with white.
		com.badlogic.gdx.f.a.b.h.a_2 missionProgressBarLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missionProgressBarLabelStyle.a = fontTiny;
		missionProgressBarLabelStyle.b = Color.WHITE;
		skin.a("label_mission_progress_bar", missionProgressBarLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Slots and amount labels use fontMedium with their own colors.
		com.badlogic.gdx.f.a.b.h.a_2 purchaseHintsSlotsLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		purchaseHintsSlotsLabelStyle.a = fontMedium;
		purchaseHintsSlotsLabelStyle.b = GameConfig.purchaseHintsSlotsColor;
		skin.a("label_purchase_hints_slots", purchaseHintsSlotsLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 purchaseHintsAmountLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		purchaseHintsAmountLabelStyle.a = fontMedium;
		purchaseHintsAmountLabelStyle.b = GameConfig.purchaseHintsAmountColor;
		skin.a("label_purchase_hints_amount", purchaseHintsAmountLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Quotes: title in fontLarge, quote and author in fontSmall.
		com.badlogic.gdx.f.a.b.h.a_2 quotesTitleLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		quotesTitleLabelStyle.a = fontLarge;
		quotesTitleLabelStyle.b = GameConfig.quotesTitleColor;
		skin.a("label_quotes_title", quotesTitleLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 quotesQuoteLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		quotesQuoteLabelStyle.a = fontSmall;
		quotesQuoteLabelStyle.b = GameConfig.quotesQuoteColor;
		skin.a("label_quotes_quote", quotesQuoteLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 quotesAuthorLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		quotesAuthorLabelStyle.a = fontSmall;
		quotesAuthorLabelStyle.b = GameConfig.quotesAuthorColor;
		skin.a("label_quotes_author", quotesAuthorLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Stats title: fontLarge with statsTitleColor.
		com.badlogic.gdx.f.a.b.h.a_2 statsTitleLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		statsTitleLabelStyle.a = fontLarge;
		statsTitleLabelStyle.b = GameConfig.statsTitleColor;
		skin.a("label_stats_title", statsTitleLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The statsLabel drawable is tinted with statsTabBackgroundColor. The five subtabs below
		// share statsSubtabBackgroundColor and differ only in text color.
		com.badlogic.gdx.f.a.b.h.a_2 statsTabLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		statsTabLabelStyle.a = fontMedium;
		statsTabLabelStyle.b = GameConfig.statsTabTextColor;
		statsTabLabelStyle.c = skin.a(skin.f("statsLabel"), GameConfig.statsTabBackgroundColor);
		skin.a("label_stats_tab", statsTabLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Subtab keys run from label_stats_subtab_1 to label_stats_subtab_5, each with its
		// numbered text color.
		com.badlogic.gdx.f.a.b.h.a_2 statsSubtab1LabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		statsSubtab1LabelStyle.a = fontMedium;
		statsSubtab1LabelStyle.b = GameConfig.statsSubtab1TextColor;
		statsSubtab1LabelStyle.c = skin.a(skin.f("statsLabel"), GameConfig.statsSubtabBackgroundColor);
		skin.a("label_stats_subtab_1", statsSubtab1LabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 statsSubtab2LabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		statsSubtab2LabelStyle.a = fontMedium;
		statsSubtab2LabelStyle.b = GameConfig.statsSubtab2TextColor;
		statsSubtab2LabelStyle.c = skin.a(skin.f("statsLabel"), GameConfig.statsSubtabBackgroundColor);
		skin.a("label_stats_subtab_2", statsSubtab2LabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 statsSubtab3LabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		statsSubtab3LabelStyle.a = fontMedium;
		statsSubtab3LabelStyle.b = GameConfig.statsSubtab3TextColor;
		statsSubtab3LabelStyle.c = skin.a(skin.f("statsLabel"), GameConfig.statsSubtabBackgroundColor);
		skin.a("label_stats_subtab_3", statsSubtab3LabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 statsSubtab4LabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		statsSubtab4LabelStyle.a = fontMedium;
		statsSubtab4LabelStyle.b = GameConfig.statsSubtab4TextColor;
		statsSubtab4LabelStyle.c = skin.a(skin.f("statsLabel"), GameConfig.statsSubtabBackgroundColor);
		skin.a("label_stats_subtab_4", statsSubtab4LabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 statsSubtab5LabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		statsSubtab5LabelStyle.a = fontMedium;
		statsSubtab5LabelStyle.b = GameConfig.statsSubtab5TextColor;
		statsSubtab5LabelStyle.c = skin.a(skin.f("statsLabel"), GameConfig.statsSubtabBackgroundColor);
		skin.a("label_stats_subtab_5", statsSubtab5LabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// c is the titleRibbon drawable, untinted.
		com.badlogic.gdx.f.a.b.h.a_2 titleRibbonLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		titleRibbonLabelStyle.a = fontLarge;
		titleRibbonLabelStyle.b = GameConfig.titleRibbonTextColor;
		titleRibbonLabelStyle.c = skin.f("titleRibbon");
		skin.a("label_title_ribbon", titleRibbonLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The big and medium game title labels share titleGameColor and differ only in font.
		com.badlogic.gdx.f.a.b.h.a_2 titleGameBigLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		titleGameBigLabelStyle.a = fontLarge;
		titleGameBigLabelStyle.b = GameConfig.titleGameColor;
		skin.a("label_title_game_big", titleGameBigLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 titleGameMediumLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		titleGameMediumLabelStyle.a = fontMedium;
		titleGameMediumLabelStyle.b = GameConfig.titleGameColor;
		skin.a("label_title_game_medium", titleGameMediumLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Level select title: fontLarge.
		com.badlogic.gdx.f.a.b.h.a_2 levelselectTitleLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelselectTitleLabelStyle.a = fontLarge;
		levelselectTitleLabelStyle.b = GameConfig.levelSelectTitleColor;
		skin.a("label_levelselect_title", levelselectTitleLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Diffselect title is fontLarge; the button label below is fontMedium.
		com.badlogic.gdx.f.a.b.h.a_2 diffselectTitleLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		diffselectTitleLabelStyle.a = fontLarge;
		diffselectTitleLabelStyle.b = GameConfig.diffSelectTitleColor;
		skin.a("label_diffselect_title", diffselectTitleLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 diffselectBtnLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		diffselectBtnLabelStyle.a = fontMedium;
		diffselectBtnLabelStyle.b = GameConfig.diffSelectButtonLabelColor;
		skin.a("label_diffselect_btn", diffselectBtnLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Settings: title in fontLarge, then button, on, off and reset labels in fontMedium.
		com.badlogic.gdx.f.a.b.h.a_2 settingsTitleLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		settingsTitleLabelStyle.a = fontLarge;
		settingsTitleLabelStyle.b = GameConfig.settingsTitleColor;
		skin.a("label_settings_title", settingsTitleLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 settingsBtnLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		settingsBtnLabelStyle.a = fontMedium;
		settingsBtnLabelStyle.b = GameConfig.settingsButtonLabelColor;
		skin.a("label_settings_btn", settingsBtnLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 settingsOnLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		settingsOnLabelStyle.a = fontMedium;
		settingsOnLabelStyle.b = GameConfig.settingsOnLabelColor;
		skin.a("label_settings_on", settingsOnLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 settingsOffLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		settingsOffLabelStyle.a = fontMedium;
		settingsOffLabelStyle.b = GameConfig.settingsOffLabelColor;
		skin.a("label_settings_off", settingsOffLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 settingsResetLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		settingsResetLabelStyle.a = fontMedium;
		settingsResetLabelStyle.b = GameConfig.settingsResetLabelColor;
		skin.a("label_settings_reset", settingsResetLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Nohintsallowed registers title and message, light and dark.
		com.badlogic.gdx.f.a.b.h.a_2 nohintsallowedPopupTitleLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		nohintsallowedPopupTitleLightLabelStyle.a = fontLarge;
		nohintsallowedPopupTitleLightLabelStyle.b = GameConfig.noHintsAllowedPopupTitleLightColor;
		skin.a("label_nohintsallowed_popup_title_light", nohintsallowedPopupTitleLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 nohintsallowedPopupTitleDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		nohintsallowedPopupTitleDarkLabelStyle.a = fontLarge;
		nohintsallowedPopupTitleDarkLabelStyle.b = GameConfig.noHintsAllowedPopupTitleDarkColor;
		skin.a("label_nohintsallowed_popup_title_dark", nohintsallowedPopupTitleDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 nohintsallowedPopupMessageLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		nohintsallowedPopupMessageLightLabelStyle.a = fontMedium;
		nohintsallowedPopupMessageLightLabelStyle.b = GameConfig.noHintsAllowedPopupMessageLightColor;
		skin.a("label_nohintsallowed_popup_message_light", nohintsallowedPopupMessageLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 nohintsallowedPopupMessageDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		nohintsallowedPopupMessageDarkLabelStyle.a = fontMedium;
		nohintsallowedPopupMessageDarkLabelStyle.b = GameConfig.noHintsAllowedPopupMessageDarkColor;
		skin.a("label_nohintsallowed_popup_message_dark", nohintsallowedPopupMessageDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Resetprogresspopup registers a single title and a single message, with no light or dark
		// pair.
		com.badlogic.gdx.f.a.b.h.a_2 resetprogresspopupTitleLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		resetprogresspopupTitleLabelStyle.a = fontLarge;
		resetprogresspopupTitleLabelStyle.b = GameConfig.resetProgressPopupTitleColor;
		skin.a("label_resetprogresspopup_title", resetprogresspopupTitleLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 resetprogresspopupMessageLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		resetprogresspopupMessageLabelStyle.a = fontMedium;
		resetprogresspopupMessageLabelStyle.b = GameConfig.resetProgressPopupMessageColor;
		skin.a("label_resetprogresspopup_message", resetprogresspopupMessageLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Both ribbon styles set c to level_up_ribbon, untinted, before the font; only the text
		// color differs.
		com.badlogic.gdx.f.a.b.h.a_2 levelupRibbonLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelupRibbonLightLabelStyle.c = skin.f("level_up_ribbon");
		levelupRibbonLightLabelStyle.a = fontLarge;
		levelupRibbonLightLabelStyle.b = GameConfig.levelUpRibbonLightColor;
		skin.a("label_levelup_ribbon_light", levelupRibbonLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 levelupRibbonDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelupRibbonDarkLabelStyle.c = skin.f("level_up_ribbon");
		levelupRibbonDarkLabelStyle.a = fontLarge;
		levelupRibbonDarkLabelStyle.b = GameConfig.levelUpRibbonDarkColor;
		skin.a("label_levelup_ribbon_dark", levelupRibbonDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The large levelup labels use fontLarge with the levelUpText colors.
		com.badlogic.gdx.f.a.b.h.a_2 levelupLargeLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelupLargeLightLabelStyle.a = fontLarge;
		levelupLargeLightLabelStyle.b = GameConfig.levelUpTextLightColor;
		skin.a("label_levelup_large_light", levelupLargeLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 levelupLargeDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelupLargeDarkLabelStyle.a = fontLarge;
		levelupLargeDarkLabelStyle.b = GameConfig.levelUpTextDarkColor;
		skin.a("label_levelup_large_dark", levelupLargeDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Quote and author labels use fontSemiLarge, the font whose glyphs shiftGlyphs adjusted.
		// These four are the only styles that hold that font.
		com.badlogic.gdx.f.a.b.h.a_2 levelupQuoteLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelupQuoteLightLabelStyle.a = fontSemiLarge;
		levelupQuoteLightLabelStyle.b = GameConfig.levelUpTextLightColor;
		skin.a("label_levelup_quote_light", levelupQuoteLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 levelupQuoteDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelupQuoteDarkLabelStyle.a = fontSemiLarge;
		levelupQuoteDarkLabelStyle.b = GameConfig.levelUpTextDarkColor;
		skin.a("label_levelup_quote_dark", levelupQuoteDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Author labels take their own author colors but keep fontSemiLarge.
		com.badlogic.gdx.f.a.b.h.a_2 levelupAuthorLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelupAuthorLightLabelStyle.a = fontSemiLarge;
		levelupAuthorLightLabelStyle.b = GameConfig.levelUpAuthorLightColor;
		skin.a("label_levelup_author_light", levelupAuthorLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 levelupAuthorDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		levelupAuthorDarkLabelStyle.a = fontSemiLarge;
		levelupAuthorDarkLabelStyle.b = GameConfig.levelUpAuthorDarkColor;
		skin.a("label_levelup_author_dark", levelupAuthorDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Tutorial: titles in fontMedium, messages in fontSmall.
		com.badlogic.gdx.f.a.b.h.a_2 tutorialTitleLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		tutorialTitleLightLabelStyle.a = fontMedium;
		tutorialTitleLightLabelStyle.b = GameConfig.tutorialTitleLightColor;
		skin.a("label_tutorial_title_light", tutorialTitleLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 tutorialTitleDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		tutorialTitleDarkLabelStyle.a = fontMedium;
		tutorialTitleDarkLabelStyle.b = GameConfig.tutorialTitleDarkColor;
		skin.a("label_tutorial_title_dark", tutorialTitleDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 tutorialMessageLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		tutorialMessageLightLabelStyle.a = fontSmall;
		tutorialMessageLightLabelStyle.b = GameConfig.tutorialMessageLightColor;
		skin.a("label_tutorial_message_light", tutorialMessageLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 tutorialMessageDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		tutorialMessageDarkLabelStyle.a = fontSmall;
		tutorialMessageDarkLabelStyle.b = GameConfig.tutorialMessageDarkColor;
		skin.a("label_tutorial_message_dark", tutorialMessageDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Vip: titles in fontLarge, messages in fontMedium.
		com.badlogic.gdx.f.a.b.h.a_2 vipTitleLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		vipTitleLightLabelStyle.a = fontLarge;
		vipTitleLightLabelStyle.b = GameConfig.vipTitleLightColor;
		skin.a("label_vip_title_light", vipTitleLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 vipTitleDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		vipTitleDarkLabelStyle.a = fontLarge;
		vipTitleDarkLabelStyle.b = GameConfig.vipTitleDarkColor;
		skin.a("label_vip_title_dark", vipTitleDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 vipMessageLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		vipMessageLightLabelStyle.a = fontMedium;
		vipMessageLightLabelStyle.b = GameConfig.vipMessageLightColor;
		skin.a("label_vip_message_light", vipMessageLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 vipMessageDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		vipMessageDarkLabelStyle.a = fontMedium;
		vipMessageDarkLabelStyle.b = GameConfig.vipMessageDarkColor;
		skin.a("label_vip_message_dark", vipMessageDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The daily reward and cloud titles are single keys in fontLarge.
		com.badlogic.gdx.f.a.b.h.a_2 dailyRewardTitleLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		dailyRewardTitleLabelStyle.a = fontLarge;
		dailyRewardTitleLabelStyle.b = GameConfig.dailyRewardTitleColor;
		skin.a("label_daily_reward_title", dailyRewardTitleLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 cloudTitleLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		cloudTitleLabelStyle.a = fontLarge;
		cloudTitleLabelStyle.b = GameConfig.cloudTitleColor;
		skin.a("label_cloud_title", cloudTitleLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The light welcome message uses fontSmall, while the dark one uses fontMedium. The number
		// labels use fontLarge with the message colors.
		com.badlogic.gdx.f.a.b.h.a_2 welcomeDiscountTitleLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		welcomeDiscountTitleLightLabelStyle.a = fontLarge;
		welcomeDiscountTitleLightLabelStyle.b = GameConfig.welcomeDiscountTitleLightColor;
		skin.a("label_welcome_discount_title_light", welcomeDiscountTitleLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 welcomeDiscountTitleDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		welcomeDiscountTitleDarkLabelStyle.a = fontLarge;
		welcomeDiscountTitleDarkLabelStyle.b = GameConfig.welcomeDiscountTitleDarkColor;
		skin.a("label_welcome_discount_title_dark", welcomeDiscountTitleDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 welcomeDiscountMessageLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		welcomeDiscountMessageLightLabelStyle.a = fontSmall;
		welcomeDiscountMessageLightLabelStyle.b = GameConfig.welcomeDiscountMessageLightColor;
		skin.a("label_welcome_discount_message_light", welcomeDiscountMessageLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 welcomeDiscountMessageDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		welcomeDiscountMessageDarkLabelStyle.a = fontMedium;
		welcomeDiscountMessageDarkLabelStyle.b = GameConfig.welcomeDiscountMessageDarkColor;
		skin.a("label_welcome_discount_message_dark", welcomeDiscountMessageDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 welcomeDiscountNumberLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		welcomeDiscountNumberLightLabelStyle.a = fontLarge;
		welcomeDiscountNumberLightLabelStyle.b = GameConfig.welcomeDiscountMessageLightColor;
		skin.a("label_welcome_discount_number_light", welcomeDiscountNumberLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 welcomeDiscountNumberDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		welcomeDiscountNumberDarkLabelStyle.a = fontLarge;
		welcomeDiscountNumberDarkLabelStyle.b = GameConfig.welcomeDiscountMessageDarkColor;
		skin.a("label_welcome_discount_number_dark", welcomeDiscountNumberDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Happy hour popup: titles in fontLarge and messages in fontMedium, light and dark.
		com.badlogic.gdx.f.a.b.h.a_2 happyHourTitleLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		happyHourTitleLightLabelStyle.a = fontLarge;
		happyHourTitleLightLabelStyle.b = GameConfig.happyHourPopupTitleLightColor;
		skin.a("label_happy_hour_title_light", happyHourTitleLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 happyHourTitleDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		happyHourTitleDarkLabelStyle.a = fontLarge;
		happyHourTitleDarkLabelStyle.b = GameConfig.happyHourPopupTitleDarkColor;
		skin.a("label_happy_hour_title_dark", happyHourTitleDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 happyHourMessageLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		happyHourMessageLightLabelStyle.a = fontMedium;
		happyHourMessageLightLabelStyle.b = GameConfig.happyHourPopupMessageLightColor;
		skin.a("label_happy_hour_message_light", happyHourMessageLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 happyHourMessageDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		happyHourMessageDarkLabelStyle.a = fontMedium;
		happyHourMessageDarkLabelStyle.b = GameConfig.happyHourPopupMessageDarkColor;
		skin.a("label_happy_hour_message_dark", happyHourMessageDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Cloud message: fontSmall with cloudMessageColor.
		com.badlogic.gdx.f.a.b.h.a_2 cloudMessageLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		cloudMessageLabelStyle.a = fontSmall;
		cloudMessageLabelStyle.b = GameConfig.cloudMessageColor;
		skin.a("label_cloud_message", cloudMessageLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The daily reward message, icon, icon_dark and counter labels all use fontSmall and
		// differ only in color.
		com.badlogic.gdx.f.a.b.h.a_2 dailyRewardMessageLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		dailyRewardMessageLabelStyle.a = fontSmall;
		dailyRewardMessageLabelStyle.b = GameConfig.dailyRewardMessageColor;
		skin.a("label_daily_reward_message", dailyRewardMessageLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 dailyRewardIconLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		dailyRewardIconLabelStyle.a = fontSmall;
		dailyRewardIconLabelStyle.b = GameConfig.dailyRewardIconColor;
		skin.a("label_daily_reward_icon", dailyRewardIconLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 dailyRewardIconDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		dailyRewardIconDarkLabelStyle.a = fontSmall;
		dailyRewardIconDarkLabelStyle.b = GameConfig.dailyRewardIconDarkColor;
		skin.a("label_daily_reward_icon_dark", dailyRewardIconDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 dailyRewardCounterLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		dailyRewardCounterLabelStyle.a = fontSmall;
		dailyRewardCounterLabelStyle.b = GameConfig.dailyRewardCounterColor;
		skin.a("label_daily_reward_counter", dailyRewardCounterLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Cloudconnectpopup: titles in fontLarge, subtitles in fontMedium and messages in
		// fontSmall, each light and dark.
		com.badlogic.gdx.f.a.b.h.a_2 cloudconnectpopupTitleLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		cloudconnectpopupTitleLightLabelStyle.a = fontLarge;
		cloudconnectpopupTitleLightLabelStyle.b = GameConfig.cloudConnectPopupTitleLightColor;
		skin.a("label_cloudconnectpopup_title_light", cloudconnectpopupTitleLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 cloudconnectpopupTitleDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		cloudconnectpopupTitleDarkLabelStyle.a = fontLarge;
		cloudconnectpopupTitleDarkLabelStyle.b = GameConfig.cloudConnectPopupTitleDarkColor;
		skin.a("label_cloudconnectpopup_title_dark", cloudconnectpopupTitleDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 cloudconnectpopupSubtitleLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		cloudconnectpopupSubtitleLightLabelStyle.a = fontMedium;
		cloudconnectpopupSubtitleLightLabelStyle.b = GameConfig.cloudConnectPopupSubtitleLightColor;
		skin.a("label_cloudconnectpopup_subtitle_light", cloudconnectpopupSubtitleLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 cloudconnectpopupSubtitleDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		cloudconnectpopupSubtitleDarkLabelStyle.a = fontMedium;
		cloudconnectpopupSubtitleDarkLabelStyle.b = GameConfig.cloudConnectPopupSubtitleDarkColor;
		skin.a("label_cloudconnectpopup_subtitle_dark", cloudconnectpopupSubtitleDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 cloudconnectpopupMessageLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		cloudconnectpopupMessageLightLabelStyle.a = fontSmall;
		cloudconnectpopupMessageLightLabelStyle.b = GameConfig.cloudConnectPopupMessageLightColor;
		skin.a("label_cloudconnectpopup_message_light", cloudconnectpopupMessageLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 cloudconnectpopupMessageDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		cloudconnectpopupMessageDarkLabelStyle.a = fontSmall;
		cloudconnectpopupMessageDarkLabelStyle.b = GameConfig.cloudConnectPopupMessageDarkColor;
		skin.a("label_cloudconnectpopup_message_dark", cloudconnectpopupMessageDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// c holds the sale_title_label drawable tinted with happyHourRibbonColor.
		com.badlogic.gdx.f.a.b.h.a_2 happyHourLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		happyHourLabelStyle.a = fontLarge;
		happyHourLabelStyle.b = GameConfig.happyHourTitleColor;
		happyHourLabelStyle.c = skin.a(skin.f("sale_title_label"), GameConfig.happyHourRibbonColor);
		skin.a("label_happy_hour", happyHourLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Discount label: fontMedium with happyHourDiscountColor.
		com.badlogic.gdx.f.a.b.h.a_2 happyHourDiscountLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		happyHourDiscountLabelStyle.a = fontMedium;
		happyHourDiscountLabelStyle.b = GameConfig.happyHourDiscountColor;
		skin.a("label_happy_hour_discount", happyHourDiscountLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// Missioncomplete has a single title key, with no light or dark pair.
		com.badlogic.gdx.f.a.b.h.a_2 missioncompletePopupTitleLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missioncompletePopupTitleLabelStyle.a = fontLarge;
		missioncompletePopupTitleLabelStyle.b = GameConfig.missionCompletePopupTitleColor;
		skin.a("label_missioncomplete_popup_title", missioncompletePopupTitleLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The message labels come in medium and large font pairs, each light and dark, sharing the
		// missionCompletePopupMessage colors.
		com.badlogic.gdx.f.a.b.h.a_2 missioncompletePopupMessageMediumLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missioncompletePopupMessageMediumLightLabelStyle.a = fontMedium;
		missioncompletePopupMessageMediumLightLabelStyle.b = GameConfig.missionCompletePopupMessageLightColor;
		skin.a("label_missioncomplete_popup_message_medium_light", missioncompletePopupMessageMediumLightLabelStyle,
				com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 missioncompletePopupMessageMediumDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missioncompletePopupMessageMediumDarkLabelStyle.a = fontMedium;
		missioncompletePopupMessageMediumDarkLabelStyle.b = GameConfig.missionCompletePopupMessageDarkColor;
		skin.a("label_missioncomplete_popup_message_medium_dark", missioncompletePopupMessageMediumDarkLabelStyle,
				com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 missioncompletePopupMessageLargeLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missioncompletePopupMessageLargeLightLabelStyle.a = fontLarge;
		missioncompletePopupMessageLargeLightLabelStyle.b = GameConfig.missionCompletePopupMessageLightColor;
		skin.a("label_missioncomplete_popup_message_large_light", missioncompletePopupMessageLargeLightLabelStyle,
				com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 missioncompletePopupMessageLargeDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missioncompletePopupMessageLargeDarkLabelStyle.a = fontLarge;
		missioncompletePopupMessageLargeDarkLabelStyle.b = GameConfig.missionCompletePopupMessageDarkColor;
		skin.a("label_missioncomplete_popup_message_large_dark", missioncompletePopupMessageLargeDarkLabelStyle,
				com.badlogic.gdx.f.a.b.h.a_2.class);

		// The missionunlocked labels reuse the missioncomplete message colors, in fontSmall.
		com.badlogic.gdx.f.a.b.h.a_2 missionunlockedPopupMessageLightLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missionunlockedPopupMessageLightLabelStyle.a = fontSmall;
		missionunlockedPopupMessageLightLabelStyle.b = GameConfig.missionCompletePopupMessageLightColor;
		skin.a("label_missionunlocked_popup_message_light", missionunlockedPopupMessageLightLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		com.badlogic.gdx.f.a.b.h.a_2 missionunlockedPopupMessageDarkLabelStyle = new com.badlogic.gdx.f.a.b.h.a_2();
		missionunlockedPopupMessageDarkLabelStyle.a = fontSmall;
		missionunlockedPopupMessageDarkLabelStyle.b = GameConfig.missionCompletePopupMessageDarkColor;
		skin.a("label_missionunlocked_popup_message_dark", missionunlockedPopupMessageDarkLabelStyle, com.badlogic.gdx.f.a.b.h.a_2.class);

		// The f.a_2 styles use levelClearButton in a and b and an icon in m and n. Home, share and
		// next exist for both light and dark.
		com.badlogic.gdx.f.a.b.f.a_2 levelcompletePopupHomeLightButtonStyle = new com.badlogic.gdx.f.a.b.f.a_2();
		levelcompletePopupHomeLightButtonStyle.a = skin.a(skin.f("levelClearButton"), GameConfig.levelCompleteButtonLightColor);
		levelcompletePopupHomeLightButtonStyle.b = skin.a(skin.f("levelClearButton"), GameConfig.levelCompleteButtonPressedLightColor);
		levelcompletePopupHomeLightButtonStyle.m = skin.a(skin.f("iconHome"), GameConfig.levelCompleteIconLightColor);
		levelcompletePopupHomeLightButtonStyle.n = skin.a(skin.f("iconHome"), GameConfig.levelCompleteIconPressedLightColor);
		skin.a("button_levelcomplete_popup_home_light", levelcompletePopupHomeLightButtonStyle, com.badlogic.gdx.f.a.b.f.a_2.class);

		// Share light matches home light except for the iconShare icon.
		com.badlogic.gdx.f.a.b.f.a_2 levelcompletePopupShareLightButtonStyle = new com.badlogic.gdx.f.a.b.f.a_2();
		levelcompletePopupShareLightButtonStyle.a = skin.a(skin.f("levelClearButton"), GameConfig.levelCompleteButtonLightColor);
		levelcompletePopupShareLightButtonStyle.b = skin.a(skin.f("levelClearButton"), GameConfig.levelCompleteButtonPressedLightColor);
		levelcompletePopupShareLightButtonStyle.m = skin.a(skin.f("iconShare"), GameConfig.levelCompleteIconLightColor);
		levelcompletePopupShareLightButtonStyle.n = skin.a(skin.f("iconShare"), GameConfig.levelCompleteIconPressedLightColor);
		skin.a("button_levelcomplete_popup_share_light", levelcompletePopupShareLightButtonStyle, com.badlogic.gdx.f.a.b.f.a_2.class);

		// Next uses its own button colors and iconContinue, and sets k, g and i to 10, which home
		// and share leave unset.
		com.badlogic.gdx.f.a.b.f.a_2 levelcompletePopupNextLightButtonStyle = new com.badlogic.gdx.f.a.b.f.a_2();
		levelcompletePopupNextLightButtonStyle.a = skin.a(skin.f("levelClearButton"), GameConfig.levelCompleteNextButtonLightColor);
		levelcompletePopupNextLightButtonStyle.b = skin.a(skin.f("levelClearButton"), GameConfig.levelCompleteNextButtonPressedLightColor);
		levelcompletePopupNextLightButtonStyle.m = skin.a(skin.f("iconContinue"), GameConfig.levelCompleteIconLightColor);
		levelcompletePopupNextLightButtonStyle.n = skin.a(skin.f("iconContinue"), GameConfig.levelCompleteIconPressedLightColor);
		levelcompletePopupNextLightButtonStyle.k = 10f * 1f;
		levelcompletePopupNextLightButtonStyle.g = 10f * 1f;
		levelcompletePopupNextLightButtonStyle.i = 10f * 1f;
		skin.a("button_levelcomplete_popup_next_light", levelcompletePopupNextLightButtonStyle, com.badlogic.gdx.f.a.b.f.a_2.class);

		// The dark trio repeats the light one with the dark colors.
		com.badlogic.gdx.f.a.b.f.a_2 levelcompletePopupHomeDarkButtonStyle = new com.badlogic.gdx.f.a.b.f.a_2();
		levelcompletePopupHomeDarkButtonStyle.a = skin.a(skin.f("levelClearButton"), GameConfig.levelCompleteButtonDarkColor);
		levelcompletePopupHomeDarkButtonStyle.b = skin.a(skin.f("levelClearButton"), GameConfig.levelCompleteButtonPressedDarkColor);
		levelcompletePopupHomeDarkButtonStyle.m = skin.a(skin.f("iconHome"), GameConfig.levelCompleteIconDarkColor);
		levelcompletePopupHomeDarkButtonStyle.n = skin.a(skin.f("iconHome"), GameConfig.levelCompleteIconPressedDarkColor);
		skin.a("button_levelcomplete_popup_home_dark", levelcompletePopupHomeDarkButtonStyle, com.badlogic.gdx.f.a.b.f.a_2.class);

		com.badlogic.gdx.f.a.b.f.a_2 levelcompletePopupShareDarkButtonStyle = new com.badlogic.gdx.f.a.b.f.a_2();
		levelcompletePopupShareDarkButtonStyle.a = skin.a(skin.f("levelClearButton"), GameConfig.levelCompleteButtonDarkColor);
		levelcompletePopupShareDarkButtonStyle.b = skin.a(skin.f("levelClearButton"), GameConfig.levelCompleteButtonPressedDarkColor);
		levelcompletePopupShareDarkButtonStyle.m = skin.a(skin.f("iconShare"), GameConfig.levelCompleteIconDarkColor);
		levelcompletePopupShareDarkButtonStyle.n = skin.a(skin.f("iconShare"), GameConfig.levelCompleteIconPressedDarkColor);
		skin.a("button_levelcomplete_popup_share_dark", levelcompletePopupShareDarkButtonStyle, com.badlogic.gdx.f.a.b.f.a_2.class);

		// The dark next button also sets k, g and i to 10.
		com.badlogic.gdx.f.a.b.f.a_2 levelcompletePopupNextDarkButtonStyle = new com.badlogic.gdx.f.a.b.f.a_2();
		levelcompletePopupNextDarkButtonStyle.a = skin.a(skin.f("levelClearButton"), GameConfig.levelCompleteNextButtonDarkColor);
		levelcompletePopupNextDarkButtonStyle.b = skin.a(skin.f("levelClearButton"), GameConfig.levelCompleteNextButtonPressedDarkColor);
		levelcompletePopupNextDarkButtonStyle.m = skin.a(skin.f("iconContinue"), GameConfig.levelCompleteIconDarkColor);
		levelcompletePopupNextDarkButtonStyle.n = skin.a(skin.f("iconContinue"), GameConfig.levelCompleteIconPressedDarkColor);
		levelcompletePopupNextDarkButtonStyle.k = 10f * 1f;
		levelcompletePopupNextDarkButtonStyle.g = 10f * 1f;
		levelcompletePopupNextDarkButtonStyle.i = 10f * 1f;
		skin.a("button_levelcomplete_popup_next_dark", levelcompletePopupNextDarkButtonStyle, com.badlogic.gdx.f.a.b.f.a_2.class);

		// The o.a_2 popup styles set s to fontMedium, t and u to font colors, and a and b to a
		// tinted popupButton. Ok and cancel differ only in the a color.
		o.a_2 popupOkLightButtonStyle = new o.a_2();
		popupOkLightButtonStyle.s = fontMedium;
		popupOkLightButtonStyle.t = GameConfig.popupButtonFontLightColor;
		popupOkLightButtonStyle.u = GameConfig.popupButtonFontPressedLightColor;
		popupOkLightButtonStyle.a = skin.a(skin.f("popupButton"), GameConfig.popupOkButtonLightColor);
		popupOkLightButtonStyle.b = skin.a(skin.f("popupButton"), GameConfig.popupButtonPressedLightColor);
		skin.a("button_popup_ok_light", popupOkLightButtonStyle, o.a_2.class);

		o.a_2 popupCancelLightButtonStyle = new o.a_2();
		popupCancelLightButtonStyle.s = fontMedium;
		popupCancelLightButtonStyle.t = GameConfig.popupButtonFontLightColor;
		popupCancelLightButtonStyle.u = GameConfig.popupButtonFontPressedLightColor;
		popupCancelLightButtonStyle.a = skin.a(skin.f("popupButton"), GameConfig.popupCancelButtonLightColor);
		popupCancelLightButtonStyle.b = skin.a(skin.f("popupButton"), GameConfig.popupButtonPressedLightColor);
		skin.a("button_popup_cancel_light", popupCancelLightButtonStyle, o.a_2.class);

		// The dark ok and cancel styles repeat the light pair with the dark colors.
		o.a_2 popupOkDarkButtonStyle = new o.a_2();
		popupOkDarkButtonStyle.s = fontMedium;
		popupOkDarkButtonStyle.t = GameConfig.popupButtonFontDarkColor;
		popupOkDarkButtonStyle.u = GameConfig.popupButtonFontPressedDarkColor;
		popupOkDarkButtonStyle.a = skin.a(skin.f("popupButton"), GameConfig.popupOkButtonDarkColor);
		popupOkDarkButtonStyle.b = skin.a(skin.f("popupButton"), GameConfig.popupButtonPressedDarkColor);
		skin.a("button_popup_ok_dark", popupOkDarkButtonStyle, o.a_2.class);

		o.a_2 popupCancelDarkButtonStyle = new o.a_2();
		popupCancelDarkButtonStyle.s = fontMedium;
		popupCancelDarkButtonStyle.t = GameConfig.popupButtonFontDarkColor;
		popupCancelDarkButtonStyle.u = GameConfig.popupButtonFontPressedDarkColor;
		popupCancelDarkButtonStyle.a = skin.a(skin.f("popupButton"), GameConfig.popupCancelButtonDarkColor);
		popupCancelDarkButtonStyle.b = skin.a(skin.f("popupButton"), GameConfig.popupButtonPressedDarkColor);
		skin.a("button_popup_cancel_dark", popupCancelDarkButtonStyle, o.a_2.class);

		// Claim reward sets no u, so only the unpressed font color is given.
		o.a_2 claimRewardButtonStyle = new o.a_2();
		claimRewardButtonStyle.s = fontMedium;
		claimRewardButtonStyle.t = GameConfig.claimRewardButtonFontColor;
		claimRewardButtonStyle.a = skin.a(skin.f("popupButton"), GameConfig.claimRewardButtonColor);
		claimRewardButtonStyle.b = skin.a(skin.f("popupButton"), GameConfig.claimRewardButtonPressedColor);
		skin.a("button_claim_reward", claimRewardButtonStyle, o.a_2.class);

		// The minimize drawables are used untinted, with separate light and dark images.
		com.badlogic.gdx.f.a.b.a_2.a_3 levelCompleteMinimizeLightButtonStyle = new com.badlogic.gdx.f.a.b.a_2.a_3();
		levelCompleteMinimizeLightButtonStyle.a = skin.f("level_complete_minimize_light_btn");
		levelCompleteMinimizeLightButtonStyle.b = skin.f("level_complete_minimize_light_btn_pressed");
		skin.a("button_level_complete_minimize_light", levelCompleteMinimizeLightButtonStyle, com.badlogic.gdx.f.a.b.a_2.a_3.class);

		com.badlogic.gdx.f.a.b.a_2.a_3 levelCompleteMinimizeDarkButtonStyle = new com.badlogic.gdx.f.a.b.a_2.a_3();
		levelCompleteMinimizeDarkButtonStyle.a = skin.f("level_complete_minimize_dark_btn");
		levelCompleteMinimizeDarkButtonStyle.b = skin.f("level_complete_minimize_dark_btn_pressed");
		skin.a("button_level_complete_minimize_dark", levelCompleteMinimizeDarkButtonStyle, com.badlogic.gdx.f.a.b.a_2.a_3.class);

		// Maximize has a single untinted style, with no light or dark variant.
		com.badlogic.gdx.f.a.b.a_2.a_3 levelCompleteMaximizeButtonStyle = new com.badlogic.gdx.f.a.b.a_2.a_3();
		levelCompleteMaximizeButtonStyle.a = skin.f("level_complete_maximize_btn");
		levelCompleteMaximizeButtonStyle.b = skin.f("level_complete_maximize_btn_pressed");
		skin.a("button_level_complete_maximize", levelCompleteMaximizeButtonStyle, com.badlogic.gdx.f.a.b.a_2.a_3.class);

		// The j.a_2 style uses the progressbar drawable in e and f, tinted with the back and front
		// colors. It is the last style registered.
		j.a_2 missionCompleteProgressBarStyle = new j.a_2();
		missionCompleteProgressBarStyle.e = skin.a(skin.f("progressbar"), GameConfig.missionProgressBarBackColor);
		missionCompleteProgressBarStyle.f = skin.a(skin.f("progressbar"), GameConfig.missionProgressBarFrontColor);
		skin.a("progress_bar_mission_complete", missionCompleteProgressBarStyle, j.a_2.class);
	}

	// Sets a per-glyph value of every glyph in the font to another glyph value plus the given shift
	private void shiftGlyphs(com.badlogic.gdx.graphics.g2d.b font, int shift) {
		// Walks font.i().q as an array of rows; a null row is skipped, and so is a null entry
		// within a row.
		for (int i = 0; i < font.i().q.length; i++) {
			if (font.i().q[i] != null) {
				for (int j = 0; j < font.i().q[i].length; j++) {
					com.badlogic.gdx.graphics.g2d.b.b_2 glyph = font.i().q[i][j];
					if (glyph != null) {
						// l is overwritten from d, not added to. With shift 4 and d 12, l becomes
						// 16 whatever it held, and a second call also gives 16 rather than 20.
						glyph.l = glyph.d + shift;
					}
				}
			}
		}
	}

	/**
	 * Returns assetManager.d() unchanged. It covers only the paths passed to assetManager, so the
	 * sound threads never move it.
	 */
	public float getProgress() {
		return assetManager.d();
	}

	/**
	 * Forwards to assetManager.b(). No method in this class calls it, so it is left to the caller.
	 */
	public void update() {
		assetManager.b();
	}

	/**
	 * e() is called on assetManager first, then on the generator, four of the fonts and the
	 * shader, in that order.
	 */
	public void dispose() {
		assetManager.e();
		// The constructor assigns fontGenerator and fontShader. The fonts stay null until
		// createSkin runs, which is why each call is guarded.
		if (fontGenerator != null)
			fontGenerator.e();
		if (fontSmall != null)
			fontSmall.e();
		if (fontMedium != null)
			fontMedium.e();
		if (fontLarge != null)
			fontLarge.e();
		if (fontSemiLarge != null)
			fontSemiLarge.e();
		if (fontShader != null)
			fontShader.e();
	}
}
