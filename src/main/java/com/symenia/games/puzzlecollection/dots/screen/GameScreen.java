/*
 * Loads one dots puzzle level and draws it, and moves the board pieces during screen transitions,
 * on top of the shared LevelScreen flow. setGameLogic builds a BoardController from a JSON level
 * file. That controller's collections, which are paths, empty cells, hint points and start, end,
 * bridge and colour nodes, are then read by buildStage, by render on every frame and by the four
 * fade methods, which tween the same Vector2 objects in place. buildStage reads gameLogic, so
 * setGameLogic must have run before it. Player input reaches the controller through a
 * DotsInputHandler that is added in show.
 */
package com.symenia.games.puzzlecollection.dots.screen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.dots.board.BoardController;
import com.symenia.games.puzzlecollection.dots.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.dots.gameobject.model.DotBounds;
import com.symenia.games.puzzlecollection.dots.gameobject.model.DotLine;
import com.symenia.games.puzzlecollection.dots.gameobject.model.DotSpot;
import com.symenia.games.puzzlecollection.dots.input.DotsInputHandler;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import aurelienribon.tweenengine.TweenEquations;

public class GameScreen extends LevelScreen {
	/**
	 * Side length, in world units, of every board sprite; each sprite is centred on its position
	 * by subtracting OBJ_SIZE / 2 (0.3) from x and y.
	 */
	private static final float OBJ_SIZE = 0.6f;
	/**
	 * Added only to x, for path segments and hint markers, which shifts them 0.04 to the left of
	 * their stored position.
	 */
	private static final float SHADOW_OFFSET = -0.04f;

	private TextureRegion blockRegion;
	private TextureRegion blockShadowRegion;
	private TextureRegion dotDoubleEmptyRegion;
	private TextureRegion dotDoubleEmptyShadowRegion;
	private TextureRegion dotDoubleFilledRegion;
	private TextureRegion dotDoubleFilledShadowRegion;
	private TextureRegion dotDoubleHalfRegion;
	private TextureRegion dotDoubleHalfShadowRegion;
	private TextureRegion dotNormalRegion;
	private TextureRegion dotNormalShadowRegion;
	private TextureRegion startLineRegion;
	private TextureRegion startRegion;
	private TextureRegion startShadowRegion;
	private TextureRegion wormholeRegion;
	private TextureRegion wormholeShadowRegion;
	private TextureRegion selectedDotRegion;
	private TextureRegion dotDoubleHalfOverlayRegion;
	private TextureRegion dotDoubleFilledOverlayRegion;

	/**
	 * Created in setGameLogic and read by nearly every other method here; its collections are the
	 * live data that render draws and the fades tween.
	 */
	private BoardController gameLogic;
	/**
	 * Holds four markers for each start node, added in the order top, right, bottom, left, so
	 * entry 4 * i belongs to start node i.
	 */
	private Array<DotBounds> startLineArray;
	/**
	 * Starts false, is set true by a Runnable queued on genericActor in both fade-in methods, and
	 * is cleared at the start of both fade-out methods.
	 */
	private boolean drawStartLines;
	/**
	 * Animated size of the hint markers; it loops between 0.9 and OBJ_SIZE (0.6), so a hint pulses
	 * between those widths.
	 */
	private Vector2 selectedDotSize;

	public GameScreen(PuzzleGame game, String category, String name, int level, boolean randomGame, boolean fromContinue) {
		// Passes category for two parameters and always uses the light colour theme.
		super(game, category, category, name, level, ColorTheme.light, randomGame, fromContinue);
	}

	@Override
	protected void setGameLogic() {
		// The level file path is built from category and level number, so category "easy" and
		// level 1 give "levels/dots/easy/1.json".
		LevelFileGO model = game.json.a(LevelFileGO.class, Gdx.e.b("levels/dots/" + category + "/" + level + ".json"));
		gameLogic = new BoardController(this, model, category, level, game.settings);
	}

	@Override
	protected void buildStage() {
		game.stage.f();

		// Atlas regions are looked up by fixed strings, so renaming an atlas entry means changing
		// the matching string here.
		blockRegion = game.soundManager.dotsAtlas.a("block");
		blockShadowRegion = game.soundManager.dotsAtlas.a("block_shadow");
		dotDoubleEmptyRegion = game.soundManager.dotsAtlas.a("dot_double_empty");
		dotDoubleEmptyShadowRegion = game.soundManager.dotsAtlas.a("dot_double_empty_shadow");
		dotDoubleFilledRegion = game.soundManager.dotsAtlas.a("dot_double_filled");
		dotDoubleFilledShadowRegion = game.soundManager.dotsAtlas.a("dot_double_filled_shadow");
		dotDoubleHalfRegion = game.soundManager.dotsAtlas.a("dot_double_half");
		dotDoubleHalfShadowRegion = game.soundManager.dotsAtlas.a("dot_double_half_shadow");
		dotNormalRegion = game.soundManager.dotsAtlas.a("dot_normal");
		dotNormalShadowRegion = game.soundManager.dotsAtlas.a("dot_normal_shadow");
		startLineRegion = game.soundManager.dotsAtlas.a("start_line");
		startRegion = game.soundManager.dotsAtlas.a("start");
		startShadowRegion = game.soundManager.dotsAtlas.a("start_shadow");
		wormholeRegion = game.soundManager.dotsAtlas.a("wormhole");
		wormholeShadowRegion = game.soundManager.dotsAtlas.a("wormhole_shadow");
		selectedDotRegion = game.soundManager.dotsAtlas.a("selected_dot");
		dotDoubleHalfOverlayRegion = game.soundManager.dotsAtlas.a("dot_double_half_overlay");
		dotDoubleFilledOverlayRegion = game.soundManager.dotsAtlas.a("dot_double_filled_overlay");

		// Title text is the localized "difficulty." + levelId entry, then " - " and levelIndex.
		titleLabel = new com.badlogic.gdx.f.a.b.h(game.localizer.get("difficulty." + gameLogic.levelId) + " - " + gameLogic.levelIndex, game.soundManager.skin, "label_dots");
		titleLabel.a(25f, hud.m() - titleLabel.o() - 11f);

		// A point taken from the board bounds' d + f is converted to HUD coordinates, and its y is
		// used to place messageTable 25 units in from each side.
		vec3.a(0, gameLogic.boardBounds.d + gameLogic.boardBounds.f, 0);
		gameToHudCoords(vec3);
		messageTable.a(25f, vec3.b, hudWidth - 50f, titleLabel.m() - vec3.b);

		game.stage.b(titleLabel);
		game.stage.b(messageTable);
		game.stage.b(menuTable);
		game.stage.b(hud);
		game.stage.b(genericActor);

		startLineArray = new Array<>();
		// Each start node gets four markers, set 0.45 from the node along +x, +y, -x and -y. Each
		// marker is centred by subtracting half of its own bounds' e and f.
		for (int i = 0; i < gameLogic.startNodes.size; i++) {
			Vector2 handPos = gameLogic.startNodes.get(i).getEnd();
			DotBounds topStart = new DotBounds();
			DotBounds rightStart = new DotBounds();
			DotBounds bottomStart = new DotBounds();
			DotBounds leftStart = new DotBounds();

			topStart.getBounds().a(handPos.x + 0.45000002f - topStart.getBounds().e * 0.5f, handPos.y - topStart.getBounds().f * 0.5f);
			rightStart.getBounds().a(handPos.x - rightStart.getBounds().e * 0.5f, handPos.y + 0.45000002f - rightStart.getBounds().f * 0.5f);
			bottomStart.getBounds().a(handPos.x - 0.45000002f - bottomStart.getBounds().e * 0.5f, handPos.y - bottomStart.getBounds().f * 0.5f);
			leftStart.getBounds().a(handPos.x - leftStart.getBounds().e * 0.5f, handPos.y - 0.45000002f - leftStart.getBounds().f * 0.5f);

			// These rotations pair with the offsets above: +x gets 180, +y gets -90, -x gets 0
			// and -y gets 90. Change a pair together or a marker will disagree with its position.
			topStart.setRotation(180);
			rightStart.setRotation(-90);
			bottomStart.setRotation(0);
			leftStart.setRotation(90);

			// Each marker loops forever (repeat -1): it moves 0.1 further out along its own
			// direction over 1 second, then back over 1 second. Both targets are read from the
			// bounds when the timeline is built, so the positions above must be set first.
			Timeline.createSequence().push(Tween.to(topStart.getBounds(), 0, 1).target(topStart.getBounds().c + 0.1f, topStart.getBounds().d)).push(Tween.to(topStart.getBounds(), 0, 1).target(topStart.getBounds().c, topStart.getBounds().d)).repeat(-1, 0).start(game.scheduler);
			Timeline.createSequence().push(Tween.to(rightStart.getBounds(), 0, 1).target(rightStart.getBounds().c, rightStart.getBounds().d + 0.1f)).push(Tween.to(rightStart.getBounds(), 0, 1).target(rightStart.getBounds().c, rightStart.getBounds().d)).repeat(-1, 0).start(game.scheduler);
			Timeline.createSequence().push(Tween.to(bottomStart.getBounds(), 0, 1).target(bottomStart.getBounds().c - 0.1f, bottomStart.getBounds().d)).push(Tween.to(bottomStart.getBounds(), 0, 1).target(bottomStart.getBounds().c, bottomStart.getBounds().d)).repeat(-1, 0).start(game.scheduler);
			Timeline.createSequence().push(Tween.to(leftStart.getBounds(), 0, 1).target(leftStart.getBounds().c, leftStart.getBounds().d - 0.1f)).push(Tween.to(leftStart.getBounds(), 0, 1).target(leftStart.getBounds().c, leftStart.getBounds().d)).repeat(-1, 0).start(game.scheduler);

			startLineArray.add(topStart);
			startLineArray.add(rightStart);
			startLineArray.add(bottomStart);
			startLineArray.add(leftStart);
		}

		// Hint markers start at 0.9, shrink to OBJ_SIZE over 1 second, grow back over 1 second,
		// and repeat without end.
		selectedDotSize = new Vector2(0.90000004f, 0.90000004f);
		Timeline.createSequence().push(Tween.to(selectedDotSize, 0, 1).target(OBJ_SIZE, OBJ_SIZE)).push(Tween.to(selectedDotSize, 0, 1).target(0.90000004f, 0.90000004f)).repeat(-1, 0).start(game.scheduler);

		// Only level 1 of the easy category queues the Runnable that calls animateHint; the 0.5
		// value is passed with it.
		if (category.equals(GameConfig.Difficulty.easy.name()) && level == 1) {
			game.stage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f), com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
				@Override
				public void run() {
					gameLogic.animateHint();
				}
			})));
		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// Path points and line centres are stored relative to the board, so the board bounds' c
		// and d are added to them here; node and cell positions below are drawn as stored.
		float offsetX = gameLogic.boardBounds.c;
		float offsetY = gameLogic.boardBounds.d;

		game.renderer.a(ShapeRenderer.ShapeType.Filled);

		// Paths with no points are skipped. The first segment runs from the line centre to point
		// 0, then one segment joins each pair of neighbouring points, all 0.1 wide.
		for (int i = 0; i < gameLogic.paths.size; i++) {
			DotLine line = gameLogic.paths.get(i);
			if (line.getPoints().size > 0) {
				// Height sets how much of the path uses swatch236: the centre segment uses it when
				// height >= 0, and segment j when height > j. With height 2 and 4 points, the
				// centre segment, p0-p1 and p1-p2 use swatch236 and p2-p3 uses swatch235; height
				// -1 makes every segment swatch235.
				if (line.getHeight() >= 0) {
					game.renderer.a(GameConfig.swatch236);
				} else {
					game.renderer.a(GameConfig.swatch235);
				}
				game.renderer.a(
						line.getCenter().x + offsetX + SHADOW_OFFSET,
						line.getCenter().y + offsetY,
						line.getPoints().get(0).x + offsetX + SHADOW_OFFSET,
						line.getPoints().get(0).y + offsetY,
						0.1f
				);
				for (int j = 0; j < line.getPoints().size - 1; j++) {
					if (line.getHeight() > j) {
						game.renderer.a(GameConfig.swatch236);
					} else {
						game.renderer.a(GameConfig.swatch235);
					}
					game.renderer.a(
							line.getPoints().get(j).x + offsetX + SHADOW_OFFSET,
							line.getPoints().get(j).y + offsetY,
							line.getPoints().get(j + 1).x + offsetX + SHADOW_OFFSET,
							line.getPoints().get(j + 1).y + offsetY,
							0.1f
					);
				}
			}
		}

		game.renderer.d();
		game.batch.a(camera.f);
		game.batch.a(Color.WHITE);

		game.batch.a();

		// Each empty cell draws its shadow with white, then the block with swatch232, both at the
		// same square.
		for (int i = 0; i < gameLogic.emptyCells.size; i++) {
			Vector2 block = gameLogic.emptyCells.get(i);
			game.batch.a(Color.WHITE);
			game.batch.a(blockShadowRegion, block.x - OBJ_SIZE / 2, block.y - OBJ_SIZE / 2, OBJ_SIZE, OBJ_SIZE);
			game.batch.a(GameConfig.swatch232);
			game.batch.a(blockRegion, block.x - OBJ_SIZE / 2, block.y - OBJ_SIZE / 2, OBJ_SIZE, OBJ_SIZE);
		}

		// Hint points use the pulsing selectedDotSize, not OBJ_SIZE, so their square is recentred
		// from the current size on every frame.
		for (int i = 0; i < gameLogic.hintPoints.size; i++) {
			Vector2 block = gameLogic.hintPoints.get(i);
			game.batch.a(GameConfig.swatch231);
			game.batch.a(selectedDotRegion, block.x - selectedDotSize.x * 0.5f + SHADOW_OFFSET, block.y - selectedDotSize.y * 0.5f, selectedDotSize.x, selectedDotSize.y);
		}

		// Start nodes always use the normal dot: swatch236 while selected, otherwise swatch231.
		for (int i = 0; i < gameLogic.startNodes.size; i++) {
			DotSpot node = gameLogic.startNodes.get(i);
			Vector2 block = node.getEnd();
			Color color = GameConfig.swatch231;
			game.batch.a(Color.WHITE);
			game.batch.a(dotNormalShadowRegion, block.x - OBJ_SIZE / 2, block.y - OBJ_SIZE / 2, OBJ_SIZE, OBJ_SIZE);
			if(node.isSelected()){
				game.batch.a(GameConfig.swatch236);
			}else{
				game.batch.a(color);
			}
			game.batch.a(dotNormalRegion, block.x - OBJ_SIZE / 2, block.y - OBJ_SIZE / 2, OBJ_SIZE, OBJ_SIZE);
		}

		// End nodes always use the normal dot regions; only the colour changes: swatch230 for
		// index 0 and swatch231 otherwise, with swatch236 replacing either while selected.
		for (int i = 0; i < gameLogic.endNodes.size; i++) {
			DotSpot node = gameLogic.endNodes.get(i);
			Vector2 block = node.getEnd();
			TextureRegion region = dotNormalRegion;
			TextureRegion shadowRegion = dotNormalShadowRegion;
			Color color = GameConfig.swatch231;
			if (gameLogic.endNodes.get(i).getIndex() == 0) {
				color = GameConfig.swatch230;
			}
			game.batch.a(Color.WHITE);
			game.batch.a(shadowRegion, block.x - OBJ_SIZE / 2, block.y - OBJ_SIZE / 2, OBJ_SIZE, OBJ_SIZE);
			if(node.isSelected()){
				game.batch.a(GameConfig.swatch236);
			}else{
				game.batch.a(color);
			}
			game.batch.a(region, block.x - OBJ_SIZE / 2, block.y - OBJ_SIZE / 2, OBJ_SIZE, OBJ_SIZE);
		}

		// Bridge node index chooses the look: 0 is the empty double dot in swatch230 with no
		// overlay, 1 is a normal dot with the half overlay, and any other index is a normal dot
		// with the filled overlay.
		for (int i = 0; i < gameLogic.bridgeNodes.size; i++) {
			DotSpot node = gameLogic.bridgeNodes.get(i);
			Vector2 block = node.getEnd();
			TextureRegion region;
			TextureRegion shadowRegion;
			TextureRegion overlayRegion = null;
			Color color;
			if (gameLogic.bridgeNodes.get(i).getIndex() == 0) {
				color = GameConfig.swatch230;
				region = dotDoubleEmptyRegion;
				shadowRegion = dotDoubleEmptyShadowRegion;
			} else if (gameLogic.bridgeNodes.get(i).getIndex() == 1) {
				color = GameConfig.swatch231;
				region = dotNormalRegion;
				overlayRegion = dotDoubleHalfOverlayRegion;
				shadowRegion = dotNormalShadowRegion;
			} else {
				color = GameConfig.swatch231;
				region = dotNormalRegion;
				overlayRegion = dotDoubleFilledOverlayRegion;
				shadowRegion = dotNormalShadowRegion;
			}

			game.batch.a(Color.WHITE);
			game.batch.a(shadowRegion, block.x - OBJ_SIZE / 2, block.y - OBJ_SIZE / 2, OBJ_SIZE, OBJ_SIZE);
			if(node.isSelected()){
				game.batch.a(GameConfig.swatch236);
			}else{
				game.batch.a(color);
			}
			game.batch.a(region, block.x - OBJ_SIZE / 2, block.y - OBJ_SIZE / 2, OBJ_SIZE, OBJ_SIZE);
			// The overlay is drawn after the dot body and uses bgColorTop, so it appears in the
			// background colour over the tinted dot.
			if(overlayRegion != null){
				game.batch.a(bgColorTop);
				game.batch.a(overlayRegion, block.x - OBJ_SIZE / 2, block.y - OBJ_SIZE / 2, OBJ_SIZE, OBJ_SIZE);
			}
		}

		// Colour nodes take their colour from group (0 gives swatch233, any other gives swatch234)
		// and their sprite from index (0 gives the wormhole, any other gives a normal dot).
		for (int i = 0; i < gameLogic.colorNodes.size; i++) {
			DotSpot node = gameLogic.colorNodes.get(i);
			Vector2 block = node.getEnd();
			TextureRegion region;
			TextureRegion shadowRegion;
			Color color;
			if (gameLogic.colorNodes.get(i).getGroup() == 0) {
				color = GameConfig.swatch233;
			} else {
				color = GameConfig.swatch234;
			}
			if (gameLogic.colorNodes.get(i).getIndex() == 0) {
				region = wormholeRegion;
				shadowRegion = wormholeShadowRegion;
			} else {
				region = dotNormalRegion;
				shadowRegion = dotNormalShadowRegion;
			}
			game.batch.a(Color.WHITE);
			game.batch.a(shadowRegion, block.x - OBJ_SIZE / 2, block.y - OBJ_SIZE / 2, OBJ_SIZE, OBJ_SIZE);
			if(node.isSelected()){
				game.batch.a(GameConfig.swatch236);
			}else{
				game.batch.a(color);
			}
			game.batch.a(region, block.x - OBJ_SIZE / 2, block.y - OBJ_SIZE / 2, OBJ_SIZE, OBJ_SIZE);
		}

		// Start markers are drawn last among the board sprites, and only after the fade-in
		// Runnable has set drawStartLines. Each is passed half of its bounds' e and f, a scale of
		// 1 and its stored rotation.
		if (drawStartLines) {
			game.batch.a(Color.WHITE);
			for (int i = 0; i < startLineArray.size; i++) {
				DotBounds startLine = startLineArray.get(i);
				game.batch.a(startLineRegion, startLine.getBounds().c, startLine.getBounds().d, startLine.getBounds().e * 0.5f, startLine.getBounds().f * 0.5f, startLine.getBounds().e, startLine.getBounds().f, 1f, 1f, startLine.getRotation());
			}
		}

		game.batch.a(Color.WHITE);
		game.batch.b();

		game.stage.a(delta);
		game.stage.a();
	}

	@Override
	public void show() {
		super.show();
		// Input for the board goes through a DotsInputHandler built on gameLogic and the camera,
		// handed to the multiplexer after super.show.
		multiplexer.a(new DotsInputHandler(gameLogic, camera));
	}

	@Override
	public void useClue() {
		gameLogic.useHint();
	}

	@Override
	public void reset() {
		// The message is hidden first, then the board is reset through resetIfIdle.
		hideMessage();
		gameLogic.resetIfIdle();
	}

	@Override
	public void undoLastMove() {
		// The message is hidden before the undo, as in reset.
		hideMessage();
		gameLogic.undo();
	}

	@Override
	public void hide() {
		super.hide();
		// gameLogic is disposed after super.hide and is not rebuilt in this method.
		gameLogic.dispose();
	}

	@Override
	protected void fadeInFromAnotherScreen() {
		// Each position keeps its current x as the target, jumps right by screenWidth, then eases
		// back over 0.5 seconds with easeOutExpo. With x = 3 and screenWidth = 10, the point
		// starts at 13 and settles at 3. Line centres and start markers are not moved in this
		// method.
		super.fadeInFromAnotherScreen();
		// every element is moved one screen to the right and slides back to its place
		for (DotLine line : gameLogic.paths) {
			for (Vector2 point : line.getPoints()) {
				float targetX = point.x;
				point.x += screenWidth;
				Tween.to(point, 0, 0.5f).target(targetX, point.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
			}
		}
		for (Vector2 emptyCell : gameLogic.emptyCells) {
			float targetX = emptyCell.x;
			emptyCell.x += screenWidth;
			Tween.to(emptyCell, 0, 0.5f).target(targetX, emptyCell.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (Vector2 hintPoint : gameLogic.hintPoints) {
			float targetX = hintPoint.x;
			hintPoint.x += screenWidth;
			Tween.to(hintPoint, 0, 0.5f).target(targetX, hintPoint.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (DotSpot startNode : gameLogic.startNodes) {
			Vector2 startNodePos = startNode.getEnd();
			float targetX = startNodePos.x;
			startNodePos.x += screenWidth;
			Tween.to(startNodePos, 0, 0.5f).target(targetX, startNodePos.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (DotSpot startNode : gameLogic.endNodes) {
			Vector2 endNodePos = startNode.getEnd();
			float targetX = endNodePos.x;
			endNodePos.x += screenWidth;
			Tween.to(endNodePos, 0, 0.5f).target(targetX, endNodePos.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (DotSpot bridgeNode : gameLogic.bridgeNodes) {
			Vector2 bridgeNodePos = bridgeNode.getEnd();
			float targetX = bridgeNodePos.x;
			bridgeNodePos.x += screenWidth;
			Tween.to(bridgeNodePos, 0, 0.5f).target(targetX, bridgeNodePos.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (DotSpot colorNode : gameLogic.colorNodes) {
			Vector2 colorNodePos = colorNode.getEnd();
			float targetX = colorNodePos.x;
			colorNodePos.x += screenWidth;
			Tween.to(colorNodePos, 0, 0.5f).target(targetX, colorNodePos.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}

		// Start markers are turned on by a Runnable queued on genericActor with 0.5, so they do
		// not appear while the board is still sliding.
		genericActor.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f), com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
			@Override
			public void run() {
				drawStartLines = true;
			}
		})));
	}

	@Override
	protected void fadeInFromSameScreen() {
		// Same steps as fadeInFromAnotherScreen: the super call, then the slide in from the right,
		// then the queued Runnable that turns on the start markers.
		super.fadeInFromSameScreen();
		// every element is moved one screen to the right and slides back to its place
		for (DotLine line : gameLogic.paths) {
			for (Vector2 point : line.getPoints()) {
				float targetX = point.x;
				point.x += screenWidth;
				Tween.to(point, 0, 0.5f).target(targetX, point.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
			}
		}
		for (Vector2 emptyCell : gameLogic.emptyCells) {
			float targetX = emptyCell.x;
			emptyCell.x += screenWidth;
			Tween.to(emptyCell, 0, 0.5f).target(targetX, emptyCell.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (Vector2 hintPoint : gameLogic.hintPoints) {
			float targetX = hintPoint.x;
			hintPoint.x += screenWidth;
			Tween.to(hintPoint, 0, 0.5f).target(targetX, hintPoint.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (DotSpot startNode : gameLogic.startNodes) {
			Vector2 startNodePos = startNode.getEnd();
			float targetX = startNodePos.x;
			startNodePos.x += screenWidth;
			Tween.to(startNodePos, 0, 0.5f).target(targetX, startNodePos.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (DotSpot startNode : gameLogic.endNodes) {
			Vector2 endNodePos = startNode.getEnd();
			float targetX = endNodePos.x;
			endNodePos.x += screenWidth;
			Tween.to(endNodePos, 0, 0.5f).target(targetX, endNodePos.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (DotSpot bridgeNode : gameLogic.bridgeNodes) {
			Vector2 bridgeNodePos = bridgeNode.getEnd();
			float targetX = bridgeNodePos.x;
			bridgeNodePos.x += screenWidth;
			Tween.to(bridgeNodePos, 0, 0.5f).target(targetX, bridgeNodePos.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for (DotSpot colorNode : gameLogic.colorNodes) {
			Vector2 colorNodePos = colorNode.getEnd();
			float targetX = colorNodePos.x;
			colorNodePos.x += screenWidth;
			Tween.to(colorNodePos, 0, 0.5f).target(targetX, colorNodePos.y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}

		genericActor.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f), com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
			@Override
			public void run() {
				drawStartLines = true;
			}
		})));
	}

	@Override
	public void fadeOutToAnotherScreen(final Runnable onFinish, Color topColor, Color bottomColor) {
		// Start markers are hidden at once, and handImage is removed by identity from the Array
		// returned by game.stage.d(), before the base fade begins.
		drawStartLines = false;
		game.stage.d().removeValue(handImage, true);
		super.fadeOutToAnotherScreen(onFinish, topColor, bottomColor);
		// Unlike the fade-ins, line centres are tweened here along with their points. Every target
		// is the current x plus screenWidth, read when the tween is created, and eases out over
		// 0.5 seconds with easeInExpo.
		for (DotLine linePathsInstance : gameLogic.paths) {
			Tween.to(linePathsInstance.getCenter(), 0, 0.5f).target(linePathsInstance.getCenter().x + screenWidth, linePathsInstance.getCenter().y).ease(TweenEquations.easeInExpo).start(game.scheduler);
			for (Vector2 point : linePathsInstance.getPoints()) {
				Tween.to(point, 0, 0.5f).target(point.x + screenWidth, point.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
			}
		}
		for (Vector2 emptyCell : gameLogic.emptyCells) {
			Tween.to(emptyCell, 0, 0.5f).target(emptyCell.x + screenWidth, emptyCell.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (Vector2 hintPoint : gameLogic.hintPoints) {
			Tween.to(hintPoint, 0, 0.5f).target(hintPoint.x + screenWidth, hintPoint.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (DotSpot startNode : gameLogic.startNodes) {
			Vector2 startNodePos = startNode.getEnd();
			Tween.to(startNodePos, 0, 0.5f).target(startNodePos.x + screenWidth, startNodePos.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (DotSpot startNode : gameLogic.endNodes) {
			Vector2 endNodePos = startNode.getEnd();
			Tween.to(endNodePos, 0, 0.5f).target(endNodePos.x + screenWidth, endNodePos.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (DotSpot bridgeNode : gameLogic.bridgeNodes) {
			Vector2 bridgeNodePos = bridgeNode.getEnd();
			Tween.to(bridgeNodePos, 0, 0.5f).target(bridgeNodePos.x + screenWidth, bridgeNodePos.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (DotSpot colorNode : gameLogic.colorNodes) {
			Vector2 colorNodePos = colorNode.getEnd();
			Tween.to(colorNodePos, 0, 0.5f).target(colorNodePos.x + screenWidth, colorNodePos.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
	}

	@Override
	public void fadeOutToSameScreen(final Runnable onFinish) {
		// Mirrors fadeOutToAnotherScreen, but here handImage is removed before drawStartLines is
		// cleared.
		game.stage.d().removeValue(handImage, true);
		drawStartLines = false;
		super.fadeOutToSameScreen(onFinish);
		// Pieces leave to the left (x - screenWidth) here, while fadeInFromSameScreen brings them
		// in from the right, so a same-screen change moves the board leftwards in both steps.
		for (DotLine linePathsInstance : gameLogic.paths) {
			Tween.to(linePathsInstance.getCenter(), 0, 0.5f).target(linePathsInstance.getCenter().x - screenWidth, linePathsInstance.getCenter().y).ease(TweenEquations.easeInExpo).start(game.scheduler);
			for (Vector2 point : linePathsInstance.getPoints()) {
				Tween.to(point, 0, 0.5f).target(point.x - screenWidth, point.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
			}
		}
		for (Vector2 emptyCell : gameLogic.emptyCells) {
			Tween.to(emptyCell, 0, 0.5f).target(emptyCell.x - screenWidth, emptyCell.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (Vector2 hintPoint : gameLogic.hintPoints) {
			Tween.to(hintPoint, 0, 0.5f).target(hintPoint.x - screenWidth, hintPoint.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (DotSpot startNode : gameLogic.startNodes) {
			Vector2 startNodePos = startNode.getEnd();
			Tween.to(startNodePos, 0, 0.5f).target(startNodePos.x - screenWidth, startNodePos.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (DotSpot startNode : gameLogic.endNodes) {
			Vector2 endNodePos = startNode.getEnd();
			Tween.to(endNodePos, 0, 0.5f).target(endNodePos.x - screenWidth, endNodePos.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (DotSpot bridgeNode : gameLogic.bridgeNodes) {
			Vector2 bridgeNodePos = bridgeNode.getEnd();
			Tween.to(bridgeNodePos, 0, 0.5f).target(bridgeNodePos.x - screenWidth, bridgeNodePos.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for (DotSpot colorNode : gameLogic.colorNodes) {
			Vector2 colorNodePos = colorNode.getEnd();
			Tween.to(colorNodePos, 0, 0.5f).target(colorNodePos.x - screenWidth, colorNodePos.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
	}
}
