/*
 * Draws and animates one flow-bridges level on top of LevelScreen. setGameLogic loads the level
 * file into a FlowBoard, and buildStage then reads that board's cellSize, gridRect and cellRects,
 * so it must run after setGameLogic. Each frame, render reads the board's per-cell directions,
 * colours and fill flags, its endpoints and its grab state, and draws them in layers. Touch input
 * reaches the same FlowBoard through a BoardInputProcessor added in show, and clue, reset and undo
 * call straight into it. The fade methods tween the board image, the board's own cell rects and
 * its endpoint positions sideways by one screenWidth.
 */
package com.symenia.games.puzzlecollection.flow_bridges.screen;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.flow_bridges.go.flow.FlowObject;
import com.symenia.games.puzzlecollection.flow_bridges.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.flow_bridges.input.BoardInputProcessor;
import com.symenia.games.puzzlecollection.flow_bridges.board.FlowBoard;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import aurelienribon.tweenengine.TweenEquations;

public class GameScreen extends LevelScreen {
	/**
	 * Atlas region names: board_1 and board_2 back the two per-cell board styles, and board_3
	 * backs the single whole-grid image.
	 */
	private static final String board_1 = "flowPieceBoard1";
	private static final String board_2 = "flowPieceBoard2";
	private static final String board_3 = "flowPieceBoard3";

	private static final String touch_feedback_region = "flowTouchFeedback";
	private static final String hint_piece_region = "flowHintPiece";
	private static final String bridge_region_top = "flowBridge_filled_top";
	private static final String bridge_region_bottom = "flowBridge_filled_bottom";
	private static final String bridge_empty_region = "flowBridge_empty";

	/**
	 * Path and piece names come in top/bottom pairs, and each pair lands at the same index of
	 * topRegions and bottomRegions.
	 */
	private static final String path_horizontal_top = "flowPathTopHorizontal";
	private static final String path_horizontal_bottom = "flowPathBottomHorizontal";

	private static final String path_vertical_top = "flowPathTopVertical";
	private static final String path_vertical_bottom = "flowPathBottomVertical";

	private static final String path_down_right_top = "flowPathTopDownRight";
	private static final String path_down_right_bottom = "flowPathBottomDownRight";

	private static final String path_down_left_top = "flowPathTopDownLeft";
	private static final String path_down_left_bottom = "flowPathBottomDownLeft";

	private static final String path_up_left_top = "flowPathTopUpLeft";
	private static final String path_up_left_bottom = "flowPathBottomUpLeft";

	private static final String path_up_right_top = "flowPathTopUpRight";
	private static final String path_up_right_bottom = "flowPathBottomUpRight";

	private static final String piece_top = "flowPieceTop";
	private static final String piece_bottom = "flowPieceBottom";

	private static final String piece_connection_right_top = "flowPieceTopConnectionRight";
	private static final String piece_connection_right_bottom = "flowPieceBottomConnectionRight";

	private static final String piece_connection_left_top = "flowPieceTopConnectionLeft";
	private static final String piece_connection_left_bottom = "flowPieceBottomConnectionLeft";

	private static final String piece_connection_up_top = "flowPieceTopConnectionUp";
	private static final String piece_connection_up_bottom = "flowPieceBottomConnectionUp";

	private static final String piece_connection_down_top = "flowPieceTopConnectionDown";
	private static final String piece_connection_down_bottom = "flowPieceBottomConnectionDown";
	
	private static final String path_placement_right_top = "flowPathTopPlacementRight";
	private static final String path_placement_right_bottom = "flowPathBottomPlacementRight";

	private static final String path_placement_left_top = "flowPathTopPlacementLeft";
	private static final String path_placement_left_bottom = "flowPathBottomPlacementLeft";

	private static final String path_placement_up_top = "flowPathTopPlacementUp";
	private static final String path_placement_up_bottom = "flowPathBottomPlacementUp";

	private static final String path_placement_down_top = "flowPathTopPlacementDown";
	private static final String path_placement_down_bottom = "flowPathBottomPlacementDown";
	
	FlowBoard gameLogic;
	/**
	 * One image per cell for each per-cell style, in cellRects order; render chooses these or
	 * board3Image by boardType.
	 */
	Array<e> board1Images;
	Array<e> board2Images;
	e board3Image;
	/**
	 * 0 selects board1Images, 1 selects board2Images, 2 selects board3Image; any other value draws
	 * no board.
	 */
	int boardType;
	/**
	 * Vertical lift of each top layer over its bottom layer, also used for filled endpoints.
	 */
	float pieceOffset;

	/**
	 * Both lists hold fifteen regions in the same order and are indexed by a cell's direction
	 * value.
	 */
	Array<q> topRegions;
	Array<q> bottomRegions;
	q emptySlateRegion;

	q touchFeedbackRegion;
	q hintPieceRegion;
	q bridgeFilledTopRegion;
	q bridgeFilledBottomRegion;
	q bridgeEmptyRegion;

	/**
	 * Hint piece size, scaled from a 50 by 54 shape on a 128 cell; the halves are cached to centre
	 * it each frame.
	 */
	float hintRegionWidth;
	float hintRegionHeight;
	float halfHintRegionWidth;
	float halfHintRegionHeight;

	/**
	 * category is passed for two of the super constructor's parameters.
	 */
	public GameScreen(PuzzleGame game, String category, String levelId, int gameType, boolean showTutorial, boolean resumeGame) {
		super(game, category, category, levelId, gameType, ColorTheme.dark, showTutorial, resumeGame);
	}

	@Override
	protected void setGameLogic() {
		// The level path is built from category and level, e.g. category "easy" and level "3" give
		// levels/flow_bridges/easy/3.json; the result becomes the FlowBoard that everything else
		// here reads.
		LevelFileGO lvl = game.json.a(LevelFileGO.class, h.e.b("levels/flow_bridges/" + category + "/" + level + ".json"));
		gameLogic = new FlowBoard(this, lvl, gameType, category, level, game.settings);
	}

	@Override
	protected void buildStage() {
		game.stage.f();
		// Scales 5 units per 720 of h.b.c(); if that returns 1440, pieceOffset is 10.
		pieceOffset = 5f * h.b.c() / 720;

		emptySlateRegion = game.soundManager.flowAtlas.a(board_1);
		touchFeedbackRegion = game.soundManager.flowAtlas.a(touch_feedback_region);
		hintPieceRegion = game.soundManager.flowAtlas.a(hint_piece_region);
		bridgeFilledTopRegion = game.soundManager.flowAtlas.a(bridge_region_top);
		bridgeFilledBottomRegion = game.soundManager.flowAtlas.a(bridge_region_bottom);
		bridgeEmptyRegion = game.soundManager.flowAtlas.a(bridge_empty_region);

		// With cellSize 80 the hint is 31.25 by 33.75, and the halves are 15.625 and 16.875.
		hintRegionWidth = 50f * gameLogic.cellSize / 128f;
		hintRegionHeight = 54f * gameLogic.cellSize / 128f;
		halfHintRegionWidth = hintRegionWidth * 0.5f;
		halfHintRegionHeight = hintRegionHeight * 0.5f;

		// Order matters because render uses one direction value for both lists: 0 is path
		// down-left, 2 horizontal, 9 vertical, 10 the plain piece and 14 the up connection.
		// Reordering either list without the other pairs mismatched halves, and the board's
		// direction values must stay below 15.
		bottomRegions = new Array<q>() {
			{
				add(game.soundManager.flowAtlas.a(path_down_left_bottom));
				add(game.soundManager.flowAtlas.a(path_down_right_bottom));
				add(game.soundManager.flowAtlas.a(path_horizontal_bottom));
				add(game.soundManager.flowAtlas.a(path_placement_down_bottom));
				add(game.soundManager.flowAtlas.a(path_placement_left_bottom));
				add(game.soundManager.flowAtlas.a(path_placement_right_bottom));
				add(game.soundManager.flowAtlas.a(path_placement_up_bottom));
				add(game.soundManager.flowAtlas.a(path_up_left_bottom));
				add(game.soundManager.flowAtlas.a(path_up_right_bottom));
				add(game.soundManager.flowAtlas.a(path_vertical_bottom));

				add(game.soundManager.flowAtlas.a(piece_bottom));
				add(game.soundManager.flowAtlas.a(piece_connection_down_bottom));
				add(game.soundManager.flowAtlas.a(piece_connection_left_bottom));
				add(game.soundManager.flowAtlas.a(piece_connection_right_bottom));
				add(game.soundManager.flowAtlas.a(piece_connection_up_bottom));
			}
		};
		topRegions = new Array<q>() {
			{
				add(game.soundManager.flowAtlas.a(path_down_left_top));
				add(game.soundManager.flowAtlas.a(path_down_right_top));
				add(game.soundManager.flowAtlas.a(path_horizontal_top));
				add(game.soundManager.flowAtlas.a(path_placement_down_top));
				add(game.soundManager.flowAtlas.a(path_placement_left_top));
				add(game.soundManager.flowAtlas.a(path_placement_right_top));
				add(game.soundManager.flowAtlas.a(path_placement_up_top));
				add(game.soundManager.flowAtlas.a(path_up_left_top));
				add(game.soundManager.flowAtlas.a(path_up_right_top));
				add(game.soundManager.flowAtlas.a(path_vertical_top));

				add(game.soundManager.flowAtlas.a(piece_top));
				add(game.soundManager.flowAtlas.a(piece_connection_down_top));
				add(game.soundManager.flowAtlas.a(piece_connection_left_top));
				add(game.soundManager.flowAtlas.a(piece_connection_right_top));
				add(game.soundManager.flowAtlas.a(piece_connection_up_top));
			}
		};

		// The title joins the localized "difficulty." + levelId text with " - " and levelNumber,
		// e.g. key difficulty.hard and level 12 give "<text> - 12".
		titleLabel = new com.badlogic.gdx.f.a.b.h(game.localizer.get("difficulty." + gameLogic.levelId) + " - " + gameLogic.levelNumber, game.soundManager.skin, "label_flow");
		titleLabel.a(25, hud.m() - titleLabel.o() - 11);
		// The arguments start at 25 with width hudWidth - 50 (670 for a 720 hud) and run from
		// gridRect.b() + gridRect.d() up to titleLabel.m(), so the title must be placed first.
		messageTable.a(25, gameLogic.gridRect.b() + gameLogic.gridRect.d(), hudWidth - 50, titleLabel.m() - gameLogic.gridRect.b() - gameLogic.gridRect.d());
		game.stage.b(titleLabel);
		game.stage.b(messageTable);
		game.stage.b(menuTable);
		game.stage.b(hud);

		board1Images = new Array<e>();
		board2Images = new Array<e>();
		// board3Image is given gridRect's c, d, e and f, just as each per-cell image gets its own
		// cellRect's values below.
		board3Image = new e(game.soundManager.flowAtlas.c(board_3));
		board3Image.a(gameLogic.gridRect.c, gameLogic.gridRect.d, gameLogic.gridRect.e, gameLogic.gridRect.f);
		board3Image.a(GameConfig.swatch238);

		p.a_2 region1 = game.soundManager.flowAtlas.a(board_1);
		p.a_2 region2 = game.soundManager.flowAtlas.a(board_2);
		for (int i = 0; i < gameLogic.cellRects.size; i++) {
			e image1 = new e(region1);
			image1.a(gameLogic.cellRects.get(i).c, gameLogic.cellRects.get(i).d, gameLogic.cellRects.get(i).e, gameLogic.cellRects.get(i).f);
			image1.a(GameConfig.swatch238);
			e image2 = new e(region2);
			image2.a(gameLogic.cellRects.get(i).c, gameLogic.cellRects.get(i).d, gameLogic.cellRects.get(i).e, gameLogic.cellRects.get(i).f);
			image2.a(GameConfig.swatch238);
			board1Images.add(image1);
			board2Images.add(image2);
		}
		// Fixed at 2, so render draws the single grid image and the per-cell images are built but
		// not chosen.
		boardType = 2;
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		game.batch.a(camera.f);
		game.batch.a(Color.WHITE);
		game.batch.a();

		// draw board
		switch (boardType) {
		case 0:
			for (int i = 0; i < board1Images.size; i++) {
				board1Images.get(i).a(game.batch, 1f);
			}
			break;
		case 1:
			for (int i = 0; i < board2Images.size; i++) {
				board2Images.get(i).a(game.batch, 1f);
			}
			break;
		case 2:
			board3Image.a(game.batch, 1f);
			break;
		}

		// draw path
		for (int i = 0; i < gameLogic.cellRects.size; i++) {
			if (gameLogic.cellDirections.get(i) >= 0) {
				m rect = gameLogic.cellRects.get(i);
				// Bottom layers take cellColors2 and top layers take cellColors, so the two halves
				// of a cell can differ in colour.
				game.batch.a(gameLogic.cellColors2.get(i));
				game.batch.a(bottomRegions.get(gameLogic.cellDirections.get(i)), rect.c, rect.d, rect.e, rect.f);
			}
		}
		for (int i = 0; i < gameLogic.cellRects.size; i++) {
			if (gameLogic.cellDirections.get(i) >= 0) {
				m rect = gameLogic.cellRects.get(i);
				game.batch.a(gameLogic.cellColors.get(i));
				// The top layer uses the same direction index as the bottom and is lifted by
				// pieceOffset.
				game.batch.a(topRegions.get(gameLogic.cellDirections.get(i)), rect.c, rect.d + pieceOffset, rect.e, rect.f);
			}
		}
		game.batch.a(Color.WHITE);
		// Hint pieces are centred in each filled cell: with rect.c 100, rect.e 80 and cellSize 80,
		// the x argument is 100 + 40 - 15.625 = 124.375.
		for (int i = 0; i < gameLogic.cellRects.size; i++) {
			if (gameLogic.cellFilled.get(i)) {
				m rect = gameLogic.cellRects.get(i);
				game.batch.a(hintPieceRegion, rect.c + rect.e * 0.5f - halfHintRegionWidth, rect.d + rect.f * 0.5f - halfHintRegionHeight, hintRegionWidth, hintRegionHeight);
			}
		}
		// Each endpoint gets a cellSize square offset by half a cell from its position; with
		// cellSize 80 at (200, 300) the arguments are 160, 260, 80, 80. Empty endpoints draw only
		// bridgeEmptyRegion in bottomColor; filled ones draw the bottom region, then the top
		// region in topColor raised by pieceOffset.
		for (int i = 0; i < gameLogic.endpoints.size; i++) {
			FlowObject fobj = gameLogic.endpoints.get(i);
			float x = fobj.position.x;
			float y = fobj.position.y;
			game.batch.a(fobj.bottomColor);
			if (fobj.empty) {
				game.batch.a(bridgeEmptyRegion, x - gameLogic.cellSize * 0.5f, y - gameLogic.cellSize * 0.5f, gameLogic.cellSize, gameLogic.cellSize);
			} else {
				game.batch.a(bridgeFilledBottomRegion, x - gameLogic.cellSize * 0.5f, y - gameLogic.cellSize * 0.5f, gameLogic.cellSize, gameLogic.cellSize);
				game.batch.a(fobj.topColor);
				game.batch.a(bridgeFilledTopRegion, x - gameLogic.cellSize * 0.5f, y - gameLogic.cellSize * 0.5f + pieceOffset, gameLogic.cellSize, gameLogic.cellSize);
			}
		}
		// The touch feedback is drawn last in the batch, a dotSize square around snapPoint in
		// grabbedColor, only while the board reports a grab.
		if (gameLogic.grabbed) {
			game.batch.a(gameLogic.grabbedColor);
			game.batch.a(touchFeedbackRegion, gameLogic.snapPoint.x - gameLogic.dotSize * 0.5f, gameLogic.snapPoint.y - gameLogic.dotSize * 0.5f, gameLogic.dotSize, gameLogic.dotSize);
		}
		game.batch.b();

		game.stage.a(delta);
		game.stage.a();

		board3Image.a(delta);
	}

	@Override
	public void show() {
		super.show();
		// A new BoardInputProcessor is created on every show, bound to the current gameLogic and
		// camera.
		multiplexer.a(new BoardInputProcessor(gameLogic, camera));
	}

	@Override
	public void hide() {
		super.hide();
		// Board resources go after the base screen has hidden.
		gameLogic.disposeAll();
	}

	@Override
	public void useClue() {
		gameLogic.hintRandomLine();
	}

	@Override
	public void reset() {
		// The message is hidden before the board resets; undo does the same before undoing.
		hideMessage();
		gameLogic.resetBoard();
	}

	@Override
	public void undoLastMove() {
		hideMessage();
		gameLogic.undo();
	}

	@Override
	protected void fadeInFromAnotherScreen() {
		super.fadeInFromAnotherScreen();
		// Each element starts one screenWidth right of its resting x (xDest1) and tweens back over
		// 0.5 s with easeOutExpo; resting x 40 with screenWidth 720 starts at 760.
		float xDest1 = board3Image.l();
		float xStart1 = xDest1 + screenWidth;
		board3Image.b(xStart1);
		board3Image.c();
		// Tween.to needs a TweenAccessor registered for the target's class, and type 0 is the
		// tween type passed to it; the second target keeps the current second value.
		Tween.to(board3Image, 0, 0.5f).target(xDest1, board3Image.m()).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		// These are the board's own rectangles and endpoint positions, so render draws them in
		// their moving places until the tweens end.
		for (m rect : gameLogic.cellRects) {
			xDest1 = rect.a();
			xStart1 = xDest1 + screenWidth;
			rect.a(xStart1);
			Tween.to(rect, 0, 0.5f).target(xDest1, rect.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (FlowObject fObj : gameLogic.endpoints) {
			xDest1 = fObj.position.x;
			xStart1 = xDest1 + screenWidth;
			fObj.position.set(xStart1, fObj.position.y);
			Tween.to(fObj.position, 0, 0.5f).target(xDest1, fObj.position.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
	}

	@Override
	public void fadeInFromSameScreen() {
		// Same entry from the right as fadeInFromAnotherScreen.
		super.fadeInFromSameScreen();
		float xDest1 = board3Image.l();
		float xStart1 = xDest1 + screenWidth;
		board3Image.b(xStart1);
		board3Image.c();
		Tween.to(board3Image, 0, 0.5f).target(xDest1, board3Image.m()).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		for (m rect : gameLogic.cellRects) {
			xDest1 = rect.a();
			xStart1 = xDest1 + screenWidth;
			rect.a(xStart1);
			Tween.to(rect, 0, 0.5f).target(xDest1, rect.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (FlowObject fObj : gameLogic.endpoints) {
			xDest1 = fObj.position.x;
			xStart1 = xDest1 + screenWidth;
			fObj.position.set(xStart1, fObj.position.y);
			Tween.to(fObj.position, 0, 0.5f).target(xDest1, fObj.position.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
	}

	@Override
	public void fadeOutToAnotherScreen(Runnable r, Color goodColor, Color badColor) {
		super.fadeOutToAnotherScreen(r, goodColor, badColor);
		if (handImage.h() != null) {
			handImage.h().d(handImage);
		}
		// Reverse of the entry: xDest1 is the current x and serves as the start, and xStart1, one
		// screenWidth right, is the tween's end, reached with easeInExpo.
		float xDest1 = board3Image.l();
		float xStart1 = xDest1 + screenWidth;
		board3Image.b(xDest1);
		board3Image.c();
		Tween.to(board3Image, 0, 0.5f).target(xStart1, board3Image.m()).ease(TweenEquations.easeInExpo).start(game.scheduler);
		for (m rect : gameLogic.cellRects) {
			xDest1 = rect.a();
			xStart1 = xDest1 + screenWidth;
			rect.a(xDest1);
			Tween.to(rect, 0, 0.5f).target(xStart1, rect.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (FlowObject fObj : gameLogic.endpoints) {
			xDest1 = fObj.position.x;
			xStart1 = xDest1 + screenWidth;
			fObj.position.set(xDest1, fObj.position.y);
			Tween.to(fObj.position, 0, 0.5f).target(xStart1, fObj.position.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
	}

	@Override
	public void fadeOutToSameScreen(Runnable r) {
		super.fadeOutToSameScreen(r);
		if (handImage.h() != null) {
			handImage.h().d(handImage);
		}
		float xDest1 = board3Image.l();
		// Exits to the left instead, e.g. 40 - 720 = -680, so it mirrors the entry from the right
		// in fadeInFromSameScreen.
		float xStart1 = xDest1 - screenWidth;
		board3Image.b(xDest1);
		board3Image.c();
		Tween.to(board3Image, 0, 0.5f).target(xStart1, board3Image.m()).ease(TweenEquations.easeInExpo).start(game.scheduler);
		for (m rect : gameLogic.cellRects) {
			xDest1 = rect.a();
			xStart1 = xDest1 - screenWidth;
			rect.a(xDest1);
			Tween.to(rect, 0, 0.5f).target(xStart1, rect.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (FlowObject fObj : gameLogic.endpoints) {
			xDest1 = fObj.position.x;
			xStart1 = xDest1 - screenWidth;
			fObj.position.set(xDest1, fObj.position.y);
			Tween.to(fObj.position, 0, 0.5f).target(xStart1, fObj.position.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
	}

}
