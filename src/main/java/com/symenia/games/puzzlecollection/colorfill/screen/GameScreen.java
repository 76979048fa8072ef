/*
 * Runs one colour-fill puzzle level. It loads the level's JSON into a PieceBoard, builds the HUD
 * around the board, and each frame draws the board, pieces, hints, piece links and the dragged
 * piece. Clue, reset and undo requests go to the PieceBoard. Entry and exit are tweens on
 * game.scheduler that move the outline, board rectangle, piece sprites and triangle coordinates.
 * setGameLogic must run before buildStage, because buildStage reads gameLogic.levelName and
 * gameLogic.outline.
 */
package com.symenia.games.puzzlecollection.colorfill.screen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.primitives.MutableFloat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.colorfill.board.PieceBoard;
import com.symenia.games.puzzlecollection.colorfill.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.colorfill.go.piece.PieceShape;
import com.symenia.games.puzzlecollection.colorfill.input.ColorFillInput;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

public class GameScreen extends LevelScreen {

	NinePatch boardNinePatch;
	TextureRegion boardRegion;
	TextureRegion bottomRegion;
	PieceBoard gameLogic;
	TextureRegion pieceShadowRegion;

	public GameScreen(PuzzleGame game, String gameName, String category, int level, boolean showTutorial, boolean fadeIn) {
		super(game, gameName, gameName, category, level, ColorTheme.light, showTutorial, fadeIn);
	}

	@Override
	protected void setGameLogic() {
		// The level file path comes from the category and the level number; category "easy" with
		// level 3 reads "levels/colorfill/easy/3.json".
		LevelFileGO levelFile = game.json.fromJson(LevelFileGO.class, Gdx.e.b("levels/colorfill/"+category+"/"+level+".json"));
		gameLogic = new PieceBoard(this, levelFile, category, level, game.settings);
	}

	@Override
	protected void buildStage() {
		game.stage.f();
		boardRegion = game.soundManager.colorfillAtlas.a("board");
		bottomRegion = game.soundManager.colorfillAtlas.a("barBottomRepeat");
		pieceShadowRegion = game.soundManager.colorfillAtlas.a("pieceShadow");
		// The nine-patch border inset is 50 by default and 33 when getResolutionSuffix returns the
		// "_md" string.
		int nineSlice = 50;
		if(game.soundManager.getResolutionSuffix() == "_md") nineSlice = 33;
		boardNinePatch = new NinePatch(boardRegion, nineSlice, nineSlice, nineSlice, nineSlice);
		boardNinePatch.a(0.64f);
		boardNinePatch.b(0.64f);
		boardNinePatch.c(0.64f);
		boardNinePatch.d(0.64f);
		// title label
		titleLabel = new Label(game.localizer.get("difficulty."+gameLogic.levelName) +" - "+ gameLogic.levelIndex, game.soundManager.skin, "label_colorfill");
		titleLabel.a(25.0f, hud.m() - titleLabel.o() - 11.0f);
		// The point at the sum of the outline rectangle's d and f values is turned into HUD
		// coordinates. The message table then fills the space from that y up to the title label's
		// y. It has a 25-unit margin on each side, so its width is hudWidth - 50.
		vec3.a(0.0f, gameLogic.outline.c().d + gameLogic.outline.c().f, 0.0f);
		gameToHudCoords(vec3);
		messageTable.a(25.0f, vec3.b, hudWidth-50.0f, titleLabel.m() - vec3.b);
		game.stage.b(titleLabel);
		game.stage.b(messageTable);
		game.stage.b(menuTable);
		game.stage.b(hud);
		// the first easy level shows a hint after a short delay
		if(category.equals(GameConfig.Difficulty.easy.name()) && level == 1) {
			game.stage.a(Actions.a(Actions.b(0.5f), Actions.run(new Runnable() {
				@Override
				public void run() {
					// autoPlace is set on the board before showHint(0) is called inside the
					// delayed action.
					gameLogic.autoPlace = true;
					gameLogic.showHint(0);
				}
			})));
		}
	}

	@Override
	public void render(float delta) {
        super.render(delta);
		game.stage.a(delta);
		// Layer order: board frame and bottom bar first, then pieces, hints, piece links, the
		// stage, and last the dragged piece. Later layers cover earlier ones.
		game.batch.a(camera.f);
		game.batch.a(Color.WHITE);
		game.batch.a();
		Rectangle outlineRect = gameLogic.outline.c();
		boardNinePatch.draw(game.batch, outlineRect.c, outlineRect.d, outlineRect.e, outlineRect.f);
		Rectangle boardRect = gameLogic.boardRect;
        // The bottom bar takes the board rectangle's position and width, but its f value is scaled
        // by 1.1, so 100 becomes 110.
        game.batch.a(bottomRegion, boardRect.c, boardRect.d, boardRect.e, boardRect.f*1.1f);
		game.batch.b();
		
		game.textureAtlas.a(camera.f);
		game.textureAtlas.a();
		// Highlighted pieces are drawn in a first pass and the rest in a second pass, so
		// non-highlighted pieces paint over highlighted ones.
		for(PieceShape p : gameLogic.pieces) {
			if(p.isHighlighted()) {
				drawPiece(p);
			}
		}
		for(PieceShape p : gameLogic.pieces) {
			if(!p.isHighlighted()) {
				drawPiece(p);
			}
		}
		if(gameLogic.hintSprites.size > 0) {
			for(l s : gameLogic.hintSprites) {
				// Every hint sprite is tinted with the board's current hintColor just before
				// drawing, so colour changes on the board show up on the next frame.
				s.a(gameLogic.hintColor);
				s.a(game.textureAtlas);
			}
		}
		game.textureAtlas.b();

		game.renderer.a(camera.f);
		game.renderer.a(GameConfig.swatch249);
		game.renderer.a(ShapeRenderer.ShapeType.Filled);
		
		for(PieceShape p : gameLogic.pieces) {
			// The selected piece is left out here, so it gets no links while dragged. Highlighted
			// pieces are left out too.
			if(!p.isHighlighted() && p != gameLogic.selectedPiece) {
				MutableFloat[] triangles = p.getTriangles();
				// The triangles array holds interleaved x,y values, and each consecutive pair of
				// points becomes one segment of width dragThreshold. With 8 values (4 points), i =
				// 0, 2, 4 gives segments p0-p1, p1-p2 and p2-p3, with no segment closing back to
				// p0.
				for(int i = 0; i < triangles.length-2; i+=2) {
					float xFrom = triangles[i].floatValue();
					float yFrom = triangles[i+1].floatValue();
					float xTo = triangles[i+2].floatValue();
					float yTo = triangles[i+3].floatValue();
					game.renderer.a(xFrom, yFrom, xTo, yTo, gameLogic.dragThreshold);
				}
			}
		}
		
		game.renderer.d();
		// The stage is drawn after the pieces and links, so the HUD appears above the board
		// contents.
		game.stage.a();

		// The dragged piece is drawn after the stage, so it stays on top of everything while
		// moving.
		if(gameLogic.selectedPiece != null) {
			// The shadow under the drag bounds is drawn only when canDrop is set, and it takes the
			// piece's own colour. The batch colour is reset to white afterwards so the tint does
			// not carry into later draws.
			if(gameLogic.canDrop) {
				game.batch.a(camera.f);
				game.batch.a(gameLogic.selectedPiece.getColor());
				game.batch.a();
				game.batch.a(pieceShadowRegion, gameLogic.dragBounds.c, gameLogic.dragBounds.d, gameLogic.dragBounds.e, gameLogic.dragBounds.f);
				game.batch.b();
				game.batch.a(Color.WHITE);
			}
			game.textureAtlas.a();
			drawPiece(gameLogic.selectedPiece);
			game.textureAtlas.b();
		}
	}
	
	private void drawPiece(PieceShape piece) {
		// Pieces marked as drawn show their outline sprites, and all other pieces show their fill
		// sprites.
		if(piece.isDrawn()) {
			for(l s : piece.getOutlineSprites()) {
				s.a(game.textureAtlas);
			}
		} else {
			for(l s : piece.getFillSprites()) {
				s.a(game.textureAtlas);
			}
		}
	}
	
	@Override
	public void show() {
		super.show();
		// The board's input handler is added after super.show(), sharing gameLogic and the camera
		// with rendering.
		multiplexer.a(new ColorFillInput(gameLogic, camera));
	}
	
	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void useClue() {
		gameLogic.placeRandomPiece();
	}

	@Override
	public void reset() {
		// The current message is hidden before the pieces are reset, and likewise before undo.
		hideMessage();
		gameLogic.resetPieces();
	}
	
	@Override
	public void undoLastMove() {
		hideMessage();
		gameLogic.undoMove();
	}

	@Override
	protected void fadeInFromAnotherScreen() {
		super.fadeInFromAnotherScreen();
		// The outline jumps one screenWidth to the right and eases back to where it was over 0.5
		// s.
		float initialX = gameLogic.outline.d();
		float finalX = gameLogic.outline.d() + screenWidth;
		gameLogic.outline.b(finalX, gameLogic.outline.e());
		Tween.to(gameLogic.outline, 0, 0.5f).target(initialX, gameLogic.outline.e()).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		float initialY = -gameLogic.boardRect.d();
		// finalY must be read before boardRect.b(initialY) overwrites it. For example, if d()
		// gives 200 and b() gives 50, the board starts at -200 and rises 250.
		float finalY = gameLogic.boardRect.b();
		float diffY = finalY-initialY;
		gameLogic.boardRect.b(initialY);
		Tween.to(gameLogic.boardRect, 0, 0.5f).target(gameLogic.boardRect.c, finalY).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		for(PieceShape p : gameLogic.pieces) {
			// Each fill sprite is first lowered by diffY and then tweened back to its current y,
			// so the pieces rise in step with the board.
			for(l s : p.getFillSprites()) {
				initialY = s.c();
				finalY = s.c()-diffY;
				s.b(s.b(), finalY);
				Tween.to(s, 0, 0.5f).target(s.b(), initialY).ease(TweenEquations.easeOutExpo).start(game.scheduler);
			}
			// Only the odd indices are moved, because those are the y values of the interleaved
			// triangle points. This keeps the links aligned with the sprites.
			for(int i = 1; i < p.getTriangles().length; i+=2){
				initialY = p.getTriangles()[i].floatValue();
				p.getTriangles()[i].setValue(initialY-diffY);
				Tween.to(p.getTriangles()[i], 0, 0.5f).target(initialY).ease(TweenEquations.easeOutExpo).start(game.scheduler);
			}
		}
	}
	
	@Override
	protected void fadeInFromSameScreen() {
		super.fadeInFromSameScreen();
		float initialX = gameLogic.outline.d();
		float finalX = gameLogic.outline.d() + screenWidth;
		gameLogic.outline.b(finalX, gameLogic.outline.e());
		Tween.to(gameLogic.outline, 0, 0.5f).target(initialX, gameLogic.outline.e()).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		// Unlike the entry from another screen, the board rectangle stays in place here. diffY is
		// still derived from it, so the pieces travel the same distance.
		float initialY = -gameLogic.boardRect.d();
		float finalY = gameLogic.boardRect.b();
		float diffY = finalY-initialY;
		for(PieceShape p : gameLogic.pieces) {
			for(l s : p.getFillSprites()) {
				initialY = s.c();
				finalY = s.c()-diffY;
				s.b(s.b(), finalY);
				Tween.to(s, 0, 0.5f).target(s.b(), initialY).ease(TweenEquations.easeOutExpo).start(game.scheduler);
			}
			for(int i = 1; i < p.getTriangles().length; i+=2){
				initialY = p.getTriangles()[i].floatValue();
				p.getTriangles()[i].setValue(initialY-diffY);
				Tween.to(p.getTriangles()[i], 0, 0.5f).target(initialY).ease(TweenEquations.easeOutExpo).start(game.scheduler);
			}
		}
	}

	@Override
	protected void fadeOutToAnotherScreen(final Runnable runnable, Color bgColor, Color textColor) {
		super.fadeOutToAnotherScreen(runnable, bgColor, textColor);
		if(handImage.h() != null) handImage.h().d(handImage);
		// Hint sprites are cleared so no hint is drawn while the screen animates out.
		gameLogic.hintSprites.clear();
		gameLogic.outline.d();
		float finalX = gameLogic.outline.d() + screenWidth;
		Tween.to(gameLogic.outline, 0, 0.5f).target(finalX, gameLogic.outline.e()).ease(TweenEquations.easeInExpo).start(game.scheduler);
		float initialY = -gameLogic.boardRect.d();
		float finalY = gameLogic.boardRect.b();
		float diffY = finalY-initialY;
		// The board sinks to the negated d() value, the same start point used when fading in.
		Tween.to(gameLogic.boardRect, 0, 0.5f).target(gameLogic.boardRect.c, initialY).ease(TweenEquations.easeInExpo).start(game.scheduler);
		for(PieceShape p : gameLogic.pieces) {
			if(p.isDrawn()) {
				for(l s : p.getOutlineSprites()) {
					finalX = s.b()+screenWidth;
					finalY = s.c()-diffY;
					// Highlighted pieces slide one screenWidth to the right and keep their y. All
					// other pieces sink by diffY, and their triangle y values go with them.
					if(p.isHighlighted()){
						Tween.to(s, 0, 0.5f).target(finalX, s.c()).ease(TweenEquations.easeInExpo).start(game.scheduler);
					} else {
						Tween.to(s, 0, 0.5f).target(s.b(), finalY).ease(TweenEquations.easeInExpo).start(game.scheduler);
						for(int i = 1; i < p.getTriangles().length; i+=2){
							finalY = p.getTriangles()[i].floatValue()-diffY;
							Tween.to(p.getTriangles()[i], 0, 0.5f).target(finalY).ease(TweenEquations.easeInExpo).start(game.scheduler);
						}
					}
				}
			} else {
				for(l s : p.getFillSprites()) {
					finalX = s.b()+screenWidth;
					finalY = s.c()-diffY;
					if(p.isHighlighted()){
						Tween.to(s, 0, 0.5f).target(finalX, s.c()).ease(TweenEquations.easeInExpo).start(game.scheduler);
					} else {
						Tween.to(s, 0, 0.5f).target(s.b(), finalY).ease(TweenEquations.easeInExpo).start(game.scheduler);
						for(int i = 1; i < p.getTriangles().length; i+=2){
							finalY = p.getTriangles()[i].floatValue()-diffY;
							Tween.to(p.getTriangles()[i], 0, 0.5f).target(finalY).ease(TweenEquations.easeInExpo).start(game.scheduler);
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void fadeOutToSameScreen(final Runnable runnable) {
		super.fadeOutToSameScreen(runnable);
		if(handImage.h() != null) handImage.h().d(handImage);
		gameLogic.hintSprites.clear();
		gameLogic.outline.d();
		// Leaving for the same screen sends the outline and highlighted pieces to the left instead
		// of the right. The board rectangle and the triangle coordinates are not tweened here.
		float finalX = gameLogic.outline.d() - screenWidth;
		Tween.to(gameLogic.outline, 0, 0.5f).target(finalX, gameLogic.outline.e()).ease(TweenEquations.easeInExpo).start(game.scheduler);
		float initialY = -gameLogic.boardRect.d();
		float finalY = gameLogic.boardRect.b();
		float diffY = finalY-initialY;
		for(PieceShape p : gameLogic.pieces) {
			if(p.isDrawn()) {
				for(l s : p.getOutlineSprites()) {
					finalX = s.b()-screenWidth;
					finalY = s.c()-diffY;
					if(p.isHighlighted()){
						Tween.to(s, 0, 0.5f).target(finalX, s.c()).ease(TweenEquations.easeInExpo).start(game.scheduler);
					} else {
						Tween.to(s, 0, 0.5f).target(s.b(), finalY).ease(TweenEquations.easeInExpo).start(game.scheduler);
					}
				}
			} else {
				for(l s : p.getFillSprites()) {
					finalX = s.b()-screenWidth;
					finalY = s.c()-diffY;
					if(p.isHighlighted()){
						Tween.to(s, 0, 0.5f).target(finalX, s.c()).ease(TweenEquations.easeInExpo).start(game.scheduler);
					} else {
						Tween.to(s, 0, 0.5f).target(s.b(), finalY).ease(TweenEquations.easeInExpo).start(game.scheduler);
					}
				}
			}
		}
	}
}
