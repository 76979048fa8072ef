/*
 * Runs one sliding-block level. The constructor sizes the screen around the level's board, builds
 * the main block from the level file's first block entry and the other blocks from the rest, and
 * moves every piece to its stored position. Touch input flows through touchDown, then
 * touchDragged, then touchUp: these pick a piece, move it along its orientation while refusing
 * overlapping or out-of-board steps, and tween the drop to whole numbers, after which
 * moveEndListener checks for the exit. The integer state gates every input method. startHint
 * switches to a guided mode that accepts only the drag the hint shows. Undo pops pooled PieceState
 * entries.
 */
package com.symenia.games.puzzlecollection.unblockme.controller;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.e;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.unblockme.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.unblockme.go.piece.Piece;
import com.symenia.games.puzzlecollection.unblockme.go.piece.PieceState;
import com.symenia.games.puzzlecollection.unblockme.screen.GameScreen;

public class BoardController {

	/**
	 * Only 0 lets touchDown start a free drag and lets undo, restart and moveRandomBlock act.
	 * touchDown sets 2 when it grabs a piece, startHint sets 3, and moveEndListener sets 1 once
	 * the main block reaches the exit. No input method accepts 1; resetPositions returns the state
	 * to 0.
	 */
	public int state;

    public String levelId;
    public int levelIndex;

	/** Data of the level file */
	LevelFileGO levelFile;

	public m boardBounds;
	public m clipBounds;

	/** Temporal values for computation */
	o floatHelper;

	public Piece mainBlock;

	/**
	 * Holds the level's getB() entries from index 1 on, so blocks index i is level entry i + 1;
	 * undo entries store this blocks index.
	 */
	public Array<Piece> blocks;

	public Vector2 exitPosition;

	Vector2 lastTouch;

	/**
	 * The piece under the current drag, or null. touchUp clears it after handling a drop, and in
	 * hint mode touchDown clears it when the wrong piece is touched.
	 */
	Piece piece;
	boolean isMainBlock;
	Vector2 initialPosition;
    int index;

	TweenCallback moveEndListener;
	GameScreen screen;

	public Array<m> gridCells;

	/** Array of moves used to implement the undo feature */
	Array<PieceState> moves;
    GameSave stageHelper;

    /** Start and end position of the piece moved by each hint, in board coordinates */
    Array<Vector2> hintTargets = new Array<Vector2>() {
        {
            // The double-brace block is an instance initializer of an anonymous Array subclass.
            // Entries 2i and 2i+1 belong to hint i, so the four entries cover hints 0 and 1.
            // touchDown and touchUp compare the dragged piece with them within a 0.1 distance.
            add(new Vector2(2f, 2f));
            add(new Vector2(2f, 0f));

            add(new Vector2(0f, 2f));
            add(new Vector2(2f, 2f));
        }
    };

    /** Start and end position of the hand for each hint, in board coordinates */
    Array<Vector2> hints = new Array<Vector2>() {
        {
            // Paired the same way as hintTargets. startHint adds boardBounds.c and d to these
            // entries before passing them through the two cameras.
            add(new Vector2(2.5f, 3f));
            add(new Vector2(2.5f, 1f));

            add(new Vector2(1f, 2.5f));
            add(new Vector2(3f, 2.5f));
        }
    };

	/** Current hint */
	int hintIndex;
	/**
	 * Kept as fields because startHint's first Runnable reads hintStartX and hintStartY each time
	 * the hand timeline runs.
	 */
	float hintStartX, hintEndX;
	float hintStartY, hintEndY;
	
	/** Hint mode: playing hint? */
	boolean hintMode;

	public BoardController(final GameScreen screen, final LevelFileGO levelFileGO, String levelId, int levelIndex, GameSave stageHelper) {
		this.screen = screen;
		this.levelId = levelId;
        this.levelIndex = levelIndex;
		levelFile = levelFileGO;
        this.stageHelper = stageHelper;

		boardBounds = new m(0, 0, levelFileGO.getW(), levelFileGO.getH());
        // Built like boardBounds but with 0.25 added to the level-width argument, the same amount
        // the exit slide adds beyond c + e.
        clipBounds = new m(0, 0, levelFileGO.getW()+0.25f, levelFileGO.getH());

        // Adjust board size to fit screen
        screen.setScreenWidth(levelFileGO.getW() + 1);

		floatHelper = new o();

        float boardWidth = levelFileGO.getW();
        float boardHeight = levelFileGO.getH();
        float screenRatio = screen.screenRatio;
        float screenWidth = 1f + boardWidth;
        float screenHeight = screenWidth * screenRatio;
        float pixelSize = screenWidth / 720f;

        // Fraction of the screen height left for the board
        float boardAreaPercent = (screenHeight - screen.ribbonSizePercent * screenWidth - screen.titleSizePercent * screenWidth * 2f
                - screen.game.adBannerHeight * pixelSize - pixelSize * screen.bottomSafeSpace) / screenHeight;

        // Widen the screen until the board fits
        while (boardHeight > screenHeight * boardAreaPercent) {
            // boardAreaPercent keeps the value computed for the first width, so each pass only
            // adds 1 to the width and screenRatio to the height. Example: a 6-high board, width 7,
            // ratio 1.5 and percent 0.5 give 10.5 × 0.5 = 5.25 < 6, so the width becomes 8, and 12
            // × 0.5 = 6 ends the loop.
            screenWidth += 1f;
            screenHeight = screenWidth * screenRatio;
        }
        // Only the final width is applied. The centering code and the grid below read
        // screen.screenWidth and screenHeight after this call, so this step must come first.
        screen.setScreenWidth(screenWidth);

        // Center the board
        pixelSize = screenWidth / 720f;
        // bottomOffset repeats the safe-space and banner amounts subtracted above, recomputed with
        // the pixelSize of the final width.
        float availableHeight = screen.screenHeight - screen.screenWidth * screen.ribbonSizePercent;
        float bottomOffset = pixelSize * screen.bottomSafeSpace + screen.game.adBannerHeight * pixelSize;

        // The first argument is half the screen width minus half of boardBounds.e; for width 8 and
        // e 6 that is 1. The second is the midpoint between bottomOffset and availableHeight, less
        // half of boardBounds.f.
        boardBounds.a((screen.screenWidth * 0.5f) - (boardBounds.e * 0.5f), bottomOffset + (availableHeight - bottomOffset) * 0.5f - boardBounds.f * 0.5f);
        // Copies boardBounds' final c and d, so it must come after the line above.
        clipBounds.a(boardBounds.c, boardBounds.d);

		// Entry 0 of getB() is always the main block, so the level file must list at least one
		// block.
		mainBlock = new Piece(levelFileGO.getB().get(0).getX(), levelFileGO.getB().get(0).getY(), levelFileGO.getB().get(0).getW(), levelFileGO.getB().get(0).getH());

		blocks = new Array<Piece>();
		for (int i = 1; i < levelFileGO.getB().size; i += 1) {
			blocks.add(new Piece(levelFileGO.getB().get(i).getX(), levelFileGO.getB().get(i).getY(), levelFileGO.getB().get(i).getW(), levelFileGO.getB().get(i)
					.getH()));
		}

		exitPosition = new Vector2(levelFileGO.getE().getX(), levelFileGO.getE().getY());

		lastTouch = new Vector2();

		initialPosition = new Vector2();

		// Runs after every drop tween started in touchUp. The exit test compares the main block
		// rectangle's c + e with exitPosition.x exactly, which works because touchUp tweens to
		// whole numbers. On a match, state 1 shuts off input, the block slides 0.25 further, and
		// levelComplete runs once that 0.5 s tween ends. Otherwise, while hintMode is set, the
		// next hint starts.
		moveEndListener = new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (mainBlock.getRect().c + mainBlock.getRect().e == exitPosition.x) {
					state = 1;
                    screen.game.shop.play(screen.game.soundManager.unblockmePieceExitSound);
                    // Slide the main block out of the board
                    ((Tween) Tween.to(mainBlock.getRect(), 0, 0.5f).target(mainBlock.getRect().c + mainBlock.getRect().e + 0.25f, mainBlock.getRect().d)
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    screen.levelComplete();
                                }
                            })).start(screen.game.scheduler);
				} else if (hintMode) {
					// Play the next hint
					startHint(hintIndex + 1);
				}
			}
		};

		moves = new Array<PieceState>();
		
		gridCells = new Array<m>();

		// squareSize is 2.25% of the screen width, and one m is added every 2 × squareSize from y
		// = 0 up to screenHeight. Width 8 gives 0.18, with entries at 0, 0.36, 0.72 and so on.
		float squareSize = 22.5f / 1000f * screen.screenWidth;

		for (float y = 0; y < screen.screenHeight; y += squareSize * 2) {
			m rectangle = new m(0, y, screen.screenWidth, squareSize);
			gridCells.add(rectangle);
		}

		// Must run last, because it needs mainBlock, blocks and moves built above.
		resetPositions();
	}

	/**
	 * The player touched the board, start dragging the touched block
	 */
	public void touchDown(float eventX, float eventY) {
        // Re-arms the move sound for this touch; playMoveSound clears the flag on the first
        // accepted drag step.
        hasMoved = true;

		// Touch coordinates are shifted by boardBounds.c and d before hit-testing piece
		// rectangles. The main block is tested first, so it wins any overlap.
		if (state == 0 && !screen.menuVisible) {
			piece = null;
			// Check touch on main block
			if (mainBlock.getRect().c((eventX - boardBounds.c), (eventY - boardBounds.d))) {
				state = 2;

				lastTouch.set(eventX, eventY);
				
				// recordMove stores initialPosition and isMainBlock for undo. index keeps its old
				// value for the main block, which is harmless because undo then takes the
				// main-block branch.
				initialPosition.set(mainBlock.getRect().c, mainBlock.getRect().d);
				isMainBlock = true;
				piece = mainBlock;
			} else {
				// Check touch on other blocks
				for (int i = 0; i < blocks.size; i += 1) {
					// Blocks marked selected by moveRandomBlock are skipped here and in the
					// collision checks. The first hit returns at once.
					if(!blocks.get(i).isSelected()){
						if (blocks.get(i).getRect().c((eventX - boardBounds.c), (eventY - boardBounds.d))) {
							state = 2;
	
							lastTouch.set(eventX, eventY);
							
							initialPosition.set(blocks.get(i).getRect().c, blocks.get(i).getRect().d);
							isMainBlock = false;
							index = i;
							piece = blocks.get(i);
	
							return;
						}
					}
				}
			}
		} else if(state == 3 && !screen.menuVisible){
			// In hint mode the state stays 3 and initialPosition is not stored. With no return in
			// the loop, the last block hit wins.
			piece = null;

            // Start position of the piece moved by the current hint
            float startX = hintTargets.get(hintIndex*2).x;
            float startY = hintTargets.get(hintIndex*2).y;

			lastTouch.set(eventX, eventY);

			if (mainBlock.getRect().c((eventX - boardBounds.c), (eventY - boardBounds.d))) {
				piece = mainBlock;
			} else {
				for (Piece piece : blocks) {
	                if(!piece.isSelected()){
	                    if (piece.getRect().c((eventX - boardBounds.c), (eventY - boardBounds.d))) {
	                        this.piece = piece;
	                    }
	                }
				}
			}

            // Only the piece of the current hint can be dragged
            if(piece != null && !(Vector2.dst(startX, startY, piece.getRect().c, piece.getRect().d) < 0.1f)){
                // A piece whose c, d lies 0.1 or more from the hint's start entry is rejected, so
                // touchDragged and touchUp do nothing for this touch.
                piece = null;
            }
		}
	}

	/**
	 * The player lifted the finger while dragging
	 */
	public void touchUp(float eventX, float eventY) {
		if(state == 2 || state == 3){
			if (piece != null && !screen.menuVisible) {
				// Round the block to full coordinates
				int finalX = (int) (Math.round(piece.getRect().c));
				// Rounds to whole numbers, so a c of 2.4 gives a finalX of 2.
				int finalY = (int) (Math.round(piece.getRect().d));

				// Tween duration depends on the distance to the rounded position
				float dragDistance = Math.abs(finalX - piece.getRect().c);
				// The duration is 0.1 per unit of rounding distance on c, or on d when c is
				// already whole. A c of 2.4 rounded to 2 gives 0.04 s; an exact drop gets 0.
				if (dragDistance > 0) {
					dragDistance *= 0.1f;
				} else {
					dragDistance = Math.abs(finalY - piece.getRect().d);
					if (dragDistance > 0) {
						dragDistance *= 0.1f;
					} else {
						dragDistance = 0f;
					}
				}

                if(state == 2){
                    ((Tween) ((Tween) Tween.to(piece.getRect(), 0, dragDistance)
                            .target(finalX, finalY))
                            .start(screen.game.scheduler)).setCallback(moveEndListener);
                    // The state returns to 0 at once, so a new touch can grab a piece while this
                    // tween is still running. moveEndListener fires when the tween ends.
                    state = 0;
                } else if(state == 3){
                    float startX = hintTargets.get(hintIndex*2).x;
                    float startY = hintTargets.get(hintIndex*2).y;

                    // Accept only the move shown by the hint
                    if(Vector2.dst(hintTargets.get(hintIndex*2+1).x, hintTargets.get(hintIndex*2+1).y, finalX, finalY) < 0.1f){
                        ((Tween) ((Tween) Tween.to(piece.getRect(), 0, dragDistance)
                                .target(finalX, finalY))
                                .start(screen.game.scheduler)).setCallback(moveEndListener);
                        // Accepted only when the rounded drop lies within 0.1 of entry 2i+1: for
                        // hint 0 a drop at (2, 0) passes and one at (2, 1) does not. hintMode
                        // stays set, so moveEndListener starts the next hint after this tween.
                        state = 0;
                        if(screen.handImage.h() != null){
                            screen.handImage.h().d(screen.handImage);
                        }
                    } else {
                        // A rejected hint drop puts the piece back on the hint's start entry with
                        // no tween, and state 3 allows another try.
                        piece.getRect().a(startX, startY);
                        state = 3;
                    }
                }

				piece = null;

				// Only a free drop that changes cell is recorded. Undo restores the position stored at
				// touchDown, which the hint steps do not store.
				if(!hintMode && (finalX != initialPosition.x || finalY != initialPosition.y)){
					recordMove();
				}
			}
		}
	}

    boolean hasMoved;
	/**
	 * The player dragged the finger
	 */
	public void touchDragged(float eventX, float eventY) {
		if(state == 2 || state == 3){
			if (piece != null && !screen.menuVisible) {
				// Stays true only if the step passes every check below; only then may the move
				// sound play.
				boolean moved = true;

				// Store initial position for collision detection
				float startX = piece.getRect().c;
				float startY = piece.getRect().d;

				// Compute current position
				// Lock position to vertical or horizontal components
				float deltaX = eventX - lastTouch.x;
				float deltaY = eventY - lastTouch.y;

				// lastTouch advances before the orientation lock, so the locked-out component is
				// thrown away rather than built up over later steps.
				lastTouch.set(eventX, eventY);

				// Orientation 0 zeroes deltaY and 1 zeroes deltaX; any other value keeps both.
				if (piece.getOrientation() == 0) {
					deltaY = 0;
				} else if (piece.getOrientation() == 1) {
					deltaX = 0;
				}

				// The step is applied first and reset to startX, startY if any check fails, so a
				// step that fails is refused whole, even if part of it would have fitted.
				piece.getRect().a(piece.getRect().c + deltaX, piece.getRect().d + deltaY);

				// Check collision with the main block
				if (piece != mainBlock) {
					// The main block is skipped as its own obstacle. For any other piece, a step
					// is refused when its rectangle's a(...) returns true against the main block's
					// rectangle.
					if (piece.getRect().a(mainBlock.getRect())) {
						piece.getRect().a(startX, startY);
						moved = false;
					}
				}

				// Check collision with other blocks
				for (int i = 0; i < blocks.size; i += 1) {
                    if(!blocks.get(i).isSelected()){
                        if (piece != blocks.get(i)) {
                            if (piece.getRect().a(blocks.get(i).getRect())) {
                                piece.getRect().a(startX, startY);
                                moved = false;
                            }
                        }
                    }
				}

                // Keep the piece inside the board
                if(piece.getRect().c < 0 || piece.getRect().d < 0 || piece.getRect().c + piece.getRect().e > boardBounds.e || piece.getRect().d + piece.getRect().f > boardBounds.f){
                    // Refused when c or d drops below 0, or when c + e or d + f exceeds
                    // boardBounds.e or f. The main block leaves the board only through
                    // moveEndListener's tween.
                    piece.getRect().a(startX, startY);
                    moved = false;
                }

                if(moved){
                    playMoveSound();
                }
			}
		}
	}

    /**
     * Plays at most once per touch: the first accepted step clears hasMoved, and only touchDown
     * sets it again.
     */
    private void playMoveSound(){
        if(hasMoved){
            hasMoved = false;
            screen.game.shop.play(screen.game.soundManager.unblockmePieceMoveSound);
        }
    }

	/**
	 * Reset the game pieces to its initial ones
	 */
	public void resetPositions() {
		// Works from any state: it sets the state to 0, returns all undo entries to the pool and
		// moves every rectangle to its piece's getPosition(). Selected flags are left as they are.
		state = 0;
		clearMoves();
		mainBlock.getRect().a(mainBlock.getPosition().x, mainBlock.getPosition().y);
		for (int i = 0; i < blocks.size; i += 1) {
			blocks.get(i).getRect().a(blocks.get(i).getPosition().x, blocks.get(i).getPosition().y);
		}
	}

	/**
	 * Undo the last movement done in this level
	 */
	public void undo() {
		// Acts only in state 0 with history present, taking the newest entry first. An entry whose
		// isSelected is true means the main block; otherwise getOrientation is the blocks index
		// that recordMove stored.
		if (state == 0 && moves.size > 0) {
			PieceState lastMove = moves.get(moves.size - 1);
			
			if(lastMove.isSelected()){
				// Main block
                mainBlock.getRect().a(lastMove.getPosition().x, lastMove.getPosition().y);
			} else {
				blocks.get(lastMove.getOrientation()).getRect().a(lastMove.getPosition().x, lastMove.getPosition().y);
			}
			// The entry goes back to the pool before removal. removeValue with identity true
			// removes this same object.
			screen.game.pools.pieceStatePool.a(lastMove);
			moves.removeValue(lastMove, true);
		}
	}

	/**
	 * Restart the level to its initial positions
	 */
	public void restartLevel() {
		// Does nothing unless the state is 0, whereas resetPositions acts in any state.
		if (state == 0) {
			resetPositions();
		}
	}

	private void recordMove() {
		// Takes entries from pieceStatePool and reuses PieceState's fields: setSelected holds
		// isMainBlock and setOrientation holds the blocks index, as undo reads them back.
		PieceState pieceState = screen.game.pools.pieceStatePool.c();
		pieceState.setSelected(isMainBlock);
		pieceState.setOrientation(index);
		pieceState.getPosition().set(initialPosition);

		moves.add(pieceState);
	}

	public void clearMoves() {
		// Walks from the end so that removeIndex never shifts an element still to be visited, and
		// returns each entry to the pool.
		for (int i = moves.size - 1; i >= 0; i -= 1) {
			screen.game.pools.pieceStatePool.a(moves.get(i));
			moves.removeIndex(i);
		}
	}

	/**
	 * Start playing the hint with the given index
	 */
	public void startHint(int index){
        // The same index selects entries 2i and 2i+1 in both hints and hintTargets; the arrays
        // hold data for indices 0 and 1.
        hintIndex = index;
		hintMode = true;
		state = 3;

        // Hint points are relative to the board. Adding boardBounds.c and d undoes the offset that
        // touchDown subtracts from events.
        hintStartX = hints.get(hintIndex*2).x + boardBounds.c;
        hintStartY = hints.get(hintIndex*2).y + boardBounds.d;
        hintEndX = hints.get(hintIndex*2+1).x + boardBounds.c;
        hintEndY = hints.get(hintIndex*2+1).y + boardBounds.d;

        // Each point passes through camera.b and then hudCamera.a by way of floatHelper. Its b
        // result is then subtracted from hudHeight and lowered by half of handImage.o().
        floatHelper.a(hintStartX, hintStartY, 0f);
        screen.camera.b(floatHelper);
        screen.hudCamera.a(floatHelper);

        hintStartX = floatHelper.a;
        hintStartY = screen.hudHeight - floatHelper.b - screen.handImage.o() * 0.5f;

        floatHelper.a(hintEndX, hintEndY, 0f);
        screen.camera.b(floatHelper);
        screen.hudCamera.a(floatHelper);

        hintEndX = floatHelper.a;
        hintEndY = screen.hudHeight - floatHelper.b - screen.handImage.o() * 0.5f;

        screen.handImage.a(hintStartX, hintStartY);
        screen.handImage.a(screen.handUpDrawable);

        n timeline = com.badlogic.gdx.f.a.a.a_2.b();

        // Move to start position
        timeline.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                screen.handImage.a(hintStartX, hintStartY);
            }
        }));
        timeline.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f));

        // Move hand down
        timeline.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                screen.handImage.a(screen.handDownDrawable);
            }
        }));
        timeline.a(com.badlogic.gdx.f.a.a.a_2.b(0.25f));

        // moveSpeed is the distance between start and end. The finger-movement step lasts
        // moveSpeed / 500, so a 250-unit gap takes 0.5.
        float moveSpeed = Vector2.dst(hintStartX, hintStartY, hintEndX, hintEndY);

        // Finger Movement
        timeline.a(com.badlogic.gdx.f.a.a.a_2.a(hintEndX, hintEndY, moveSpeed / 500f, e.a));
        timeline.a(com.badlogic.gdx.f.a.a.a_2.b(0.25f));

        // Move hand up
        timeline.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                screen.handImage.a(screen.handUpDrawable);
            }
        }));
        timeline.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f));

        k forever = com.badlogic.gdx.f.a.a.a_2.a(timeline);

        screen.handImage.c();
        screen.handImage.a(forever);
        screen.game.stage.b(screen.handImage);
	}

    public void moveRandomBlock() {
        if (state == 0) {
            // Find an unselected piece
            boolean unselected = false;
            // This scan makes sure an unselected block exists, so the retry loop below, which
            // draws indices from g.a(blocks.size - 1), has one to find.
            for (int i = 0; i < blocks.size; i += 1) {
                if (!blocks.get(i).isSelected()) {
                    unselected = true;
                    break;
                }
            }
            if (unselected) {
                int index = g.a(blocks.size - 1);
                while (blocks.get(index).isSelected()) {
                    index = g.a(blocks.size - 1);
                }

                // touchDown and touchDragged's collision checks skip a selected block. clearMoves
                // then discards every undo entry, including any for this block.
                blocks.get(index).setSelected(true);
                clearMoves();
            }
        }
    }
}
