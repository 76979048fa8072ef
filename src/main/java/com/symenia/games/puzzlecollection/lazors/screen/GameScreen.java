/*
 * Loads a laser puzzle level from a JSON file into a LevelBoard and draws that board in layers
 * every frame. It also slides the board's elements sideways when the screen opens or closes.
 * setGameLogic has to run before buildStage, render, show or any transition method, because all of
 * them read gameLogic. The hint, shuffle, reset and undo requests are passed straight to the
 * LevelBoard. The fade-in methods queue a stage action whose Runnable calls traceBeams, so beams
 * are rebuilt rather than slid in, while the fade-out methods also slide the beam points and hits.
 */
package com.symenia.games.puzzlecollection.lazors.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.lazors.input.InputHandler;
import com.symenia.games.puzzlecollection.lazors.level.LevelBoard;
import com.symenia.games.puzzlecollection.lazors.go.objects.Cursor;
import com.symenia.games.puzzlecollection.lazors.go.objects.GridCell;
import com.symenia.games.puzzlecollection.lazors.go.objects.GameObject;
import com.symenia.games.puzzlecollection.lazors.go.objects.Highlight;
import com.symenia.games.puzzlecollection.lazors.go.objects.Laser;
import com.symenia.games.puzzlecollection.lazors.go.levlefile.LevelFileGO;
import com.symenia.games.puzzlecollection.config.GameConfig.Difficulty;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.theme.ColorTheme;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

public class GameScreen extends LevelScreen {

	/**
	 * Used only for targets: their second argument is lowered by this value and their last two are
	 * raised by it, so 1 becomes about 1.0556.
	 */
	private static final float board_block_offset = 1.0f / 18.0f;
	/**
	 * A piece is drawn 0.975 wide and shifted (1 - 0.975) / 2 = 0.0125 from its bounds, which
	 * leaves an even margin inside a unit cell.
	 */
	private static final float pieces_size = 39.0f / 40.0f;
	/**
	 * Goals are drawn 2 * 0.4 = 0.8 wide, starting 0.4 left of and below the goal's point, so the
	 * image is centred on that point.
	 */
	private static final float goal_radius = 0.4f;
	/**
	 * Reflectors are drawn 1.6 wide, starting 0.8 before the reflector position on each axis, so
	 * the image is centred on it.
	 */
	private static final float laser_origin_radius = 0.8f;
	/**
	 * Unlike goal_radius, this value is the full drawn size: 1.5 wide, shifted by half (0.75) so
	 * it is centred on the portal point.
	 */
	private static final float portal_point_radius = 1.5f;
	private static final float laser_joint_length = 1.0f;
	/**
	 * Prism beams use this as their thickness and offset the drawn start by half of it (0.125), so
	 * the line is centred on the beam origin.
	 */
	private static final float normal_ray_length = 0.25f;
	/**
	 * White at alpha 0.5. It is passed to the batch only while the dragged piece is drawn.
	 */
	private static final Color selected_piece_color = new Color(1.0f,1.0f,1.0f,0.5f);
	
	private LevelBoard gameLogic;
	private p lazorsAtlas;
	
	private q goalRegion;
	private q normalRayRegion;
	private q glassRayRegion;
	private q prismRayRegion;
	private q portalRayOutRegion;
	private q portalRayInRegion;
	private q laserJointRegion;
	private q goalActiveRegion;
	private q laserOriginRegion;
	private q piece0Region;
	private q piece1Region;
	private q piece2Region;
	private q piece3Region;
	private q piece4Region;
	private q piece5Region;
	private q piece6Region;
	private q piece7Region;
	private q piece8Region;
	private q piece9Region;
	private q piece10Region;
	private q piece11Region;
	private q piece12Region;
	private q piece13Region;
	private q piece14Region;
	private q piece15Region;
	private q piece16Region;
	private q piece17Region;
	private q pieceHintRegion;
	private q gridSquareRegion;
	/**
	 * Position in this list equals the piece type returned by getType(). Indexes 14 to 17 also
	 * serve as the locked looks of types 10 to 13, so a type outside 0 to 17 fails the lookup.
	 */
	private Array<q> regions;
	
	/**
	 * The category string is passed twice to the parent constructor, and the theme is fixed to
	 * ColorTheme.light. Every region is fetched from the shared lazorsAtlas by its name string
	 * once, here, instead of on each frame.
	 */
	public GameScreen(PuzzleGame game, String category, String levelDesc, int levelType, boolean isTutorial, boolean isDaily){
		super(game, category, category, levelDesc, levelType, ColorTheme.light, isTutorial, isDaily);
		lazorsAtlas = game.soundManager.lazorsAtlas;
		
		goalRegion = lazorsAtlas.a("goal");
		normalRayRegion = lazorsAtlas.a("normal_ray");
		glassRayRegion = lazorsAtlas.a("glass_ray");
		prismRayRegion = lazorsAtlas.a("prism_ray");
		portalRayInRegion = lazorsAtlas.a("portal_ray_in");
		portalRayOutRegion = lazorsAtlas.a("portal_ray_out");
		laserJointRegion = lazorsAtlas.a("laser_joint");
		goalActiveRegion = lazorsAtlas.a("goal_active");
		laserOriginRegion = lazorsAtlas.a("laser_origin");
		gridSquareRegion = lazorsAtlas.a("grid_square");
		piece0Region = lazorsAtlas.a("piece0");
		piece1Region = lazorsAtlas.a("piece1");
		piece2Region = lazorsAtlas.a("piece2");
		piece3Region = lazorsAtlas.a("piece3");
		piece4Region = lazorsAtlas.a("piece4");
		piece5Region = lazorsAtlas.a("piece5");
		piece6Region = lazorsAtlas.a("piece6");
		piece7Region = lazorsAtlas.a("piece7");
		piece8Region = lazorsAtlas.a("piece8");
		piece9Region = lazorsAtlas.a("piece9");
		piece10Region = lazorsAtlas.a("piece10");
		piece11Region = lazorsAtlas.a("piece11");
		piece12Region = lazorsAtlas.a("piece12");
		piece13Region = lazorsAtlas.a("piece13");
		piece14Region = lazorsAtlas.a("piece14");
		piece15Region = lazorsAtlas.a("piece15");
		piece16Region = lazorsAtlas.a("piece16");
		piece17Region = lazorsAtlas.a("piece17");
		pieceHintRegion = lazorsAtlas.a("hint");
		// The double-brace initialiser creates an anonymous Array subclass that fills itself in
		// order piece0 to piece17. That order is what makes the list index match the piece type.
		regions = new Array<q>(){{
			add(piece0Region);
			add(piece1Region);
			add(piece2Region);
			add(piece3Region);
			add(piece4Region);
			add(piece5Region);
			add(piece6Region);
			add(piece7Region);
			add(piece8Region);
			add(piece9Region);
			add(piece10Region);
			add(piece11Region);
			add(piece12Region);
			add(piece13Region);
			add(piece14Region);
			add(piece15Region);
			add(piece16Region);
			add(piece17Region);
		}};
	}
	
	@Override
	protected void setGameLogic() {
		// The path is built from the inherited category and level, so category "easy" and level 3
		// read levels/lazors/easy/3.json. The result is deserialised into LevelFileGO before the
		// board is built from it.
		LevelFileGO levelFileGO = game.json.a(LevelFileGO.class, h.e.b("levels/lazors/"+category+"/"+level+".json"));
		gameLogic = new LevelBoard(this, levelFileGO, category, level, game.settings);
	}

	@Override
	protected void buildStage() {
		game.stage.f();
		
		// The title joins the localised "difficulty." + levelType text, " - " and the level id.
		titleLabel = new com.badlogic.gdx.f.a.b.h(game.localizer.get("difficulty."+gameLogic.levelType)+" - "+gameLogic.levelId, game.soundManager.skin, "label_lazors");
		titleLabel.a(25, hud.m()-titleLabel.o()-11);
		
		// vec3 starts from boardRect.d + boardRect.f in game coordinates and is converted to HUD
		// coordinates before it is used to lay out messageTable.
		vec3.a(0, gameLogic.boardRect.d + gameLogic.boardRect.f, 0);
		gameToHudCoords(vec3);
		
		// The message table keeps a 25 margin on both sides (hudWidth - 50 wide) and uses the
		// converted vec3.b both as its second argument and as the amount taken from
		// titleLabel.m().
		messageTable.a(25, vec3.b, hudWidth-50, titleLabel.m() - vec3.b);
		
		game.stage.b(titleLabel);
		game.stage.b(messageTable);
		game.stage.b(menuTable);
		game.stage.b(hud);
		
		// Only the first easy level queues an action that opens hint 0 for the player.
		if(category.equals(Difficulty.easy.name()) && level == 1)
			game.stage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f), com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
				@Override
				public void run() {
					gameLogic.showHint(0);
				}
			})));
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		game.batch.a(camera.f);
		// Layers are drawn in a fixed order, so later ones cover earlier ones: targets, goals,
		// normal beams, reflectors, pieces, special beams, joints and finally the dragged piece.
		game.batch.a();
		
		// Targets
		for(m target : gameLogic.targets)
			game.batch.a(gridSquareRegion, target.c, target.d-board_block_offset, target.e+board_block_offset, target.f+board_block_offset);
		
		// Goals
		for(Highlight goal : gameLogic.points){
			// The value from getGlowColor is treated here as the goal's centre, and isVisible
			// chooses between the active and the idle goal image.
			com.badlogic.gdx.math.b goalPosition = goal.getGlowColor();
			if(goal.isVisible())
				game.batch.a(goalActiveRegion, goalPosition.a-goal_radius, goalPosition.b-goal_radius, 2*goal_radius, 2*goal_radius);
			else
				game.batch.a(goalRegion, goalPosition.a-goal_radius, goalPosition.b-goal_radius, 2*goal_radius, 2*goal_radius);
		}
		
		// Beam background
		for(Laser beam : gameLogic.beams){
			// Glass, prism and portal beams are skipped here and drawn in the later beam pass, so
			// only normal beams end up under the reflectors and pieces.
			if(beam.isGlass() || beam.isPrism() || beam.isPortalIn() || beam.isPortalOut()) continue;
			// Visibility, positions and rotations are parallel lists read at the same index, and
			// the loop is bounded by the visibility size. The other two lists must therefore be at
			// least that long.
			for(int i = 0 ; i<beam.getSegmentVisibility().size ; i++){
				if(!beam.getSegmentVisibility().get(i)) continue;
				Vector2 beamPos = beam.getSegmentPositions().get(i);
				float beamRotation = beam.getSegmentRotations().get(i);
				game.batch.a(normalRayRegion, beamPos.x, beamPos.y, 0.5f, 0.5f, 1, 1, 1, 1, beamRotation);
			}
		}
		
		// Reflectors background
		for(GridCell reflector : gameLogic.reflectors){
			// Drawn after the normal beams, so each reflector image covers the beam ends that meet
			// it.
			game.batch.a(laserOriginRegion, reflector.getPosition().x-laser_origin_radius, reflector.getPosition().y-laser_origin_radius, 2*laser_origin_radius, 2*laser_origin_radius);
		}
		
		// Pieces
		for(GameObject piece : gameLogic.pieces){
			q pieceRegion = regions.get(piece.getType());
			// Types 10 to 13 switch to the region four slots later (14 to 17) while locked, so
			// those last four entries hold the locked looks and must stay in that order.
			if(piece.getType() == 10 && piece.isLocked())
				pieceRegion = regions.get(14);
			else if(piece.getType() == 11 && piece.isLocked())
				pieceRegion = regions.get(15);
			else if(piece.getType() == 12 && piece.isLocked())
				pieceRegion = regions.get(16);
			else if(piece.getType() == 13 && piece.isLocked())
				pieceRegion = regions.get(17);
			// Both the piece image and the selection hint are positioned from these bounds.
			m pieceRect = piece.getBounds();
			game.batch.a(pieceRegion, pieceRect.c+(1f-pieces_size)/2f, pieceRect.d+(1f-pieces_size)/2f, pieces_size, pieces_size);
			// The hint is 1.35 wide and starts 0.175 before the bounds, which makes it overhang a
			// unit cell by 0.175 on every side (1 + 2 * 0.175).
			if(piece.isSelected())
				game.batch.a(pieceHintRegion, pieceRect.c-0.175f, pieceRect.d-0.175f, 1.35f, 1.35f);
		}
		
		// Beam lines
		for(Laser beam : gameLogic.beams){
			// The glass, prism and portal cases are exclusive. Glass uses the per-segment lists
			// like normal beams, while prism and portal beams use the beam's origin, target,
			// length and angle.
			if(beam.isGlass()){
				for(int i = 0 ; i<beam.getSegmentVisibility().size ; i++){
					if(!beam.getSegmentVisibility().get(i)) continue;
					Vector2 beamPos = beam.getSegmentPositions().get(i);
					float beamRotation = beam.getSegmentRotations().get(i);
					game.batch.a(glassRayRegion, beamPos.x, beamPos.y, 0.5f, 0.5f, 1, 1, 1, 1, beamRotation);
				}
			}
			else if(beam.isPrism()){
				// Prism beams are drawn as one stretched region whose length is getLength() and
				// whose angle is getAngle(), not as segments.
				game.batch.a(prismRayRegion, beam.getOrigin().x, beam.getOrigin().y-normal_ray_length/2f, 0, normal_ray_length/2f, beam.getLength(), normal_ray_length, 1, 1, beam.getAngle());
			}
			else if(beam.isPortalIn()){
				// Stays 1 unless the direction signs and the angle match one of four
				// diagonal-and-heading pairs. For example, direction (1, -1) with angle 0 gives
				// -1.
				int trailXScale = 1;
				// Angles are compared exactly, with 180 and -180, and 270 and -90, both accepted
				// as the same heading. Any other value, such as 360, keeps the default.
				if(beam.getDirectionX() == 1 && beam.getDirectionY() == -1 && beam.getAngle() == 0)
					trailXScale = -1;
				else if(beam.getDirectionX() == 1 && beam.getDirectionY() == 1 && beam.getAngle() == 90)
					trailXScale = -1;
				else if(beam.getDirectionX() == -1 && beam.getDirectionY() == 1 && (beam.getAngle() == 180 || beam.getAngle() == -180))
					trailXScale = -1;
				else if(beam.getDirectionX() == -1 && beam.getDirectionY() == -1 && (beam.getAngle() == 270 || beam.getAngle() == -90))
					trailXScale = -1;
				// The incoming portal trail is placed at the beam's target, offset by 0.5 so that
				// a unit region is centred there.
				game.batch.a(portalRayInRegion, beam.getTarget().x-0.5f, beam.getTarget().y-0.5f, 0.5f, 0.5f, 1, 1, 1, trailXScale, beam.getAngle());
				game.batch.a(laserOriginRegion, beam.getTarget().x-portal_point_radius/2f, beam.getTarget().y-portal_point_radius/2f, portal_point_radius, portal_point_radius);
			}
			else if(beam.isPortalOut()){
				// These are the same four cases as the incoming trail but with the signs swapped.
				// For the same direction and angle, the outgoing point and the incoming trail
				// always get opposite values (for example 1 here against -1 there).
				int pointXScale = -1;
				if(beam.getDirectionX() == 1 && beam.getDirectionY() == -1 && beam.getAngle() == 0)
					pointXScale = 1;
				else if(beam.getDirectionX() == 1 && beam.getDirectionY() == 1 && beam.getAngle() == 90)
					pointXScale = 1;
				else if(beam.getDirectionX() == -1 && beam.getDirectionY() == 1 && (beam.getAngle() == 180 || beam.getAngle() == -180))
					pointXScale = 1;
				else if(beam.getDirectionX() == -1 && beam.getDirectionY() == -1 && (beam.getAngle() == 270 || beam.getAngle() == -90))
					pointXScale = 1;
				// The outgoing portal image sits at the beam's origin, while the incoming one sits
				// at its target.
				game.batch.a(portalRayOutRegion, beam.getOrigin().x-0.5f, beam.getOrigin().y-0.5f, 0.5f, 0.5f, 1, 1, 1, pointXScale, beam.getAngle());
				game.batch.a(laserOriginRegion, beam.getOrigin().x-portal_point_radius/2f, beam.getOrigin().y-portal_point_radius/2f, portal_point_radius, portal_point_radius);
			}
		}
		
		// Laser joints
		for(Cursor hit : gameLogic.hits){
			// The hit position is offset by 0.5 and 0.55, and the same pair is passed again as the
			// next two arguments. hit.getDistance() fills the final argument slot, which other
			// draws give a rotation.
			game.batch.a(laserJointRegion, hit.getPosition().x-laser_joint_length/2f, hit.getPosition().y-laser_joint_length*0.55f, laser_joint_length/2f, laser_joint_length*0.55f, 1, 1, 1, 1, hit.getDistance());
		}
		
		// Dragged piece
		if(gameLogic.draggedPiece != null){
			// Color.WHITE is passed back a few lines later. Keep the two calls paired so that only
			// the dragged-piece draws get the half-alpha colour.
			game.batch.a(selected_piece_color);
			m pieceRect = gameLogic.draggedPiece.getBounds();
			game.batch.a(pieceHintRegion, pieceRect.c-0.175f, pieceRect.d-0.175f, 1.35f, 1.35f);
			// Unlike the board loop, the dragged piece always uses the region at its raw type
			// index, with no locked swap. It is drawn at dragPoint, while the hint stays on the
			// piece's bounds.
			q pieceRegion = regions.get(gameLogic.draggedPiece.getType());
			Vector2 draggedPos = gameLogic.dragPoint;
			game.batch.a(pieceRegion, draggedPos.x, draggedPos.y, 1, 1);
			game.batch.a(Color.WHITE);
		}
		
		game.batch.b();
		
		game.stage.b();
		game.stage.a();
	}
	
	@Override
	public void show() {
		super.show();
		// A new InputHandler is built on the current gameLogic and camera each time the screen is
		// shown, so setGameLogic must already have run.
		multiplexer.a(new InputHandler(gameLogic, camera));
	}
	
	@Override
	public void hide() {
		super.hide();
		// Clears the board's beams after the parent has hidden the screen.
		gameLogic.clearBeams();
	}
	
	@Override
	public void useClue() {
		// The clue action for this puzzle rearranges the pieces rather than revealing a move.
		gameLogic.shufflePieces();
	}
	
	@Override
	public void reset() {
		// Any open message is hidden before the board resets, and undoLastMove does the same
		// before undoing.
		hideMessage();
		gameLogic.reset();
	}
	
	@Override
	public void undoLastMove() {
		hideMessage();
		gameLogic.undo();
	}
	
	@Override
	protected void fadeInFromAnotherScreen() {
		super.fadeInFromAnotherScreen();
		// Each element is first pushed one screenWidth to the right, then tweened back to its
		// saved x over 0.5 with easeOutExpo. With screenWidth 20, a piece at 3 jumps to 23 and
		// eases back to 3. The second value passes the current d unchanged.
		for(GameObject piece : gameLogic.pieces){
			float oldX = piece.getBounds().c+screenWidth;
			float newX = piece.getBounds().c;
			piece.getBounds().c = oldX;
			Tween.to(piece.getBounds(), 0, 0.5f).target(newX, piece.getBounds().d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for(m target : gameLogic.targets){
			float oldX = target.c+screenWidth;
			float newX = target.c;
			target.c = oldX;
			Tween.to(target, 0, 0.5f).target(newX, target.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for(Highlight goal : gameLogic.points){
			com.badlogic.gdx.math.b pos = goal.getGlowColor();
			float oldX = pos.a+screenWidth;
			float newX = pos.a;
			// Goal positions are moved through pos.a(...) rather than by assigning the field as
			// the other loops do.
			pos.a(oldX);
			Tween.to(pos, 0, 0.5f).target(newX, pos.b).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for(GridCell reflector : gameLogic.reflectors){
			float oldX = reflector.getPosition().x+screenWidth;
			float newX = reflector.getPosition().x;
			reflector.getPosition().x = oldX;
			Tween.to(reflector.getPosition(), 0, 0.5f).target(newX, reflector.getPosition().y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		// Beams and hits are not slid in. The queued Runnable calls traceBeams, which rebuilds
		// them from the pieces' final positions.
		game.stage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f), com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
			@Override
			public void run() {
				gameLogic.traceBeams();
			}
		})));
	}
	
	@Override
	protected void fadeInFromSameScreen() {
		super.fadeInFromSameScreen();
		// Does the same as fadeInFromAnotherScreen: everything enters from the right and beams are
		// traced again afterwards.
		for(GameObject piece : gameLogic.pieces){
			float oldX = piece.getBounds().c+screenWidth;
			float newX = piece.getBounds().c;
			piece.getBounds().c = oldX;
			Tween.to(piece.getBounds(), 0, 0.5f).target(newX, piece.getBounds().d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for(m target : gameLogic.targets){
			float oldX = target.c+screenWidth;
			float newX = target.c;
			target.c = oldX;
			Tween.to(target, 0, 0.5f).target(newX, target.d).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for(Highlight goal : gameLogic.points){
			com.badlogic.gdx.math.b pos = goal.getGlowColor();
			float oldX = pos.a+screenWidth;
			float newX = pos.a;
			pos.a(oldX);
			Tween.to(pos, 0, 0.5f).target(newX, pos.b).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		for(GridCell reflector : gameLogic.reflectors){
			float oldX = reflector.getPosition().x+screenWidth;
			float newX = reflector.getPosition().x;
			reflector.getPosition().x = oldX;
			Tween.to(reflector.getPosition(), 0, 0.5f).target(newX, reflector.getPosition().y).ease(TweenEquations.easeOutExpo).start(game.scheduler);
		}
		game.stage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f), com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
			@Override
			public void run() {
				gameLogic.traceBeams();
			}
		})));
	}

	@Override
	protected void fadeOutToAnotherScreen(Runnable runnable, Color fromColor, Color toColor) {
		super.fadeOutToAnotherScreen(runnable, fromColor, toColor);
		for(GameObject piece : gameLogic.pieces){
			// Each target x is computed from the current position when this method is called, so
			// elements leave one screenWidth to the right with easeInExpo.
			float newX = piece.getBounds().c+screenWidth;
			Tween.to(piece.getBounds(), 0, 0.5f).target(newX, piece.getBounds().d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(m target : gameLogic.targets){
			float newX = target.c+screenWidth;
			Tween.to(target, 0, 0.5f).target(newX, target.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(Highlight goal : gameLogic.points){
			com.badlogic.gdx.math.b pos = goal.getGlowColor();
			float newX = pos.a+screenWidth;
			Tween.to(pos, 0, 0.5f).target(newX, pos.b).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(GridCell reflector : gameLogic.reflectors){
			float newX = reflector.getPosition().x+screenWidth;
			Tween.to(reflector.getPosition(), 0, 0.5f).target(newX, reflector.getPosition().y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		// Unlike the fade-ins, beams are slid out as well: every segment position, the origin and
		// the target move by the same screenWidth, so drawn beams stay attached to the pieces.
		for(Laser beam : gameLogic.beams){
			for(Vector2 point : beam.getSegmentPositions()){
				Tween.to(point, 0, 0.5f).target(point.x+screenWidth, point.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
			}
			Vector2 start = beam.getOrigin();
			Vector2 end = beam.getTarget();
			Tween.to(start, 0, 0.5f).target(start.x+screenWidth, start.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
			Tween.to(end, 0, 0.5f).target(end.x+screenWidth, end.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		// Hit points move with the beams, so the joints do not stay behind.
		for(Cursor cursor : gameLogic.hits){
			Vector2 pos = cursor.getPosition();
			Tween.to(pos, 0, 0.5f).target(pos.x+screenWidth, pos.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
	}

	@Override
	protected void fadeOutToSameScreen(Runnable runnable) {
		super.fadeOutToSameScreen(runnable);
		for(GameObject piece : gameLogic.pieces){
			// Elements leave to the left here (minus screenWidth). Followed by
			// fadeInFromSameScreen, which brings elements in from the right, the old board exits
			// one side while the new one enters from the other.
			float newX = piece.getBounds().c-screenWidth;
			Tween.to(piece.getBounds(), 0, 0.5f).target(newX, piece.getBounds().d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(m target : gameLogic.targets){
			float newX = target.c-screenWidth;
			Tween.to(target, 0, 0.5f).target(newX, target.d).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(Highlight goal : gameLogic.points){
			com.badlogic.gdx.math.b pos = goal.getGlowColor();
			float newX = pos.a-screenWidth;
			Tween.to(pos, 0, 0.5f).target(newX, pos.b).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(GridCell reflector : gameLogic.reflectors){
			float newX = reflector.getPosition().x-screenWidth;
			Tween.to(reflector.getPosition(), 0, 0.5f).target(newX, reflector.getPosition().y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		// The beam segments, origin, target and hits all shift by the same -screenWidth as the
		// pieces, which keeps the drawn layers lined up during the slide.
		for(Laser beam : gameLogic.beams){
			for(Vector2 point : beam.getSegmentPositions()){
				Tween.to(point, 0, 0.5f).target(point.x-screenWidth, point.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
			}
			Vector2 start = beam.getOrigin();
			Vector2 end = beam.getTarget();
			Tween.to(start, 0, 0.5f).target(start.x-screenWidth, start.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
			Tween.to(end, 0, 0.5f).target(end.x-screenWidth, end.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
		for(Cursor cursor : gameLogic.hits){
			Vector2 pos = cursor.getPosition();
			Tween.to(pos, 0, 0.5f).target(pos.x-screenWidth, pos.y).ease(TweenEquations.easeInExpo).start(game.scheduler);
		}
	}

}
