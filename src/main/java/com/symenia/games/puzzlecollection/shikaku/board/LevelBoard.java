/*
 * Lays out and runs one board of a region-painting puzzle. The constructor sizes the screen width,
 * turns each level shape's cells into Tiles (kept both in a flat list and in a column/row grid),
 * creates one Selection per shape, and builds the grid-line rectangles. Touch handlers let a drag
 * spread the colour of the cell it started on over plain cells, and each overwritten colour is
 * logged in the newest history entry so undo can restore it. After every change, checkSolved
 * regroups cells by colour into the Selections, validates them, highlights marker tiles, and then
 * either schedules a message or completes the level. State 2 replays a hand animation from the
 * first tile to the second.
 */
package com.symenia.games.puzzlecollection.shikaku.board;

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
import com.badlogic.gdx.utils.IntArray;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.shikaku.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.shikaku.go.levelfile.ShapeGO;
import com.symenia.games.puzzlecollection.shikaku.go.model.Marker;
import com.symenia.games.puzzlecollection.shikaku.go.model.MarkerList;
import com.symenia.games.puzzlecollection.shikaku.go.model.Selection;
import com.symenia.games.puzzlecollection.shikaku.go.model.Tile;
import com.symenia.games.puzzlecollection.shikaku.screen.GameScreen;

public class LevelBoard {
    // 0 playing, 1 solved, 2 showing the hint
    public int state;
    GameScreen s;
    LevelFileGO l;
    public String levelName;
    public int levelNumber;
    GameSave st;
    /**
     * Built from the level's getW and getH at the origin, then repositioned in the constructor;
     * tile positions and grid lines are offset from its c and d values.
     */
    public com.badlogic.gdx.math.m boardBounds;
    /**
     * The four hand coordinates are filled in by showHint in HUD space and read by its Runnables
     * when they run, not when they are created.
     */
    float handStartX;
    float handStartY;
    float handEndX;
    float handEndY;
    /**
     * Scratch vector reused by showHint for both coordinate conversions.
     */
    o tmpVector;
    /**
     * Scratch lists for isValidSelection, cleared at the start of each call, so results from one
     * call never leak into the next.
     */
    IntArray uniqueYs;
    IntArray uniqueXs;
    /**
     * Checks messageShown again when it runs, so a later checkSolved pass that clears the flag
     * keeps a queued run from showing the message.
     */
    Runnable showMessageTask;
    /**
     * Index into cells of the drag's start or of the last painted cell, or -1; touchDragged paints
     * only when the pointer reaches a different index.
     */
    int selectedIndex;
    /**
     * Whatever getColor of the drag's start cell returned; only its r, g and b are copied onto
     * painted cells, with alpha forced to 1.
     */
    Color dragColor;
    public float cellSize;
    public com.badlogic.gdx.math.m frameBounds;
	/**
	 * Index order matters: Marker values and selectedIndex point into this list, and the hint
	 * animation uses entries 0 and 1.
	 */
	public Array<Tile> cells;
	Array<Selection> shapes;
	boolean messageShown;
	/**
	 * Indexed [column][row], sized from getW by getH; slots with no tile stay null.
	 */
	Tile[][] cellGrid;
	boolean dragging;
	/**
	 * One MarkerList per drag started in touchDown, and each Marker holds a cell index and its
	 * colour before painting; both come from and return to the game pools.
	 */
	Array<MarkerList> history;
    boolean hintActive;
    /**
     * Reused by every isShapeComplete call: targetShape gets the fixed 3x3 pattern and
     * selectionShape gets the painted bounding box.
     */
    BoardSolver targetShape;
    BoardSolver selectionShape;
    /**
     * Row-major occupancy grid (1 painted, 0 empty) of a selection's bounding box, rebuilt per
     * check.
     */
    IntArray shapeGrid;
    IntArray colorCells;
	public Array<m> gridLines;
    
	public LevelBoard(GameScreen s, LevelFileGO l, String levelName, int levelNumber, GameSave st){
		this.s = s;
		this.l = l;
        this.levelName = levelName;
        this.levelNumber = levelNumber;
		this.st = st;
		boardBounds = new com.badlogic.gdx.math.m(0, 0, this.l.getW(), this.l.getH());
        
        // inGameScreenRatio is screenWidth divided by 720; the ad banner height and bottom safe
        // space below are multiplied by it.
        s.setScreenWidth(9);
        float inGameScreenRatio = s.screenWidth / 720f;
        
        tmpVector = new o();
        
        uniqueYs = new IntArray();
        uniqueXs = new IntArray();
        
        showMessageTask = new Runnable() {
            
            @Override
            public void run() {
                if (messageShown){
                    s.showMessage(s.game.localizer.get("message.shikaku.1"));
                }
            }
        };
        
        int w = 8;
        
        float ratio = s.screenRatio * (w + 1);
        
        // Fraction of the height left after the ribbon, two title bars, banner and safe space; it
        // is computed once with w = 8, and the loop below does not recompute it.
        float inGameScreenWidth = (ratio - s.ribbonSizePercent * (w + 1) - s.titleSizePercent * (w + 1) * 2f - 
                s.game.adBannerHeight * inGameScreenRatio - inGameScreenRatio * s.bottomSafeSpace) / ratio;
        
        // grow the screen width until at least 8 units of height are free
        while (8 > ratio * inGameScreenWidth)
        {
            w += 1;
            ratio = s.screenRatio * (w + 1);
        }
        // Example: screenRatio 2 and fraction 0.4 give 18 * 0.4 = 7.2 < 8 at w = 8, then 20 * 0.4
        // = 8 at w = 9, so the width becomes 10.
        s.setScreenWidth(w + 1);
        
        // Recomputed with the final width so the banner and safe-space lengths match it.
        inGameScreenRatio = (w + 1) / 720f;
        
        float inGameScreenHeight = s.screenHeight - s.screenWidth * s.ribbonSizePercent;
        
        float topMenuLength = s.game.adBannerHeight * inGameScreenRatio;
        float bottomSafeSpaceLength = s.bottomSafeSpace * inGameScreenRatio;
        
        float bottomLength = topMenuLength + bottomSafeSpaceLength;
        
        // Passes the screen's horizontal midpoint, and the midpoint of the band between
        // bottomLength and inGameScreenHeight, each less half of boardBounds.e or boardBounds.f.
        boardBounds.a(
                s.screenWidth * 0.5f - boardBounds.e * 0.5f,
                bottomLength + (inGameScreenHeight - bottomLength) * 0.5f - boardBounds.f * 0.5f);
        cellSize = boardBounds.c() / this.l.getW();
        
        float frameSizePercent = 0.00555f;
        // For example, a screen width of 10 gives a border of 0.0555, which is added on all four
        // sides of boardBounds to form frameBounds.
        float frameBorderSize = s.screenWidth * frameSizePercent;
        
        frameBounds = new com.badlogic.gdx.math.m(boardBounds.c - frameBorderSize, boardBounds.d - frameBorderSize, boardBounds.e + frameBorderSize * 2f, boardBounds.f + frameBorderSize * 2f);
        
		cells = new Array<Tile>();
		shapes = new Array<Selection>();

		cellGrid = new Tile[this.l.getW()][this.l.getH()];
		
		history = new Array<MarkerList>();
		
		// Each entry of a shape's getB becomes one Tile placed at its getP offset times cellSize
		// from the board origin; rounding getP gives the integer column and row for cellGrid.
		for (int i = 0; i < this.l.getS().size; i++){
			ShapeGO shape = this.l.getS().get(i);
			int shapeType = shape.getT();
			int shapeFreeCellCount = shape.getN();
			Array<Color> colorPalette = GameConfig.palette8;
			IntArray shapeValues = shape.getS();
			for (int j = 0; j < shape.getB().size; j++){
				float cellX = shape.getB().get(j).getP().x * cellSize + boardBounds.c;
				float cellY = shape.getB().get(j).getP().y * cellSize + boardBounds.d;
				boolean cellFilled = shape.getB().get(j).isT();
				int iCell = Math.round(shape.getB().get(j).getP().x);
				int jCell = Math.round(shape.getB().get(j).getP().y);
								
				// All tiles of one shape share its getT type, getN count, getS values and palette
				// colour, so colour is what later ties a painted cell to its shape.
				Tile tile = new Tile(
						shapeType,
						cellFilled,
						cellX, 
						cellY, 
						cellSize, 
						cellSize,
						iCell,
						jCell,
						shapeFreeCellCount, 
						shapeValues, 
						colorPalette.get(shape.getC()));
				cells.add(tile);
				cellGrid[iCell][jCell] = tile;
			}
			
			Selection selection = new Selection();
			selection.setIndex(shape.getT());
			selection.setCount(shape.getN());
			selection.setValues(shape.getS());
			selection.setColor(colorPalette.get(shape.getC()));
			// state ends as the index of the first value 2 in the shape's values, or -1 when there
			// is none or the values are null.
			selection.setState(-1);
			if (selection.getValues() != null){
				for (int k = 0; k < selection.getValues().size; k++){
					if (selection.getValues().get(k) == 2){
						selection.setState(k);
						break;
					}
				}
			}
			shapes.add(selection);
		}
		
		shapeGrid = new IntArray();
		colorCells = new IntArray();
		targetShape = new BoardSolver();
		selectionShape = new BoardSolver();
		
		//create grid lines
		gridLines = new Array<com.badlogic.gdx.math.m>();
		// Line thickness is 2/720 of the screen width, and each line is inset by 20% of cellSize
		// at both ends.
		float gridWidth = (2f * s.screenWidth) / 720f;
		float lineSeparation = cellSize * 0.2f;
		// Steps by 1 from the left edge plus 1 and stops before boardBounds.c + boardBounds.e, so
		// no line is drawn on the outer border; the loop below does the same for rows.
		for (float x = boardBounds.c + 1f; x < boardBounds.c + boardBounds.e; x += 1f){
			com.badlogic.gdx.math.m gridLine = new com.badlogic.gdx.math.m(x - gridWidth * 0.5f, boardBounds.d + lineSeparation, gridWidth, boardBounds.f - lineSeparation * 2f);
			gridLines.add(gridLine);
		}
		
		for (float y = boardBounds.d + 1f; y < boardBounds.d + boardBounds.f; y += 1f){
			com.badlogic.gdx.math.m gridLine = new com.badlogic.gdx.math.m(boardBounds.c + lineSeparation, y - gridWidth * 0.5f, boardBounds.e - lineSeparation * 2f, gridWidth);
			gridLines.add(gridLine);
		}
		
		// Called last because it needs cells, shapes and the solver objects set up above.
		resetBoard();
	}
	
	/**
	 * Plain cells (kind 0) that no hint has locked go back to opaque black, which checkSolved
	 * treats as undrawn; marker tiles keep their colour. If every shape already passes,
	 * checkSolved can set state 1 right here.
	 */
	public void resetBoard(){
		state = 0;
		
		// clear every plain cell that is not locked by a hint
		for (int i = 0; i < cells.size; i++){
			Tile t = cells.get(i);
			if (t.getKind() == 0 && !t.getSelected()){
				t.getColor().set(0, 0, 0, 1);
			}
		}
		
		checkSolved();
	}
    
    /**
     * Clearing history first stops undo from later writing recorded colours over the cells this
     * hint locks.
     */
    public void hint(){
        if (state != 0) return;
        //clear history
        clearHistory();
        
        // Retries until the pick is a plain cell not yet locked by an earlier hint.
        int randomCell = g.a(0, cells.size - 1);
        while (cells.get(randomCell).getKind() != 0 || cells.get(randomCell).getSelected()){
            randomCell = g.a(0, cells.size - 1);
        }
        
        // Each tile gets two tests in order: any tile currently showing this colour is cleared to
        // black, then any tile whose base colour is this colour is painted and locked. A wrongly
        // painted cell ends black, and a cell of the shape ends coloured even if it was painted
        // before.
        Color c = cells.get(randomCell).getBaseColor();
        for (Tile t : cells){
            Color bc = t.getBaseColor();
            Color ccc = t.getColor();
            if (c.r == ccc.r && c.g == ccc.g &&  c.b == ccc.b){
                t.getColor().set(0, 0, 0, 1);
            }
            if (c.r == bc.r && c.g == bc.g &&  c.b == bc.b){
                t.getColor().set(c);
                t.setSelected(true);
            }
        }
        checkSolved();
    }

	/**
	 * A drag may start on any non-black cell, whether a marker tile or a plain cell already
	 * painted. The loop breaks only on an unlocked one, so a locked cell under the point does not
	 * start a drag. Each started drag pushes a history entry even if nothing is painted; undoing
	 * it then changes nothing.
	 */
	public void touchDown(float worldX, float worldY){
    	if (state == 0 && !s.menuVisible){
            selectedIndex = -1;
            dragging = false;
			for (int i = 0; i < cells.size; i++){
				m cellBounds = cells.get(i).getBounds();
				Color cellColor = cells.get(i).getColor();
				if (cellBounds.c(worldX, worldY) && (cellColor.r != 0 || cellColor.g != 0 || cellColor.b != 0)){
					if (!cells.get(i).getSelected()){
                        selectedIndex = i;
						dragging = true;
                        dragColor = cells.get(i).getColor();
						MarkerList ml = s.game.pools.markerListPool.obtain();
		                history.add(ml);
		                break;
					}
				}
			}
    	}else if (state == 2 && !s.menuVisible){
            dragging = false;
            if (cells.get(0).getBounds().c(worldX, worldY)){
                selectedIndex = 0;
                dragging = true;
                dragColor = cells.get(0).getColor();
                MarkerList ml = s.game.pools.markerListPool.obtain();
                history.add(ml);
                if (s.handImage.h() != null){
                    s.handImage.h().d(s.handImage);
                }
            }
        }
    }

    public void touchUp(float worldX, float worldY){
        if (state == 0 && !s.menuVisible){
            selectedIndex = -1;
            dragging = false;
        }else if (state == 2){
            if (selectedIndex >= 0){
                showHint();
            }
            selectedIndex = -1;
            dragging = false;
        }
    }
    
    /**
     * The drag only reaches plain, unlocked cells. history is never empty here, because dragging
     * becomes true only in touchDown right after an entry is pushed.
     */
    public void touchDragged(float worldX, float worldY){
    	if ((state == 0 || state == 2) && !s.menuVisible && dragging){
    		int index = -1;
            for (int i = 0; i < cells.size; i++){
                m cellBounds = cells.get(i).getBounds();
                int kind = cells.get(i).getKind();
                if (cellBounds.c(worldX, worldY) && kind == 0){
                    if (!cells.get(i).getSelected()){
                        index = i;
                        break;
                    }
                }        
            }
			if (index > -1 && index != selectedIndex){
    	        float cr = cells.get(index).getColor().r;
    	        float cg = cells.get(index).getColor().g;
    	        float cb = cells.get(index).getColor().b;
    	        
    	        float lcr = dragColor.r;
    	        float lcg = dragColor.g;
    	        float lcb = dragColor.b;
                
                // The sound plays only when the colour really changes, so re-crossing a cell
                // already in dragColor is silent, though it is still recorded.
                if (cr != lcr || cg != lcg || cb != lcb){
                    s.game.shop.play(s.game.soundManager.shikakuDrawSound);
                }
                
                selectedIndex = index;
                
    	        // Recorded before painting so the Marker keeps the old colour; checkSolved runs
    	        // after every single painted cell.
    	        recordChange(index, cells.get(index).getColor());
    	        cells.get(index).getColor().set(dragColor.r, dragColor.g, dragColor.b, 1);
    	        checkSolved();
    		}
        }
    }
	
	public void undo(){
		if (state == 0 && history.size > 0){
			MarkerList ml = history.get(history.size - 1);
			// Restores in reverse order so a cell painted twice in one drag ends at its colour
			// from before the drag: markers (5, black) then (5, red) restore red, then black.
			for (int i = ml.getMarkers().size - 1; i >= 0; i--){
				Marker m = ml.getMarkers().get(i);
				cells.get(m.getValue()).getColor().set(m.getColor());
				s.game.pools.shikakuCellPool.free(m);
				ml.getMarkers().removeIndex(i);
			}
			s.game.pools.markerListPool.free(ml);
			history.removeValue(ml, true);
			// the shapes are marked again for the restored colours
			checkSolved();
		}
	}
	
	/**
	 * Only while playing; it drops all undo entries and blanks the plain cells.
	 */
	public void resetLevel(){
		if (state == 0){
			clearHistory();
			resetBoard();
		}
	}
	
	private void checkSolved(){
		//check if map is drawn
		boolean drawn = true;
		// A single pure-black tile anywhere is enough to mark the board as not fully drawn.
		for (int k = 0; k < cells.size; k++){
			Color kc = cells.get(k).getColor();
			if (kc.r == 0 && kc.g == 0 && kc.b == 0){
				drawn = false;
			}
		}
		
		//check selections
		boolean solved = true;
		for (int k = 0; k < shapes.size; k++){
			//fill selected cells
			shapes.get(k).getCells().clear();
			shapes.get(k).setComplete (true);
			Color c = shapes.get(k).getColor();
			for (int l = 0; l < cells.size; l++){
				Color cl = cells.get(l).getColor();
				if ((Math.abs(c.r - cl.r) < 0.01f) &&
					(Math.abs(c.g - cl.g) < 0.01f) &&
					(Math.abs(c.b - cl.b) < 0.01f)){
					int i = cells.get(l).getColumn();
					int j = cells.get(l).getRow();
					shapes.get(k).getCells().add(i);
					shapes.get(k).getCells().add(j);
				}
			}
			//check values
			if (isValidSelection(shapes.get(k).getCells())){
				// Index 0 shapes must also match their pattern through isShapeComplete; index 1
				// shapes must cover exactly getCount cells (count 4 needs 8 entries, 4 pairs). Any
				// other index passes once the selection is valid and leaves highlights untouched.
				if (shapes.get(k).getIndex() == 0){
					if (!isShapeComplete(shapes.get(k))){
						solved = false;
                        s.hideMessage();
                        messageShown = false;
						markShape(k, false);
					}else{
						markShape(k, true);
					}
				}else if (shapes.get(k).getIndex() == 1){
					if (shapes.get(k).getCount() != shapes.get(k).getCells().size / 2){
						solved = false;
                        s.hideMessage();
                        messageShown = false;
						markShape(k, false);
					}else{
						markShape(k, true);
					}
				}
			}else{
				solved = false;
                s.hideMessage();
                messageShown = false;
				markShape(k, false);
			}
		}
		
		// With every shape passing but black cells left, genericActor is reset with c() and given
		// an action built from a_2.b(3f) followed by showMessageTask. Each such pass rebuilds it.
		if (!drawn && solved){
            messageShown = true;
            s.genericActor.c();
            s.genericActor.a(a_2.a(a_2.b(3f), a_2.a(showMessageTask)));
        }else if (solved){
            s.hideMessage();
            messageShown = false;
			state = 1;
			s.levelComplete();
		}
	}
	
	/**
	 * Highlights or unhighlights only the marker tiles (kinds 1 and 2) among the shape's current
	 * cells; plain cells are left alone.
	 */
	private void markShape(int k, boolean solved){
		Selection s = shapes.get(k);
		for (int l = 0; l < s.getCells().size; l += 2){
			int c = s.getCells().get(l);
			int r = s.getCells().get(l + 1);
			Tile t = cellGrid[c][r];
			if (t != null && (t.getKind() == 1 || t.getKind() == 2)){
				t.setHighlighted(solved);
			}
		}
	}
	
	/**
	 * Takes flat (column, row) pairs. A single cell passes, and an empty list also passes, since
	 * no loop runs and it falls through to the final return.
	 */
	private boolean isValidSelection(IntArray cells){
		if (cells.size == 2){
			return true;
		}else{
			uniqueYs.clear();
			uniqueXs.clear();
			
			int fourCount = 0;
			int oneCount = 0;
			for (int i = 0; i < cells.size; i += 2){
				int iCell = cells.get(i);
				int jCell = cells.get(i + 1);
				
				if (!uniqueXs.contains(iCell)){
					uniqueXs.add(iCell);
				}
				
				if (!uniqueYs.contains(jCell)){
					uniqueYs.add(jCell);
				}
				// Counts 4-neighbours inside the list; the cell compared with itself has distance
				// 0,0 and is not counted. A cell with no neighbour fails at once.
				boolean adjacent = false;
				int isolatedCount = 0;
				for (int j = 0; j < cells.size; j += 2){
					int jiCell = cells.get(j);
					int jjCell = cells.get(j + 1);
					
					//check if cell is adjacent of i cell
					if ((Math.abs(iCell - jiCell) == 1 && Math.abs(jCell - jjCell) == 0) ||
							(Math.abs(iCell - jiCell) == 0 && Math.abs(jCell - jjCell) == 1)){
						adjacent = true;
						isolatedCount += 1;
					}
				}
				
				if (!adjacent){
					return false;
				}else{
					// Cells with one neighbour are end cells and cells with four are crossings: a
					// plus sign has four ends around one crossing.
					if (isolatedCount == 1){
						oneCount += 1;
					}else if (isolatedCount == 4){
						fourCount += 1;
					}
				}
			}
			
			//sort arrays
			uniqueYs.sort();
			// Sorted so that gaps show up between consecutive entries: columns 0, 1, 3, 4 fail at
			// the 1 to 3 step.
			uniqueXs.sort();
			
			//check that the x values follow each other without a gap
			if (uniqueXs.size > 1){
				for (int i = 0; i < uniqueXs.size - 1; i++){
					if (uniqueXs.get(i) != uniqueXs.get(i + 1) - 1){
						return false;
					}
				}
			}
			
			//check that the y values follow each other without a gap
			if (uniqueYs.size > 1){
				for (int i = 0; i < uniqueYs.size - 1; i++){
					if (uniqueYs.get(i) != uniqueYs.get(i + 1) - 1){
						return false;
					}
				}
			}
			
			if (oneCount < 5){
				//four end cells are only allowed around exactly one cell with four neighbours
				if (oneCount == 4 && fourCount != 1){
					return false;
				}else if (oneCount == 4 && fourCount == 1){
					return true;
				}
			}else{
				//five or more end cells are never allowed
				if (oneCount >= 5){
					return false;
				}
			}
			// Reached with zero to three end cells, or with four end cells and exactly one
			// crossing.
			return true;
		}
	}
	
	/**
	 * Expects a kind 2 tile whose colour exactly equals the shape's; the last such tile in cells
	 * supplies the target pattern through getCells.
	 */
	private boolean isShapeComplete(Selection s){
		//get shape cells
		IntArray shapeCells = null;
		for (int i = 0; i < cells.size; i++){
			if (cells.get(i).getKind() == 2 &&
					cells.get(i).getColor().r == s.getColor().r &&
					cells.get(i).getColor().g == s.getColor().g &&
					cells.get(i).getColor().b == s.getColor().b){
				shapeCells = cells.get(i).getCells();
			}
		}
		
		//create source and target arrays
		shapeGrid.clear();
		colorCells.clear();
		for (int i = 0; i < shapeCells.size; i++){
			colorCells.add(shapeCells.get(i));
		}
		
		//create selection array
		int rightCell = Integer.MIN_VALUE;
		int leftCell = Integer.MAX_VALUE;
		int bottomCell = Integer.MIN_VALUE;
		int topCell = Integer.MAX_VALUE;
		for (int i = 0; i < s.getCells().size; i += 2){
			int iCell = s.getCells().get(i);
			int jCell = s.getCells().get(i + 1);
			if (iCell > rightCell){
				rightCell = iCell;
			}
			if (iCell < leftCell){
				leftCell = iCell;
			}
			if (jCell > bottomCell){
				bottomCell = jCell;
			}
			if (jCell < topCell){
				topCell = jCell;
			}
		}
		
		// Example: cells (2,3), (3,3), (3,4) give columns 2 to 3 and rows 3 to 4, so w = h = 2 and
		// shapeGrid becomes [1, 1, 0, 1].
		int w = rightCell - leftCell + 1;
		int h = bottomCell - topCell + 1;
		
		for (int i = 0; i < w; i++){
			for (int j = 0; j < h; j++){
				shapeGrid.add(0);
			}
		}
		
		for (int i = 0; i < s.getCells().size; i += 2){
			int iCell = s.getCells().get(i);
			int jCell = s.getCells().get(i + 1);
			shapeGrid.set(iCell - leftCell + (jCell - topCell) * w, 1);
		}
		
		selectionShape.cells = shapeGrid;
		selectionShape.width = w;
		selectionShape.height = h;
		
		targetShape.cells = colorCells;
		// The target pattern is always read as 3 by 3.
		targetShape.width = 3;
		targetShape.height = 3;
		
		targetShape.solve();
		selectionShape.solve();
		
		if (!(targetShape.valid && selectionShape.valid)){
			return false;
		}else{
			// Both solvers must report valid and produce the same result text before the position
			// of the pattern's value 2 is checked.
			if (!targetShape.result.toString().equals(selectionShape.result.toString())){
				return false;
			}else{
				// Corner flags record whether the tile at each bounding-box corner carries the
				// shape colour; toFloatBits also compares alpha, which painted cells always have
				// at 1.
				int borderPosition = borderPosition(targetShape.cells);
				if (borderPosition != -1){
					Tile targetCell = null;
					boolean topLeftBorder = false;
					boolean topRightBorder = false;
					boolean bottomLeftBorder = false;
					boolean bottomRightBorder = false;
					for (Tile t : cells){
						if (t.getKind() == 2 && t.getColor().toFloatBits() == s.getColor().toFloatBits()){
							targetCell = t;
						}
						if (t.getColumn() == leftCell && t.getRow() == topCell &&
								t.getColor().toFloatBits() == s.getColor().toFloatBits()){
							topLeftBorder = true;
						}
						if (t.getColumn() == rightCell && t.getRow() == topCell &&
								t.getColor().toFloatBits() == s.getColor().toFloatBits()){
							topRightBorder = true;
						}
						if (t.getColumn() == leftCell && t.getRow() == bottomCell &&
								t.getColor().toFloatBits() == s.getColor().toFloatBits()){
							bottomLeftBorder = true;
						}
						if (t.getColumn() == rightCell && t.getRow() == bottomCell &&
								t.getColor().toFloatBits() == s.getColor().toFloatBits()){
							bottomRightBorder = true;
						}
					}
					switch (borderPosition){
					// Corner cases: if the marker is not on that corner, the corner cell must not
					// be painted and the marker must still share its row or column. For a box with
					// left 2 and top 3, a marker at (2,4) passes only while (2,3) is unpainted.
					case 0:
						if (leftCell != targetCell.getColumn() || topCell != targetCell.getRow()){
							if (topLeftBorder){
								return false;
							}else if (leftCell != targetCell.getColumn() && topCell != targetCell.getRow()){
								return false;
							}
						}
						break;
					// Edge cases need the marker on that edge of the box (top, left, right or
					// bottom), and case 4 needs it on no edge.
					case 1:
						if (topCell != targetCell.getRow()){
							return false;
						}
						break;
					case 2:
						if (rightCell != targetCell.getColumn() || topCell != targetCell.getRow()){
							if (topRightBorder){
								return false;
							}else if (rightCell != targetCell.getColumn() && topCell != targetCell.getRow()){
								return false;
							}
						}
						break;
					case 3:
						if (leftCell != targetCell.getColumn()){
							return false;
						}
						break;
					case 4:
						if (targetCell.getColumn() == leftCell || targetCell.getColumn() == rightCell ||
								targetCell.getRow() == topCell || targetCell.getRow() == bottomCell){
							return false;
						}
						break;
					case 5:
						if (rightCell != targetCell.getColumn()){
							return false;
						}
						break;
					case 6:
						if (leftCell != targetCell.getColumn() || bottomCell != targetCell.getRow()){
							if (bottomLeftBorder){
								return false;
							}else if (leftCell != targetCell.getColumn() && bottomCell != targetCell.getRow()){
								return false;
							}
						}
						break;
					case 7:
						if (bottomCell != targetCell.getRow()){
							return false;
						}
						break;
					case 8:
						if (rightCell != targetCell.getColumn() || bottomCell != targetCell.getRow()){
							if (bottomRightBorder){
								return false;
							}else if (rightCell != targetCell.getColumn() && bottomCell != targetCell.getRow()){
								return false;
							}
						}
						break;
					}
				}
				return true;
			}
		}
	}
    
    /**
     * Appends to the newest history entry, so a drag must have started first; the colour is copied
     * into the pooled Marker through set.
     */
    public void recordChange(int index, Color color){
        Marker m = s.game.pools.shikakuCellPool.obtain();
        m.setValue (index);
        m.getColor().set(color);
        history.get(history.size - 1).getMarkers().add(m);
    }
    
    public void clearHistory(){
        // Walks back to front so removeIndex never shifts an index that is still to be visited;
        // every Marker and list goes back to its pool.
        for (int i = history.size - 1; i >= 0; i--){
            for (int j = history.get(i).getMarkers().size - 1; j >= 0; j--){
                s.game.pools.shikakuCellPool.free(history.get(i).getMarkers().get(j));
                history.get(i).getMarkers().removeIndex(j);
            }
            s.game.pools.markerListPool.free(history.get(i));
            history.removeIndex(i);
        }
    }
    
    // position of the last value 2 inside the compacted pattern grid, as 0..8 on a 3x3 grid, -1 if there is none
    private int borderPosition(IntArray sourceCells){
        // Keeps the last index holding 2. With width 3 and size 9, index 5 is neither top (5 < 3)
        // nor bottom (5 >= 6) and is right ((5 + 1) % 3 == 0), so the result is 5. Bottom is
        // tested before top.
        int treeIndex = -1;
        for (int i = 0; i < sourceCells.size; i++){
            if (sourceCells.get(i) == 2){
                treeIndex = i;
            }
        }
        if (treeIndex != -1){
            boolean top = (treeIndex < targetShape.width);
            boolean bottom = (treeIndex >= (sourceCells.size - targetShape.width));
            boolean right = ((treeIndex + 1) % targetShape.width == 0);
            boolean left = (treeIndex % targetShape.width == 0);
            if (bottom){
                if (left){
                    return 6;
                }else if (right){
                    return 8;
                }else{
                    return 7;
                }
            }else if (top){
                if (left){
                    return 0;
                }else if (right){
                    return 2;
                }else{
                    return 1;
                }
            }else{
                if (right){
                    return 5;
                }else if (left){
                    return 3;
                }else{
                    return 4;
                }
            }
        }
        return -1;
    }
    
    public void showHint(){
        hintActive = true;
        // Setting state 2 limits touch input to the hint path, and resetBoard returns the board to
        // state 0.
        state = 2;
        //convert hand position to screen
        handStartX = cells.get(0).getBounds().c + cells.get(0).getBounds().e * 0.5f;
        handStartY = cells.get(0).getBounds().d + cells.get(0).getBounds().f * 0.5f;
        
        handEndX = cells.get(1).getBounds().c + cells.get(1).getBounds().e * 0.5f;
        handEndY = cells.get(1).getBounds().d + cells.get(1).getBounds().f * 0.5f;
        
        // Each tile centre goes from world space through camera.b and hudCamera.a; the y is then
        // flipped against hudHeight and lowered by half of handImage.o().
        tmpVector.a(handStartX, handStartY, 0);
        s.camera.b(tmpVector);
        s.hudCamera.a(tmpVector);
        handStartX = tmpVector.a;
        handStartY = s.hudHeight - tmpVector.b - s.handImage.o() * 0.5f;

        tmpVector.a(handEndX, handEndY, 0);
        s.camera.b(tmpVector);
        s.hudCamera.a(tmpVector);
        handEndX = tmpVector.a;
        handEndY = s.hudHeight - tmpVector.b - s.handImage.o() * 0.5f;
        
        s.handImage.a(handStartX, handStartY);
        s.handImage.a(s.handUpDrawable);
        
        n seq = a_2.b();
        
        // The steps run in order: place the hand at the start, show the down drawable, move to the
        // end, then show the up drawable again. Placing it at the start first lets every replay
        // begin from the same spot.
        seq.a(a_2.a(new Runnable() {
            
            @Override
            public void run() {
                s.handImage.a(handStartX, handStartY);
            }
        }));
        seq.a(a_2.b(0.5f));
        
        seq.a(a_2.a(new Runnable() {
            
            @Override
            public void run() {
                s.handImage.a(s.handDownDrawable);
            }
        }));
        seq.a(a_2.b(0.25f));
        
        // The time scales with distance: points 250 apart give 0.5.
        float time = Vector2.dst(handStartX, handStartY, handEndX, handEndY) / 500f;
        seq.a(a_2.a(handEndX, handEndY, time, e.a));
        
        seq.a(a_2.b(0.25f));
        seq.a(a_2.a(new Runnable() {
            
            @Override
            public void run() {
                s.handImage.a(s.handUpDrawable);
            }
        }));

        seq.a(a_2.b(0.5f));
        
        k action = a_2.a(seq);
        s.handImage.c();
        s.handImage.a(action);
        s.game.stage.addActor(s.handImage);
    }
}
