/*
 * Runs one level of a hexagonal pipe-rotation puzzle. The constructor sizes the screen and lays
 * out cells, sources, ends and pipes from a LevelFileGO, column by column, with even columns
 * shifted half a row up. Taps in touchDown turn pipes 60 degrees through a tween whose callback
 * reruns recomputeFlow and then checkWin. recomputeFlow clears all colors and lets each source
 * push its color recursively through propagateFlow, which mixes colors into pipe outlines and end
 * tints and sets the shared blocked flag. The state field gates input, and tap records in history
 * feed undo, while applyHint and restart empty that history through saveHistory.
 */
package com.symenia.games.puzzlecollection.pipes_hexa.logic;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Timer;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.pipes.go.objects.LevelText;
import com.symenia.games.puzzlecollection.pipes_hexa.go.board.EndGO2;
import com.symenia.games.puzzlecollection.pipes_hexa.go.board.InitGO2;
import com.symenia.games.puzzlecollection.pipes_hexa.go.board.PipeGO2;
import com.symenia.games.puzzlecollection.pipes_hexa.go.levelfile.EndGO;
import com.symenia.games.puzzlecollection.pipes_hexa.go.levelfile.InitGO;
import com.symenia.games.puzzlecollection.pipes_hexa.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.pipes_hexa.go.levelfile.PipeGO;
import com.symenia.games.puzzlecollection.pipes_hexa.screen.GameScreen;
import com.symenia.games.puzzlecollection.save.GameSave;

import java.util.HashMap;
import java.util.Map;
import aurelienribon.tweenengine.Tween;

/**
 * Holds all board state for one level; sources, ends, pipes and cells are filled once in the
 * constructor and afterwards only changed in place (rotations, colors, connected flags).
 */
public class PipeBoard {
    /**
     * Values of state: NONE accepts taps and hints, ANIMATING ignores them until a tween callback
     * or timer resets it, WON is set by checkWin once the level is solved, and SELECTED limits
     * taps to the pipe chosen by showHintAt.
     */
    private static final int NONE = 0;
    private static final int ANIMATING = 1;
    private static final int WON = 2;
    private static final int SELECTED = 3;
    
    public void touchDragged (float x, float y) {
    }

    public void touchUp (float x, float y) {
    }
    
    /**
     * Only NONE and SELECTED let touchDown act, and applyHint acts only in NONE, so WON stops both
     * taps and hints.
     */
    public int state;
    /**
     * Compared with GameConfig.Difficulty.hard.name(), together with levelNumber, in updateMessage
     * to decide whether a message stays on screen.
     */
    public String difficulty;
    public int levelNumber;
    /**
     * Reused by every showHintAt call to hold the center of the hinted pipe before it is handed to
     * the cameras.
     */
    Vector3 cameraTarget;
    /**
     * Its size is fixed in the constructor from the level dimensions and its position once the
     * screen width is known; every cell, source, end and pipe is placed relative to its c and d
     * values.
     */
    public Rectangle boardBounds;
    public Array<InitGO2> sources;
    public Array<EndGO2> ends;
    /**
     * One Color per end, same index as ends; touchDown copies each end's tint here before a turn
     * so the tween callback can tell which ends gained color.
     */
    public Array<Color> endColors;
    public Array<PipeGO2> pipes;
    /**
     * Parallel to cellFilled; both are filled column by column, so the cell at column fx and row
     * fy sits at index fx * level.getH() + fy.
     */
    public Array<m> cells;
    /**
     * Set to true by applyHint for each cell whose area holds the center of a pipe it connected.
     */
    public Array<Boolean> cellFilled;
    GameSave tracker;
    GameScreen screen;
    LevelFileGO level;
    /**
     * Stack of tap records: each LevelText carries the tapped pipe indices in its title and their
     * rotations before the tap in its subtitle, both ';'-separated. Records are created with new
     * and handed to screen.game.pools.levelTextPool by undo and saveHistory.
     */
    Array<LevelText> history;
    /**
     * Set by propagateFlow when flow leaves the board, reaches an end from the wrong side or
     * enters a cell with nothing in it; cleared at the start of each recomputeFlow and read by
     * checkWin.
     */
    boolean blocked;
    /**
     * Per-cell scratch list of the directions a passing pipe sends flow on to; rebuilt each time a
     * pipe in that cell lets flow through.
     */
    IntArray[][] cellLinks;
    /**
     * How many pipe visits each cell has taken during the current source's walk; zeroed for every
     * source, and a pipe is skipped once its cell count reaches 4, which bounds the recursion when
     * pipes form a closed loop.
     */
    int[][] cellCounts;
    /**
     * Per-cell list of the pipes at that column and row, refilled on every visit by propagateFlow;
     * created as a raw generic array.
     */
    Array<PipeGO2>[][] cellPipes;
    /**
     * Index into pipes of the pipe showHintAt points at; touchDown in SELECTED state only reacts
     * to taps inside this pipe.
     */
    int selectedPipe;
    /**
     * Set by showHintAt; while true, finishing a SELECTED turn moves the hint on to the next pipe
     * index.
     */
    boolean autoAdvancing;
    /**
     * Number of distinct column-row cells that hold at least one pipe, counted once in the
     * constructor; applyHint bases its batch size on a third of it.
     */
    int pipeKeyCount;
    /**
     * applyHint scratch: the col-row keys of cells that hold an unconnected pipe, the same keys as
     * a list for index access, and the random list indices already chosen.
     */
    Map<String, String> pipeKeys;
    Array<String> pipeKeyList;
    Map<Integer, Integer> chosenKeys;
    
    /**
     * Builds the board for level, fits the screen width, then runs one flow pass and win check so
     * the starting colors are correct. Worked width: with level.getW() of 5, 5 * 1.157 * 0.75 +
     * 0.28925 = 4.628, which equals four column steps of 0.86775 plus one full 1.157; the height
     * is level.getH() + 0.5 to cover the half-row shift of even columns.
     */
    public PipeBoard (GameScreen screen, LevelFileGO level, String difficulty, int levelNumber, GameSave tracker) {
        this.screen = screen;
        this.level = level;
        this.difficulty = difficulty;
        this.levelNumber = levelNumber;
        this.tracker = tracker;
        
        boardBounds = new Rectangle(0, 0, level.getW() * 1.157f * 0.75f + 0.28925f, level.getH() + 0.5f);
        cameraTarget = new Vector3();
        history = new Array<LevelText>();
        pipeKeys = new HashMap<String, String>();
        pipeKeyList = new Array<String>();
        chosenKeys = new HashMap<Integer, Integer>();
        
        // A first width of level.getW() + 1 is set here; it is replaced by the fitted width
        // further down.
        screen.setScreenWidth(level.getW() + 1);
        
        // Board extent in screen units: 0.75 per column plus 0.25, e.g. 5 columns give 4.0; the
        // height adds half a row for the shifted even columns.
        float widthFeet = level.getW() * 0.75f + 0.25f;
        float heightFeet = 0.5f + level.getH();
        float screenRatio = screen.screenRatio;
        float screenW = 1 + widthFeet;
        float screenH = screenW * screenRatio;
        // screenW divided by 720; the banner height and bottom safe space are given in these steps
        // and scaled by it.
        float footSize = screenW / 720f;
        // Share of the screen height left after the ribbon, two title bars, the ad banner and the
        // bottom safe space. Each subtracted term grows in proportion to screenW, as does screenH,
        // so this ratio stays the same while the loop below widens the screen.
        float availablePercent = (screenH - screen.ribbonSizePercent * screenW - screen.titleSizePercent * screenW * 2 - screen.game.adBannerHeight
                * footSize - footSize * screen.bottomSafeSpace) / screenH;
        
        // widen the screen until the board height fits in the free area
        while (heightFeet > screenH * availablePercent) {
            // Worked example with an assumed screenRatio of 1.5 and 0.7 free: for 5 columns and 6
            // rows heightFeet is 6.5; screenW 5 gives 7.5 * 0.7 = 5.25, screenW 6 gives 6.3,
            // screenW 7 gives 7.35, which fits, so the width becomes 7.
            screenW += 1;
            screenH = screenW * screenRatio;
        }
        screen.setScreenWidth(screenW);
        
        // Recomputed with the fitted width; the layout below reads screen.screenWidth and
        // screen.screenHeight back from the screen.
        footSize = screenW / 720f;
        // Height below the ribbon; startY is the space taken at the bottom by the safe area plus
        // the banner.
        float boardAvailableHeight = screen.screenHeight - screen.screenWidth * screen.ribbonSizePercent;
        float bannerSize = screen.game.adBannerHeight * footSize;
        float startY = footSize * screen.bottomSafeSpace + bannerSize;
        // Horizontal position is half the screen width less half of boardBounds.e; vertical
        // position is the midpoint between startY and boardAvailableHeight, less half of
        // boardBounds.f.
        boardBounds.setPosition(screen.screenWidth * 0.5f - boardBounds.e * 0.5f, startY + (boardAvailableHeight - startY) * 0.5f - boardBounds.f * 0.5f);
        
        sources = new Array<InitGO2>();
        ends = new Array<EndGO2>();
        endColors = new Array<Color>();
        pipes = new Array<PipeGO2>();
        cells = new Array<m>();
        cellFilled = new Array<Boolean>();
        
        // Running column and row positions; each new column starts back at boardBounds.d.
        float col = boardBounds.c;
        float row = boardBounds.d;
        
        for (int fx = 0; fx < level.getW(); fx++) {
            for (int fy = 0; fy < level.getH(); fy++) {
                float offsetY = 0;
                // Even columns are shifted up half a row; the same rule is used for sources, ends
                // and pipes below and in the neighbor steps of propagateFlow, so all of them must
                // stay in agreement.
                if (fx % 2 == 0) {
                    offsetY = 0.5f;
                }
                // Columns advance by 0.8677499, three quarters of the 1.157 passed here, while
                // rows advance by 1.
                m cell = new m(col, row + offsetY, 1.157f, 1f);
                cells.add(cell);
                cellFilled.add(false);
                row += 1;
            }
            col += 0.8677499f;
            row = boardBounds.d;
        }
        
        // The three per-cell grids are indexed [column][row] and sized by the level, so any column
        // or row used with them must first pass the bounds check in propagateFlow.
        cellLinks = new IntArray[level.getW()][level.getH()];
        cellCounts = new int[level.getW()][level.getH()];
        cellPipes = new Array[level.getW()][level.getH()];
        
        for (int fx = 0; fx < level.getW(); fx++) {
            for (int fy = 0; fy < level.getH(); fy++) {
                cellLinks[fx][fy] = new IntArray();
            }
        }
        
        for (int fx = 0; fx < level.getW(); fx++) {
            for (int fy = 0; fy < level.getH(); fy++) {
                cellPipes[fx][fy] = new Array<PipeGO2>();
            }
        }
        
        // Sources, ends and pipes use the cell formula: x = boardBounds.c + column * 0.86775 and y
        // = boardBounds.d + row, plus 0.5 in even columns. Example: column 2, row 3 gives x = c +
        // 1.7355 and y = d + 3.5.
        for (int i = 0; i < level.getI().size; i++) {
            InitGO go = level.getI().get(i);
            float x = boardBounds.c + go.getX() * 1.157f * 0.75f;
            float y = boardBounds.d + go.getY();
            float offsetY = 0;
            if (go.getX() % 2 == 0) {
                offsetY = 0.5f;
            }
            InitGO2 source = new InitGO2(x, y + offsetY, go.getX(), go.getY(), go.getC(), go.getR());
            sources.add(source);
        }
        
        for (int i = 0; i < level.getE().size; i++) {
            EndGO go = level.getE().get(i);
            float x = boardBounds.c + go.getX() * 1.157f * 0.75f;
            float y = boardBounds.d + go.getY();
            float offsetY = 0;
            if (go.getX() % 2 == 0) {
                offsetY = 0.5f;
            }
            EndGO2 end = new EndGO2(x, y + offsetY, go.getX(), go.getY(), go.getC(), go.getR());
            ends.add(end);
            // A new Color per end keeps endColors the same length and order as ends; touchDown
            // overwrites its values before each tap.
            endColors.add(new Color());
        }
        
        for (int i = 0; i < level.getP().size; i++) {
            PipeGO go = level.getP().get(i);
            float x = boardBounds.c + go.getX() * 1.157f * 0.75f;
            float y = boardBounds.d + go.getY();
            float offsetY = 0;
            if (go.getX() % 2 == 0) {
                offsetY = 0.5f;
            }
            // Pipes are added in the order of level.getP(), which restart relies on when it pairs
            // pipes.get(i) with level.getP().get(i).
            PipeGO2 pipe = new PipeGO2(x, y + offsetY, go.getX(), go.getY(), go.getR(), go.getH(), go.getT());
            pipes.add(pipe);
        }
        
        // Several pipes may share a cell, so the map collapses equal col-row keys; e.g. pipes at
        // 1-2, 1-2 and 3-0 give a count of 2.
        pipeKeyCount = 0;
        Map<String, String> temporalKeys = new HashMap<String, String>();
        for (PipeGO2 pipe : pipes) {
            String key = pipe.getCol() + "-" + pipe.getRow();
            temporalKeys.put(key, key);
        }
        pipeKeyCount = temporalKeys.size();
        
        // If the loaded rotations already solve the level, checkWin sets WON and calls
        // screen.levelComplete during construction.
        state = NONE;
        recomputeFlow();
        checkWin();
    }
    
    /**
     * Handles a tap in board coordinates. In NONE it turns every unconnected pipe under the touch
     * whose center is nearest, records the tap for undo and plays a click; in SELECTED it only
     * turns the hinted pipe. A visible menu blocks both paths. Each turn subtracts 60 degrees and
     * sets ANIMATING until the tween callback reruns the flow and win check.
     */
    public void touchDown (float x, float y) {
        if (state == NONE && screen.menuVisible == false) {
            // Snapshot each end's tint so the tween callback can detect ends that gained color
            // from this turn.
            for (int i = 0; i < ends.size; i++) {
                EndGO2 end = ends.get(i);
                Color color = endColors.get(i);
                color.set(end.getTint().r, end.getTint().g, end.getTint().b, 1);
            }
            
            boolean clicked = false;
            
            String rotateLog = "";
            String rotate2Log = "";
            // Starts above any real distance so the first hit sets it; if the touch hits no
            // unconnected pipe it stays at Float.MAX_VALUE and nothing turns.
            float maxD = Float.MAX_VALUE;
            
            // distance from the touch to the nearest touched pipe center
            for (PipeGO2 pipe : pipes) {
                if (pipe.getBounds().contains(x, y) && pipe.isConnected() == false) {
                    float centerX = pipe.getBounds().c + pipe.getBounds().e * 0.5f;
                    float centerY = pipe.getBounds().d + pipe.getBounds().f * 0.5f;
                    float d = Vector2.dst(centerX, centerY, x, y);
                    if (d < maxD) {
                        maxD = d;
                    }
                }
            }
            
            for (int i = 0; i < pipes.size; i++) {
                final PipeGO2 pipe = pipes.get(i);
                
                if (pipe.getBounds().contains(x, y) && pipe.isConnected() == false) {
                    float centerX = pipe.getBounds().c + pipe.getBounds().e * 0.5f;
                    float centerY = pipe.getBounds().d + pipe.getBounds().f * 0.5f;
                    float d = Vector2.dst(centerX, centerY, x, y);
                    
                    // Every pipe whose center lies within 0.01 of the nearest one turns, so pipes
                    // at the same position turn together; connected pipes are excluded in both
                    // passes.
                    if (Math.abs(d - maxD) <= 0.01f) {
                        state = ANIMATING;
                        
                        int rotation = pipe.getRotation();
                        // Index and pre-turn rotation are appended as entries ending in ';', e.g.
                        // tapping pipes 3 and 4 at 120 and 0 gives 3;4; and 120;0;, which undo
                        // splits back apart.
                        rotateLog += i + ";";
                        rotate2Log += rotation + ";";
                        
                        // Turning from 0 gives -60, which wraps to 300, keeping the stored
                        // rotation between 0 and 300.
                        rotation -= 60;
                        if (rotation < 0) {
                            rotation = 300;
                        }
                        pipe.setRotation(rotation);
                        // When wrapping, the tween targets -60 instead of 300 so the animated
                        // value moves one step from 0 rather than most of a turn; the callback
                        // then sets the progress to the stored 300.
                        float rot = rotation;
                        if (rot == 300) {
                            rot = -60;
                        }
                        
                        // 0.1666 seconds per turn; each pipe gets its own tween, but only the
                        // first callback to run still sees ANIMATING, so the flow pass and win
                        // check run once per tap.
                        Tween.to(pipe, 0, 0.1666f).target(rot).setCallback(new TweenCallback() {
                            
                            @Override
                            public void onEvent (int type, BaseTween<?> source) {
                                // Aligns the animated value with the stored rotation, e.g. -60
                                // back to 300, before anything reads it.
                                pipe.setProgress(pipe.getRotation());
                                if (state == ANIMATING) {
                                    state = NONE;
                                    recomputeFlow();
                                    
                                    boolean soundPlay = false;
                                    for (int i = 0; i < ends.size; i++) {
                                        Color endColor = ends.get(i).getTint();
                                        Color origin = endColors.get(i);
                                        
                                        // Only ends that gained some channel since the snapshot
                                        // are tested; the sound plays when such an end's
                                        // thresholded tint now equals its target color, using the
                                        // same mapping as checkWin.
                                        if (endColor.r > origin.r || endColor.g > origin.g || endColor.b > origin.b) {
                                            float oR = ends.get(i).getColor().r;
                                            float oG = ends.get(i).getColor().g;
                                            float oB = ends.get(i).getColor().b;
                                            float tR = ends.get(i).getTint().r;
                                            float tG = ends.get(i).getTint().g;
                                            float tB = ends.get(i).getTint().b;
                                            
                                            // End colors equal to one of the six swatches,
                                            // compared in packed float form, are replaced by pure
                                            // channel values; any other color is thresholded on
                                            // its own channels.
                                            if (ends.get(i).getColor().toFloatBits() == GameConfig.swatch301.toFloatBits()) {
                                                oR = 1;
                                                oG = 0;
                                                oB = 0;
                                            } else if (ends.get(i).getColor().toFloatBits() == GameConfig.swatch302.toFloatBits()) {
                                                oR = 0;
                                                oG = 1;
                                                oB = 0;
                                            } else if (ends.get(i).getColor().toFloatBits() == GameConfig.swatch303.toFloatBits()) {
                                                oR = 0;
                                                oG = 0;
                                                oB = 1;
                                            } else if (ends.get(i).getColor().toFloatBits() == GameConfig.swatch305.toFloatBits()) {
                                                oR = 1;
                                                oG = 0;
                                                oB = 1;
                                            } else if (ends.get(i).getColor().toFloatBits() == GameConfig.swatch304.toFloatBits()) {
                                                oR = 1;
                                                oG = 1;
                                                oB = 0;
                                            } else if (ends.get(i).getColor().toFloatBits() == GameConfig.swatch306.toFloatBits()) {
                                                oR = 0;
                                                oG = 1;
                                                oB = 1;
                                            }
                                            
                                            // Channels at or above 0.65 count as present: a tint
                                            // of 2 from two red arrivals and a target of 1 both
                                            // become 1.
                                            oR = oR >= 0.65f ? 1 : 0;
                                            oG = oG >= 0.65f ? 1 : 0;
                                            oB = oB >= 0.65f ? 1 : 0;
                                            
                                            tR = tR >= 0.65f ? 1 : 0;
                                            tG = tG >= 0.65f ? 1 : 0;
                                            tB = tB >= 0.65f ? 1 : 0;
                                            
                                            if (tR > 1) {
                                                tR = 1;
                                            }
                                            
                                            if (tG > 1) {
                                                tG = 1;
                                            }
                                            
                                            if (tB > 2) {
                                                tB = 1;
                                            }
                                            
                                            if (oR == tR && oG == tG && oB == tB) {
                                                // complete
                                                soundPlay = true;
                                            }
                                        }
                                    }
                                    
                                    if (soundPlay) {
                                        screen.game.shop.play(screen.game.soundManager.pipesConnectedSound);
                                    }
                                    checkWin();
                                    
                                }
                            }
                        }).start(screen.game.scheduler);
                        clicked = true;
                    }
                }
            }
            
            // Only taps that turned something are recorded, so undo never meets an empty record.
            if (rotateLog.length() > 0) {
                LevelText head = new LevelText();
                head.setTitle(rotateLog);
                head.setSubtitle(rotate2Log);
                history.add(head);
            }
            
            if (clicked) {
                playRandomClick();
            }
        } else if (state == SELECTED && screen.menuVisible == false) {
            
            // In hint mode only a tap inside the selected pipe counts; taps elsewhere are ignored
            // and the state stays SELECTED.
            final PipeGO2 pipe = pipes.get(selectedPipe);
            if (pipe.getBounds().contains(x, y)) {
                state = ANIMATING;
                
                playRandomClick();
                
                int rotation = pipe.getRotation();
                
                rotation -= 60;
                if (rotation < 0) {
                    rotation = 300;
                }
                pipe.setRotation(rotation);
                float rot = rotation;
                if (rot == 300) {
                    rot = -60;
                }
                
                Tween.to(pipe, 0, 0.1666f).target(rot).setCallback(new TweenCallback() {
                    
                    @Override
                    public void onEvent (int type, BaseTween<?> source) {
                        pipe.setProgress(pipe.getRotation());
                        if (state == ANIMATING) {
                            state = NONE;
                            recomputeFlow();
                            
                            boolean soundPlay = false;
                            for (int i = 0; i < ends.size; i++) {
                                Color endColor = ends.get(i).getTint();
                                Color origin = endColors.get(i);
                                
                                // Here any end gaining a channel plays the sound, without
                                // comparing it with the end's target color.
                                if (endColor.r > origin.r || endColor.g > origin.g || endColor.b > origin.b) {
                                    soundPlay = true;
                                }
                            }
                            
                            if (soundPlay) {
                                screen.game.shop.play(screen.game.soundManager.pipesConnectedSound);
                            }
                            checkWin();
                            
                            // checkWin may have set WON, which ends the hint chain; otherwise the
                            // next pipe by index is shown, stepping through pipes in order until
                            // the last one.
                            if (state == NONE && autoAdvancing && selectedPipe + 1 < pipes.size) {
                                showHintAt(selectedPipe + 1);
                            }
                        }
                    }
                }).start(screen.game.scheduler);
                
                if (screen.handImage.h() != null) {
                    screen.handImage.h().d(screen.handImage);
                }
                
            }
        }
    }
    
    /**
     * Puts the board in SELECTED state on pipes.get(index), passes that pipe's center to
     * screen.camera and screen.hudCamera through cameraTarget, and places the hand image there
     * with an endless up and down animation. The index must be valid for pipes; the call in
     * touchDown checks selectedPipe + 1 < pipes.size first.
     */
    public void showHintAt (int index) {
        selectedPipe = index;
        state = SELECTED;
        autoAdvancing = true;
        
        float x = pipes.get(index).getBounds().c + pipes.get(index).getBounds().e * 0.5f;
        float y = pipes.get(index).getBounds().d + pipes.get(index).getBounds().f * 0.5f;
        
        cameraTarget.set(x, y, 0);
        screen.camera.b(cameraTarget);
        screen.hudCamera.a(cameraTarget);
        
        float handX = cameraTarget.a;
        float handY = screen.hudHeight - cameraTarget.b - screen.handImage.o() * 0.5f;
        screen.handImage.a(handX, handY);
        
        screen.handImage.a(screen.handUpDrawable);
        
        // One cycle lasts two seconds: the up drawable set above shows for one second, then down
        // for one second, then up again; Actions.forever repeats it.
        SequenceAction handSequence = Actions.sequence();
        handSequence.addAction(Actions.delay(1f));
        handSequence.addAction(Actions.run(new Runnable() {
            
            @Override
            public void run () {
                screen.handImage.a(screen.handDownDrawable);
            }
        }));
        handSequence.addAction(Actions.delay(1f));
        handSequence.addAction(Actions.run(new Runnable() {
            
            @Override
            public void run () {
                screen.handImage.a(screen.handUpDrawable);
            }
        }));
        RepeatAction finalSequence = Actions.forever(handSequence);
        
        screen.handImage.c();
        screen.handImage.a(finalSequence);
        screen.game.stage.b(screen.handImage);
    }
    
    /**
     * MathUtils.random(2) returns 0, 1 or 2 inclusive, so each of the three rotate sounds is
     * equally likely.
     */
    private void playRandomClick () {
        int r = MathUtils.random(2);
        switch (r) {
        case 0:
            screen.game.shop.play(screen.game.soundManager.pipesRotateASound);
            break;
        
        case 1:
            screen.game.shop.play(screen.game.soundManager.pipesRotateBSound);
            break;
        
        case 2:
            screen.game.shop.play(screen.game.soundManager.pipesRotateCSound);
            break;
        }
    }
    
    /**
     * Rebuilds all flow colors from scratch: pipes go back to a black outline and white fill, ends
     * to a black tint, blocked is cleared, then each source starts a propagateFlow walk from its
     * own cell. Colors from different sources add up in outlines and tints, so two sources
     * reaching the same pipe mix their colors.
     */
    private void recomputeFlow () {
        blocked = false;
        for (int i = 0; i < pipes.size; i++) {
            pipes.get(i).getOutlineColor().set(0, 0, 0, 1);
            pipes.get(i).getColor().set(1, 1, 1, 1);
        }
        
        for (int i = 0; i < ends.size; i++) {
            ends.get(i).getTint().set(0, 0, 0, 1);
        }
        
        for (int i = 0; i < sources.size; i++) {
            
            // cellCounts is zeroed per source, giving each source its own visit budget of 4 per
            // cell; outline colors are not reset between sources, which is what lets them
            // accumulate.
            for (int col = 0; col < cellCounts.length; col++) {
                for (int row = 0; row < cellCounts[col].length; row++) {
                    cellCounts[col][row] = 0;
                }
            }
            
            InitGO2 init = sources.get(i);
            int col = init.getSlot();
            int row = init.getPipeIndex();
            float colorFullR = init.getColor().r;
            float colorFullG = init.getColor().g;
            float colorFullB = init.getColor().b;
            
            // Source rotation to first step: 0 goes DOWN (1), 60 RIGHT DOWN (4), 120 RIGHT UP (2),
            // 180 UP (0), 240 LEFT UP (3), 300 LEFT DOWN (5); any other rotation leaves
            // flowDirection at 0, UP.
            int flowDirection = 0;
            switch (init.getRotation()) {
            case 0:
                flowDirection = 1;
                break;
            
            case 60:
                flowDirection = 4;
                break;
            
            case 120:
                flowDirection = 2;
                break;
            
            case 180:
                flowDirection = 0;
                break;
            
            case 240:
                flowDirection = 3;
                break;
            
            case 300:
                flowDirection = 5;
                break;
            }
            
            propagateFlow(col, row, flowDirection, colorFullR, colorFullG, colorFullB);
        }
    }
    
    /**
     * Moves one step from the given cell in flowDirection and handles what it finds: a source ends
     * the walk, an end takes the color only when entered from its open side, and each pipe that
     * lets the flow in adds the color to its outline and recurses along its other openings with
     * its mixed outline color. Leaving the board, reaching an end from the wrong side or an empty
     * cell sets blocked.
     */
    private void propagateFlow (int col, int row, int flowDirection, float colorFullR, float colorFullG, float colorFullB) {
        
        // Neighbor steps for a layout where even columns sit half a row higher: an up-diagonal
        // step from an even column adds a row, a down-diagonal step from an odd column removes
        // one. Example: RIGHT UP from (2,3) reaches (3,4) but from (3,3) reaches (4,3); RIGHT DOWN
        // from (2,3) reaches (3,3) and from (3,3) reaches (4,2).
        switch (flowDirection) {
        
        case 0: // UP
            row++;
            break;
        
        case 1: // DOWN
            row--;
            break;
        
        case 2: // RIGHT UP
            if (col % 2 == 0) {
                row++;
            }
            col++;
            break;
        
        case 3: // LEFT UP
            if (col % 2 == 0) {
                row++;
            }
            col--;
            break;
        
        case 4: // RIGHT DOWN
            if (col % 2 != 0) {
                row--;
            }
            col++;
            break;
        
        case 5: // LEFT DOWN
            if (col % 2 != 0) {
                row--;
            }
            col--;
            break;
        }
        
        // Must come before any grid access, since after the step col or row can be -1 or one past
        // the edge.
        if (col < 0 || col >= level.getW() || row < 0 || row >= level.getH()) {
            blocked = true;
            return;
        }
        
        // The cell's pipe list is cleared and refilled from pipes on each visit, so it reflects
        // the pipes currently at this position.
        Array<PipeGO2> tmpPipes = cellPipes[col][row];
        tmpPipes.clear();
        
        InitGO2 sourceDestiny = null;
        for (int i = 0; i < sources.size; i++) {
            if (sources.get(i).getSlot() == col && sources.get(i).getPipeIndex() == row) {
                sourceDestiny = sources.get(i);
                break;
            }
        }
        
        EndGO2 endDestiny = null;
        for (int i = 0; i < ends.size; i++) {
            if (ends.get(i).getSlot() == col && ends.get(i).getPipeIndex() == row) {
                endDestiny = ends.get(i);
                break;
            }
        }
        
        for (int i = 0; i < pipes.size; i++) {
            if (pipes.get(i).getCol() == col && pipes.get(i).getRow() == row) {
                tmpPipes.add(pipes.get(i));
            }
        }
        
        // Checks run in the order source, end, pipes: a source or end in the cell hides any pipe
        // at the same position. Flow reaching a source ends without setting blocked.
        if (sourceDestiny != null) {
            // flow that reaches a source stops here
        } else if (endDestiny != null) {
            boolean pass = false;
            
            // An end takes flow from one direction per rotation: flow moving UP needs rotation 0,
            // DOWN 180, RIGHT UP 300, LEFT UP 60, RIGHT DOWN 240 and LEFT DOWN 120.
            if (flowDirection == 0 && endDestiny.getRotation() == 0) {
                pass = true;
            } else if (flowDirection == 1 && endDestiny.getRotation() == 180) {
                pass = true;
            } else if (flowDirection == 2 && endDestiny.getRotation() == 300) {
                pass = true;
            } else if (flowDirection == 3 && endDestiny.getRotation() == 60) {
                pass = true;
            } else if (flowDirection == 4 && endDestiny.getRotation() == 240) {
                pass = true;
            } else if (flowDirection == 5 && endDestiny.getRotation() == 120) {
                pass = true;
            }
            
            // The tint is a running sum of every color that reaches the end, so two red arrivals
            // give 2 in red; checkWin thresholds it later.
            if (pass) {
                endDestiny.getTint().set(endDestiny.getTint().r + colorFullR, endDestiny.getTint().g + colorFullG, endDestiny.getTint().b
                        + colorFullB, 1);
                return;
            } else {
                blocked = true;
            }
        } else if (tmpPipes.size > 0) {
            for (int i = 0; i < tmpPipes.size; i++) {
                PipeGO2 pipe = tmpPipes.get(i);
                
                // The cap is per cell for the current source: once 4 visits are counted, further
                // pipes here are skipped, which stops endless recursion around a closed loop of
                // pipes.
                int currentPipeCounts = cellCounts[pipe.getCol()][pipe.getRow()];
                if (currentPipeCounts >= 4) {
                    continue;
                } else if (currentPipeCounts < 4) {
                    cellCounts[pipe.getCol()][pipe.getRow()]++;
                }
                
                boolean pass = false;
                
                // Entry test per pipe type and rotation. For flow moving UP, the rotations
                // accepted for every type are exactly those whose link list below contains side 1,
                // the side it enters through. Example: type a at rotation 0 links 0 and 1, so UP
                // flow passes.
                switch (pipe.getPipeType()) {
                case a:
                    if (flowDirection == 0 && (pipe.getRotation() == 0 || pipe.getRotation() == 180)) {
                        pass = true;
                    } else if (flowDirection == 1 && (pipe.getRotation() == 0 || pipe.getRotation() == 180)) {
                        pass = true;
                    } else if (flowDirection == 2 && (pipe.getRotation() == 120 || pipe.getRotation() == 300)) {
                        pass = true;
                    } else if (flowDirection == 3 && (pipe.getRotation() == 60 || pipe.getRotation() == 240)) {
                        pass = true;
                    } else if (flowDirection == 4 && (pipe.getRotation() == 60 || pipe.getRotation() == 240)) {
                        pass = true;
                    } else if (flowDirection == 5 && (pipe.getRotation() == 120 || pipe.getRotation() == 300)) {
                        pass = true;
                    }
                    break;
                case b:
                    if (flowDirection == 0 && (pipe.getRotation() == 60 || pipe.getRotation() == 300)) {
                        pass = true;
                    } else if (flowDirection == 1 && (pipe.getRotation() == 120 || pipe.getRotation() == 240)) {
                        pass = true;
                    } else if (flowDirection == 2 && (pipe.getRotation() == 0 || pipe.getRotation() == 240)) {
                        pass = true;
                    } else if (flowDirection == 3 && (pipe.getRotation() == 120 || pipe.getRotation() == 0)) {
                        pass = true;
                    } else if (flowDirection == 4 && (pipe.getRotation() == 180 || pipe.getRotation() == 300)) {
                        pass = true;
                    } else if (flowDirection == 5 && (pipe.getRotation() == 60 || pipe.getRotation() == 180)) {
                        pass = true;
                    }
                    break;
                case c:
                    if (flowDirection == 0 && (pipe.getRotation() == 0 || pipe.getRotation() == 300)) {
                        pass = true;
                    } else if (flowDirection == 1 && (pipe.getRotation() == 120 || pipe.getRotation() == 180)) {
                        pass = true;
                    } else if (flowDirection == 2 && (pipe.getRotation() == 240 || pipe.getRotation() == 300)) {
                        pass = true;
                    } else if (flowDirection == 3 && (pipe.getRotation() == 0 || pipe.getRotation() == 60)) {
                        pass = true;
                    } else if (flowDirection == 4 && (pipe.getRotation() == 180 || pipe.getRotation() == 240)) {
                        pass = true;
                    } else if (flowDirection == 5 && (pipe.getRotation() == 60 || pipe.getRotation() == 120)) {
                        pass = true;
                    }
                    break;
                case d:
                    if (flowDirection == 0 && (pipe.getRotation() == 60 || pipe.getRotation() == 180 || pipe.getRotation() == 300)) {
                        pass = true;
                    } else if (flowDirection == 1 && (pipe.getRotation() == 0 || pipe.getRotation() == 120 || pipe.getRotation() == 240)) {
                        pass = true;
                    } else if (flowDirection == 2 && (pipe.getRotation() == 0 || pipe.getRotation() == 120 || pipe.getRotation() == 240)) {
                        pass = true;
                    } else if (flowDirection == 3 && (pipe.getRotation() == 0 || pipe.getRotation() == 120 || pipe.getRotation() == 240)) {
                        pass = true;
                    } else if (flowDirection == 4 && (pipe.getRotation() == 60 || pipe.getRotation() == 180 || pipe.getRotation() == 300)) {
                        pass = true;
                    } else if (flowDirection == 5 && (pipe.getRotation() == 60 || pipe.getRotation() == 180 || pipe.getRotation() == 300)) {
                        pass = true;
                    }
                    break;
                case e:
                    if (flowDirection == 0 && (pipe.getRotation() == 0 || pipe.getRotation() == 180 || pipe.getRotation() == 300)) {
                        pass = true;
                    } else if (flowDirection == 1 && (pipe.getRotation() == 0 || pipe.getRotation() == 120 || pipe.getRotation() == 180)) {
                        pass = true;
                    } else if (flowDirection == 2 && (pipe.getRotation() == 120 || pipe.getRotation() == 240 || pipe.getRotation() == 300)) {
                        pass = true;
                    } else if (flowDirection == 3 && (pipe.getRotation() == 0 || pipe.getRotation() == 60 || pipe.getRotation() == 240)) {
                        pass = true;
                    } else if (flowDirection == 4 && (pipe.getRotation() == 60 || pipe.getRotation() == 180 || pipe.getRotation() == 240)) {
                        pass = true;
                    } else if (flowDirection == 5 && (pipe.getRotation() == 60 || pipe.getRotation() == 120 || pipe.getRotation() == 300)) {
                        pass = true;
                    }
                    break;
                case f:
                    if (flowDirection == 0 && (pipe.getRotation() == 0 || pipe.getRotation() == 60 || pipe.getRotation() == 300)) {
                        pass = true;
                    } else if (flowDirection == 1 && (pipe.getRotation() == 120 || pipe.getRotation() == 180 || pipe.getRotation() == 240)) {
                        pass = true;
                    } else if (flowDirection == 2 && (pipe.getRotation() == 0 || pipe.getRotation() == 240 || pipe.getRotation() == 300)) {
                        pass = true;
                    } else if (flowDirection == 3 && (pipe.getRotation() == 0 || pipe.getRotation() == 60 || pipe.getRotation() == 120)) {
                        pass = true;
                    } else if (flowDirection == 4 && (pipe.getRotation() == 180 || pipe.getRotation() == 240 || pipe.getRotation() == 300)) {
                        pass = true;
                    } else if (flowDirection == 5 && (pipe.getRotation() == 60 || pipe.getRotation() == 120 || pipe.getRotation() == 180)) {
                        pass = true;
                    }
                    break;
                
                }
                
                if (pass) {
                    // The cell's shared link list is cleared here and refilled from the table
                    // below for this pipe.
                    IntArray links = cellLinks[col][row];
                    links.clear();
                    
                    // The outline accumulates every arrival at this pipe during the whole
                    // recomputeFlow pass, from all sources and repeat visits.
                    pipe.getOutlineColor().set(pipe.getOutlineColor().r + colorFullR, pipe.getOutlineColor().g + colorFullG, pipe.getOutlineColor().b
                            + colorFullB, 1);
                    
                    // A black outline is possible only when every arriving color was zero; the
                    // fill then stays white.
                    if (pipe.getOutlineColor().r == 0 && pipe.getOutlineColor().g == 0 && pipe.getOutlineColor().b == 0) {
                        pipe.getColor().set(1, 1, 1, 1);
                    } else {
                        Color base = null;
                        float r = pipe.getOutlineColor().r;
                        float g = pipe.getOutlineColor().g;
                        float b = pipe.getOutlineColor().b;
                        
                        // Pairs are tested before single channels with a 0.75 cut-off, e.g. (1, 0,
                        // 1) picks swatch305 and (1, 0, 0.5) picks swatch301; with all three
                        // channels above 0.75 the red-green pair matches first.
                        if (r > 0.75f && g > 0.75f) {
                            base = GameConfig.swatch304;
                        } else if (r > 0.75f && b > 0.75f) {
                            base = GameConfig.swatch305;
                        } else if (g > 0.75f && b > 0.75f) {
                            base = GameConfig.swatch306;
                        } else if (r > 0.75f) {
                            base = GameConfig.swatch301;
                        } else if (g > 0.75f) {
                            base = GameConfig.swatch302;
                        } else if (b > 0.75f) {
                            base = GameConfig.swatch303;
                        }
                        
                        pipe.getColor().set(base);
                    }
                    
                    // directions the pipe opens to in its current rotation
                    switch (pipe.getPipeType()) {
                    case a:
                        switch (pipe.getRotation()) {
                        case 0:
                            links.add(0);
                            links.add(1);
                            break;
                        case 60:
                            links.add(3);
                            links.add(4);
                            break;
                        case 120:
                            links.add(2);
                            links.add(5);
                            break;
                        case 180:
                            links.add(0);
                            links.add(1);
                            break;
                        case 240:
                            links.add(3);
                            links.add(4);
                            break;
                        case 300:
                            links.add(2);
                            links.add(5);
                            break;
                        }
                        break;
                    case b:
                        switch (pipe.getRotation()) {
                        case 0:
                            links.add(4);
                            links.add(5);
                            break;
                        case 60:
                            links.add(1);
                            links.add(2);
                            break;
                        case 120:
                            links.add(0);
                            links.add(4);
                            break;
                        case 180:
                            links.add(2);
                            links.add(3);
                            break;
                        case 240:
                            links.add(0);
                            links.add(5);
                            break;
                        case 300:
                            links.add(1);
                            links.add(3);
                            break;
                        }
                        break;
                    case c:
                        switch (pipe.getRotation()) {
                        case 0:
                            links.add(1);
                            links.add(4);
                            break;
                        case 60:
                            links.add(4);
                            links.add(2);
                            break;
                        case 120:
                            links.add(0);
                            links.add(2);
                            break;
                        case 180:
                            links.add(0);
                            links.add(3);
                            break;
                        case 240:
                            links.add(3);
                            links.add(5);
                            break;
                        case 300:
                            links.add(1);
                            links.add(5);
                            break;
                        }
                        break;
                    case d:
                        switch (pipe.getRotation()) {
                        case 0:
                            links.add(0);
                            links.add(4);
                            links.add(5);
                            break;
                        case 60:
                            links.add(1);
                            links.add(2);
                            links.add(3);
                            break;
                        case 120:
                            links.add(0);
                            links.add(4);
                            links.add(5);
                            break;
                        case 180:
                            links.add(1);
                            links.add(2);
                            links.add(3);
                            break;
                        case 240:
                            links.add(0);
                            links.add(4);
                            links.add(5);
                            break;
                        case 300:
                            links.add(1);
                            links.add(2);
                            links.add(3);
                            break;
                        }
                        break;
                    case e:
                        switch (pipe.getRotation()) {
                        case 0:
                            links.add(0);
                            links.add(1);
                            links.add(4);
                            break;
                        case 60:
                            links.add(2);
                            links.add(3);
                            links.add(4);
                            break;
                        case 120:
                            links.add(0);
                            links.add(2);
                            links.add(5);
                            break;
                        case 180:
                            links.add(0);
                            links.add(1);
                            links.add(3);
                            break;
                        case 240:
                            links.add(3);
                            links.add(5);
                            links.add(4);
                            break;
                        case 300:
                            links.add(2);
                            links.add(1);
                            links.add(5);
                            break;
                        }
                        break;
                    
                    case f:
                        switch (pipe.getRotation()) {
                        case 0:
                            links.add(1);
                            links.add(4);
                            links.add(5);
                            break;
                        case 60:
                            links.add(1);
                            links.add(4);
                            links.add(2);
                            break;
                        case 120:
                            links.add(4);
                            links.add(2);
                            links.add(0);
                            break;
                        case 180:
                            links.add(2);
                            links.add(0);
                            links.add(3);
                            break;
                        case 240:
                            links.add(0);
                            links.add(3);
                            links.add(5);
                            break;
                        case 300:
                            links.add(3);
                            links.add(5);
                            links.add(1);
                            break;
                        }
                        break;
                    }
                    
                    // Side the flow came in through: 0 and 1 pair up, as do 2 and 5 and 3 and 4;
                    // removing it keeps the flow from heading straight back to the cell it came
                    // from.
                    int oppositeDirection = 0;
                    switch (flowDirection) {
                    case 0:
                        oppositeDirection = 1;
                        break;
                    case 1:
                        oppositeDirection = 0;
                        break;
                    case 2:
                        oppositeDirection = 5;
                        break;
                    case 3:
                        oppositeDirection = 4;
                        break;
                    case 4:
                        oppositeDirection = 3;
                        break;
                    case 5:
                        oppositeDirection = 2;
                        break;
                    }
                    
                    // After the entry side is dropped, sorting lets the backward loop remove
                    // adjacent duplicates so no direction is walked twice.
                    links.removeValue(oppositeDirection);
                    links.sort();
                    for (int index = links.size - 1; index >= 1; index--) {
                        if (links.get(index) == links.get(index - 1)) {
                            links.removeIndex(index);
                        }
                    }
                    
                    // The pipe's whole outline, not just the arriving color, is passed on.
                    // Example: red (1,0,0) arriving at a pipe already holding blue (0,0,1) sends
                    // (1,0,1) out of each other opening.
                    float mixColorR = pipe.getOutlineColor().r;
                    float mixColorG = pipe.getOutlineColor().g;
                    float mixColorB = pipe.getOutlineColor().b;
                    
                    // Copied to a plain array before recursing because a later visit to this same
                    // cell clears and refills cellLinks[col][row].
                    int[] directions = links.toArray();
                    for (int index = 0; index < directions.length; index++) {
                        propagateFlow(col, row, directions[index], mixColorR, mixColorG, mixColorB);
                    }
                    
                }
                
            }
        } else {
            // A cell with no source, end or pipe stops the flow and marks the board blocked.
            blocked = true;
            return;
        }
    }
    
    /**
     * Declares a win only when no flow was blocked, every end's thresholded tint equals its mapped
     * target color, and every pipe's outline is non-black, so some non-black flow reached it. A
     * color mismatch or blocked flow calls updateMessage; an unreached pipe shows the
     * message.pipes.4 text; success sets WON and calls screen.levelComplete.
     */
    private void checkWin () {
        if (blocked == false) {
            for (int i = 0; i < ends.size; i++) {
                EndGO2 end = ends.get(i);
                
                float oR = end.getColor().r;
                float oG = end.getColor().g;
                float oB = end.getColor().b;
                float tR = end.getTint().r;
                float tG = end.getTint().g;
                float tB = end.getTint().b;
                
                // map the end's display color to pure channels
                if (end.getColor().toFloatBits() == GameConfig.swatch301.toFloatBits()) {
                    oR = 1;
                    oG = 0;
                    oB = 0;
                } else if (end.getColor().toFloatBits() == GameConfig.swatch302.toFloatBits()) {
                    oR = 0;
                    oG = 1;
                    oB = 0;
                } else if (end.getColor().toFloatBits() == GameConfig.swatch303.toFloatBits()) {
                    oR = 0;
                    oG = 0;
                    oB = 1;
                } else if (end.getColor().toFloatBits() == GameConfig.swatch305.toFloatBits()) {
                    oR = 1;
                    oG = 0;
                    oB = 1;
                } else if (end.getColor().toFloatBits() == GameConfig.swatch304.toFloatBits()) {
                    oR = 1;
                    oG = 1;
                    oB = 0;
                } else if (end.getColor().toFloatBits() == GameConfig.swatch306.toFloatBits()) {
                    oR = 0;
                    oG = 1;
                    oB = 1;
                }
                
                // Worked check: an end colored swatch305 maps to (1, 0, 1); a tint of (2, 0, 1)
                // from two red arrivals and one blue thresholds to (1, 0, 1) and matches, while
                // (1, 0, 0) fails on blue.
                oR = oR >= 0.65f ? 1 : 0;
                oG = oG >= 0.65f ? 1 : 0;
                oB = oB >= 0.65f ? 1 : 0;
                
                tR = tR >= 0.65f ? 1 : 0;
                tG = tG >= 0.65f ? 1 : 0;
                tB = tB >= 0.65f ? 1 : 0;
                
                if (tR > 1) {
                    tR = 1;
                }
                
                if (tG > 1) {
                    tG = 1;
                }
                
                if (tB > 2) {
                    tB = 1;
                }
                
                // Any channel differing in either direction fails this pass; the remaining ends
                // are not checked.
                if (tR > oR || tR < oR || tG > oG || tG < oG || tB > oB || tB < oB) {
                    updateMessage();
                    return;
                }
            }
            
            // Every pipe must carry flow; an outline still at its reset black was reached by no
            // source.
            for (int i = 0; i < pipes.size; i++) {
                PipeGO2 pipe = pipes.get(i);
                float r = pipe.getOutlineColor().r;
                float g = pipe.getOutlineColor().g;
                float b = pipe.getOutlineColor().b;
                if (r == 0 && g == 0 && b == 0) {
                    screen.showMessage(screen.game.localizer.get("message.pipes.4"));
                    return;
                }
            }
            
            state = WON;
            
            screen.levelComplete();
        } else {
            updateMessage();
        }
    }
    
    /**
     * Called whenever the board is not solved; on every level other than the excepted ones below
     * it clears the screen message.
     */
    private void updateMessage () {
        if (difficulty.equals(GameConfig.Difficulty.hard.name())
                && (levelNumber == 1 || levelNumber == 2 || levelNumber == 3 || levelNumber == 4)) {
            // hard levels 1 to 4 keep their message
        } else {
            screen.hideMessage();
        }
    }
    
    /**
     * Sets roughly a third of the board to the rotations given by getGroup: it collects cells that
     * still hold an unconnected pipe, picks distinct ones at random, turns every pipe in them to
     * getGroup and marks it connected so taps and restart leave it alone, then reruns the flow one
     * second later. Acts only in NONE and empties the undo history first.
     */
    public void applyHint () {
        if (state == NONE) {
            saveHistory();
            pipeKeys.clear();
            chosenKeys.clear();
            pipeKeyList.clear();
            
            // ANIMATING blocks taps and further hints until the timer below resets it.
            state = ANIMATING;
            for (PipeGO2 pipe : pipes) {
                if (pipe.isConnected() == false) {
                    // The containsKey guard keeps one entry per cell even when several unconnected
                    // pipes share it; the stored empty value is not read, only the keys matter.
                    if (pipeKeys.containsKey(pipe.getCol() + "-" + pipe.getRow()) == false) {
                        pipeKeys.put(pipe.getCol() + "-" + pipe.getRow(), "");
                    }
                }
            }
            // Copied into a list so random indices can pick keys; HashMap iteration order decides
            // which index maps to which cell.
            for (String key : pipeKeys.keySet()) {
                pipeKeyList.add(key);
            }
            
            // Integer division: with pipeKeyCount 12 the target is 4; if only 7 cells remain
            // (fewer than 8) all 7 are connected, and with 10 remaining 4 are chosen. totalPieces
            // never exceeds pipeKeyCount, so numberToConnect never exceeds totalPieces and the
            // retry loop always finds a free index; with no cells left it is 0 and random is never
            // called.
            int numberToConnect = pipeKeyCount / 3;
            int totalPieces = pipeKeys.size();
            if (totalPieces < numberToConnect * 2) {
                numberToConnect = totalPieces;
            }
            
            for (int i = 0; i < numberToConnect; i++) {
                // Redraws until it gets an index not yet in chosenKeys, which serves as a set of
                // positions in pipeKeyList.
                int pos = MathUtils.random(0, totalPieces - 1);
                while (chosenKeys.containsKey(pos)) {
                    pos = MathUtils.random(0, totalPieces - 1);
                }
                chosenKeys.put(pos, pos);
            }
            
            for (int index : chosenKeys.keySet()) {
                String key = pipeKeyList.get(index);
                // Column and row are parsed back out of the col-row key to find every pipe in that
                // cell.
                int col = Integer.parseInt(key.split("-")[0]);
                int row = Integer.parseInt(key.split("-")[1]);
                
                for (int i = 0; i < pipes.size; i++) {
                    final PipeGO2 pipe = pipes.get(i);
                    if (pipe.getCol() == col && pipe.getRow() == row) {
                        pipe.setRotation(pipe.getGroup());
                        
                        // If the target is above the current animated value, 360 is added to the
                        // start so the tweened value still moves down to it, as a tap does:
                        // progress 60 toward 240 starts from 420.
                        if (pipe.getGroup() > pipe.getProgress()) {
                            pipe.setProgress(pipe.getProgress() + 360);
                        }
                        
                        Tween.to(pipe, 0, 1f).target(pipe.getRotation()).setCallback(new TweenCallback() {
                            
                            @Override
                            public void onEvent (int type, BaseTween<?> source) {
                                pipe.setProgress(pipe.getRotation());
                            }
                        }).start(screen.game.scheduler);
                        
                        // Connected pipes are skipped by touchDown and restart; the cell holding
                        // the pipe's center is marked in cellFilled.
                        pipe.setConnected(true);
                        for (int index2 = 0; index2 < cells.size; index2++) {
                            Rectangle cell = cells.get(index2);
                            if (cell.contains(pipe.getBounds().c + pipe.getBounds().e * 0.5f, pipe.getBounds().d + pipe.getBounds().f * 0.5f)) {
                                cellFilled.set(index2, true);
                            }
                        }
                    }
                }
            }
            
            // Waits one second, the tween length, before returning to NONE and rechecking; the
            // state test does nothing if the state is no longer ANIMATING by then.
            Timer.schedule(new Timer.Task() {
                
                @Override
                public void run () {
                    if (state == ANIMATING) {
                        state = NONE;
                        recomputeFlow();
                        checkWin();
                    }
                }
            }, 1f);
            
        }
    }
    
    /**
     * Empties the undo history and tweens every unconnected pipe back to the rotation stored in
     * the level file over one second; pipes set by applyHint keep their rotation. Each tween
     * callback reruns recomputeFlow, and pipes.get(i) matches level.getP().get(i) through the
     * shared construction order.
     */
    public void restart () {
        saveHistory();
        for (int i = 0; i < level.getP().size; i++) {
            PipeGO go = level.getP().get(i);
            if (pipes.get(i).isConnected() == false) {
                int rotation = go.getR();
                pipes.get(i).setRotation(rotation);
                // Same start shift as in applyHint: a target above the current animated value
                // moves the start up by 360 so the tween runs downward.
                if (rotation > pipes.get(i).getProgress()) {
                    pipes.get(i).setProgress(pipes.get(i).getProgress() + 360);
                }
                Tween.to(pipes.get(i), 0, 1f).target(pipes.get(i).getRotation()).setCallback(new TweenCallback() {
                    
                    @Override
                    public void onEvent (int type, BaseTween<?> source) {
                        recomputeFlow();
                    }
                }).start(screen.game.scheduler);
            }
        }
    }
    
    /**
     * Reverts the newest tap record: its title and subtitle are split on ';' into pipe indices and
     * prior rotations, each pipe is tweened back, then the record goes to the pool and is popped.
     * String.split drops trailing empty strings, so 3;4; yields just 3 and 4.
     */
    public void undo () {
        if (history.size > 0) {
            LevelText head = history.get(history.size - 1);
            String rotateLoog = head.getTitle();
            String[] rotateArray = rotateLoog.split(";");
            String rotateLoog2 = head.getSubtitle();
            String[] rotateArray2 = rotateLoog2.split(";");
            
            for (int i = 0; i < rotateArray.length; i++) {
                int index = Integer.parseInt(rotateArray[i]);
                int rotation = Integer.parseInt(rotateArray2[i]);
                final PipeGO2 pipe = pipes.get(index);
                pipe.setRotation(rotation);
                // Undo turns the opposite way to a tap: if the old rotation is below the animated
                // value, 360 is taken off the start so the tween rises. Example: after a tap from
                // 0 to 300, undo starts from -60 and moves up to 0.
                if (rotation < pipe.getProgress()) {
                    pipe.setProgress(pipe.getProgress() - 360);
                }
                Tween.to(pipe, 0, 0.1666f).target(pipe.getRotation()).setCallback(new TweenCallback() {
                    
                    @Override
                    public void onEvent (int type, BaseTween<?> source) {
                        pipe.setProgress(pipe.getRotation());
                        recomputeFlow();
                    }
                }).start(screen.game.scheduler);
            }
            screen.game.pools.levelTextPool.free(head);
            history.removeIndex(history.size - 1);
        }
    }
    
    /**
     * Empties the undo history, returning every record to levelTextPool; applyHint and restart
     * call it so undo cannot step back past them.
     */
    private void saveHistory () {
        screen.game.pools.levelTextPool.freeAll(history);
        history.clear();
    }
    
}
