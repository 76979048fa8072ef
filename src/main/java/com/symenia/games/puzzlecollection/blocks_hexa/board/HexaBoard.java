/*
 * Lays out a hex-cell puzzle level and runs its drag-and-drop play. The constructor widens the
 * world until the board fits, cuts a bottom tray into one slot per piece, and builds a cell
 * rectangle for every grid position that a piece's cells cover. It then scales the pieces into
 * their slots and builds edge sprites around the board outline. Touch handlers take a piece from
 * its slot or from the board, drag it, and on release either snap it to a cell or send it back;
 * updateHighlights recomputes occupied and canSnap after each change. Shadowed pieces are the ones
 * sitting on the board, and state becomes 1 once all of them are shadowed, which blocks further
 * input.
 */
package com.symenia.games.puzzlecollection.blocks_hexa.board;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.blocks_hexa.a.HexaPieceType;
import com.symenia.games.puzzlecollection.blocks_hexa.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.blocks_hexa.go.levelfile.PieceGO;
import com.symenia.games.puzzlecollection.blocks_hexa.go.model.PieceSprite;
import com.symenia.games.puzzlecollection.blocks_hexa.grid.HexaGridType;
import com.symenia.games.puzzlecollection.blocks_hexa.screen.GameScreen;
import com.symenia.games.puzzlecollection.save.GameSave;

public class HexaBoard {
	GameScreen screen;
	
	public Rectangle boardRect;
	public Rectangle trayRect;
	public Array<Rectangle> slotRects;
	/**
	 * Indexed [column][row] and null wherever no piece cell lies, so every loop over it skips
	 * nulls.
	 */
	public Rectangle[][] cellRects;
	/**
	 * Same shape as cellRects; true for board cells currently under the dragged piece, rebuilt
	 * from scratch by updateHighlights.
	 */
	public boolean[][] occupied;
	/**
	 * Set to 0 only by resetPiecePositions and to 1 only by checkLevelComplete; touch, hint and
	 * undo all check for 0.
	 */
	int state; // 0: playing, 1: level complete
	
	public Array<com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece> pieces;
	public Array<PieceSprite> borderSprites;
	
	/**
	 * One tray scale shared by every piece, the smallest fit among them, so pieces keep their
	 * relative sizes in the tray.
	 */
	public float pieceScale;
	float snapToleranceX;
	float snapToleranceY;
	
	public com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece selectedPiece;
	/**
	 * Written by updateHighlights while a piece is selected; true only if every cell of that piece
	 * is within tolerance of some board cell.
	 */
	boolean canSnap;
	
	LevelFileGO levelFile;
	public String levelName;
	public int levelIndex;
	GameSave assets;
	Vector2 tempVector;
	
	/**
	 * Newest entry last. Each Tween holds a piece index, its shadowed flag (isActive), position
	 * (getPos) and scale (getProgress). Entries come from movePool and are freed back to it when
	 * removed.
	 */
	Array<com.symenia.games.puzzlecollection.blocks_hexa.go.model.Tween> moveHistory;
	
	public HexaBoard(GameScreen screen, LevelFileGO levelFile, String levelName, int levelIndex, GameSave assets) {
		this.screen = screen;
		this.levelFile = levelFile;
		this.levelName = levelName;
		this.levelIndex = levelIndex;
		this.assets = assets;
		tempVector = new Vector2();
		moveHistory = new Array<com.symenia.games.puzzlecollection.blocks_hexa.go.model.Tween>();
		
		// Columns are 1.157 wide and step 0.75 of that, so W columns span W*0.86775 plus the last
		// cell's extra quarter width, 0.28925. For example, W=4 gives 3.471+0.28925=3.76.
		float boardWidth = levelFile.getW()*1.157f*0.75f + 0.28925f;
		// The extra half cell covers the columns that are shifted up by 0.5.
		float boardHeight = levelFile.getH()+0.5f;
		
		boardRect = new Rectangle(0, 0, boardWidth, boardHeight);
		
		float originalBoardHeight = levelFile.getH()+0.5f;
		
		// The world starts 12 units wide against a 720-pixel reference, and its height follows the
		// screen ratio; pixel margins are turned into units through unitsPerPixel.
		float screenRatio = screen.screenRatio;
		float realScreenWidth = 12;
		float unitsPerPixel = 12/720f;
		float realScreenHeight = 12*screenRatio;
		// share of the screen height left for the board
		float boardSizePercent = (realScreenHeight - screen.ribbonSizePercent*12 - screen.game.adBannerHeight*unitsPerPixel
				- screen.topSafeSpace*unitsPerPixel - screen.bottomSafeSpace*unitsPerPixel
				- 0.15f*realScreenHeight - screen.titleSizePercent*12*2f) / realScreenHeight;
		// widen the visible world until the board fits
		while (originalBoardHeight > realScreenHeight*boardSizePercent) 
		{	
			// boardSizePercent is not recomputed, so each pass keeps the same share and only grows
			// the world by 2 units. With ratio 1.5 and share 0.5, a board 10 high fails at height
			// 18 (9), then passes at width 14, height 21 (10.5).
			realScreenWidth += 2;
			unitsPerPixel = realScreenWidth/720f;
			realScreenHeight = realScreenWidth*screenRatio;
		}
		
		// Must come before boardRect is positioned below, which reads screen.screenWidth.
		screen.setScreenWidth(realScreenWidth);
		
		// The tray spans the full width and 15% of the height, sitting just above the ad banner
		// and the bottom safe area.
		trayRect = new Rectangle(0, screen.game.adBannerHeight*unitsPerPixel+screen.bottomSafeSpace * unitsPerPixel, realScreenWidth, 0.15f*realScreenHeight);
		slotRects = new Array<Rectangle>();
		for (int i = 0; i < levelFile.getP().size; i++) {
			// Equal slots in file order, so slot i belongs to pieces.get(i); onTouchDown relies on
			// that index match.
			Rectangle slotRect = new Rectangle(0, 0, trayRect.e/levelFile.getP().size, trayRect.f);
			slotRect.setPosition(trayRect.c + trayRect.e/levelFile.getP().size*i, trayRect.d);
			slotRects.add(slotRect);
		}

		float topTrayMargin = realScreenWidth * screen.ribbonSizePercent;
		float topBoardMargin = trayRect.d+trayRect.f;
		// The board is centred horizontally and centred vertically between the tray top and the
		// top ribbon margin.
		boardRect.setPosition(screen.screenWidth*0.5f-boardRect.e*0.5f, topBoardMargin + (realScreenHeight-topTrayMargin-topBoardMargin)*0.5f- boardRect.f*0.5f);
		
		cellRects = new Rectangle[levelFile.getW()][levelFile.getH()];
		occupied = new boolean[levelFile.getW()][levelFile.getH()];
		
		// Pieces
		pieces = new Array<com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece>();
		for (PieceGO pieceData : levelFile.getP()) {
			// type_1 levels use ODD_SHIFTED pieces and all others EVEN_SHIFTED, matching the
			// column shift used for cells below.
			com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p = new com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece(pieceData.getP(), pieceData.getC(), levelFile.getT() == HexaPieceType.type_1 ? HexaGridType.ODD_SHIFTED : HexaGridType.EVEN_SHIFTED);
			pieces.add(p);
		}
		
		// Grid
		for (int i = 0; i < levelFile.getW(); i++) {
			for (int j = 0; j < levelFile.getH(); j++) {
				// A board cell exists only where some piece's cell, rounded to integers, lands, so
				// the board is exactly the union of the pieces' cells.
				boolean cellFound = false;
				for (int k = 0; k < levelFile.getP().size; k++) {
					for (int l = 0; l < levelFile.getP().get(k).getP().size; l++) {
						int x = Math.round(levelFile.getP().get(k).getP().get(l).x);
						int y = Math.round(levelFile.getP().get(k).getP().get(l).y);
						if (x == i && y == j) cellFound = true;
					}
				}
				if (cellFound) {
					Rectangle cellRect = new Rectangle(0, 0, 1.157f, 1);
					// Columns step 0.86775 across; even columns in type_2 and odd columns in
					// type_1 are raised by 0.5. For example, type_1 with i=3 and j=2 gives an
					// offset of (2.60325, 2.5).
					cellRect.setPosition(boardRect.c+i*1.157f*0.75f, boardRect.d+j + ((((levelFile.getT() == HexaPieceType.type_2 && i%2 == 0) || (levelFile.getT() == HexaPieceType.type_1 && i%2 != 0)) ? 0.5f : 0f)));
					cellRects[i][j] = cellRect;
				}
			}
		}
		
		// Scales
		pieceScale = Float.MAX_VALUE;
		// half a column step and half a cell height
		snapToleranceX = 0.43387496f;
		snapToleranceY = 0.5f;
		
		for (com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p : pieces) {
			// Every slot is the same size, so slot 0 stands for all. The kept value is the smaller
			// of the two 95% fits, minimised over pieces; a 2x1.8 slot and a 3x2 piece give 0.633
			// against 0.855, so 0.633.
			float widthScale = slotRects.get(0).e*0.95f / p.getSize().x;
			float heightScale = slotRects.get(0).f *0.95f/ p.getSize().y;
			if (widthScale <= heightScale && widthScale < pieceScale) {
				pieceScale = widthScale; 
			} else if (heightScale <= widthScale && heightScale < pieceScale) {
				pieceScale = heightScale; 
			}
		}
		
		for (int i = 0; i < pieces.size; i++) {
			com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p = pieces.get(i);
			Rectangle slotRect = slotRects.get(i);
			p.setScale(pieceScale);
			float desiredWidth = p.getSize().x*pieceScale;
			float desiredHeight = p.getSize().y*pieceScale;
			// The offset is the piece's home position, centred in its slot at tray scale; every
			// return-to-tray path restores it.
			p.getOffset().set(slotRect.c+(slotRect.e - desiredWidth)*0.5f, slotRect.d+(slotRect.f - desiredHeight)*0.5f);
		}
		
		// Borders
		buildBorders();
		
		resetPiecePositions();
	}
	
	/**
	 * Sends every non-hinted piece back to its slot at tray scale; hinted pieces stay on the
	 * board. It also reopens play by setting state to 0.
	 */
	private void resetPiecePositions()
	{
		for (com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p : pieces)
		{
			if (!p.isHinted())
			{
				p.getPosition().set(p.getOffset().x, p.getOffset().y);
				p.setShadowed(false);
				p.setScale(pieceScale);
			}
		}
		
		state = 0;
	}
	
	/**
	 * Complete means every piece is shadowed. Both callers run only in state 0, so
	 * screen.levelComplete fires once per completion.
	 */
	private void checkLevelComplete()
	{
		boolean complete = true;
		for (int i = 0; i < pieces.size; i++)
		{
			if (!pieces.get(i).isShadowed()) complete = false;
		}
		
		if (complete)
		{
			state = 1;
			screen.levelComplete();
		}
	}

	/**
	 * Places one random unplaced piece at its solution spot as a hint.
	 */
	public void placeRandomPiece()
	{
		if (state == 0)
		{
			com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p = null;
			
			// Keeps redrawing until it finds an unshadowed piece, so at least one must exist.
			int index = MathUtils.random(pieces.size-1);
			while (pieces.get(index).isShadowed()) index = MathUtils.random(pieces.size-1);
			p = pieces.get(index);
			
			p.setScale(1);
			// Uses the same column step as the cell layout but without the half-cell column shift,
			// at scale 1.
			p.getPosition().set(boardRect.c + p.getGridOrigin().x*1.157f*0.75f,boardRect.d + p.getGridOrigin().y);
			p.setHinted(true);
			// Hinted pieces stay shadowed and are skipped by resetPiecePositions, by board pickup
			// in onTouchDown and by undo.
			p.setShadowed(true);
			// The first cell should land within 0.01 of a board cell. If none matches, the origin
			// falls in a raised column, so the piece is lifted by the 0.5 shift.
			boolean overlaps = false;
			for (int i = 0; i < cellRects.length; i++) {
				for (int j = 0; j < cellRects[i].length; j++) {
					Rectangle cellRect = cellRects[i][j];
					if (cellRect != null) {
						float px = p.getPosition().x + p.getCells().get(0).c;
						float py2 = p.getPosition().y + p.getCells().get(0).d;
						float cx = cellRect.c;
						float cy = cellRect.d;
						if (Math.abs(px - cx) < 0.01f && Math.abs(py2 - cy) < 0.01f) overlaps = true;
					}
				}
			}
			if (!overlaps) p.getPosition().y += 0.5f;
			
			
			// unshadow pieces that collide with the hinted one
			for (int i = 0; i < pieces.size; i++)
			{
				com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p2 = pieces.get(i);
				if (p2 != p)
				{
					// overlapsOtherPiece tests p2 against every other shadowed piece, not only the
					// hint, and any hit sends p2 back to its tray slot.
					if (p2.isShadowed() && overlapsOtherPiece(p2))
					{
						p2.setShadowed(false);
						p2.getPosition().set(p2.getOffset().x, p2.getOffset().y);
						p2.setScale(pieceScale);
					}
				}
			}
			
			// Emptying the history means undo cannot step back past a hint.
			clearMoves();
			updateHighlights();
			checkLevelComplete();
		}
	}
	
	/**
	 * Restores the newest snapshot. If that snapshot's piece is hinted, nothing is restored and
	 * the entry stays.
	 */
	public void undoLastMove()
	{
		if (state == 0)
		{
			if (moveHistory.size > 0)
			{
				com.symenia.games.puzzlecollection.blocks_hexa.go.model.Tween move = moveHistory.get(moveHistory.size-1);

				com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p = pieces.get(move.getIndex());
				if (!p.isHinted())
				{
					p = pieces.get(move.getIndex());
					// Restores the pre-pickup shadowed flag, position and scale that recordMove
					// saved.
					p.setShadowed(move.isActive());
					p.getPosition().set(move.getPos().x, move.getPos().y);
					p.setScale(move.getProgress());
					updateHighlights();
					
					// The entry goes back to the pool before it is removed by identity.
					screen.game.pools.movePool.free(move);
					moveHistory.removeValue(move, true);
				}
			}
		}
	}
	
	/**
	 * resetPiecePositions sets state to 0 first, so the following updateHighlights clears
	 * occupied.
	 */
	public void reset()
	{
		clearMoves();
		resetPiecePositions();
		updateHighlights();
	}
	
	public void clearMoves()
	{
		// Walks from the end so removeIndex never shifts an entry that has not yet been freed.
		for (int i = moveHistory.size-1; i >= 0; i--)
		{
			com.symenia.games.puzzlecollection.blocks_hexa.go.model.Tween move = moveHistory.get(i);
			screen.game.pools.movePool.free(move);
			moveHistory.removeIndex(i);
		}
	}
	
	/**
	 * Called before a pickup changes the piece, so the entry holds the state that undo returns to.
	 */
	private void recordMove(com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p, int index)
	{
		// With an empty history a snapshot is always added.
		if (moveHistory.size != 0)
		{
			com.symenia.games.puzzlecollection.blocks_hexa.go.model.Tween lastSimilarMove = null;
			// Finds the newest entry for this piece. A new entry is added only if the piece's
			// state differs from it or another piece's entry is newer, so picking a piece up from
			// where it already was adds no extra undo step.
			for (int i = moveHistory.size-1; i >= 0; i--)
			{
				if (moveHistory.get(i).getIndex() == index)
				{
					lastSimilarMove = moveHistory.get(i);
					break;
				}
			}
			
			if (lastSimilarMove == null)
			{
				// No earlier entry exists for this piece, so its current state is recorded.
				com.symenia.games.puzzlecollection.blocks_hexa.go.model.Tween newMove = screen.game.pools.movePool.obtain();
				newMove.setIndex(index);
				newMove.setActive(p.isShadowed());
				newMove.getPos().set(p.getPosition().x, p.getPosition().y);
				newMove.setProgress(p.getScale());
				moveHistory.add(newMove);
				
			}
			else
			{
				if (lastSimilarMove != moveHistory.get(moveHistory.size-1) ||
						lastSimilarMove.getPos().x != p.getPosition().x || lastSimilarMove.getPos().y != p.getPosition().y ||
						lastSimilarMove.isActive() != p.isShadowed() || lastSimilarMove.getProgress() != p.getScale())
				{
					com.symenia.games.puzzlecollection.blocks_hexa.go.model.Tween newMove = screen.game.pools.movePool.obtain();
					newMove.setIndex(index);
					newMove.setActive(p.isShadowed());
					newMove.getPos().set(p.getPosition().x, p.getPosition().y);
					newMove.setProgress(p.getScale());
					moveHistory.add(newMove);
				}
			}
		}
		else
		{
			com.symenia.games.puzzlecollection.blocks_hexa.go.model.Tween newMove = screen.game.pools.movePool.obtain();
			newMove.setIndex(index);
			newMove.setActive(p.isShadowed());
			newMove.getPos().set(p.getPosition().x, p.getPosition().y);
			newMove.setProgress(p.getScale());
			moveHistory.add(newMove);
		}
	}
	
	/**
	 * The tray slots are checked before the board, and the first hit wins.
	 */
	public void onTouchDown(float x, float y) {
		if (state == 0 && !screen.menuVisible)
		{
			for (int i = 0; i < slotRects.size; i++) {
				Rectangle slotRect = slotRects.get(i);
				com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p = pieces.get(i);
				// Only unshadowed pieces can be taken from a slot; slot i maps to piece i.
				if (slotRect.contains(x, y) && !p.isShadowed())
				{
					screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
					selectedPiece = p;
					// Recorded before setScale and the move so the snapshot keeps the tray scale
					// and slot position.
					recordMove(selectedPiece, i);
					selectedPiece.setScale(1);
					// The piece is placed half its width left of the touch point, with its
					// position y at the touch.
					selectedPiece.getPosition().set(x - selectedPiece.getSize().x*0.5f, y);
					selectedPiece.setShadowed(false);
					updateHighlights();
					return;
				}
			}
			
			for (int i = 0; i < pieces.size; i++) {
				com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p = pieces.get(i);
				// Only placed, non-hinted pieces can be lifted off the board.
				if (p.isShadowed() && !p.isHinted()) 
				{
					for (Rectangle cell : p.getCells()) {
						// The four arguments are the cell's two world-space corners, and the test
						// compares the touch against them directly. Scale is left unchanged here;
						// only the slot path sets it to 1.
						Rectangle rect = new Rectangle(p.getPosition().x + cell.c, p.getPosition().y + cell.d, p.getPosition().x + cell.c + cell.e, p.getPosition().y + cell.d + cell.f);
						if (x >= rect.c && x <= rect.e && y >= rect.d && y <= rect.f) {
							screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
							selectedPiece = p;
							recordMove(selectedPiece, i);
							selectedPiece.getPosition().set(x - selectedPiece.getSize().x*0.5f, y);
							selectedPiece.setShadowed(false);
							updateHighlights();
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Release has three outcomes: snap into place, send back to the tray with the wrong-move sound
	 * on overlap, or send back with the drop sound when the piece is not over the board.
	 */
	public void onTouchUp(float x, float y) {
		if (state == 0 && !screen.menuVisible && selectedPiece != null) {
			if (canSnap)
			{
				if (!selectedOverlapsPiece())
				{
					for (int i = 0; i < cellRects.length; i++) {
						for (int j = 0; j < cellRects[i].length; j++) {
							Rectangle cellRect = cellRects[i][j];
							if (cellRect != null) {
								// The first board cell within tolerance of the piece's anchor
								// wins.
								if (Math.abs((selectedPiece.getPosition().x + selectedPiece.getAnchor().x) - cellRect.c) < snapToleranceX && Math.abs((selectedPiece.getPosition().y + selectedPiece.getAnchor().y) - cellRect.d) < snapToleranceY) {
									screen.game.shop.play(screen.game.soundManager.colorfillDropSound);
									// Moves the piece so its anchor sits exactly on the cell's
									// corner.
									selectedPiece.getPosition().set(cellRect.c - selectedPiece.getAnchor().x, cellRect.d - selectedPiece.getAnchor().y);
									selectedPiece.setShadowed(true);
									selectedPiece = null;
									// The selection is cleared first, so a completed level leaves
									// no piece held.
									checkLevelComplete();
									return;
								}
							}
						}
					}
				}
				else
				{
					screen.game.shop.play(screen.game.soundManager.colorfillWrongMoveSound);
					selectedPiece.setShadowed(false);
					selectedPiece.getPosition().set(selectedPiece.getOffset().x, selectedPiece.getOffset().y);
					selectedPiece.setScale(pieceScale);
					selectedPiece = null;
					updateHighlights();
				}
			}
			else
			{
				screen.game.shop.play(screen.game.soundManager.colorfillDropSound);
				selectedPiece.setShadowed(false);
				selectedPiece.getPosition().set(selectedPiece.getOffset().x, selectedPiece.getOffset().y);
				selectedPiece.setScale(pieceScale);
				selectedPiece = null;
				updateHighlights();
			}
		}
	}
	
	public void onTouchDrag(float x, float y) {
		if (state == 0 && !screen.menuVisible && selectedPiece != null) {
			// The piece keeps the same offset from the finger that the pickup set.
			selectedPiece.getPosition().set(x - selectedPiece.getSize().x*0.5f, y);
			updateHighlights();
		}
	}
	
	private void updateHighlights() {
		// Cleared every time, so with no selection, or outside state 0, the grid stays all false
		// and canSnap keeps its last value.
		for (int i = 0; i < occupied.length; i++) {
			for (int j = 0; j < occupied[i].length; j++) {
				occupied[i][j] = false;
			}
		}
		
		if (state == 0 && selectedPiece != null)
		{
			canSnap = true;
			for (Rectangle cell : selectedPiece.getCells()) {
				float cellXReal = selectedPiece.getPosition().x + cell.c;
				float cellYReal = selectedPiece.getPosition().y + cell.d;
				
				boolean found = false;
				for (int i = 0; i < cellRects.length; i++) {
					for (int j = 0; j < cellRects[i].length; j++) {
						if (cellRects[i][j] != null) {
							Rectangle cellRect = cellRects[i][j];
							// The tolerances are strict and equal half the column step and half
							// the row step, so a piece cell matches at most one board cell. An
							// offset of (0.3, 0.2) matches, while (0.5, 0) does not.
							if (Math.abs(cellRect.c - cellXReal) < snapToleranceX && Math.abs(cellRect.d - cellYReal) < snapToleranceY) {
								occupied[i][j] = true;
								found = true;
							}
						}
					}
				}
				
				// A single piece cell that matches no board cell makes the whole piece
				// unsnappable.
				if (!found) canSnap = false;
			}
		}
	}
	
	/**
	 * True if any cell of p lies within snap tolerance of a cell of another shadowed piece; always
	 * false outside state 0.
	 */
	private boolean overlapsOtherPiece(com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p)
	{
		if (state == 0)
		{
			for (com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p2 : pieces) {
				if (p2 != p) {
					if (p2.isShadowed()) {
						for (int i = 0; i < p.getCells().size; i++) {
							Rectangle cell = p.getCells().get(i);
							float cellXReal = p.getPosition().x + cell.c;
							float cellYReal = p.getPosition().y + cell.d;
							for (int j = 0; j < p2.getCells().size; j++) {
								Rectangle cell2 = p2.getCells().get(j);
								float cellXReal2 = p2.getPosition().x + cell2.c;
								float cellYReal2 = p2.getPosition().y + cell2.d;
								if (Math.abs(cellXReal - cellXReal2) < snapToleranceX && Math.abs(cellYReal - cellYReal2) < snapToleranceY) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Same test as overlapsOtherPiece, applied to selectedPiece; false when nothing is selected.
	 */
	private boolean selectedOverlapsPiece()
	{
		if (state == 0 && selectedPiece != null)
		{
			for (com.symenia.games.puzzlecollection.blocks_hexa.go.model.Piece p : pieces) {
				if (p != selectedPiece) {
					if (p.isShadowed()) {
						for (int i = 0; i < selectedPiece.getCells().size; i++) {
							Rectangle cell = selectedPiece.getCells().get(i);
							float cellXReal = selectedPiece.getPosition().x + cell.c;
							float cellYReal = selectedPiece.getPosition().y + cell.d;
							for (int j = 0; j < p.getCells().size; j++) {
								Rectangle cell2 = p.getCells().get(j);
								float cellXReal2 = p.getPosition().x + cell2.c;
								float cellYReal2 = p.getPosition().y + cell2.d;
								if (Math.abs(cellXReal - cellXReal2) < snapToleranceX && Math.abs(cellYReal - cellYReal2) < snapToleranceY) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * For each board cell, draws a sprite for each of its six edges that has no neighbour cell
	 * across it.
	 */
	private void buildBorders() {
		borderSprites = new Array<PieceSprite>();
		
		TextureAtlas.AtlasRegion region1 = screen.game.soundManager.blocksAtlas.findRegion("blocksHexaBorder1");
		TextureAtlas.AtlasRegion region2 = screen.game.soundManager.blocksAtlas.findRegion("blocksHexaBorder2");
		TextureAtlas.AtlasRegion region3 = screen.game.soundManager.blocksAtlas.findRegion("blocksHexaBorder3");
		TextureAtlas.AtlasRegion region4 = screen.game.soundManager.blocksAtlas.findRegion("blocksHexaBorder4");

		for (int i = 0; i < cellRects.length; i++) {
			for (int j = 0; j < cellRects[i].length; j++) {
				Rectangle cellRect = cellRects[i][j];
				if (cellRect != null) {
					boolean border1 = true; // Top
					boolean border2 = true; // Bottom
					
					boolean border3 = true; // Upper Left
					boolean border4 = true; // Upper Right
					boolean border5 = true; // Lower Right
					boolean border6 = true; // Lower Left
					
					// TOP and BOTTOM
					if (j > 0 && cellRects[i][j-1] != null) border2 = false;
					if (j < cellRects[i].length -1 && cellRects[i][j+1] != null) border1 = false;
					
					if (levelFile.getT() == HexaPieceType.type_1)
					{
						// In type_1, even columns sit unraised, so their upper side neighbours
						// share row j and their lower ones are at j-1; raised columns use j+1 and
						// j.
						if (i%2 == 0)
						{
							// Upper left
							if (i > 0 && cellRects[i-1][j] != null) border3 = false;
							
							// Lower left
							if (i > 0 && j > 0 && cellRects[i-1][j-1] != null) border6 = false;
							
							// Upper right
							if (i < cellRects.length-1 && cellRects[i+1][j] != null) border4 = false;
							
							// Lower right
							if (i < cellRects.length-1 && j > 0 && cellRects[i+1][j-1] != null)  border5 = false;
							else border5 = true;
						}
						else
						{
							// Upper left
							if (i > 0 && j < cellRects[i].length-1 && cellRects[i-1][j+1] != null) border3 = false;
							
							// Lower left
							if (i > 0 && cellRects[i-1][j] != null) border6 = false;
							
							// Upper right
							if (i < cellRects.length-1 && j < cellRects[i].length-1 && cellRects[i+1][j+1] != null) border4 = false;
							
							// Lower right
							if (i < cellRects.length-1 && cellRects[i+1][j] != null) border5 = false;
							else border5 = true;
						}
					}
					else
					{
						// In type_2 the even columns are raised, so the neighbour offsets mirror
						// the type_1 cases.
						if (i%2 == 0)
						{
							// Upper left
							if (i > 0 && j < cellRects[i].length-1 && cellRects[i-1][j+1] != null) border3 = false;
							
							// Lower left
							if (i > 0 && cellRects[i-1][j] != null) border6 = false;
							
							// Upper right
							if (i < cellRects.length-1 && j < cellRects[i].length-1 && cellRects[i+1][j+1] != null) border4 = false;
							
							// Lower right
							if (i < cellRects.length-1 && cellRects[i+1][j] != null) border5 = false;
							else border5 = true;
						}
						else
						{
							// Upper left
							if (i > 0 && cellRects[i-1][j] != null) border3 = false;
							
							// Lower left
							if (i > 0 && j > 0 && cellRects[i-1][j-1] != null) border6 = false;
							
							// Upper right
							if (i < cellRects.length-1 && cellRects[i+1][j] != null) border4 = false;
							
							// Lower right
							if (i < cellRects.length-1 && j > 0 && cellRects[i+1][j-1] != null)  border5 = false;
							else border5 = true;
						}
					}

					// The atlas region depends on whether the two edges next to this one on the
					// same cell are also drawn: both drawn selects region1, neither selects
					// region2, and the one-sided cases select region3 or region4.
					if (border1) {
						PieceSprite newBorder = new PieceSprite();
						// Centred across the cell's top, with no rotation.
						newBorder.getBounds().setPosition(cellRect.c + cellRect.e*0.5f - newBorder.getBounds().getWidth()*0.5f, cellRect.d + cellRect.f);
						newBorder.setRotation(0f);
						if (border3 && border4) newBorder.setRegion(region1);
						else if (!border3 && !border4) newBorder.setRegion(region2);
						else if (!border3 && border4) newBorder.setRegion(region3);
						else if (border3 && !border4) newBorder.setRegion(region4);
						borderSprites.add(newBorder);
					}
					
					if (border2) {
						PieceSprite newBorder = new PieceSprite();
						// Centred across the bottom and rotated 180 degrees. Because of that, its
						// one-sided region choice is mirrored compared with the top edge.
						newBorder.getBounds().setPosition(cellRect.c + cellRect.e*0.5f - newBorder.getBounds().getWidth()*0.5f, cellRect.d);
						newBorder.setRotation(180f);
						if (border6 && border5) newBorder.setRegion(region1);
						else if (!border6 && !border5) newBorder.setRegion(region2);
						else if (!border6 && border5) newBorder.setRegion(region4);
						else if (border6 && !border5) newBorder.setRegion(region3);
						borderSprites.add(newBorder);
					}
					
					if (border3) {
						PieceSprite newBorder = new PieceSprite();
						// The slanted edges sit an eighth of the width in from the sides, at
						// three-quarters or one quarter of the height, and are rotated ±60 or ±120
						// degrees to follow the hexagon.
						newBorder.getBounds().setPosition(cellRect.c + cellRect.e*0.125f - newBorder.getBounds().e*0.5f, cellRect.d + cellRect.f*0.75f);
						newBorder.setRotation(60f);
						if (border1 && border6) newBorder.setRegion(region1);
						else if (!border1 && !border6) newBorder.setRegion(region2);
						else if (border1 && !border6) newBorder.setRegion(region3);
						else if (!border1 && border6) newBorder.setRegion(region4);
						borderSprites.add(newBorder);
					}
					
					if (border4) {
						PieceSprite newBorder = new PieceSprite();
						newBorder.getBounds().setPosition(cellRect.c + cellRect.e - cellRect.e*0.125f - newBorder.getBounds().e*0.5f, cellRect.d + cellRect.f*0.75f);
						newBorder.setRotation(-60f);
						if (border1 && border5) newBorder.setRegion(region1);
						else if (!border1 && !border5) newBorder.setRegion(region2);
						else if (!border1 && border5) newBorder.setRegion(region3);
						else if (border1 && !border5) newBorder.setRegion(region4);
						borderSprites.add(newBorder);
					}
					
					if (border6) {
						PieceSprite newBorder = new PieceSprite();
						newBorder.getBounds().setPosition(cellRect.c + cellRect.e*0.125f - newBorder.getBounds().e*0.5f, cellRect.d + cellRect.f*0.25f);
						newBorder.setRotation(120f);
						if (border3 && border2) newBorder.setRegion(region1);
						else if (!border3 && !border2) newBorder.setRegion(region2);
						else if (border3 && !border2) newBorder.setRegion(region3);
						else if (!border3 && border2) newBorder.setRegion(region4);
						borderSprites.add(newBorder);
					}
					
					if (border5) {
						PieceSprite newBorder = new PieceSprite();
						newBorder.getBounds().setPosition(cellRect.c + cellRect.e - cellRect.e*0.125f - newBorder.getBounds().e*0.5f, cellRect.d + cellRect.f*0.25f);
						newBorder.setRotation(-120f);
						if (border4 && border2) newBorder.setRegion(region1);
						else if (!border4 && !border2) newBorder.setRegion(region2);
						else if (!border4 && border2) newBorder.setRegion(region3);
						else if (border4 && !border2) newBorder.setRegion(region4);
						borderSprites.add(newBorder);
					}
				}
			}
		}
	}
}
