/*
 * Draws and animates one level of a block puzzle whose state is held in a PuzzleBoard.
 * setGameLogic loads the level's JSON into that PuzzleBoard, buildStage lays out the HUD, and
 * render draws each frame from draw records that this class builds ahead of time.
 * calculateBoardRegions, calculateBoardBordersRegion and calculatePieceTextureRegions turn a
 * polygon into per-cell records, and updateBoardPieces gathers the cells of locked pieces.
 * calculateSelectedPieces marks the board cells under a piece so they get the highlight colour.
 * The fade methods slide these records, the tray and the pieces in or out with tweens, and the
 * undo, reset, hint and input overrides forward to the PuzzleBoard.
 */
package com.symenia.games.puzzlecollection.blocks.screen;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.j;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.blocks.logic.PuzzleBoard;
import com.symenia.games.puzzlecollection.blocks.b.BlockTouchInput;
import com.symenia.games.puzzlecollection.blocks.go.a.PieceState;
import com.symenia.games.puzzlecollection.blocks.go.a.PolygonPiece;
import com.symenia.games.puzzlecollection.blocks.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.theme.ColorTheme;

import java.util.Comparator;
import aurelienribon.tweenengine.TweenEquations;

public class GameScreen extends LevelScreen{

	/**
	 * Created in setGameLogic and handed this screen, so every other method here assumes it is
	 * already set.
	 */
	PuzzleBoard gameLogic;
	/**
	 * One record per board cell, filled by calculateBoardRegions; render, the selection methods
	 * and the fades all read it, so they need that call to have run first.
	 */
	Array<BoardCellTextureRegion> boardRegions;
	/**
	 * Edge and corner pieces around the board, filled by calculateBoardBordersRegion and drawn
	 * after the cells so they sit over them.
	 */
	Array<BoardBorderTextureRegion> borderRegions;
	/**
	 * Cells of locked pieces that are not selected, rebuilt by updateBoardPieces; render reads it
	 * with no null check, so updateBoardPieces must run before the first frame.
	 */
	Array<PieceState> boardPiecesCellRegions;

	/**
	 * Looked up from game.soundManager.blocksAtlas in buildStage; render draws the tray with the
	 * first, the shadow under each piece cell with the second, and the marker on hinted cells with
	 * the third.
	 */
	q stillAreaRegion, shadowTextureRegion, hintRegion;

	public GameScreen(PuzzleGame game, String gameName, String category,
			int level, boolean showIntroAnimation, boolean hasHint) {
		// gameName is passed twice, together with the light colour theme, to the LevelScreen
		// constructor.
		super(game, gameName, gameName, category, level, ColorTheme.light, showIntroAnimation, hasHint);
	}

	@Override
	protected void setGameLogic() {
		// The file path is built from category and level, so category "easy" with level 3 reads
		// levels/blockpuzzle/easy/3.json; the parsed LevelFileGO then seeds the PuzzleBoard.
		LevelFileGO levelFileGO = game.json.a(LevelFileGO.class, h.e.b("levels/blockpuzzle/"+category+"/"+level+".json"));
		gameLogic = new PuzzleBoard(this, levelFileGO, category, level, game.settings);
	}

	@Override
	protected void buildStage() {
		// game.stage.f() is called before any actor is added, so the actors added below are the
		// only ones this screen puts there.
		game.stage.f();

		stillAreaRegion = game.soundManager.blocksAtlas.a("blocksBarBottomRepeat_X");
		shadowTextureRegion = game.soundManager.blocksAtlas.a("blocksShadow");
		hintRegion = game.soundManager.blocksAtlas.a("star");

		// The title joins the localized text for the key "difficulty." plus levelId with " - " and
		// levelIndex.
		titleLabel = new com.badlogic.gdx.f.a.b.h(game.localizer.get("difficulty."+gameLogic.levelId)+" - "+gameLogic.levelIndex, game.soundManager.skin, "label_blocks");
		titleLabel.a(25, hud.m()-titleLabel.o()-11);

		// vec3 takes a value from gameLogic.boardPolygon.c(), is converted to HUD coordinates, and
		// its result sets where messageTable starts; the table then stretches up to
		// titleLabel.m().
		vec3.a(0, gameLogic.boardPolygon.c().d+gameLogic.boardPolygon.c().f, 0);
		gameToHudCoords(vec3);
		messageTable.a(25, vec3.b, hudWidth-50, titleLabel.m()-vec3.b);


		game.stage.b(titleLabel);
		game.stage.b(messageTable);
		game.stage.b(menuTable);
		game.stage.b(hud);
		
		// Only the first level of the easy category gets this scripted start, in which a Runnable
		// turns on autoSnap and plays hint 0 through the stage's action sequence.
		if(category.equals(GameConfig.Difficulty.easy.name()) && level == 1){
			game.stage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f), 
					com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
				@Override
				public void run() {
					gameLogic.autoSnap = true;
					gameLogic.animateHint(0);
				}
			})));
		}

	}


	@Override
	public void render(float delta) {
		// super.render runs first and game.stage.a(delta) runs before any drawing, so each frame
		// draws state that has already been updated.
		super.render(delta);
		game.stage.a(delta);

		game.batch.a(camera.f);
		game.batch.a(Color.WHITE);
		game.batch.a();

		// A cell whose isSelected flag is set, by calculateSelectedPieces, is tinted with
		// selectedRegionColor; every other cell gets its checkerboard regionColor.
		for(int i=0; i<boardRegions.size; i++){
			BoardCellTextureRegion boardCell = boardRegions.get(i);
			if(boardCell.isSelected){
				game.batch.a(boardCell.selectedRegionColor);
			}else{
				game.batch.a(boardCell.regionColor);
			}
			game.batch.a(boardCell.region, boardCell.pos.x, boardCell.pos.y, 1, 1);
		}

		// Highlight sprites go through game.textureAtlas, so game.batch is switched off around
		// them and back on afterwards; this keeps them above the cells and below the borders.
		if(gameLogic.highlightSprites.size > 0){
			game.batch.b();

			game.textureAtlas.a(camera.f);
			game.textureAtlas.a();
			for(com.badlogic.gdx.graphics.g2d.PolygonSprite sprite : gameLogic.highlightSprites){
				sprite.a(gameLogic.tint);
				sprite.a(game.textureAtlas);
			}
			game.textureAtlas.b();

			game.batch.a();

		}
		
		// The tint is set back to white here, because the cell loop leaves the last cell's colour
		// on the batch.
		game.batch.a(Color.WHITE);
		for(int i=0; i<borderRegions.size; i++){
			BoardBorderTextureRegion borderPart = borderRegions.get(i);
			game.batch.a(borderPart.region, borderPart.rect.c, borderPart.rect.d, borderPart.rect.e, borderPart.rect.f);
		}

		game.batch.a(stillAreaRegion, gameLogic.trayRect.c, gameLogic.trayRect.d, gameLogic.trayRect.e, gameLogic.trayRect.f);


		// Locked pieces are drawn from the precomputed list, with each cell at 1 by 1.2, a shadow
		// 0.15 lower at 1 by 0.41, and the hint marker on top when isHinted is set.
		for(int i=0; i<boardPiecesCellRegions.size; i++){
			PieceState pieceState = boardPiecesCellRegions.get(i);
			game.batch.a(pieceState.getRegion(), pieceState.getPosition().x, pieceState.getPosition().y, 1, 1.2f);
			game.batch.a(shadowTextureRegion, pieceState.getPosition().x, pieceState.getPosition().y-0.15f, 1, 0.41f);
			if(pieceState.isHinted()){
				game.batch.a(hintRegion, pieceState.getPosition().x, pieceState.getPosition().y, 1, 1.2f);
			}
		}

		for(int i=0; i<gameLogic.pieces.size; i++){
			// Pieces that are not locked are placed from their polygon at draw time. Locked pieces
			// are skipped here because boardPiecesCellRegions already holds them.
			if(!gameLogic.pieces.get(i).isLocked()){
				PolygonPiece p = gameLogic.pieces.get(i);
				float scale = p.getPolygon().h();
				float defaultCellSize = 1;
				// minX and minY offset the origin by f() - f()*scale so the scaled cells keep the
				// far edge in place. For example, d()=3, f()=2 and scale=0.5 give minX=3+2-1=4,
				// and row 1 then lands at 4.5. With scale 1, minX is just d().
				float minX = p.getPolygon().d()+p.getPolygon().f()-(p.getPolygon().f()*scale);
				float minY = p.getPolygon().e()+p.getPolygon().g()-(p.getPolygon().g()*scale);
				for(int j=0; j<p.getHoles().size; j++){
					PieceState piece = (PieceState) p.getHoles().get(j);
					game.batch.a(piece.getRegion(), piece.getRow()*scale+minX, piece.getColumn()*scale+minY, defaultCellSize*scale, defaultCellSize*1.2f*scale);
					// The selected piece's shadow is left out, and the piece is drawn again after
					// the stage. So an unlocked selected piece is painted twice, and a locked one
					// appears only in that later pass.
					if(gameLogic.selectedPiece == null || gameLogic.selectedPiece != p){
						game.batch.a(shadowTextureRegion, piece.getRow()*scale+minX, piece.getColumn()*scale+minY-(0.15f*scale), defaultCellSize*scale, 0.41f*scale);
					}
				}
			}
		}

		game.batch.b();

		// The stage is drawn after the board and the pieces, so HUD actors cover them, apart from
		// the selected piece drawn below.
		game.stage.a();
		
		if(gameLogic.selectedPiece != null){
			// Draw the selected piece above the stage

			game.batch.a(Color.WHITE);
			game.batch.a(camera.f);
			game.batch.a();

			// The same minX/minY formula as in the unlocked-piece loop, so the piece stays in the
			// same place when it is drawn a second time.
			float scale = gameLogic.selectedPiece.getPolygon().h();
			float defaultCellSize = 1;
			float minX = gameLogic.selectedPiece.getPolygon().d()+gameLogic.selectedPiece.getPolygon().f()-(gameLogic.selectedPiece.getPolygon().f()*scale);
			float minY = gameLogic.selectedPiece.getPolygon().e()+gameLogic.selectedPiece.getPolygon().g()-(gameLogic.selectedPiece.getPolygon().g()*scale);
			for(int j=0; j<gameLogic.selectedPiece.getHoles().size; j++){
				PieceState piece = (PieceState) gameLogic.selectedPiece.getHoles().get(j);
				game.batch.a(piece.getRegion(), piece.getRow()*scale+minX, piece.getColumn()*scale+minY, defaultCellSize*scale, defaultCellSize*1.2f*scale);
			}

			game.batch.b();
		}
	}

	/**
	 * Builds one record per unit cell whose centre (x+0.5, y+0.5) passes polygon.e. x and y step
	 * by 1 from the start values of polygonRect, so a start of 2 with a span of 3 gives x = 2, 3,
	 * 4. Each cell's eight neighbours are tested the same way, one unit away in each direction.
	 */
	public void calculateBoardRegions(j polygon){

		p.a_2 boardRegion = game.soundManager.blocksAtlas.a("blocksBoard");
		p.a_2 boardRegionTopLeft = game.soundManager.blocksAtlas.a("blocksBoardTopLeft");
		p.a_2 boardRegionTopRight = game.soundManager.blocksAtlas.a("blocksBoardTopRight");
		p.a_2 boardRegionDownLeft = game.soundManager.blocksAtlas.a("blocksBoardDownLeft");
		p.a_2 boardRegionDownRight = game.soundManager.blocksAtlas.a("blocksBoardDownRight");

		m polygonRect = polygon.c();
		boardRegions = new Array<GameScreen.BoardCellTextureRegion>();
		for(float x=polygonRect.c; x<polygonRect.c+polygonRect.e; x++){
			for(float y=polygonRect.d; y<polygonRect.d+polygonRect.f; y++){
				if(polygon.e(x+0.5f, y+0.5f)){
					BoardCellTextureRegion region = new BoardCellTextureRegion();
					region.pos.x = x;
					region.pos.y = y;

					boolean NW = polygon.e(x+0.5f-1, y+0.5f+1);
					boolean N = polygon.e(x+0.5f, y+0.5f+1);
					boolean NE = polygon.e(x+0.5f+1, y+0.5f+1);
					boolean W = polygon.e(x+0.5f-1, y+0.5f);
					boolean E = polygon.e(x+0.5f+1, y+0.5f);
					boolean SW = polygon.e(x+0.5f-1, y+0.5f-1);
					boolean S = polygon.e(x+0.5f, y+0.5f-1);
					boolean SE = polygon.e(x+0.5f+1, y+0.5f-1);

					// Only the first matching rule applies, in the order SW, SE, NW, NE. A lone
					// cell with no neighbours therefore gets the down-left tile, and any cell with
					// no missing corner trio gets the plain board tile.
					if(!SW && !S && !W){ // SW corner
						region.region = boardRegionDownLeft;
					}else if(!SE && !S && !E){ // SE corner
						region.region = boardRegionDownRight;
					}else if(!W && !NW && !N){ // NW corner
						region.region = boardRegionTopLeft;
					}else if(!E && !NE && !N){ // NE corner
						region.region = boardRegionTopRight;
					}else{
						region.region = boardRegion;
					}
					// This gives a checkerboard: cells where x and y share parity, such as (3,5),
					// get swatch242/244, and mixed ones, such as (2,5), get swatch243/245. The !=
					// 0 tests also catch negative odd values, where % gives -1.
					if(x%2 == 0 && y%2 == 0){
						region.regionColor = GameConfig.swatch242;
						region.selectedRegionColor = GameConfig.swatch244;
					}else if(x%2 != 0 && y%2 != 0){
						region.regionColor = GameConfig.swatch242;
						region.selectedRegionColor = GameConfig.swatch244;
					}else if(x%2 == 0 && y%2 != 0){
						region.regionColor = GameConfig.swatch243;
						region.selectedRegionColor = GameConfig.swatch245;
					}else if(x%2 != 0 && y%2 == 0){
						region.regionColor = GameConfig.swatch243;
						region.selectedRegionColor = GameConfig.swatch245;
					}

					boardRegions.add(region);
				}
			}
		}

	}

	/**
	 * Walks the same cells as calculateBoardRegions and, for each cell, adds a border piece for
	 * every missing-neighbour pattern that matches. Unlike the tile choice, these tests are not
	 * exclusive, so one cell can add several pieces. Each piece keeps the atlas region plus an m
	 * built from four values relative to the cell.
	 */
	public void calculateBoardBordersRegion(j polygon){
		borderRegions = new Array<GameScreen.BoardBorderTextureRegion>();


		p.a_2 blocksBorderDown = game.soundManager.blocksAtlas.a("blocksBorderDown");
		p.a_2 blocksBorderDownLeft = game.soundManager.blocksAtlas.a("blocksBorderDownLeft");
		p.a_2 blocksBorderDownRight = game.soundManager.blocksAtlas.a("blocksBorderDownRight");
		p.a_2 blocksBorderRight = game.soundManager.blocksAtlas.a("blocksBorderRight");
		p.a_2 blocksBorderLeft = game.soundManager.blocksAtlas.a("blocksBorderLeft");
		p.a_2 blocksBorderTop = game.soundManager.blocksAtlas.a("blocksBorderTop");
		p.a_2 blocksBorderTopLeft = game.soundManager.blocksAtlas.a("blocksBorderTopLeft");
		p.a_2 blocksBorderTopRight = game.soundManager.blocksAtlas.a("blocksBorderTopRight");

		p.a_2 blocksCornerTopRight = game.soundManager.blocksAtlas.a("blocksCornerTopRight");
		p.a_2 blocksCornerTopLeft = game.soundManager.blocksAtlas.a("blocksCornerTopLeft");
		p.a_2 blocksCornerDownRight = game.soundManager.blocksAtlas.a("blocksCornerDownRight");
		p.a_2 blocksCornerDownLeft = game.soundManager.blocksAtlas.a("blocksCornerDownLeft");

		m polygonRect = polygon.c();
		for(float x=polygonRect.c; x<polygonRect.c+polygonRect.e; x++){
			for(float y=polygonRect.d; y<polygonRect.d+polygonRect.f; y++){
				if(polygon.e(x+0.5f, y+0.5f)){

					boolean NW = polygon.e(x+0.5f-1, y+0.5f+1);
					boolean N = polygon.e(x+0.5f, y+0.5f+1);
					boolean NE = polygon.e(x+0.5f+1, y+0.5f+1);
					boolean W = polygon.e(x+0.5f-1, y+0.5f);
					boolean E = polygon.e(x+0.5f+1, y+0.5f);
					boolean SW = polygon.e(x+0.5f-1, y+0.5f-1);
					boolean S = polygon.e(x+0.5f, y+0.5f-1);
					boolean SE = polygon.e(x+0.5f+1, y+0.5f-1);

					// Edge pieces use 0.5, 0.5 as their last two values and are added where a side
					// neighbour exists but the row below is open, so the border continues half a
					// unit past the neighbour.
					if(W && !SW && !S){
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksBorderDown;
						gapRegion.rect = new m(x, y-0.5f, 0.5f, 0.5f);
						borderRegions.add(gapRegion);
					}
					if(E && !SE && !S){
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksBorderDown;
						gapRegion.rect = new m(x+0.5f, y-0.5f, 0.5f, 0.5f);
						borderRegions.add(gapRegion);
					}
					// Outer corners use 1, 1 as their last two values instead of 0.5 and are
					// anchored half a unit outside the cell, at x-0.5 and y-0.5 here.
					if(!W && !SW && !S){
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksBorderDownLeft;
						gapRegion.rect = new m(x-0.5f, y-0.5f, 1f, 1);
						borderRegions.add(gapRegion);
					}
					if(!E && !SE && !S){
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksBorderDownRight;
						gapRegion.rect = new m(x+0.5f, y-0.5f, 1f, 1);
						borderRegions.add(gapRegion);
					}

					if(S && !E && !SE){
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksBorderRight;
						gapRegion.rect = new m(x+1, y, 0.5f, 0.5f);
						borderRegions.add(gapRegion);
					}
					if(N && !E && !NE){
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksBorderRight;
						gapRegion.rect = new m(x+1, y+.5f, 0.5f, 0.5f);
						borderRegions.add(gapRegion);
					}

					if(S && !W && !SW){
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksBorderLeft;
						gapRegion.rect = new m(x-0.5f, y, 0.5f, 0.5f);
						borderRegions.add(gapRegion);
					}

					if(N && !W && !NW){
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksBorderLeft;
						gapRegion.rect = new m(x-0.5f, y+0.5f, 0.5f, 0.5f);
						borderRegions.add(gapRegion);
					}
					if(W && !N && !NW){
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksBorderTop;
						gapRegion.rect = new m(x, y+1f, 0.5f, 0.5f);
						borderRegions.add(gapRegion);
					}
					if(E && !N && !NE){
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksBorderTop;
						gapRegion.rect = new m(x+0.5f, y+1f, 0.5f, 0.5f);
						borderRegions.add(gapRegion);
					}

					if(!W && !N && !NW){
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksBorderTopLeft;
						gapRegion.rect = new m(x-0.5f, y+0.5f, 1, 1);
						borderRegions.add(gapRegion);
					}
					if(!E && !N && !NE){
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksBorderTopRight;
						gapRegion.rect = new m(x+0.5f, y+0.5f, 1, 1);
						borderRegions.add(gapRegion);
					}

					// Inner corners appear where both side neighbours are present but the diagonal
					// between them is missing, which fills the notch of an L-shaped board.
					if(W && S && !SW){ // SW corner
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksCornerDownLeft;
						gapRegion.rect = new m(x-0.5f, y-0.5f, 0.5f, 0.5f);
						borderRegions.add(gapRegion);
					}

					if(E && S && !SE){ // SE corner
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksCornerDownRight;
						gapRegion.rect = new m(x+1, y-0.5f, 0.5f, 0.5f);
						borderRegions.add(gapRegion);
					}
					if(W && N && !NW){ // NW corner
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksCornerTopLeft;
						gapRegion.rect = new m(x-0.5f, y+1, 0.5f, 0.5f);
						borderRegions.add(gapRegion);
					}
					if(E && N && !NE){ // NE corner
						BoardBorderTextureRegion gapRegion = new BoardBorderTextureRegion();
						gapRegion.region = blocksCornerTopRight;
						gapRegion.rect = new m(x+1, y+1, 0.5f, 0.5f);
						borderRegions.add(gapRegion);
					}

				}
			}
		}
	}

	/**
	 * Splits a piece into one PieceState per unit cell whose centre passes polygon.e. Every cell
	 * shares the atlas region "blocks1_" plus the piece's texture index, x is stored as the row
	 * and y as the column, both counted from 0. The result replaces the piece's holes.
	 */
	public void calculatePieceTextureRegions(PolygonPiece piece){
		j polygon = piece.getPolygon();
		p.a_2 textureRegion = game.soundManager.blocksAtlas.a("blocks1_"+piece.getTextureIndex());
		Array<PieceState> list = new Array<PieceState>();
		for(int x=0; x<polygon.c().c(); x++){
			for(int y=0; y<polygon.c().d(); y++){
				if(polygon.e(x+0.5f, y+0.5f)){
					PieceState pieceState = new PieceState();
					pieceState.setRegion(textureRegion);
					pieceState.setRow(x);
					pieceState.setColumn(y);
					list.add(pieceState);
				}
			}
		}
		Comparator<PieceState> comparator = new Comparator<PieceState>() {
			@Override
			public int compare(PieceState o1, PieceState o2) {
				// Orders cells by column from largest to smallest, so cells with a larger column
				// are drawn first in render.
				return o1.getColumn() > o2.getColumn() ? -1 : o1.getColumn() < o2.getColumn() ? 1 : 0;
			}
		};

		list.sort(comparator);
		piece.setHoles(list);
	}

	/**
	 * Rebuilds boardPiecesCellRegions from scratch: the list is created on the first call and
	 * cleared on later ones, so calling it again after a move never leaves duplicates. Locked
	 * pieces that are not the selected one have the world position of each cell computed as
	 * row*scale+d() and column*scale+e(). Each cell also receives the piece's index through
	 * setHinted.
	 */
	public void updateBoardPieces(){
		if(boardPiecesCellRegions == null){
			boardPiecesCellRegions = new Array<PieceState>();
		}
		boardPiecesCellRegions.clear();
		if(gameLogic != null && gameLogic.pieces != null){
			for(int i=0; i<gameLogic.pieces.size; i++){
				if(gameLogic.pieces.get(i).isLocked() && (gameLogic.selectedPiece == null || gameLogic.selectedPiece != gameLogic.pieces.get(i))){
					PolygonPiece p = gameLogic.pieces.get(i);
					float x = p.getPolygon().d();
					float y = p.getPolygon().e();
					float scale = p.getPolygon().h();
					for(int j=0; j<p.getHoles().size; j++){
						PieceState pieceState = (PieceState) p.getHoles().get(j);
						pieceState.getPosition().x = (pieceState.getRow()*scale)+x;
						pieceState.getPosition().y = (pieceState.getColumn()*scale)+y;
						pieceState.setHinted(p.getIndex());
						boardPiecesCellRegions.add(pieceState);
					}
				}
			}
		}
		
		// Sorting by descending position y makes render draw higher cells first, so that cells
		// lower down are drawn later.
		boardPiecesCellRegions.sort(boardCellTexturesComparator);
	}
	
	/**
	 * The order is larger y first; equal y values compare as 0.
	 */
	Comparator<PieceState> boardCellTexturesComparator = new Comparator<PieceState>() {
		@Override
		public int compare(PieceState o1, PieceState o2) {
			return o1.getPosition().y > o2.getPosition().y ? -1 : o1.getPosition().y < o2.getPosition().y ? 1 : 0;
		}
	};

	/**
	 * Clears every highlight flag; calculateSelectedPieces calls it first, so only the current
	 * piece's cells stay marked.
	 */
	public void emptySelectedPieces(){
		for(int i=0; i<boardRegions.size; i++){
			boardRegions.get(i).isSelected = false;
		}
	}

	public void calculateSelectedPieces(PolygonPiece polygonPiece){		
		emptySelectedPieces();
		for(int i=0; i<polygonPiece.getHoles().size; i++){
			// Each piece cell's spot is d()+row and e()+column, rounded. For example, d()=2.4 with
			// row 1 rounds to 3 and matches the board cell whose pos.x rounds to 3. The search
			// compares every hole against every board cell.
			int pieceX = Math.round(polygonPiece.getPolygon().d() + ((PieceState) polygonPiece.getHoles().get(i)).getRow());
			int pieceY = Math.round(polygonPiece.getPolygon().e() + ((PieceState) polygonPiece.getHoles().get(i)).getColumn());
			for(int j=0; j<boardRegions.size; j++){
				int boardX = Math.round(boardRegions.get(j).pos.x);
				int boardY = Math.round(boardRegions.get(j).pos.y);

				if(pieceX == boardX && pieceY == boardY){
					boardRegions.get(j).isSelected = true;
				}
			}
		}
	}

	@Override
	public void show() {
		super.show();

		// The touch handler gets the same PuzzleBoard and camera as the rest of the screen, and it
		// is added after super.show() so it joins the multiplexer that the superclass prepared.
		multiplexer.a(new BlockTouchInput(gameLogic, camera));
	}

	@Override
	public void hide() {
		super.hide();
		if(gameLogic != null){
			// The null check covers hide being called when setGameLogic has not run.
			gameLogic.clearHistory();
		}

	}

	@Override
	public void useClue() {
		gameLogic.showHint();
	}

	@Override
	public void reset() {
		// hideMessage is called before the board changes, so a message about the earlier state
		// does not stay on screen.
		hideMessage();
		gameLogic.resetBoard();
	}

	@Override
	public void undoLastMove() {
		hideMessage();
		gameLogic.undo();
	}
	/**
	 * A border piece: render hands region and the four fields c, d, e and f of rect to the batch,
	 * and the fades tween rect.
	 */
	class BoardBorderTextureRegion{
		public q region;
		public m rect;
	}
	/**
	 * A board cell: pos is its draw position and the tween target in the fades, and isSelected
	 * chooses selectedRegionColor over regionColor in render.
	 */
	class BoardCellTextureRegion{
		public q region;
		public Vector2 pos = new Vector2();
		public Color regionColor;
		public Color selectedRegionColor;
		public boolean isSelected;
	}
	
	@Override
	protected void fadeInFromAnotherScreen() {
		super.fadeInFromAnotherScreen();
		
		// Each cell is moved screenWidth to the right and then tweened with tween type 0 back to
		// its saved value over 0.5 with easeOutExpo, so the board slides in from the right.
		for(BoardCellTextureRegion region : boardRegions){
			float toX = region.pos.x+screenWidth;
			float fromX = region.pos.x;
			region.pos.x = toX;
			Tween.to(region.pos, 0, 0.5f).target(fromX, region.pos.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for(BoardBorderTextureRegion region : borderRegions){
			float toX = region.rect.c+screenWidth;
			float fromX = region.rect.c;
			region.rect.c = toX;
			Tween.to(region.rect, 0, 0.5f).target(fromX, region.rect.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		
		// The tray starts at -trayRect.f and tweens back to its old trayRect.d. gap is the
		// distance between the two, so with d=2 and f=3 gap is 5, and a piece at e()=4 starts at
		// -1 and rises back to 4 along with the tray.
		float newY = -gameLogic.trayRect.f;
		float oldY = gameLogic.trayRect.d;
		float gap = oldY - newY;
		gameLogic.trayRect.d = newY;
		Tween.to(gameLogic.trayRect, 0, 0.5f).target(gameLogic.trayRect.c, oldY).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		
		for(PolygonPiece p : gameLogic.pieces){
			float newYPiece = p.getPolygon().e() - gap;
			float oldYPiece = p.getPolygon().e();
			p.getPolygon().b(p.getPolygon().d(), newYPiece);
			Tween.to(p.getPolygon(), 0, 0.5f).target(p.getPolygon().d(), oldYPiece).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
	}
	
	@Override
	protected void fadeInFromSameScreen() {
		// Slides the board cells and borders in from the right and shifts the pieces down by gap
		// and back up. Unlike fadeInFromAnotherScreen, trayRect itself is not moved here.
		super.fadeInFromSameScreen();
		
		for(BoardCellTextureRegion region : boardRegions){
			float toX = region.pos.x+screenWidth;
			float fromX = region.pos.x;
			region.pos.x = toX;
			Tween.to(region.pos, 0, 0.5f).target(fromX, region.pos.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for(BoardBorderTextureRegion region : borderRegions){
			float toX = region.rect.c+screenWidth;
			float fromX = region.rect.c;
			region.rect.c = toX;
			Tween.to(region.rect, 0, 0.5f).target(fromX, region.rect.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		
		float newY = -gameLogic.trayRect.f;
		float oldY = gameLogic.trayRect.d;
		float gap = oldY - newY;
		for(PolygonPiece p : gameLogic.pieces){
			float newYPiece = p.getPolygon().e() - gap;
			float oldYPiece = p.getPolygon().e();
			p.getPolygon().b(p.getPolygon().d(), newYPiece);
			Tween.to(p.getPolygon(), 0, 0.5f).target(p.getPolygon().d(), oldYPiece).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
	}
	
	@Override
	protected void fadeOutToAnotherScreen(Runnable runnable, Color color1, Color color2) {
		super.fadeOutToAnotherScreen(runnable, color1, color2);
		// handImage is handed to the d() of its h() only when h() is non-null, and the highlight
		// sprites are cleared so neither is drawn during the slide.
		if(handImage.h() != null){
			handImage.h().d(handImage);
		}
		gameLogic.highlightSprites.clear();
		// Cells and borders tween screenWidth to the right with easeInExpo, the reverse of the
		// fade-in.
		for(BoardCellTextureRegion region : boardRegions){
			float toX = region.pos.x+screenWidth;
			float fromX = region.pos.x;
			region.pos.x = fromX;
			Tween.to(region.pos, 0, 0.5f).target(toX, region.pos.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(BoardBorderTextureRegion region : borderRegions){
			float toX = region.rect.c+screenWidth;
			float fromX = region.rect.c;
			region.rect.c = fromX;
			Tween.to(region.rect, 0, 0.5f).target(toX, region.rect.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		
		// The tray tweens down to -trayRect.f and each piece drops by the same gap, so the pieces
		// leave with it.
		float newY = -gameLogic.trayRect.f;
		float oldY = gameLogic.trayRect.d;
		float gap = oldY - newY;
		gameLogic.trayRect.d = oldY;
		Tween.to(gameLogic.trayRect, 0, 0.5f).target(gameLogic.trayRect.c, newY).ease(TweenEquations.easeInExpo).start(game.scheduler);
		
		for(PolygonPiece p : gameLogic.pieces){
			float oldYPiece = p.getPolygon().e();
			float newYPiece = p.getPolygon().e() - gap;
			Tween.to(p.getPolygon(), 0, 0.5f).target(p.getPolygon().d(), newYPiece).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		
		// Locked piece cells are tweened separately because render draws them from their own
		// stored positions, not from the pieces' polygons.
		for(PieceState piece : boardPiecesCellRegions){
			float newX = piece.getPosition().x + screenWidth;
			Tween.to(piece.getPosition(), 0, 0.5f).target(newX, piece.getPosition().y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
	}
	
	@Override
	public void fadeOutToSameScreen(Runnable runnable) {
		super.fadeOutToSameScreen(runnable);
		if(handImage.h() != null){
			handImage.h().d(handImage);
		}
		gameLogic.highlightSprites.clear();
		for(BoardCellTextureRegion region : boardRegions){
			float toX = region.pos.x-screenWidth;
			float fromX = region.pos.x;
			region.pos.x = fromX;
			Tween.to(region.pos, 0, 0.5f).target(toX, region.pos.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(BoardBorderTextureRegion region : borderRegions){
			float toX = region.rect.c-screenWidth;
			float fromX = region.rect.c;
			region.rect.c = fromX;
			Tween.to(region.rect, 0, 0.5f).target(toX, region.rect.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		
		float newY = -gameLogic.trayRect.f;
		float oldY = gameLogic.trayRect.d;
		float gap = oldY - newY;
		// Pieces still drop by the gap worked out from trayRect, even though the tray stays where
		// it is.
		for(PolygonPiece p : gameLogic.pieces){
			float oldYPiece = p.getPolygon().e();
			float newYPiece = p.getPolygon().e() - gap;
			Tween.to(p.getPolygon(), 0, 0.5f).target(p.getPolygon().d(), newYPiece).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		
		for(PieceState piece : boardPiecesCellRegions){
			float newX = piece.getPosition().x - screenWidth;
			Tween.to(piece.getPosition(), 0, 0.5f).target(newX, piece.getPosition().y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
	}
}
