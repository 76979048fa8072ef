/*
 * Runs one level of a box puzzle: the constructor lays boxes out from level data and reads the
 * expected solution, the touch handlers turn a drag into a single-box move or a swap with a
 * neighbour, and the end of the move tweens hands control to resolveMatches. resolveMatches marks
 * unsupported boxes as falling, which update animates until they land, and hides same-type runs of
 * three or more, calling itself again after each clear. The state field decides which input and
 * update branch is active. Each accepted move is snapshotted as a string for undo, and the hint
 * fields track which solution step to show as an arrow or to act out with the hand image.
 */
package com.symenia.games.puzzlecollection.boxes.logic;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.e;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.aj;
import com.symenia.games.puzzlecollection.boxes.go.entities.Box;
import com.symenia.games.puzzlecollection.boxes.go.levelfile.BoxGO;
import com.symenia.games.puzzlecollection.boxes.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.boxes.screen.GameScreen;

import java.util.Comparator;

public class BoxPuzzle {

	/**
	 * State codes are only compared for equality, so their numeric values carry no order.
	 */
	private static final int STATE_READY = 0;
	private static final int STATE_MOVING = 1;
	private static final int STATE_FALLING = 4;
	private static final int STATE_HINT = 3;
	private static final int STATE_DRAGGING = 5;
	private static final int STATE_COMPLETED = 6;
	private static final int STATE_END = 2;
	private static final float TWEEN_TIME = 0.25f;
	/**
	 * Direction codes, stored in each Box history list and compared with movementType,
	 * hintDirection and the hint arrow angle.
	 */
	private static final int MOVE_LEFT = 0;
	private static final int MOVE_RIGHT = 1;
	private static final int MOVE_UP = 2;
	private static final int MOVE_DOWN = 3;
	/**
	 * Added to a falling tile's rotation every second; update then uses that rotation as its
	 * vertical speed, so a fall speeds up over time (after 0.1 s the speed is -3 units per
	 * second).
	 */
	private static final float FALL_SPEED = -30.0f;
	private static final float COMPLETE_TIME = 1.0f;
	
	
	private GameScreen screen;
	private LevelFileGO levelFile;
	public String levelName;
	public int levelIndex;
	private int state = STATE_READY;
	/**
	 * The constructor treats c and d as the board's lower-left corner, which all tile targets are
	 * offset from, and e and f as its extents.
	 */
	public m boardBounds;
	private Box selectedTile;
	public Array<Box> tiles;
	private Vector2 touchStart = new Vector2();
	/**
	 * Scratch lists that resolveMatches reuses on every pass.
	 */
	private Array<Box> horizontalRun = new Array<Box>();
	private Array<Box> verticalRun = new Array<Box>();
	private Array<Box> matchedTiles = new Array<Box>();
	/**
	 * Counts successive clears since the last accepted move and picks the destroy sound;
	 * touchDragged resets it to 0.
	 */
	private int matchStreak;
	public boolean hintVisible;
	public Vector2 hintPosition = new Vector2();
	public float hintAngle;
	private int moveCount;
	/**
	 * The largest step number found in the level's solution data, which is the move budget for the
	 * level.
	 */
	private int requiredMoves;
	/**
	 * Together these make sure that of the two move tweens, only the one that finishes second
	 * calls resolveMatches.
	 */
	boolean firstMoveDone;
	boolean secondMoveDone;
	/**
	 * Number of solution steps already revealed; updateHint shows the arrow only while moveCount
	 * is below it.
	 */
	int hintsUsed;
	/**
	 * True when the latest move matched the solution step for its index; it is also stored in, and
	 * restored from, undo snapshots.
	 */
	boolean lastMoveValid;
	/**
	 * One snapshot string per accepted move, taken before the move is applied.
	 */
	private Array<String> undoStack;
	private aj stateBuilder;
	
	float completeTimer;
	
	/**
	 * handIndex is the solution step being acted out; after showHint, handX/handY and
	 * targetX/targetY hold the start and end of the hand in HUD coordinates.
	 */
	int handIndex;
	float handX, handY;
	float targetX, targetY;
	
	/**
	 * While set, touchDragged accepts only the hintDirection move; it is cleared when a move is
	 * accepted.
	 */
	boolean hintActive;
	float hintDirection;
	
	/**
	 * Builds the board and the tile list; only the targets are set here, and each tile's bounds
	 * are placed at its target by reset.
	 */
	public BoxPuzzle(GameScreen screen, LevelFileGO levelFile, String levelName, int levelIndex){
		this.screen = screen;
		this.levelFile = levelFile;
		this.levelName = levelName;
		this.levelIndex = levelIndex;
		
		boardBounds = new m(0,0,8,8);
		this.screen.setScreenWidth(9);
		//less elongated screens get a wider view
		if((float)h.b.d()/h.b.c() <= 1.5f)
			this.screen.setScreenWidth(10);
		
		// Scales the 720-wide reference sizes of the ad banner and bottom safe space into screen
		// units; yMin is the top and yMax the bottom of the free band below the ribbon.
		float scale = this.screen.screenWidth / 720f;
		float yMin = this.screen.screenHeight - this.screen.screenWidth * this.screen.ribbonSizePercent;
		float yMax = this.screen.game.adBannerHeight * scale + scale * this.screen.bottomSafeSpace;
	
		// Centres the board horizontally; vertically it sits 5% of f below the centre of the free
		// band, because 0.55 instead of 0.5 of f is subtracted.
		boardBounds.a(this.screen.screenWidth * 0.5f - boardBounds.e * 0.5f,
				yMax + (yMin - yMax) * 0.5f - boardBounds.f * 0.55f);
		
		this.tiles = new Array<Box>();
		float maxXPosition = Float.MIN_VALUE;
		for(BoxGO box : this.levelFile.getB())
			maxXPosition = box.getP().x > maxXPosition ? box.getP().x : maxXPosition;
		// Centres the level's columns on the board: if c() returns 8 and the largest x is 5, the
		// six columns get an offset of (8 - 6) * 0.5 = 1.
		float offsetX = (this.boardBounds.c() - (maxXPosition + 1)) * 0.5f;
		int slotCounter = 0;
		for(BoxGO box : this.levelFile.getB()){
			Box newBox = new Box();
			newBox.setSlot(slotCounter);
			newBox.getTarget().a(this.boardBounds.c + box.getP().x + offsetX, this.boardBounds.d + box.getP().y);
			newBox.setHidden(false);
			newBox.setType(box.getT());
			// D and H are parallel comma lists, where the i-th direction goes with the i-th step
			// number. Step numbers are 1-based in the data and stored 0-based, so "1" is compared
			// with moveCount 0.
			if(box.getD() != null && box.getH() != null){
				String moveTypes[] = box.getD().split(",");
				String moveCounts[] = box.getH().split(",");
				for(int i = 0; i < moveTypes.length; i++){
					newBox.getCandidates().add(Integer.parseInt(moveCounts[i]) - 1);
					if(requiredMoves < Integer.parseInt(moveCounts[i]))
						requiredMoves = Integer.parseInt(moveCounts[i]);
					if(moveTypes[i].equals("Left")) {
						newBox.getHistory().add(MOVE_LEFT);
					} else if(moveTypes[i].equals("Right")){
						newBox.getHistory().add(MOVE_RIGHT);
					} else if(moveTypes[i].equals("Up")){
						newBox.getHistory().add(MOVE_UP);
					} else if(moveTypes[i].equals("Down")){
						newBox.getHistory().add(MOVE_DOWN);
					}
				}
			}
			this.tiles.add(newBox);
			slotCounter++;
		}
		
		undoStack = new Array<String>();
		stateBuilder = new aj();
	}
	
	/**
	 * Returns to the starting layout without clearing hintsUsed, so hints that were already
	 * revealed stay available after a restart.
	 */
	public void reset(){
		state = STATE_READY;
		this.undoStack.clear();
		this.moveCount = 0;
		for(Box box : this.tiles){
			box.getBounds().a(box.getTarget().c, box.getTarget().d);
			box.setHidden(false);
			box.setMatched(false);
			box.setRotation(0);
		}
		// Sorting bottom row first and then left to right is what lets resolveMatches find
		// supports and runs in a single forward scan.
		this.tiles.sort(this.tileComparator);
		// Marks the empty move history as on track so that updateHint can show step 0.
		lastMoveValid = true;
		this.updateHint();
		this.screen.updateTurnLabel(moveCount, requiredMoves);
		this.screen.hideMessage();
	}

	/**
	 * In the falling phase, the matched flag means falling, and each falling tile speeds up
	 * downward until it lands on a resting tile or on the floor.
	 */
	public void update(float delta){
		
		int counter = 0;
		if(state == STATE_FALLING){
			for(int i = 0; i < this.tiles.size; i++){
				Box tile = this.tiles.get(i);
				if(tile.isHidden() || !tile.isMatched())
					continue;
				
				tile.setRotation(tile.getRotation() + delta * FALL_SPEED);
				tile.getBounds().d += tile.getRotation() * delta;
				
				for(int j = 0; j < this.tiles.size; j++){
					Box otherTile = this.tiles.get(j);
					if(otherTile.isHidden() || otherTile.isMatched())
						continue;
					// A tile lands when it is in the same column and its bottom is inside a
					// resting tile's span, e.g. bottom at 2.9 over a tile at 2 with f 1 snaps it
					// to 3.
					if(Math.abs(tile.getBounds().c - otherTile.getBounds().c) <= 0.01f &&
							tile.getBounds().d > otherTile.getBounds().d &&
							tile.getBounds().d < otherTile.getBounds().d + otherTile.getBounds().f){
						tile.setRotation(0);
						tile.setMatched(false);
						tile.getBounds().d = otherTile.getBounds().d + otherTile.getBounds().f;
					}
				}
				
				// Clamps a tile that fell past the floor without hitting anything onto the board's
				// bottom edge.
				if(tile.isMatched() && tile.getBounds().d < this.boardBounds.d){
					tile.setRotation(0);
					tile.setMatched(false);
					tile.getBounds().d = this.boardBounds.d;
				}
			}
			
			for(Box tile : this.tiles){
				if(tile.isHidden() || !tile.isMatched())
					continue;
				counter++;
			}
			// Once nothing is falling, resolveMatches checks support and runs again on the new
			// layout.
			if(counter == 0){
				this.resolveMatches();
			}
		} else if(state == STATE_COMPLETED){
			this.completeTimer += delta;
			// Because the state changes to STATE_END, levelComplete is called only once, one
			// second after completion.
			if(this.completeTimer >= COMPLETE_TIME){
				this.state = STATE_END;
				this.screen.levelComplete();
			}
		}

	}
	
	/**
	 * On a touch, picks the first visible tile whose bounds c(x, y) test passes. In the hint
	 * state, only a tile holding step handIndex is accepted, and the direction of that step
	 * becomes the only move allowed.
	 */
	public void touchDown(float x, float y){
		
		if(this.state == STATE_READY){
			
			for(Box box : this.tiles){
				if(box.isHidden())
					continue;
				if(box.getBounds().c(x, y)){
					this.selectedTile = box;
					state = STATE_DRAGGING;
					this.touchStart.set(x, y);
					return;
				}
			}
			
		} else if(this.state == STATE_HINT){
			for(Box box : this.tiles){
				if(box.isHidden())
					continue;
				if(box.getBounds().c(x, y)){
					for(int i = 0; i < box.getCandidates().size; i++){
						if(box.getCandidates().get(i) == this.handIndex){
							this.hintDirection = box.getHistory().get(i);
							this.selectedTile = box;
							state = STATE_DRAGGING;
							this.touchStart.set(x, y);
							
							if(this.screen.handImage.h() != null)
								this.screen.handImage.h().d(this.screen.handImage);
							
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Ends a drag that produced no move; an accepted move has already switched the state to
	 * STATE_MOVING, so this branch is skipped. A hint that was not followed is acted out again.
	 */
	public void touchUp(float x, float y){
		if(this.state == STATE_DRAGGING){
			this.selectedTile = null;
			this.state = STATE_READY;
			this.screen.updateTurnLabel(moveCount, requiredMoves);
			if(this.hintActive) 
				this.showHint(this.handIndex);
		}
	}
	
	/**
	 * A drag counts once it is 0.1 units from the start, and the larger axis decides the
	 * direction: from (2,2) to (2.3,2.1) is MOVE_RIGHT. A move either slides the tile into an
	 * empty cell or swaps it with the tile that is there.
	 */
	public void touchDragged(float x, float y){
		if(this.state == STATE_DRAGGING && this.selectedTile != null && this.touchStart.dst(x, y) >= 0.1f){

			float nextX = 0; 
			float nextY = 0;
			boolean moveOk = false;
			Box neighbor = null;
			int movementType = -1;
			int neighborMovement = -1;
			
			if(Math.abs(touchStart.x - x) > Math.abs(touchStart.y - y)){
				//x
				if(x > touchStart.x){
					//right
					movementType = MOVE_RIGHT;
					neighborMovement = MOVE_LEFT; 
				} else {
					//left
					movementType = MOVE_LEFT;
					neighborMovement = MOVE_RIGHT; 
				}
				
			} else {
				//y
				if(y > touchStart.y){
					//up
					movementType = MOVE_UP;
					neighborMovement = MOVE_DOWN; 
				} else {
					//down
					movementType = MOVE_DOWN;
					neighborMovement = MOVE_UP; 
				}
			}
			
			switch(movementType){			
				case MOVE_LEFT:{
					// Left is allowed while the new position stays inside the board's left edge.
					if(this.selectedTile.getBounds().c - 1 >= this.boardBounds.c){
						moveOk = true;
						nextX = this.selectedTile.getBounds().c - 1;
						nextY = this.selectedTile.getBounds().d;
						
						for(Box otherBox : this.tiles){
							if(otherBox.isHidden())
								continue;
							if(Math.abs(this.selectedTile.getBounds().c - otherBox.getBounds().c - 1) <= 0.01f &&
									Math.abs(this.selectedTile.getBounds().d - otherBox.getBounds().d) <= 0.01f){
								neighbor = otherBox;
								break;
							}
						}
						
					}
					break;
				}
				case MOVE_RIGHT:{
					// Tiles are one unit wide, so after a right move the tile's far edge is at c +
					// 2, and that edge must stay within the board's right edge.
					if(this.selectedTile.getBounds().c + 2 <= this.boardBounds.c + this.boardBounds.e){
						moveOk = true;
						nextX = this.selectedTile.getBounds().c + 1;
						nextY = this.selectedTile.getBounds().d;
						
						for(Box otherBox : this.tiles){
							if(otherBox.isHidden())
								continue;
							if(Math.abs(otherBox.getBounds().c - this.selectedTile.getBounds().c - 1) <= 0.01f &&
									Math.abs(this.selectedTile.getBounds().d - otherBox.getBounds().d) <= 0.01f){
								neighbor = otherBox;
								break;
							}
						}
					}
					break;
				}
				case MOVE_UP:{
					// Up is allowed only when there is a tile directly above to swap with, since a
					// tile cannot move up into empty space.
					for(Box otherBox : this.tiles){
						if(otherBox.isHidden())
							continue;
						if(Math.abs(this.selectedTile.getBounds().c - otherBox.getBounds().c) <= 0.01f &&
								Math.abs(otherBox.getBounds().d - this.selectedTile.getBounds().d - 1) <= 0.01f){
							moveOk = true;
							neighbor = otherBox;
							nextX = this.selectedTile.getBounds().c;
							nextY = this.selectedTile.getBounds().d + 1;
							break;
						}
					}
					break;
				}
				case MOVE_DOWN:{
					// Down is allowed while the tile stays above the floor.
					if(this.selectedTile.getBounds().d - 1 >= this.boardBounds.d){
						moveOk = true;
						nextX = this.selectedTile.getBounds().c; 
						nextY = this.selectedTile.getBounds().d - 1;
						for(Box otherBox : this.tiles){
							if(otherBox.isHidden())
								continue;
							if(Math.abs(this.selectedTile.getBounds().c - otherBox.getBounds().c) <= 0.01f &&
									Math.abs(this.selectedTile.getBounds().d - otherBox.getBounds().d - 1) <= 0.01f){
								neighbor = otherBox;
								break;
							}
						}
					}
					break;
				}
			}
			
			if(this.hintActive && this.hintDirection != movementType){
				moveOk = false;
			}
			
			if(moveOk){ 
				this.matchStreak = 0;
				this.hintActive = false;
				if(neighbor != null)
					this.screen.game.shop.play(this.screen.game.soundManager.boxesSwitchSound	);
				else if(g.a())
					this.screen.game.shop.play(this.screen.game.soundManager.boxesMove1Sound);
				else 
					this.screen.game.shop.play(this.screen.game.soundManager.boxesMove2Sound);
				
				// Snapshots before lastMoveValid and moveCount change, so undo restores the values
				// from before this move.
				this.saveState();
				
				this.lastMoveValid = false;
				for(int i = 0; i < this.selectedTile.getHistory().size; i++){
					// The move is on track if the selected tile owns step moveCount in this
					// direction, or if the neighbour owns it in the opposite direction, since a
					// swap is one move seen from either box.
					if(this.selectedTile.getCandidates().get(i) == this.moveCount && this.selectedTile.getHistory().get(i) == movementType){
						this.lastMoveValid = true;
					}
				}
				if(neighbor != null && !this.lastMoveValid){
					for(int i = 0; i < neighbor.getHistory().size; i++){
						if(neighbor.getCandidates().get(i) == this.moveCount && neighbor.getHistory().get(i) == neighborMovement){
							this.lastMoveValid = true;
						}
					}
				}
				this.moveCount++;
				
				this.state = STATE_MOVING;
				this.firstMoveDone = false;
				this.secondMoveDone = false;
				Tween.to(this.selectedTile.getBounds(), 0, TWEEN_TIME).target(nextX, nextY).

				setCallback(new TweenCallback(){

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// Whichever tween finishes second finds the other flag already set and
						// calls resolveMatches.
						if(secondMoveDone)
							resolveMatches();
						firstMoveDone = true;
					}
					
				}).start(this.screen.game.scheduler);
				
				if(neighbor != null)
					Tween.to(neighbor.getBounds(), 0, TWEEN_TIME).
					
					target(this.selectedTile.getBounds().c, this.selectedTile.getBounds().d).
					

					setCallback(new TweenCallback(){

						@Override
						public void onEvent(int type, BaseTween<?> source) {
							if(firstMoveDone)
								resolveMatches();
							secondMoveDone = true;
						}
						
					}).start(this.screen.game.scheduler);
				else
					this.secondMoveDone = true;
			}
		}
	}

	/**
	 * First settles gravity: a tile off the floor with no resting tile directly below falls, and
	 * so does every tile above it in its column. The bottom-up sort makes sure the tiles below a
	 * tile are already decided when it is checked.
	 */
	private void resolveMatches(){
		
		this.tiles.sort(this.tileComparator);
		
		int fallingTiles = 0;
		for(int i = 0; i < this.tiles.size; i++){
			Box tile = this.tiles.get(i);
			tile.setMatched(false);
			tile.setRotation(0);
		}
		
		for(int i = 0; i < this.tiles.size; i++){
			Box tile = this.tiles.get(i);
			
			if(tile.isHidden() || tile.isMatched())
				continue;
			
			// Tiles on the floor are always supported.
			if(Math.abs(tile.getBounds().d - this.boardBounds.d) < 0.01f)
				continue;
			
			tile.setMatched(true);
			
			for(int j = 0; j < this.tiles.size; j++){
				Box otherBox = this.tiles.get(j);
				
				if(otherBox.isHidden() || otherBox.isMatched())
					continue;
				
				if(Math.abs(tile.getBounds().c - otherBox.getBounds().c) <= 0.01f &&
						Math.abs(tile.getBounds().d - otherBox.getBounds().d - 1) <= 0.01f){
					tile.setMatched(false);
				}
			}
			
			if(!tile.isMatched())
				continue;
			
			fallingTiles++;
			// every box stacked above an unsupported one falls too
			for(int k = 0; k < this.tiles.size; k++){
				Box otherBox = this.tiles.get(k);
				if(Math.abs(tile.getBounds().c - otherBox.getBounds().c) <= 0.01f && 
						otherBox.getBounds().d > tile.getBounds().d){
					otherBox.setMatched(true);
					fallingTiles++;
				}
			}
		}
		
		this.matchedTiles.clear();
		
		boolean match = false;
		for(int i = 0; i < this.tiles.size; i++){
			Box tile = this.tiles.get(i);
			
			if(tile.isHidden() || tile.isMatched())
				continue;
			
			horizontalRun.clear();
			verticalRun.clear();
			
			horizontalRun.add(tile);
			verticalRun.add(tile);
			
			int hCounter = 1;
			int vCounter = 1;
			
			// Because the list is sorted, the next tile of a horizontal run (c + hCounter, same d)
			// or of a vertical run (same c, d + vCounter) comes later in this scan. For example,
			// type A at c = 2, 3, 4 in one row reaches hCounter 3 and matches.
			for(int j = 0; j < this.tiles.size; j++){
				Box otherBox = this.tiles.get(j);
				
				if(otherBox.isHidden() || otherBox.isMatched() || otherBox.getType() != tile.getType())
					continue;
									
				if(Math.abs(otherBox.getBounds().c - tile.getBounds().c - hCounter) <= 0.01f &&
						Math.abs(otherBox.getBounds().d - tile.getBounds().d) <= 0.01f){
					
					hCounter++;
					horizontalRun.add(otherBox);
				}
				
				if(Math.abs(otherBox.getBounds().c - tile.getBounds().c) <= 0.01f &&
						Math.abs(otherBox.getBounds().d - tile.getBounds().d - vCounter) <= 0.01f){
					
					vCounter++;
					verticalRun.add(otherBox);
				}
			}
			
			if(hCounter >= 3){
				for(Box box : horizontalRun)
					if(!this.matchedTiles.contains(box, true)) this.matchedTiles.add(box);
				match = true;
			}
			
			if(vCounter >= 3){
				for(Box box : verticalRun)
					if(!this.matchedTiles.contains(box, true)) this.matchedTiles.add(box);
				match = true;
			}
		}
		
		// falling state is set when at least one tile is marked as falling, and update calls back
		// here after they land; only a settled board is checked for completion.
		if(fallingTiles > 0){
			this.state = STATE_FALLING;
			
			this.updateHint();
		} else {
			this.state = STATE_READY;
			this.selectedTile = null;
			this.updateHint();
			this.checkComplete();	
			this.screen.updateTurnLabel(moveCount, requiredMoves);
		}
		
		if(match){
			// Streaks 0 to 5 map to destroy sounds 1 to 6, and every later streak reuses sound 7.
			switch(matchStreak){
				case 0:{
					this.screen.game.shop.play(this.screen.game.soundManager.boxesDestroy1Sound);
					break;
				}
				case 1:{
					this.screen.game.shop.play(this.screen.game.soundManager.boxesDestroy2Sound);
					break;
				}
				case 2:{
					this.screen.game.shop.play(this.screen.game.soundManager.boxesDestroy3Sound);
					break;
				}
				case 3:{
					this.screen.game.shop.play(this.screen.game.soundManager.boxesDestroy4Sound);
					break;
				}
				case 4:{
					this.screen.game.shop.play(this.screen.game.soundManager.boxesDestroy5Sound);
					break;
				}
				case 5:{
					this.screen.game.shop.play(this.screen.game.soundManager.boxesDestroy6Sound);
					break;
				}
				case 6:{
					this.screen.game.shop.play(this.screen.game.soundManager.boxesDestroy7Sound);
					break;
				}
				default:{
					this.screen.game.shop.play(this.screen.game.soundManager.boxesDestroy7Sound);
					break;
				}
			}
			matchStreak++;
			for(Box box : this.matchedTiles){
				box.setHidden(true);
				
				this.screen.addParticleEffect(box);
			}
			// Every match hides at least three tiles, and hidden tiles are skipped afterwards, so
			// this recursion ends once no more runs form. Tiles above the cleared ones then fall.
			this.resolveMatches();
		} else if(this.state == STATE_READY && this.moveCount >= this.requiredMoves){
			this.screen.showMessage(this.screen.game.localizer.get("message.boxes.1"));
		}
	}
	
	public void restart(){
		// Only allowed when the board is idle, so a restart cannot happen during a move or a fall.
		if(this.state == STATE_READY){
			this.reset();
		}
	}
	
	public void undo(){
		if(this.state == STATE_READY){
			if(this.undoStack.size > 0){
				this.moveCount--;
				String lastState = this.undoStack.get(this.undoStack.size - 1);
				// Each entry reads "slot,c,d,hidden,lastMoveValid". Tiles are matched by slot
				// because sorting changes their order in the list.
				String states[] = lastState.split(";");
				
				for(int i = 0; i < states.length; i++){
					String data[] = states[i].split(",");
					int slot = Integer.valueOf(data[0]);
					for(int j = 0; j < this.tiles.size; j++){
						Box tile = this.tiles.get(j);
						if(tile.getSlot() == slot){
							tile.getBounds().a(Float.valueOf(data[1]), Float.valueOf(data[2]));
							tile.setMatched(false);
							tile.setHidden(Boolean.valueOf(data[3]));
						}
					}
					this.lastMoveValid = Boolean.valueOf(data[4]);
				}
				
				this.undoStack.removeIndex(this.undoStack.size - 1);
				
				this.updateHint();
				this.screen.updateTurnLabel(moveCount, requiredMoves);
				
				if(this.moveCount < this.requiredMoves)
					this.screen.hideMessage();
			}
		}
	}
	
	/**
	 * Writes one entry per tile, in the field order that undo reads by index, with ";" after each
	 * entry.
	 */
	private void saveState(){
		this.stateBuilder.a(0);
		for(Box tile : this.tiles){
			this.stateBuilder.b(tile.getSlot()).
			c(",").
			a(tile.getBounds().c).
			c(",").
			a(tile.getBounds().d).
			c(",").
			a(tile.isHidden()).
			c(",").
			a(this.lastMoveValid).
			c(";");
		}
		this.undoStack.add(this.stateBuilder.toString());
	}
	
	/**
	 * Orders tiles by d and then by c, both ascending, so a tile at (c=3, d=0) comes before one at
	 * (c=1, d=1).
	 */
	private final Comparator<Box> tileComparator = new Comparator<Box>(){

		@Override
		public int compare(Box a, Box b) {
			
			int AisSmall = -1;
			int BisSmall = 1;
			
			if(a.getBounds().d < b.getBounds().d)
				return AisSmall;
			if(a.getBounds().d > b.getBounds().d)
				return BisSmall;
			if(a.getBounds().c < b.getBounds().c)
				return AisSmall;
			return BisSmall;
		}
		
	};

	private void updateHint() {
		if(this.state == STATE_FALLING){
			this.hintVisible = false;
		} else if(this.hintsUsed - 1 < this.moveCount){
			this.hintVisible = false;
		} else {
			if(this.lastMoveValid){
				this.hintVisible = true;
				
				for(Box tile : this.tiles){
					for(int i = 0; i < tile.getCandidates().size; i++){
						// If several tiles hold the current step, the last one in the list decides
						// the angle and the position.
						if(tile.getCandidates().get(i) == this.moveCount){
							if(tile.getHistory().get(i) == MOVE_LEFT)
								this.hintAngle = 180;
							else if(tile.getHistory().get(i) == MOVE_RIGHT)
								this.hintAngle = 0;
							else if(tile.getHistory().get(i) == MOVE_UP)
								this.hintAngle = 90;
							else if(tile.getHistory().get(i) == MOVE_DOWN)
								this.hintAngle = 270;
							this.hintPosition.set(tile.getBounds().c + tile.getBounds().e * 0.5f, tile.getBounds().d + tile.getBounds().f * 0.5f);
						}
					}
				}
			} else {
				this.hintVisible = false;
			}
		}
	}
	
	/**
	 * Reveals one more step and disables further hints once every step is revealed. If the player
	 * is off the solution, the level restarts so the revealed steps apply from the start.
	 */
	public void useHint(){
		this.hintsUsed++;
		if(this.hintsUsed >= this.requiredMoves)
			this.screen.allowedHints = false;
		this.updateHint();
		if(!this.lastMoveValid)
			this.reset();
	}
	
	private void checkComplete() {
		for(Box tile : this.tiles){
			if(!tile.isHidden())
				return;
		}
		// Clearing the board in more moves than the budget does not complete the level.
		if(this.moveCount <= this.requiredMoves){
			this.state = STATE_COMPLETED;
			this.completeTimer = 0;
		}
	}
	
	public void showHint(int handIndex){
		
		// Finds the tile holding step handIndex (the last one wins if there are several), starts
		// the hand 0.5 past its a() and b(), and aims one unit in that step's direction.
		this.handIndex = handIndex;
		this.hintActive = true;
		this.state = STATE_HINT;
		int direction = MOVE_LEFT;
		Box tile = null;
		for(Box b : this.tiles){
			if(b.getCandidates() != null)
				for(int i = 0; i < b.getCandidates().size; i++){
					if(b.getCandidates().get(i) == handIndex){
						direction = b.getHistory().get(i).intValue();
						tile = b;
					}
				}
		}
		
		this.handX = tile.getBounds().a() + 0.5f;
		this.handY = tile.getBounds().b() + 0.5f;

		this.targetX = 0;
		this.targetY = 0;
		
		switch(direction){
			case MOVE_LEFT:{ 
				this.targetX = this.handX - 1;
				this.targetY = this.handY;
				break;
			}
			case MOVE_RIGHT:{
				this.targetX = this.handX + 1;
				this.targetY = this.handY;
				break;
			}
			case MOVE_UP:{
				this.targetX = this.handX;
				this.targetY = this.handY + 1;
				break;
			}
			case MOVE_DOWN:{
				this.targetX = this.handX;
				this.targetY = this.handY - 1;
				break;
			}
		}
		
		//convert both positions from world units to hud coordinates
		
		o handTarget = new o(this.handX, this.handY, 0);
		this.screen.camera.b(handTarget);
		this.screen.hudCamera.a(handTarget);
		
		this.handX = handTarget.a;
		// The second coordinate is measured down from hudHeight and shifted by half of
		// handImage.o(). The target below goes through the same conversion.
		this.handY = this.screen.hudHeight - handTarget.b - this.screen.handImage.o() * 0.5f;
		
		handTarget.a(this.targetX, this.targetY, 0);
		this.screen.camera.b(handTarget);
		this.screen.hudCamera.a(handTarget);
		
		this.targetX = handTarget.a;
		this.targetY = this.screen.hudHeight - handTarget.b - this.screen.handImage.o() * 0.5f;
		
		this.screen.handImage.a(this.handX, this.handY);
		this.screen.handImage.a(this.screen.handUpDrawable);
		// The sequence holds, in order: re-applying handX/handY, 0.5, the down drawable, 0.25, a
		// step toward the target, 0.25, the up drawable, and 0.5.
		n sequenceAction = com.badlogic.gdx.f.a.a.a_2.b();
		
		sequenceAction.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable(){

			@Override
			public void run() {
				screen.handImage.a(handX, handY);
			}}));
		
		sequenceAction.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f));
		sequenceAction.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable(){

			@Override
			public void run() {
				screen.handImage.a(screen.handDownDrawable);
			}}));
		
		sequenceAction.a(com.badlogic.gdx.f.a.a.a_2.b(0.25f));
		float speedScale = 500f;
		// The third argument is the distance to the target divided by 500, so 100 units gives 0.2.
		sequenceAction.a(com.badlogic.gdx.f.a.a.a_2.a(this.targetX, this.targetY, 
				Vector2.dst(this.handX, this.handY, this.targetX, this.targetY) / speedScale,
				e.a));
		sequenceAction.a(com.badlogic.gdx.f.a.a.a_2.b(0.25f));
		sequenceAction.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable(){

			@Override
			public void run() {
				screen.handImage.a(screen.handUpDrawable);
			}}));
		
		sequenceAction.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f));
		
		// The finished sequence is wrapped by a_2.a and attached to handImage, and handImage is
		// then passed to the stage.
		k repeatAction = com.badlogic.gdx.f.a.a.a_2.a(sequenceAction);
		this.screen.handImage.c();
		this.screen.handImage.a(repeatAction);
		this.screen.game.stage.b(this.screen.handImage);

	}
}
