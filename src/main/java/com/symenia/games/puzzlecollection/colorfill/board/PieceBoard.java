/*
 * Runs one color-fill puzzle level: it lays out the level's outline and a strip of slots below it,
 * builds one PieceShape per level piece in its slot, and lets the player drag pieces onto the
 * outline. The constructor sizes the world and the slot strip, then fitPiecesToSlots shrinks every
 * slot piece by one shared factor, minScale. Touch input flows through touchDown, touchDragged and
 * touchUp: a grabbed piece is recorded for undo, shown at scale 1, and on release kept only if
 * isInsideBoard holds and it overlaps no other highlighted piece, else sent back to its slot.
 * checkComplete ends the level once every piece is highlighted, while showHint, advanceHint and
 * placeRandomPiece drive hints through the shared state field.
 */
package com.symenia.games.puzzlecollection.colorfill.board;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.e;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.j;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;
import com.symenia.games.puzzlecollection.colorfill.go.piece.PieceInfo;
import com.symenia.games.puzzlecollection.colorfill.go.piece.PieceShape;
import com.symenia.games.puzzlecollection.colorfill.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.colorfill.go.levelfile.PieceGO;
import com.symenia.games.puzzlecollection.colorfill.screen.GameScreen;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.save.GameSave;
import aurelienribon.tweenengine.primitives.MutableFloat;

public class PieceBoard {
	GameScreen screen;
	LevelFileGO levelFile;
	public String levelName;
	public int levelIndex;
	GameSave tracker;
	
	public Array<PieceShape> pieces;
	/**
	 * Undo stack of pooled PieceInfo records, newest last; records go back to
	 * screen.game.pools.pieceInfoPool when undone or cleared.
	 */
	Array<PieceInfo> moveHistory;
	/**
	 * Input gate: 0 accepts play input, checkComplete sets 1 once all pieces are highlighted, and
	 * showHint sets 2 so touchDown only reacts to the hinted slot.
	 */
	public int state;
	public m boardRect;
	/**
	 * One entry per level piece, with the same index as pieces; filled in the constructor from
	 * boardRect.
	 */
	public Array<m> slots;
	
	public j outline;
	public float[] outlineVertices;
	public m dragBounds;
	Vector2 lastTouch;
	Vector2 currentTouch;
	public PieceShape selectedPiece;
	/**
	 * Last isInsideBoard result for the selected piece, refreshed on every grab and every drag
	 * step.
	 */
	public boolean canDrop;
	public boolean autoPlace;
	public Array<l> hintSprites;
	public Color hintColor;
	o tempVector;
	float[] triangleA;
	float[] triangleB;
	f.a_2 overlapResult;
	public float tolerance;
	/**
	 * Smallest per-piece fit factor found by fitPiecesToSlots; every piece resting in a slot is
	 * scaled by it, so all slot pieces share one scale.
	 */
	public float minScale;
	public float dragThreshold;

	public PieceBoard(GameScreen screen, LevelFileGO levelFile, String levelName, int levelIndex, GameSave tracker) {
		super();
		this.screen = screen;
		this.levelFile = levelFile;
		this.levelName = levelName;
		this.levelIndex = levelIndex;
		this.tracker = tracker;
		
		// The outline is built from the level's vertex list, flattened to x,y pairs.
		float[] outlineVertices = flattenVertices(this.levelFile.getB());
		outline = new j(outlineVertices);
		
		float objectiveBoardSize = outline.c().e;
		float objectiveBoardHeight = outline.c().f;
		
		float sizeCheck = screen.screenRatio;
		
		// World width starts two units wider than outline.c().e; ppu turns the 720-unit layout
		// figures (banner height, safe space) into world units. Example: an e of 18 gives a width
		// of 20 and a ppu of 20/720.
		float screenWidth = objectiveBoardSize + 2;
		float ppu = screenWidth / 720f;
		
		float screenHeight = screenWidth * sizeCheck;
		// Fraction of the screen height left for the outline after the ribbon, banner, safe space,
		// the 15% slot strip and two title heights; it is computed once from the starting width.
		float availableHeightRatio = (screenHeight - screen.ribbonSizePercent * screenWidth - screen.game.adBannerHeight * ppu - (screen.bottomSafeSpace * ppu) - 0.15f * screenHeight - (screen.titleSizePercent * screenWidth * 2f)) / screenHeight;
		
		hintSprites = new Array<l>();
		expBar = screen.game.soundManager.colorfillAtlas.b("expbar");
		
		
		hintColor = new Color(Color.CLEAR);
		
		tempVector = new o();
		// Widens the world two units at a time until the outline's f fits in that fraction of the
		// screen height; height follows width through screenRatio.
		while (objectiveBoardHeight > screenHeight * availableHeightRatio) {
			screenWidth += 2;
			screenHeight = screenWidth * sizeCheck;
			ppu = screenWidth / 720f;
		}
		
		triangleA = new float[6];
		triangleB = new float[6];
		overlapResult = new f.a_2();
		
		screen.setScreenWidth(screenWidth);
		// tolerance is 1% of the final world width.
		tolerance = 0.01f * screenWidth;
		pieces = new Array<PieceShape>();
		moveHistory = new Array<PieceInfo>();
		float availableSpace = screen.game.adBannerHeight * ppu;
		float usedHeight = availableSpace + screen.bottomSafeSpace * ppu;
		
		// The slot strip sits just above the banner and safe space, spans the full width and takes
		// 15% of the screen height.
		boardRect = new m(0f, usedHeight, screenWidth, (0.15f * screenHeight));
		slots = new Array<m>();
		// Up to eight pieces share one row; more use two rows of ceil(n/2) columns. Example: 9
		// pieces give 9/2 + 1 = 5 columns, 10 pieces give 5 + 0.
		int rows = 1;
		int slotsAmount = levelFile.getP().size;
		if (levelFile.getP().size > 8) {
			rows = 2;
			slotsAmount /= 2;
			slotsAmount += levelFile.getP().size % 2;
		}
		float slotSizeX = boardRect.e / slotsAmount;
		float slotSizeY = boardRect.f / rows;
		for (int i = 0; i < levelFile.getP().size; i++) {
			float slotPosX = i * slotSizeX  + boardRect.c;
			float slotPosY = boardRect.d;
			
			// With two rows the first slotsAmount slots go on the upper row and the rest restart
			// at column 0 on the lower row; with 5 columns, slot 7 is column 2 of the bottom row.
			if (rows == 2) {
				slotPosY = i < slotsAmount ? slotSizeY + boardRect.d : boardRect.d;
				slotPosX = i < slotsAmount ? (i * slotSizeX) + boardRect.c : (i - slotsAmount) * slotSizeX + boardRect.c;
			}
			
			m slot = new m(slotPosX, slotPosY, slotSizeX, slotSizeY);
			slots.add(slot);
		}
		
		k texture = screen.game.soundManager.hintTexture;
		q onePixel = new q(texture);
		// Each piece starts at its slot corner with the palette color and texture the level names;
		// fitPiecesToSlots then redoes the scale and placement.
		for (int i = 0; i < levelFile.getP().size; i++) {
			
			PieceGO pieceGO = levelFile.getP().get(i);
			float[] vertices = flattenVertices(pieceGO.getV());
			ShortArray triangleIndices = pieceGO.getTr();
			float item1PosX = slots.get(i).c ;
			float item1PosY = slots.get(i).d ;
			Vector2 position = new Vector2(item1PosX, item1PosY);
			Vector2 origin = pieceGO.getO();
			Color color = GameConfig.palette4.get(pieceGO.getC());
			q region = screen.game.soundManager.colorfillTextures.get(pieceGO.getT());
			
			PieceShape object = new PieceShape(
					vertices, position, origin,
					color, region,
					onePixel, triangleIndices);
			
			pieces.add(object);
			
		}
		
		// Centres the outline horizontally, and vertically between the top of the slot strip and
		// the ribbon; the vertical position is rounded to a whole unit, as touchUp rounds dropped
		// pieces.
		float rangeMin = screenHeight - screen.ribbonSizePercent * screenWidth;
		float rangeMax = boardRect.f + boardRect.d;
		m jWorldBounds = outline.c();
		float newX, newY;
		newX = screen.screenWidth * 0.5f - jWorldBounds.e * 0.5f;
		newY = Math.round(((rangeMin - rangeMax) * 0.5f + rangeMax) - jWorldBounds.f * 0.5f);
		outline.b(newX, newY);
		
		this.outlineVertices = outline.b();
		dragBounds = new m();
		lastTouch = new Vector2();
		currentTouch = new Vector2();
		
		fitPiecesToSlots();
	}
	
	/**
	 * Sizes and places every piece in its slot. The first pass measures each polygon's c().e and
	 * c().f, resets positions to 0,0 and finds the smallest 80% fit over all slots; the second
	 * pass applies that one factor to every piece not drawn, centres it horizontally at 45% of the
	 * slot height and stores that spot as its origin. Example: slot 4 by 3 and piece 5 by 2 give
	 * ratioX 0.64 and ratioY 1.2, so 0.64.
	 */
	private void fitPiecesToSlots() {
		minScale = Float.MAX_VALUE;
		for (int i = 0; i < pieces.size; i++) {
			PieceShape p = pieces.get(i);
			
			float currentWidth = p.getPolygon().c().e;
			float currentHeight = p.getPolygon().c().f;
			
			p.getPolygon().a(0, 0);
			for (l sp : p.getFillSprites()) {
				sp.d(0, 0);
			}
			for (l op : p.getOutlineSprites()) {
				op.d(0, 0);
			}
			
			float slotWidth = slots.get(i).e;
			float slotHeight = slots.get(i).f;
			
			float ratioX = slotWidth / currentWidth * 0.80f;
			float ratioY = slotHeight / currentHeight * 0.80f;
						
			float scale = ratioY < ratioX ? ratioY : ratioX;
			if (scale < minScale) minScale = scale;
			
			// Pieces not drawn start out of play: not highlighted and marked complete, which
			// touchDown treats as resting in the slot.
			if (!p.isDrawn()) {
				p.setHighlighted(false);
				p.setComplete(true);
			}
		}
		
		for (int i = 0; i < pieces.size; i++) {
			PieceShape p = pieces.get(i);
			
			if (!p.isDrawn()) {
				p.getPolygon().d(minScale, minScale);
				p.getPolygon().b(
					slots.get(i).c + slots.get(i).e * 0.5f - p.getPolygon().c().e * 0.5f,
					slots.get(i).d + slots.get(i).f * 0.45f - p.getPolygon().c().f * 0.5f);
				
				// Snapshots the placed vertex floats into MutableFloat holders for the piece.
				MutableFloat[] newTriangles = new MutableFloat[p.getPolygon().a().length];
				for (int j = 0; j < p.getPolygon().b().length; j++) {
					newTriangles[j] = new MutableFloat(p.getPolygon().b()[j]);
				}
				
				p.setTriangles(newTriangles);
				// The origin becomes this slot position; touchUp, resetPieces, placeRandomPiece
				// and advanceHint send pieces back here.
				p.getOrigin().set(p.getPolygon().d(), p.getPolygon().e());
				
				for (l sp : p.getFillSprites()) {
					// Sprites are scaled by minScale times 0.015625, the same factor used wherever
					// a piece changes scale, so they track the shape.
					sp.e(minScale * 0.015625f, minScale * 0.015625f);
					sp.b(slots.get(i).c + slots.get(i).e * 0.5f - p.getPolygon().c().e * 0.5f, slots.get(i).d + slots.get(i).f * 0.45f - p.getPolygon().c().f * 0.5f);
				}
			}
		}
		
		selectedPiece = null;
		dragThreshold = minScale * 0.3f;
		
		state = 0;
	}
	
	/**
	 * Turns a list of points into x0,y0,x1,y1,... in the same order; an empty list gives an empty
	 * array.
	 */
	private float[] flattenVertices(Array<Vector2> vertices) {
		com.badlogic.gdx.utils.f floatArray = new com.badlogic.gdx.utils.f();
		for (int i = 0; i < vertices.size; i++) {
			floatArray.a(vertices.get(i).x);
			floatArray.a(vertices.get(i).y);
		}
		return floatArray.c();
	}
	
	// Samples the piece's bounding box at cell centres: every point covered by the piece
	// must lie on the board, and the piece's bounds must stay within the board's bounds.
	private boolean isInsideBoard(PieceShape piece) {
		boolean inside = false;
		float pieceSpaceWidth = piece.getPolygon().c().e;
		float pieceSpaceHeight = piece.getPolygon().c().f;
		// Sampling starts half a unit in from the polygon's d(), e() corner and steps one unit, so
		// a piece with c().e of 2.0 is probed at d()+0.5 and d()+1.5, while 2.3 adds a third
		// column at d()+2.5.
		float pointX = piece.getPolygon().d() + 0.5f;
		boolean allPointsInside = true;
		
		for (int x = 0; x < pieceSpaceWidth; x++) {
			float pointY = piece.getPolygon().e() + 0.5f;
			for (int y = 0; y < pieceSpaceHeight; y++) {
				boolean inPiece = piece.getPolygon().e(pointX, pointY);
				boolean onBoard = outline.e(pointX, pointY);
				if (inPiece && !onBoard) {
					allPointsInside = false;
				}
				pointY++;
			}
			pointX++;
		}
		
		// The bounds test allows half a unit of slack on each side; failing it returns false
		// whatever the sampling found.
		m boardBounds = outline.c();
		m pieceBounds = piece.getPolygon().c();
		if (!(pieceBounds.c <= boardBounds.c - 0.5f
			|| pieceBounds.d <= boardBounds.d - 0.5f
			|| pieceBounds.c + pieceBounds.e >= boardBounds.c + boardBounds.e + 0.5f
			|| pieceBounds.f + pieceBounds.d >= boardBounds.f + boardBounds.d + 0.5f)) {
			inside = allPointsInside;
		}
		
		return inside;
	}
	
	// Tests every pair of triangles of the two pieces; touching edges (tiny depth) do not count.
	private boolean overlaps(PieceShape pieceA, PieceShape pieceB) {
		float[] verticesA = pieceA.getPolygon().b();
		float[] verticesB = pieceB.getPolygon().b();
		ShortArray indicesA = pieceA.getIndices();
		ShortArray indicesB = pieceB.getIndices();
		
		// Indices come in groups of three per triangle, and vertex k lives at floats 2k and 2k+1
		// of b(); triangleA, triangleB and overlapResult are overwritten for each pair, and the
		// first qualifying pair ends the search.
		for (int i = 0; i < indicesA.size; i += 3) {
			for (int j = 0; j < indicesB.size; j += 3) {
				short ia1 = indicesA.get(i),   ia2 = indicesA.get(i + 1), ia3 = indicesA.get(i + 2);
				short ib1 = indicesB.get(j),   ib2 = indicesB.get(j + 1), ib3 = indicesB.get(j + 2);
				
				triangleA[0] = verticesA[ia1 * 2]; triangleA[1] = verticesA[ia1 * 2 + 1];
				triangleA[2] = verticesA[ia2 * 2]; triangleA[3] = verticesA[ia2 * 2 + 1];
				triangleA[4] = verticesA[ia3 * 2]; triangleA[5] = verticesA[ia3 * 2 + 1];
				
				triangleB[0] = verticesB[ib1 * 2]; triangleB[1] = verticesB[ib1 * 2 + 1];
				triangleB[2] = verticesB[ib2 * 2]; triangleB[3] = verticesB[ib2 * 2 + 1];
				triangleB[4] = verticesB[ib3 * 2]; triangleB[5] = verticesB[ib3 * 2 + 1];
				
				boolean overlaps = f.a(triangleA, triangleB, overlapResult);
				if (overlaps && overlapResult.b > 0.001f) {
					return overlaps;
				}
			}
		}
		
		return false;
	}
	/**
	 * The level is done only when every piece is highlighted, including ones placed by
	 * placeRandomPiece; it then sets state 1, reports to the screen, calls
	 * handImage.h().d(handImage) when h() is non-null, and sets expBar to null.
	 */
	private void checkComplete() {
		boolean isComplete = true;
		for (int i = 0; i < pieces.size; i++) {
			if (!pieces.get(i).isHighlighted()) isComplete = false;
		}
		if (isComplete) {
			state = 1;
			screen.levelComplete();
			if (screen.handImage.h() != null) screen.handImage.h().d(screen.handImage);
			expBar = null;
		}
	}
	
	/**
	 * Places one random unplaced piece for good: it clears undo history, picks an index with
	 * g.a(pieces.size - 1), drawing again while that piece is highlighted, and puts it at scale 1
	 * at outline.d(), outline.e() plus its center. Marking it drawn keeps touchDown, resetPieces
	 * and undoMove from moving it again.
	 */
	public void placeRandomPiece() {
		if (state != 0) return;
		clearMoves();
		
		int index = g.a(pieces.size - 1);
		
		while (pieces.get(index).isHighlighted()) {
			index = g.a(pieces.size - 1);
		}
		
		PieceShape p = pieces.get(index);
		p.getPolygon().d(1, 1);
		p.getPolygon().b(outline.d() + p.getCenter().x, outline.e() + p.getCenter().y);
		
		// Only the outline sprites are rescaled here, with the same 0.015625 factor.
		for (l sp : p.getOutlineSprites()) {
			sp.e(0.015625f, 0.015625f);
			sp.b(p.getPolygon().d(), p.getPolygon().e());
		}
		
		
		p.setDrawn(true);
		p.setHighlighted(true);
		p.setComplete(false);
		
		// Any highlighted piece the placed one overlaps loses its highlight and goes back to its
		// slot origin at minScale, then completion is checked.
		for (int i = 0; i < pieces.size; i++) {
			PieceShape pi = pieces.get(i);
			if (pi == p) continue;
			if (pi.isHighlighted()) {
				boolean overlaps = overlaps(p, pi);
				if (overlaps) {
					pi.setHighlighted(false);
					pi.getPolygon().b(pi.getOrigin().x, pi.getOrigin().y);
					pi.getPolygon().d(minScale, minScale);
					
					for (l sp : pi.getFillSprites()) {
						sp.b(pi.getOrigin().x, pi.getOrigin().y);
						sp.e(minScale * 0.015625f, minScale * 0.015625f);
					}
				}
			}
		}
		
		checkComplete();
	}
	
	
	/**
	 * Picks the topmost piece under the touch by scanning from the last index down. The first scan
	 * handles pieces in slots (complete, hit-tested on the slot rectangle) and loose unplaced ones
	 * (hit-tested on the polygon); the second scan, reached only if none hit, handles highlighted
	 * pieces already on the board. Each grab records undo state before anything moves, then sets
	 * d() half of c().c() left of the touch.
	 */
	public void touchDown(float x, float y) {
		if (state == 0 && !screen.menuVisible) {
			lastTouch.set(x, y);
			
			for (int i = pieces.size - 1; i >= 0; i--) {
				PieceShape p = pieces.get(i);
				if (!p.isComplete()) {
					if (!p.isDrawn() && !p.isHighlighted()) {
						if (p.getPolygon().e(x, y)) {
							screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
							selectedPiece = p;
							
							recordMove(selectedPiece, i);
							
							selectedPiece.getPolygon().d(1, 1);
							selectedPiece.getPolygon().b(x - selectedPiece.getPolygon().c().c() * 0.5f, y);
							
							for (l sp : p.getFillSprites()) {
								sp.e(0.015625f, 0.015625f);
								sp.b(selectedPiece.getPolygon().d(), selectedPiece.getPolygon().e());
							}
							
							dragBounds.b(selectedPiece.getPolygon().c());
							canDrop = isInsideBoard(selectedPiece);
							
							return;
						}
					}
				} else {
					// A complete piece sits in its slot, so the whole slot rectangle counts as a
					// hit, not just the shrunken shape.
					if (slots.get(i).c(x, y)) {
						screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
						selectedPiece = p;
						recordMove(selectedPiece, i);
						
						selectedPiece.getPolygon().d(1, 1);
						selectedPiece.getPolygon().b(x - selectedPiece.getPolygon().c().c() * 0.5f, y);
						
						// Leaving the slot clears complete, so later touches hit-test this piece
						// by its polygon.
						selectedPiece.setComplete(false);
						
						for (l sp : p.getFillSprites()) {
							sp.e(0.015625f, 0.015625f);
							sp.b(selectedPiece.getPolygon().d(), selectedPiece.getPolygon().e());
						}
						
						dragBounds.b(selectedPiece.getPolygon().c());
						canDrop = isInsideBoard(selectedPiece);
						
						return;
					}
				}
			}
			for (int i = pieces.size - 1; i >= 0; i--) {
				PieceShape p = pieces.get(i);
				
				// Board pieces already have scale 1, so only the position and sprites move.
				if (!p.isDrawn() && p.isHighlighted()) {
					if (p.getPolygon().e(x, y)) {
						screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
						selectedPiece = p;
						
						recordMove(selectedPiece, i);
						
						selectedPiece.getPolygon().b(x - selectedPiece.getPolygon().c().c() * 0.5f, y);
						
						for (l sp : p.getFillSprites()) {
							sp.b(selectedPiece.getPolygon().d(), selectedPiece.getPolygon().e());
						}
						
						dragBounds.b(selectedPiece.getPolygon().c());
						canDrop = isInsideBoard(selectedPiece);
						
						return;
					}
				}
			
			}
		} else if (state == 2 && !screen.menuVisible) {
			lastTouch.set(x, y);
			if (slots.get(hintIndex).c(x, y)) {
				state = 0;
				screen.game.shop.play(screen.game.soundManager.colorfillDragSound);
				selectedPiece = pieces.get(hintIndex);
				recordMove(selectedPiece, hintIndex);
				
				selectedPiece.getPolygon().d(1, 1);
				selectedPiece.getPolygon().b(x - selectedPiece.getPolygon().c().c() * 0.5f, y);
				
				for (l sp : selectedPiece.getFillSprites()) {
					sp.e(0.015625f, 0.015625f);
					sp.b(selectedPiece.getPolygon().d(), selectedPiece.getPolygon().e());
				}
				selectedPiece.setComplete(false);
				if (screen.handImage.h() != null) screen.handImage.h().d(screen.handImage);
			}
		}
		
		
	}
	
	
	/**
	 * Settles the dragged piece. Its position is rounded to whole units before the checks, so 3.4,
	 * 7.6 lands at 3, 8. It stays highlighted only if it is inside the board and overlaps no other
	 * highlighted piece; otherwise it returns to its slot origin at minScale, is marked complete
	 * again and the wrong-move sound plays.
	 */
	public void touchUp(float x, float y) {
		if (state == 0 && !screen.menuVisible) {
			if (selectedPiece != null) {
				float posX = selectedPiece.getPolygon().d();
				float posY = selectedPiece.getPolygon().e();
				
				posX = Math.round(posX);
				posY = Math.round(posY);
				selectedPiece.getPolygon().b(posX, posY);
				
				for (l sp : selectedPiece.getFillSprites()) {
					sp.b(posX, posY);
				}
				
				if (isInsideBoard(selectedPiece)) {
					selectedPiece.setHighlighted(true);

					boolean released = false;
					for (int i = 0; i < pieces.size; i++) {
						PieceShape pi = pieces.get(i);
						if (pi == selectedPiece) continue;
						if (pi.isHighlighted()) {
							boolean overlaps = overlaps(selectedPiece, pi);
							if (overlaps) {
								released = true;
								break;
							}
						}
					}

					if (released) {
						selectedPiece.setHighlighted(false);
						selectedPiece.getPolygon().d(minScale, minScale);
						selectedPiece.getPolygon().b(selectedPiece.getOrigin().x, selectedPiece.getOrigin().y);

						for (l sp : selectedPiece.getFillSprites()) {
							sp.e(minScale * 0.015625f, minScale * 0.015625f);
							sp.b(selectedPiece.getOrigin().x, selectedPiece.getOrigin().y);
						}
						selectedPiece.setComplete(true);
						screen.game.shop.play(screen.game.soundManager.colorfillWrongMoveSound);
					} else {
						screen.game.shop.play(screen.game.soundManager.colorfillDropSound);
					}
				} else {
					selectedPiece.setHighlighted(false);
					selectedPiece.getPolygon().d(minScale, minScale);
					selectedPiece.getPolygon().b(selectedPiece.getOrigin().x, selectedPiece.getOrigin().y);
					
					for (l sp : selectedPiece.getFillSprites()) {
						sp.e(minScale * 0.015625f, minScale * 0.015625f);
						sp.b(selectedPiece.getOrigin().x, selectedPiece.getOrigin().y);
					}
					selectedPiece.setComplete(true);
					screen.game.shop.play(screen.game.soundManager.colorfillWrongMoveSound);
				}
			}
			
			// Selection is cleared even when nothing was grabbed, then completion is checked; with
			// autoPlace on, advanceHint judges the hinted piece after every release that leaves
			// the level in play.
			selectedPiece = null;
			
			checkComplete();
			
			if (state == 0 && autoPlace) {
				advanceHint();
			}
		}
	}
	
	
	/**
	 * Moves the selected piece and its fill sprites by the delta since the previous touch, so
	 * lastTouch must first be set by touchDown and is updated at the end of every call.
	 */
	public void touchDragged(float x, float y) {
		if (state == 0 && !screen.menuVisible && selectedPiece != null) {
			currentTouch.set(x, y);
			float deltaX = currentTouch.x - lastTouch.x;
			float deltaY = currentTouch.y - lastTouch.y;
			
			selectedPiece.getPolygon().c(deltaX, deltaY);
			
			for (l sp : selectedPiece.getFillSprites()) {
				sp.c(deltaX, deltaY);
			}
			
			dragBounds.b(selectedPiece.getPolygon().c());
			canDrop = isInsideBoard(selectedPiece);
			
			// When the piece would be accepted, dragBounds takes the rounded position that touchUp
			// will snap to.
			if (canDrop) {
				float posX = selectedPiece.getPolygon().d();
				float posY = selectedPiece.getPolygon().e();
				
				dragBounds.a(Math.round(posX), Math.round(posY));
			}
			lastTouch.set(x, y);
		}
	}
	
	/**
	 * Clears undo history and sends every piece not drawn by placeRandomPiece back to its slot
	 * origin at minScale, unhighlighted and marked complete; does nothing outside state 0.
	 */
	public void resetPieces() {
		if (state == 0) {
			clearMoves();
			for (PieceShape p : pieces) {
				if (!p.isDrawn()) {
					p.setHighlighted(false);
					p.setComplete(true);
					
					p.getPolygon().d(minScale, minScale);
					p.getPolygon().b(p.getOrigin().x, p.getOrigin().y);
					
					for (l sp : p.getFillSprites()) {
						sp.e(minScale * 0.015625f, minScale * 0.015625f);
						sp.b(p.getOrigin().x, p.getOrigin().y);
					}
				}
			}
		}
	}
	
	/**
	 * Looks only at the newest record: restores its piece's highlight, position and the value
	 * recorded from polygon h(), which is reapplied through d() and to the sprites with the
	 * 0.015625 factor. A record whose piece is now drawn is left on the stack and nothing changes.
	 */
	public void undoMove() {
		if (state == 0) {
			if (moveHistory.size > 0) {
				PieceInfo pi = moveHistory.get(moveHistory.size - 1);
				if (!pieces.get(pi.getIndex()).isDrawn()) {
					PieceShape p = pieces.get(pi.getIndex());
					p.setHighlighted(pi.isActive());
					// Complete is set opposite to highlighted, so the piece is either on the board
					// or resting in its slot.
					if (p.isHighlighted()) {
						p.setComplete(false);
					} else {
						p.setComplete(true);
					}
					
					p.getPolygon().b(pi.getPosition().x, pi.getPosition().y);
					p.getPolygon().d(pi.getRotation(), pi.getRotation());
					
					for (l sp : p.getFillSprites()) {
						sp.b(pi.getPosition().x, pi.getPosition().y);
						sp.e(pi.getRotation() * 0.015625f, pi.getRotation() * 0.015625f);
					}
					
					// The record is returned to the pool, then removed from the history by
					// identity.
					screen.game.pools.pieceInfoPool.a(pi);
					moveHistory.removeValue(pi, true);
				}
			}
		}
	}
	
	// Stores the piece's state before it is moved, unless the latest record is its own and already
	// matches it.
	private void recordMove(PieceShape p, int index) {
		// Example of the three adding cases: grabbing the same piece twice without moving it adds
		// one record, while grabbing A, then B, then A again adds three, because A's newest record
		// is no longer on top.
		if (moveHistory.size == 0) {
			PieceInfo pi = screen.game.pools.pieceInfoPool.c();
			pi.setIndex(index);
			pi.setActive(p.isHighlighted());
			pi.getPosition().set(p.getPolygon().d(), p.getPolygon().e());
			pi.setRotation(p.getPolygon().h());
			moveHistory.add(pi);
			return;
		}
		
		PieceInfo currentMove = null;
		for (int i = moveHistory.size - 1; i >= 0; i--) {
			if (moveHistory.get(i).getIndex() == index) {
				currentMove = moveHistory.get(i);
				break;
			}
		}
		
		if (currentMove == null) {
			PieceInfo pi = screen.game.pools.pieceInfoPool.c();
			pi.setIndex(index);
			pi.setActive(p.isHighlighted());
			pi.getPosition().set(p.getPolygon().d(), p.getPolygon().e());
			pi.setRotation(p.getPolygon().h());
			moveHistory.add(pi);
			return;
		}
		
		if (currentMove != moveHistory.get(moveHistory.size - 1)
			|| currentMove.getPosition().x != p.getPolygon().d()
			|| currentMove.getPosition().y != p.getPolygon().e()
			|| currentMove.isActive() != p.isHighlighted()
			|| currentMove.getRotation() != p.getPolygon().h()) {
			PieceInfo pi = screen.game.pools.pieceInfoPool.c();
			pi.setIndex(index);
			pi.setActive(p.isHighlighted());
			pi.getPosition().set(p.getPolygon().d(), p.getPolygon().e());
			pi.setRotation(p.getPolygon().h());
			moveHistory.add(pi);
			return;
		}
	}
	
	/**
	 * Called by placeRandomPiece and resetPieces, so neither of those actions can be undone.
	 */
	public void clearMoves() {
		for (PieceInfo pi : moveHistory) {
			screen.game.pools.pieceInfoPool.a(pi);
		}
		moveHistory.clear();
	}
	
	/**
	 * Index of the piece the current hint is about; read by touchDown in state 2 and by
	 * advanceHint.
	 */
	public int hintIndex;
	/**
	 * Region from the colorfill atlas used to build hint sprites; checkComplete sets it to null.
	 */
	public q expBar;
	// Shows a pulsing copy of the piece at its target and animates the hand from its slot to there.
	public void showHint(int i) {
		hintIndex = i;
		state = 2;
		PieceShape ps = pieces.get(i);
		
		// Earlier hint sprites are dropped; one new sprite is made per triangle of the piece, from
		// that triangle's three vertices in polygon a() with local indices 0,1,2.
		hintSprites.clear();
		
		float[] originalTriangles = ps.getPolygon().a();
		
		short[] finalTriangleIndices = {
			0, 1, 2
		};
		
		for (int j = 0; j < ps.getIndices().size; j += 3) {
			short vertexIndex1, vertexIndex2, vertexIndex3;
			vertexIndex1 = ps.getIndices().get(j);
			vertexIndex2 = ps.getIndices().get(j + 1);
			vertexIndex3 = ps.getIndices().get(j + 2);
			
			float[] currentTriangleVertices = new float[] {
				originalTriangles[vertexIndex1 * 2], originalTriangles[vertexIndex1 * 2 + 1],
				originalTriangles[vertexIndex2 * 2], originalTriangles[vertexIndex2 * 2 + 1],
				originalTriangles[vertexIndex3 * 2], originalTriangles[vertexIndex3 * 2 + 1]
			};
			
			
			com.badlogic.gdx.graphics.g2d.j polyReg = new com.badlogic.gdx.graphics.g2d.j(expBar, currentTriangleVertices, finalTriangleIndices);
			l newSprite = new l(polyReg);
			
			// Each sprite sits at the piece's target, outline.d(), outline.e() plus its center,
			// with the piece color's r, g, b and 0.1 as the fourth component; hintColor copies
			// that color.
			newSprite.b(outline.d() + ps.getCenter().x, outline.e() + ps.getCenter().y);
			newSprite.a(ps.getColor());
			newSprite.a(newSprite.d().r, newSprite.d().g, newSprite.d().b, 0.1f);
			hintColor.set(newSprite.d());
			
			hintSprites.add(newSprite);
		}
		

		// The timeline drives tween type 1 of hintColor from 0.1 up to 0.66 and back, one second
		// each way, repeating without end; killTarget stops any earlier timeline on hintColor
		// before this one starts.
		Timeline
		timeline = Timeline.createSequence().push(
		Tween.set(hintColor, 1).target(0.1f))
		.push(Tween.to(hintColor, 1, 1.0f).target(0.66f).ease(TweenEquations.easeNone))
		.push(Tween.to(hintColor, 1, 1.0f).target(0.1f).ease(TweenEquations.easeNone)).repeat(-1, 0f);
		
		screen.game.scheduler.killTarget(hintColor);
		timeline.start(screen.game.scheduler);
		
		
		m slotZone = slots.get(i);
		float zoneX = slotZone.c + slotZone.e * 0.5f;
		float zoneY = slotZone.d + slotZone.f * 0.5f;

		// The piece is set to scale 1 only to measure c().c() and c().d() at full size for the
		// hand's end point, then put back to minScale; its position is not changed.
		ps.getPolygon().d(1, 1);

		float pieceX = outline.d() + ps.getCenter().x + ps.getPolygon().c().c() * 0.5f;
		float pieceY = outline.e() + ps.getCenter().y + ps.getPolygon().c().d() * 0.5f;
		ps.getPolygon().d(minScale, minScale);
		
		
		// Both points go through camera.b and hudCamera.a, then have y flipped against hudHeight
		// and lowered by half of handImage.o(), so start and end use the same conversion.
		tempVector.a(zoneX, zoneY, 0);
		screen.camera.b(tempVector);
		screen.hudCamera.a(tempVector);
		tempVector.b = screen.hudHeight - tempVector.b - screen.handImage.o() * 0.5f;
		final float sX = tempVector.a;
		final float sY = tempVector.b;
		
		tempVector.a(pieceX, pieceY, 0);
		screen.camera.b(tempVector);
		screen.hudCamera.a(tempVector);
		tempVector.b = screen.hudHeight - tempVector.b - screen.handImage.o() * 0.5f;
		final float dX = tempVector.a;
		final float dY = tempVector.b;
		
		// Hand sequence: move to the slot point, wait 0.5 s, set the down drawable, wait 0.25 s,
		// glide to the target, wait 0.25 s, set the up drawable, wait 0.5 s; the sequence is
		// wrapped by a_2.a, handImage.c() is called before it is attached, and the hand is then
		// added to the stage.
		n seq = a_2.b();
		screen.handImage.a(screen.handDownDrawable);
		seq.a(a_2.a(new Runnable() {

			@Override
			public void run () {
				screen.handImage.a(sX, sY);
			}
		}));
		seq.a(a_2.b(0.5f));
		seq.a(a_2.a(new Runnable() {

			@Override
			public void run () {
				screen.handImage.a(screen.handDownDrawable);
			}
		}));
		seq.a(a_2.b(0.25f));
		// The glide takes distance / 500 seconds, so 250 units take 0.5 s.
		float dst = Vector2.dst(sX, sY, dX, dY);
		seq.a(a_2.a(dX, dY, dst / 500f, e.a));
		seq.a(a_2.b(0.25f));
		seq.a(a_2.a(new Runnable() {

			@Override
			public void run () {
				screen.handImage.a(screen.handUpDrawable);
			}
		}));
		seq.a(a_2.b(0.5f));
		
		com.badlogic.gdx.f.a.a.k action = a_2.a(seq);
		screen.handImage.c();
		screen.handImage.a(action);
		
		screen.game.stage.b(screen.handImage);
	}
	
	/**
	 * Judges the hinted piece after a release: it counts as placed when highlighted and its d(),
	 * e() lie within 0.1 of outline.d(), outline.e() plus its center, and the next index is then
	 * hinted. Otherwise the piece goes back to its slot and the same hint is shown again. Example:
	 * highlighted at distance 0.05 moves on to hintIndex + 1, while at 0.2 it is sent back.
	 */
	private void advanceHint() {
		PieceShape p = pieces.get(hintIndex);

		boolean released = !p.isHighlighted() ? false : Vector2.dst(
		p.getPolygon().d(),
		p.getPolygon().e(),
		outline.d() + p.getCenter().x,
		outline.e() + p.getCenter().y) > 0.1f ? false : true;
		
		if (released) {
			showHint(hintIndex + 1);
		} else {
			p.setHighlighted(false);
			p.getPolygon().d(minScale, minScale);
			p.getPolygon().b(p.getOrigin().x, p.getOrigin().y);
			
			for (l sp : p.getFillSprites()) {
				sp.e(minScale * 0.015625f, minScale * 0.015625f);
				sp.b(p.getOrigin().x, p.getOrigin().y);
			}
			p.setComplete(true);
			showHint(hintIndex);
		}
	}
	
}
