/*
 * Drives one board of a dot-connecting puzzle. The constructor sizes the screen, builds start,
 * end, bridge and color nodes from the level file, and creates one path per start node and per
 * color node. Touch handlers then let the player extend, trim and restart those paths, while hints
 * replay the stored solution strings. Path points are grid cells, but node end positions and touch
 * coordinates carry the boardBounds.c and boardBounds.d offset, so every touch test adds or
 * subtracts it. After a change, counters are recounted by updateNodeCounts and half-linked color
 * pairs are cut by removeCrossingPaths; then hint markers are rebuilt and checkLevelComplete
 * decides whether the board is solved.
 */
package com.symenia.games.puzzlecollection.dots.board;

import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.symenia.games.puzzlecollection.dots.gameobject.model.DotLevelData;
import com.symenia.games.puzzlecollection.dots.gameobject.model.DotLine;
import com.symenia.games.puzzlecollection.dots.gameobject.model.DotSpot;
import com.symenia.games.puzzlecollection.dots.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.dots.screen.GameScreen;
import com.symenia.games.puzzlecollection.save.GameSave;

import java.util.HashMap;
import java.util.Map;

public class BoardController {

	public int state; // 0 -> idle, 1 -> level finished, 2 -> hint animation, 3 -> drawing
	
	private GameScreen screen;

	/**
	 * Source of node cells (getS1, getD, getD2, getW) and of the solution strings read by
	 * loadPaths and animateHint.
	 */
	private LevelFileGO levelFile;
	/**
	 * Grid cell where the line being drawn currently ends; end, bridge and color nodes are only
	 * accepted when they sit one orthogonal step from it.
	 */
	private int cursorX;
	private int cursorY;
	/**
	 * Index into paths of the line that taps and drags extend.
	 */
	private int activePath;
	
	public String levelId;
	public int levelIndex;

	private GameSave puzzle;
	
	/**
	 * Built as m(0, 0, 10, 10); its c and d fields are added to every grid cell to get a drawn
	 * position.
	 */
	public m boardBounds;
	private Vector3 cameraPosition; 
	/**
	 * Scratch list reused by undo to gather one path's coordinates from a snapshot.
	 */
	private FloatArray floatBuffer;
	private IntArray usedColors;

	public Array<DotSpot> startNodes;
	public Array<DotSpot> endNodes;
	public Array<DotSpot> bridgeNodes;
	public Array<DotSpot> colorNodes;
	/**
	 * One entry per start node followed by one per color node, in that order. For each DotLine,
	 * center is the origin cell and points the drawn cells; extraPoints holds the solution cells
	 * after the origin, width the solution order (-1 if none) and height the index of the last
	 * hint-placed point (-1 while no hint reached it).
	 */
	public Array<DotLine> paths;
	/**
	 * Board snapshots, newest last; pushed by onTouchDown, popped by undo and
	 * dropUnchangedSnapshot, and emptied by useHint and resetLevel.
	 */
	private Array<DotLevelData> undoStack;
	/**
	 * Drawn positions of the open line ends, rebuilt by rebuildHintPoints after each change.
	 */
	public Array<Vector2> hintPoints;
	/**
	 * Board key taken at touch down; compareKey is rebuilt later and compared with it to tell
	 * whether a gesture changed anything.
	 */
	private StringBuffer stateKey;
	private StringBuffer compareKey;
	/**
	 * Drawn positions of every cell inside the nodes' bounding box that holds no node.
	 */
	public Array<Vector2> emptyCells;
	
	/**
	 * Node the most recent advanceHint step ended on, and whether it is a color node; useHint
	 * reads both after a batch of hints.
	 */
	private DotSpot lastNode;
	private boolean lastNodeIsColor;
	
	/**
	 * Set by animateHint and never cleared in this class; while set, every finished drag resets
	 * the board and restarts the hand animation.
	 */
	private boolean replaying;
	
	/**
	 * Needs at least one start node, since resetLevel at the end reads startNodes.get(0). Node
	 * lists are filled in the order start, end, bridge, color, and buildStateKey, pushSnapshot and
	 * undo walk them in that same order.
	 */
	public BoardController(GameScreen screen, LevelFileGO levelFile, String levelId, int levelIndex, GameSave puzzle) {
		this.screen = screen;
		
		this.levelFile = levelFile;
		this.levelId = levelId;
		this.levelIndex = levelIndex;
		this.puzzle = puzzle;

		boardBounds = new m(0, 0, 10, 10);
		cameraPosition = new Vector3();
		float screenWidth = 8.25f;
		float screenHeight = screen.screenRatio * screenWidth;
		// Vertical room for the board: screen height minus the ribbon, the ad banner and
		// bottomSafeSpace (both scaled by screenWidth / 720) and two title heights.
		float board = (screenHeight - screen.ribbonSizePercent * screenWidth - screen.game.adBannerHeight * (screenWidth / 720f) - screen.bottomSafeSpace * (screenWidth / 720f) - screen.titleSizePercent * screenWidth * 2);
		// When that room is smaller than the width, the width grows by the factor width / room and
		// the height follows the screen ratio; e.g. room 6 gives 8.25 * 8.25 / 6 = 11.34375.
		if (board < screenWidth) {
			screenWidth = screenWidth * screenWidth / board;
			screenHeight = screenWidth * screen.screenRatio;
		}
		screen.setScreenWidth(screenWidth);
		float ratioToPixels = screenWidth / 720f;
		float boardHeight = screenHeight - (screenWidth * screen.ribbonSizePercent); 
		boardHeight -= (screen.game.adBannerHeight * ratioToPixels + screen.bottomSafeSpace * ratioToPixels);
		boardBounds.a((screen.screenWidth * 0.5f - boardBounds.c() * 0.5f), (screen.game.adBannerHeight * ratioToPixels + screen.bottomSafeSpace * ratioToPixels) + ((boardHeight) * 0.5f) - boardBounds.d() * 0.5f);
		float cameraHeight = screen.screenHeight * 0.5f;
		float cameraY = boardBounds.d + boardBounds.f * 0.5f;
		floatBuffer = new FloatArray();
		usedColors = new IntArray();
		screen.camera.a.a(boardBounds.c + levelFile.getC().x, ((cameraHeight) - cameraY) + (boardBounds.d + levelFile.getC().y), 0);
		screen.camera.a();

		startNodes = new Array<DotSpot>();
		endNodes = new Array<DotSpot>();
		bridgeNodes = new Array<DotSpot>();
		colorNodes = new Array<DotSpot>();
		paths = new Array<DotLine>();
		undoStack = new Array<DotLevelData>();
		hintPoints = new Array<Vector2>();
		stateKey = new StringBuffer();
		compareKey = new StringBuffer();
		emptyCells = new Array<Vector2>();
		// Keys of the form "x_y" for every cell that holds a node; empty cells are the
		// bounding-box cells missing from this map.
		Map<String, Integer> cells = new HashMap<String, Integer>();
		
		// Bounding box of all node cells, widened by each of the four node loops.
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		DotSpot newNode;
		
		//add start nodes
		for (int i = 0; i < levelFile.getS1().size; i++) {
			newNode = new DotSpot();
			newNode.setStart(new Vector2(levelFile.getS1().get(i).getX(), levelFile.getS1().get(i).getY()));
			newNode.setEnd(new Vector2(boardBounds.c + levelFile.getS1().get(i).getX(), boardBounds.d + levelFile.getS1().get(i).getY()));
			if (levelFile.getS1().get(i).getX() < minX) minX = levelFile.getS1().get(i).getX();
			if (levelFile.getS1().get(i).getX() > maxX) maxX = levelFile.getS1().get(i).getX();
			if (levelFile.getS1().get(i).getY() < minY) minY = levelFile.getS1().get(i).getY();
			if (levelFile.getS1().get(i).getY() > maxY) maxY = levelFile.getS1().get(i).getY();
			startNodes.add(newNode);
			cells.put(levelFile.getS1().get(i).getX() + "_" + levelFile.getS1().get(i).getY(), 0);
		}
		
		//add end nodes
		for (int i = 0; i < levelFile.getD().size; i++) {
			newNode = new DotSpot();
			newNode.setStart(new Vector2(levelFile.getD().get(i).getX(), levelFile.getD().get(i).getY()));
			newNode.setEnd(new Vector2(boardBounds.c + levelFile.getD().get(i).getX(), boardBounds.d + levelFile.getD().get(i).getY()));
			if (levelFile.getD().get(i).getX() < minX) minX = levelFile.getD().get(i).getX();
			if (levelFile.getD().get(i).getX() > maxX) maxX = levelFile.getD().get(i).getX();
			if (levelFile.getD().get(i).getY() < minY) minY = levelFile.getD().get(i).getY();
			if (levelFile.getD().get(i).getY() > maxY) maxY = levelFile.getD().get(i).getY();
			endNodes.add(newNode);
			cells.put(levelFile.getD().get(i).getX() + "_" + levelFile.getD().get(i).getY(), 0);
		}
		
		//add bridge nodes
		for (int i = 0; i < levelFile.getD2().size; i++) {
			newNode = new DotSpot();
			newNode.setStart(new Vector2(levelFile.getD2().get(i).getX(), levelFile.getD2().get(i).getY()));
			newNode.setEnd(new Vector2(boardBounds.c + levelFile.getD2().get(i).getX(), boardBounds.d + levelFile.getD2().get(i).getY()));
			if (levelFile.getD2().get(i).getX() < minX) minX = levelFile.getD2().get(i).getX();
			if (levelFile.getD2().get(i).getX() > maxX) maxX = levelFile.getD2().get(i).getX();
			if (levelFile.getD2().get(i).getY() < minY) minY = levelFile.getD2().get(i).getY();
			if (levelFile.getD2().get(i).getY() > maxY) maxY = levelFile.getD2().get(i).getY();
			bridgeNodes.add(newNode);
			cells.put(levelFile.getD2().get(i).getX() + "_" + levelFile.getD2().get(i).getY(), 0);
		}

		//generate colors ids
		Map<Integer, Integer> colorsIds = new HashMap<Integer, Integer>();
		// Each distinct RGB color gets the next id from 0 in first-seen order; color nodes that
		// share an id form one group, which moveAlongBridges, clearCrossedPaths and
		// removeCrossingPaths use to pair them.
		int colorId = 0;
		for (int i = 0; i < levelFile.getW().size; i++) {
			// Packs the components in base 1000, e.g. (255, 128, 0) gives 255128000; components
			// from 0 to 999 keep keys distinct.
			int key = (levelFile.getW().get(i).getR() * 1000000) + (levelFile.getW().get(i).getG() * 1000) + levelFile.getW().get(i).getB();
			if (!colorsIds.containsKey(key)) {
				colorsIds.put(key, colorId);
				colorId++;
			}
		}
		
		//add color nodes
		for (int i = 0; i < levelFile.getW().size; i++) {
			newNode = new DotSpot();
			newNode.setStart(new Vector2(levelFile.getW().get(i).getX(), levelFile.getW().get(i).getY()));
			newNode.setEnd(new Vector2(boardBounds.c + levelFile.getW().get(i).getX(), boardBounds.d + levelFile.getW().get(i).getY()));
			int key = (levelFile.getW().get(i).getR() * 1000000) + (levelFile.getW().get(i).getG() * 1000) + levelFile.getW().get(i).getB();
			newNode.setColor(new Color(levelFile.getW().get(i).getR() / 255f, levelFile.getW().get(i).getG() / 255f, levelFile.getW().get(i).getB() / 255f, 1));
			newNode.setGroup(colorsIds.get(key));
			if (levelFile.getW().get(i).getX() < minX) minX = levelFile.getW().get(i).getX();
			if (levelFile.getW().get(i).getX() > maxX) maxX = levelFile.getW().get(i).getX();
			if (levelFile.getW().get(i).getY() < minY) minY = levelFile.getW().get(i).getY();
			if (levelFile.getW().get(i).getY() > maxY) maxY = levelFile.getW().get(i).getY();
			colorNodes.add(newNode);
			cells.put(levelFile.getW().get(i).getX() + "_" + levelFile.getW().get(i).getY(), 0);
		}

		//add empty cells
		Vector2 v;
		// Walks the bounding box inclusively, e.g. x from 0 to 2 and y from 0 to 1 visits six
		// cells, and keeps the cells absent from the map.
		for (int i = minX; i <= maxX; i++) {
			for (int j = minY; j <= maxY; j++) {
				if (!cells.containsKey(i + "_" + j)) {
					v = screen.game.pools.vectorPool.c();
					v.set(boardBounds.c + i, boardBounds.d + j);
					emptyCells.add(v);
				}
			}
		}
		
		//add path objects
		for (int i = 0; i < startNodes.size; i++) {
			DotSpot ds = startNodes.get(i);
			v = screen.game.pools.vectorPool.c();
			v.set(ds.getStart());
			DotLine bs = new DotLine();
			bs.setCenter(v);
			bs.setPoints(new Array<Vector2>());
			// Height and width -1 mean no hint progress and no solution entry until loadPaths
			// assigns one.
			bs.setHeight(-1);
			bs.setWidth(-1);
			paths.add(bs);			
		}
		for (int i = 0; i < colorNodes.size; i++) {
			DotSpot ds = colorNodes.get(i);
			v = screen.game.pools.vectorPool.c();
			v.set(ds.getStart());
			DotLine bs = new DotLine();
			bs.setCenter(v);
			bs.setPoints(new Array<Vector2>());
			bs.setHeight(-1);
			bs.setWidth(-1);
			paths.add(bs);			
		}
		
		// Runs only after all paths exist, since it matches solution strings to paths by origin
		// cell.
		loadPaths();
		
		hintPhase = 0;
		int totalHints = 0;
		// Paths without a solution string get an empty extraPoints list here, so later code can
		// read its size.
		for (DotLine ds : paths) {
			if (ds.getExtraPoints() == null) ds.setExtraPoints(new Array<Vector2>());
			totalHints += ds.getExtraPoints().size;
		}
		// Hints are split into three phases; e.g. 10 solution points give 3, 3 and 10 - 3 - 3 - 1
		// = 3, and 9 give 3, 3 and 2.
		this.firstPhaseHints = totalHints / 3;
		this.secondPhaseHints = totalHints / 3;
		this.thirdPhaseHints = totalHints - this.firstPhaseHints - this.secondPhaseHints - 1;
		
		resetLevel();
	}
	
	/**
	 * Each solution string is "x,y;x,y;...": the first pair is the origin and picks the first path
	 * with that origin and no solution yet, and the rest become extraPoints. The string's position
	 * in getS() is stored as width, which advanceHint uses as the order in which hints fill paths.
	 * A string whose origin matches no free path is ignored.
	 */
	private void loadPaths() {
		for (int i = 0; i < levelFile.getS().size; i++) {
			String[] points = levelFile.getS().get(i).split(";");
			String pos = points[0];
			int xpos = Integer.valueOf(pos.split(",")[0]);
			int ypos = Integer.valueOf(pos.split(",")[1]);
			boolean found = false;
			for (int x = 0; x < paths.size; x++) {
				DotLine ds = paths.get(x);
				// The extraPoints == null test keeps two strings from landing on one path, and
				// found keeps one string from filling two paths with the same origin.
				if (ds.getCenter().dst(xpos, ypos) <= 0.01f && ds.getExtraPoints() == null && !found) {
					ds.setWidth(i);
					ds.setExtraPoints(new Array<Vector2>());
					for (int j = 1; j < points.length; j++) {
						String part = points[j];
						int xpart = Integer.valueOf(part.split(",")[0]);
						int ypart = Integer.valueOf(part.split(",")[1]);
						Vector2 v = screen.game.pools.vectorPool.c();
						v.set(xpart, ypart);
						ds.getExtraPoints().add(v);
					}
					found = true;
				}
			}
		}
	}
	
	/**
	 * Marks where each line can be continued. A path starting on a color node contributes its last
	 * point if it has one. Any other path contributes its last point, or its origin when empty,
	 * unless that cell is a color node. Old markers go to vectorPool.a before the list is cleared.
	 */
	private void rebuildHintPoints() {
		screen.game.pools.vectorPool.a(hintPoints);
		hintPoints.clear();
		for (int i = 0; i < paths.size; i++) {
			DotLine path = paths.get(i);
			boolean isStart = false;
			for (int j = 0; j < colorNodes.size; j++) {
				if (colorNodes.get(j).getStart().dst(path.getCenter()) <= 0.01f) isStart = true;
			}
			if (isStart) {
				if (path.getPoints().size > 0) {
					Vector2 p = path.getPoints().get(path.getPoints().size - 1);
					Vector2 end = screen.game.pools.vectorPool.c();
					end.set(boardBounds.c + p.x, boardBounds.d + p.y);
					hintPoints.add(end);
				}
			} else {
				Vector2 start;
				if (path.getPoints().size == 0) {
					start = path.getCenter();
				} else {
					start = path.getPoints().get(path.getPoints().size - 1);	
				}
				boolean allowHint = true;
				for (int j = 0; j < colorNodes.size; j++) {
					if (colorNodes.get(j).getStart().dst(start) <= 0.01f) allowHint = false;
				}
				if (allowHint) {
					Vector2 end = screen.game.pools.vectorPool.c();
					end.set(boardBounds.c + start.x, boardBounds.d + start.y);
					hintPoints.add(end);
				}
			}
		}
	}
	
	/**
	 * Counts useHint calls; phases 0, 1 and 2 pick the first, second and third batch size.
	 */
	private int hintPhase;
	private int firstPhaseHints;
	private int secondPhaseHints;
	private int thirdPhaseHints;
	/**
	 * Plays one batch of solution steps. When the last step landed on a color node, the path that
	 * starts at that node's partner is reset to just its first solution point. Counters, markers
	 * and completion are then recomputed.
	 */
	public void useHint() {
		int hints;
		if (hintPhase == 0) {
			hints = firstPhaseHints;
		} else if (hintPhase == 1) {
			hints = secondPhaseHints;
		} else {
			hints = thirdPhaseHints;
		}
		hintPhase++;
		// After the third call the screen stops offering hints.
		if (hintPhase > 2) {
			screen.allowedHints = false;
		}
		// Undo snapshots from before the hint would remove hint-placed points, so they go.
		screen.game.pools.levelDataPool.a(undoStack);
		undoStack.clear();
		
		for (int i = 0; i < hints; i++) {
			advanceHint();
		}
		if (lastNodeIsColor) {
			for (int i = 0; i < colorNodes.size; i++) {
				if (colorNodes.get(i).getGroup() == lastNode.getGroup() && colorNodes.get(i) != lastNode) {
					DotSpot ds = colorNodes.get(i);
					
					for (int j = 0; j < paths.size; j++) {
						if (ds.getStart().dst(paths.get(j).getCenter()) <= 0.01f) {
							DotLine p = paths.get(j);
							screen.game.pools.vectorPool.a(p.getPoints());
							p.getPoints().clear();
							Vector2 v = screen.game.pools.vectorPool.c();
							v.set(p.getExtraPoints().get(0));
							p.getPoints().add(v);
						}
					}
				}
			}
		}
		updateNodeCounts();
		rebuildHintPoints();
		checkLevelComplete();
	}
	
	/**
	 * Adds one solution point to the unfinished path with the lowest solution order, where
	 * unfinished means height < extraPoints.size - 1. Player points past the hint prefix are
	 * dropped first, so the new point follows the previous hint point. When no path is unfinished,
	 * path stays Integer.MAX_VALUE and, since widths are solution indices, no path matches.
	 */
	private void advanceHint() {
		int path = Integer.MAX_VALUE;
		for (int i = 0; i < paths.size; i++) {
			DotLine ds = paths.get(i);
			// E.g. widths 0 and 2 where the width-0 path is already complete: only width 2
			// qualifies, so path becomes 2.
			path = ds.getWidth() >= 0 && ds.getWidth() < path && ds.getHeight() < ds.getExtraPoints().size - 1 ? ds.getWidth() : path;
		}
		for (int i = 0; i < paths.size; i++) {
			DotLine ds = paths.get(i);
			if (ds.getWidth() == path) {
				//remove points
				for (int j = ds.getPoints().size - 1; j > ds.getHeight(); j--) {
					screen.game.pools.vectorPool.a(ds.getPoints().get(j));
					ds.getPoints().removeIndex(j);
				}

				//find start point and add one
				for (int j = 0; j < startNodes.size; j++) {
					if (startNodes.get(j).getStart().dst(ds.getCenter()) <= 0.01f) {
					}
				}
				// The new point lands at index height + 1, which is why height is bumped right
				// after.
				Vector2 v = screen.game.pools.vectorPool.c();
				v.set(ds.getExtraPoints().get(ds.getHeight() + 1));
				ds.getPoints().add(v);
				ds.setHeight(ds.getHeight() + 1);
				
				// Nodes at the path's origin and new tail are marked selected; later loops win, so
				// a color node overrides a start, end or bridge node in currentStart, currentEnd
				// and lastNode.
				DotSpot currentStart = null;
				for (int j = 0; j < startNodes.size; j++) {
					currentStart = startNodes.get(j).getStart().dst(ds.getCenter()) <= 0.01f ? startNodes.get(j) : currentStart;
				}
				DotSpot currentEnd = null;
				for (int j = 0; j < endNodes.size; j++) {
					if (endNodes.get(j).getStart().dst(ds.getPoints().get(ds.getPoints().size - 1)) <= 0.01f) {
						currentEnd = endNodes.get(j);
						lastNode = endNodes.get(j);
						lastNodeIsColor = false;
					}
				}
				for (int j = 0; j < bridgeNodes.size; j++) {
					if (bridgeNodes.get(j).getStart().dst(ds.getPoints().get(ds.getPoints().size - 1)) <= 0.01f) {
						currentEnd = bridgeNodes.get(j);
						lastNode = bridgeNodes.get(j);
						lastNodeIsColor = false;
					}
				}
				for (int j = 0; j < colorNodes.size; j++) {
					if (colorNodes.get(j).getStart().dst(ds.getCenter()) <= 0.01f) {
						currentStart = colorNodes.get(j);
					}
					if (colorNodes.get(j).getStart().dst(ds.getPoints().get(ds.getPoints().size - 1)) <= 0.01f) {
						currentEnd = colorNodes.get(j);
						lastNode = colorNodes.get(j);
						lastNodeIsColor = true;
					}
				}
				if (currentStart != null) {
					currentStart.setSelected(true);
				}
				if (currentEnd != null) {
					currentEnd.setSelected(true);
					// The cursor follows the tail only when the tail lands on a node.
					cursorX = Math.round(currentEnd.getStart().x);
					cursorY = Math.round(currentEnd.getStart().y);
				}
			}
		}
	}
	
	/**
	 * Takes the board back to its hint-placed state: paths no hint reached are emptied, others are
	 * cut back to index height. Start nodes get counter 1 and the rest 0 before updateNodeCounts
	 * recounts end, bridge and color nodes from the kept points. Undo history is discarded, and
	 * the cursor and active path return to the first start node and path 0.
	 */
	public void resetLevel() {
		for (int i = 0; i < startNodes.size; i++) {
			startNodes.get(i).setIndex(1);
		}
		for (int i = 0; i < endNodes.size; i++) {
			endNodes.get(i).setIndex(0);
		}
		for (int i = 0; i < bridgeNodes.size; i++) {
			bridgeNodes.get(i).setIndex(0);
		}
		for (int i = 0; i < colorNodes.size; i++) {
			colorNodes.get(i).setIndex(0);
		}
		for (int i = 0; i < paths.size; i++) {
			DotLine p = paths.get(i);
			if (p.getHeight() == -1) {
				screen.game.pools.vectorPool.a(p.getPoints());
				p.getPoints().clear();
			} else {
				for (int j = p.getPoints().size - 1; j > p.getHeight(); j--) {
					screen.game.pools.vectorPool.a(p.getPoints().get(j));
					p.getPoints().removeIndex(j);
				}
			}
		}
		updateNodeCounts();
		
		screen.game.pools.levelDataPool.a(undoStack);
		undoStack.clear();
		rebuildHintPoints();
		
		DotSpot start = startNodes.get(0);
		cursorX = Math.round(start.getStart().x);
		cursorY = Math.round(start.getStart().y);
		activePath = 0;
	}
	
	/**
	 * Steps, in order: push a snapshot and reject taps on hint-locked cells. Then restart from a
	 * tapped start node, or extend by tapping an adjacent end, bridge or color node. Last, resume
	 * from the tapped path point nearest its path's end.
	 */
	public void onTouchDown(float x, float y) {
		// States 1 and 3 ignore the tap.
		if (state != 0 && state != 2) return;
		
		if (screen.menuVisible) return;
		
		buildStateKey(stateKey);
		// The snapshot is taken before anything changes. It is dropped again when the board key
		// is unchanged, here when no drawing starts or else in onTouchUp, so undo skips gestures
		// that did nothing.
		pushSnapshot();
		
		//check if point is not in the middle of any path
		boolean allowed = true;
		// Checks paths from last to first. Tapping a path origin that has hint points ends the
		// scan as not allowed. Tapping the last hint point (index height) allows the tap. Tapping
		// an earlier hint point is refused unless it is a bridge, and then it is allowed only when
		// some path reached that bridge by player drawing.
		for (int i = paths.size - 1; i >= 0; i--) {
			DotLine path = paths.get(i);
			if (path.getCenter().dst(x - boardBounds.c, y - boardBounds.d) <= 0.5f && path.getHeight() >= 0) {
				allowed = false;
				break;
			}
			for (int j = path.getPoints().size - 1; j >= 0; j--) {
				if (path.getPoints().get(j).dst(x - boardBounds.c, y - boardBounds.d) <= 0.5f && path.getHeight() == j) {
					allowed = true;
					break;
				}
				if (path.getPoints().get(j).dst(x - boardBounds.c, y - boardBounds.d) <= 0.5f && path.getHeight() > j) {
					boolean isBridge = false;
					Vector2 bridge = null;
					for (int k = 0; k < bridgeNodes.size; k++) {
						if (bridgeNodes.get(k).getStart().dst(path.getPoints().get(j)) <= 0.01f) {
							isBridge = true;
							bridge = bridgeNodes.get(k).getStart();
						}
					}
					if (!isBridge) {
						allowed = false;
						break;
					}
					
					// 1 -> the path crossing the bridge there was drawn by the player, -1 -> it is part of a hint
					int top = 0;
					int bottom = 0;
					for (int k = 0; k < paths.size; k++) {
						for (int l = 0; l < paths.get(k).getPoints().size; l++) {
							if (paths.get(k).getPoints().get(l).dst(bridge) <= 0.01f) {
								if (paths.get(k).getHeight() > l) {
									if (top == 0) {
										top = -1;
									} else {
										bottom = -1;
									}
								} else if (top == 0) {
									top = 1;
								} else {
									bottom = 1;
								}
							}
						}
					}
					
					// E.g. a hint path and a drawn path crossing the bridge give -1 and 1, so the
					// tap is allowed; two hint crossings give -1 and -1 and it is refused.
					allowed = top == 1 || bottom == 1;
				}
			}
		}
		
		// A refused tap changes nothing, so the snapshot just pushed is dropped again.
		if (!allowed) {
			dropUnchangedSnapshot();
			return;
		}
		
		//check if player select a start node
		for (int i = 0; i < startNodes.size; i++) {
			DotSpot ds = startNodes.get(i);
			// Start nodes are hit-tested on their offset position, and the path is found by exact
			// origin equality. clearCrossedPaths runs before the points are emptied, since it
			// reads them.
			if (ds.getEnd().dst(x, y) <= 0.5f) {
				state = 3;
				if (screen.handImage.h() != null) screen.handImage.h().d(screen.handImage);
				cursorX = Math.round(ds.getStart().x);
				cursorY = Math.round(ds.getStart().y);
				for (int j = 0; j < paths.size; j++) {
					DotLine p = paths.get(j);
					if (p.getCenter().x == ds.getStart().x && p.getCenter().y == ds.getStart().y) {
						if (p.getPoints().size > 0) screen.game.shop.play(screen.game.soundManager.dotsLineDeleteSound);
						activePath = j;
						clearCrossedPaths();
						screen.game.pools.vectorPool.a(p.getPoints());
						p.getPoints().clear();
						removeCrossingPaths();
						updateNodeCounts();
						rebuildHintPoints();
					}
				}
			}
		}
		
		for (DotSpot dotSpot : endNodes) {
			// A tap extends the line only onto a free node whose grid cell is exactly 1 from the
			// cursor, which rules out diagonals (distance about 1.414); the drawing state is not
			// entered here.
			if (!dotSpot.isSelected() && dotSpot.getIndex() == 0 && dotSpot.getEnd().dst(x, y) <= 0.5f && dotSpot.getStart().dst(cursorX, cursorY) == 1) {
				screen.game.shop.play(screen.game.soundManager.dotsSingleDotSound);
				Vector2 v = screen.game.pools.vectorPool.c();
				v.set(dotSpot.getStart());
				paths.get(activePath).getPoints().add(v);
				cursorX = Math.round(dotSpot.getStart().x);
				cursorY = Math.round(dotSpot.getStart().y);
			}
		}
		
		for (DotSpot dotSpot : bridgeNodes) {
			if (!dotSpot.isSelected() && dotSpot.getIndex() == 0 && dotSpot.getEnd().dst(x, y) <= 0.5f && dotSpot.getStart().dst(cursorX, cursorY) == 1) {
				screen.game.shop.play(screen.game.soundManager.dotsSingleDotSound);
				Vector2 v = screen.game.pools.vectorPool.c();
				v.set(dotSpot.getStart());
				paths.get(activePath).getPoints().add(v);
				cursorX = Math.round(dotSpot.getStart().x);
				cursorY = Math.round(dotSpot.getStart().y);
			}
		}
		
		for (int i = 0; i < colorNodes.size; i++) {
			DotSpot ds = colorNodes.get(i);
			if (!ds.isSelected() && ds.getIndex() == 0 && ds.getEnd().dst(x, y) <= 0.5f && ds.getStart().dst(cursorX, cursorY) == 1) {
				// The direction is taken from the active path's last point, or from its origin when
				// it has no points yet, as the drag does.
				Vector2 p = paths.get(activePath).getPoints().size > 0 ? paths.get(activePath).getPoints().get(paths.get(activePath).getPoints().size - 1) : paths.get(activePath).getCenter();
				// E.g. last point (2,3) and color node (3,3) give move (1,0).
				int moveX = Math.round(ds.getStart().x - p.x);
				int moveY = Math.round(ds.getStart().y - p.y);
				moveAlongBridges(ds, moveX, moveY);
			}
		}
		
		
		//check if we clicked any point of any path so we start from that
		int entry = -1;
		int path = -1;
		// Among the tapped path points that are not color nodes, the one with the fewest points
		// after it wins. E.g. index 3 of a 5-point path (1 remaining) beats index 0 of a 4-point
		// path (3 remaining); ties keep the earlier path.
		int minRemainingCells = Integer.MAX_VALUE;
		for (int i = 0; i < paths.size; i++) {
			DotLine ds = paths.get(i);
			for (int j = ds.getPoints().size - 1; j >= 0; j--) {
				if (ds.getPoints().get(j).dst(x - boardBounds.c, y - boardBounds.d) < 0.5f) {
					boolean allowedToUse = true;
					for (int k = 0; k < colorNodes.size; k++) {
						if (colorNodes.get(k).getStart().dst(ds.getPoints().get(j)) <= 0.01f) {
							allowedToUse = false;
						}
					}
					if (allowedToUse && minRemainingCells > ds.getPoints().size - 1 - j) {
						minRemainingCells = ds.getPoints().size - 1 - j;
						entry = j;
						path = i;
					}
				}
			}
		}
		// Resuming drops the points after entry and plays the delete sound once. Counters are
		// refreshed before removeCrossingPaths, which reads them, and again after, since it may
		// delete points.
		if (path > -1) {
			state = 3;
			cursorX = Math.round(paths.get(path).getPoints().get(entry).x);
			cursorY = Math.round(paths.get(path).getPoints().get(entry).y);
			activePath = path;
			clearCrossedPaths();
			boolean sfxChecked = false;
			for (int i = paths.get(path).getPoints().size - 1; i > entry; i--) {
				screen.game.pools.vectorPool.a(paths.get(path).getPoints().get(i));
				paths.get(path).getPoints().removeIndex(i);
				if (!sfxChecked) {
					sfxChecked = true;
					screen.game.shop.play(screen.game.soundManager.dotsLineDeleteSound);
				}
			}
			updateNodeCounts();
			removeCrossingPaths();
			updateNodeCounts();
			rebuildHintPoints();
		}
		// Taps that did not start a drag end the gesture here, so their unchanged snapshot is
		// dropped now rather than in onTouchUp.
		if (state != 3) dropUnchangedSnapshot();
		checkLevelComplete();
	}

	/**
	 * Rebuilds the key and compares it with stateKey from touch down; when they are equal, the
	 * newest snapshot goes to levelDataPool.a and is removed. Relies on onTouchDown's snapshot
	 * still being on top of undoStack.
	 */
	private void dropUnchangedSnapshot() {
		buildStateKey(compareKey);
		if (stateKey.toString().equals(compareKey.toString())) {
			DotLevelData lvl = undoStack.get(undoStack.size - 1);
			screen.game.pools.levelDataPool.a(lvl);
			undoStack.removeValue(lvl, true);
		}
	}

	/**
	 * For each point of the active path that lies on a color node (within 0.1), finds the node's
	 * partner in the same group. If that node's counter is 0, the path starting at the partner is
	 * emptied.
	 */
	private void clearCrossedPaths() {
		for (Vector2 p : paths.get(activePath).getPoints()) {
			for (DotSpot ds : colorNodes) {
				if (p.dst(ds.getStart()) <= 0.1f) {
					DotSpot pair = null;
					for (int i = 0; i < colorNodes.size; i++) {
						pair = ds != colorNodes.get(i) && ds.getGroup() == colorNodes.get(i).getGroup() ? colorNodes.get(i) : pair;
					}
					
					for (DotLine path : paths) {
						if (pair.getStart().dst(path.getCenter()) <= 0.1f) {
							if (ds.getIndex() == 0) {
								screen.game.pools.vectorPool.a(path.getPoints());
								path.getPoints().clear();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Ends a drag. State is set to 0 first, so when replaying is set resetIfIdle always resets and
	 * the demonstration starts again.
	 */
	public void onTouchUp(float x, float y) {
		if (state != 3 || screen.menuVisible) return;
		
		state = 0;
		
		dropUnchangedSnapshot();
		
		if (replaying) {
			resetIfIdle();
			animateHint();
		}
	}
	
	/**
	 * Touching the active path's hint-locked origin, or a hint-placed point that is not a bridge
	 * or is a bridge crossed twice, only moves the cursor there. Otherwise the touched node
	 * decides: a start node empties the active line, and an end node extends or trims it. A bridge
	 * steps back, crosses or trims, and an adjacent color node jumps through its pair.
	 */
	public void onTouchDragged(float x, float y) {
		if (state != 3 || screen.menuVisible) return;

		//check if point is in the middle of the active path so we only snap to the last point
		boolean allowed = false;
		DotLine path = paths.get(activePath);
		if (path.getCenter().dst(x - boardBounds.c, y - boardBounds.d) <= 0.5f && path.getHeight() >= 0) {
			allowed = true;
			cursorX = Math.round(path.getCenter().x);
			cursorY = Math.round(path.getCenter().y);
		}
		for (int j = 0; j < path.getPoints().size; j++) {
			if (path.getPoints().get(j).dst(x - boardBounds.c, y - boardBounds.d) <= 0.5f && path.getHeight() > j) {
				boolean isBridge = false;
				int bridgeIndex = 0;
				for (int k = 0; k < bridgeNodes.size; k++) {
					DotSpot ds = bridgeNodes.get(k);
					if (ds.getStart().dst(path.getPoints().get(j)) <= 0.01f) {
						isBridge = true;
						bridgeIndex = ds.getIndex();
					}
				}
				if (!isBridge || bridgeIndex >= 2) {
					allowed = true;
					cursorX = Math.round(path.getPoints().get(j).x);
					cursorY = Math.round(path.getPoints().get(j).y);
					break;
				}
			}
		}
		if (!allowed) {
			//dragging onto a start node clears the active path
			for (int i = 0; i < startNodes.size; i++) {
				DotSpot ds = startNodes.get(i);
				// Any start node under the finger clears the active path, not only its own.
				if (ds.getEnd().dst(x, y) <= 0.5f) {
					DotLine p = paths.get(activePath);
					if (p.getPoints().size > 0) screen.game.shop.play(screen.game.soundManager.dotsLineDeleteSound);
					cursorX = Math.round(p.getCenter().x);
					cursorY = Math.round(p.getCenter().y);
					screen.game.pools.vectorPool.a(p.getPoints());
					p.getPoints().clear();
					removeCrossingPaths();
					updateNodeCounts();
					rebuildHintPoints();
				}
			}

			//dragging onto an end node extends or trims the active path
			for (int i = 0; i < endNodes.size; i++) {
				DotSpot ds = endNodes.get(i);
				if (ds.getEnd().dst(x, y) <= 0.5f) {
					// Manhattan distance from the cursor; 1 means an orthogonal neighbor.
					int moveX = Math.abs(cursorX - Math.round(ds.getStart().x));
					int moveY = Math.abs(cursorY - Math.round(ds.getStart().y));
					
					if (ds.getIndex() == 0 && moveX + moveY == 1) {
						screen.game.shop.play(screen.game.soundManager.dotsSingleDotSound);
						cursorX = Math.round(ds.getStart().x);
						cursorY = Math.round(ds.getStart().y);
						// The counter is bumped here and then recomputed by updateNodeCounts from
						// the path points.
						ds.setIndex(ds.getIndex() + 1);
						Vector2 v = screen.game.pools.vectorPool.c();
						v.set(ds.getStart());
						paths.get(activePath).getPoints().add(v);
						removeCrossingPaths();
						updateNodeCounts();
						rebuildHintPoints();
						checkLevelComplete();
					} else {
						// An end node already on the line trims back to it: e.g. points A, B, C, D
						// with B touched leaves A, B.
						DotLine p = paths.get(activePath);
						for (int j = p.getPoints().size - 1; j >= 0; j--) {
							Vector2 v = p.getPoints().get(j);
							if (ds.getStart().x == v.x && ds.getStart().y == v.y) {
								cursorX = Math.round(ds.getStart().x);
								cursorY = Math.round(ds.getStart().y);
								boolean sfxChecked = false;
								for (int k = p.getPoints().size - 1; k > j; k--) {
									if (!sfxChecked) {
										sfxChecked = true;
										screen.game.shop.play(screen.game.soundManager.dotsLineDeleteSound);
									}
									screen.game.pools.vectorPool.a(p.getPoints().get(k));
									p.getPoints().removeIndex(k);
								}
								removeCrossingPaths();
								updateNodeCounts();
								rebuildHintPoints();
							}
						}
					}	
				}
			}

			//dragging onto a bridge node steps back, extends or trims the active path
			for (int i = 0; i < bridgeNodes.size; i++) {
				DotSpot ds = bridgeNodes.get(i);
				if (ds.getEnd().dst(x, y) <= 0.5f) {
					// Signed step from cursor to bridge, used both for adjacency and for the
					// U-shape test.
					int moveX = Math.round(ds.getStart().x) - cursorX;
					int moveY = Math.round(ds.getStart().y) - cursorY;
					
					boolean atTail = false;
					if (paths.get(activePath).getPoints().size > 0) {
						Vector2 p = paths.get(activePath).getPoints().get(paths.get(activePath).getPoints().size - 1); 
						if (p.x == ds.getStart().x && p.y == ds.getStart().y) {
							atTail = true;
						}
					}
					
					boolean atBack = false;
					if (paths.get(activePath).getPoints().size > 1) {
						Vector2 p = paths.get(activePath).getPoints().get(paths.get(activePath).getPoints().size - 2);
						if (p.x == ds.getStart().x && p.y == ds.getStart().y) {
							atBack = true;
						}
					}
					
					// Dragging back onto the second-to-last point removes the last one, so the
					// line backs off the cell it just entered.
					if (atBack) {
						screen.game.shop.play(screen.game.soundManager.dotsLineDeleteSound);
						cursorX = Math.round(ds.getStart().x);
						cursorY = Math.round(ds.getStart().y);
						screen.game.pools.vectorPool.a(paths.get(activePath).getPoints().get(paths.get(activePath).getPoints().size - 1));
						paths.get(activePath).getPoints().removeIndex(paths.get(activePath).getPoints().size - 1);
						removeCrossingPaths();
						updateNodeCounts();
						rebuildHintPoints();
					} else if (!atTail && ds.getIndex() == 0 && Math.abs(moveX) + Math.abs(moveY) == 1) {
						screen.game.shop.play(screen.game.soundManager.dotsSingleDotSound);
						cursorX = Math.round(ds.getStart().x);
						cursorY = Math.round(ds.getStart().y);
						ds.setIndex(ds.getIndex() + 1);
						Vector2 v = screen.game.pools.vectorPool.c();
						v.set(ds.getStart());
						paths.get(activePath).getPoints().add(v);
						removeCrossingPaths();
						updateNodeCounts();
						rebuildHintPoints();
						checkLevelComplete();
					} else if (!atTail && ds.getIndex() == 1 && Math.abs(moveX) + Math.abs(moveY) == 1) {
						//we have to check if there aren't a "U" shape in neighbors paths
						boolean valid = true;
						// A second crossing is refused when some path through the bridge has its
						// cell before or after the bridge on the cell the drag comes from (bridge
						// - move). E.g. cursor (2,3), bridge (3,3), move (1,0): an existing path
						// (2,3),(3,3),(3,4) has before-step (1,0) equal to move, so valid becomes
						// false.
						for (int j = 0; j < paths.size; j++) {
							DotLine neighbor = paths.get(j);
							for (int k = 0; k < neighbor.getPoints().size; k++) {
								if (neighbor.getPoints().get(k).dst(ds.getStart().x, ds.getStart().y) <= 0.01f) {
									Vector2 self = neighbor.getPoints().get(k);
									Vector2 before;
									Vector2 after;
									if (neighbor.getPoints().size > k + 1) {
										after = neighbor.getPoints().get(k + 1);
									} else {
										after = null;
									}
									if (k > 0) {
										before = neighbor.getPoints().get(k - 1);
									} else {
										before = neighbor.getCenter();
									}
									int cxBefore = (int)(self.x - before.x);
									int cyBefore = (int)(self.y - before.y);
									int cxAfter = after == null ? 0 : (int)(after.x - self.x);
									int cyAfter = after == null ? 0 : (int)(after.y - self.y);
									if (cxBefore == moveX && cyBefore == moveY) valid = false;
									// These two lines test after == bridge - move: this one for
									// horizontal moves, the next for vertical ones; with a
									// one-cell move the other component is 0 on both sides.
									if (after != null && (cxAfter == -moveX && cyAfter == moveY && cxAfter != 0 && moveX != 0)) valid = false;
									if (after != null && (cxAfter == moveX && cyAfter == -moveY && cyAfter != 0 && moveY != 0)) valid = false;
								}
							}
						}
						// An accepted second crossing plays the double-dot sound.
						if (valid) {
							screen.game.shop.play(screen.game.soundManager.dotsDoubleDotSound);
							cursorX = Math.round(ds.getStart().x);
							cursorY = Math.round(ds.getStart().y);
							ds.setIndex(ds.getIndex() + 1);
							Vector2 v = screen.game.pools.vectorPool.c();
							v.set(ds.getStart());
							paths.get(activePath).getPoints().add(v);
							removeCrossingPaths();
							updateNodeCounts();
							rebuildHintPoints();
							checkLevelComplete();
						}
					} else if (!atTail && ds.getIndex() >= 2) {
						// A bridge already crossed twice that is on the active line trims the line
						// back to it, as end nodes do.
						DotLine p = paths.get(activePath);
						for (int j = p.getPoints().size - 1; j >= 0; j--) {
							Vector2 v = p.getPoints().get(j);
							if (ds.getStart().x == v.x && ds.getStart().y == v.y) {
								cursorX = Math.round(ds.getStart().x);
								cursorY = Math.round(ds.getStart().y);
								boolean sfxChecked = false;
								for (int k = p.getPoints().size - 1; k > j; k--) {
									if (!sfxChecked) {
										sfxChecked = true;
										screen.game.shop.play(screen.game.soundManager.dotsLineDeleteSound);
									}
									screen.game.pools.vectorPool.a(p.getPoints().get(k));
									p.getPoints().removeIndex(k);
								}
								removeCrossingPaths();
								updateNodeCounts();
								rebuildHintPoints();
							}
						}
					}
				}
			}
			
			//check if player cross a color spot when clicking neighbor
			for (int i = 0; i < colorNodes.size; i++) {
				DotSpot ds = colorNodes.get(i);
				int moveX = Math.abs(cursorX - Math.round(ds.getStart().x));
				int moveY = Math.abs(cursorY - Math.round(ds.getStart().y));
				// Only a free color node one step from the cursor starts a jump. The direction
				// runs from the line's tail, or its origin when empty, to that node.
				if (ds.getEnd().dst(x, y) <= 0.5f && ds.getIndex() == 0 && moveX + moveY == 1) {
					Vector2 pos;
					if (paths.get(activePath).getPoints().size > 0) {
						pos = paths.get(activePath).getPoints().get(paths.get(activePath).getPoints().size - 1);	
					} else {
						pos = paths.get(activePath).getCenter();
					}
					int moveXNeighbor = (int)(ds.getStart().x - pos.x);
					int moveYNeighbor = (int)(ds.getStart().y - pos.y);
					moveAlongBridges(ds, moveXNeighbor, moveYNeighbor);
					rebuildHintPoints();
				}
			}
		}
	}

	/**
	 * Jumps the active line through a color pair. For each free partner of origin, the cell
	 * partner + (x, y) must hold a free end node or a bridge crossed fewer than two times; a
	 * bridge there wins. Then origin is appended, both color nodes get counter 1 and the landing
	 * node's counter rises. The path starting at the partner gets the landing cell and becomes
	 * active. E.g. step (1,0) with partner (5,2) lands on (6,2). Setting state to 0 ends the
	 * current drag.
	 */
	private void moveAlongBridges(DotSpot origin, int x, int y) {
		for (DotSpot next : colorNodes) {
			if (next.getGroup() == origin.getGroup() && next != origin && next.getIndex() == 0) {
				int oX = (int)next.getStart().x;
				int oY = (int)next.getStart().y;
				DotSpot bridge = null;
				for (DotSpot int_ds : endNodes) bridge = int_ds.getStart().x == oX + x && int_ds.getStart().y == oY + y && int_ds.getIndex() == 0 ? int_ds : bridge;
				for (DotSpot int_ds : bridgeNodes) bridge = int_ds.getStart().x == oX + x && int_ds.getStart().y == oY + y && int_ds.getIndex() < 2 ? int_ds : bridge;
				
				if (bridge == null) continue;
				
				screen.game.shop.play(screen.game.soundManager.dotsWormHoleSound);
				DotLine p = paths.get(activePath);
				Vector2 v = screen.game.pools.vectorPool.c();
				v.set(origin.getStart());
				p.getPoints().add(v);
				origin.setIndex(1);
				next.setIndex(1);
				bridge.setIndex(bridge.getIndex() + 1);
				state = 0;
				cursorX = Math.round(origin.getStart().x);
				cursorY = Math.round(origin.getStart().y);
				for (int j = 0; j < paths.size; j++) {
					DotLine p2 = paths.get(j);
					if (p2.getCenter().dst(next.getStart()) <= 0.01f) {
						Vector2 v2 = screen.game.pools.vectorPool.c();
						v2.set(bridge.getStart());
						p2.getPoints().add(v2);
						cursorX = Math.round(bridge.getStart().x);
						cursorY = Math.round(bridge.getStart().y);
						activePath = j;
					}
				}
			}
		}
	}

	/**
	 * Keeps color pairs all-or-nothing. For each pair where exactly one node has a nonzero
	 * counter, the paths starting at either node are emptied. Every other path is cut from its
	 * first point on either node to its end. It reads the counters as they stand, and callers
	 * recount after it.
	 */
	private void removeCrossingPaths() {
		usedColors.clear();
		for (int i = 0; i < colorNodes.size; i++) {
			DotSpot first = colorNodes.get(i);
			if (!usedColors.contains(first.getGroup())) {
				for (int j = i + 1; j < colorNodes.size; j++) {
					DotSpot second = colorNodes.get(j);
					if (second.getGroup() == first.getGroup() && ((first.getIndex() == 0 && second.getIndex() != 0) || (first.getIndex() != 0 && second.getIndex() == 0))) {
						for (int n = 0; n < paths.size; n++) {
							DotLine neighbor = paths.get(n);
							if (neighbor.getCenter().dst(first.getStart()) <= 0.01f || neighbor.getCenter().dst(second.getStart()) <= 0.01f) {
								screen.game.pools.vectorPool.a(neighbor.getPoints());
								neighbor.getPoints().clear();
							} else {
								//check if we have to delete it
								for (int k = neighbor.getPoints().size - 1; k >= 0; k--) {
									// Scanning from the end cuts at later matches first, so the
									// final cut lands on the earliest matching point.
									if (neighbor.getPoints().get(k).dst(first.getStart()) <= 0.01f || neighbor.getPoints().get(k).dst(second.getStart()) <= 0.01f) {
										for (int l = neighbor.getPoints().size - 1; l >= k; l--) {
											screen.game.pools.vectorPool.a(neighbor.getPoints().get(l));
											neighbor.getPoints().removeIndex(l);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Writes each path's points as integer x,y pairs with ';' after each path, then the counters
	 * of start, end, bridge and color nodes, each followed by ','. E.g. one path (1,2),(1,3) and
	 * one start node with counter 1 give "1,21,3;1,".
	 */
	private void buildStateKey(StringBuffer key) {
		key.setLength(0);
		for (DotLine path : paths) {
			for (Vector2 v : path.getPoints()) {
				key.append((int)v.x);
				key.append(",");
				key.append((int)v.y);
			}
			key.append(";");
		}
		for (DotSpot n : startNodes) {
			key.append(n.getIndex());
			key.append(",");
		}
		for (DotSpot n : endNodes) {
			key.append(n.getIndex());
			key.append(",");
		}
		for (DotSpot n : bridgeNodes) {
			key.append(n.getIndex());
			key.append(",");
		}
		for (DotSpot n : colorNodes) {
			key.append(n.getIndex());
			key.append(",");
		}
	}

	/**
	 * End and bridge counters become the number of path points on that cell across all paths. A
	 * color counter counts non-empty paths that start on it plus non-empty paths whose last point
	 * is on it. Start counters are left as they are.
	 */
	private void updateNodeCounts() {
		for (DotSpot dotSpot : endNodes) {
			dotSpot.setIndex(0);
			for (DotLine p : paths) {
				for (Vector2 v : p.getPoints()) {
					if (dotSpot.getStart().dst(v.x, v.y) <= 0.01f) {
						dotSpot.setIndex(dotSpot.getIndex() + 1);
					}
				}
			}
		}
		for (DotSpot dotSpot : bridgeNodes) {
			dotSpot.setIndex(0);
			for (DotLine p : paths) {
				for (Vector2 v : p.getPoints()) {
					if (dotSpot.getStart().dst(v.x, v.y) <= 0.01f) {
						dotSpot.setIndex(dotSpot.getIndex() + 1);
					}
				}
			}
		}
		for (DotSpot dotSpot : colorNodes) {
			dotSpot.setIndex(0);
			for (DotLine p : paths) {
				if (p.getPoints().size > 0) {
					if (dotSpot.getStart().dst(p.getCenter()) < 0.01f) {
						dotSpot.setIndex(dotSpot.getIndex() + 1);
					} else {
						Vector2 v = p.getPoints().get(p.getPoints().size - 1);
						if (dotSpot.getStart().dst(v) < 0.01f) {
							dotSpot.setIndex(dotSpot.getIndex() + 1);
						}
					}
				}
			}
		}
	}

	/**
	 * Records the cursor, path points and node counters in a DotLevelData from levelDataPool.c().
	 * All paths' points go into one flat list as x, y pairs with -1 after each path; e.g. a path
	 * (1,2) then an empty path give 1, 2, -1, -1. Counters are stored per node list in list order,
	 * which undo relies on. ys, openIds and visited are cleared but not filled here.
	 */
	private void pushSnapshot() {
		DotLevelData lvl = screen.game.pools.levelDataPool.c();
		lvl.pathPoints.b();
		lvl.startIndexes.clear();
		lvl.ys.clear();
		lvl.endIndexes.clear();
		lvl.bridgeIndexes.clear();
		lvl.openIds.clear();
		lvl.visited.clear();
		lvl.colorIndexes.clear();
		
		lvl.cursorX = cursorX;
		lvl.cursorY = cursorY;
		
		for (DotLine path : paths) {
			for (Vector2 v : path.getPoints()) {
				lvl.pathPoints.a(v.x);
				lvl.pathPoints.a(v.y);
			}
			lvl.pathPoints.a(-1f);
		}
		for (DotSpot n : startNodes) {
			lvl.startIndexes.add(n.getIndex());
		}
		for (DotSpot n : endNodes) {
			lvl.endIndexes.add(n.getIndex());
		}
		for (DotSpot n : bridgeNodes) {
			lvl.bridgeIndexes.add(n.getIndex());
		}
		for (DotSpot n : colorNodes) {
			lvl.colorIndexes.add(n.getIndex());
		}
		undoStack.add(lvl);
	}

	/**
	 * Solved when every end node is covered once, every bridge twice and every color node once;
	 * empty lists pass. State 1 then stops touch handling and undo, and the screen is told.
	 */
	private void checkLevelComplete() {
		for (int i = 0; i < endNodes.size; i++) {
			if (endNodes.get(i).getIndex() != 1) {
				return;
			}
		}
		
		for (int i = 0; i < bridgeNodes.size; i++) {
			if (bridgeNodes.get(i).getIndex() != 2) {
				return;
			}
		}
		
		for (int i = 0; i < colorNodes.size; i++) {
			if (colorNodes.get(i).getIndex() != 1) {
				return;
			}
		}
		
		state = 1;
		screen.levelComplete();
	}
	
	/**
	 * Restores the newest snapshot only while idle; rebuildHintPoints runs even when nothing is
	 * restored.
	 */
	public void undo() {
		if (state == 0 && undoStack.size > 0) {
			DotLevelData lvl = undoStack.get(undoStack.size - 1);
			
			for (int i = 0; i < paths.size; i++) {
				DotLine p = paths.get(i);
				screen.game.pools.vectorPool.a(p.getPoints());
				p.getPoints().clear();
				int idx = 0;
				int line = 0;
				// Skips i separators to reach path i; e.g. data 1, 2, 1, 3, -1, 4, 4, -1 with i =
				// 1 stops at index 5, then 4, 4 is read up to the next -1.
				while (line < i) {
					if (lvl.pathPoints.a(idx) == -1f) {
						line++;
					}
					idx++;
				}
				floatBuffer.b();
				while (lvl.pathPoints.b >= idx + 1 && lvl.pathPoints.a(idx) != -1f) {
					floatBuffer.a(lvl.pathPoints.a(idx));
					idx++;
				}
				// Values are paired back into points two at a time.
				for (int j = 0; j < floatBuffer.b; j += 2) {
					Vector2 v = screen.game.pools.vectorPool.c();
					v.set(floatBuffer.a(j), floatBuffer.a(j + 1));
					p.getPoints().add(v);
				}
			}
			
			// Counter lists are read by position, so the node lists must keep the order they had
			// when the snapshot was pushed.
			for (int i = 0; i < startNodes.size; i++) {
				startNodes.get(i).setIndex(lvl.startIndexes.get(i));
			}
			for (int i = 0; i < endNodes.size; i++) {
				endNodes.get(i).setIndex(lvl.endIndexes.get(i));
			}
			for (int i = 0; i < bridgeNodes.size; i++) {
				bridgeNodes.get(i).setIndex(lvl.bridgeIndexes.get(i));
			}
			for (int i = 0; i < colorNodes.size; i++) {
				colorNodes.get(i).setIndex(lvl.colorIndexes.get(i));
			}
			cursorX = lvl.cursorX;
			cursorY = lvl.cursorY;
			
			screen.game.pools.levelDataPool.a(lvl);
			undoStack.removeValue(lvl, true);
		}
		
		rebuildHintPoints();
	}

	public void resetIfIdle() {
		// Only idle boards reset; drags, the hint demonstration and solved boards are left alone.
		if (state != 0) return;
		
		resetLevel();
	}

	/**
	 * Passes path origins, drawn and solution points, empty cells, hint markers and undo snapshots
	 * to the pools' a methods.
	 */
	public void dispose() {
		for (int i = 0; i < paths.size; i++) {
			DotLine p = paths.get(i);
			screen.game.pools.vectorPool.a(p.getCenter());
			screen.game.pools.vectorPool.a(p.getPoints());
			screen.game.pools.vectorPool.a(p.getExtraPoints());
		}
		screen.game.pools.vectorPool.a(emptyCells);
		screen.game.pools.levelDataPool.a(undoStack);
		screen.game.pools.vectorPool.a(hintPoints);
		undoStack.clear();
	}
	
	/**
	 * Builds the hand demonstration of the first solution string, origin included. Each point is
	 * offset by boardBounds and passed through camera.b and hudCamera.a. Its second coordinate is
	 * then recomputed from hudHeight minus half of handImage.o(). The sequence places the hand,
	 * switches to handDownDrawable, adds one Actions.a step per later point, and then switches
	 * back to handUpDrawable.
	 */
	public void animateHint () {
		screen.handImage.c();
		String entry = levelFile.getS().get(0);
		Array<Vector2> lines = new Array<Vector2>();
		String[] points = entry.split(";");
		for (int i = 0; i < points.length; i++) {
			String pos = points[i];
			float xpos = Float.valueOf(pos.split(",")[0]);
			float ypos = Float.valueOf(pos.split(",")[1]);
			lines.add(new Vector2(xpos, ypos));
		}
		
		// State 2 still lets onTouchDown run, while undo and resetIfIdle, which need state 0, do
		// nothing.
		state = 2;
		
		replaying = true;
		
		cameraPosition.a(boardBounds.c + lines.get(0).x, lines.get(0).y + boardBounds.d, 0);
		screen.camera.b(cameraPosition);
		screen.hudCamera.a(cameraPosition);
		cameraPosition.b = screen.hudHeight - cameraPosition.b - (screen.handImage.o() * 0.5f);
		
		screen.handImage.a(screen.handUpDrawable);
		screen.handImage.a(cameraPosition.a, cameraPosition.b);
		
		screen.game.stage.b(screen.handImage);
		
		// The position read right after the hand is placed on the first point is captured for the
		// first runnable, which passes it back to handImage.a when the sequence runs.
		final float x = screen.handImage.l();
		final float y = screen.handImage.m();
		
		SequenceAction sequence = Actions.sequence(Actions.run(new Runnable() {			
			@Override
			public void run() {
				screen.handImage.a(x, y);
			}
		}), Actions.b(0.5f), Actions.run(new Runnable() {				
			@Override
			public void run() {
				screen.handImage.a(screen.handDownDrawable);
			}
		}), Actions.b(0.25f));
		
		// cameraPosition is reused, so each step's numbers are copied into Actions.a as the
		// sequence is built.
		for (int i = 1; i < lines.size; i++) {
			cameraPosition.a(boardBounds.c + lines.get(i).x, lines.get(i).y + boardBounds.d, 0);
			screen.camera.b(cameraPosition);
			screen.hudCamera.a(cameraPosition);
			cameraPosition.b = screen.hudHeight - cameraPosition.b - (screen.handImage.o() * 0.5f);
			sequence.addAction(Actions.a(cameraPosition.a, cameraPosition.b, 0.25f, Interpolation.a));
		}
		
		sequence.addAction(Actions.b(0.25f));
		sequence.addAction(Actions.run(new Runnable() {				
			@Override
			public void run() {
				screen.handImage.a(screen.handUpDrawable);
			}
		}));
		sequence.addAction(Actions.b(0.5f));
		
		k action = Actions.a(sequence);
		
		screen.handImage.c();
		screen.handImage.a(action);
	}
}
