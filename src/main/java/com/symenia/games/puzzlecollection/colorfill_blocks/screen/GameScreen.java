/*
 * Runs one colour-fill level: setGameLogic loads the level JSON into a Board, buildStage lays out
 * the title, message, menu and hud actors, and show connects an InputHandler so touches reach that
 * Board. Each frame, render draws the board and tray with game.batch, then the pieces and hint
 * highlights in a game.textureAtlas pass, then the outlines of loose pieces with game.renderer,
 * then the stage, and last the selected piece. The fade methods slide the board, tray and piece
 * meshes in or out with tweens of 0.5 on game.scheduler, and most of them move piece boundary
 * values along with the meshes.
 */
package com.symenia.games.puzzlecollection.colorfill_blocks.screen;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.e;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.graphics.glutils.r;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.m;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.colorfill_blocks.go.entities.Piece;
import com.symenia.games.puzzlecollection.colorfill_blocks.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.colorfill_blocks.input.InputHandler;
import com.symenia.games.puzzlecollection.colorfill_blocks.logic.Board;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import aurelienribon.tweenengine.primitives.MutableFloat;
import aurelienribon.tweenengine.TweenEquations;

public class GameScreen extends LevelScreen
{
	/**
	 * Extra margin drawn around the board on every side; buildStage sets it to 0.15% of
	 * screenWidth.
	 */
	float boardPolygonPadding;
	Board gameLogic;
	q bottomRegion, boardRegion, pieceShadowRegion;
	e boardNinePatch;

	public GameScreen(PuzzleGame game, String realCategory, String category, int level, boolean nextLevel, boolean restart)
	{
		super(game, realCategory, realCategory, category, level, ColorTheme.light, nextLevel, restart);
	}

	/**
	 * Loads the JSON for the current category and level and builds the Board from it; render, the
	 * fade methods and buildStage all read gameLogic, so it must be set before they run.
	 */
	@Override
	protected void setGameLogic()
	{
		// initializing level
		LevelFileGO levelFile = game.json.a(LevelFileGO.class, h.e.b("levels/colorfill_blocks/" + category + "/" + level + ".json"));
		gameLogic = new Board(this, levelFile, category, level, game.settings);
	}

	@Override
	protected void buildStage()
	{
		game.stage.f();

		// getting the textures
		boardRegion = game.soundManager.colorfillAtlas.a("board");
		bottomRegion = game.soundManager.colorfillAtlas.a("barBottomRepeat");
		pieceShadowRegion = game.soundManager.colorfillAtlas.a("pieceShadow");

		// Border size for the board nine-patch is 50 by default and 33 when the resolution suffix
		// is _md.
		int patching = 50;
		if (game.soundManager.getResolutionSuffix() == "_md")
		{
			patching = 33;
		}
		boardNinePatch = new e(boardRegion, patching, patching, patching, patching);
		boardNinePatch.a(0.64f);
		boardNinePatch.b(0.64f);
		boardNinePatch.c(0.64f);
		boardNinePatch.d(0.64f);
		
		// Title text is the localized string for difficulty.levelName followed by a dash and the
		// level index.
		titleLabel = new com.badlogic.gdx.f.a.b.h(game.localizer.get("difficulty." + gameLogic.levelName) + " - " + gameLogic.levelIndex, game.soundManager.skin,
				"label_colorfill");
		titleLabel.a(25, hud.m() - titleLabel.o() - 11);
		// vec3 is built in game coordinates from the board bounds and then converted by
		// gameToHudCoords, so messageTable, which lives in the hud, lines up with the board; its
		// width leaves 25 on each side of hudWidth.
		vec3.a(0, gameLogic.boardBounds.c().d + gameLogic.boardBounds.c().f, 0);
		gameToHudCoords(vec3);
		messageTable.a(25, vec3.b, hudWidth - 50, titleLabel.m() - vec3.b);
		game.stage.b(titleLabel);
		game.stage.b(messageTable);
		game.stage.b(menuTable);
		game.stage.b(hud);

		// Only on the first easy level, a stage action sequence ends in a Runnable that turns on
		// autoAdvance and shows hint 0.
		if (category.equals(GameConfig.Difficulty.easy.name()) && level == 1)
		{
			game.stage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f), com.badlogic.gdx.f.a.a.a_2.a(new Runnable()
			{
				@Override
				public void run()
				{
					gameLogic.autoAdvance = true;
					gameLogic.showHint(0);
				}
			})));
		}
		
		// For example, a screenWidth of 1080 gives 1.62, so render draws the board 3.24 wider and
		// taller than boardArea, centred on it.
		boardPolygonPadding = screenWidth * 0.0015f;
	}

	@Override
	public void render(float delta)
	{
		super.render(delta);

		game.stage.a(delta);

		// begin the batch drawing
		game.batch.a(camera.f);
		game.batch.a(Color.WHITE);
		game.batch.a();

		// draw the board nine-patch
		m boardArea = gameLogic.boardBounds.c();
		boardNinePatch.a(game.batch, boardArea.c - boardPolygonPadding, boardArea.d - boardPolygonPadding, boardArea.e + boardPolygonPadding * 2, boardArea.f + boardPolygonPadding * 2);
		// draw tray images
		Rectangle trayArea = gameLogic.trayArea;
		game.batch.a(bottomRegion, trayArea.c, trayArea.d, trayArea.e, trayArea.f * 1.1f);

		// end batch drawing
		game.batch.b();
		
		// begin drawing pieces
		game.textureAtlas.a(camera.f);
		game.textureAtlas.a();

		// Draw order sets stacking: extra pieces first, then settled pieces, then unsettled ones,
		// so loose pieces appear above placed ones; the selected piece is also drawn again at the
		// end, after the stage.
		if (gameLogic.extraPieces.size > 0)
		{
			for (Piece extra : gameLogic.extraPieces)
			{
				drawPiece(extra);
			}
		}

		for (Piece p : gameLogic.pieces)
		{
			if (p.isSettled())
			{
				drawPiece(p);
			}
		}

		for (Piece p : gameLogic.pieces)
		{
			if (!p.isSettled())
			{
				drawPiece(p);
			}
		}

		// highlightColor is applied to each hint highlight every frame before it is drawn in the
		// same pass as the pieces.
		for(com.badlogic.gdx.graphics.g2d.PolygonSprite expLabel : gameLogic.highlights)
		{
			expLabel.a(gameLogic.highlightColor);
			expLabel.a(game.textureAtlas);
		}
		
		// end drawing pieces
		game.textureAtlas.b();

		game.renderer.a(camera.f);
		game.renderer.a(GameConfig.swatch249);
		game.renderer.a(r.a_2.Filled);

		// draw the outlines of the unsettled pieces that are not selected
		for (Piece p : gameLogic.pieces)
		{
			if (!p.isSettled() && p != gameLogic.selected)
			{
				MutableFloat[] boundary = p.getBoundary();
				// boundary is a flat x,y list, and stopping at length - 2 keeps i + 3 in range
				// while each step joins two consecutive points. With eight values (four points), i
				// runs 0, 2 and 4, so three segments are drawn with snapDistance as the last
				// argument. boundary must be non-null for every unsettled piece.
				for (int i = 0; i < boundary.length - 2; i += 2)
				{
					float startX = boundary[i].floatValue();
					float startY = boundary[i + 1].floatValue();
					float endX = boundary[i + 2].floatValue();
					float endY = boundary[i + 3].floatValue();
					game.renderer.a(startX, startY, endX, endY, gameLogic.snapDistance);
				}
			}
		}

		game.renderer.d();

		game.stage.a();

		// The selected piece is drawn after the stage so it stays above the UI. Its shadow is
		// drawn over dragBounds in the piece colour, and only while placementValid holds.
		if (gameLogic.selected != null)
		{
			// draw the current selected shadow
			if (gameLogic.placementValid)
			{
				game.batch.a(camera.f);
				game.batch.a(gameLogic.selected.getColor());
				game.batch.a();
				game.batch.a(pieceShadowRegion, gameLogic.dragBounds.c, gameLogic.dragBounds.d, gameLogic.dragBounds.e, gameLogic.dragBounds.f);
				game.batch.b();
				game.batch.a(Color.WHITE);
			}
			// draw the selected
			game.textureAtlas.a();
			drawPiece(gameLogic.selected);
			game.textureAtlas.b();
		}

	}

	/**
	 * Draws a piece from one of its two mesh lists, chosen by isFlipped; both lists hold one mesh
	 * per triangle, built in Piece's constructor.
	 */
	private void drawPiece(Piece p)
	{
		if (p.isFlipped())
		{
			for (l mesh : p.getFlippedMeshes())
			{
				mesh.a(game.textureAtlas);
			}
		}
		else
		{
			for (l mesh : p.getNormalMeshes())
			{
				mesh.a(game.textureAtlas);
			}
		}
	}

	@Override
	public void show()
	{
		super.show();
		
		// Each call to show adds a new InputHandler to multiplexer, bound to the current gameLogic
		// and camera.
		multiplexer.a(new InputHandler(gameLogic, camera));
	}

	@Override
	public void hide()
	{
		super.hide();
	}

	@Override
	public void useClue()
	{
		// A clue places one random piece through Board.
		gameLogic.placeRandomPiece();
	}

	@Override
	public void reset()
	{
		// The message is hidden before the board changes, both here and in undoLastMove.
		hideMessage();
		gameLogic.resetPieces();
	}

	@Override
	public void undoLastMove()
	{
		hideMessage();
		gameLogic.undo();
	}

	@Override
	protected void fadeInFromAnotherScreen()
	{
		super.fadeInFromAnotherScreen();

		// fade in the board
		float targetX = gameLogic.boardBounds.d();
		// The board is moved screenWidth to the right and tweened back to its original x, so it
		// slides in from the right.
		float startX = gameLogic.boardBounds.d() + screenWidth;
		gameLogic.boardBounds.b(startX, gameLogic.boardBounds.e());
		Tween.to(gameLogic.boardBounds, 0, 0.5f).target(targetX, gameLogic.boardBounds.e()).ease(TweenEquations.easeOutExpo).start(game.scheduler);

		float startY = -gameLogic.trayArea.d();
		float targetY = gameLogic.trayArea.b();
		// things that will be animated with a fixed scrollY
		float scrollY = targetY - startY;
		// The tray jumps to startY and tweens to targetY. scrollY is that distance, and every
		// piece's normal meshes and boundary y values are offset by the same scrollY so they
		// travel with the tray. For example, startY -200 and targetY 40 give a scrollY of 240, so
		// a boundary y of 100 starts at -140 and tweens back to 100.
		gameLogic.trayArea.b(startY);
		Tween.to(gameLogic.trayArea, 0, 0.5f).target(gameLogic.trayArea.c, targetY).ease(TweenEquations.easeOutExpo).start(game.scheduler);

		// fade in all the pieces
		for (Piece piece : gameLogic.pieces)
		{
			// Only the normal meshes are shifted here; flipped meshes keep their place.
			for (l mesh : piece.getNormalMeshes())
			{
				targetY = mesh.c();
				startY = mesh.c() - scrollY;
				mesh.b(mesh.b(), startY);
				Tween.to(mesh, 0, 0.5f).target(mesh.b(), targetY).ease(TweenEquations.easeOutExpo).start(game.scheduler);
			}
			
			// Odd indexes hold the y values, so i starts at 1 and steps by 2, leaving every x
			// untouched.
			for(int i = 1; i < piece.getBoundary().length; i+=2)
			{
				targetY = piece.getBoundary()[i].floatValue();
				startY = targetY - scrollY;
				piece.getBoundary()[i].setValue(startY);
				Tween.to(piece.getBoundary()[i], 0, 0.5f).target(targetY).ease(TweenEquations.easeOutExpo).start(game.scheduler);
			}
		}
		
		// fade in the extra pieces
		for (Piece piece : gameLogic.extraPieces)
		{
			// Extra pieces do not follow the tray; they slide in from screenWidth to the right.
			for (l mesh : piece.getNormalMeshes())
			{
				targetX = mesh.b();
				startX = mesh.b() + screenWidth;
				mesh.b(startX, mesh.c());
				Tween.to(mesh, 0, 0.5f).target(targetX, mesh.c()).ease(TweenEquations.easeOutExpo).start(game.scheduler);
			}
		}
	}
	
	@Override
	protected void fadeInFromSameScreen()
	{
		super.fadeInFromSameScreen();

		// fade in the board
		float targetX = gameLogic.boardBounds.d();
		float startX = gameLogic.boardBounds.d() + screenWidth;
		gameLogic.boardBounds.b(startX, gameLogic.boardBounds.e());
		Tween.to(gameLogic.boardBounds, 0, 0.5f).target(targetX, gameLogic.boardBounds.e()).ease(TweenEquations.easeOutExpo).start(game.scheduler);

		// This is the same slide-in as fadeInFromAnotherScreen, except that the tray is not moved;
		// scrollY is computed only to offset the piece meshes and boundaries.
		float startY = -gameLogic.trayArea.d();
		float targetY = gameLogic.trayArea.b();
		// things that will be animated with a fixed scrollY
		float scrollY = targetY - startY;
		// fade in all the pieces
		for (Piece piece : gameLogic.pieces)
		{
			for (l mesh : piece.getNormalMeshes())
			{
				targetY = mesh.c();
				startY = mesh.c() - scrollY;
				mesh.b(mesh.b(), startY);
				Tween.to(mesh, 0, 0.5f).target(mesh.b(), targetY).ease(TweenEquations.easeOutExpo).start(game.scheduler);
			}
			
			for(int i = 1; i < piece.getBoundary().length; i+=2)
			{
				targetY = piece.getBoundary()[i].floatValue();
				startY = targetY - scrollY;
				piece.getBoundary()[i].setValue(startY);
				Tween.to(piece.getBoundary()[i], 0, 0.5f).target(targetY).ease(TweenEquations.easeOutExpo).start(game.scheduler);
			}
		}
		// fade in the extra pieces
		for (Piece piece : gameLogic.extraPieces)
		{
			for (l mesh : piece.getNormalMeshes())
			{
				targetX = mesh.b();
				startX = mesh.b() + screenWidth;
				mesh.b(startX, mesh.c());
				Tween.to(mesh, 0, 0.5f).target(targetX, mesh.c()).ease(TweenEquations.easeOutExpo).start(game.scheduler);
			}
		}
	}

	@Override
	protected void fadeOutToAnotherScreen(Runnable goAction, Color sourceColor, Color targetColor)
	{
		super.fadeOutToAnotherScreen(goAction, sourceColor, targetColor);
		
		if(handImage.h() != null)
		{
			handImage.h().d(handImage);
		}

		// render draws the hint glow from highlights, so clearing it stops the glow from drawing
		// during the transition.
		gameLogic.highlights.clear();
		
		// fade out the board
		float startX = gameLogic.boardBounds.d();
		// The board tweens screenWidth to the right, the opposite direction to
		// fadeOutToSameScreen.
		float targetX = gameLogic.boardBounds.d() + screenWidth;
		Tween.to(gameLogic.boardBounds, 0, 0.5f).target(targetX, gameLogic.boardBounds.e()).ease(TweenEquations.easeInExpo).start(game.scheduler);

		float startY = -gameLogic.trayArea.d();
		float targetY = gameLogic.trayArea.b();
		// things that will be animated with a fixed scrollY
		float scrollY = targetY - startY;
		// The tray tweens back to startY, while settled pieces slide right with the board and
		// unsettled ones drop by scrollY together with their boundary y values, so placed pieces
		// leave with the board and loose ones with the tray.
		Tween.to(gameLogic.trayArea, 0, 0.5f).target(gameLogic.trayArea.c, startY).ease(TweenEquations.easeInExpo).start(game.scheduler);

		// fade out all the pieces
		l mesh;
		for (Piece p : gameLogic.pieces)
		{
			// The flipped flag decides which mesh list is tweened, matching the list that
			// drawPiece uses.
			if (!p.isFlipped())
			{
				for (int i = 0; i < p.getNormalMeshes().size; i++)
				{
					mesh = p.getNormalMeshes().get(i);
					targetX = mesh.b() + screenWidth;
					targetY = mesh.c() - scrollY;
					if (p.isSettled())
					{
						Tween.to(mesh, 0, 0.5f).target(targetX, mesh.c()).ease(TweenEquations.easeInExpo).start(game.scheduler);
					}
					else
					{
						Tween.to(mesh, 0, 0.5f).target(mesh.b(), targetY).ease(TweenEquations.easeInExpo).start(game.scheduler);
						
						for(int j = 1; j < p.getBoundary().length; j+=2)
						{
							targetY = p.getBoundary()[j].floatValue() - scrollY;
							Tween.to(p.getBoundary()[j], 0, 0.5f).target(targetY).ease(TweenEquations.easeInExpo).start(game.scheduler);
						}
					}
				}
			}
			else
			{
				for (int i = 0; i < p.getFlippedMeshes().size; i++)
				{
					mesh = p.getFlippedMeshes().get(i);
					targetX = mesh.b() + screenWidth;
					targetY = mesh.c() - scrollY;
					if (p.isSettled())
					{
						Tween.to(mesh, 0, 0.5f).target(targetX, mesh.c()).ease(TweenEquations.easeInExpo).start(game.scheduler);
					}
					else
					{
						Tween.to(mesh, 0, 0.5f).target(mesh.b(), targetY).ease(TweenEquations.easeInExpo).start(game.scheduler);
						
						for(int j = 1; j < p.getBoundary().length; j+=2)
						{
							targetY = p.getBoundary()[j].floatValue() - scrollY;
							Tween.to(p.getBoundary()[j], 0, 0.5f).target(targetY).ease(TweenEquations.easeInExpo).start(game.scheduler);
						}
					}
				}
			}

		}
		// fade out the extra pieces
		for (Piece p : gameLogic.extraPieces)
		{
			for (l meshExtra : p.getNormalMeshes())
			{
				targetX = meshExtra.b() + screenWidth;
				Tween.to(meshExtra, 0, 0.5f).target(targetX, meshExtra.c()).ease(TweenEquations.easeInExpo).start(game.scheduler);
			}
		}
	}
	
	@Override
	protected void fadeOutToSameScreen(Runnable goAction)
	{
		super.fadeOutToSameScreen(goAction);
		
		if(handImage.h() != null)
		{
			handImage.h().d(handImage);
		}
		
		gameLogic.highlights.clear();
		
		// fade out the board
		float startX = gameLogic.boardBounds.d();
		// Works like fadeOutToAnotherScreen, except that everything that slides moves screenWidth
		// to the left, the tray is not tweened and boundary values stay where they are.
		float targetX = gameLogic.boardBounds.d() - screenWidth;
		Tween.to(gameLogic.boardBounds, 0, 0.5f).target(targetX, gameLogic.boardBounds.e()).ease(TweenEquations.easeInExpo).start(game.scheduler);

		float startY = -gameLogic.trayArea.d();
		float targetY = gameLogic.trayArea.b();
		// things that will be animated with a fixed scrollY
		float scrollY = targetY - startY;
		// fade out all the pieces
		l mesh;
		for (Piece p : gameLogic.pieces)
		{
			if (!p.isFlipped())
			{
				for (int i = 0; i < p.getNormalMeshes().size; i++)
				{
					mesh = p.getNormalMeshes().get(i);
					targetX = mesh.b() - screenWidth;
					targetY = mesh.c() - scrollY;
					if (p.isSettled())
					{
						Tween.to(mesh, 0, 0.5f).target(targetX, mesh.c()).ease(TweenEquations.easeInExpo).start(game.scheduler);
					}
					else
					{
						Tween.to(mesh, 0, 0.5f).target(mesh.b(), targetY).ease(TweenEquations.easeInExpo).start(game.scheduler);
					}
				}
			}
			else
			{
				for (int i = 0; i < p.getFlippedMeshes().size; i++)
				{
					mesh = p.getFlippedMeshes().get(i);
					targetX = mesh.b() - screenWidth;
					targetY = mesh.c() - scrollY;
					if (p.isSettled())
					{
						Tween.to(mesh, 0, 0.5f).target(targetX, mesh.c()).ease(TweenEquations.easeInExpo).start(game.scheduler);
					}
					else
					{
						Tween.to(mesh, 0, 0.5f).target(mesh.b(), targetY).ease(TweenEquations.easeInExpo).start(game.scheduler);
					}
				}
			}

		}
		// fade out the extra pieces
		for (Piece p : gameLogic.extraPieces)
		{
			for (l meshExtra : p.getNormalMeshes())
			{
				targetX = meshExtra.b() - screenWidth;
				Tween.to(meshExtra, 0, 0.5f).target(targetX, meshExtra.c()).ease(TweenEquations.easeInExpo).start(game.scheduler);
			}
		}
	}

}
