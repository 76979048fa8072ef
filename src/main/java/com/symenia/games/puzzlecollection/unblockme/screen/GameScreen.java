/*
 * Draws and animates one block puzzle level. setGameLogic loads the level JSON into a
 * BoardController and derives the exit and bottom overlay rectangles, and buildStage creates the
 * atlas drawables, the title and message layout and the first-level hint. render fills the grid
 * cells, then draws the board, the piece shadows, the piece tops and the exit pieces over them.
 * show attaches a BoardInputProcessor. The fade methods shift the board, pieces and decorations by
 * screenWidth and tween them in or out on game.scheduler; render recomputes clipping only while
 * that scheduler has entries.
 */
package com.symenia.games.puzzlecollection.unblockme.screen;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.e;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.graphics.glutils.r;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.m;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import com.symenia.games.puzzlecollection.unblockme.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.unblockme.go.piece.Piece;
import com.symenia.games.puzzlecollection.unblockme.input.BoardInputProcessor;
import com.symenia.games.puzzlecollection.unblockme.controller.BoardController;
import aurelienribon.tweenengine.TweenEquations;

public class GameScreen extends LevelScreen {
	/**
	 * Margin added on each side of boardBounds when the board is drawn, and on each side of the
	 * bottom overlay; the total width grows by 0.1454.
	 */
	private static final float BOARD_PADDING = 0.0727f;
	/**
	 * Shift of each piece's shadow relative to its top, so shadows are drawn 0.136 lower on the d
	 * axis.
	 */
	private static final float PIECE_BOTTOM_OFFSET_Y = -0.136f;
	
	BoardController gameLogic;
	/**
	 * Built in buildStage. The Bottom variants are drawn as shadows under the plain ones, and the
	 * Player pair is used only for mainBlock.
	 */
	e boardPatch, boardBottomOverlayPatch, stonePatch, stonePlayerPatch, stoneBottomPatch, stonePlayerBottomPatch;
	q exitRegion, exit2Region;
	/**
	 * scissors is written by k.a in render while the scheduler is busy. rect is a scratch
	 * reference, not a copy, and is reassigned before each draw.
	 */
	m scissors;
	m rect, boardBottomOverlayRect, exitRect;
	Color bgColor2;
	/**
	 * Captured once from boardBounds in setGameLogic, before any fade moves it. Pieces are
	 * therefore drawn against the board's resting place and move only through tweens on their own
	 * rects.
	 */
	float initX, initY;
	/**
	 * Proportional to screenWidth: for 480 they come to 7.2 and 2.4.
	 */
	float boardLineWidth, blockLineWidth;
	
	public GameScreen (PuzzleGame game, String category, String levelId, int levelIndex, boolean needReset, boolean needChangeMusic) {
		super(game, category, category, levelId, levelIndex, ColorTheme.light, needReset, needChangeMusic);
	}

	@Override
	protected void setGameLogic() {
		// The path comes from category and level; for example, category easy and level 1 give
		// levels/unblockme/easy/1.json.
		LevelFileGO levelFile = game.json.a(LevelFileGO.class, h.e.b("levels/unblockme/" +
				category + "/" + level + ".json"));
		gameLogic = new BoardController(this, levelFile, category, level, game.settings);
		initX = gameLogic.boardBounds.c;
		initY = gameLogic.boardBounds.d;
		// The overlay starts 0.218 below boardBounds.d, is 0.218 tall and is BOARD_PADDING wider
		// on each side; for boardBounds.e of 6, its width is 6.1454.
		boardBottomOverlayRect = new m(gameLogic.boardBounds.c - BOARD_PADDING, gameLogic.boardBounds.d - 0.218f, gameLogic.boardBounds.e + BOARD_PADDING * 2f, 0.218f);
		float exitHeight = 1.282f;
		// defy is 2 when boardBounds.e is at least 4.5 and 1 otherwise, so wider boards shift the
		// exit one more unit down the d axis.
		float defy = (gameLogic.boardBounds.e >= 4.5f) ?
				2f : 1f;
		// Example: boardBounds c=0, d=0, e=6, f=6 gives defy 2 and an exit at 5.8, 2.7907 of size
		// 0.536 by 1.282, starting 0.2 before c + e.
		exitRect = new m(gameLogic.boardBounds.c + gameLogic.boardBounds.e - 0.2f,
				gameLogic.boardBounds.d + gameLogic.boardBounds.f - defy -
						exitHeight + BOARD_PADDING, 0.536f, 1.282f);
		// Created here so render always has an instance to pass to k.a.
		scissors = new m();
	}
	
	@Override
	protected void buildStage() {
		game.stage.f();
		int cornerSize = 31;
		int bottomOvCornerSize = 53;
		int waterCornerSize = 15;
		
		// The _md resolution suffix uses corner sizes of about two thirds the defaults: 20, 35 and
		// 10 instead of 31, 53 and 15.
		if (game.soundManager.getResolutionSuffix().equals("_md")) {
			cornerSize = 20;
			bottomOvCornerSize = 35;
			waterCornerSize = 10;
		}
		
		// create patches
		boardPatch = new e(game.soundManager.unblockmeAtlas.a("board"),
				cornerSize, cornerSize, bottomOvCornerSize, bottomOvCornerSize);
		boardBottomOverlayPatch = new e(game.soundManager.unblockmeAtlas.a("boardBottomOverlay"),
				waterCornerSize, waterCornerSize, 0, 0);
		stonePatch  = new e(game.soundManager.unblockmeAtlas.a("stone"),
				waterCornerSize, waterCornerSize, waterCornerSize, waterCornerSize);
		stonePlayerPatch = new e(game.soundManager.unblockmeAtlas.a("stonePlayer"),
				waterCornerSize, waterCornerSize, waterCornerSize, waterCornerSize);
		stoneBottomPatch = new e(game.soundManager.unblockmeAtlas.a("stoneBottom"),
				waterCornerSize, waterCornerSize, waterCornerSize, waterCornerSize);
		stonePlayerBottomPatch = new e(game.soundManager.unblockmeAtlas.a("stonePlayerBottom"),
				waterCornerSize, waterCornerSize, waterCornerSize, waterCornerSize);
		exitRegion = game.soundManager.unblockmeAtlas.a("exit");
		exit2Region = game.soundManager.unblockmeAtlas.a("exit2");
		// The board gets 0.282 through a and b and 0.491 through c and d; the overlay gets 0.136
		// through a and b. Every stone drawable gets 0.136 through all four, whichever corner
		// sizes were chosen above.
		boardPatch.a(0.282f);
		boardPatch.b(0.282f);
		boardPatch.c(0.491f);
		boardPatch.d(0.491f);
		boardBottomOverlayPatch.a(0.136f);
		boardBottomOverlayPatch.b(0.136f);

		stonePatch.a(0.136f);
		stonePatch.b(0.136f);
		stonePatch.d(0.136f);
		stonePatch.c(0.136f);
		stonePlayerPatch.a(0.136f);
		stonePlayerPatch.b(0.136f);
		stonePlayerPatch.d(0.136f);
		stonePlayerPatch.c(0.136f);
		stoneBottomPatch.a(0.136f);
		stoneBottomPatch.b(0.136f);
		stoneBottomPatch.d(0.136f);
		stoneBottomPatch.c(0.136f);
		stonePlayerBottomPatch.a(0.136f);
		stonePlayerBottomPatch.b(0.136f);
		stonePlayerBottomPatch.d(0.136f);
		stonePlayerBottomPatch.c(0.136f);

		// create labels using the Label Style
		titleLabel = new com.badlogic.gdx.f.a.b.h(game.localizer.get("difficulty."
				+ gameLogic.levelId) + " - " + gameLogic.levelIndex,
				game.soundManager.skin, "label_unblockme");
		// The title is the localized difficulty name for levelId plus the level index, placed 25
		// in from the left and 11 below hud.m() minus the label's own o().
		titleLabel.a(25f, hud.m() - titleLabel.o() - 11f);
		// The point at boardBounds.d + f is converted to HUD coordinates. The table's second
		// argument is the converted b, and its fourth is titleLabel.m() minus that b, so the table
		// runs from that board point to the label, inset 25 on both sides.
		vec3.a(0, gameLogic.boardBounds.d + gameLogic.boardBounds.f, 0f);
		gameToHudCoords(vec3);
		messageTable.a(25f, vec3.b, hudWidth - (25f * 2f), titleLabel.m() - vec3.b);

		game.stage.b(titleLabel);
		game.stage.b(messageTable);
		game.stage.b(menuTable);
		game.stage.b(hud);
		
		boardLineWidth = this.screenWidth * 0.015f;
		blockLineWidth = this.screenWidth * 0.005f;
		bgColor2 = GameConfig.swatch296;
		// Only easy level 1 gets a stage action built from a_2.b(0.5f) followed by a Runnable that
		// calls gameLogic.startHint(0).
		if (category.equals(GameConfig.Difficulty.easy.name()) && level == 1) {
			game.stage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f),
					com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
				@Override
				public void run() {
					gameLogic.startHint(0);
				}
			})));
		}
	}
	
	@Override
	public void render(float delta) {
		// The parent renders first, so everything below is drawn over it.
		super.render(delta);
		// Clipping is recomputed from clipBounds only while game.scheduler holds entries, such as
		// the fade tweens; otherwise scissors keeps whatever it held before.
		if (game.scheduler.size() > 0) {
			k.a(camera, game.batch.g(), gameLogic.clipBounds, scissors);
		}
		// Draw grid cells
		game.renderer.a(r.a_2.Filled);
		// Grid cells are filled with bgColor2 in a separate renderer pass ended by d(), before the
		// batch calls, so the board is drawn over them.
		game.renderer.a(camera.f);
		game.renderer.a(bgColor2);
		for (m rect : gameLogic.gridCells) {
			game.renderer.a(rect.c, rect.d, rect.e, rect.f);
		}
		game.renderer.d();

		game.batch.a(camera.f);
		game.batch.a(Color.WHITE);
		game.batch.a();
		
		// Draw board
		rect = gameLogic.boardBounds;
		
		boardPatch.a(game.batch, rect.c - BOARD_PADDING, rect.d - BOARD_PADDING,
				rect.e + BOARD_PADDING * 2f, rect.f + BOARD_PADDING * 2f);
		// Draw exit indicator
		game.batch.a(exitRegion, exitRect.c, exitRect.d, exitRect.e, exitRect.f);
		game.batch.f();
		// Calculate if we need to clip
		boolean scissorsEnabled = k.a(scissors);
		// All unselected pieces' shadows come first, then the main block's, then all tops, so no
		// shadow lands over a neighbouring piece's top. Selected pieces are skipped in both
		// passes.
		for (Piece block : gameLogic.blocks) {
			if (!block.isSelected()) {
				rect = block.getRect();
				// Piece rects are added to initX and initY, and the shadow sits
				// PIECE_BOTTOM_OFFSET_Y lower than the top drawn later.
				stoneBottomPatch.a(game.batch, initX + rect.c,
						initY + rect.d + PIECE_BOTTOM_OFFSET_Y, rect.e, rect.f);
			}
		}
		// Draw Main Block
		rect = gameLogic.mainBlock.getRect();
		// The main block is drawn whatever its isSelected returns, outside the blocks loop.
		stonePlayerBottomPatch.a(game.batch, initX + rect.c,
				initY + rect.d + PIECE_BOTTOM_OFFSET_Y, rect.e, rect.f);
		// Draw other blocks
		for (Piece block : gameLogic.blocks) {
			if (!block.isSelected()) {
				rect = block.getRect();
				stonePatch.a(game.batch, initX + rect.c, initY + rect.d, rect.e,
						rect.f);
			}
		}
		// Draw Main Block
		rect = gameLogic.mainBlock.getRect();
		stonePlayerPatch.a(game.batch, initX + rect.c, initY + rect.d, rect.e,
				rect.f);
		game.batch.f();
		if (scissorsEnabled) {
			k.a();
		}
		// exit2Region and the bottom overlay come after the stones and after the k.a() branch, so
		// they are drawn over any piece that reaches them.
		game.batch.a(exit2Region, exitRect.c, exitRect.d, exitRect.e, exitRect.f);
		boardBottomOverlayPatch.a(game.batch, boardBottomOverlayRect.c, boardBottomOverlayRect.d,
				boardBottomOverlayRect.e, boardBottomOverlayRect.f);
		game.batch.b();
		// The stage is updated and drawn last, after game.batch.b().
		game.stage.a(delta);
		game.stage.a();
	}
	
	@Override
	public void show() {
		super.show();
		// On every show, after the parent's show, a new BoardInputProcessor sharing gameLogic and
		// camera is passed to multiplexer.a.
		multiplexer.a(new BoardInputProcessor(gameLogic, camera));
	}
	
	@Override
	public void hide() {
		super.hide();
		// gameLogic is null until setGameLogic has run, so hide checks it before clearing moves.
		if (gameLogic != null) {
			gameLogic.clearMoves();
		}
	}
	
	@Override
	public void useClue() {
		// A clue moves a random block through the controller.
		gameLogic.moveRandomBlock();
	}
	
	@Override
	public void reset() {
		// Any shown message is hidden before the level restarts.
		hideMessage();
		gameLogic.restartLevel();
	}
	
	@Override
	public void undoLastMove() {
		// Any shown message is hidden before the last move is undone.
		hideMessage();
		gameLogic.undo();
	}
	
	@Override
	protected void fadeInFromAnotherScreen() {
		super.fadeInFromAnotherScreen();

		float finalPosition;
		float initialPosition;
		
		// Animate grid cells
		for (m cell : gameLogic.gridCells) {
			// Each element's c is raised by screenWidth and tweened back to its resting value over
			// 0.5 with easeOutExpo; for c = 1.5 and screenWidth 10, it starts at 11.5.
			initialPosition = cell.c + this.screenWidth;
			finalPosition = cell.c;
			cell.c = initialPosition;
			// Tween type 0 gets finalPosition and the unchanged d as its two targets. All tweens
			// run on game.scheduler, which keeps render recomputing the clip.
			Tween.to(cell, 0, 0.5f).target(
					finalPosition, cell.d).ease(TweenEquations.easeOutExpo).start(
							game.scheduler);
		}
		// Animate board
		initialPosition = gameLogic.boardBounds.c + this.screenWidth;
		finalPosition = gameLogic.boardBounds.c;
		gameLogic.boardBounds.c = initialPosition;
		// clipBounds starts at the board's shifted c and tweens to the board's resting c, so it
		// ends aligned with the board whatever c it held before.
		gameLogic.clipBounds.c = initialPosition;
		Tween.to(gameLogic.boardBounds, 0, 0.5f).target(
				finalPosition, gameLogic.boardBounds.d).ease(TweenEquations.easeOutExpo).start(
						game.scheduler);
		Tween.to(gameLogic.clipBounds, 0, 0.5f).target(
				finalPosition, gameLogic.clipBounds.d).ease(TweenEquations.easeOutExpo).start(
						game.scheduler);

		// Animate other blocks
		for (Piece block : gameLogic.blocks) {
			m rect = block.getRect();
			initialPosition = rect.c + this.screenWidth;
			finalPosition = rect.c;
			rect.c = initialPosition;
			Tween.to(rect, 0, 0.5f).target(
					finalPosition, rect.d).ease(TweenEquations.easeOutExpo).start(
							game.scheduler);
		}
		// Animate main block
		initialPosition = gameLogic.mainBlock.getRect().c + this.screenWidth;
		finalPosition = gameLogic.mainBlock.getRect().c;
		gameLogic.mainBlock.getRect().a(initialPosition);
		Tween.to(gameLogic.mainBlock.getRect(), 0, 0.5f).target(
				finalPosition, gameLogic.mainBlock.getRect().d).ease(TweenEquations.easeOutExpo).start(
						game.scheduler);
		// The exit and overlay rects get the same shift and duration, so they arrive together with
		// the board.
		initialPosition = exitRect.c + this.screenWidth;
		finalPosition = exitRect.c;
		exitRect.c = initialPosition;
		Tween.to(exitRect, 0, 0.5f).target(
				finalPosition, exitRect.d).ease(TweenEquations.easeOutExpo).start(
						game.scheduler);
		initialPosition = boardBottomOverlayRect.c + this.screenWidth;
		finalPosition = boardBottomOverlayRect.c;
		boardBottomOverlayRect.c = initialPosition;
		Tween.to(boardBottomOverlayRect, 0, 0.5f).target(
				finalPosition, boardBottomOverlayRect.d).ease(TweenEquations.easeOutExpo).start(
						game.scheduler);
	}
	
	@Override
	protected void fadeInFromSameScreen() {
		// Same entrance as fadeInFromAnotherScreen, except that grid cells stay in place; only the
		// board, pieces, exit and overlay slide in.
		super.fadeInFromSameScreen();

		float finalPosition;
		float initialPosition;
		
		// Animate board
		initialPosition = gameLogic.boardBounds.c + this.screenWidth;
		finalPosition = gameLogic.boardBounds.c;
		gameLogic.boardBounds.c = initialPosition;
		gameLogic.clipBounds.c = initialPosition;
		Tween.to(gameLogic.boardBounds, 0, 0.5f).target(
				finalPosition, gameLogic.boardBounds.d).ease(TweenEquations.easeOutExpo).start(
						game.scheduler);
		Tween.to(gameLogic.clipBounds, 0, 0.5f).target(
				finalPosition, gameLogic.clipBounds.d).ease(TweenEquations.easeOutExpo).start(
						game.scheduler);

		// Animate other blocks
		for (Piece block : gameLogic.blocks) {
			m rect = block.getRect();
			initialPosition = rect.c + this.screenWidth;
			finalPosition = rect.c;
			rect.c = initialPosition;
			Tween.to(rect, 0, 0.5f).target(
					finalPosition, rect.d).ease(TweenEquations.easeOutExpo).start(
							game.scheduler);
		}
		// Animate main block
		initialPosition = gameLogic.mainBlock.getRect().c + this.screenWidth;
		finalPosition = gameLogic.mainBlock.getRect().c;
		gameLogic.mainBlock.getRect().a(initialPosition);
		Tween.to(gameLogic.mainBlock.getRect(), 0, 0.5f).target(
				finalPosition, gameLogic.mainBlock.getRect().d).ease(TweenEquations.easeOutExpo).start(
						game.scheduler);
		initialPosition = exitRect.c + this.screenWidth;
		finalPosition = exitRect.c;
		exitRect.c = initialPosition;
		Tween.to(exitRect, 0, 0.5f).target(
				finalPosition, exitRect.d).ease(TweenEquations.easeOutExpo).start(
						game.scheduler);
		initialPosition = boardBottomOverlayRect.c + this.screenWidth;
		finalPosition = boardBottomOverlayRect.c;
		boardBottomOverlayRect.c = initialPosition;
		Tween.to(boardBottomOverlayRect, 0, 0.5f).target(
				finalPosition, boardBottomOverlayRect.d).ease(TweenEquations.easeOutExpo).start(
						game.scheduler);
	}
	
	@Override
	protected void fadeOutToAnotherScreen(Runnable finishCallback, Color initialColor, Color targetColor) {
		super.fadeOutToAnotherScreen(finishCallback, initialColor, targetColor);
		// Remove handImage from its parent
		if (handImage.h() != null) {
			handImage.h().d(handImage);
		}
		float finalPosition;
		float initialPosition;
		
		// Animate grid cells
		for (m cell : gameLogic.gridCells) {
			// Each element starts at its current c and tweens to c + screenWidth over 0.5 with
			// easeInExpo, so it speeds up as it leaves.
			finalPosition = cell.c + this.screenWidth;
			initialPosition = cell.c;
			cell.c = initialPosition;
			Tween.to(cell, 0, 0.5f).target(
					finalPosition, cell.d).ease(TweenEquations.easeInExpo).start(
							game.scheduler);
		}
		// Animate board
		initialPosition = gameLogic.boardBounds.c;
		// clipBounds is given the board's current c as its start and c + screenWidth as its
		// target, matching the board.
		finalPosition = gameLogic.boardBounds.c + this.screenWidth;
		gameLogic.boardBounds.c = initialPosition;
		gameLogic.clipBounds.c = initialPosition;
		Tween.to(gameLogic.boardBounds, 0, 0.5f).target(
				finalPosition, gameLogic.boardBounds.d).ease(TweenEquations.easeInExpo).start(
						game.scheduler);
		Tween.to(gameLogic.clipBounds, 0, 0.5f).target(
				finalPosition, gameLogic.clipBounds.d).ease(TweenEquations.easeInExpo).start(
						game.scheduler);

		// Animate other blocks
		for (Piece block : gameLogic.blocks) {
			m rect = block.getRect();
			finalPosition = rect.c + this.screenWidth;
			initialPosition = rect.c;
			rect.c = initialPosition;
			Tween.to(rect, 0, 0.5f).target(
					finalPosition, rect.d).ease(TweenEquations.easeInExpo).start(
							game.scheduler);
		}
		// Animate main block
		initialPosition = gameLogic.mainBlock.getRect().c;
		finalPosition = gameLogic.mainBlock.getRect().c + this.screenWidth;
		gameLogic.mainBlock.getRect().a(initialPosition);
		Tween.to(gameLogic.mainBlock.getRect(), 0, 0.5f).target(
				finalPosition, gameLogic.mainBlock.getRect().d).ease(TweenEquations.easeInExpo).start(
						game.scheduler);
		finalPosition = exitRect.c + this.screenWidth;
		initialPosition = exitRect.c;
		exitRect.c = initialPosition;
		Tween.to(exitRect, 0, 0.5f).target(
				finalPosition, exitRect.d).ease(TweenEquations.easeInExpo).start(
						game.scheduler);
		finalPosition = boardBottomOverlayRect.c + this.screenWidth;
		initialPosition = boardBottomOverlayRect.c;
		boardBottomOverlayRect.c = initialPosition;
		Tween.to(boardBottomOverlayRect, 0, 0.5f).target(
				finalPosition, boardBottomOverlayRect.d).ease(TweenEquations.easeInExpo).start(
						game.scheduler);
	}
	
	@Override
	protected void fadeOutToSameScreen(Runnable finishCallback) {
		super.fadeOutToSameScreen(finishCallback);
		// Remove handImage from its parent
		if (handImage.h() != null) {
			handImage.h().d(handImage);
		}
		float finalPosition;
		float initialPosition;

		// Animate board
		initialPosition = gameLogic.boardBounds.c;
		// Here everything tweens to c - screenWidth, the side opposite to the one
		// fadeInFromSameScreen brings elements in from; grid cells do not move.
		finalPosition = gameLogic.boardBounds.c - this.screenWidth;
		gameLogic.boardBounds.c = initialPosition;
		gameLogic.clipBounds.c = initialPosition;
		Tween.to(gameLogic.boardBounds, 0, 0.5f).target(
				finalPosition, gameLogic.boardBounds.d).ease(TweenEquations.easeInExpo).start(
						game.scheduler);
		Tween.to(gameLogic.clipBounds, 0, 0.5f).target(
				finalPosition, gameLogic.clipBounds.d).ease(TweenEquations.easeInExpo).start(
						game.scheduler);

		// Animate other blocks
		for (Piece block : gameLogic.blocks) {
			m rect = block.getRect();
			finalPosition = rect.c - this.screenWidth;
			initialPosition = rect.c;
			rect.c = initialPosition;
			Tween.to(rect, 0, 0.5f).target(
					finalPosition, rect.d).ease(TweenEquations.easeInExpo).start(
							game.scheduler);
		}
		// Animate main block
		initialPosition = gameLogic.mainBlock.getRect().c;
		finalPosition = gameLogic.mainBlock.getRect().c - this.screenWidth;
		gameLogic.mainBlock.getRect().a(initialPosition);
		Tween.to(gameLogic.mainBlock.getRect(), 0, 0.5f).target(
				finalPosition, gameLogic.mainBlock.getRect().d).ease(TweenEquations.easeInExpo).start(
						game.scheduler);
		finalPosition = exitRect.c - this.screenWidth;
		initialPosition = exitRect.c;
		exitRect.c = initialPosition;
		Tween.to(exitRect, 0, 0.5f).target(
				finalPosition, exitRect.d).ease(TweenEquations.easeInExpo).start(
						game.scheduler);
		finalPosition = boardBottomOverlayRect.c - this.screenWidth;
		initialPosition = boardBottomOverlayRect.c;
		boardBottomOverlayRect.c = initialPosition;
		Tween.to(boardBottomOverlayRect, 0, 0.5f).target(
				finalPosition, boardBottomOverlayRect.d).ease(TweenEquations.easeInExpo).start(
						game.scheduler);
	}
}
