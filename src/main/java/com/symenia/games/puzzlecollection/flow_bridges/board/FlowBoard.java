/*
 * Runs one level of a path-drawing grid puzzle. The constructor lays out a square grid of cells
 * and creates a FlowObject for every cell shared by two solution lines; initLines then gives each
 * level line two dots, an empty drawn list (top points) and its solution (bottom points). Touch
 * handlers snap input to cell centres and grow, trim or reroute the grabbed line, moving other
 * lines' cut tails into stashes that return when freed and are dropped on touch-up. After each
 * change updateCellStates recomputes per-cell piece codes and colours and checkWin tests
 * completion. Each grab saves a state that undo can pop, and the hint methods copy a solution into
 * a line or animate a hand along it.
 */
package com.symenia.games.puzzlecollection.flow_bridges.board;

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
import com.symenia.games.puzzlecollection.flow_bridges.go.flow.FlowObject;
import com.symenia.games.puzzlecollection.flow_bridges.go.flow.FlowPathData;
import com.symenia.games.puzzlecollection.flow_bridges.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.flow_bridges.go.levelfile.LineGO;
import com.symenia.games.puzzlecollection.flow_bridges.screen.GameScreen;
import com.symenia.games.puzzlecollection.pool.ObjectPools;
import com.symenia.games.puzzlecollection.save.GameSave;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Points removed from the path, stash, undo, edge and centre lists are passed to
 * context.vector2Pool.a as they go, and disposeAll does the same for whatever is left. Any new
 * code that drops points from these lists should follow the same rule.
 */
public class FlowBoard {

    /**
     * Set to true when a touch-down grabs a dot or drawn point, or the hinted start dot in state
     * 2, and set back to false on touch-up. grabbedColor then holds that line's start colour.
     */
    public boolean grabbed;
    public Color grabbedColor;
    /**
     * Set on every touch-down. The next step sound takes colorIndex from g.a(1, 9) and clears the
     * flag, and each later step increments colorIndex, so one drag plays consecutively numbered
     * sounds.
     */
    boolean pickNewColor;
    int colorIndex;
    /**
     * When true, touch-up in state 0 calls advanceHint. handleTouchMove also stops cutting other
     * lines: an overlap with another line's drawn point becomes invalid unless it is on a crossing
     * cell.
     */
    public boolean autoConnect;

    /**
     * Line whose solution animateHint is showing; in state 2 only this line's start dot accepts a
     * grab.
     */
    int hintIndex;
    /**
     * Index into lines of the grabbed line, or -1 when none; cleared at every touch-down and
     * touch-up, so handleTouchMove and restoreStash do nothing between drags.
     */
    int activeLine;
    /**
     * One path per level line, in the order of level.getL(); stashes and lineDone are parallel to
     * it by index.
     */
    public Array<FlowPathData> lines;
    /**
     * Per line, the points cut off that line during the current drag, kept in path order so
     * restoreStash can append them back.
     */
    Array<Array<Vector2>> stashes;
    /**
     * True only for lines solved by hintRandomLine. Such lines cannot be grabbed, keep their
     * points through resetBoard, and block other paths instead of being cut.
     */
    public BooleanArray lineDone;
    /**
     * 0 accepts drawing and undo, 1 is set by checkWin on a win and stops all touch handling, 2 is
     * set by animateHint and waits for the hinted start dot.
     */
    public int state;

    LevelFileGO level;
    public String levelId;
    public int levelNumber;
    public String levelName;
    GameScreen screen;
    ObjectPools context;
    GameSave save;

    float screenWidth;
    float screenHeight;
    /**
     * Latest touch snapped by snapToCell to a cell centre, or (0,0) when no cell was hit; all path
     * logic compares against it rather than the raw coordinates.
     */
    Vector2 touchPoint;
    /**
     * Set to the grabbed dot or point on touch-down. During a drag it follows the raw finger
     * position along the axis of the active line's last segment, clamped to the grid.
     */
    public Vector2 snapPoint;
    /**
     * Scales 256 by screenWidth / 720; on a 1080-wide screen this gives 384.
     */
    public float dotSize;
    o tmpCoords;

    public m gridRect;
    public float cellSize;
    public float lineWidth;
    public float endpointRadius;
    public float pathWidth;
    public Array<Vector2> leftEdgePoints;
    public Array<Vector2> rightEdgePoints;
    public Array<Vector2> topEdgePoints;
    public Array<Vector2> bottomEdgePoints;
    /**
     * Undo stack as a flat list of states written by saveUndoState and popped from the end by
     * undo; emptied by resetBoard and hintRandomLine.
     */
    public Array<Vector2> tempPoints;
    /**
     * cellCenters, cellRects, cellDirections, cellFilled, cellColors and cellColors2 are parallel,
     * with one entry per cell at index i * level.getR() + j for outer index i (up to level.getC())
     * and inner index j (up to level.getR()). With 5 for getR(), i = 2 and j = 3 give entry 13.
     */
    public Array<Vector2> cellCenters;
    /**
     * Despite the name, these are not the line dots: the constructor puts one FlowObject here for
     * each cell shared by two solution lines, and updateCellStates writes their colours and empty
     * flag.
     */
    public Array<FlowObject> endpoints;
    public Array<m> cellRects;
    /**
     * Piece code per cell, -1 when nothing is there; the meaning of each code is set by the
     * conditions in updateCellStates.
     */
    public IntArray cellDirections;
    /**
     * True only on the dot cells of lines finished by a hint; recomputed by updateCellStates.
     */
    public BooleanArray cellFilled;
    /**
     * cellColors and cellColors2 hold the start and end colours of the line that set the cell's
     * code, or null when no code is set.
     */
    public Array<Color> cellColors;
    public Array<Color> cellColors2;

    /**
     * Lays out the grid, fills the per-cell arrays, finds the crossing cells and then calls
     * initLines, which builds the paths from the same level lines.
     */
    public FlowBoard(GameScreen screen, LevelFileGO level, String levelName, String levelId, int levelNumber, GameSave save) {
        this.level = level;
        this.levelId = levelId;
        this.levelNumber = levelNumber;
        this.levelName = levelName;
        this.screen = screen;
        this.context = screen.game.pools;
        this.save = save;

        screenWidth = screen.screenWidth;
        screenHeight = screen.screenHeight;

        // Both touch vectors come from the pool for the board's lifetime and go back to it only in
        // disposeAll.
        touchPoint = context.vector2Pool.c();
        snapPoint = context.vector2Pool.c();

        float refScreenWidth = 720f;
        dotSize = 256f * screenWidth / refScreenWidth;

        // f is the ratio of the screen width to the 720 reference width, used to scale the ad
        // banner height and the bottom safe space, which are given at that reference width.
        float f = screen.screenWidth/refScreenWidth;
        tmpCoords = new o();

        // top removes the ribbon and title bands from the screen height, both sized as fractions
        // of the screen width. bottom adds the title band, the scaled banner and the safe space,
        // and the grid goes in the band between the two.
        float top = screenHeight - screenWidth * screen.ribbonSizePercent - screenWidth * screen.titleSizePercent;
        float bottom = screen.titleSizePercent * screenWidth + screen.game.adBannerHeight * f;
        bottom += screen.bottomSafeSpace * f;

        // The grid side is the smaller of 95% of the screen width and 95% of the band. For a
        // 720-wide screen and a 1000-high band: maxWidth 684, maxHeight 950, gridSize 684.
        float maxWidth = screenWidth * .95f;
        float maxHeight = (top - bottom) * .95f;
        float gridSize = Math.min(maxWidth, maxHeight);
        gridRect = new m();
        // gridRect receives gridSize twice. It is then placed at half the screen width and at the
        // band midpoint, each less half of gridRect.c() and gridRect.d() respectively.
        gridRect.b(gridSize, gridSize);
        gridRect.a(screenWidth * .5f - gridRect.c()*.5f, bottom + (top - bottom)*.5f - gridRect.d()*.5f);

        // Cells are square and sized from gridRect.c() divided by level.getC(): 684 over 6 gives
        // 114, so endpointRadius is 45.6 and pathWidth 28.5.
        cellSize = gridRect.c() / level.getC();
        lineWidth = screenWidth * .005f;
        endpointRadius = cellSize * .4f;
        pathWidth = cellSize * .25f;

        //grid edge points
        leftEdgePoints = new Array<>();
        rightEdgePoints = new Array<>();
        topEdgePoints = new Array<>();
        bottomEdgePoints = new Array<>();
        tempPoints = new Array<>();

        // The loop runs level.getC() + 1 times, giving each edge one point per grid line including
        // both corners, cellSize apart; 6 gives 7 points per edge.
        for (int i = 0; i <= level.getC(); i++) {
            bottomEdgePoints.add(context.vector2Pool.c().set(
                    gridRect.c + i * cellSize,
                    gridRect.d));

            topEdgePoints.add(context.vector2Pool.c().set(
                    gridRect.c + i * cellSize,
                    gridRect.d + gridRect.f));

            leftEdgePoints.add(context.vector2Pool.c().set(
                    gridRect.c,
                    gridRect.d + i * cellSize));

            rightEdgePoints.add(context.vector2Pool.c().set(
                    gridRect.c + gridRect.e,
                    gridRect.d + i * cellSize));
        }

        cellCenters = new Array<>();
        endpoints = new Array<>();
        cellRects = new Array<>();
        cellDirections = new IntArray();
        cellFilled = new BooleanArray();
        cellColors = new Array<>();
        cellColors2 = new Array<>();

        // Each centre is half a cell past the cell's base offset; with cellSize 114, i = 2 sits at
        // gridRect.c + 285. Every cell starts with code -1, not filled and with no colours.
        for (int i = 0; i < level.getC(); i++) {
            for (int j = 0; j < level.getR(); j++) {
                cellCenters.add(context.vector2Pool.c().set(
                        gridRect.c + i * cellSize + cellSize * .5f,
                        gridRect.d + j * cellSize + cellSize * .5f));

                cellRects.add(new m(
                        gridRect.c + i * cellSize,
                        gridRect.d + j * cellSize,
                        cellSize,
                        cellSize));

                cellDirections.add(-1);
                cellFilled.add(false);
                cellColors.add(null);
                cellColors2.add(null);
            }
        }

        // cells shared by two solution lines become intersections
        Map<String, String> tmpMap = new HashMap<>();
        // Every ordered pair of distinct lines is compared vertex by vertex, so a shared cell is
        // found as both (i, j) and (j, i). tmpMap, keyed "x-y", keeps it to one FlowObject.
        // Vertices are treated here as grid indices scaled by cellSize, whereas initLines sets the
        // fetched vertices to screen positions, so this scan comes before initLines.
        for (int i = 0; i < level.getL().size; i++) {
            for (int j = 0; j < level.getL().size; j++) {
                if (i != j) {
                    LineGO line1 = level.getL().get(i);
                    LineGO line2 = level.getL().get(j);

                    for (int k = 0; k < line1.getV().size; k++) {
                        for (int l = 0; l < line2.getV().size; l++) {
                            float line1X = line1.getV().get(k).x;
                            float line1Y = line1.getV().get(k).y;
                            float line2X = line2.getV().get(l).x;
                            float line2Y = line2.getV().get(l).y;

                            if (line1X == line2X && line1Y == line2Y) {
                                String key = line1X + "-" + line1Y;
                                if (!tmpMap.containsKey(key)) {
                                    FlowObject newIntersection = new FlowObject();
                                    newIntersection.position.set(
                                            gridRect.c + line1X * cellSize + cellSize * .5f,
                                            gridRect.d + line1Y * cellSize + cellSize * .5f);
                                    endpoints.add(newIntersection);
                                    tmpMap.put(key, key);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs last because it needs gridRect, cellSize and the per-cell arrays set up above.
        initLines();
    }

    /**
     * Rebuilds lines, stashes and lineDone from the level. Each line takes its two colours from
     * the palettes indexed by line.getC(), its start dot from its first vertex, its end dot from
     * its last vertex, an empty drawn list and all its vertices as the solution.
     */
    public void initLines() {
        state = 0;

        lines = new Array<>();
        stashes = new Array<>();
        lineDone = new BooleanArray();
        // Sized to the number of lines, with every entry false, so no line starts done.
        lineDone.setSize(level.getL().size);

        for (int i = 0; i < level.getL().size; i++) {
            LineGO line = level.getL().get(i);
            FlowPathData path = new FlowPathData();

            path.setStartColor(GameConfig.palette1.get(line.getC()));
            path.setEndColor(GameConfig.palette2.get(line.getC()));

            // Dots are pool vectors at cell centres: vertex (2, 3) with cellSize 114 becomes
            // (gridRect.c + 285, gridRect.d + 399).
            path.setStart(context.vector2Pool.c().set(
                    gridRect.c + line.getV().get(0).x * cellSize + cellSize * .5f,
                    gridRect.d + line.getV().get(0).y * cellSize + cellSize * .5f));

            path.setEnd(context.vector2Pool.c().set(
                    gridRect.c + line.getV().get(line.getV().size - 1).x * cellSize + cellSize * .5f,
                    gridRect.d + line.getV().get(line.getV().size - 1).y * cellSize + cellSize * .5f));

            path.setTopPoints(new Array<Vector2>());
            path.setBottomPoints(new Array<Vector2>());

            // Each fetched vertex object is overwritten with its cell centre, and that same
            // object, not a copy, is stored as a solution point.
            for (int j = 0; j < line.getV().size; j++) {
                Vector2 coord = line.getV().get(j);
                coord.set(
                        gridRect.c + coord.x * cellSize + cellSize * .5f,
                        gridRect.d + coord.y * cellSize + cellSize * .5f);
                path.getBottomPoints().add(coord);
            }

            lines.add(path);
            stashes.add(new Array<Vector2>());
        }

        // row and column of every crossing object are reset to -1.
        for (int i = 0; i < endpoints.size; i++) {
            endpoints.get(i).row = -1;
            endpoints.get(i).column = -1;
        }

        // With every drawn list empty, this gives each dot cell code 10 before the first touch.
        updateCellStates();
    }

    /**
     * Clears the drawn points of every unfinished line and empties the undo list; hint-solved
     * lines keep their points.
     */
    public void resetBoard() {
        state = 0;

        for (int i = 0; i < lines.size; i++) {
            if (!lineDone.get(i)) {
                FlowPathData path = lines.get(i);
                for (int j = path.getTopPoints().size - 1; j >= 0; j--) {
                    context.vector2Pool.a(path.getTopPoints().get(j));
                    path.getTopPoints().removeIndex(j);
                }
            }
        }

        for (int i = tempPoints.size - 1; i >= 0; i--) {
            context.vector2Pool.a(tempPoints.get(i));
            tempPoints.removeIndex(i);
        }

        updateCellStates();
    }

    /**
     * Picks the first cell whose centre lies within half a cell on both axes. With cellSize 100
     * and centre (150, 250), a touch at (190, 210) is 40 off on each axis and snaps there. A touch
     * exactly on a shared border takes the earlier cell in array order, and touchPoint stays (0,0)
     * when no cell matches.
     */
    private void snapToCell(float x, float y) {
        touchPoint.set(0, 0);
        for (int i = 0; i < cellCenters.size; i++) {
            if (Math.abs(x - cellCenters.get(i).x) <= cellSize * .5f &&
                    Math.abs(y - cellCenters.get(i).y) <= cellSize * .5f) {
                touchPoint.set(cellCenters.get(i).x, cellCenters.get(i).y);
                break;
            }
        }
    }

    public void onTouchDown(float x, float y) {
        // Cleared first, so a touch that hits no unfinished line leaves nothing grabbed and the
        // handleTouchMove call below does nothing.
        activeLine = -1;

        // Restarts the step-sound sequence for this drag.
        pickNewColor = true;

        // Drawing input is handled only in state 0 and only while no menu is shown.
        if (state == 0 && !screen.menuVisible) {
            snapToCell(x, y);

            boolean playUnSelectSound = false;

            // Each unfinished line is tested in order: a drawn point, then its start dot, then its
            // end dot. A drawn-point match only breaks the point loop, so this line's dot checks
            // and the later lines are still tested and may replace activeLine.
            for (int i = 0; i < lines.size; i++) {
                if (!lineDone.get(i)) {
                    FlowPathData path = lines.get(i);

                    for (int j = 0; j < path.getTopPoints().size; j++) {
                        Vector2 point = path.getTopPoints().get(j);
                        if (Math.abs(point.x - touchPoint.x) <= 1 &&
                                Math.abs(point.y - touchPoint.y) <= 1) {
                            activeLine = i;

                            // The state is saved before any trimming, so undo brings back the path
                            // as it was before this grab.
                            saveUndoState();

                            // The sound is wanted only when points after the touched one will be
                            // removed; touching the last point plays nothing.
                            if (path.getTopPoints().size - 1 > j)
                                playUnSelectSound = true;

                            for (int k = path.getTopPoints().size - 1; k > j; k--) {
                                context.vector2Pool.a(path.getTopPoints().get(k));
                                path.getTopPoints().removeIndex(k);
                            }

                            grabbed = true;
                            grabbedColor = path.getStartColor();
                            snapPoint.set(touchPoint.x, touchPoint.y);

                            break;
                        }
                    }

                    // Grabbing a dot discards the whole drawn path. With the list now empty, the
                    // handleTouchMove call at the end adds the dot as the path's first point.
                    if (Math.abs(path.getStart().x - touchPoint.x) <= 1 &&
                            Math.abs(path.getStart().y - touchPoint.y) <= 1) {
                        activeLine = i;

                        saveUndoState();

                        for (int j = lines.get(activeLine).getTopPoints().size - 1; j >= 0; j--) {
                            context.vector2Pool.a(lines.get(activeLine).getTopPoints().get(j));
                            lines.get(activeLine).getTopPoints().removeIndex(j);
                            // The flag is tested after each removal, so it turns on only if the
                            // path had three or more points. A two-point path drops to 1 and then
                            // 0, and plays no sound.
                            if (lines.get(activeLine).getTopPoints().size > 1)
                                playUnSelectSound = true;
                        }

                        grabbed = true;
                        grabbedColor = lines.get(activeLine).getStartColor();
                        // break leaves the line loop, so the first line whose dot matches wins and
                        // its updateCellStates call below is skipped; handleTouchMove recomputes
                        // the cells instead.
                        snapPoint.set(path.getStart().x, path.getStart().y);
                        break;
                    }

                    if (Math.abs(path.getEnd().x - touchPoint.x) <= 1 &&
                            Math.abs(path.getEnd().y - touchPoint.y) <= 1) {
                        activeLine = i;

                        saveUndoState();

                        for (int j = lines.get(activeLine).getTopPoints().size - 1; j >= 0; j--) {
                            context.vector2Pool.a(lines.get(activeLine).getTopPoints().get(j));
                            lines.get(activeLine).getTopPoints().removeIndex(j);
                            if (lines.get(activeLine).getTopPoints().size > 1)
                                playUnSelectSound = true;
                        }

                        grabbed = true;
                        grabbedColor = lines.get(activeLine).getStartColor();
                        snapPoint.set(path.getEnd().x, path.getEnd().y);
                        break;
                    }

                    // Reached only for lines whose dots were not touched; it refreshes the cells
                    // after a possible trim.
                    updateCellStates();
                }
            }

            if (playUnSelectSound) {
                screen.game.shop.play(screen.game.soundManager.flowUndrawSound);
                screen.hideMessage();
            }

            // Runs once with the snapped touch, so a grabbed dot becomes the first point at once
            // and a grabbed point trims nothing further.
            handleTouchMove();
        } else if (state == 2 && !screen.menuVisible) {
            snapToCell(x, y);
            if (touchPoint.dst(lines.get(hintIndex).getStart()) < 1) {
                grabbed = true;
                grabbedColor = lines.get(hintIndex).getStartColor();
                snapPoint.set(touchPoint.x, touchPoint.y);

                state = 0;

                activeLine = hintIndex;

                if (screen.handImage.h() != null) {
                    screen.handImage.h().d(screen.handImage);
                }
            }
        }
    }

    // an undo state is a (-1, -1) marker followed, for each line, by (lineIndex, -1) and the line's points
    private void saveUndoState() {

        tempPoints.add(context.vector2Pool.c().set(-1, -1));

        for (int i = 0; i < lines.size; i++) {
            tempPoints.add(context.vector2Pool.c().set(i, -1));

            for (int j = 0; j < lines.get(i).getTopPoints().size; j++)
                tempPoints.add(context.vector2Pool.c().set(lines.get(i).getTopPoints().get(j).x, lines.get(i).getTopPoints().get(j).y));
        }

    }

    /**
     * Ends the drag. clearStash makes any cuts still held in stashes permanent, and in autoConnect
     * mode the hint either advances or replays.
     */
    public void onTouchUp(float x, float y) {
        activeLine = -1;
        grabbed = false;

        clearStash();

        if (autoConnect && state == 0) advanceHint();
    }

    /**
     * Works only in state 0 with at least one saved state. Every drawn path is cleared first,
     * including hint-solved ones, because the saved state holds the points of all lines.
     */
    public void undo() {
        if (state == 0 && tempPoints.size > 0) {
            for (int i = 0; i < lines.size; i++) {
                FlowPathData path = lines.get(i);
                for (int j = path.getTopPoints().size - 1; j >= 0; j--) {
                    context.vector2Pool.a(path.getTopPoints().get(j));
                    path.getTopPoints().removeIndex(j);
                }
            }

            // find the marker of the last saved state
            int stateStart = tempPoints.size - 1;
            // Line headers (i, -1) have an x of 0 or more, so this backward scan skips them and
            // stops at the latest (-1, -1) marker.
            while (Math.abs(-1f - tempPoints.get(stateStart).x) >= .5) {
                stateStart--;
            }

            int lineIndex = -1;
            int i = stateStart;
            while (i < tempPoints.size - 1) {
                i++;
                if (Math.abs(-1f - tempPoints.get(i).y) < .5) {
                    lineIndex = Math.round(tempPoints.get(i).x);
                    continue;
                }

                Vector2 point = context.vector2Pool.c().set(tempPoints.get(i).x, tempPoints.get(i).y);
                lines.get(lineIndex).getTopPoints().add(point);
            }

            // The popped state and its marker are removed; earlier states stay, so repeated undo
            // steps back one grab at a time.
            for (int j = tempPoints.size - 1; j >= stateStart; j--) {
                context.vector2Pool.a(tempPoints.get(j));
                tempPoints.removeIndex(j);
            }

            updateCellStates();
        }
    }

    /**
     * Order matters: the path is updated from the snapped touch before checkWin tests it, and
     * snapPoint is then placed from the raw coordinates.
     */
    public void onTouchDrag(float x, float y) {
        if (state == 0 && !screen.menuVisible) {
            snapToCell(x, y);
            handleTouchMove();
            checkWin();

            if (activeLine >= 0 && grabbed) {
                FlowPathData path = lines.get(activeLine);

                // Index of the second-to-last point. With fewer than two points, snapPoint keeps
                // the position set at touch-down before clamping.
                int lastPointIndex = path.getTopPoints().size - 2;

                if (lastPointIndex >= 0) {
                    Vector2 p1 = path.getTopPoints().get(lastPointIndex);
                    Vector2 p2 = path.getTopPoints().get(lastPointIndex + 1);
                    // If the last segment keeps x fixed, snapPoint keeps that x and takes the
                    // finger's raw y; otherwise it keeps the segment's y and takes the raw x. This
                    // lets it sit between cell centres along the line's current axis.
                    if (Math.abs(p1.x - p2.x) < 1) {
                        snapPoint.set(p1.x, y);
                    } else {
                        snapPoint.set(x, p1.y);
                    }
                }

                // Clamped between gridRect.c and gridRect.c + gridRect.e, and between gridRect.d
                // and gridRect.d + gridRect.f.
                if (snapPoint.x < gridRect.c) snapPoint.x = gridRect.c;
                if (snapPoint.x > (gridRect.c + gridRect.e)) snapPoint.x = gridRect.c + gridRect.e;
                if (snapPoint.y < gridRect.d) snapPoint.y = gridRect.d;
                if (snapPoint.y > (gridRect.d + gridRect.f)) snapPoint.y = gridRect.d + gridRect.f;
            }
        }
    }

    /**
     * Applies the snapped touch to the active line. Touching its own earlier point trims back to
     * it; touching a free neighbour (or a diagonal one, via a free corner) appends. Along the way,
     * other lines' overlapping tails are cut into stashes.
     */
    private void handleTouchMove() {
        if (activeLine >= 0) {

            FlowPathData path = lines.get(activeLine);
            boolean selected = false;
            int selectedIndex = 0;

            // Finds the touch among the active line's own drawn points, taking the first match.
            for (int i = 0; i < path.getTopPoints().size; i++) {
                Vector2 point = path.getTopPoints().get(i);
                if (Math.abs(point.x - touchPoint.x) <= 1 &&
                        Math.abs(point.y - touchPoint.y) <= 1) {
                    selected = true;
                    selectedIndex = i;
                    break;
                }
            }

            // Backtracking: for A, B, C, D with a touch on B, C and D are removed. restoreStash
            // then runs because the freed cells may let other lines take their cut tails back. A
            // touch on the last point matches with the last index and changes nothing, since the
            // !selected block below is skipped too.
            if (selected && selectedIndex < path.getTopPoints().size - 1) {
                for (int i = path.getTopPoints().size - 1; i > selectedIndex; i--) {
                    context.vector2Pool.a(path.getTopPoints().get(i));
                    path.getTopPoints().removeIndex(i);
                }

                restoreStash();
                updateCellStates();

                // Each backtrack step plays the next sound in the sequence, just as a forward step
                // does.
                if (pickNewColor) {
                    pickNewColor = false;
                    colorIndex = g.a(1, 9);
                } else {
                    colorIndex++;
                }

                playColorSound(colorIndex);
                return;
            }

            // True when the touch is on any crossing cell, whichever line it belongs to.
            boolean touchingAnotherLineEnd = false;

            for (int i = 0; i < endpoints.size; i++) {
                if (Math.abs(touchPoint.x - endpoints.get(i).position.x) <= 1 &&
                        Math.abs(touchPoint.y - endpoints.get(i).position.y) <= 1) {
                    touchingAnotherLineEnd = true;
                }
            }

            boolean lastPointIsOnEndpoint = false;
            // True when the active line's last point is on a crossing cell.
            if (path.getTopPoints().size >= 1) {
                Vector2 lastPoint = path.getTopPoints().get(path.getTopPoints().size - 1);

                for (int k = 0; k < endpoints.size; k++) {
                    if (Math.abs(lastPoint.x - endpoints.get(k).position.x) <= 1 &&
                            Math.abs(lastPoint.y - endpoints.get(k).position.y) <= 1) {
                        lastPointIsOnEndpoint = true;
                    }
                }
            }

            if (!selected) {

                // a path leaving an intersection has to go straight on
                if (lastPointIsOnEndpoint) {
                    Vector2 lastPoint = path.getTopPoints().get(path.getTopPoints().size - 2);
                    Vector2 lastPoint2 = path.getTopPoints().get(path.getTopPoints().size - 1);

                    // The step out of a crossing (r2, r3) must equal the step into it (r0, r1)
                    // within 1 px. Entering with (+114, 0) means only a touch at (+114, 0) from
                    // the crossing is taken; a turn returns at once, skipping restoreStash and
                    // updateCellStates.
                    float r0 = lastPoint2.x - lastPoint.x;
                    float r1 = lastPoint2.y - lastPoint.y;
                    float r2 = touchPoint.x - lastPoint2.x;
                    float r3 = touchPoint.y - lastPoint2.y;

                    if (Math.abs(r2 - r0) >= 1 ||
                            Math.abs(r3 - r1) >= 1)
                        return;
                }

                boolean invalidPoint = false;

                // Every other line is checked for an overlap at the touch with one of its drawn
                // points that is not one of its dots, and for the touch landing on its dots.
                for (int i = 0; i < lines.size; i++) {
                    if (i != activeLine) {
                        FlowPathData otherPath = lines.get(i);

                        for (int j = 0; j < otherPath.getTopPoints().size; j++) {
                            Vector2 point = otherPath.getTopPoints().get(j);
                            if (Math.abs(point.x - touchPoint.x) <= 1 &&
                                    Math.abs(point.y - touchPoint.y) <= 1) {

                                if (Math.abs(point.x - otherPath.getStart().x) > 1 ||
                                        Math.abs(point.y - otherPath.getStart().y) > 1) {
                                    if (Math.abs(point.x - otherPath.getEnd().x) > 1 ||
                                            Math.abs(point.y - otherPath.getEnd().y) > 1) {
                                        // Another line is cut only if it is not hint-solved and
                                        // autoConnect is off; otherwise the overlap blocks the
                                        // step unless it is on a crossing cell.
                                        if (!lineDone.get(i) && !autoConnect) {
                                            // b1 is true when the step into the touch keeps x
                                            // fixed; b2 is true when the other line's segment into
                                            // its point j keeps x fixed. Equal flags mean both run
                                            // along the same axis.
                                            boolean b1 = Math.abs(path.getTopPoints().get(path.getTopPoints().size - 1).x - touchPoint.x) < 1;
                                            boolean b2 = false;

                                            // A previous point is needed to read the other line's
                                            // direction, so a match at index 0 cuts nothing.
                                            if (j > 0) {
                                                Vector2 p1 = otherPath.getTopPoints().get(j);
                                                Vector2 p2 = otherPath.getTopPoints().get(j - 1);
                                                b2 = Math.abs(p2.x - p1.x) < 1;

                                                // on an intersection only a path running the same way gets cut
                                                if (touchingAnotherLineEnd && ((b1 && b2) || (!b1 && !b2))) {
                                                    // stashTail moves the matched point and the rest of
                                                    // that line into its stash. A perpendicular pass
                                                    // over a crossing (b1 true, b2 false) cuts nothing,
                                                    // and both paths then share that cell.
                                                    stashTail(i);
                                                } else if (!touchingAnotherLineEnd) {
                                                    stashTail(i);
                                                }
                                            }

                                        } else {
                                            // Crossing cells stay passable even over a hint-solved
                                            // line or in autoConnect mode; any other overlap
                                            // blocks the step.
                                            if (!touchingAnotherLineEnd)
                                                invalidPoint = true;
                                        }
                                    }
                                }
                            }
                        }

                        // Another line's dots block the step in every case, including on crossing
                        // cells.
                        if (Math.abs(otherPath.getStart().x - touchPoint.x) <= 1 &&
                                Math.abs(otherPath.getStart().y - touchPoint.y) <= 1) {
                            invalidPoint = true;
                        }

                        if (Math.abs(otherPath.getEnd().x - touchPoint.x) <= 1 &&
                                Math.abs(otherPath.getEnd().y - touchPoint.y) <= 1) {
                            invalidPoint = true;
                        }
                    }
                }

                FlowPathData currentPath = lines.get(activeLine);

                // A path of two or more points whose last point is on one of its own dots is
                // complete. Nothing more is appended until the player backtracks off that dot.
                boolean isBack = false;
                if (currentPath.getTopPoints().size > 1) {
                    Vector2 lastPoint = currentPath.getTopPoints().get(currentPath.getTopPoints().size - 1);
                    if (Math.abs(lastPoint.x - currentPath.getStart().x) <= 1 &&
                            Math.abs(lastPoint.y - currentPath.getStart().y) <= 1)
                        isBack = true;
                    else if (Math.abs(lastPoint.x - currentPath.getEnd().x) <= 1 &&
                            Math.abs(lastPoint.y - currentPath.getEnd().y) <= 1)
                        isBack = true;
                }

                // A blocked step appends nothing but still reaches restoreStash and
                // updateCellStates below.
                if (!invalidPoint && !isBack) {
                    // The first point of an empty path is taken as is, such as the dot just
                    // grabbed at touch-down.
                    if (path.getTopPoints().size == 0) {
                        path.getTopPoints().add(context.vector2Pool.c().set(touchPoint.x, touchPoint.y));
                    } else {
                        float dx = Math.abs(touchPoint.x - path.getTopPoints().get(path.getTopPoints().size - 1).x);
                        float dy = Math.abs(touchPoint.y - path.getTopPoints().get(path.getTopPoints().size - 1).y);

                        // A step to an orthogonal neighbour needs one axis within 1 px and the
                        // other within 1.1 cells. With cellSize 100, a step of 100 passes; a jump
                        // of 200 from a fast drag fails here and also fails the diagonal test, so
                        // it is ignored.
                        if (dx <= 1 && dy <= cellSize *1.1f ||
                            dx <= cellSize *1.1f && dy <= 1) {

                            // Other lines' overlapping tails were stashed above, so their cells
                            // already count as free. A touch that is still occupied and not a
                            // crossing, such as the line's own other dot, plays the close-loop
                            // sound; free cells and crossings play the numbered sound. The point
                            // is appended in both cases.
                            if (!isFree(touchPoint) && !isEndpoint(touchPoint)) {
                                if (isEndpoint(touchPoint)) {
                                    if (pickNewColor) {
                                        pickNewColor = false;
                                        colorIndex = g.a(1, 9);
                                    } else {
                                        colorIndex++;
                                    }
                                }
                                else screen.game.shop.play(screen.game.soundManager.flowCloseLoopSound);
                            }
                            else {
                                if (pickNewColor) {
                                    pickNewColor = false;
                                    colorIndex = g.a(1, 9);
                                } else {
                                    colorIndex++;
                                }

                                playColorSound(colorIndex);
                            }

                            path.getTopPoints().add(context.vector2Pool.c().set(touchPoint.x, touchPoint.y));

                        } else if (dx <= cellSize *1.1f && dy <=  cellSize *1.1f) {
                            // diagonal move: go through whichever corner cell is free
                            Vector2 corner1 = context.vector2Pool.c().set(
                                    path.getTopPoints().get(path.getTopPoints().size - 1).x,
                                    touchPoint.y);

                            // corner1 keeps the last point's x with the touch's y and is tried
                            // first; corner2 is the reverse. From (150,150) to (250,250) they are
                            // (150,250) and (250,150). The corners are checked only with isFree,
                            // and if neither is free nothing is appended.
                            Vector2 corner2 = context.vector2Pool.c().set(
                                    touchPoint.x,
                                    path.getTopPoints().get(path.getTopPoints().size - 1).y);

                            boolean corner1IsFree = isFree(corner1);
                            boolean corner2IsFree = isFree(corner2);

                            if (corner1IsFree) {
                                path.getTopPoints().add(context.vector2Pool.c().set(corner1.x, corner1.y));
                                path.getTopPoints().add(context.vector2Pool.c().set(touchPoint.x, touchPoint.y));
                            } else {
                                if (corner2IsFree) {
                                    path.getTopPoints().add(context.vector2Pool.c().set(corner2.x, corner2.y));
                                    path.getTopPoints().add(context.vector2Pool.c().set(touchPoint.x, touchPoint.y));

                                }
                            }

                            // Only the temporary corners go back here; the appended points are
                            // separate copies.
                            context.vector2Pool.a(corner1);
                            context.vector2Pool.a(corner2);
                        }
                    }
                }

                // Runs whenever the step was not rejected at a crossing, so stashes freed by this
                // or an earlier step come back even when nothing was appended.
                restoreStash();
                updateCellStates();
            }
        }
    }

    /**
     * Indices 1 to 18 pick the matching numbered sound. Any other index alternates by parity: 21
     * plays sound 19, 22 plays sound 20, and 0 plays sound 20.
     */
    private void playColorSound(int index) {
        com.badlogic.gdx.b.b sound;
        if (index == 1) sound = screen.game.soundManager.flowDraw01Sound;
        else if (index == 2) sound = screen.game.soundManager.flowDraw02Sound;
        else if (index == 3) sound = screen.game.soundManager.flowDraw03Sound;
        else if (index == 4) sound = screen.game.soundManager.flowDraw04Sound;
        else if (index == 5) sound = screen.game.soundManager.flowDraw05Sound;
        else if (index == 6) sound = screen.game.soundManager.flowDraw06Sound;
        else if (index == 7) sound = screen.game.soundManager.flowDraw07Sound;
        else if (index == 8) sound = screen.game.soundManager.flowDraw08Sound;
        else if (index == 9) sound = screen.game.soundManager.flowDraw09Sound;
        else if (index == 10) sound = screen.game.soundManager.flowDraw10Sound;
        else if (index == 11) sound = screen.game.soundManager.flowDraw11Sound;
        else if (index == 12) sound = screen.game.soundManager.flowDraw12Sound;
        else if (index == 13) sound = screen.game.soundManager.flowDraw13Sound;
        else if (index == 14) sound = screen.game.soundManager.flowDraw14Sound;
        else if (index == 15) sound = screen.game.soundManager.flowDraw15Sound;
        else if (index == 16) sound = screen.game.soundManager.flowDraw16Sound;
        else if (index == 17) sound = screen.game.soundManager.flowDraw17Sound;
        else if (index == 18) sound = screen.game.soundManager.flowDraw18Sound;
        else sound = index % 2 == 0 ? screen.game.soundManager.flowDraw20Sound : screen.game.soundManager.flowDraw19Sound;
        screen.game.shop.play(sound);
    }

    /**
     * A position is occupied if it lies within 1 px on both axes (strictly) of any line's dot or
     * drawn point, the active line included. Crossing cells count as free until something is drawn
     * on them.
     */
    private boolean isFree(Vector2 point) {
        for (int i = 0; i < lines.size; i++) {
            FlowPathData path = lines.get(i);
            if (Math.abs(point.x - path.getStart().x) < 1 &&
                    Math.abs(point.y - path.getStart().y) < 1)
                return false;
            if (Math.abs(point.x - path.getEnd().x) < 1 &&
                    Math.abs(point.y - path.getEnd().y) < 1)
                return false;

            for (int j = 0; j < path.getTopPoints().size; j++) {
                Vector2 p = path.getTopPoints().get(j);
                if (Math.abs(point.x - p.x) < 1 &&
                        Math.abs(point.y - p.y) < 1)
                    return false;
            }
        }

        return true;
    }

    /**
     * True when the position is less than 1 px from any crossing object.
     */
    private boolean isEndpoint(Vector2 point) {
        for (FlowObject f : endpoints)
            if (point.dst(f.position) < 1) return true;

        return false;
    }

    /**
     * Cuts the given line at the touched point, moving that point and everything after it into the
     * line's stash; nothing happens if the touch is not on the line.
     */
    private void stashTail(int lineIndex) {
        Array<Vector2> stash = stashes.get(lineIndex);
        FlowPathData path = lines.get(lineIndex);

        for (int i = path.getTopPoints().size - 1; i >= 0; i--) {
            if (Math.abs(path.getTopPoints().get(i).x - touchPoint.x) < 1 &&
                    Math.abs(path.getTopPoints().get(i).y - touchPoint.y) < 1) {

                for (int j = path.getTopPoints().size - 1; j >= i; j--) {
                    // Inserting at 0 while walking backwards keeps the stash in path order. For A,
                    // B, C, D cut at B: [D], then [C, D], then [B, C, D]. A later cut further back
                    // on the same line prepends its points ahead of these.
                    stash.insert(0, context.vector2Pool.c().set(path.getTopPoints().get(j).x, path.getTopPoints().get(j).y));
                    context.vector2Pool.a(path.getTopPoints().get(j));
                    path.getTopPoints().removeIndex(j);
                }

                // The scan runs from the end, so only the last occurrence of the touched position
                // is cut.
                break;
            }
        }
    }

    /**
     * A line's whole stash returns only when no point of the active path lies on any stashed
     * point. If the active path still covers even one stashed cell, the entire stash waits.
     */
    private void restoreStash() {
        if (activeLine >= 0) {
            FlowPathData activePath = lines.get(activeLine);

            for (int i = 0; i < stashes.size; i++) {

                if (i != activeLine && stashes.get(i).size > 0) {

                    boolean isUnique = true;
                    // This break leaves only the inner loop; the outer loop keeps scanning, but
                    // isUnique stays false.
                    for (int j = 0; j < activePath.getTopPoints().size; j++) {
                        for (int k = 0; k < stashes.get(i).size; k++) {

                            Vector2 p1 = activePath.getTopPoints().get(j);
                            Vector2 p2 = stashes.get(i).get(k);

                            if (Math.abs(p1.x - p2.x) < 1 &&
                                    Math.abs(p1.y - p2.y) < 1) {

                                isUnique = false;
                                break;
                            }
                        }
                    }

                    if (isUnique) {
                        Array<Vector2> stash = stashes.get(i);
                        // Appended to the end of the line, which is correct because a stash always
                        // holds a tail of that line.
                        for (int j = 0; j < stash.size; j++) {
                            lines.get(i).getTopPoints().add(context.vector2Pool.c().set(stash.get(j).x, stash.get(j).y));
                        }

                        for (int j = stash.size - 1; j >= 0; j--) {
                            context.vector2Pool.a(stash.get(j));
                            stash.removeIndex(j);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on touch-up, so cuts not restored during the drag become permanent and the next drag
     * starts with empty stashes.
     */
    private void clearStash() {
        for (int i = 0; i < stashes.size; i++) {
            Array<Vector2> stash = stashes.get(i);
            for (int j = stash.size - 1; j >= 0; j--) {
                context.vector2Pool.a(stash.get(j));
                stash.removeIndex(j);
            }
        }
    }

    /**
     * Decides between win, almost-win and neither after each drag step and after a hint.
     */
    private void checkWin() {
        boolean allConnected = true;
        for (int i = 0; i < lines.size; i++) {
            FlowPathData path = lines.get(i);
            // A line counts as connected only with at least two points whose first and last lie on
            // its two dots, in either order.
            if (path.getTopPoints().size < 2) {
                allConnected = false;
                break;
            }

            Vector2 start = path.getStart();
            Vector2 end = path.getEnd();
            Vector2 firstPoint = path.getTopPoints().get(0);
            Vector2 lastPoint = path.getTopPoints().get(path.getTopPoints().size - 1);

            if (!(((Math.abs(start.x - firstPoint.x) <= 1) && (Math.abs(start.y - firstPoint.y) <= 1) &&
                    (Math.abs(end.x - lastPoint.x) <= 1) && (Math.abs(end.y - lastPoint.y) <= 1)) ||
                    ((Math.abs(start.x - lastPoint.x) <= 1) && (Math.abs(start.y - lastPoint.y) <= 1) &&
                            (Math.abs(end.x - firstPoint.x) <= 1) && (Math.abs(end.y - firstPoint.y) <= 1)))) {
                allConnected = false;
                break;
            }

        }

        boolean win = false;
        boolean almostWin;
        int numOfCells = cellCenters.size;
        // Each covered cell is counted once, even an intersection crossed by two lines. On a 5x5
        // grid, 25 cells are full when the count reaches 25.
        int totalSize = 0;
        for (int i = 0; i < numOfCells; i++) {
            if (!isFree(cellCenters.get(i))) totalSize++;
        }

        // all lines connected but the board is not filled yet
        if (totalSize < numOfCells) {
            almostWin = allConnected;
        } else {
            almostWin = false;
            win = allConnected;
        }

        // A win sets state 1, which stops every touch handler, and calls screen.levelComplete.
        // Almost-win, such as all lines joined with 23 of 25 cells covered, shows the localized
        // "message.flow.1". Otherwise the message is hidden on every check.
        if (win) {
            state = 1;
            screen.levelComplete();
        } else if (almostWin) {
            screen.showMessage(screen.game.localizer.get("message.flow.1"));
        } else screen.hideMessage();

    }

    /**
     * Solves one unfinished line: its drawn points become its solution, other lines in the way are
     * cleared, and the board is rechecked.
     */
    public void hintRandomLine() {
        if (state == 0) {
            boolean somethingToDo = true;
            int hintIndex = -1;
            while (somethingToDo) {
                // Repeats g.a(lineDone.size - 1) until it yields the index of a line not yet done.
                hintIndex = g.a(lineDone.size - 1);
                if (!lineDone.get(hintIndex))
                    somethingToDo = false;
            }

            lineDone.set(hintIndex, true);

            FlowPathData path = lines.get(hintIndex);

            for (int k = path.getTopPoints().size - 1; k >= 0; k--) {
                context.vector2Pool.a(path.getTopPoints().get(k));
                path.getTopPoints().removeIndex(k);
            }

            // The drawn points are new pool vectors copied from the solution, so later trimming
            // never hands solution points back to the pool.
            for (int k = 0; k < path.getBottomPoints().size; k++) {
                path.getTopPoints().add(
                        context.vector2Pool.c().set(
                                path.getBottomPoints().get(k).x,
                                path.getBottomPoints().get(k).y));
            }

            // clear other lines that overlap the solved line, unless they cross it on an intersection
            for (int k = 0; k < path.getTopPoints().size; k++) {
                float path1X = path.getTopPoints().get(k).x;
                float path1Y = path.getTopPoints().get(k).y;
                for (int i = 0; i < lines.size; i++) {
                    FlowPathData otherPath = lines.get(i);

                    if (path != otherPath) {
                        for (int j = 0; j < otherPath.getTopPoints().size; j++) {
                            float otherPathX = otherPath.getTopPoints().get(j).x;
                            float otherPathY = otherPath.getTopPoints().get(j).y;
                            if (Math.abs(otherPathX - path1X) <= 1 &&
                                    Math.abs(otherPathY - path1Y) <= 1) {
                                boolean lastPointIsOnEndpoint = false;

                                for (FlowObject f : endpoints) {
                                    float x2 = f.position.x;
                                    float y2 = f.position.y;
                                    if (Math.abs(x2 - path1X) < 1 && Math.abs(y2 - path1Y) < 1) {
                                        lastPointIsOnEndpoint = true;
                                    }
                                }


                                // On a crossing, the other line survives only if the two steps
                                // into the cell are perpendicular. A solution step of (+114, 0)
                                // against (0, -114) gives deltaX2 = 0 and deltaY1 = 0, so it is
                                // kept; two steps of (+114, 0) fail the x test and the other line
                                // is cleared.
                                if (lastPointIsOnEndpoint) {
                                    int deltaX1 = Math.round(path.getTopPoints().get(k).x - path.getTopPoints().get(k-1).x);
                                    int deltaY1 = Math.round(path.getTopPoints().get(k).y - path.getTopPoints().get(k-1).y);
                                    int deltaX2 = Math.round(otherPath.getTopPoints().get(j).x - otherPath.getTopPoints().get(j-1).x);
                                    int deltaY2 = Math.round(otherPath.getTopPoints().get(j).y - otherPath.getTopPoints().get(j-1).y);

                                    if ((deltaX1 == 0 || deltaX2 == 0) && (deltaY1 == 0 || deltaY2 == 0)) {

                                    } else {
                                        // The whole other line is cleared, not just the
                                        // overlapping part.
                                        for (int m = otherPath.getTopPoints().size - 1; m >= 0; m--) {
                                            context.vector2Pool.a(otherPath.getTopPoints().get(m));
                                            otherPath.getTopPoints().removeIndex(m);
                                        }
                                    }
                                } else {
                                    for (int m = otherPath.getTopPoints().size - 1; m >= 0; m--) {
                                        context.vector2Pool.a(otherPath.getTopPoints().get(m));
                                        otherPath.getTopPoints().removeIndex(m);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The undo stack is emptied because any saved state could restore points that overlap
            // the solved line.
            for (int i = tempPoints.size - 1; i >= 0; i--) {
                context.vector2Pool.a(tempPoints.get(i));
                tempPoints.removeIndex(i);
            }

            updateCellStates();
            checkWin();
        }
    }

    // works out the piece (direction code) and colors drawn in each cell
    private void updateCellStates() {
        // Everything is reset first, so codes depend only on the current drawn points; crossing
        // objects go back to white and empty.
        for (int i = 0; i < cellDirections.size; i++) {
            cellDirections.set(i, -1);
        }

        for (int i = 0; i < cellColors.size; i++) {
            cellColors.set(i, null);
            cellColors2.set(i, null);
        }

        for (int i = 0; i < cellFilled.size; i++) {
            cellFilled.set(i, false);
        }

        for (FlowObject f : endpoints) {
            f.topColor = Color.WHITE;
            f.bottomColor = Color.WHITE;
            f.empty = true;
        }

        // For each cell, the crossing object for which cell.b(position) holds is found; if several
        // match, the last one wins.
        for (int i = 0; i < cellRects.size; i++) {
            m cell = cellRects.get(i);

            Color endpointTopColor = null;
            Color endpointBottomColor = null;
            boolean endpointOnCell = false;
            int endpointIndex = 0;

            for (int j = 0; j < endpoints.size; j++) {
                if (cell.b(endpoints.get(j).position)) {
                    endpointOnCell = true;
                    endpointIndex = j;
                }
            }

            // Lines are applied in order, so a later line overwrites an earlier one's code on a
            // shared cell. The exception is codes 2, 4 and 5, which are written only on cells
            // still at -1.
            for (int j = 0; j < lines.size; j++) {
                FlowPathData path = lines.get(j);
                // A line with zero or one drawn point marks both of its dot cells with code 10 and
                // its colours.
                if (path.getTopPoints().size <= 1) {
                    if (cell.b(path.getStart()) || cell.b(path.getEnd())) {
                        cellDirections.set(i, 10);
                        cellColors.set(i, path.getStartColor());
                        cellColors2.set(i, path.getEndColor());
                    }
                } else {
                    // cellFilled is set only on the dot cells of hint-solved lines.
                    if (lineDone.get(j)) {
                        if (cell.b(path.getStart()) || cell.b(path.getEnd())) {
                            cellFilled.set(i, true);
                        }
                    }

                    // inner points of the path
                    for (int k = 1; k < path.getTopPoints().size - 1; k++) {
                        Vector2 point = path.getTopPoints().get(k);
                        Vector2 prevPoint = path.getTopPoints().get(k-1);
                        Vector2 nextPoint = path.getTopPoints().get(k+1);

                        // Inner points, whatever the direction of travel: 0 joins the smaller-x
                        // and smaller-y neighbours, 1 larger x and smaller y, 7 smaller x and
                        // larger y, 8 larger x and larger y. 2 runs straight along x and 9
                        // straight along y. Example: prev (50,150), point (150,150), next (150,50)
                        // gives 0.
                        if (cell.b(point)) {
                            if (Math.abs(prevPoint.x - point.x) > 1 && prevPoint.x < point.x &&
                                    Math.abs(prevPoint.y - point.y) < 1 &&
                                    Math.abs(point.x - nextPoint.x) < 1 &&
                                    Math.abs(point.y - nextPoint.y) > 1 && point.y > nextPoint.y) {
                                cellDirections.set(i, 0);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(prevPoint.x - point.x) < 1 &&
                                    Math.abs(prevPoint.y - point.y) > 1 && point.y > prevPoint.y &&
                                    Math.abs(point.x - nextPoint.x) > 1 && nextPoint.x < point.x &&
                                    Math.abs(point.y - nextPoint.y) < 1) {
                                cellDirections.set(i, 0);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(prevPoint.x - point.x) < 1 &&
                                    Math.abs(prevPoint.y - point.y) > 1 && prevPoint.y < point.y &&
                                    Math.abs(point.x - nextPoint.x) > 1 && point.x < nextPoint.x &&
                                    Math.abs(point.y - nextPoint.y) < 1) {
                                cellDirections.set(i, 1);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(prevPoint.x - point.x) > 1 && prevPoint.x > point.x &&
                                    Math.abs(prevPoint.y - point.y) < 1 &&
                                    Math.abs(point.x - nextPoint.x) < 1 &&
                                    Math.abs(point.y - nextPoint.y) > 1 && point.y > nextPoint.y) {
                                cellDirections.set(i, 1);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(prevPoint.x - point.x) > 1 && prevPoint.x < point.x &&
                                    Math.abs(prevPoint.y - point.y) < 1 &&
                                    Math.abs(point.x - nextPoint.x) > 1 && point.x < nextPoint.x &&
                                    Math.abs(point.y - nextPoint.y) < 1) {
                                // A straight run along x does not overwrite an existing code. It
                                // also records its colours for the crossing object, and on a
                                // crossing cell the code is cleared again later so the crossing
                                // object carries those colours.
                                if (cellDirections.get(i) == -1) {
                                    cellDirections.set(i, 2);
                                    cellColors.set(i, path.getStartColor());
                                    cellColors2.set(i, path.getEndColor());
                                }

                                endpointTopColor = path.getStartColor();
                                endpointBottomColor = path.getEndColor();
                            }
                            else if (Math.abs(prevPoint.x - point.x) > 1 && prevPoint.x > point.x &&
                                    Math.abs(prevPoint.y - point.y) < 1 &&
                                    Math.abs(point.x - nextPoint.x) > 1 && point.x > nextPoint.x &&
                                    Math.abs(point.y - nextPoint.y) < 1) {
                                if (cellDirections.get(i) == -1) {
                                    cellDirections.set(i, 2);
                                    cellColors.set(i, path.getStartColor());
                                    cellColors2.set(i, path.getEndColor());
                                }

                                endpointTopColor = path.getStartColor();
                                endpointBottomColor = path.getEndColor();
                            }
                            else if (Math.abs(prevPoint.x - point.x) > 1 && prevPoint.x < point.x &&
                                    Math.abs(prevPoint.y - point.y) < 1 &&
                                    Math.abs(point.x - nextPoint.x) < 1 &&
                                    Math.abs(point.y - nextPoint.y) > 1 && point.y < nextPoint.y) {
                                cellDirections.set(i, 7);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(prevPoint.x - point.x) < 1 &&
                                    Math.abs(prevPoint.y - point.y) > 1 && point.y < prevPoint.y &&
                                    Math.abs(point.x - nextPoint.x) > 1 && nextPoint.x < point.x &&
                                    Math.abs(point.y - nextPoint.y) < 1) {
                                cellDirections.set(i, 7);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(prevPoint.x - point.x) < 1 &&
                                    Math.abs(prevPoint.y - point.y) > 1 && prevPoint.y > point.y &&
                                    Math.abs(point.x - nextPoint.x) > 1 && point.x < nextPoint.x &&
                                    Math.abs(point.y - nextPoint.y) < 1) {
                                cellDirections.set(i, 8);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(prevPoint.x - point.x) > 1 && prevPoint.x > point.x &&
                                    Math.abs(prevPoint.y - point.y) < 1 &&
                                    Math.abs(point.x - nextPoint.x) < 1 &&
                                    Math.abs(point.y - nextPoint.y) > 1 && point.y < nextPoint.y) {
                                cellDirections.set(i, 8);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(prevPoint.x - point.x) < 1 &&
                                    Math.abs(prevPoint.y - point.y) > 1 && prevPoint.y > point.y &&
                                    Math.abs(point.x - nextPoint.x) < 1 &&
                                    Math.abs(point.y - nextPoint.y) > 1 && point.y > nextPoint.y) {
                                cellDirections.set(i, 9);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(prevPoint.x - point.x) < 1 &&
                                    Math.abs(prevPoint.y - point.y) > 1 && prevPoint.y < point.y &&
                                    Math.abs(point.x - nextPoint.x) < 1 &&
                                    Math.abs(point.y - nextPoint.y) > 1 && point.y < nextPoint.y) {
                                cellDirections.set(i, 9);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                        }
                    }

                    // first point of the path
                    Vector2 point = path.getTopPoints().get(0);
                    Vector2 nextPoint = path.getTopPoints().get(1);
                    if (cell.b(point)) {
                        // The first point's code names the side of its neighbour: 14 larger y, 11
                        // smaller y, 12 smaller x, 13 larger x. This applies whichever dot the
                        // drag started from.
                        if (Math.abs(point.x - nextPoint.x) < 1 &&
                                Math.abs(point.y - nextPoint.y) > 1 && point.y < nextPoint.y) {
                            cellDirections.set(i, 14);
                            cellColors.set(i, path.getStartColor());
                            cellColors2.set(i, path.getEndColor());
                        }
                        else if (Math.abs(point.x - nextPoint.x) < 1 &&
                                Math.abs(point.y - nextPoint.y) > 1 && point.y > nextPoint.y) {
                            cellDirections.set(i, 11);
                            cellColors.set(i, path.getStartColor());
                            cellColors2.set(i, path.getEndColor());
                        }
                        else if (Math.abs(point.x - nextPoint.x) > 1 && point.x > nextPoint.x &&
                                Math.abs(point.y - nextPoint.y) < 1) {
                            cellDirections.set(i, 12);
                            cellColors.set(i, path.getStartColor());
                            cellColors2.set(i, path.getEndColor());
                        }
                        else if (Math.abs(point.x - nextPoint.x) > 1 && point.x < nextPoint.x &&
                                Math.abs(point.y - nextPoint.y) < 1) {
                            cellDirections.set(i, 13);
                            cellColors.set(i, path.getStartColor());
                            cellColors2.set(i, path.getEndColor());
                        }
                    }

                    // last point of the path
                    point = path.getTopPoints().get(path.getTopPoints().size - 1);
                    nextPoint = path.getTopPoints().get(path.getTopPoints().size - 2);
                    if (cell.b(point)) {

                        // A last point on one of the line's dots gets the same codes 11 to 14. An
                        // open end gets 6 for a neighbour at larger y, 3 for smaller y, 4 for
                        // smaller x and 5 for larger x.
                        if (point.dst(path.getStart()) < 1 || point.dst(path.getEnd()) < 1) {
                            if (Math.abs(point.x - nextPoint.x) < 1 &&
                                    Math.abs(point.y - nextPoint.y) > 1 && point.y < nextPoint.y) {
                                cellDirections.set(i, 14);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(point.x - nextPoint.x) < 1 &&
                                    Math.abs(point.y - nextPoint.y) > 1 && point.y > nextPoint.y) {
                                cellDirections.set(i, 11);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(point.x - nextPoint.x) > 1 && point.x > nextPoint.x &&
                                    Math.abs(point.y - nextPoint.y) < 1) {
                                cellDirections.set(i, 12);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(point.x - nextPoint.x) > 1 && point.x < nextPoint.x &&
                                    Math.abs(point.y - nextPoint.y) < 1) {
                                cellDirections.set(i, 13);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                        } else {
                            if (Math.abs(point.x - nextPoint.x) < 1 &&
                                    Math.abs(point.y - nextPoint.y) > 1 && point.y < nextPoint.y) {
                                cellDirections.set(i, 6);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(point.x - nextPoint.x) < 1 &&
                                    Math.abs(point.y - nextPoint.y) > 1 && point.y > nextPoint.y) {
                                cellDirections.set(i, 3);
                                cellColors.set(i, path.getStartColor());
                                cellColors2.set(i, path.getEndColor());
                            }
                            else if (Math.abs(point.x - nextPoint.x) > 1 && point.x > nextPoint.x &&
                                    Math.abs(point.y - nextPoint.y) < 1) {
                                // Codes 4 and 5 follow the same rule as code 2: they are written
                                // only on empty cells, and their colours are passed to a crossing
                                // object on the cell.
                                if (cellDirections.get(i) == -1) {
                                    cellDirections.set(i, 4);
                                    cellColors.set(i, path.getStartColor());
                                    cellColors2.set(i, path.getEndColor());
                                }
                                endpointTopColor = path.getStartColor();
                                endpointBottomColor = path.getEndColor();
                            }
                            else if (Math.abs(point.x - nextPoint.x) > 1 && point.x < nextPoint.x &&
                                    Math.abs(point.y - nextPoint.y) < 1) {
                                if (cellDirections.get(i) == -1) {
                                    cellDirections.set(i, 5);
                                    cellColors.set(i, path.getStartColor());
                                    cellColors2.set(i, path.getEndColor());
                                }

                                endpointTopColor = path.getStartColor();
                                endpointBottomColor = path.getEndColor();
                            }
                        }
                    }

                    // open path: mark the dot it has not reached yet
                    if (point.dst(path.getStart()) > 1 && point.dst(path.getEnd()) > 1) {
                        // point still holds the last point from above. When it is on neither dot
                        // the path is open, and the dot opposite the first point gets code 10; a
                        // path started at the start dot and stopped mid-grid marks the end dot
                        // cell.
                        point = path.getTopPoints().get(0);
                        if (point.dst(path.getStart()) < 1 && cell.b(path.getEnd())) {
                            cellDirections.set(i, 10);
                            cellColors.set(i, path.getStartColor());
                            cellColors2.set(i, path.getEndColor());
                        } else if (point.dst(path.getEnd()) < 1 && cell.b(path.getStart())) {
                            cellDirections.set(i, 10);
                            cellColors.set(i, path.getStartColor());
                            cellColors2.set(i, path.getEndColor());
                        }
                    }
                }
            }

            // Applies only when a line ran along x through a crossing cell. Codes 2, 4 and 5 are
            // cleared to -1 and the crossing object takes the colours and is marked not empty,
            // while an along-y code such as 9 stays on the cell.
            if (endpointOnCell && endpointTopColor != null) {
                boolean doubleInvalid = cellDirections.get(i) == 2 || cellDirections.get(i) == 4 || cellDirections.get(i) == 5;
                if (doubleInvalid) {
                    cellDirections.set(i, -1);
                }

                endpoints.get(endpointIndex).topColor = endpointTopColor;
                endpoints.get(endpointIndex).bottomColor = endpointBottomColor;
                endpoints.get(endpointIndex).empty = false;
            }
        }
    }

    /**
     * Hands back every pooled vector the board holds: the touch vectors, edge points, cell
     * centres, each line's dots, drawn and solution points, stashes and the undo list. The board's
     * lists are left empty afterwards.
     */
    public void disposeAll() {
        if (touchPoint != null) context.vector2Pool.a(touchPoint);
        if (snapPoint != null) context.vector2Pool.a(snapPoint);

        for (int i = bottomEdgePoints.size - 1; i >= 0; i--) {
            context.vector2Pool.a(bottomEdgePoints.get(i));
            bottomEdgePoints.removeIndex(i);
        }

        for (int i = topEdgePoints.size - 1; i >= 0; i--) {
            context.vector2Pool.a(topEdgePoints.get(i));
            topEdgePoints.removeIndex(i);
        }

        for (int i = leftEdgePoints.size - 1; i >= 0; i--) {
            context.vector2Pool.a(leftEdgePoints.get(i));
            leftEdgePoints.removeIndex(i);
        }

        for (int i = rightEdgePoints.size - 1; i >= 0; i--) {
            context.vector2Pool.a(rightEdgePoints.get(i));
            rightEdgePoints.removeIndex(i);
        }

        for (int i = cellCenters.size - 1; i >= 0; i--) {
            context.vector2Pool.a(cellCenters.get(i));
            cellCenters.removeIndex(i);
        }

        for (int i = 0; i < lines.size; i++) {
            FlowPathData path = lines.get(i);
            context.vector2Pool.a(path.getStart());
            context.vector2Pool.a(path.getEnd());

            for (int j = path.getTopPoints().size - 1; j >= 0; j--) {
                context.vector2Pool.a(path.getTopPoints().get(j));
                path.getTopPoints().removeIndex(j);
            }

            for (int j = path.getBottomPoints().size - 1; j >= 0; j--) {
                context.vector2Pool.a(path.getBottomPoints().get(j));
                path.getBottomPoints().removeIndex(j);
            }
        }

        for (int i = 0; i < stashes.size; i++) {
            Array<Vector2> stash = stashes.get(i);
            for (int j = stash.size - 1; j >= 0; j--) {
                context.vector2Pool.a(stash.get(j));
                stash.removeIndex(j);
            }
        }

        for (int i = tempPoints.size - 1; i >= 0; i--) {
            context.vector2Pool.a(tempPoints.get(i));
            tempPoints.removeIndex(i);
        }
    }


    /**
     * Enters state 2 for the given line and builds the hand motion along its solution points.
     */
    public void animateHint(int line) {
        hintIndex = line;
        state = 2;

        Array<Vector2> points = lines.get(line).getBottomPoints();
        float screenSpeed = 500 * screenWidth / screen.hudWidth;
        // With cellSize 100, screenWidth 1080 and hudWidth 720, screenSpeed is 750 and moveTime
        // about 0.133 per cell.
        float moveTime = cellSize / screenSpeed;

        final float handX;
        final float handY;

        // Each solution point goes through screen.camera.b and screen.hudCamera.a, and its second
        // component is then rewritten as hudHeight minus itself minus half of handImage.o().
        tmpCoords.a(points.get(0).x, points.get(0).y, 0);
        screen.camera.b(tmpCoords);
        screen.hudCamera.a(tmpCoords);
        tmpCoords.b = screen.hudHeight - tmpCoords.b - screen.handImage.o() * .5f;

        screen.handImage.a(screen.handUpDrawable);
        screen.handImage.a(tmpCoords.a, tmpCoords.b);
        screen.game.stage.b(screen.handImage);

        // Read back from handImage after the first point is applied, so the first Runnable can
        // pass the starting position to handImage.a at the start of the sequence.
        handX = screen.handImage.l();
        handY = screen.handImage.m();

        // The sequence starts with the start-position Runnable, a_2.b(0.5f), a Runnable switching
        // to handDownDrawable and a_2.b(0.25f). One a_2.a step with moveTime is appended per
        // remaining solution point, so a five-point line adds four.
        n handsSequence = com.badlogic.gdx.f.a.a.a_2.a(
            com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                @Override
                public void run() {
                    screen.handImage.a(handX, handY);
                }
            }),
            com.badlogic.gdx.f.a.a.a_2.b(0.5f),
            com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                @Override
                public void run() {
                    screen.handImage.a(screen.handDownDrawable);
                }
            }),
            com.badlogic.gdx.f.a.a.a_2.b(0.25f)
        );

        for (int i = 1; i < points.size; i++) {
            tmpCoords.a(points.get(i).x, points.get(i).y, 0);
            screen.camera.b(tmpCoords);
            screen.hudCamera.a(tmpCoords);
            tmpCoords.b = screen.hudHeight - tmpCoords.b - screen.handImage.o() * .5f;

            handsSequence.a(com.badlogic.gdx.f.a.a.a_2.a(tmpCoords.a, tmpCoords.b, moveTime, e.a));
        }

        handsSequence.a(com.badlogic.gdx.f.a.a.a_2.b(0.25f));
        handsSequence.a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public void run() {
                screen.handImage.a(screen.handUpDrawable);
            }
        }));

        handsSequence.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f));

        // The finished sequence is wrapped by a_2.a into forever and set on handImage after
        // handImage.c().
        k forever = com.badlogic.gdx.f.a.a.a_2.a(handsSequence);

        screen.handImage.c();
        screen.handImage.a(forever);
    }

    /**
     * Runs on touch-up in autoConnect mode and checks whether the hinted line was drawn exactly as
     * its solution.
     */
    private void advanceHint() {
        FlowPathData path = lines.get(hintIndex);

        boolean lineComplete = false;
        // It must have the same point count and match point by point in order within 1 px. A line
        // drawn from its end dot is in reverse order, so it counts as incomplete.
        if (path.getTopPoints().size == path.getBottomPoints().size) {
            lineComplete = true;
            for (int i = 0; i < path.getTopPoints().size; i++) {
                if (path.getTopPoints().get(i).dst(path.getBottomPoints().get(i)) > 1) {
                    lineComplete = false;
                    break;
                }
            }
        }

        // A match moves the hint on to the line after hintIndex.
        if (lineComplete) {
            animateHint(hintIndex + 1);
        } else {
            // The whole drawn list is handed to vector2Pool.a, then cleared, and the same hint
            // replays on the refreshed cells.
            screen.game.pools.vector2Pool.a(path.getTopPoints());

            path.getTopPoints().clear();

            updateCellStates();
            animateHint(hintIndex);
        }
    }

}
