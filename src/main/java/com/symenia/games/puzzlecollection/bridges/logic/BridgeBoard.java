/*
 * Runs one Bridges puzzle board: the constructor widens the screen until the level fits and lays
 * out a grid of cells, and reset places pooled islands from the level's coin list, each holding
 * how many lines it still needs. The touch handlers share state through fields. onTouchDown picks
 * the pressed island and finds its nearest neighbour in each direction, onDrag keeps the drag on
 * one axis within those limits, and onTouchUp adds, doubles, trims or erases a bridge, saving an
 * undo snapshot first and then calling checkSolved. The phase field gates every handler: 0 is
 * normal play, 1 follows a solved board, and 2 to 4 are tutorial steps that wait for one specific
 * press. A bridge's count records lines fixed by addRandomBridges, which taps and re-drags leave
 * in place and settleBridges keeps.
 */
package com.symenia.games.puzzlecollection.bridges.logic;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.e;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.bridges.go.model.Bridge;
import com.symenia.games.puzzlecollection.bridges.go.model.Island;
import com.symenia.games.puzzlecollection.bridges.go.model.Level;
import com.symenia.games.puzzlecollection.bridges.go.levelfile.CoinGO;
import com.symenia.games.puzzlecollection.bridges.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.bridges.screen.GameScreen;
import com.symenia.games.puzzlecollection.save.GameSave;

import java.util.HashMap;
import java.util.Map;

public class BridgeBoard
{
	/**
	 * Set when a press lands on an island that may start a bridge; onTouchUp clears it on each
	 * phase-0 release.
	 */
	public boolean dragging;
	/**
	 * Indexes into islands, or -1 when the touch missed every island; onTouchUp sets both back to
	 * -1 after most releases.
	 */
	public int pressedIsland, releasedIsland;
	/**
	 * onTouchUp compares pressedCell and releasedCell by identity to tell a tap on a line from a
	 * drag.
	 */
	m pressedCell;
	m releasedCell;
	public boolean hintPending, finished, tutorialPending;
	/**
	 * Start with island positions, then are overwritten with the converted values that the queued
	 * Runnables in playHintAnimation read when they run.
	 */
	float handStartX, handStartY, handEndX, handEndY;
	/**
	 * Midpoint of islands 0 and 1; playTutorialHint leaves the hand image's position here, so
	 * onTouchDown recomputes the midpoint in phase 3.
	 */
	float tutorialX, tutorialY;
	float secondHintStartX, secondHintStartY, secondHintEndX, secondHintEndY;
	/**
	 * Counts excess-line messages shown; once it reaches 3, checkSolved hides the message instead.
	 * playTutorialHint also adds one.
	 */
	int mistakeCount;
	/**
	 * 0 is play, 1 is solved, 2 waits for island 0 after the drag hint, 3 waits for a tap on the
	 * tutorial double bridge, 4 waits for island 2 after the second hint.
	 */
	int phase;
	/**
	 * Farthest point a drag may reach in each direction: the nearest island in that row or column,
	 * or the pressed island's own position when there is none, which pins the drag there.
	 */
	float snapTop, snapBottom, snapLeft, snapRight;
	
	GameScreen screen;
	LevelFileGO levelData;
	public String levelName;
	public int levelIndex;
	GameSave stage;
	/**
	 * Reused for every coordinate conversion in the hint methods.
	 */
	o scratchVector;
	Vector2 intersection;
	
	/**
	 * Each guide list gets level.getW()+1 points, spaced cellSize apart along one edge of
	 * boardRect.
	 */
	public m boardRect;
	public Array<Vector2> leftGuides;
	public Array<Vector2> rightGuides;
	public Array<Vector2> topGuides;
	public Array<Vector2> bottomGuides;
	/**
	 * Grid pitch, boardRect.e divided by the level width; islandAt tests within half of it and
	 * nodeRadius is 45% of it.
	 */
	public float cellSize;
	public float nodeRadius;
	/**
	 * Indexed [column][row], matching the grid centers read from the level's coins.
	 */
	m[][] cells;
	/**
	 * Order follows the level's coin list, and bridge and solution indexes point into this order,
	 * so it must not be shuffled.
	 */
	public Array<Island> islands;
	/**
	 * onTouchUp and addRandomBridges look up an existing bridge for a pair before creating one, so
	 * a pair has at most one entry; type is how many lines it draws.
	 */
	public Array<Bridge> bridges;
	/**
	 * Snapshots pushed by saveUndo before each player edit; every Level and its pooled contents go
	 * back to the pools when popped or cleared.
	 */
	Array<Level> undoStack;
	public m highlightRect;
	Vector2 dragStart, dragEnd;
	/**
	 * Used as a set of island indexes reached by markConnected; only keys and size are read.
	 */
	Map<Integer, Integer> visitedIslands;
	
	/**
	 * Sizes the screen, lays out boardRect, guides and cells, allocates the collections and then
	 * calls reset, which needs cells and islands to exist already.
	 */
	public BridgeBoard(GameScreen screen, LevelFileGO level, String levelName, int level_index, GameSave stage)
	{
		this.screen=screen;
		this.levelData = level;
		this.levelName = levelName;
		this.levelIndex = level_index;
		this.stage = stage;
		
		scratchVector = new o();
		
		// scale to fit height
		float levelWidth = level.getW();
		float levelHeight = level.getH();
		float screenRatio = screen.screenRatio;
		// actualHeight is width times screenRatio, so each widening step below also raises it.
		float actualHeight = levelWidth*screenRatio;
		float levelProportion = levelWidth/720.0f;
		// max usable height (between ribbon, title, header and bottom safe space)
		float maxHeightPercent = (actualHeight-screen.ribbonSizePercent*levelWidth-screen.titleSizePercent*levelWidth-screen.game.adBannerHeight*levelProportion-levelProportion*screen.bottomSafeSpace)/actualHeight;
		intersection = new Vector2();
		float tempActualWidth = levelWidth;
		// Widens in steps of 2 until levelHeight fits. With width 7, height 7, ratio 1.5 and a
		// share of 0.6 the limit is 6.3; one step gives width 9, height 13.5 and limit 8.1, which
		// ends the loop.
		while (levelHeight>(actualHeight*maxHeightPercent))
		{
			tempActualWidth += 2.0f;
			actualHeight = tempActualWidth*screenRatio;
		}
		screen.setScreenWidth(tempActualWidth);
		
		// Same 720-based ratio as levelProportion, now taken from the widened width, scaling
		// banner height and bottom safe space.
		float pixelProportion = tempActualWidth/720.0f;
		float headerHeight = screen.game.adBannerHeight*pixelProportion;
		float offsetY = pixelProportion*screen.bottomSafeSpace + headerHeight;
		float gameHeight = screen.screenHeight-screen.screenWidth*screen.ribbonSizePercent;
		boardRect = new m(0, 0, levelWidth, levelWidth);
		// The arguments put boardRect's midpoint at half of screenWidth and halfway between
		// offsetY and gameHeight.
		boardRect.a((screen.screenWidth*0.5f)-(boardRect.e*0.5f), offsetY+(gameHeight-offsetY)*0.5f-(boardRect.f*0.5f));
		
		leftGuides = new Array<Vector2>();
		rightGuides = new Array<Vector2>();
		topGuides = new Array<Vector2>();
		bottomGuides = new Array<Vector2>();
		cellSize = boardRect.e/level.getW();
		nodeRadius = cellSize*0.45f;
		// Inclusive bound: one point per grid line, one more than the number of cells.
		for (int i=0; i<=level.getW(); ++i)
		{
			leftGuides.add(new Vector2(boardRect.c, boardRect.d+cellSize*i));
			rightGuides.add(new Vector2(boardRect.c+boardRect.e, boardRect.d+cellSize*i));
			topGuides.add(new Vector2(boardRect.c+cellSize*i, boardRect.d+boardRect.f));
			bottomGuides.add(new Vector2(boardRect.c+cellSize*i, boardRect.d));
		}
		
		cells = new m[level.getW()][level.getH()];
		for (int x=0; x<level.getW(); ++x)
			for (int y=0; y<level.getH(); ++y)
			{
				// Cells are laid at cellSize multiples from boardRect.c and boardRect.d; reset
				// puts each island at its cell's midpoint.
				m cell = new m(boardRect.c+cellSize*x, boardRect.d+cellSize*y,cellSize, cellSize);
				cells[x][y]=cell;
			}
		
		islands = new Array<Island>();
		bridges = new Array<Bridge>();
		undoStack = new Array<Level>();
		highlightRect = new m();
		dragStart = new Vector2();
		dragEnd = new Vector2();
		visitedIslands = new HashMap<Integer, Integer>();
		
		reset();
	}
	
	/**
	 * Returns to phase 0 and rebuilds the board from levelData.getC() with no bridges.
	 */
	public void reset()
	{
		// reset changable vars
		phase=0;
		
		// clear everything
		clearIslands();
		clearBridges();
		pressedIsland = -1;
		releasedIsland = -1;
		
		// create islands from original level layout
		for (int i=0; i<levelData.getC().size; ++i)
		{
			// Each coin gives the required count, the grid center (truncated to int cell indexes)
			// and the world midpoint of its cell; the center drives blocking checks, the position
			// drives hit tests and snapping.
			Island island = screen.game.pools.islandPool.obtain();
			island.setRequiredCount(((CoinGO)levelData.getC().get(i)).getV());
			int cellX = (int)((CoinGO)levelData.getC().get(i)).getP().x;
			int cellY = (int)((CoinGO)levelData.getC().get(i)).getP().y;
			island.getCenter().set(cellX, cellY);
			float x = cells[cellX][cellY].c+cells[cellX][cellY].e*0.5f;
			float y = cells[cellX][cellY].d+cells[cellX][cellY].f*0.5f;
			island.getPosition().set(x, y);
			islands.add(island);
		}
	}
	
	public void onTouchDown(float x, float y)
	{
		// distance holds the nearest downward gap in the snap search; the other directions use
		// distance2 to distance4.
		float distance = Float.MAX_VALUE;
		// A press starts a new drag, so a plain tap releases where it pressed, not at the end of
		// an earlier drag.
		dragEnd.set(x, y);
		
		// Every branch ignores input while screen.menuVisible is set; phase 0 accepts any island,
		// phases 2 to 4 only the press the tutorial asks for.
		if (phase==0 && !screen.menuVisible)
		{
			pressedIsland = islandAt(x, y);
			pressedCell = cellAt(x, y);
			
			// A press off every island leaves dragging false and pressedIsland -1, so onTouchUp
			// can only treat it as a tap on a line.
			if (pressedIsland>=0)
			{
				screen.game.shop.play(screen.game.soundManager.bridgesSelectSound);
				Island mainIsland = islands.get(pressedIsland);
				dragging = true;
				dragStart.set(islands.get(pressedIsland).getPosition());
				// The 0.22 offsets and 0.44 spans match those onDrag passes once the drag moves.
				highlightRect.a(dragStart.x-0.22f, dragStart.y-0.22f, 0.22f*2.0f, 0.22f*2.0f);
				
				// check snaping guides
				snapLeft = mainIsland.getPosition().x;
				snapRight = mainIsland.getPosition().x;
				snapBottom = mainIsland.getPosition().y;
				snapTop = mainIsland.getPosition().y;
				float distance4 = Float.MAX_VALUE;
				float distance2 = Float.MAX_VALUE;
				float distance3 = Float.MAX_VALUE;
				// Only islands with the same position y (row) or x (column) count, and the nearest
				// on each side wins; pressed at x 3 with row mates at 1, 2 and 6 gives snapLeft 2
				// and snapRight 6. Exact float equality works because every position comes from
				// the same arithmetic in reset.
				for (Island island:islands)
					if (island!=mainIsland)
					{
						// horizontal snap
						if (island.getPosition().y==mainIsland.getPosition().y)
						{
							if (island.getPosition().x<mainIsland.getPosition().x && Math.abs(mainIsland.getPosition().x-island.getPosition().x)< distance3)
							{
								snapLeft = island.getPosition().x;
								distance3=Math.abs(mainIsland.getPosition().x-island.getPosition().x);
							}
							else if (island.getPosition().x>mainIsland.getPosition().x && Math.abs(mainIsland.getPosition().x-island.getPosition().x)< distance2)
							{	
								snapRight = island.getPosition().x;
								distance2=Math.abs(mainIsland.getPosition().x-island.getPosition().x);
							}
						}
						// vertical snap
						else if (island.getPosition().x==mainIsland.getPosition().x)
						{
							if (island.getPosition().y<mainIsland.getPosition().y && Math.abs(mainIsland.getPosition().y-island.getPosition().y)<distance)
							{
								snapBottom = island.getPosition().y;
								distance=Math.abs(mainIsland.getPosition().y-island.getPosition().y);
							}
							else if (island.getPosition().y>mainIsland.getPosition().y && Math.abs(mainIsland.getPosition().y-island.getPosition().y)<distance4)
							{
								snapTop = island.getPosition().y;
								distance4=Math.abs(mainIsland.getPosition().y-island.getPosition().y);
							}
						}
					}
			}
			else
				dragging = false;
		}
		else if (phase==2 && !screen.menuVisible)
		{
			// After playHintAnimation only a press on island 0, where the hint hand starts, is
			// accepted; it hides the message and sets up the drag exactly as phase 0 does.
			pressedIsland = islandAt(x, y);
			pressedCell = cellAt(x, y);
			
			if (pressedIsland==0)
			{
				screen.hideMessage();
				if (screen.handImage.h()!=null)
					screen.handImage.h().d(screen.handImage);
				// Switching to phase 0 here lets the following onDrag and onTouchUp treat this
				// press as a normal drag.
				phase = 0;
				dragging = true;
				Island mainIsland = islands.get(pressedIsland);
				dragStart.set(islands.get(pressedIsland).getPosition());
				highlightRect.a(dragStart.x-0.22f, dragStart.y-0.22f, 0.22f*2.0f, 0.22f*2.0f);
				
				// check snaping guides
				snapLeft = mainIsland.getPosition().x;
				snapRight = mainIsland.getPosition().x;
				snapBottom = mainIsland.getPosition().y;
				snapTop = mainIsland.getPosition().y;
				float distance4 = Float.MAX_VALUE;
				float distance2 = Float.MAX_VALUE;
				float distance3 = Float.MAX_VALUE;
				for (Island island:islands)
					if (island!=mainIsland)
					{
						// horizontal snap
						if (island.getPosition().y==mainIsland.getPosition().y)
						{
							if (island.getPosition().x<mainIsland.getPosition().x && Math.abs(mainIsland.getPosition().x-island.getPosition().x)< distance3)
							{
								snapLeft = island.getPosition().x;
								distance3=Math.abs(mainIsland.getPosition().x-island.getPosition().x);
							}
							else if (island.getPosition().x>mainIsland.getPosition().x && Math.abs(mainIsland.getPosition().x-island.getPosition().x)< distance2)
							{	
								snapRight = island.getPosition().x;
								distance2=Math.abs(mainIsland.getPosition().x-island.getPosition().x);
							}
						}
						// vertical snap
						else if (island.getPosition().x==mainIsland.getPosition().x)
						{
							if (island.getPosition().y<mainIsland.getPosition().y && Math.abs(mainIsland.getPosition().y-island.getPosition().y)<distance)
							{
								snapBottom = island.getPosition().y;
								distance=Math.abs(mainIsland.getPosition().y-island.getPosition().y);
							}
							else if (island.getPosition().y>mainIsland.getPosition().y && Math.abs(mainIsland.getPosition().y-island.getPosition().y)<distance4)
							{
								snapTop = island.getPosition().y;
								distance4=Math.abs(mainIsland.getPosition().y-island.getPosition().y);
							}
						}
					}
			}
		}
		else if (phase==3 && !screen.menuVisible)
		{
			// Any press hides the message, but only a press on the cell holding the midpoint of
			// islands 0 and 1, the double bridge from playTutorialHint, moves on.
			screen.hideMessage();
			pressedIsland = islandAt(x, y);
			pressedCell = cellAt(x, y);
			// Recomputed from island positions because playTutorialHint left these fields holding
			// the hand image's position.
			tutorialX = (islands.get(0).getPosition().x+islands.get(1).getPosition().x)/2.0f;
			tutorialY = (islands.get(0).getPosition().y+islands.get(1).getPosition().y)/2.0f;
			if (pressedCell!=null && pressedCell.c(tutorialX, tutorialY))
			{
				// Takes one line off the double bridge and gives it back to both islands;
				// playSecondHint then rebuilds bridge and counts anyway.
				bridges.get(0).setType(1);
				islands.get(0).setRequiredCount(islands.get(0).getRequiredCount()+1);
				islands.get(1).setRequiredCount(islands.get(1).getRequiredCount()+1);
				if (screen.handImage.h()!=null)
					screen.handImage.h().d(screen.handImage);
				playSecondHint();
			}
		}
		else if (phase==4 && !screen.menuVisible)
		{
			// Only a press on island 2, where the second hint's hand starts, resumes play with a
			// drag set up as in phase 0.
			pressedIsland = islandAt(x, y);
			pressedCell = cellAt(x, y);
			if (pressedIsland==2)
			{
				if (screen.handImage.h()!=null)
					screen.handImage.h().d(screen.handImage);
				phase = 0;
				dragging = true;
				Island mainIsland = islands.get(pressedIsland);
				dragStart.set(islands.get(pressedIsland).getPosition());
				highlightRect.a(dragStart.x-0.22f, dragStart.y-0.22f, 0.22f*2.0f, 0.22f*2.0f);
				
				// check snaping guides
				snapLeft = mainIsland.getPosition().x;
				snapRight = mainIsland.getPosition().x;
				snapBottom = mainIsland.getPosition().y;
				snapTop = mainIsland.getPosition().y;
				float distance4 = Float.MAX_VALUE;
				float distance2 = Float.MAX_VALUE;
				float distance3 = Float.MAX_VALUE;
				for (Island island:islands)
					if (island!=mainIsland)
					{
						// horizontal snap
						if (island.getPosition().y==mainIsland.getPosition().y)
						{
							if (island.getPosition().x<mainIsland.getPosition().x && Math.abs(mainIsland.getPosition().x-island.getPosition().x)< distance3)
							{
								snapLeft = island.getPosition().x;
								distance3=Math.abs(mainIsland.getPosition().x-island.getPosition().x);
							}
							else if (island.getPosition().x>mainIsland.getPosition().x && Math.abs(mainIsland.getPosition().x-island.getPosition().x)< distance2)
							{	
								snapRight = island.getPosition().x;
								distance2=Math.abs(mainIsland.getPosition().x-island.getPosition().x);
							}
						}
						// vertical snap
						else if (island.getPosition().x==mainIsland.getPosition().x)
						{
							if (island.getPosition().y<mainIsland.getPosition().y && Math.abs(mainIsland.getPosition().y-island.getPosition().y)<distance)
							{
								snapBottom = island.getPosition().y;
								distance=Math.abs(mainIsland.getPosition().y-island.getPosition().y);
							}
							else if (island.getPosition().y>mainIsland.getPosition().y && Math.abs(mainIsland.getPosition().y-island.getPosition().y)<distance4)
							{
								snapTop = island.getPosition().y;
								distance4=Math.abs(mainIsland.getPosition().y-island.getPosition().y);
							}
						}
					}
			}
		}
	}
	
	public void onTouchUp(float x, float y)
	{
		// A phase-0 release makes or changes a bridge between two islands, erases one line of a
		// tapped bridge, or plays the no-connect sound.
		if (phase==0 && !screen.menuVisible)
		{
			dragging = false;
			// Uses dragEnd, already clamped by onDrag to the snap limits, so releasing past a
			// neighbour still finds that neighbour; releasedCell uses the raw point because the
			// tap test compares cells.
			releasedIsland = islandAt(dragEnd.x, dragEnd.y);
			releasedCell = cellAt(x, y);
			
			// Equal indexes arise when no neighbour was in line, since the snap limits kept
			// dragEnd on the pressed island.
			if (pressedIsland>=0 && releasedIsland>=0 && pressedIsland!=releasedIsland)
			{
				screen.game.shop.play(screen.game.soundManager.bridgesConnectSound);
				Island pressedIslandGO = islands.get(pressedIsland);
				Island releasedIslandGO = islands.get(releasedIsland);
				
				int pressedCenterX = (int)pressedIslandGO.getCenter().x;
				int pressedCenterY = (int)pressedIslandGO.getCenter().y;
				int releasedCenterX = (int)releasedIslandGO.getCenter().x;
				int releasedCenterY = (int)releasedIslandGO.getCenter().y;
				
				// islands share a row or a column
				if (pressedCenterX==releasedCenterX || pressedCenterY==releasedCenterY)
				{
					// check intersection with other islands
					int intersections = 0;
					for (int i=0; i<islands.size; ++i)
					{
						Island tempIsland = islands.get(i);
						if (tempIsland!=pressedIslandGO && tempIsland!=releasedIslandGO) 
						{
							int tempCenterX = (int)tempIsland.getCenter().x;
							int tempCenterY = (int)tempIsland.getCenter().y;
							
							if (tempCenterX == pressedCenterX)
							{
								int maxY;
								int minY;
								if (pressedCenterY>releasedCenterY)
								{
									maxY = pressedCenterY;
									minY = releasedCenterY;
								}
								else
								{
									maxY = releasedCenterY;
									minY = pressedCenterY;
								}
								if (tempCenterY>minY && tempCenterY<maxY)
									intersections++;
							}
							else if (tempCenterY == pressedCenterY)
							{
								int maxX;
								int minX;
								if (pressedCenterX>releasedCenterX)
								{
									maxX = pressedCenterX;
									minX = releasedCenterX;
								}
								else
								{
									maxX = releasedCenterX;
									minX = pressedCenterX;
								}
								if (tempCenterX>minX && tempCenterX<maxX)
									intersections++;
							}
						}
					}
					
					// valid intersection (zero)
					if (intersections==0)
					{
						// check repeated bridge
						Bridge bridge = null;
						// At most one bridge matches, since new ones are only added when none
						// exists for the pair.
						for (int i=0; i<bridges.size; ++i)
						{
							Bridge tempBridge = bridges.get(i);
							if ((tempBridge.getFromIndex()==pressedIsland && tempBridge.getToIndex()==releasedIsland) ||
								(tempBridge.getFromIndex()==releasedIsland && tempBridge.getToIndex()==pressedIsland))
								bridge=tempBridge;
						}
						if (bridge!=null) // repeated bridge
						{
							// Re-dragging over a double bridge removes its unfixed lines: type 2,
							// count 0 gives 2 exceeding passes, each island gets 2 back and the
							// bridge is freed; type 2, count 1 drops to type 1 and stays; type
							// equal to count changes nothing.
							if (bridge.getType()>=2)
							{
								if (bridge.getCount()<bridge.getType()) // remove the passes that aren't fixed
								{
									saveUndo();
									int exceedingPasses = bridge.getType()-bridge.getCount();
									for (int i=0; i<exceedingPasses; ++i)
									{
										islands.get(pressedIsland).setRequiredCount(islands.get(pressedIsland).getRequiredCount()+1);
										islands.get(releasedIsland).setRequiredCount(islands.get(releasedIsland).getRequiredCount()+1);
										bridge.setType(bridge.getType()-1);
									}
									if (bridge.getType()<=0) // unset bridge
									{
										screen.game.pools.bridgePool.free(bridge);
										bridges.removeValue(bridge, true);
									}
								}
							}
							else // after single line -> make it double
							{
								// A single line becomes double, taking one more from each island.
								saveUndo();
								bridge.setType(bridge.getType()+1);
								islands.get(pressedIsland).setRequiredCount(islands.get(pressedIsland).getRequiredCount()-1);
								islands.get(releasedIsland).setRequiredCount(islands.get(releasedIsland).getRequiredCount()-1);
							}
						}
						else // create bridge
						{
							// New bridges start with one unfixed line (count 0), so taps and
							// re-drags may remove it.
							saveUndo();
							Bridge newBridge = screen.game.pools.bridgePool.obtain();
							newBridge.setFromIndex(pressedIsland);
							newBridge.setToIndex(releasedIsland);
							newBridge.setType(1);
							newBridge.setCount(0);
							bridges.add(newBridge);
							islands.get(pressedIsland).setRequiredCount(islands.get(pressedIsland).getRequiredCount()-1);
							islands.get(releasedIsland).setRequiredCount(islands.get(releasedIsland).getRequiredCount()-1);
						}
						// Runs after every attempt between in-line, unblocked islands, even when a
						// fully fixed bridge was left unchanged.
						checkSolved();
					}
				}
			}
			else if (pressedCell!=null && releasedCell!=null && pressedCell==releasedCell) // check a line was pressed
			{
				// Reached when press and release fall in the same cell object, which marks a tap
				// rather than a drag.
				m pressedPoint = pressedCell;
				for (int i=0; i<bridges.size; ++i)
				{
					Bridge bridge = bridges.get(i);
					float fromX = islands.get(bridge.getFromIndex()).getPosition().x;
					float fromY = islands.get(bridge.getFromIndex()).getPosition().y;
					float toX = islands.get(bridge.getToIndex()).getPosition().x;
					float toY = islands.get(bridge.getToIndex()).getPosition().y;
					
					// get cells that contain bridge extremes
					m fromCell = null;
					m toCell = null;
					for (int a=0; a<cells.length; ++a)
						for (int b=0; b<cells[a].length; ++b)
						{
							if (cells[a][b].c(fromX,fromY))
								fromCell=cells[a][b];
							else if (cells[a][b].c(toX,toY))
								toCell=cells[a][b];
						}
					
					// check that the pressed cell is in the bridge segment
					boolean contained = false;
					// A bridge matches when its end cells and the tapped cell share a column (c
					// within 1.0) or a row (d within 1.0) and the tapped cell lies strictly
					// between the ends, so tapping an island's own cell matches nothing.
					if (fromCell!=null && toCell!=null)
						if (Math.abs(fromCell.c-toCell.c)<1.0f && Math.abs(fromCell.c-pressedPoint.c)<1.0f)
							contained = (pressedPoint.d>fromCell.d && pressedPoint.d<toCell.d) ||
										(pressedPoint.d>toCell.d && pressedPoint.d<fromCell.d);
						else if (Math.abs(fromCell.d-toCell.d)<1.0f && Math.abs(fromCell.d-pressedPoint.d)<1.0f)
							contained = (pressedPoint.c>fromCell.c && pressedPoint.c<toCell.c) ||
										(pressedPoint.c>toCell.c && pressedPoint.c<fromCell.c);
					
					// Once count reaches type every line is fixed and none may be erased by a tap.
					if (bridge.getCount()>=bridge.getType())
						contained = false;
					
					if (contained) // bridge found -> tap to remove
					{
						screen.game.shop.play(screen.game.soundManager.bridgesEraseSound);
						saveUndo();
						// One line per tap: a double loses a line, a single is freed; either way
						// each end island gets one back.
						if (bridge.getType()>1)
						{
							bridge.setType(bridge.getType()-1);
							islands.get(bridge.getFromIndex()).setRequiredCount(islands.get(bridge.getFromIndex()).getRequiredCount()+1);
							islands.get(bridge.getToIndex()).setRequiredCount(islands.get(bridge.getToIndex()).getRequiredCount()+1);
							checkSolved();
						}
						else
						{
							islands.get(bridge.getFromIndex()).setRequiredCount(islands.get(bridge.getFromIndex()).getRequiredCount()+1);
							islands.get(bridge.getToIndex()).setRequiredCount(islands.get(bridge.getToIndex()).getRequiredCount()+1);
							screen.game.pools.bridgePool.free(bridge);
							bridges.removeValue(bridge, true);
							checkSolved();
						}
						// Returns after the first matching bridge, skipping the reset and hint
						// checks below; pressedIsland and releasedIsland keep their values until
						// the next press sets them.
						return;
					}
				}
			}
			else if (pressedIsland>=0) // pressed an island but released outside available island
				screen.game.shop.play(screen.game.soundManager.bridgesNoConnectSound);
		}
		
		// reset pressed/released if needed
		pressedIsland = -1;
		releasedIsland = -1;
		
		// Checked after every phase-0 release, including ones that changed nothing; hintPending is
		// tested first.
		if (phase==0 && hintPending) // play hint if available
			playHintAnimation();
		else if (phase==0 && tutorialPending)
			playSecondHint();
	}
	
	private void checkSolved()
	{
		// excess marks any negative required count, meaning an island has too many lines; solved
		// needs every count at zero.
		boolean excess = false;
		boolean solved = true;
		for (int i=0; i<islands.size; ++i)
			if (islands.get(i).getRequiredCount()!=0) // island isn't complete
			{
				if (islands.get(i).getRequiredCount()<0) // check excess
					excess = true;
				solved=false;
			}
		
		// Counts 0, -1 and 2, for example, are not solved and show the excess message while
		// mistakeCount is under 3.
		if (solved)
		{
			// check connected
			visitedIslands.clear();
			// The walk starts at island 0; the level completes only if it reaches every island.
			markConnected(0);
			if (visitedIslands.size()==islands.size)
			{
				// Phase 1 matches no branch of the input handlers, undo, settleBridges or
				// addRandomBridges.
				phase = 1;
				screen.levelComplete();
			}
			else
				screen.showMessage(screen.game.localizer.get("message.bridges.2"));
		}
		else if (!excess || mistakeCount>=3)
			screen.hideMessage();
		else
		{
			// Each shown excess message counts once, so after three the branch above hides it
			// instead.
			mistakeCount++;
			screen.showMessage(screen.game.localizer.get("message.bridges.1"));
		}
	}
	
	private void markConnected(int index)
	{
		// Depth-first walk over bridges touching index, skipping islands already marked, so each
		// island is entered once and recursion depth stays within the island count.
		visitedIslands.put(index, index);
		for(int i=0; i<bridges.size; i++)
		{
			Bridge tempBridge=bridges.get(i);
			if(tempBridge.getFromIndex()==index || tempBridge.getToIndex()==index)
			{
				if(!visitedIslands.containsKey(tempBridge.getFromIndex()))
					markConnected(tempBridge.getFromIndex());
				if(!visitedIslands.containsKey(tempBridge.getToIndex()))
					markConnected(tempBridge.getToIndex());
			}
		}
	}
	
	public void onDrag(float x, float y)
	{
		if (phase==0 && !screen.menuVisible)
		{
			// In phase 0 only, moves dragEnd to the touch, reverts it if the new segment hits a
			// bridge, else locks it to one axis, clamps it and updates highlightRect.
			float lastX = dragEnd.x;
			float lastY = dragEnd.y;
			dragEnd.set(x, y);
			
			boolean intersects = false;
			// Bridges attached to the pressed island are skipped because they share dragStart as
			// an endpoint; when f.a returns true for any other bridge, dragEnd goes back to its
			// last value.
			for (Bridge bridge:bridges)
				if (pressedIsland!=bridge.getFromIndex() && pressedIsland!=bridge.getToIndex())
				{
					Vector2 bridgeSegmentFrom = islands.get(bridge.getFromIndex()).getPosition();
					Vector2 bridgeSegmentTo = islands.get(bridge.getToIndex()).getPosition();
					if (f.a(dragStart, dragEnd, bridgeSegmentFrom, bridgeSegmentTo, intersection))
					{
						intersects = true;
						break;
					}
				}
			
			if (intersects)
				dragEnd.set(lastX, lastY);
			else
			{
				// The axis with the larger movement wins and ties go horizontal; from (3,3) to
				// (3.4,5), |dx| 0.4 is under |dy| 2, so x becomes 3 and y is held at or below
				// snapTop.
				if (Math.abs(dragStart.x-dragEnd.x)<Math.abs(dragStart.y-dragEnd.y)) // vertical drag
				{
					dragEnd.x = dragStart.x;
					if (dragEnd.y>dragStart.y)
					{
						if (dragEnd.y>snapTop)
							dragEnd.y=snapTop;
					}
					else if (dragEnd.y<dragStart.y)
						if (dragEnd.y<snapBottom)
							dragEnd.y=snapBottom;
				}
				else
				{
					dragEnd.y = dragStart.y;
					if (dragEnd.x>dragStart.x)
					{
						if (dragEnd.x>snapRight)
							dragEnd.x=snapRight;
					}
					else if (dragEnd.x<dragStart.x)
						if (dragEnd.x<snapLeft)
							dragEnd.x=snapLeft;
				}
			
				// The lower or left end is passed first so the span arguments stay positive, each
				// being the line length plus 0.44.
				if (dragStart.x==dragEnd.x) // vertical line
				{
					if (dragStart.y>dragEnd.y)
						highlightRect.a(dragEnd.x-0.22f, dragEnd.y-0.22f, 0.22f*2.0f, dragStart.y-dragEnd.y+0.22f*2.0f);
					else
						highlightRect.a(dragStart.x-0.22f, dragStart.y-0.22f, 0.22f*2.0f, dragEnd.y-dragStart.y+0.22f*2.0f);
				}
				else if (dragStart.y==dragEnd.y) // horizontal line
				{
					if (dragStart.x>dragEnd.x)
						highlightRect.a(dragEnd.x-0.22f, dragEnd.y-0.22f, dragStart.x-dragEnd.x+0.22f*2.0f, 0.22f*2.0f);
					else
						highlightRect.a(dragStart.x-0.22f, dragStart.y-0.22f, dragEnd.x-dragStart.x+0.22f*2.0f, 0.22f*2.0f);
				}
			}
		}
	}
	
	/**
	 * Returns the first island whose cellSize-wide square around its position holds the point
	 * strictly inside, or -1; a point exactly on the edge misses.
	 */
	private int islandAt(float x, float y)
	{
		for (int i=0; i<islands.size; ++i)
		{
			float islandX = islands.get(i).getPosition().x;
			float islandY = islands.get(i).getPosition().y;
			
			float halfIslandSizeX = cellSize*0.5f;
			float halfIslandSizeY = halfIslandSizeX;
			if (x>(islandX-halfIslandSizeX) && x<(islandX+halfIslandSizeX) && y>(islandY-halfIslandSizeY) && y<(islandY+halfIslandSizeY))
				return i;
		}
		return -1;
	}
	
	private m cellAt(float x, float y)
	{
		// Returns the first cell, column by column, for which c(x, y) is true, or null when none
		// is.
		for (int i=0; i<cells.length; ++i)
			for (int j=0; j<cells[i].length; ++j)
				if (cells[i][j].c(x, y))
					return cells[i][j];
		return null;
	}
	
	public void addRandomBridges()
	{
		// Up to three rounds, each fixing one solution line on the board; a round is skipped
		// outside phase 0 or when solutionFixed finds nothing left, and checkSolved can move to
		// phase 1 and stop later rounds.
		for (int a=0; a<3; ++a)
			if (phase==0 && !solutionFixed())
			{
				boolean updated = false;
				// Retries random picks until one changes the board. If every line in the solution
				// is already fixed, no pick could change anything, so solutionFixed skips the round.
				while (!updated)
				{
					// pick a random bridge from level data
					int randomBridgeIndex = g.a(levelData.getB().size-1);
					// levelData.getB() holds one (from, to) entry per solution line, so a pair
					// listed twice is a double bridge.
					int fromIndex = (int)((Vector2)levelData.getB().get(randomBridgeIndex)).x;
					int toIndex = (int)((Vector2)levelData.getB().get(randomBridgeIndex)).y;
					
					// look for total amount of available bridges (from level data)
					int availableBridges = 0;
					// availableBridges ends as how many lines the solution puts on this pair, in
					// either order.
					for (int i=0; i<levelData.getB().size; ++i)
					{
						int tempFrom = (int)((Vector2)levelData.getB().get(i)).x;
						int tempTo = (int)((Vector2)levelData.getB().get(i)).y;
						
						if ((fromIndex==tempFrom && toIndex==tempTo) ||
							(fromIndex==tempTo && toIndex==tempFrom))
							availableBridges++;
					}
					
					// look for this bridge in current level
					Bridge foundBridge = null;
					for (int i=0; i<bridges.size; ++i)
					{
						int tempFrom = bridges.get(i).getFromIndex();
						int tempTo = bridges.get(i).getToIndex();
						
						if ((fromIndex==tempFrom && toIndex==tempTo) ||
							(fromIndex==tempTo && toIndex==tempFrom))
							foundBridge=bridges.get(i);
					}
					
					// update current level
					if (foundBridge!=null) // bridge found
					{
						// Room for another line: add it already fixed, taking one more from each
						// island.
						if (availableBridges > foundBridge.getType()) // iterate from available lines
						{
							foundBridge.setType(foundBridge.getType()+1);
							foundBridge.setCount(foundBridge.getCount()+1);
							islands.get(foundBridge.getFromIndex()).setRequiredCount(islands.get(foundBridge.getFromIndex()).getRequiredCount()-1);
							islands.get(foundBridge.getToIndex()).setRequiredCount(islands.get(foundBridge.getToIndex()).getRequiredCount()-1);
							updated = true;
						}
						else if (availableBridges > foundBridge.getCount()) // iterate from current passes
						{
							// All solution lines drawn but some unfixed: swap the unfixed ones for
							// one more fixed line. Type 2, count 0, two available gives offset 2,
							// count 1, type 1, and each island gets 1 back. When neither branch
							// applies, updated stays false and another pick is made.
							int offset = foundBridge.getType() - foundBridge.getCount();
							foundBridge.setCount(foundBridge.getCount()+1);
							foundBridge.setType(foundBridge.getType()-offset+1);
							islands.get(foundBridge.getFromIndex()).setRequiredCount(islands.get(foundBridge.getFromIndex()).getRequiredCount()+offset-1);
							islands.get(foundBridge.getToIndex()).setRequiredCount(islands.get(foundBridge.getToIndex()).getRequiredCount()+offset-1);
							updated = true;
						}
					}
					else // bridge not found
					{
						// A pair not yet on the board gets one fixed line.
						Bridge newBridge = screen.game.pools.bridgePool.obtain();
						newBridge.setFromIndex(fromIndex);
						newBridge.setToIndex(toIndex);
						newBridge.setType(1);
						newBridge.setCount(1);
						islands.get(fromIndex).setRequiredCount(islands.get(fromIndex).getRequiredCount()-1);
						islands.get(toIndex).setRequiredCount(islands.get(toIndex).getRequiredCount()-1);
						bridges.add(newBridge);
						updated = true;
					}
				}
			
				// Undo snapshots predate the fixed lines, so restoring one would take them away;
				// clearing the stack keeps them.
				clearUndoStack();
				checkSolved();
			}
	}
	
	/**
	 * True when every bridge of the solution already has all its lines fixed.
	 */
	private boolean solutionFixed()
	{
		for (int i=0; i<levelData.getB().size; ++i)
		{
			int fromIndex = (int)levelData.getB().get(i).x;
			int toIndex = (int)levelData.getB().get(i).y;
			// Entries (0,1), (1,0) and (1,2), for example, make the 0-1 bridge need count 2.
			int availableBridges = 0;
			for (Vector2 line:levelData.getB())
				if ((fromIndex==(int)line.x && toIndex==(int)line.y) || (fromIndex==(int)line.y && toIndex==(int)line.x))
					availableBridges++;
			boolean fixed = false;
			for (Bridge bridge:bridges)
				if (((bridge.getFromIndex()==fromIndex && bridge.getToIndex()==toIndex) || (bridge.getFromIndex()==toIndex && bridge.getToIndex()==fromIndex))
					&& bridge.getCount()>=availableBridges)
					fixed = true;
			if (!fixed)
				return false;
		}
		return true;
	}
	
	public void undo()
	{
		// Phase 0 only: rebuilds the board from the newest snapshot as fresh pooled copies, then
		// frees the snapshot and drops it from the stack.
		if (phase==0 && undoStack.size>0)
		{
			Level lastLevel = undoStack.get(undoStack.size-1);
			clearIslands();
			clearBridges();
			for (int i=0; i<lastLevel.getIslands().size; ++i)
			{
				Island island = (Island)lastLevel.getIslands().get(i);
				Island newIsland = screen.game.pools.islandPool.obtain();
				newIsland.setRequiredCount(island.getRequiredCount());
				newIsland.getPosition().set(island.getPosition());
				newIsland.getCenter().set(island.getCenter());
				islands.add(newIsland);
			}
			for (int i=0; i<lastLevel.getBridges().size; ++i)
			{
				Bridge bridge = (Bridge)lastLevel.getBridges().get(i);
				Bridge newBridge = screen.game.pools.bridgePool.obtain();
				newBridge.setFromIndex(bridge.getFromIndex());
				newBridge.setToIndex(bridge.getToIndex());
				newBridge.setCount(bridge.getCount());
				newBridge.setType(bridge.getType());
				bridges.add(newBridge);
			}
			
			// clear undo
			for (int i=lastLevel.getIslands().size-1; i>=0; --i)
			{
				screen.game.pools.islandPool.free(lastLevel.getIslands().get(i));
				lastLevel.getIslands().removeIndex(i);
			}
			// The snapshot's objects go back to the pools only after their values were copied out
			// above.
			for (int i=lastLevel.getBridges().size-1; i>=0; --i)
			{
				screen.game.pools.bridgePool.free(lastLevel.getBridges().get(i));
				lastLevel.getBridges().removeIndex(i);
			}
			screen.game.pools.levelPool.free(lastLevel);
			undoStack.removeValue(lastLevel, true);
		}
	}
	
	public void settleBridges()
	{
		// Clears undo history, then cuts each bridge back to its fixed lines and returns the rest
		// to both islands; bridges with no fixed lines are freed. Type 2, count 1 becomes type 1
		// with 1 back to each end.
		if (phase==0)
		{
			clearUndoStack();
			// Walks backwards because bridges are removed during the loop.
			for (int i=bridges.size-1; i>=0; --i)
			{
				Bridge bridge = bridges.get(i);
				if (bridge.getCount()==0)
				{
					Island fromIsland = islands.get(bridge.getFromIndex());
					Island toIsland = islands.get(bridge.getToIndex());
					fromIsland.setRequiredCount(fromIsland.getRequiredCount()+bridge.getType());
					toIsland.setRequiredCount(toIsland.getRequiredCount()+bridge.getType());
					screen.game.pools.bridgePool.free(bridge);
					bridges.removeValue(bridge, true);
				}
				else
				{
					int difference = bridge.getType()-bridge.getCount();
					bridge.setType(bridge.getCount());
					Island fromIsland = islands.get(bridge.getFromIndex());
					Island toIsland = islands.get(bridge.getToIndex());
					fromIsland.setRequiredCount(fromIsland.getRequiredCount()+difference);
					toIsland.setRequiredCount(toIsland.getRequiredCount()+difference);
				}
			}
		}
	}
	
	private void saveUndo()
	{
		// Copies every island and bridge into new pooled objects so later board edits leave the
		// snapshot unchanged; onTouchUp calls it before each edit it makes.
		Level level = screen.game.pools.levelPool.obtain();
		for (Island island:islands)
		{
			Island gameIsland = screen.game.pools.islandPool.obtain();
			gameIsland.setRequiredCount(island.getRequiredCount());
			gameIsland.getCenter().set(island.getCenter());
			gameIsland.getPosition().set(island.getPosition());
			level.getIslands().add(gameIsland);
		}
		for (Bridge bridge:bridges)
		{
			Bridge gameBridge = screen.game.pools.bridgePool.obtain();
			gameBridge.setType(bridge.getType());
			gameBridge.setCount(bridge.getCount());
			gameBridge.setFromIndex(bridge.getFromIndex());
			gameBridge.setToIndex(bridge.getToIndex());
			level.getBridges().add(gameBridge);
		}
		undoStack.add(level);
	}
	
	public void clearIslands()
	{
		// Backwards so removals do not shift entries still to visit.
		for (int i=islands.size-1; i>=0; --i)
		{
			Island remove = islands.get(i);
			screen.game.pools.islandPool.free(remove);
			islands.removeValue(remove, true);
		}
	}
	
	public void clearBridges()
	{
		for (int i=bridges.size-1; i>=0; --i)
		{
			Bridge remove = bridges.get(i);
			screen.game.pools.bridgePool.free(remove);
			bridges.removeValue(remove, true);
		}
	}
	
	public void clearUndoStack()
	{
		// Frees each snapshot's islands and bridges, then the Level itself, newest first.
		for (int i=undoStack.size-1; i>=0; --i)
		{
			Level level = undoStack.get(i);
			
			for (int a=level.getIslands().size-1; a>=0; --a)
			{
				Island remove = (Island)level.getIslands().get(a);
				screen.game.pools.islandPool.free(remove);
				level.getIslands().removeValue(remove, true);
			}
			for (int a=level.getBridges().size-1; a>=0; --a)
			{
				Bridge remove = (Bridge)level.getBridges().get(a);
				screen.game.pools.bridgePool.free(remove);
				level.getBridges().removeValue(remove, true);
			}
			
			screen.game.pools.levelPool.free(level);
			undoStack.removeValue(level, true);
		}
	}
	
	public void playHintAnimation()
	{
		// Enters phase 2 and shows the hand moving from island 0 to island 1, the drag
		// onTouchDown's phase-2 branch waits for. Each end goes through camera.b and hudCamera.a,
		// and y is taken from hudHeight less half of handImage.o().
		phase=2;
		handStartX = islands.get(0).getPosition().x;
		handStartY = islands.get(0).getPosition().y;
		handEndX = islands.get(1).getPosition().x;
		handEndY = islands.get(1).getPosition().y;
		scratchVector.a(handStartX, handStartY, 0.0f);
		screen.camera.b(scratchVector);
		screen.hudCamera.a(scratchVector);
		handStartX = scratchVector.a;
		handStartY = screen.hudHeight-scratchVector.b-screen.handImage.o()*0.5f;
		scratchVector.a(handEndX, handEndY, 0.0f);
		screen.camera.b(scratchVector);
		screen.hudCamera.a(scratchVector);
		handEndX = scratchVector.a;
		handEndY = screen.hudHeight-scratchVector.b-screen.handImage.o()*0.5f;
		screen.handImage.a(screen.handUpDrawable);
		n secuence = a_2.b();
		secuence.a(a_2.a(new Runnable(){
			@Override
			public void run()
			{
				screen.handImage.a(handStartX, handStartY);
			}
		}));
		secuence.a(a_2.b(0.5f));
		secuence.a(a_2.a(new Runnable(){
			@Override
			public void run()
			{
				screen.handImage.a(screen.handDownDrawable);
			}
		}));
		secuence.a(a_2.b(0.25f));
		// The third argument grows with the hand's path; 250 units give 0.5.
		float distance = Vector2.dst(handStartX, handStartY, handEndX, handEndY);
		secuence.a(a_2.a(handEndX, handEndY, distance/500.0f, e.a));
		secuence.a(a_2.b(0.25f));
		secuence.a(a_2.a(new Runnable(){
			@Override
			public void run()
			{
				screen.handImage.a(screen.handUpDrawable);
			}
		}));
		secuence.a(a_2.b(0.5f));
		k looping = a_2.a(secuence);
		screen.handImage.c();
		screen.handImage.a(looping);
		screen.game.stage.b(screen.handImage);
	}
	
	public void playTutorialHint()
	{
		// Stages a wrong move for the tutorial: a double bridge between islands 0 and 1 with
		// required counts -1, 0 and 1, so island 0 has one line too many, plus the excess message
		// counted as a mistake. Needs at least three islands.
		clearBridges();
		mistakeCount += 1; // show wrong number message
		screen.showMessage(screen.game.localizer.get("message.bridges.1"));
		
		// create bridge
		Bridge bridge = screen.game.pools.bridgePool.obtain();
		bridge.setFromIndex(0);
		bridge.setToIndex(1);
		bridge.setType(2);
		bridge.setCount(0);
		bridges.add(bridge);
		
		// set islands values
		islands.get(0).setRequiredCount(-1);
		islands.get(1).setRequiredCount(0);
		islands.get(2).setRequiredCount(1);
		
		// position hand image
		tutorialX = (islands.get(0).getPosition().x+islands.get(1).getPosition().x)/2.0f;
		tutorialY = (islands.get(0).getPosition().y+islands.get(1).getPosition().y)/2.0f;
		scratchVector.a(tutorialX, tutorialY, 0.0f);
		screen.camera.b(scratchVector);
		screen.hudCamera.a(scratchVector);
		tutorialX = scratchVector.a;
		tutorialY = screen.hudHeight-scratchVector.b-screen.handImage.o()*0.5f;
		screen.handImage.a(tutorialX, tutorialY);
		screen.handImage.a(screen.handUpDrawable);
		
		// play animation
		phase = 3;
		// phase is already 3 here, so the next press goes to onTouchDown's phase-3 branch.
		screen.handImage.c();
		screen.handImage.a(a_2.a(
				a_2.a(
					a_2.b(0.5f),
					a_2.a(new Runnable(){
						@Override
						public void run()
						{
							screen.handImage.a(screen.handDownDrawable);
						}
					}),
					a_2.b(0.5f),
					a_2.a(new Runnable(){
						@Override
						public void run()
						{
							screen.handImage.a(screen.handUpDrawable);
						}
					})
				)
			)
		);
		screen.game.stage.a(a_2.a(
			a_2.b(0.5f),
			a_2.a(new Runnable(){
				@Override
				public void run()
				{
					screen.game.stage.b(screen.handImage);
				}
			})
		));
	}
	
	public void playSecondHint()
	{
		// Enters phase 4 with a single 0-1 bridge and counts 0, 1 and 1, so islands 1 and 2 each
		// need one more line; the hand shows the drag from island 2 to island 1. Setting
		// tutorialPending makes onTouchUp call this again after a phase-0 release while it stays
		// set.
		phase = 4;
		tutorialPending = true;
		clearBridges();
		
		// create bridge
		Bridge bridge = screen.game.pools.bridgePool.obtain();
		bridge.setFromIndex(0);
		bridge.setToIndex(1);
		bridge.setType(1);
		bridge.setCount(0);
		bridges.add(bridge);
		
		// set island values
		islands.get(0).setRequiredCount(0);
		islands.get(1).setRequiredCount(1);
		islands.get(2).setRequiredCount(1);
		
		// position hand image
		secondHintStartX = islands.get(2).getPosition().x;
		// The same conversion as playHintAnimation, with the hand starting on island 2.
		secondHintStartY = islands.get(2).getPosition().y;
		secondHintEndX = islands.get(1).getPosition().x;
		secondHintEndY = islands.get(1).getPosition().y;
		scratchVector.a(secondHintStartX, secondHintStartY, 0.0f);
		screen.camera.b(scratchVector);
		screen.hudCamera.a(scratchVector);
		secondHintStartX = scratchVector.a;
		secondHintStartY = screen.hudHeight-scratchVector.b-screen.handImage.o()*0.5f;
		scratchVector.a(secondHintEndX, secondHintEndY, 0.0f);
		screen.camera.b(scratchVector);
		screen.hudCamera.a(scratchVector);
		secondHintEndX = scratchVector.a;
		secondHintEndY = screen.hudHeight-scratchVector.b-screen.handImage.o()*0.5f;
		screen.handImage.a(secondHintStartX, secondHintStartY);
		screen.handImage.a(screen.handUpDrawable);
		
		// play animation
		screen.handImage.c();
		n secuence = a_2.b();
		secuence.a(a_2.a(new Runnable(){
			@Override
			public void run()
			{
				screen.handImage.a(secondHintStartX, secondHintStartY);
			}
		}));
		secuence.a(a_2.b(0.5f));
		secuence.a(a_2.a(new Runnable(){
			@Override
			public void run()
			{
				screen.handImage.a(screen.handDownDrawable);
			}
		}));
		secuence.a(a_2.b(0.25f));
		float distance = Vector2.dst(secondHintStartX, secondHintStartY, secondHintEndX, secondHintEndY);
		secuence.a(a_2.a(secondHintEndX, secondHintEndY, distance/500.0f, e.a));
		secuence.a(a_2.b(0.25f));
		secuence.a(a_2.a(new Runnable(){
			@Override
			public void run()
			{
				screen.handImage.a(screen.handUpDrawable);
			}
		}));
		secuence.a(a_2.b(0.5f));
		k looping = a_2.a(secuence);
		screen.handImage.a(looping);
		screen.game.stage.b(screen.handImage);
	}
}
