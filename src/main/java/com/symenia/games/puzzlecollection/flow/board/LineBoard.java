/*
 * Runs the board of a grid puzzle in which each colored line must be drawn between its two
 * endpoints. The constructor lays the grid out in screen coordinates and turns every cell shared
 * by two solution paths into a crossing node. initLines then builds one FlowPipe per level line,
 * with the player's path in startPath and the solution in endPath. Input flows through
 * onTouchDown, onTouchDrag and onTouchUp: down grabs and trims a line, drag extends it cell by
 * cell through extendPath (cutting other lines into a per-line stash) and runs checkWin, and up
 * drops the stash. Path changes are followed by refreshCells, which rebuilds the per-cell arrays;
 * pendingPoints holds undo snapshots, and state picks drawing (0), finished (1) or waiting on a
 * hint from playHint (2).
 */
package com.symenia.games.puzzlecollection.flow.board;

import com.badlogic.gdx.b.b;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.e;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.IntArray;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.flow.gameobject.model.FlowCell;
import com.symenia.games.puzzlecollection.flow.gameobject.model.FlowPipe;
import com.symenia.games.puzzlecollection.flow.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.flow.go.levelfile.LineGO;
import com.symenia.games.puzzlecollection.flow.screen.GameScreen;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.pool.ObjectPools;

import java.util.HashMap;
import java.util.Map;

public class LineBoard {
	
	//Logic variables
	GameScreen screen;
	GameSave save;
	ObjectPools pools;
	float screenWidth;
	float screenHeight;

	/**
	 * Center of the cell under the finger after snapToCell, or (0, 0) when the finger is outside
	 * every cell; each path test compares against it with a tolerance of 1 unit.
	 */
	Vector2 touchPoint;
	/**
	 * Tip of the grabbed line while dragging; onTouchDrag keeps it on the axis of the last segment
	 * and inside gridBounds.
	 */
	public Vector2 snapPoint;
	/**
	 * Set when a line is grabbed (or the hinted start is touched) and cleared on touch up.
	 */
	public boolean hasSelection;
	public Color selectionColor;
	public String levelId;
	public String title;
	public int levelIndex;
	
	//data
	public float scale;
	LevelFileGO levelFile;
	/**
	 * Scratch value reused by playHint for every point of the hand path, so its fields are
	 * overwritten on each step.
	 */
	o handPosition;
	
	/**
	 * Side of one cell: gridBounds.c() divided by the column count getC(). The same value is used
	 * along both axes, for rows as well as columns.
	 */
	public float cellSize;
	public float margin;
	public float dotSize;
	public float nodeSize;	
	/**
	 * Built in the constructor from one size value passed twice; its c, d, e and f fields bound
	 * the edge lines, cell positions and the snapPoint clamp.
	 */
	public m gridBounds;
	/**
	 * Each of the four edge arrays holds getC() + 1 points spaced cellSize apart.
	 */
	public Array<Vector2> leftEdges;
	public Array<Vector2> rightEdges;
	public Array<Vector2> topEdges;
	public Array<Vector2> bottomEdges;
	/**
	 * Cell arrays share one flat index: column i and row j map to i * getR() + j, so cellBounds,
	 * cellDirs, cellLit, cellColors and cellTints must stay the same size and order as this one.
	 */
	public Array<Vector2> cellCenters;
	/**
	 * One FlowCell per distinct cell that appears in the solution paths of two or more lines;
	 * there a path may pass straight through another.
	 */
	public Array<FlowCell> nodes;
	public Array<m> cellBounds;
	/**
	 * Undo history, stored as flat vectors: each snapshot starts with a (-1, -1) marker, then for
	 * every line a header (lineIndex, -1) followed by that line's drawn points. undo tells markers
	 * and headers apart only by a coordinate within 0.5 of -1, so drawn points must never sit
	 * there.
	 */
	public Array<Vector2> pendingPoints;
	/**
	 * Shape code per cell chosen by refreshCells: -1 empty, 10 an endpoint with no path leaving
	 * it, 11 to 14 an endpoint joined to a path, 3 to 6 an open tail, and 0, 1, 2, 7, 8, 9 middle
	 * pieces.
	 */
	public IntArray cellDirs;
	/**
	 * True on the start and end cells of lines marked done whose path has at least two points.
	 */
	public BooleanArray cellLit;
	/**
	 * cellColors and cellTints carry the start and end colors of the line drawn through the cell,
	 * or null when no line claims it.
	 */
	public Array<Color> cellColors;
	public Array<Color> cellTints;
	
	/**
	 * startPath is what the player has drawn; endPath is the solution converted to cell centers.
	 * Both hold screen coordinates.
	 */
	public Array<FlowPipe> lines;
	/**
	 * One list per line holding points cut off that line by the line being dragged, kept in path
	 * order until reattachStash puts them back or onTouchUp discards them.
	 */
	Array<Array<Vector2>> stashedPoints;
	/**
	 * Marks lines filled by fillRandomLine; their paths are never cut by dragging and are left
	 * alone by clearLines.
	 */
	public BooleanArray lineDone;
	public int state;
	/**
	 * Index of the line being hinted; read by onTouchDown in state 2 and by advanceOrReset.
	 */
	int activeLine;
	/**
	 * Index of the grabbed line, or -1 when no line is held.
	 */
	int selectedLine;
	/**
	 * Step counter for the drawing tones: set from g.a(1, 9) on the first tone after a touch down,
	 * then increased by one per tone.
	 */
	int colorIndex;
	/**
	 * Raised on every touch down so that the next tone restarts the sequence instead of continuing
	 * it.
	 */
	boolean colorPending;
	/**
	 * While true, drawn lines cannot be cut by another line, and every touch up checks the hinted
	 * line with advanceOrReset.
	 */
	public boolean solving;

	public LineBoard(GameScreen screen, LevelFileGO levelFile, String levelTitle, String levelId, int levelIndex, GameSave save) {
		this.levelFile = levelFile;
		this.levelId = levelId;
		this.levelIndex = levelIndex;
		title = levelTitle;
		this.screen = screen;
		pools = screen.game.pools;
		this.save = save;
		screenWidth = screen.screenWidth;
		screenHeight = screen.screenHeight;

		//Init logic variables
		touchPoint = pools.vector2Pool.c();
		snapPoint = pools.vector2Pool.c();
		
		//Calc config variables
		scale = 256f * screenWidth / 720f;
		float unit = screen.screenWidth / 720f;
		
		//calculate the available area and center it
		handPosition = new o();
		// Top of the usable area: screen height minus the ribbon and title bands, both sized as
		// fractions of the screen width.
		float availableAreaMaxY = screenHeight - (screen.screenWidth * screen.ribbonSizePercent) - (screen.screenWidth * screen.titleSizePercent);
		// Bottom of the usable area: bottom safe space and ad banner, in design units, plus the
		// title band once more.
		float availableAreaMinY = unit * screen.bottomSafeSpace + (unit * screen.game.adBannerHeight + (screen.screenWidth * screen.titleSizePercent));
		float maxScale = 0.95f;
		float maxBoardWidth = screenWidth * maxScale;
		// Both limits are shrunk to 95% so that the board leaves a border inside the available
		// area.
		float maxBoardHeight = (availableAreaMaxY - availableAreaMinY) * maxScale;
		
		//place the board in the center of the available area, and avoid it to get over the limits
		gridBounds = new m();
		// The smaller limit is passed for both dimensions so the board fits either way. Example:
		// width 1080 gives 1026 against an available height of 1200 giving 1140, so 1026 is used
		// for both.
		gridBounds.b(Math.min(maxBoardWidth, maxBoardHeight), Math.min(maxBoardWidth, maxBoardHeight));
		// Centers the board horizontally on the screen and vertically inside the available band.
		gridBounds.a(screenWidth * 0.5f - (gridBounds.c() * 0.5f), availableAreaMinY + (availableAreaMaxY - availableAreaMinY) * 0.5f - (gridBounds.d() * 0.5f));
		
		//calculate cell size
		cellSize = gridBounds.c() / levelFile.getC();
		margin = screenWidth * 0.005f;
		nodeSize = cellSize * 0.40f;
		dotSize = cellSize * 0.25f;
		
		//calculate lines
		leftEdges = new Array<Vector2>();
		rightEdges = new Array<Vector2>();
		topEdges = new Array<Vector2>();
		bottomEdges = new Array<Vector2>();
		pendingPoints = new Array<Vector2>();
		// The count getC() is used for both directions, so the vertical and horizontal boundary
		// lines come in equal numbers.
		for(int i=0; i<=levelFile.getC(); i++){
			bottomEdges.add(pools.vector2Pool.c().set(gridBounds.c + (i * cellSize), gridBounds.d));
			topEdges.add(pools.vector2Pool.c().set(gridBounds.c + (i * cellSize), gridBounds.d + gridBounds.f));
			leftEdges.add(pools.vector2Pool.c().set(gridBounds.c, gridBounds.d + (i * cellSize)));
			rightEdges.add(pools.vector2Pool.c().set(gridBounds.c + gridBounds.e, gridBounds.d + (i * cellSize)));
		}

		//calculate cell centers
		cellCenters = new Array<Vector2>();
		nodes = new Array<FlowCell>();
		cellBounds = new Array<m>();
		cellDirs = new IntArray();
		cellLit = new BooleanArray();
		cellColors = new Array<Color>();
		cellTints = new Array<Color>();
		// Outer loop over columns, inner over rows, which fixes the flat index. Example: with
		// getR() = 5, column 2 row 3 lands at index 13. Every cell starts empty with code -1 and
		// no colors.
		for(int i=0; i<levelFile.getC(); i++){
			for(int j=0; j<levelFile.getR(); j++){
				cellCenters.add(pools.vector2Pool.c().set((gridBounds.c + (i * cellSize) + (cellSize * 0.5f)), (gridBounds.d + (j * cellSize) + (cellSize * 0.5f))));
				cellBounds.add(new m((gridBounds.c + (i * cellSize)), (gridBounds.d + (j * cellSize)), cellSize, cellSize));
				cellDirs.add(-1);
				cellLit.add(false);
				cellColors.add(null);
				cellTints.add(null);
			}
		}
		
		//cells shared by the solutions of two lines become nodes
		Map<String, String> positions = new HashMap<String, String>();
		for(int i=0; i<levelFile.getL().size; i++){
			for(int j=0; j<levelFile.getL().size; j++){
				if(i != j){
					LineGO a = levelFile.getL().get(i);
	    			LineGO b = levelFile.getL().get(j);
	    			for(int k=0; k<a.getV().size; k++){
		    			for(int m=0; m<b.getV().size; m++){
		    				float xa = a.getV().get(k).x;
		    				float ya = a.getV().get(k).y;
		    				float xb = b.getV().get(m).x;
		    				float yb = b.getV().get(m).y;
		    				if(xa == xb && ya == yb){
		    					String position = xa+"-"+ya;
		    					if(!positions.containsKey(position)){
		    						FlowCell node = new FlowCell();
		    						// The node's position is placed at the center of that cell,
		    						// the same formula initLines applies to path points.
		    						node.position.set(gridBounds.c + (xa * cellSize) + (cellSize * 0.5f), gridBounds.d + (ya * cellSize) + (cellSize * 0.5f));
		    						nodes.add(node);
		    						positions.put(position, position);
		    					}
		    				}
		    			}
	    			}
				}
    		}
		}
		
		// Must come after the node search, because initLines overwrites the level's grid
		// coordinates with screen coordinates in place.
		initLines();
	}

	/**
	 * Builds fresh drawing state: one FlowPipe per level line with palette colors picked by the
	 * line's getC(), an empty drawn path, the solution as endPath, an empty stash and a new
	 * lineDone with every entry false. Node row and column indices are reset to -1.
	 */
	public void initLines() {
		state = 0;
		lines = new Array<FlowPipe>();
		stashedPoints = new Array<Array<Vector2>>();
		lineDone = new BooleanArray();
		lineDone.setSize(levelFile.getL().size);
		for(int i=0; i<levelFile.getL().size; i++){
			LineGO l = levelFile.getL().get(i);
			FlowPipe flowPipe = new FlowPipe();
			flowPipe.setStartColor(GameConfig.palette1.get(l.getC()));
			flowPipe.setEndColor(GameConfig.palette2.get(l.getC()));
			// Start and end are computed from the first and last raw grid points before the loop
			// below rewrites those same points, so this order matters.
			flowPipe.setStart(pools.vector2Pool.c().set((gridBounds.c + l.getV().get(0).x * cellSize + cellSize * 0.5f), (gridBounds.d + l.getV().get(0).y * cellSize + cellSize * 0.5f)));
			flowPipe.setEnd(pools.vector2Pool.c().set((gridBounds.c + l.getV().get(l.getV().size - 1).x * cellSize + cellSize * 0.5f), (gridBounds.d + l.getV().get(l.getV().size - 1).y * cellSize + cellSize * 0.5f)));
			flowPipe.setStartPath(new Array<Vector2>());
			flowPipe.setEndPath(new Array<Vector2>());
			for(int j=0; j<l.getV().size; j++){
				Vector2 point = l.getV().get(j);
				// Converts the level's own vector in place and adds that same object to endPath.
				// Example: gridBounds.c = 27, cellSize = 171 and grid x = 2 give 27 + 342 + 85.5 =
				// 454.5.
				point.set(gridBounds.c + point.x * cellSize + cellSize * 0.5f, gridBounds.d + point.y * cellSize + cellSize * 0.5f);
				flowPipe.getEndPath().add(point);
			}
			lines.add(flowPipe);
			stashedPoints.add(new Array<Vector2>());
		}
		
		for(int i=0; i<nodes.size; i++){
			nodes.get(i).rowIndex = -1;
			nodes.get(i).columnIndex = -1;
		}
		
		refreshCells();
	}

	/**
	 * Erases the drawn path of every line not marked done and drops the whole undo history, so
	 * undo cannot bring back the cleared paths.
	 */
	public void clearLines() {
		state = 0;
		//remove the path
		for(int i=0; i<lines.size; i++){
			if(!lineDone.get(i)){
				FlowPipe l = lines.get(i);
				for(int j=l.getStartPath().size - 1; j >= 0; j--){
					pools.vector2Pool.a(l.getStartPath().get(j));
					l.getStartPath().removeIndex(j);
				}
			}
		}
		
		for(int j=pendingPoints.size - 1; j >= 0; j--){
			pools.vector2Pool.a(pendingPoints.get(j));
			pendingPoints.removeIndex(j);
		}
		
		refreshCells();
	}

	/**
	 * Scans the cells in flat-index order and takes the first one within half a cell on both axes,
	 * so a point exactly on a shared border snaps to the cell with the lower index.
	 */
	private void snapToCell(float x, float y) {
		touchPoint.set(0, 0);
		for(int i=0; i<cellCenters.size; i++){
			if(Math.abs(x - cellCenters.get(i).x) <= cellSize * 0.5f && Math.abs(y - cellCenters.get(i).y) <= cellSize * 0.5f){
				touchPoint.set(cellCenters.get(i).x, cellCenters.get(i).y);
				break;
			}
		}
	}

	/**
	 * In state 0, looks for a line not done that the finger touches. Touching a drawn point keeps
	 * the path up to and including that point. Touching the line's start or end clears its whole
	 * path, and extendPath then starts a new one from the touched cell. A snapshot is always taken
	 * before anything is removed, so undo returns to the state before this touch.
	 */
	public void onTouchDown(float x, float y) {
		boolean soundToPlay = false;
		selectedLine = -1;
		colorPending = true;
		if(state == 0 && !screen.menuVisible){
			snapToCell(x, y);
			//trim the path if it is touching any segment of path (start or end)
			for(int i=0; i<lines.size; i++){
				if(!lineDone.get(i)){
					FlowPipe l = lines.get(i);
					for(int j=0; j<l.getStartPath().size; j++){
						Vector2 point = l.getStartPath().get(j);
						if(Math.abs(point.x - touchPoint.x) <= 1f && Math.abs(point.y - touchPoint.y) <= 1f){
							//grabbed a line, remove parts after the point
							selectedLine = i;
							snapshotPaths();
							// A sound plays only when at least one point after the touched one is
							// removed.
							if(l.getStartPath().size - 1 > j){
								soundToPlay = true;
							}
							for(int k=l.getStartPath().size - 1; k > j; k--){
								pools.vector2Pool.a(l.getStartPath().get(k));
								l.getStartPath().removeIndex(k);
							}
							hasSelection = true;
			    			selectionColor = l.getStartColor();
							snapPoint.set(touchPoint.x, touchPoint.y);
							//we grabbed a line, stop the search along this path
							break;
						}
					}
					if(Math.abs(l.getStart().x - touchPoint.x) <= 1f && Math.abs(l.getStart().y - touchPoint.y) <= 1f){
						selectedLine = i;
						snapshotPaths();
						// soundToPlay is checked after each removal. Example: a 3-point path still
						// has 2 points after the first removal, so the sound plays; a 2-point path
						// drops to 1 and stays silent.
						for(int k=lines.get(selectedLine).getStartPath().size - 1; k >= 0; k--){
							pools.vector2Pool.a(lines.get(selectedLine).getStartPath().get(k));
							lines.get(selectedLine).getStartPath().removeIndex(k);
							if(lines.get(selectedLine).getStartPath().size > 1){
								soundToPlay = true;
							}
						}
						hasSelection = true;
		    			selectionColor = lines.get(selectedLine).getStartColor();
						snapPoint.set(l.getStart().x, l.getStart().y);
						//we grabbed a line, stop the search for a start point
						break;
					}
					if(Math.abs(l.getEnd().x - touchPoint.x) <= 1f && Math.abs(l.getEnd().y - touchPoint.y) <= 1f){
						selectedLine = i;
						snapshotPaths();
						for(int k=lines.get(selectedLine).getStartPath().size - 1; k >= 0; k--){
							pools.vector2Pool.a(lines.get(selectedLine).getStartPath().get(k));
							lines.get(selectedLine).getStartPath().removeIndex(k);
							if(lines.get(selectedLine).getStartPath().size > 1){
								soundToPlay = true;
							}
						}
						hasSelection = true;
		    			selectionColor = lines.get(selectedLine).getStartColor();
						snapPoint.set(l.getEnd().x, l.getEnd().y);
						//we grabbed a line, stop the search for a start point
						break;
					}
					// Runs for each line searched without an endpoint hit; an endpoint hit breaks
					// out before it, and extendPath refreshes the cells instead.
					refreshCells();
				}
			}
			if(soundToPlay){
				screen.game.shop.play(screen.game.soundManager.flowUndrawSound);
				screen.hideMessage();
			}
			//extend the selected line if we are touching a cell
			extendPath();
		} else if(state == 2 && !screen.menuVisible){
			// In hint mode the only accepted touch is on the start of the hinted line; it returns
			// the board to state 0 with that line grabbed.
			snapToCell(x, y);
			//start drawing the hinted line if its start was touched
			if(touchPoint.dst(lines.get(activeLine).getStart()) < 1){
				hasSelection = true;
    			selectionColor = lines.get(activeLine).getStartColor();
				snapPoint.set(touchPoint.x, touchPoint.y);
				state = 0;
				selectedLine = activeLine;
				//stop hand animation
				if(screen.handImage.h() != null){
					screen.handImage.h().d(screen.handImage);
				}
			}
		}
	}
	
	private void snapshotPaths(){
		//a (-1, -1) marker starts the snapshot, each line starts with (lineIndex, -1)
		pendingPoints.add(pools.vector2Pool.c().set(-1, -1));
		for(int i=0; i<lines.size; i++){
			pendingPoints.add(pools.vector2Pool.c().set(i, -1));
			for(int j=0; j<lines.get(i).getStartPath().size; j++){
				pendingPoints.add(pools.vector2Pool.c().set(lines.get(i).getStartPath().get(j).x, lines.get(i).getStartPath().get(j).y));
			}
		}
	}

	/**
	 * Dropping the stash here makes any cut made during this drag final.
	 */
	public void onTouchUp(float x, float y) {
		selectedLine = -1;
		hasSelection = false;
		clearStash();
		if(solving && state == 0){
			advanceOrReset();
		}
	}

	/**
	 * Restores the newest snapshot and removes it. All drawn paths are cleared first, including
	 * those of lines marked done, and then rebuilt only from the snapshot.
	 */
	public void undo() {
		if(state == 0 && pendingPoints.size > 0){
			//clear the current paths
			for(int i=0; i<lines.size; i++){
				FlowPipe l = lines.get(i);
				for(int j=l.getStartPath().size - 1; j >= 0; j--){
					pools.vector2Pool.a(l.getStartPath().get(j));
					l.getStartPath().removeIndex(j);
				}
			}
			//find the marker of the last snapshot
			int snapshotStart = pendingPoints.size - 1;
			// Walks back to the newest (-1, -1) marker. Headers are never matched here because
			// their x holds a line index of 0 or more, and a marker always exists because every
			// snapshot begins with one.
			while(Math.abs(-1f - pendingPoints.get(snapshotStart).x) >= 0.5){
				snapshotStart--;
			}
			//restore the paths stored after the marker
			int lineIndex = -1;
			int i = snapshotStart;
			while(i < pendingPoints.size - 1){
				i++;
				if(Math.abs(-1f - pendingPoints.get(i).y) < 0.5){
					//line header, x holds the line index
					lineIndex = Math.round(pendingPoints.get(i).x);
					continue;
				}
				Vector2 point = pools.vector2Pool.c().set(pendingPoints.get(i).x, pendingPoints.get(i).y);
				lines.get(lineIndex).getStartPath().add(point);
			}
			//drop the restored snapshot
			for(int j=pendingPoints.size - 1; j >= snapshotStart; j--){
				pools.vector2Pool.a(pendingPoints.get(j));
				pendingPoints.removeIndex(j);
			}
			refreshCells();
		}
	}

	/**
	 * Order matters: the path is extended and checked for a win first, and only then is the
	 * drawing tip placed from the updated path.
	 */
	public void onTouchDrag(float x, float y) {
		if(state == 0 && !screen.menuVisible){
			snapToCell(x, y);
			
			//extend the selected line if we are touching a cell
			extendPath();

			//check if we won
			checkWin();
			
			//allow the line to stay strait
			
			if(selectedLine >= 0 && hasSelection){
				FlowPipe l = lines.get(selectedLine);
				// When the last two points share x, the segment is vertical, so the tip keeps that
				// x and follows the finger's y; otherwise it keeps the y and follows the finger's
				// x.
				int last = l.getStartPath().size - 2;
				if(last >= 0){
					Vector2 point1 = l.getStartPath().get(last);
					Vector2 point2 = l.getStartPath().get(last + 1);
					if(Math.abs(point1.x - point2.x) < 1){
						snapPoint.set(point1.x, y);
					} else {
						snapPoint.set(x, point1.y);
					}
				} 					

				//fit to the grid if going out
				if(snapPoint.x < gridBounds.c){
					snapPoint.x = gridBounds.c;
				}
				if(snapPoint.x > gridBounds.c + gridBounds.e){
					snapPoint.x = gridBounds.c + gridBounds.e;
				}
				if(snapPoint.y < gridBounds.d){
					snapPoint.y = gridBounds.d;
				}
				if(snapPoint.y > gridBounds.d + gridBounds.f){
					snapPoint.y = gridBounds.d + gridBounds.f;
				}
			}
		}
	}

	/**
	 * Applies the finger's current cell to the grabbed line. If that cell is already on the line,
	 * the path backs up to it. Otherwise the new cell is added only when it is a neighbor, no
	 * other line's endpoint or fixed point blocks it, and the line has not already reached an
	 * endpoint. When the finger sits on the path's last point, nothing changes.
	 */
	private void extendPath(){
		if(selectedLine >= 0){
			FlowPipe l = lines.get(selectedLine);

			//check if touch point is in a cell and a point
			boolean collision = false;
			int touchIndex = 0;
			for(int i=0; i<l.getStartPath().size; i++){
				Vector2 a = l.getStartPath().get(i);
				if(Math.abs(a.x - touchPoint.x) <= 1f && Math.abs(a.y - touchPoint.y) <= 1f){
					//collision detected, stop checking
					collision = true;
					touchIndex = i;
					break;
				}
			}

			//touchPoint is on the path, remove all parts after it
			if(collision && touchIndex < l.getStartPath().size - 1){
				for(int i=l.getStartPath().size - 1; i > touchIndex; i--){
					pools.vector2Pool.a(l.getStartPath().get(i));
					l.getStartPath().removeIndex(i);
				}
				
				//recover data from the stash
				reattachStash();
				
				refreshCells();
				
	    		//play sound
	    		if(colorPending){
	    			colorPending = false;
	    			colorIndex = g.a(1, 9);
	    		} else {
	    			colorIndex++;
	    		}
	    		playTone(colorIndex);
				return;
			}
			
			//touchPoint is not on this line
			if(!collision){
				
				//if the last point is on a node, only allow going straight through it
				boolean endPointCheck = false;
				// When the path currently ends on a node, the next step must continue straight
				// through it; the test reads the point before the node, so such a path needs at
				// least two points.
				if(l.getStartPath().size >= 1){
					Vector2 lastPoint = l.getStartPath().get(l.getStartPath().size - 1);
					for(int i=0; i<nodes.size; i++){
						if(Math.abs(lastPoint.x - nodes.get(i).position.x) <= 1 && Math.abs(lastPoint.y - nodes.get(i).position.y) <= 1){
							endPointCheck = true;
						}
					}
				}
				
				boolean lastPointCheck = false;
				for(int i=0; i<nodes.size; i++){
					lastPointCheck = lastPointCheck || (Math.abs(touchPoint.x - nodes.get(i).position.x) <= 1 && Math.abs(touchPoint.y - nodes.get(i).position.y) <= 1);
				}
				
				// Example: previous point (100, 200) and node (100, 371) give a step of (0, 171).
				// A touch at (100, 542) repeats that step and goes on, while a touch at (271, 371)
				// turns the corner and returns without a change.
				if(endPointCheck){
					Vector2 lastPoint = l.getStartPath().get(l.getStartPath().size - 2);
					Vector2 lastPath = l.getStartPath().get(l.getStartPath().size - 1);
					float fcx = lastPath.x - lastPoint.x;
					float fcy = lastPath.y - lastPoint.y;
					float tcx = touchPoint.x - lastPath.x;
					float tcy = touchPoint.y - lastPath.y;
					if(Math.abs(tcx - fcx) < 1 && Math.abs(tcy - fcy) < 1){
						//the finger keeps the direction through the node, go on checking
					} else {
						//the finger is going perpendicular, stop checking
						return;
					}
				}
				
				//check collision with other lines
				
				for(int i=0; i<lines.size; i++){
					// Another line's endpoints always block. Its drawn points block only off a
					// node when it is done or while solving; otherwise they may be cut or crossed.
					if(i != selectedLine){
						FlowPipe otherL = lines.get(i);
						for(int j=0; j<otherL.getStartPath().size; j++){
							Vector2 b = otherL.getStartPath().get(j);
							if(Math.abs(b.x - touchPoint.x) <= 1 && Math.abs(b.y - touchPoint.y) <= 1){
								//we are trying to intersect with a path, we only can do it if its a start or end, if the lines are moving parallel, trimm the path to simulate the displacement
								
								if(!(Math.abs(b.x - otherL.getStart().x) <= 1 && Math.abs(b.y - otherL.getStart().y) <= 1) && !(Math.abs(b.x - otherL.getEnd().x) <= 1 && Math.abs(b.y - otherL.getEnd().y) <= 1)){
									//is not start or end of the other line, we have to check if we may cut the other
									if(!lineDone.get(i) && !solving){ //can't cut lines if solving
										// True when the finger moves vertically, that is, the
										// touch keeps the x of this line's last point; the same
										// test on the other line's segment into the hit point
										// gives alignedInitially.
										boolean fingerAlignedInitially = false;
										if(Math.abs(l.getStartPath().get(l.getStartPath().size - 1).x - touchPoint.x) < 1){
											fingerAlignedInitially = true;
										}
										//the other line is not moved if the collision is with its first point
										if(j > 0){
											Vector2 p = otherL.getStartPath().get(j);
											boolean alignedInitially = false;
											if(Math.abs(otherL.getStartPath().get(j - 1).x - p.x) < 1){
												alignedInitially = true;
											}
											// On a node, lines moving along the same axis would
											// overlap, so the other line is cut from the hit point
											// on. Lines moving across each other are both kept,
											// which lets them cross there.
											if(lastPointCheck && ((fingerAlignedInitially && alignedInitially) || (!fingerAlignedInitially && !alignedInitially))){
												//on a node both lines move the same way, so the other line has to give way
												stashTail(i);
											} else if(!lastPointCheck){
												//not on a node, the other line is cut
												stashTail(i);
											}
										}
									} else if(!lastPointCheck){
										//the line can't be trimmed (could be a previous crossing line, we can't disconnect a recent connected line or something previously done)
										//we need to stop since we collided with it
										collision = true;
									}
								}
							}
						}

						//check againt start and end
						if(Math.abs(otherL.getStart().x - touchPoint.x) <= 1 && Math.abs(otherL.getStart().y - touchPoint.y) <= 1){
							collision = true;
						}
						if(Math.abs(otherL.getEnd().x - touchPoint.x) <= 1 && Math.abs(otherL.getEnd().y - touchPoint.y) <= 1){
							collision = true;
						}
					}
				}
				
				// A path of two or more points whose last point is its own start or end is already
				// complete, so it is not extended any further.
				FlowPipe l2line = lines.get(selectedLine);
				boolean lineEndPointCollision = false;
				if(l2line.getStartPath().size > 1){
					Vector2 lastGrabbed = l2line.getStartPath().get(l2line.getStartPath().size - 1);
					if(Math.abs(lastGrabbed.x - l2line.getStart().x) <= 1 && Math.abs(lastGrabbed.y - l2line.getStart().y) <= 1){
						lineEndPointCollision = true;
					} else if(Math.abs(lastGrabbed.x - l2line.getEnd().x) <= 1 && Math.abs(lastGrabbed.y - l2line.getEnd().y) <= 1){
						lineEndPointCollision = true;
					}
				}

				
				if(!collision && !lineEndPointCollision){
					//no collision detected and line end point not reached, extend the path
					
					if(l.getStartPath().size == 0){
						//add first point
						l.getStartPath().add(pools.vector2Pool.c().set(touchPoint.x, touchPoint.y));
					} else {
						Vector2 a = l.getStartPath().get(l.getStartPath().size - 1);
						float abs_x = Math.abs(touchPoint.x - a.x);
						float abs_y = Math.abs(touchPoint.y - a.y);
						
						//check if the new point is next to the last point
						if(abs_x <= 1f && abs_y <= cellSize * 1.1f){ //up down
							// A cell that is not free (for example the line's own end or a crossed
							// node) is still added, but it plays a different sound from the rising
							// tone.
							if(isFreeCell(touchPoint)){
					    		//play sound
					    		if(colorPending){
					    			colorPending = false;
					    			colorIndex = g.a(1, 9);
					    		} else {
					    			colorIndex++;
					    		}
					    		playTone(colorIndex);
							} else {
								screen.game.shop.play(screen.game.soundManager.flowCloseLoopSound);
							}
							l.getStartPath().add(pools.vector2Pool.c().set(touchPoint.x, touchPoint.y));
						} else if(abs_x <= cellSize * 1.1f && abs_y <= 1f){ // left right
							if(isFreeCell(touchPoint)){
					    		//play sound
					    		if(colorPending){
					    			colorPending = false;
					    			colorIndex = g.a(1, 9);
					    		} else {
					    			colorIndex++;
					    		}
					    		playTone(colorIndex);
							} else {
								screen.game.shop.play(screen.game.soundManager.flowCloseLoopSound);
							}
							l.getStartPath().add(pools.vector2Pool.c().set(touchPoint.x, touchPoint.y));
						} else if(abs_x <= cellSize * 1.1f && abs_y <= cellSize * 1.1f){ // diag
							
							//go through one of the two corner cells, check if vertical or horizontal is posible
							Vector2 diag1 = pools.vector2Pool.c().set(a.x, touchPoint.y);
							Vector2 diag2 = pools.vector2Pool.c().set(touchPoint.x, a.y);
							
							boolean db1 = isFreeCell(diag1);
							boolean db2 = isFreeCell(diag2);
							
							if(db1){
								l.getStartPath().add(pools.vector2Pool.c().set(diag1.x, diag1.y));
								l.getStartPath().add(pools.vector2Pool.c().set(touchPoint.x, touchPoint.y));
							} else if(db2){
								l.getStartPath().add(pools.vector2Pool.c().set(diag2.x, diag2.y));
								l.getStartPath().add(pools.vector2Pool.c().set(touchPoint.x, touchPoint.y));
							}
							
							pools.vector2Pool.a(diag1);
							pools.vector2Pool.a(diag2);
						}
					}
				}
				
				// Runs after every non-backtracking attempt so that lines cut on earlier steps
				// come back once the grabbed line has left their cells.
				reattachStash();
				refreshCells();
			}
		}
	}
	
	/**
	 * Steps 1 to 18 each have their own sound. Any other value alternates between two sounds by
	 * parity. Example: 19 and 21 pick flowDraw19Sound, while 20 and 22 pick flowDraw20Sound.
	 */
	private void playTone(int color){
		//pick the tone for the current step
		b sound;
		if(color == 1){
			sound = screen.game.soundManager.flowDraw01Sound;
		} else if(color == 2){
			sound = screen.game.soundManager.flowDraw02Sound;
		} else if(color == 3){
			sound = screen.game.soundManager.flowDraw03Sound;
		} else if(color == 4){
			sound = screen.game.soundManager.flowDraw04Sound;
		} else if(color == 5){
			sound = screen.game.soundManager.flowDraw05Sound;
		} else if(color == 6){
			sound = screen.game.soundManager.flowDraw06Sound;
		} else if(color == 7){
			sound = screen.game.soundManager.flowDraw07Sound;
		} else if(color == 8){
			sound = screen.game.soundManager.flowDraw08Sound;
		} else if(color == 9){
			sound = screen.game.soundManager.flowDraw09Sound;
		} else if(color == 10){
			sound = screen.game.soundManager.flowDraw10Sound;
		} else if(color == 11){
			sound = screen.game.soundManager.flowDraw11Sound;
		} else if(color == 12){
			sound = screen.game.soundManager.flowDraw12Sound;
		} else if(color == 13){
			sound = screen.game.soundManager.flowDraw13Sound;
		} else if(color == 14){
			sound = screen.game.soundManager.flowDraw14Sound;
		} else if(color == 15){
			sound = screen.game.soundManager.flowDraw15Sound;
		} else if(color == 16){
			sound = screen.game.soundManager.flowDraw16Sound;
		} else if(color == 17){
			sound = screen.game.soundManager.flowDraw17Sound;
		} else if(color == 18){
			sound = screen.game.soundManager.flowDraw18Sound;
		} else {
			if(color % 2 == 0){
				sound = screen.game.soundManager.flowDraw20Sound;
			} else {
				sound = screen.game.soundManager.flowDraw19Sound;
			}
		}
		screen.game.shop.play(sound);
	}
	
	/**
	 * Returns false when the point is any line's start or end, including the grabbed line's own,
	 * or lies on any drawn point; it returns true only when no line claims the cell.
	 */
	private boolean isFreeCell(Vector2 a){
		boolean result = false;
		for(int j=0; j<lines.size; j++){
			FlowPipe l = lines.get(j);
			//if the point is start or end of another path stop the loop, do not allow to cross the line
			if((Math.abs(a.x - l.getStart().x) < 1 && Math.abs(a.y - l.getStart().y) < 1) || (Math.abs(a.x - l.getEnd().x) < 1 && Math.abs(a.y - l.getEnd().y) < 1)){
				return result;
			}
			for(int i=0; i<l.getStartPath().size; i++){
				Vector2 b = l.getStartPath().get(i);
				//if the point is a point in the path drawn, stop the loop, do not allow to cross any line
				if((Math.abs(a.x - b.x) < 1 && Math.abs(a.y - b.y) < 1)){
					return result;
				}
			}
		}
		result = true;
		return result;
	}
	
	/**
	 * Finds the touched point by searching back from the end and moves it and all later points
	 * into the stash, inserting at the front so that path order is kept. Example: path A, B, C, D
	 * touched at B leaves A and a stash of B, C, D ahead of anything stashed before.
	 */
	private void stashTail(int lineToShorten){
		//stash elements removed from a line, in case they are required after the grabbed line modification (just in case the user move back the same point and we need to recover it)
		Array<Vector2> stash = stashedPoints.get(lineToShorten);
		FlowPipe l = lines.get(lineToShorten);
		for(int k=l.getStartPath().size - 1; k >= 0; k--){
			if(Math.abs(l.getStartPath().get(k).x - touchPoint.x) < 1 && Math.abs(l.getStartPath().get(k).y - touchPoint.y) < 1){
				//found touchPoint in line, remove it and all points after it
				for(int m=l.getStartPath().size - 1; m >= k; m--){
					stash.insert(0, pools.vector2Pool.c().set(l.getStartPath().get(m).x, l.getStartPath().get(m).y));
					pools.vector2Pool.a(l.getStartPath().get(m));
					l.getStartPath().removeIndex(m);
				}
				break;
			}
		}
	}
	
	/**
	 * Puts a line's stash back only when none of its points lie on the grabbed line's path. The
	 * points are appended to that line's current end, so the restored path continues from where it
	 * was cut.
	 */
	private void reattachStash(){
		if(selectedLine >= 0){
			FlowPipe l = lines.get(selectedLine);
			for(int j=0; j<stashedPoints.size; j++){
				if(j != selectedLine && stashedPoints.get(j).size > 0){
					//reattach the stashed points of a line if the grabbed line no longer covers any of them
					boolean noChange = true;
					for(int i=0; i<l.getStartPath().size; i++){
						for(int k=0; k<stashedPoints.get(j).size; k++){
							Vector2 pathPoint = l.getStartPath().get(i);
							Vector2 stashPoint = stashedPoints.get(j).get(k);
							if(Math.abs(pathPoint.x - stashPoint.x) < 1 && Math.abs(pathPoint.y - stashPoint.y) < 1){
								noChange = false;
								break;
							}
						}
					}
					if(noChange){
						Array<Vector2> stash = stashedPoints.get(j);
						//attach the removed points to the line again
						for(int i=0; i<stash.size; i++){
							lines.get(j).getStartPath().add(pools.vector2Pool.c().set(stash.get(i).x, stash.get(i).y));
						}
						//remove the point from the stash, we don't need to keep them
						for(int i=stash.size - 1; i >= 0; i--){
							pools.vector2Pool.a(stash.get(i));
							stash.removeIndex(i);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Discards every stash, making all cuts final.
	 */
	private void clearStash(){
		for(int j=0; j<stashedPoints.size; j++){
			Array<Vector2> stash = stashedPoints.get(j);
			for(int i=stash.size - 1; i >= 0; i--){
				pools.vector2Pool.a(stash.get(i));
				stash.removeIndex(i);
			}
		}
	}

	/**
	 * Each drawn path must run from start to end in either direction, with endpoints matched
	 * within 1 unit. If any path fails, the board is not won.
	 */
	private void checkWin() {
		boolean hasWon = true;
		for(int i=0; i<lines.size; i++){
			FlowPipe l = lines.get(i);
			if(l.getStartPath().size < 2){
				//a line with less than two points is not connected
				hasWon = false;
				break;
			}
			Vector2 a1 = l.getStart();
			Vector2 a2 = l.getEnd();
			Vector2 b1 = l.getStartPath().get(0);
			Vector2 b2 = l.getStartPath().get(l.getStartPath().size - 1);
			if(!((Math.abs(a1.x - b1.x) <= 1 && Math.abs(a1.y - b1.y) <= 1 && Math.abs(a2.x - b2.x) <= 1 && Math.abs(a2.y - b2.y) <= 1) ||
					(Math.abs(a1.x - b2.x) <= 1 && Math.abs(a1.y - b2.y) <= 1 && Math.abs(a2.x - b1.x) <= 1 && Math.abs(a2.y - b1.y) <= 1))){
				hasWon = false;
				break;
			}
		}
		
		//all lines connected but cells left empty shows a message, with all cells filled the level is complete
		boolean hasPerfect;
		boolean hasFull = false;
		int size = 0;
		// The count includes every point of every path, so a point on a node is counted once for
		// each line that passes through it.
		for(int i=0; i<lines.size; i++){
			size += lines.get(i).getStartPath().size;
		}
		// Fewer points than cells while every line connects shows the hint message; a count of at
		// least the cell total with every line connected completes the level and moves to state 1.
		// Despite their names, hasPerfect means connected but not filled, and hasFull means
		// filled.
		if(size < cellCenters.size){
			hasPerfect = hasWon;
		} else {
			hasPerfect = false;
			hasFull = hasWon;
		}
		if(hasFull){
			state = 1;
			screen.levelComplete();
		} else if(hasPerfect){
			screen.showMessage(screen.game.localizer.get("message.flow.1"));
		} else {
			screen.hideMessage();
		}
	}

	/**
	 * Requires at least one line not done, otherwise the search below never ends. Marks that line
	 * done and replaces its path with the full solution. Every other line not done with a point on
	 * any of its cells loses its whole path. The undo history is dropped, so undo cannot bring back
	 * paths from before the fill.
	 */
	public void fillRandomLine() {
		if(state == 0){
			int ri = -1;
			boolean searching = true;
			while(searching){
				// Repeats g.a(lineDone.size - 1) until the index it returns belongs to a line that
				// is not yet done.
				ri = g.a(lineDone.size - 1);
				if(!lineDone.get(ri)){
					searching = false;
					break;
				}
			}
			lineDone.set(ri, true);
			FlowPipe l = lines.get(ri);
			//clean current path
			for(int i=l.getStartPath().size - 1; i >= 0; i--){
				pools.vector2Pool.a(l.getStartPath().get(i));
				l.getStartPath().removeIndex(i);
			}
			//add full path
			for(int i=0; i<l.getEndPath().size; i++){
				l.getStartPath().add(pools.vector2Pool.c().set(l.getEndPath().get(i).x, l.getEndPath().get(i).y));
			}
			//clear every other path that collides with it
	    	for(int i=0; i<l.getStartPath().size; i++){
	    		float x = l.getStartPath().get(i).x;
	    		float y = l.getStartPath().get(i).y;
	    		for(int j=0; j<lines.size; j++){
	    			FlowPipe comparer = lines.get(j);
	    			// Lines already done are skipped, so an earlier fill is never erased by a
	    			// later one.
	    			if(l == comparer || lineDone.get(j)){
	    				continue;
	    			} else {
		    			for(int k=0; k<comparer.getStartPath().size; k++){
		    				float xc = comparer.getStartPath().get(k).x;
		    				float yc = comparer.getStartPath().get(k).y;
		    				if(Math.abs(xc - x) <= 1 && Math.abs(yc - y) <= 1){
		    					//we found a collision, remove the whole colliding path
			    				for(int p=comparer.getStartPath().size - 1; p >= 0; p--){
			    					pools.vector2Pool.a(comparer.getStartPath().get(p));
			    					comparer.getStartPath().removeIndex(p);
			    				}
		    				}
		    			}
	    			}
	    		}
			}
	    	for(int i=pendingPoints.size - 1; i >= 0; i--){
				pools.vector2Pool.a(pendingPoints.get(i));
				pendingPoints.removeIndex(i);
			}
			refreshCells();
	    	// A fill that completes the board finishes the level here, the same way a drawn win
	    	// does.
	    	checkWin();
		}
	}
	
	/**
	 * Rebuilds every cell array from scratch. Lines are processed in order, so when two lines
	 * claim a cell, such as a node, the later line's code and colors win. Within one line, the
	 * endpoint codes are written after the middle codes and replace them.
	 */
	private void refreshCells(){
		for(int i=0; i<cellDirs.size; i++){
			cellDirs.set(i, -1);
		}
		
		for(int i=0; i<cellColors.size; i++){
			cellColors.set(i, null);
			cellTints.set(i, null);
		}
		
		for(int i=0; i<cellLit.size; i++){
			cellLit.set(i, false);
		}
		
		for(int j=0; j<cellBounds.size; j++){
			m cell = cellBounds.get(j);
			for(int i=0; i<lines.size; i++){
	    		FlowPipe l = lines.get(i);
	    		// A line with at most one drawn point only marks its two endpoint cells with code
	    		// 10.
	    		if(l.getStartPath().size <= 1){
	    			if(cell.b(l.getStart()) || cell.b(l.getEnd())){
		    			cellDirs.set(j, 10);
	    				cellColors.set(j, l.getStartColor());
	    				cellTints.set(j, l.getEndColor());
	    			}
	    		} else {
	    			//check if lit up
	    			if(lineDone.get(i)){
	    				if(cell.b(l.getStart()) || cell.b(l.getEnd())){
	    					cellLit.set(j, true);
	    				}
	    			}
	    			
		    		for(int k=1; k<l.getStartPath().size - 1; k++){
		    			Vector2 c2 = l.getStartPath().get(k);
		    			Vector2 bef = l.getStartPath().get(k - 1);
		    			Vector2 aft = l.getStartPath().get(k + 1);
		    			
		    			// Middle pieces are coded by the two neighbors, with each code covering
		    			// both walking directions: 0 joins lower x and lower y, 1 joins higher x
		    			// and lower y, 2 is straight along x, 7 joins lower x and higher y, 8
		    			// joins higher x and higher y, and 9 is straight along y.
		    			if(cell.b(c2)){
		    				//middle points
		    				if(Math.abs(bef.x - c2.x) > 1 && bef.x < c2.x && Math.abs(bef.y - c2.y) < 1 && Math.abs(c2.x - aft.x) < 1 && Math.abs(c2.y - aft.y) > 1 && c2.y > aft.y){
		    					cellDirs.set(j, 0);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(bef.x - c2.x) < 1 && Math.abs(bef.y - c2.y) > 1 && c2.y > bef.y && Math.abs(c2.x - aft.x) > 1 && aft.x < c2.x && Math.abs(c2.y - aft.y) < 1){
		    					cellDirs.set(j, 0);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(bef.x - c2.x) < 1 && Math.abs(bef.y - c2.y) > 1 && bef.y < c2.y && Math.abs(c2.x - aft.x) > 1 && c2.x < aft.x && Math.abs(c2.y - aft.y) < 1){
		    					cellDirs.set(j, 1);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(bef.x - c2.x) > 1 && bef.x > c2.x && Math.abs(bef.y - c2.y) < 1 && Math.abs(c2.x - aft.x) < 1 && Math.abs(c2.y - aft.y) > 1 && c2.y > aft.y){
		    					cellDirs.set(j, 1);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(bef.x - c2.x) > 1 && bef.x < c2.x && Math.abs(bef.y - c2.y) < 1 && Math.abs(c2.x - aft.x) > 1 && c2.x < aft.x && Math.abs(c2.y - aft.y) < 1){
		    					cellDirs.set(j, 2);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(bef.x - c2.x) > 1 && bef.x > c2.x && Math.abs(bef.y - c2.y) < 1 && Math.abs(c2.x - aft.x) > 1 && c2.x > aft.x && Math.abs(c2.y - aft.y) < 1){
		    					cellDirs.set(j, 2);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(bef.x - c2.x) > 1 && bef.x < c2.x && Math.abs(bef.y - c2.y) < 1 && Math.abs(c2.x - aft.x) < 1 && Math.abs(c2.y - aft.y) > 1 && c2.y < aft.y){
		    					cellDirs.set(j, 7);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(bef.x - c2.x) < 1 && Math.abs(bef.y - c2.y) > 1 && bef.y > c2.y && Math.abs(c2.x - aft.x) > 1 && c2.x > aft.x && Math.abs(c2.y - aft.y) < 1){
		    					cellDirs.set(j, 7);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(bef.x - c2.x) < 1 && Math.abs(bef.y - c2.y) > 1 && bef.y > c2.y && Math.abs(c2.x - aft.x) > 1 && c2.x < aft.x && Math.abs(c2.y - aft.y) < 1){
		    					cellDirs.set(j, 8);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(bef.x - c2.x) > 1 && bef.x > c2.x && Math.abs(bef.y - c2.y) < 1 && Math.abs(c2.x - aft.x) < 1 && Math.abs(c2.y - aft.y) > 1 && c2.y < aft.y){
		    					cellDirs.set(j, 8);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(bef.x - c2.x) < 1 && Math.abs(bef.y - c2.y) > 1 && bef.y > c2.y && Math.abs(c2.x - aft.x) < 1 && Math.abs(c2.y - aft.y) > 1 && c2.y > aft.y){
		    					cellDirs.set(j, 9);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(bef.x - c2.x) < 1 && Math.abs(bef.y - c2.y) > 1 && bef.y < c2.y && Math.abs(c2.x - aft.x) < 1 && Math.abs(c2.y - aft.y) > 1 && c2.y < aft.y){
		    					cellDirs.set(j, 9);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				}
		    			}
		    		}
		    		
		    		//start
		    		Vector2 start = l.getStartPath().get(0);
	    			Vector2 end = l.getStartPath().get(1);
	    			if(cell.b(start)){
	    				if(Math.abs(start.x - end.x) < 1 && Math.abs(start.y - end.y) > 1 && start.y < end.y){
	    					cellDirs.set(j, 14);
	    					cellColors.set(j, l.getStartColor());
		    				cellTints.set(j, l.getEndColor());
	    				} else if(Math.abs(start.x - end.x) < 1 && Math.abs(start.y - end.y) > 1 && start.y > end.y){
	    					cellDirs.set(j, 11);
	    					cellColors.set(j, l.getStartColor());
		    				cellTints.set(j, l.getEndColor());
	    				} else if(Math.abs(start.x - end.x) > 1 && start.x > end.x && Math.abs(start.y - end.y) < 1){
	    					cellDirs.set(j, 12);
	    					cellColors.set(j, l.getStartColor());
		    				cellTints.set(j, l.getEndColor());
	    				} else if(Math.abs(start.x - end.x) > 1 && start.x < end.x && Math.abs(start.y - end.y) < 1){
	    					cellDirs.set(j, 13);
	    					cellColors.set(j, l.getStartColor());
		    				cellTints.set(j, l.getEndColor());
	    				}
	    			}
	    			
	    			//tail
	    			Vector2 start2 = l.getStartPath().get(l.getStartPath().size - 1);
	    			Vector2 end2 = l.getStartPath().get(l.getStartPath().size - 2);
	    			// A tail resting on the line's start or end gets the same 11 to 14 codes as a
	    			// joined endpoint. Any other tail gets the open codes 6, 3, 4 and 5 for the
	    			// same four directions.
	    			if(cell.b(start2)){
	    				if(start2.dst(l.getStart()) < 1 || start2.dst(l.getEnd()) < 1){
		    				if(Math.abs(start2.x - end2.x) < 1 && Math.abs(start2.y - end2.y) > 1 && start2.y < end2.y){
		    					cellDirs.set(j, 14);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(start2.x - end2.x) < 1 && Math.abs(start2.y - end2.y) > 1 && start2.y > end2.y){
		    					cellDirs.set(j, 11);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(start2.x - end2.x) > 1 && start2.x > end2.x && Math.abs(start2.y - end2.y) < 1){
		    					cellDirs.set(j, 12);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(start2.x - end2.x) > 1 && start2.x < end2.x && Math.abs(start2.y - end2.y) < 1){
		    					cellDirs.set(j, 13);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				}
	    				} else {
		    				if(Math.abs(start2.x - end2.x) < 1 && Math.abs(start2.y - end2.y) > 1 && start2.y < end2.y){
		    					cellDirs.set(j, 6);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(start2.x - end2.x) < 1 && Math.abs(start2.y - end2.y) > 1 && start2.y > end2.y){
		    					cellDirs.set(j, 3);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(start2.x - end2.x) > 1 && start2.x > end2.x && Math.abs(start2.y - end2.y) < 1){
		    					cellDirs.set(j, 4);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				} else if(Math.abs(start2.x - end2.x) > 1 && start2.x < end2.x && Math.abs(start2.y - end2.y) < 1){
		    					cellDirs.set(j, 5);
		    					cellColors.set(j, l.getStartColor());
			    				cellTints.set(j, l.getEndColor());
		    				}
	    				}
	    			}
	    			
	    			//if the tail has not reached an endpoint yet, mark the endpoint still waiting to be connected
	    			if(start2.dst(l.getStart()) > 1 && start2.dst(l.getEnd()) > 1){
	    				if(start.dst(l.getStart()) < 1 && cell.b(l.getEnd())){
	    					cellDirs.set(j, 10);
	    					cellColors.set(j, l.getStartColor());
		    				cellTints.set(j, l.getEndColor());
	    				} else if(start.dst(l.getEnd()) < 1 && cell.b(l.getStart())){
	    					cellDirs.set(j, 10);
	    					cellColors.set(j, l.getStartColor());
		    				cellTints.set(j, l.getEndColor());
	    				}
	    			}
		    	}
			}
		}
	}

	/**
	 * Hands every vector taken from vector2Pool back through vector2Pool.a: the two scratch
	 * points, the edges, the centers, both points and both paths of every line, the stashes and
	 * the undo history.
	 */
	public void dispose() {
		if(touchPoint != null){
			pools.vector2Pool.a(touchPoint);
		}
		if(snapPoint != null){
			pools.vector2Pool.a(snapPoint);
		}
		for(int i=bottomEdges.size - 1; i >= 0; i--){
			pools.vector2Pool.a(bottomEdges.get(i));
			bottomEdges.removeIndex(i);
		}
		for(int i=topEdges.size - 1; i >= 0; i--){
			pools.vector2Pool.a(topEdges.get(i));
			topEdges.removeIndex(i);
		}
		for(int i=leftEdges.size - 1; i >= 0; i--){
			pools.vector2Pool.a(leftEdges.get(i));
			leftEdges.removeIndex(i);
		}
		for(int i=rightEdges.size - 1; i >= 0; i--){
			pools.vector2Pool.a(rightEdges.get(i));
			rightEdges.removeIndex(i);
		}
		for(int i=cellCenters.size - 1; i >= 0; i--){
			pools.vector2Pool.a(cellCenters.get(i));
			cellCenters.removeIndex(i);
		}
		for(int i=0; i<lines.size; i++){
			FlowPipe l = lines.get(i);
			pools.vector2Pool.a(l.getStart());
			pools.vector2Pool.a(l.getEnd());
			for(int j=l.getStartPath().size - 1; j >= 0; j--){
				pools.vector2Pool.a(l.getStartPath().get(j));
				l.getStartPath().removeIndex(j);
			}
			for(int j=l.getEndPath().size - 1; j >= 0; j--){
				pools.vector2Pool.a(l.getEndPath().get(j));
				l.getEndPath().removeIndex(j);
			}
		}
		for(int j=0; j<stashedPoints.size; j++){
			Array<Vector2> stash = stashedPoints.get(j);
			for(int i=stash.size - 1; i >= 0; i--){
				pools.vector2Pool.a(stash.get(i));
				stash.removeIndex(i);
			}
		}
		for(int i=pendingPoints.size - 1; i >= 0; i--){
			pools.vector2Pool.a(pendingPoints.get(i));
			pendingPoints.removeIndex(i);
		}
	}
	
	/**
	 * lineToHint must index an existing line. The board enters state 2 until the player touches
	 * that line's start.
	 */
	public void playHint(int lineToHint){
		//remember the hinted line and wait for the user to follow it
		activeLine = lineToHint;
		state = 2;

		//play the hand animation
		Array<Vector2> points = lines.get(lineToHint).getEndPath();
		// Each solution point goes through screen.camera.b and then screen.hudCamera.a. Its b
		// field is then replaced by hudHeight minus itself minus half of screen.handImage.o().
		handPosition.a(points.get(0).x, points.get(0).y, 0);
		screen.camera.b(handPosition);
		screen.hudCamera.a(handPosition);
		handPosition.b = screen.hudHeight - handPosition.b - screen.handImage.o() * 0.5f;
		screen.handImage.a(screen.handUpDrawable);
		screen.handImage.a(handPosition.a, handPosition.b);
		screen.game.stage.b(screen.handImage);

		float initialX = screen.handImage.l();
		float initialY = screen.handImage.m();
		// One move covers one cell. Example: cellSize 171, screenWidth 1080 and hudWidth 720 give
		// a speed of 750 and a duration of 0.228 per step.
		float handSpeed = 500 * screenWidth / screen.hudWidth;
		float path = cellSize;
		float duration = path / handSpeed;

		n initialActions = a_2.a(a_2.a(new Runnable() {
			@Override
			public void run() {
				screen.handImage.a(initialX, initialY);
			}
		}), a_2.b(0.5f), a_2.a(new Runnable() {
			@Override
			public void run() {
				screen.handImage.a(screen.handDownDrawable);
			}
		}), a_2.b(0.25f));

		// Adds one timed move per solution point after the first, using the duration worked out
		// above.
		for(int i=1; i<points.size; i++){
			handPosition.a(points.get(i).x, points.get(i).y, 0);
			screen.camera.b(handPosition);
			screen.hudCamera.a(handPosition);
			handPosition.b = screen.hudHeight - handPosition.b - screen.handImage.o() * 0.5f;
			initialActions.a(a_2.a(handPosition.a, handPosition.b, duration, e.a));
		}
		initialActions.a(a_2.b(0.25f));
		initialActions.a(a_2.a(new Runnable() {
			@Override
			public void run() {
				screen.handImage.a(screen.handUpDrawable);
			}
		}));
		initialActions.a(a_2.b(0.5f));
		k animation = a_2.a(initialActions);
		screen.handImage.c();
		screen.handImage.a(animation);
	}
	
	/**
	 * Only used while solving. The local lineDone shadows the field, which stays unchanged here.
	 * The hinted line counts as followed only when it has as many points as the solution and each
	 * one lies within 1 unit of the solution point at the same index, so it must be drawn in the
	 * solution's direction.
	 */
	private void advanceOrReset(){
		boolean lineDone = false;
		FlowPipe l = lines.get(activeLine);
		if(l.getStartPath().size == l.getEndPath().size){
			lineDone = true;
			for(int i=0; i<l.getStartPath().size; i++){
				if(l.getStartPath().get(i).dst(l.getEndPath().get(i)) > 1){
					lineDone = false;
				}
			}
		}
		
		// A followed line moves the hint on to the next index; otherwise the drawn path is emptied
		// and the same hint is shown again.
		if(lineDone){
			playHint(activeLine + 1);
		} else {
			screen.game.pools.vector2Pool.a(l.getStartPath());
			l.getStartPath().clear();
			refreshCells();
			playHint(activeLine);
		}
	}
}
