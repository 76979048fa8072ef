/*
 * Draws and drives one level of the path puzzle on top of LevelScreen. setGameLogic parses the
 * level JSON into a PathBoard, and buildStage then fetches atlas regions, maps the ten
 * texture-name constants to them and places the title and tables, reading gameLogic as it goes.
 * Each render pass draws the board, start and end blocks, middle pieces and ball from PathBoard's
 * live state, while show attaches an InputHandler that feeds pointer events back into the same
 * PathBoard. The four fade methods slide every board element by one screenWidth with tweens of
 * duration 0.5, and the remaining overrides pass reset, undo and clue actions to PathBoard.
 */
package com.symenia.games.puzzlecollection.unrollme.screen;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.e;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.m;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import com.symenia.games.puzzlecollection.unrollme.go.model.Piece;
import com.symenia.games.puzzlecollection.unrollme.input.InputHandler;
import com.symenia.games.puzzlecollection.unrollme.logic.PathBoard;
import com.symenia.games.puzzlecollection.unrollme.go.levelfile.LevelFileGO;

import java.util.HashMap;
import java.util.Map;
import aurelienribon.tweenengine.TweenEquations;

public class GameScreen extends LevelScreen {
	/**
	 * Each constant is both the atlas region name looked up in buildStage and the key in
	 * blockTexturesMap, so a piece's texture string must equal one of these ten values to find its
	 * region.
	 */
	public static final String texture_up = "endTop";
	public static final String texture_down = "endDown";
	public static final String texture_left = "endLeft";
	public static final String texture_right = "endRight";
	public static final String texture_up_left = "curveTopLeft";
	public static final String texture_up_right = "curveTopRight";
	public static final String texture_down_left = "curveDownLeft";
	public static final String texture_down_right = "curveDownRight";
	public static final String texture_up_down = "lineVertical";
	public static final String texture_left_right = "lineHorizontal";
	
	/**
	 * Created by setGameLogic and also handed to InputHandler; render, the fades and the action
	 * overrides read or move its boardBounds, blocks and anchor directly.
	 */
	PathBoard gameLogic;
	q pieceRegion;
	q nailsRegion;
	q ballRegion;
	q topRightRegion;
	q topLeftRegion;
	q downLeftRegion;
	q downRightRegion;
	q upDownRegion;
	q leftRightRegion;
	q finishLeftRegion;
	q finishRightRegion;
	q finishUpRegion;
	q finishDownRegion;
	/**
	 * Filled in buildStage; get returns null for any key outside the ten constants.
	 */
	Map<String, q> blockTexturesMap;
	e boardPatch;
	/**
	 * Margin added around boardBounds when the board is drawn in render.
	 */
	float boardOffset;
	/**
	 * Stays 0.3 whatever the screen size, in the same units as anchor.
	 */
	float ballWidth;
	float boardLineWidth;

	public GameScreen(PuzzleGame game, String category, String subcategory, int level, boolean firstGame, boolean isInLevelList) {
		super(game, category, category, subcategory, level, ColorTheme.light, firstGame, isInLevelList);
	}

	@Override
	protected void setGameLogic() {
		// The path is built from category and level; for example category "easy" and level 3 give
		// levels/unrollme/easy/3.json.
		LevelFileGO levelFileGO = game.json.a(LevelFileGO.class, h.e.b("levels/unrollme/" + category + "/" + level + ".json"));
		// PathBoard receives this screen as well as the parsed level, category, level number and
		// settings.
		gameLogic = new PathBoard(this, levelFileGO, category, level, game.settings);
	}

	@Override
	protected void buildStage() {
		boardLineWidth = screenWidth * 0.005f;
		game.stage.f();
		p atlas = game.soundManager.unrollmeAtlas;
		ballRegion = atlas.a("ball");
		downLeftRegion = atlas.a(texture_down_left);
		downRightRegion = atlas.a(texture_down_right);
		topLeftRegion = atlas.a(texture_up_left);
		topRightRegion = atlas.a(texture_up_right);
		finishDownRegion = atlas.a(texture_down);
		finishLeftRegion = atlas.a(texture_left);
		finishRightRegion = atlas.a(texture_right);
		finishUpRegion = atlas.a(texture_up);
		leftRightRegion = atlas.a(texture_left_right);
		upDownRegion = atlas.a(texture_up_down);
		nailsRegion = atlas.a("nails");
		pieceRegion = atlas.a("piece");
		blockTexturesMap = new HashMap<String, q>();
		blockTexturesMap.put(texture_down_left, downLeftRegion);
		blockTexturesMap.put(texture_down_right, downRightRegion);
		blockTexturesMap.put(texture_up_left, topLeftRegion);
		blockTexturesMap.put(texture_up_right, topRightRegion);
		blockTexturesMap.put(texture_down, finishDownRegion);
		blockTexturesMap.put(texture_up, finishUpRegion);
		blockTexturesMap.put(texture_left, finishLeftRegion);
		blockTexturesMap.put(texture_right, finishRightRegion);
		blockTexturesMap.put(texture_left_right, leftRightRegion);
		blockTexturesMap.put(texture_up_down, upDownRegion);
		// Both offsets scale with screenWidth: at a width of 720, boardOffset is about 8.0 and
		// boardBorderOffset about 29.0.
		boardOffset = screenWidth * 0.01111f;
		float boardBorderOffset = screenWidth * 0.0402777f;
		ballWidth = 0.3f;
		// The same value is passed as all four int arguments for the board region; the _md
		// resolution suffix switches it from 29 to 19.
		int boardResource = 29;
		if (game.soundManager.getResolutionSuffix().equals("_md")) {
			boardResource = 19;
		}
		boardPatch = new e(atlas.a("board"), boardResource, boardResource, boardResource, boardResource);
		boardPatch.a(boardBorderOffset);
		boardPatch.b(boardBorderOffset);
		boardPatch.c(boardBorderOffset);
		boardPatch.d(boardBorderOffset);
		// game title
		titleLabel = new com.badlogic.gdx.f.a.b.h(game.localizer.get("difficulty." + gameLogic.levelName) + " - " + gameLogic.levelNumber, game.soundManager.skin, "label_unrollme");
		titleLabel.a(25, hud.m() - titleLabel.o() - 11);
		// The board's d + f value is converted with gameToHudCoords, and the result's b value is
		// passed to messageTable as its second argument and subtracted from titleLabel.m() for its
		// fourth.
		vec3.a(0f, gameLogic.boardBounds.d + gameLogic.boardBounds.f, 0f);
		gameToHudCoords(vec3);
		messageTable.a(25, vec3.b, hudWidth - 50, titleLabel.m() - vec3.b);
		game.stage.b(titleLabel);
		
		game.stage.b(messageTable);
		game.stage.b(menuTable);
		game.stage.b(hud);

		// Only easy level 1 gets this action; its Runnable calls startHint(0) on the PathBoard.
		if (category.equals(GameConfig.Difficulty.easy.name()) && level == 1) {
			game.stage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f), com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
				@Override
				public void run() {
					gameLogic.startHint(0);
				}
			})));
		}
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);

		game.batch.a(camera.f);
		game.batch.a();
		// Holds the same object as gameLogic.boardBounds, not a copy, so the fade tweens acting on
		// boardBounds move what is drawn here.
		m boardBoundsCopy = gameLogic.boardBounds;
		
		// Fill game screen background and render board
		game.batch.a(Color.WHITE);
		// The c and d arguments are lowered by boardOffset and e and f grown by twice it; with
		// boardOffset 8, e grows by 16.
		boardPatch.a(game.batch, boardBoundsCopy.c - boardOffset, boardBoundsCopy.d - boardOffset, boardBoundsCopy.e + boardOffset * 2, boardBoundsCopy.f + boardOffset * 2);

		// Render start block
		Vector2 position = gameLogic.startBlock.getPosition();
		game.batch.a(GameConfig.swatch287);
		game.batch.a(pieceRegion, position.x, position.y, gameLogic.cellSize, (gameLogic.cellSize * 0.95f));
		game.batch.a(GameConfig.swatch286);
		game.batch.a(pieceRegion, position.x, position.y + gameLogic.cellSize * 0.05f, gameLogic.cellSize, (gameLogic.cellSize * 0.95f));
		game.batch.a(GameConfig.swatch294);
		// There is no null check here, unlike for middle blocks, so start and end pieces rely on a
		// texture from the ten constants.
		game.batch.a(blockTexturesMap.get(gameLogic.startBlock.getTexture()), position.x, position.y, gameLogic.cellSize, gameLogic.cellSize);
		game.batch.a(Color.WHITE);
		game.batch.a(nailsRegion, position.x, position.y, gameLogic.cellSize, gameLogic.cellSize);

		// Render end block
		position = gameLogic.endBlock.getPosition();
		game.batch.a(GameConfig.swatch289);
		game.batch.a(pieceRegion, position.x, position.y, gameLogic.cellSize, (gameLogic.cellSize * 0.95f));
		game.batch.a(GameConfig.swatch288);
		game.batch.a(pieceRegion, position.x, position.y + gameLogic.cellSize * 0.05f, gameLogic.cellSize, (gameLogic.cellSize * 0.95f));
		game.batch.a(GameConfig.swatch294);
		game.batch.a(blockTexturesMap.get(gameLogic.endBlock.getTexture()), position.x, position.y, gameLogic.cellSize, gameLogic.cellSize);
		game.batch.a(Color.WHITE);
		game.batch.a(nailsRegion, position.x, position.y, gameLogic.cellSize, gameLogic.cellSize);

		// Render middle blocks
		for (int i = 0; i < gameLogic.middleBlocks.size; ++i) {
			Piece part = gameLogic.middleBlocks.get(i);
			position = part.getPosition();
			if (part.isSelected()) {
				game.batch.a(GameConfig.swatch293);
			} else {
				game.batch.a(GameConfig.swatch291);
			}
			game.batch.a(pieceRegion, position.x, position.y, gameLogic.cellSize, (gameLogic.cellSize * 0.95f));
			if (part.isSelected()) {
				game.batch.a(GameConfig.swatch292);
			} else {
				game.batch.a(GameConfig.swatch290);
			}
			game.batch.a(pieceRegion, position.x, position.y + gameLogic.cellSize * 0.05f, gameLogic.cellSize, (gameLogic.cellSize * 0.95f));
			// A middle piece with no texture shows only its two base layers.
			if (part.getTexture() != null) {
				game.batch.a(GameConfig.swatch294);
				game.batch.a(blockTexturesMap.get(part.getTexture()), position.x, position.y, gameLogic.cellSize, gameLogic.cellSize);
			}
			// Nails are drawn only on unselected pieces.
			if (!part.isSelected()) {
				game.batch.a(Color.WHITE);
				game.batch.a(nailsRegion, position.x, position.y, gameLogic.cellSize, gameLogic.cellSize);
			}
		}

		// Render ball
		game.batch.a(GameConfig.swatch295);
		// Half of ballWidth is subtracted on both axes so the ball is centred on anchor; with
		// anchor (2, 3) it is drawn at (1.85, 2.85), 0.3 wide.
		game.batch.a(ballRegion, gameLogic.anchor.x - (ballWidth * 0.5f), gameLogic.anchor.y - (ballWidth * 0.5f), ballWidth, ballWidth);
		game.batch.b();
		game.stage.a(delta);
		game.stage.a();
	}

	@Override
	public void show() {
		super.show();
		// A new handler is built on each show with the current gameLogic and camera, so
		// setGameLogic must have run first.
		InputHandler inputHandler = new InputHandler(gameLogic, camera);
		multiplexer.a(inputHandler);
	}

	@Override
	public void hide() {
		super.hide();
		// Stops the ball rolling sound so it does not keep playing after the screen is hidden.
		game.shop.stop(game.soundManager.unrollmeBallRollingSound);
		// The null check lets hide run when no PathBoard has been created.
		if (gameLogic != null) {
			gameLogic.clearMoveHistory();
		}
	}

	@Override
	public void useClue() {
		gameLogic.removeLastMovable();
	}

	@Override
	public void reset() {
		// Any shown message is hidden before the board is reset; undoLastMove does the same before
		// undoing.
		hideMessage();
		gameLogic.reset();
	}

	@Override
	public void undoLastMove() {
		hideMessage();
		gameLogic.undoMove();
	}
	
	@Override
	protected void fadeInFromAnotherScreen() {
		super.fadeInFromAnotherScreen();
		
		// Manage board and parts offsets
		float finalX = gameLogic.boardBounds.c + screenWidth;
		float initialX = gameLogic.boardBounds.c;
		gameLogic.boardBounds.a(finalX);
		Tween.to(gameLogic.boardBounds, 0, 0.5f).target(initialX, gameLogic.boardBounds.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		
		finalX = gameLogic.startBlock.getPosition().x + screenWidth;
		initialX = gameLogic.startBlock.getPosition().x;
		// The position vector is changed in place, and it is the same object render reads.
		gameLogic.startBlock.getPosition().x = finalX;
		Tween.to(gameLogic.startBlock.getPosition(), 0, 0.5f).target(initialX, gameLogic.startBlock.getPosition().y).ease(TweenEquations.easeOutExpo).start(game.scheduler);

		finalX = gameLogic.endBlock.getPosition().x + screenWidth;
		initialX = gameLogic.endBlock.getPosition().x;
		gameLogic.endBlock.getPosition().x = finalX;
		Tween.to(gameLogic.endBlock.getPosition(), 0, 0.5f).target(initialX, gameLogic.endBlock.getPosition().y).ease(TweenEquations.easeOutExpo).start(game.scheduler);

		for (Piece middlePart : gameLogic.middleBlocks) {
			finalX = middlePart.getPosition().x + screenWidth;
			initialX = middlePart.getPosition().x;
			middlePart.getPosition().x = finalX;
			Tween.to(middlePart.getPosition(), 0, 0.5f).target(initialX, middlePart.getPosition().y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		
		// The anchor moves too, so the ball stays with its block while sliding in.
		finalX = gameLogic.anchor.x + screenWidth;
		initialX = gameLogic.anchor.x;
		gameLogic.anchor.x = finalX;
		Tween.to(gameLogic.anchor, 0, 0.5f).target(initialX, gameLogic.anchor.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
	}
	
	@Override
	protected void fadeInFromSameScreen() {
		// Same slide-in from the right as fadeInFromAnotherScreen.
		super.fadeInFromSameScreen();
		
		// Manage board and parts offsets
		float finalX = gameLogic.boardBounds.c + screenWidth;
		float initialX = gameLogic.boardBounds.c;
		gameLogic.boardBounds.a(finalX);
		Tween.to(gameLogic.boardBounds, 0, 0.5f).target(initialX, gameLogic.boardBounds.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		
		finalX = gameLogic.startBlock.getPosition().x + screenWidth;
		initialX = gameLogic.startBlock.getPosition().x;
		gameLogic.startBlock.getPosition().x = finalX;
		Tween.to(gameLogic.startBlock.getPosition(), 0, 0.5f).target(initialX, gameLogic.startBlock.getPosition().y).ease(TweenEquations.easeOutExpo).start(game.scheduler);

		finalX = gameLogic.endBlock.getPosition().x + screenWidth;
		initialX = gameLogic.endBlock.getPosition().x;
		gameLogic.endBlock.getPosition().x = finalX;
		Tween.to(gameLogic.endBlock.getPosition(), 0, 0.5f).target(initialX, gameLogic.endBlock.getPosition().y).ease(TweenEquations.easeOutExpo).start(game.scheduler);

		for (Piece middlePart : gameLogic.middleBlocks) {
			finalX = middlePart.getPosition().x + screenWidth;
			initialX = middlePart.getPosition().x;
			middlePart.getPosition().x = finalX;
			Tween.to(middlePart.getPosition(), 0, 0.5f).target(initialX, middlePart.getPosition().y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		
		finalX = gameLogic.anchor.x + screenWidth;
		initialX = gameLogic.anchor.x;
		gameLogic.anchor.x = finalX;
		Tween.to(gameLogic.anchor, 0, 0.5f).target(initialX, gameLogic.anchor.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
	}
	
	@Override
	public void fadeOutToAnotherScreen(Runnable action, Color initialParticleColor, Color finalParticleColor) {
		super.fadeOutToAnotherScreen(action, initialParticleColor, finalParticleColor);

		if (handImage.h() != null) {
			handImage.h().d(handImage);
		}
		
		// Manage board and parts offsets
		float finalX = gameLogic.boardBounds.c + screenWidth;
		float initialX = gameLogic.boardBounds.c;
		gameLogic.boardBounds.a(initialX);
		Tween.to(gameLogic.boardBounds, 0, 0.5f).target(finalX, gameLogic.boardBounds.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		
		finalX = gameLogic.startBlock.getPosition().x + screenWidth;
		initialX = gameLogic.startBlock.getPosition().x;
		gameLogic.startBlock.getPosition().x = initialX;
		Tween.to(gameLogic.startBlock.getPosition(), 0, 0.5f).target(finalX, gameLogic.startBlock.getPosition().y).ease(TweenEquations.easeInExpo).start(game.scheduler);

		finalX = gameLogic.endBlock.getPosition().x + screenWidth;
		initialX = gameLogic.endBlock.getPosition().x;
		gameLogic.endBlock.getPosition().x = initialX;
		Tween.to(gameLogic.endBlock.getPosition(), 0, 0.5f).target(finalX, gameLogic.endBlock.getPosition().y).ease(TweenEquations.easeInExpo).start(game.scheduler);

		for (Piece middlePart : gameLogic.middleBlocks) {
			finalX = middlePart.getPosition().x + screenWidth;
			initialX = middlePart.getPosition().x;
			middlePart.getPosition().x = initialX;
			Tween.to(middlePart.getPosition(), 0, 0.5f).target(finalX, middlePart.getPosition().y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		
		finalX = gameLogic.anchor.x + screenWidth;
		initialX = gameLogic.anchor.x;
		gameLogic.anchor.x = initialX;
		Tween.to(gameLogic.anchor, 0, 0.5f).target(finalX, gameLogic.anchor.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
	}
	
	@Override
	public void fadeOutToSameScreen(Runnable action) {
		super.fadeOutToSameScreen(action);

		if (handImage.h() != null) {
			handImage.h().d(handImage);
		}
		
		// Manage board and parts offsets
		float finalX = gameLogic.boardBounds.c - screenWidth;
		float initialX = gameLogic.boardBounds.c;
		gameLogic.boardBounds.a(initialX);
		Tween.to(gameLogic.boardBounds, 0, 0.5f).target(finalX, gameLogic.boardBounds.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		
		finalX = gameLogic.startBlock.getPosition().x - screenWidth;
		initialX = gameLogic.startBlock.getPosition().x;
		gameLogic.startBlock.getPosition().x = initialX;
		Tween.to(gameLogic.startBlock.getPosition(), 0, 0.5f).target(finalX, gameLogic.startBlock.getPosition().y).ease(TweenEquations.easeInExpo).start(game.scheduler);

		finalX = gameLogic.endBlock.getPosition().x - screenWidth;
		initialX = gameLogic.endBlock.getPosition().x;
		gameLogic.endBlock.getPosition().x = initialX;
		Tween.to(gameLogic.endBlock.getPosition(), 0, 0.5f).target(finalX, gameLogic.endBlock.getPosition().y).ease(TweenEquations.easeInExpo).start(game.scheduler);

		for (Piece middlePart : gameLogic.middleBlocks) {
			finalX = middlePart.getPosition().x - screenWidth;
			initialX = middlePart.getPosition().x;
			middlePart.getPosition().x = initialX;
			Tween.to(middlePart.getPosition(), 0, 0.5f).target(finalX, middlePart.getPosition().y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		
		// The anchor leaves with the blocks so the ball does not stay behind on screen.
		finalX = gameLogic.anchor.x - screenWidth;
		initialX = gameLogic.anchor.x;
		gameLogic.anchor.x = initialX;
		Tween.to(gameLogic.anchor, 0, 0.5f).target(finalX, gameLogic.anchor.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
	}
}
