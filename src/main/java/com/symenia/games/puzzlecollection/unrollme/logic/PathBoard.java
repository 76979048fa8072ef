package com.symenia.games.puzzlecollection.unrollme.logic;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.e;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.unrollme.direction.Direction;
import com.symenia.games.puzzlecollection.unrollme.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.unrollme.go.model.Cell;
import com.symenia.games.puzzlecollection.unrollme.go.model.Piece;
import com.symenia.games.puzzlecollection.unrollme.screen.GameScreen;

import java.util.HashMap;
import java.util.Map;
import aurelienribon.tweenengine.TweenEquation;

/**
 * Generates the board from the loaded level.<br>
 * Creates the pieces in their original location and checks if the input is
 * valid, moving those that can be moved.<br>
 * Also, checks if the puzzle is finished and whether the solution is correct.
 * 
 */
public class PathBoard {

	// board states
	private final static int IDLE = 0;
	/**
	 * IDLE is the only state that accepts new presses, undo and reset.
	 */
	private final static int DRAGGING_PIECE = 1;
	private final static int MOVING_PIECE = 2;
	private final static int SOLUTION_ANIMATION = 3;
	private final static int COMPLETED = 4;
	private final static int TUTORIAL = 5;

	/**
	 * Used to check that the side a piece is entered from faces the direction the path is leaving.
	 */
	private final static Map<Direction, Direction> OPPOSITE_DIRECTIONS = new HashMap<Direction, Direction>() {{
		put(Direction.N, Direction.S);
		put(Direction.S, Direction.N);
		put(Direction.E, Direction.W);
		put(Direction.W, Direction.E);
	}};

	// board position on the screen
	public m boardBounds;
	public float cellSize;

	// pieces
	public Piece startBlock;
	public Piece endBlock;
	public Array<Piece> middleBlocks;

	// board touch area
	m touchArea;
	// when a press is made on the board, its location is memorized here
	Vector2 dragStart;
	// level number that is currently loaded
	public int levelNumber;
	// used for more than one mechanic
	Piece selectedBlock;
	// point moved along the solution path
	public Vector2 anchor;
	// board state
	int state;
	// moves made, for undo
	Array<Cell> moveHistory;
	// level definition class
	LevelFileGO levelFile;
	// level name
	public String levelName;
	// reference to the game screen
	GameScreen screen;
	GameSave listener;
	// hides the message shown for immovable pieces
	Runnable hideMessageAction;

	o tmpVector;
	boolean stepping;
	int hintIndex;
	Vector2 handStart;
	Vector2 handEnd;
	/**
	 * Pairs of start and end points in board cells, one pair per hint step: index * 2 is the start
	 * and index * 2 + 1 is the end.
	 */
	final Array<Vector2> hintPoints = new Array<Vector2>() {{ // just hand coordinates on the board
		add(new Vector2(1, 2));
		add(new Vector2(0, 2));
		add(new Vector2(1, 1));
		add(new Vector2(1, 0));
	}};

	TweenCallback tweenListener;

	/**
	 * Creates the board pieces on the initial configuration.
	 * 
	 * @param levelFile
	 *            level definition class
	 * @param listener
	 *            save reference kept by the board
	 */
	public PathBoard(final GameScreen screen, final LevelFileGO levelFile, final String levelName, final int levelNumber, GameSave listener) {
		this.screen = screen;
		this.levelName = levelName;
		this.levelNumber = levelNumber;
		this.levelFile = levelFile;
		this.listener = listener;

		// sets the board bounds based on the level grid info
		boardBounds = new m(0, 0, this.levelFile.getW(), this.levelFile.getH());
		cellSize = boardBounds.c() / this.levelFile.getW();

		// at least a width of boardBounds is needed
		this.screen.setScreenWidth(boardBounds.c() + 1);

		handStart = new Vector2();
		handEnd = new Vector2();

		tmpVector = new o();

		// the board has to fit on the screen
		float baseLevelWidth = this.levelFile.getW();
		float baseLevelHeight = this.levelFile.getH();
		float screenRatio = this.screen.screenRatio;
		// One world unit is added to the board width as a margin.
		float currentLevelWidth = baseLevelWidth + 1;
		float currentLevelHeight = currentLevelWidth * screenRatio;
		// Vertical space taken by the HUD in world units. adBannerHeight is scaled by
		// currentLevelWidth / 720, which treats it as measured on a 720-unit-wide layout.
		float excess = this.screen.ribbonSizePercent * currentLevelWidth +
			this.screen.titleSizePercent * currentLevelWidth * 2 +
			(currentLevelWidth / 720f) * this.screen.game.adBannerHeight +
			this.screen.bottomSafeSpace * 2;
		// The HUD share is computed once from the first width, so each wider step keeps the same
		// fraction of the height for the HUD.
		float verticalHudPercent = excess / currentLevelHeight;
		float maxLevelHeight = currentLevelHeight * (1 - verticalHudPercent);
		// Widens the view one world unit at a time until the level height fits in the space left
		// by the HUD. For example, with width 5, height 9, ratio 1.5 and a 20% HUD share, widths
		// 6, 7 and 8 give room for 7.2, 8.4 and 9.6, so the loop stops at 8. It ends only while
		// screenRatio is positive and verticalHudPercent is below 1.
		while (baseLevelHeight > maxLevelHeight) {
			currentLevelWidth++;
			currentLevelHeight = currentLevelWidth * screenRatio;
			maxLevelHeight = currentLevelHeight * (1 - verticalHudPercent);
		}

		// sets the width for the current resolution
		this.screen.setScreenWidth(currentLevelWidth);

		// the board is centered in both axes
		float pixelSize = currentLevelWidth / 720f;
		float yMax = this.screen.screenHeight - this.screen.screenWidth * this.screen.ribbonSizePercent;
		float yMin = this.screen.game.adBannerHeight * pixelSize + this.screen.bottomSafeSpace * pixelSize;
		float xCenter = this.screen.screenWidth * 0.5f;
		// Vertical centre between the top ribbon and the bottom bar plus safe space.
		float yCenter = yMin + (yMax - yMin) * 0.5f;
		boardBounds.a(xCenter - boardBounds.c() * 0.5f,
			yCenter - boardBounds.d() * 0.5f);

		// used for checking input
		touchArea = new m(0, 0, cellSize, cellSize);
		dragStart = new Vector2();

		// move history
		moveHistory = new Array<Cell>();

		hideMessageAction = new Runnable() {
			@Override
			public void run() {
				PathBoard.this.screen.hideMessage();
			}
		};

		// start block/pipe
		startBlock = new Piece();
		startBlock.setSelected(false);
		// Row comes from the level x and column from the level y. Row is the horizontal cell index
		// everywhere else in this class.
		startBlock.setRow(this.levelFile.getB().get(0).getX());
		startBlock.setColumn(this.levelFile.getB().get(0).getY());
		// Width and height hold the starting row and column, not a size. layout() restores row and
		// column from them, so they must never change after this.
		startBlock.setWidth(startBlock.getRow());
		startBlock.setHeight(startBlock.getColumn());
		startBlock.setStartDirection(this.levelFile.getB().get(0).getW());
		startBlock.setPosition(new Vector2());
		switch (startBlock.getStartDirection()) {
			case N:
				startBlock.setTexture("endTop");
				break;
			case S:
				startBlock.setTexture("endDown");
				break;
			case W:
				startBlock.setTexture("endLeft");
				break;
			case E:
				startBlock.setTexture("endRight");
				break;
			default:
				break;
		}

		// end block/pipe
		endBlock = new Piece();
		endBlock.setSelected(false);
		endBlock.setRow(this.levelFile.getB().get(this.levelFile.getB().size - 1).getX());
		endBlock.setColumn(this.levelFile.getB().get(this.levelFile.getB().size - 1).getY());
		// block initial position
		endBlock.setWidth(endBlock.getRow());
		endBlock.setHeight(endBlock.getColumn());
		endBlock.setStartDirection(this.levelFile.getB().get(this.levelFile.getB().size - 1).getW());
		endBlock.setPosition(new Vector2());
		switch (endBlock.getStartDirection()) {
			case N:
				endBlock.setTexture("endTop");
				break;
			case S:
				endBlock.setTexture("endDown");
				break;
			case W:
				endBlock.setTexture("endLeft");
				break;
			case E:
				endBlock.setTexture("endRight");
				break;
			default:
				break;
		}

		// middle blocks; start from 1 because the first is the startblock,
		// and end the loop at the number of blocks, minus the endblock
		middleBlocks = new Array<Piece>();
		for (int i = 1; i < this.levelFile.getB().size - 1; i++) {
			final Piece block = new Piece();
			// A level value of 0 marks a middle piece as movable. The selected flag is what
			// touchDragged checks.
			block.setSelected(this.levelFile.getB().get(i).getS() == (byte)0 ? true : false);
			block.setRow(this.levelFile.getB().get(i).getX());
			block.setColumn(this.levelFile.getB().get(i).getY());
			// block initial position
			block.setWidth(block.getRow());
			block.setHeight(block.getColumn());
			block.setStartDirection(this.levelFile.getB().get(i).getW());
			block.setEndDirection(this.levelFile.getB().get(i).getE());
			// Locked pieces are the only ones hints and removeLastMovable() consider.
			if (this.levelFile.getB().get(i).getH() == (byte)1) {
				block.setLocked(true);
			}
			// texture from the piece directions
			if (block.getStartDirection() != null && block.getEndDirection() != null) {
				Direction start = block.getStartDirection();
				Direction end = block.getEndDirection();
				if ((start == Direction.W && end == Direction.S) ||
					(start == Direction.S && end == Direction.W)) {
					block.setTexture("curveDownLeft");
				} else if ((start == Direction.E && end == Direction.S) ||
					(start == Direction.S && end == Direction.E)) {
					block.setTexture("curveDownRight");
				} else if ((start == Direction.W && end == Direction.N) ||
					(start == Direction.N && end == Direction.W)) {
					block.setTexture("curveTopLeft");
				} else if ((start == Direction.E && end == Direction.N) ||
					(start == Direction.N && end == Direction.E)) {
					block.setTexture("curveTopRight");
				} else if ((start == Direction.E && end == Direction.W) ||
					(start == Direction.W && end == Direction.E)) {
					block.setTexture("lineHorizontal");
				} else if ((start == Direction.N && end == Direction.S) ||
					(start == Direction.S && end == Direction.N)) {
					block.setTexture("lineVertical");
				}
			}
			block.setPosition(new Vector2());
			middleBlocks.add(block);
		}

		// called when a piece movement ends; checks the solution
		tweenListener = new TweenCallback() {
			@Override
			public void onEvent(final int type, final BaseTween<?> source) {
				// IDLE is set before animateSolution(), so the state stays IDLE only when no
				// solution was found. The next hint step starts only in that case.
				state = IDLE;
				selectedBlock = null;
				boolean nextHint = stepping && hintIndex * 2 + 3 < hintPoints.size;
				stepping = false;
				animateSolution();
				if (state == IDLE && nextHint) {
					startHint(hintIndex + 1);
				}
			}
		};

		anchor = new Vector2();

		layout();
	}

	public void layout() {
		// adjust the sprite location to the board
		startBlock.setRow(startBlock.getWidth());
		startBlock.setColumn(startBlock.getHeight());
		// Screen position is the board origin plus the cell index times cellSize, with row on x
		// and column on y.
		startBlock.getPosition().set(boardBounds.c + startBlock.getRow()
			* cellSize, boardBounds.d + startBlock.getColumn() * cellSize);

		endBlock.setRow(endBlock.getWidth());
		endBlock.setColumn(endBlock.getHeight());
		endBlock.getPosition().set(boardBounds.c + endBlock.getRow()
			* cellSize, boardBounds.d + endBlock.getColumn() * cellSize);

		for (int i = 0; i < middleBlocks.size; i++) {
			Piece block = middleBlocks.get(i);
			block.setRow(block.getWidth());
			block.setColumn(block.getHeight());
			block.getPosition().set(boardBounds.c + block.getRow()
				* cellSize, boardBounds.d
				+ block.getColumn() * cellSize);
		}

		state = IDLE;
		selectedBlock = null;
		// The anchor sits at the centre of the start cell.
		anchor.set(startBlock.getPosition().x + cellSize * 0.5f, startBlock.getPosition().y + cellSize * 0.5f);

		// Recorded positions belong to the previous layout, so they are discarded.
		clearMoveHistory();

		// allows hints if any locked block remains
		updateHintAvailability();
	}

	/**
	 * Removes a random locked block from the board (powerup).
	 */
	public void removeLastMovable() {
		// all the locked blocks are saved and a random one is removed
		IntArray availableLocations = new IntArray();
		// Collects the indexes of the locked middle blocks, one of which is removed.
		for (int i = 0; i < middleBlocks.size; i++) {
			if (middleBlocks.get(i).isLocked()) {
				availableLocations.add(i);
			}
		}
		int random = availableLocations.get(g.a(availableLocations.size - 1));
		// removes the block
		middleBlocks.removeIndex(random);
		// recorded moves of the removed block go, and later indexes shift down with the array
		for (int m = moveHistory.size - 1; m >= 0; m--) {
			if (moveHistory.get(m).getIndex() == random) {
				screen.game.pools.unrollMePool.free(moveHistory.removeIndex(m));
			} else if (moveHistory.get(m).getIndex() > random) {
				moveHistory.get(m).setIndex(moveHistory.get(m).getIndex() - 1);
			}
		}

		// updates hint availability
		updateHintAvailability();
	}

	/**
	 * Checks if a touch was inside the board and which piece, if any (and if
	 * movable), was pressed.
	 * 
	 * @param x
	 *            touch x in world units
	 * @param y
	 *            touch y in world units
	 */
	public void touchDown(float x, float y) {

		if (state == IDLE && !this.screen.menuVisible) {
			// Middle blocks are tested before the start and end blocks, and the first piece
			// containing the touch wins.
			for (int i = 0; i < middleBlocks.size; i++) {
				touchArea.a(middleBlocks.get(i).getPosition().x,
					middleBlocks.get(i).getPosition().y);
				if (touchArea.c(x, y)) {
					selectedBlock = middleBlocks.get(i);
					state = DRAGGING_PIECE;
					dragStart.set(x, y);
					return;
				}
			}

			// selects the start block if touched
			touchArea.a(startBlock.getPosition().x,
				startBlock.getPosition().y);
			if (touchArea.c(x, y)) {
				selectedBlock = startBlock;
				state = DRAGGING_PIECE;
				dragStart.set(x, y);
				return;
			}

			// selects the end block if touched
			touchArea.a(endBlock.getPosition().x,
				endBlock.getPosition().y);
			if (touchArea.c(x, y)) {
				selectedBlock = endBlock;
				state = DRAGGING_PIECE;
				dragStart.set(x, y);
				return;
			}
		} else if (state == TUTORIAL && !this.screen.menuVisible) {
			selectedBlock = null;
			for (Piece piece : middleBlocks) {
				if (piece.isSelected()) {
					touchArea.a(piece.getPosition().x, piece.getPosition().y);
					if (touchArea.c(x, y)) {
						selectedBlock = piece;
						dragStart.set(x, y);
						float handX = hintPoints.get(hintIndex * 2).x;
						float gameX = boardBounds.c + handX;
						float gameY = hintPoints.get(hintIndex * 2).y + boardBounds.d;
						if (selectedBlock.getPosition().dst(gameX, gameY) < 0.1f) {
							break;
						} else {
							selectedBlock = null;
						}
					}
				}
			}
		}
	}

	/**
	 * Stops dragging a piece.
	 */
	public void touchUp(float x, float y) {
		if (state == DRAGGING_PIECE && !this.screen.menuVisible) {
			state = IDLE;
			selectedBlock = null;
		}
	}

	/**
	 * Checks if the pressed piece can move and the direction, and moves it.
	 */
	public void touchDragged(float x, float y) {
		// Drags are handled in DRAGGING_PIECE, or in TUTORIAL once touchDown has accepted the
		// hinted piece and the menu is hidden.
		if (state != DRAGGING_PIECE &&
			!(state == TUTORIAL && selectedBlock != null && // perfect match is done in touchDown
			!this.screen.menuVisible)) {
			return;
		}

		// piece intended location
		int row = selectedBlock.getRow();
		int column = selectedBlock.getColumn();
		// used to discern the movement direction
		float radians;
		float degrees;

		// checks if the distance was large enough to create a movement
		if (dragStart.dst(x, y) > (this.screen.screenWidth * 0.01f)) {

			// only the pieces have a valid movement; the entrance could not be
			// moved
			if (selectedBlock.isSelected()) {

				// direction of the drag in degrees
				radians = g.a(y - dragStart.y, x - dragStart.x);
				// 57.295776 is 180 / pi, which converts the drag angle to degrees.
				degrees = radians * 57.295776f;
				if (degrees < 0) {
					degrees += 360;
				}
				// E, W, N or S movement
				if ((degrees >= 315) || (degrees <= 45)) {
					row++;
				} else if ((degrees >= 45) && (degrees <= 135)) {
					column++;
				} else if ((degrees >= 135) && (degrees <= 225)) {
					row--;
				} else if ((degrees >= 225) && (degrees <= 315)) {
					column--;
				}

				// the new location has to be inside the board
				boolean isValidMovement = (row >= 0) && (column >= 0);
				isValidMovement = isValidMovement &&
					(row < levelFile.getW()) && (column < levelFile.getH());

				// the new location has to be unoccupied
				if (isValidMovement) {
					for (int n = 0; n < middleBlocks.size; n++) {
						if (middleBlocks.get(n).getRow() == row &&
							middleBlocks.get(n).getColumn() == column) {
							isValidMovement = false;
						}
					}
					if ((startBlock.getRow() == row
						&& startBlock.getColumn() == column)) {
						isValidMovement = false;
					}
					if ((endBlock.getRow() == row
						&& endBlock.getColumn() == column)) {
						isValidMovement = false;
					}

					// performs the movement
					if (isValidMovement) {
						playMoveSound();
						float xCoor = boardBounds.c + row * cellSize;
						float yCoor = boardBounds.d + column * cellSize;
						if (state == DRAGGING_PIECE) {
							// MOVING_PIECE blocks further drags until tweenListener returns the
							// board to IDLE, not to DRAGGING_PIECE. A single press can therefore
							// move a piece at most one cell.
							state = MOVING_PIECE;
							// Recorded before setRow/setColumn so the history keeps the cell and
							// position the piece is leaving.
							recordMove();
							selectedBlock.setRow(row);
							selectedBlock.setColumn(column);
							Tween.to(selectedBlock.getPosition(), 0, 0.25f).target(xCoor, yCoor)
								.start(screen.game.scheduler).setCallback(tweenListener);
						} else if (state == TUTORIAL) {
							float handX = hintPoints.get(hintIndex * 2 + 1).x * cellSize;
							float gameX = boardBounds.c + handX;
							float gameY = hintPoints.get(hintIndex * 2 + 1).y * cellSize + boardBounds.d;
							if (Vector2.dst(gameX, gameY, xCoor, yCoor) < 0.1f) {
								recordMove();
								selectedBlock.setRow(row);
								selectedBlock.setColumn(column);

								if (this.screen.handImage.h() != null) {
									this.screen.handImage.h().d(this.screen.handImage);
								}
								Tween.to(selectedBlock.getPosition(), 0, 0.25f).target(xCoor, yCoor)
									.start(screen.game.scheduler).setCallback(tweenListener);
							}
						}
						
					}
				}
			} else {
				// load a message: these pieces cannot be moved
				this.screen.showMessage(this.screen.game.localizer.get("message.unrollme.1"));
				screen.game.stage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(2),
					com.badlogic.gdx.f.a.a.a_2.a(hideMessageAction)));
			}
		}
	}

	private void playMoveSound() {
		screen.game.shop.play(screen.game.soundManager.unblockmePieceMoveSound);
	}

	/**
	 * Checks if the solution deploys from the entrance to the end, and
	 * animates it.
	 */
	private void animateSolution() {
		Piece currentBlock = startBlock;
		boolean endFound = true;

		// loads the starting direction
		Direction loadDirection = startBlock.getStartDirection();

		Piece nextPiece;

		// walks from one piece to the other
		do {
			// loads the coordinates of the next match
			int row = currentBlock.getRow();
			int column = currentBlock.getColumn();
			// N and S change the column and E and W change the row, with N increasing the column.
			switch (loadDirection) {
				case N:
					column++;
					break;
				case E:
					row++;
					break;
				case S:
					column--;
					break;
				case W:
					row--;
					break;
			}

			// reached the startblock again (false forwarding, or not hit the endblock)
			if (startBlock.getRow() == row &&
				startBlock.getColumn() == column) {
				endFound = false;
				break;
			}

			// is it the endBlock?
			if (endBlock.getRow() == row &&
				endBlock.getColumn() == column) {
				nextPiece = endBlock;

				// or a middle block?
			} else {
				nextPiece = null;
				for (int i = 0; i < middleBlocks.size; i++) {
					if (middleBlocks.get(i).getRow() == row &&
						middleBlocks.get(i).getColumn() == column) {
						nextPiece = middleBlocks.get(i);
						break;
					}
				}
			}

			// invalid piece or empty cell
			if (nextPiece == null ||
				(nextPiece.getStartDirection() == null &&
				nextPiece.getEndDirection() == null)) {
				endFound = false;
				break;
			}

			if (nextPiece != endBlock) {
				// a piece with a single direction ends the walk
				if (nextPiece.getStartDirection() == null ||
					nextPiece.getEndDirection() == null) {
					endFound = false;
					break;
				}

				// checks if the entering direction matches any of the pipe
				// parts
				if (loadDirection == OPPOSITE_DIRECTIONS.get(nextPiece.getStartDirection())) {
					// the next direction becomes the one on the
					// ending part of the piece
					currentBlock = nextPiece;
					loadDirection = nextPiece.getEndDirection();
					continue;
				} else if (loadDirection == OPPOSITE_DIRECTIONS.get(nextPiece.getEndDirection())) {
					currentBlock = nextPiece;
					loadDirection = nextPiece.getStartDirection();
					continue;
				} else {
					// the directions are not compatible, so the solution is
					// not completed
					endFound = false;
					break;
				}
			} else {
				// the end was reached; the direction has to enter the end
				// block
				if (!(loadDirection == OPPOSITE_DIRECTIONS.get(endBlock.getStartDirection()))) {
					endFound = false;
				}
				break;
			}
		} while (true);

		if (endFound) {
			// Played with looping enabled. The completion callback at the end of the sequence
			// stops it.
			screen.game.shop.play(screen.game.soundManager.unrollmeBallRollingSound, true);
			state = SOLUTION_ANIMATION;

			// anchor sprite is used to make a continuous solution movement;
			// each piece has a moving factor and the outgoing direction is
			// checked to add the factor to next piece

			// used as the start position for moving the anchor solution sprite
			currentBlock = startBlock;
			// outgoing direction of the current piece
			Direction startDirection = null;
			int row = currentBlock.getRow();
			int column = currentBlock.getColumn();
			float xCoor = anchor.x;
			float yCoor = anchor.y;

			Timeline sequence = Timeline.createSequence();

			// iterates all pieces from entrance to end
			while (currentBlock != endBlock) {
				// loads tween for first position (horizontal and vertical)
				// direction is added to position anchor coordinate and based by
				// half block, because it is located at the center of the cell
				TweenEquation motionX = TweenEquations.easeNone;
				TweenEquation motionY = TweenEquations.easeNone;

				// duration for the tween
				float duration = 0.2f;

				// start block: only one direction
				if (currentBlock.getEndDirection() == null) {
					startDirection = currentBlock.getStartDirection();
					switch (currentBlock.getStartDirection()) {
						case N:
							column++;
							yCoor += 0.5f;
							break;
						case E:
							row++;
							xCoor += 0.5f;
							break;
						case S:
							column--;
							yCoor -= 0.5f;
							break;
						case W:
							row--;
							xCoor -= 0.5f;
							break;
					}
					// the start block only covers half a cell
					duration = 0.2f / 2;
				} else {
					// the piece is entered from the side opposite to the
					// previous outgoing direction
					duration = 0.2f;
					Direction nextDirection;

					// the current direction matches the start or the end
					if (OPPOSITE_DIRECTIONS.get(startDirection) == currentBlock.getStartDirection()) {
						nextDirection = currentBlock.getStartDirection();
						startDirection = currentBlock.getEndDirection();
					} else {
						nextDirection = currentBlock.getEndDirection();
						startDirection = currentBlock.getStartDirection();
					}

					// nextDirection is the side entered and startDirection the side left. Curves
					// shift half a cell on each axis and straight pieces a whole cell on one axis.
					// For example, entering N and leaving E gives x + 0.5 and y - 0.5, from the
					// top edge to the right edge.
					switch (nextDirection) {
						case N:
							switch (startDirection) {
								case E:
									motionX = TweenEquations.easeInSine;
									motionY = TweenEquations.easeOutSine;
									row++;
									xCoor += 0.5f;
									yCoor -= 0.5f;
									break;
								case S:
									column--;
									yCoor -= 1f;
									break;
								case W:
									motionX = TweenEquations.easeInSine;
									motionY = TweenEquations.easeOutSine;
									row--;
									xCoor -= 0.5f;
									yCoor -= 0.5f;
									break;
							}
							break;
						case S:
							switch (startDirection) {
								case E:
									motionX = TweenEquations.easeInSine;
									motionY = TweenEquations.easeOutSine;
									row++;
									xCoor += 0.5f;
									yCoor += 0.5f;
									break;
								case N:
									column++;
									yCoor += 1f;
									break;
								case W:
									motionX = TweenEquations.easeInSine;
									motionY = TweenEquations.easeOutSine;
									row--;
									xCoor -= 0.5f;
									yCoor += 0.5f;
									break;
							}
							break;
						case W:
							switch (startDirection) {
								case E:
									row++;
									xCoor += 1f;
									break;
								case S:
									motionX = TweenEquations.easeOutSine;
									motionY = TweenEquations.easeInSine;
									column--;
									xCoor += 0.5f;
									yCoor -= 0.5f;
									break;
								case N:
									motionX = TweenEquations.easeOutSine;
									motionY = TweenEquations.easeInSine;
									column++;
									xCoor += 0.5f;
									yCoor += 0.5f;
									break;
							}
							break;
						case E:
							switch (startDirection) {
								case N:
									motionX = TweenEquations.easeOutSine;
									motionY = TweenEquations.easeInSine;
									column++;
									xCoor -= 0.5f;
									yCoor += 0.5f;
									break;
								case S:
									motionX = TweenEquations.easeOutSine;
									motionY = TweenEquations.easeInSine;
									column--;
									xCoor -= 0.5f;
									yCoor -= 0.5f;
									break;
								case W:
									row--;
									xCoor -= 1f;
									break;
							}
							break;
					}
				}

				// discover the piece that is located in the new move
				// (processed in the next iteration)
				nextPiece = currentBlock;
				if (endBlock.getRow() == row &&
					endBlock.getColumn() == column) {
					nextPiece = endBlock;

				} else {
					for (Piece block : middleBlocks) {
						if (block.getRow() == row &&
							block.getColumn() == column) {
							nextPiece = block;
							break;
						}
					}
				}

				sequence.beginParallel();
				sequence.push(Tween.to(anchor, 1, duration).target(xCoor).ease(motionX));
				sequence.push(Tween.to(anchor, 2, duration).target(yCoor).ease(motionY));
				currentBlock = nextPiece;
				sequence.end();
			}
			// adjust the last piece movement to the middle of the end cell
			switch (currentBlock.getStartDirection()) {
				case N:
					yCoor -= 0.5f;
					break;
				case S:
					yCoor += 0.5f;
					break;
				case W:
					xCoor += 0.5f;
					break;
				case E:
					xCoor -= 0.5f;
					break;
				default:
					break;
			}

			// moves the anchor to the middle of the end cell
			sequence.push(Tween.to(anchor, 0, 0.1f).target(xCoor, yCoor).ease(TweenEquations.easeNone));
			// The solution sound was started with looping enabled, so it is stopped here before
			// the level is marked complete.
			sequence.setCallback(new TweenCallback() {
				@Override
				public void onEvent(final int type, final BaseTween<?> source) {
					screen.game.shop.stop(screen.game.soundManager.unrollmeBallRollingSound);
					// ends the animation and shows the completed board
					state = COMPLETED;
					screen.levelComplete();
				}
			});

			sequence.start(this.screen.game.scheduler);
		}
	}

	/**
	 * Clears the move history, returning the moves to the pool.
	 */
	public void clearMoveHistory() {
		// Iterates from the end so that removeIndex never shifts an entry that is still to be
		// visited.
		for (int moveIndex = moveHistory.size - 1; moveIndex >= 0; moveIndex--) {
			screen.game.pools.unrollMePool.free(moveHistory.get(moveIndex));
			moveHistory.removeIndex(moveIndex);
		}
	}

	/**
	 * Undoes the last move.
	 */
	public void undoMove() {
		// Undo works only in IDLE, so no tween is still moving the piece. The piece jumps back
		// without animation.
		if (moveHistory.size > 0 && state == IDLE) {
			final Cell lastMove = moveHistory.get(moveHistory.size - 1);
			middleBlocks.get(lastMove.getIndex()).setRow(lastMove.getX());
			middleBlocks.get(lastMove.getIndex()).setColumn(lastMove.getY());
			middleBlocks.get(lastMove.getIndex()).getPosition().set(lastMove.getOffset());

			// recycles the move and removes from the history
			screen.game.pools.unrollMePool.free(lastMove);
			// Removed by identity, so an equal but different Cell is never taken out.
			moveHistory.removeValue(lastMove, true);
		}
	}

	/**
	 * Saves the move for a possible undo.
	 */
	public void recordMove() {
		// The index refers to middleBlocks at the time of the move, and undoMove() looks the piece
		// up by it. It stays 0 if selectedBlock is not a middle block.
		int pieceIndex = 0;
		for (int b = 0; b < middleBlocks.size; b++) {
			if (middleBlocks.get(b) == selectedBlock) {
				pieceIndex = b;
				break;
			}
		}

		// fills the move with the previous data
		Cell cell = screen.game.pools.unrollMePool.obtain();
		cell.setIndex(pieceIndex);
		cell.setX(selectedBlock.getRow());
		cell.setY(selectedBlock.getColumn());
		cell.getOffset().set(selectedBlock.getPosition());

		// saves for the undo
		moveHistory.add(cell);
	}

	/**
	 * Resets the board to the initial state.
	 */
	public void reset() {
		// Ignored while a piece is moving, a solution is playing, or a hint is active.
		if (state == IDLE) {
			layout();
		}
	}

	private void updateHintAvailability() {
		// Hints stay allowed only while at least one locked piece remains.
		this.screen.allowedHints = false;
		for (Piece piece : middleBlocks) {
			if (piece.isLocked()) {
				this.screen.allowedHints = true;
				break;
			}
		}
	}

	public void startHint(int index) {
		state = TUTORIAL;
		stepping = true;
		hintIndex = index;
		handStart.set(hintPoints.get(hintIndex * 2));
		handEnd.set(hintPoints.get(hintIndex * 2 + 1));
		// Adds 0.5 to aim at the centre of the hint cell before converting to HUD coordinates.
		tmpVector.a(handStart.x + boardBounds.c + 0.5f, handStart.y + boardBounds.d + 0.5f, 0);
		screen.camera.b(tmpVector);
		screen.hudCamera.a(tmpVector);
		handStart.x = tmpVector.a;
		// The y value is taken from hudHeight and then lowered by half the hand image height.
		handStart.y = screen.hudHeight - tmpVector.b - screen.handImage.o() * 0.5f;
		tmpVector.a(handEnd.x + boardBounds.c + 0.5f, handEnd.y + boardBounds.d + 0.5f, 0);
		screen.camera.b(tmpVector);
		screen.hudCamera.a(tmpVector);
		handEnd.x = tmpVector.a;
		handEnd.y = screen.hudHeight - tmpVector.b - screen.handImage.o() * 0.5f;

		screen.handImage.a(handStart.x, handStart.y);
		screen.handImage.a(screen.handUpDrawable);

		n sequence = new n();
		sequence.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
			@Override
			public void run() {
				screen.handImage.a(handStart.x, handStart.y);
				screen.handImage.a(screen.handUpDrawable);
			}
		}));
		sequence.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f));
		sequence.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
			@Override
			public void run() {
				screen.handImage.a(screen.handDownDrawable);
			}
		}));
		sequence.a(com.badlogic.gdx.f.a.a.a_2.b(0.25f));
		// The hand's travel time is dst / 500, so points 250 apart take 0.5.
		float dst = Vector2.dst(handStart.x, handStart.y, handEnd.x, handEnd.y);
		sequence.a(com.badlogic.gdx.f.a.a.a_2.a(handEnd.x, handEnd.y, dst / 500f, e.a));
		sequence.a(com.badlogic.gdx.f.a.a.a_2.b(0.25f));
		sequence.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
			@Override
			public void run() {
				screen.handImage.a(screen.handUpDrawable);
			}
		}));
		sequence.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f));

		k action = com.badlogic.gdx.f.a.a.a_2.a(sequence);
		screen.handImage.c();
		screen.handImage.a(action);
		screen.game.stage.b(screen.handImage);
	}
}
