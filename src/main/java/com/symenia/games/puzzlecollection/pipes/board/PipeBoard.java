/*
 * Builds a pipe-rotation puzzle board from a level file and works out, after every move, which
 * coloured flows reach which end pieces. The constructor sizes the screen, lays out a grid of unit
 * cells, creates the source, end and pipe objects, and then runs the flow pass and the completion
 * check once. Taps rotate unlocked pipes by a quarter turn, and the rotation is animated with a
 * tween. When the tween finishes, recomputeFlow walks the flow from every source through
 * propagateColor, and checkCompletion compares each end's received colour with its target. The
 * shared state field gates input, and shuffle, undo and hint mode each change rotations through
 * the same tween-then-recompute path.
 */
package com.symenia.games.puzzlecollection.pipes.board;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Timer;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.pipes.go.objects.EndObject;
import com.symenia.games.puzzlecollection.pipes.go.objects.InitObject;
import com.symenia.games.puzzlecollection.pipes.go.objects.LevelText;
import com.symenia.games.puzzlecollection.pipes.go.objects.PipeObject;
import com.symenia.games.puzzlecollection.pipes.go.levelfile.EndGO;
import com.symenia.games.puzzlecollection.pipes.go.levelfile.InitGO;
import com.symenia.games.puzzlecollection.pipes.go.levelfile.LevelFileGO;
import com.symenia.games.puzzlecollection.pipes.go.levelfile.PipeGO;
import com.symenia.games.puzzlecollection.pipes.screen.GameScreen;

import java.util.HashMap;
import java.util.Map;

public class PipeBoard {

	GameScreen screen;
	LevelFileGO levelFile;
	public String difficulty;
	public int levelNumber;
	GameSave callback;
	public Rectangle boardBounds;
	public Array<InitObject> sources;
	public Array<EndObject> ends;
	public Array<Color> endColors;
	public Array<PipeObject> pipes;
	public Array<Rectangle> cells;
	public Array<Boolean> cellFilled;
	/**
	 * Input mode: 0 accepts taps and shuffle, 1 is set while a rotation or shuffle animation is
	 * running, 2 is set once checkCompletion passes every test, and 3 limits taps to the hint
	 * pipe.
	 */
	public int state;
	/**
	 * Set by propagateColor when flow leaves the grid or enters an end from the wrong side; while
	 * it is true, checkCompletion never completes the level.
	 */
	boolean leaking;

	IntArray[][] connections;      // outgoing links per grid cell
	/**
	 * Cleared before each source is traced; propagateColor stops entering pipes in a cell once its
	 * count reaches 4, which bounds recursion through loops.
	 */
	int[][] visitCount;            // visit counts per grid cell
	Array<PipeObject>[][] pipesAt; // pipes found per cell during propagation

	boolean tutorialMode;

	/**
	 * One record per tap, with the tapped pipe indices in the title and their rotations before the
	 * tap in the subtitle, both ';'-separated; undo pops these records.
	 */
	Array<LevelText> moveHistory;
	int hintIndex;

	/**
	 * pipeKeys, pipeKeyList and selectedKeys are scratch collections for shuffle and are cleared
	 * at the start of each shuffle call.
	 */
	Map<String, String> pipeKeys;
	Array<String> pipeKeyList;
	Map<Integer, Integer> selectedKeys;
	Vector3 focusPoint;
	/**
	 * Number of distinct grid cells that hold at least one pipe; shuffle derives how many cells to
	 * lock from it.
	 */
	int pipeCount;

	public PipeBoard(GameScreen screen, LevelFileGO levelFile, String difficulty, int levelNumber, GameSave callback) {
		this.screen = screen;
		this.levelFile = levelFile;
		this.difficulty = difficulty;
		this.levelNumber = levelNumber;
		this.callback = callback;

		this.boardBounds = new Rectangle(0, 0, this.levelFile.getW(), this.levelFile.getH());
		focusPoint = new Vector3();

		moveHistory = new Array<>();
		pipeKeys = new HashMap<>();
		pipeKeyList = new Array<>();
		selectedKeys = new HashMap<>();

		// First pass: set width based on screen ratio constraint
		this.screen.setScreenWidth(this.levelFile.getW() + 1);
		float boardW = this.levelFile.getW();
		float boardH = this.levelFile.getH();
		float gapSize = 1;
		// menuArea ends up as the fraction of the scaled screen height left for the board after
		// the ribbon, two title bands, the ad banner and the bottom safe space are removed.
		float pixelX = (gapSize + boardW) / 720f;
		float ratio = this.screen.screenRatio;
		float menuArea = (((gapSize + boardW) * ratio) - (this.screen.ribbonSizePercent * (gapSize + boardW)) - ((this.screen.titleSizePercent * (gapSize + boardW)) * 2) - (this.screen.game.adBannerHeight * pixelX) - (pixelX * this.screen.bottomSafeSpace)) / ((boardW + gapSize) * ratio);
		boardW += gapSize;
		// Widens the logical screen one unit at a time until the board height fits in that
		// fraction; for example width 5, height 8, ratio 2, fraction 0.6 gives 6*2*0.6 = 7.2 (too
		// small), then 7*2*0.6 = 8.4, so boardW stops at 7.
		while (boardH > ((boardW * ratio) * menuArea)) {
			boardW += gapSize;
		}

		// Second pass: recalculate with final screen width
		this.screen.setScreenWidth(boardW);
		pixelX = boardW / 720f;
		float titleH = (this.screen.screenHeight - (this.screen.screenWidth * this.screen.ribbonSizePercent));
		menuArea = this.screen.game.adBannerHeight * pixelX;
		float boardY = menuArea + ((pixelX * this.screen.bottomSafeSpace));
		// x is half of screenWidth minus half of boardBounds.e; y is the midpoint of boardY and
		// titleH minus half of boardBounds.f.
		this.boardBounds.setPosition(((this.screen.screenWidth * 0.5f) - (this.boardBounds.e * 0.5f)), (boardY + ((titleH - boardY) * 0.5f)) - (this.boardBounds.f * 0.5f));

		sources = new Array<>();
		ends = new Array<>();
		endColors = new Array<>();
		pipes = new Array<>();

		cells = new Array<>();
		cellFilled = new Array<>();
		float gridX = boardBounds.c;
		float gridY = boardBounds.d;
		// Cells are added column by column, so the cell for column i and row j sits at index i*h +
		// j; with h = 2, column 1 row 1 is index 3.
		for (int i = 0; i < this.levelFile.getW(); i++) {
			for (int j = 0; j < this.levelFile.getH(); j++) {
				Rectangle cell = new Rectangle(gridX, gridY, 1f, 1f);
				cells.add(cell);
				cellFilled.add(false);
				gridY++;
			}
			gridX++;
			gridY = boardBounds.d;
		}

		int w = this.levelFile.getW();
		int h = this.levelFile.getH();

		connections = new IntArray[w][h];
		visitCount = new int[w][h];
		pipesAt = new Array[w][h];

		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				connections[i][j] = new IntArray();
			}
		}

		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				pipesAt[i][j] = new Array<>();
			}
		}

		// Source, end and pipe objects get both a world position (board origin plus grid offset)
		// and their raw grid coordinates; propagation uses only the grid coordinates.
		for (int i = 0; i < this.levelFile.getI().size; i++) {
			InitGO initGO = this.levelFile.getI().get(i);
			InitObject init = new InitObject(boardBounds.c + initGO.getX(), boardBounds.d + initGO.getY(), initGO.getX(), initGO.getY(), initGO.getC(), initGO.getR());
			sources.add(init);
		}
		for (int i = 0; i < this.levelFile.getE().size; i++) {
			EndGO endGO = this.levelFile.getE().get(i);
			EndObject end = new EndObject(boardBounds.c + endGO.getX(), boardBounds.d + endGO.getY(), endGO.getX(), endGO.getY(), endGO.getC(), endGO.getR());
			ends.add(end);
			// One spare Color per end, filled in touchDown with the tints from before a move so
			// that the tween callback can tell which ends gained colour.
			endColors.add(new Color());
		}
		for (int i = 0; i < this.levelFile.getP().size; i++) {
			PipeGO pipeGO = this.levelFile.getP().get(i);
			PipeObject pipe = new PipeObject(boardBounds.c + pipeGO.getX(), boardBounds.d + pipeGO.getY(), pipeGO.getX(), pipeGO.getY(), pipeGO.getR(), pipeGO.getH(), pipeGO.getT());
			pipes.add(pipe);
		}

		state = 0;
		pipeCount = 0;
		// Several pipes can share one cell, so the keys are gathered in a map to count each cell
		// once.
		Map<String, String> tempMap = new HashMap<>();
		for (PipeObject pipe : pipes) {
			String key = pipe.getGridX() + "-" + pipe.getGridY();
			tempMap.put(key, key);
		}
		pipeCount = tempMap.size();

		// Runs the flow pass once at construction, so pipes that already connect are lit and a
		// level that already meets the completion checks is completed straight away.
		recomputeFlow();
		checkCompletion();
	}

	/**
	 * Rotates every unlocked pipe under the touch point, not only the first, and records all of
	 * them together as one undo step.
	 */
	public void touchDown(float x, float y) {
		if (state == 0 && !screen.menuVisible) {
			for (int i = 0; i < ends.size; i++) {
				EndObject endObject = ends.get(i);
				// Snapshot of the current end tints, taken before any rotation, which the tween
				// callback compares against after recomputing.
				endColors.get(i).set(endObject.getTint().r, endObject.getTint().g, endObject.getTint().b, 1f);
			}

			String touchedIndices = "";
			String touchedRotations = "";
			boolean pipeRotated = false;

			for (int i = 0; i < pipes.size; i++) {
				PipeObject pipe = pipes.get(i);
				// Powered pipes are skipped, so pipes that shuffle has locked can no longer be
				// turned by tapping.
				if (pipe.getBounds().contains(x, y) && !pipe.isPowered()) {
					state = 1;
					final PipeObject targetPipe = pipe;
					int currentRot = targetPipe.getRotation();
					touchedIndices += i + ";";
					touchedRotations += currentRot + ";";
					// Rotation steps down by 90 and wraps: 180 becomes 90, and 0 becomes -90,
					// which is stored as 270.
					int nextRot = currentRot - 90;
					if (nextRot < 0) {
						nextRot = 270;
					}
					targetPipe.setRotation(nextRot);
					// When the logical value wraps to 270, the tween target is -90 so the
					// animation keeps turning the same way instead of spinning back through 180.
					float rotateDisplayTo = (nextRot == 270) ? -90 : nextRot;

					Tween.to(targetPipe, 0, 0.25f).target(rotateDisplayTo).setCallback(new TweenCallback() {
						@Override
						public void onEvent(int i, BaseTween<?> tween) {
							targetPipe.setDisplayRotation(targetPipe.getRotation());
							// Only the first callback to find state still at 1 recomputes; when
							// one tap turned several pipes, the later callbacks only snap their
							// display rotation.
							if (PipeBoard.this.state == 1) {
								PipeBoard.this.state = 0;
								PipeBoard.this.recomputeFlow();
								boolean colorChanged = false;
								for (int j = 0; j < PipeBoard.this.ends.size; j++) {
									Color main = PipeBoard.this.ends.get(j).getTint();
									Color old = PipeBoard.this.endColors.get(j);
									// An end counts only if some channel rose compared with the
									// snapshot and its thresholded tint now equals its thresholded
									// target colour, which triggers the connected sound.
									if (main.r > old.r || main.g > old.g || main.b > old.b) {
										float r = PipeBoard.this.ends.get(j).getColor().r;
										float g = PipeBoard.this.ends.get(j).getColor().g;
										float b = PipeBoard.this.ends.get(j).getColor().b;
										float tmR = PipeBoard.this.ends.get(j).getTint().r;
										float tmG = PipeBoard.this.ends.get(j).getTint().g;
										float tmB = PipeBoard.this.ends.get(j).getTint().b;
										// Ends whose colour is one of the six swatches get that
										// swatch's pure channel combination as the target; any
										// other colour keeps its own channels and is thresholded
										// below.
										if (PipeBoard.this.ends.get(j).getColor().toFloatBits() == GameConfig.swatch301.toFloatBits()) {
											r = 1f;
											g = 0;
											b = 0;
										} else if (PipeBoard.this.ends.get(j).getColor().toFloatBits() == GameConfig.swatch302.toFloatBits()) {
											r = 0;
											g = 1f;
											b = 0;
										} else if (PipeBoard.this.ends.get(j).getColor().toFloatBits() == GameConfig.swatch303.toFloatBits()) {
											r = 0;
											g = 0;
											b = 1f;
										} else if (PipeBoard.this.ends.get(j).getColor().toFloatBits() == GameConfig.swatch305.toFloatBits()) {
											r = 1f;
											g = 0;
											b = 1f;
										} else if (PipeBoard.this.ends.get(j).getColor().toFloatBits() == GameConfig.swatch304.toFloatBits()) {
											r = 1f;
											g = 1f;
											b = 0;
										} else if (PipeBoard.this.ends.get(j).getColor().toFloatBits() == GameConfig.swatch306.toFloatBits()) {
											r = 0;
											g = 1f;
											b = 1f;
										}
										// Every channel is turned into 0 or 1 at 0.65, so a tint
										// of 0.8 red counts as full red and 0.5 counts as none.
										r = (r >= 0.65f) ? 1 : 0;
										g = (g >= 0.65f) ? 1 : 0;
										b = (b >= 0.65f) ? 1 : 0;
										tmR = (tmR >= 0.65f) ? 1 : 0;
										tmG = (tmG >= 0.65f) ? 1 : 0;
										tmB = (tmB >= 0.65f) ? 1 : 0;
										if (tmR > 1) {
											tmR = 1;
										}
										if (tmG > 1) {
											tmG = 1;
										}
										if (tmB > 2) {
											tmB = 1;
										}
										if (r == tmR && g == tmG && b == tmB) {
											colorChanged = true;
										}
									}

								}
								if (colorChanged) {
									PipeBoard.this.screen.game.shop.play(PipeBoard.this.screen.game.soundManager.pipesConnectedSound);
								}
								PipeBoard.this.checkCompletion();
							}
						}
					}).start(screen.game.scheduler);
					pipeRotated = true;
				}
			}

			// A tap that missed every unlocked pipe leaves the strings empty, so no undo record is
			// added.
			if (touchedIndices.length() > 0) {
				LevelText history = new LevelText();
				history.setTitle(touchedIndices);
				history.setSubtitle(touchedRotations);
				moveHistory.add(history);
			}

			if (pipeRotated) {
				playRandomSound();
			}
		} else if (state == 3 && !screen.menuVisible) {
			// In hint mode only the pipe at hintIndex reacts; taps anywhere else are ignored.
			PipeObject hintPipe = pipes.get(hintIndex);
			if (hintPipe.getBounds().contains(x, y)) {
				state = 1;
				playRandomSound();
				final PipeObject targetPipe = hintPipe;
				int currentRot = targetPipe.getRotation();
				int nextRot = currentRot - 90;
				if (nextRot < 0) {
					nextRot = 270;
				}
				targetPipe.setRotation(nextRot);
				float rotateDisplayTo = (nextRot == 270) ? -90 : nextRot;
				Tween.to(targetPipe, 0, 0.25f).target(rotateDisplayTo).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int i, BaseTween<?> tween) {
						targetPipe.setDisplayRotation(targetPipe.getRotation());
						if (PipeBoard.this.state == 1) {
							PipeBoard.this.state = 0;
							PipeBoard.this.recomputeFlow();
							boolean colorChanged = false;
							for (int j = 0; j < PipeBoard.this.ends.size; j++) {
								Color main = PipeBoard.this.ends.get(j).getTint();
								Color old = PipeBoard.this.endColors.get(j);
								if (main.r > old.r || main.g > old.g || main.b > old.b) {
									colorChanged = true;
								}
							}
							if (colorChanged) {
								PipeBoard.this.screen.game.shop.play(PipeBoard.this.screen.game.soundManager.pipesConnectedSound);
							}
							PipeBoard.this.checkCompletion();
							// If the rotation did not complete the level, tutorial mode moves the
							// hint to the next pipe index.
							if (PipeBoard.this.state == 0 && PipeBoard.this.tutorialMode) {
								PipeBoard.this.showHint(PipeBoard.this.hintIndex + 1);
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

	private void playRandomSound() {
		// MathUtils.random(int) is inclusive of its bound, so each of the three cases 0, 1 and 2
		// can be picked.
		float rnd = MathUtils.random(2);
		switch ((int) rnd) {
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
	 * Resets every pipe to a black border and white fill and every end tint to black, then adds
	 * each source's colour back in by tracing it through the grid.
	 */
	private void recomputeFlow() {
		leaking = false;
		for (int i = 0; i < pipes.size; i++) {
			pipes.get(i).getBorderColor().set(0, 0, 0, 1f);
			pipes.get(i).getFillColor().set(1f, 1f, 1f, 1f);
		}
		for (int i = 0; i < ends.size; i++) {
			ends.get(i).getTint().set(0, 0, 0, 1f);
		}
		// Visit counts are reset per source, so every source gets its own loop limit and can pass
		// through cells that another source has already filled.
		for (int i = 0; i < sources.size; i++) {
			for (int x = 0; x < visitCount.length; x++) {
				for (int y = 0; y < visitCount[x].length; y++) {
					visitCount[x][y] = 0;
				}
			}
			InitObject source = sources.get(i);
			int gridX = source.getGridX();
			int gridY = source.getGridY();
			float r = source.getColor().r;
			float g = source.getColor().g;
			float b = source.getColor().b;
			int dir = 0;
			// Maps the source rotation to the first step of propagateColor: 0 steps toward
			// gridY-1, 90 toward gridX+1, 180 toward gridY+1 and 270 toward gridX-1.
			switch (source.getRotation()) {
				case 0:
					dir = 1;
					break;
				case 90:
					dir = 2;
					break;
				case 180:
					dir = 0;
					break;
				case 270:
					dir = 3;
					break;
			}
			propagateColor(gridX, gridY, dir, r, g, b);
		}
	}

	/**
	 * Moves one cell in direction dir (0: y+1, 1: y-1, 2: x+1, 3: x-1), then handles whatever is
	 * in that cell and recurses along each open exit of an accepting pipe, passing on that pipe's
	 * accumulated colour.
	 */
	private void propagateColor(int gridX, int gridY, int dir, float r, float g, float b) {
		switch (dir) {
			case 0:
				gridY++;
				break;
			case 1:
				gridY--;
				break;
			case 2:
				gridX++;
				break;
			case 3:
				gridX--;
				break;
		}
		// Stepping off the grid marks the board as leaking and ends this branch.
		if (gridX < 0 || gridX >= levelFile.getW() || gridY < 0 || gridY >= levelFile.getH()) {
			leaking = true;
			return;
		}
		// The per-cell buffer is refilled on every visit, and the pipes here are those whose grid
		// position matches this cell.
		Array<PipeObject> available = pipesAt[gridX][gridY];
		available.clear();
		InitObject init = null;
		for (int i = 0; i < sources.size; i++) {
			if (sources.get(i).getGridX() == gridX && sources.get(i).getGridY() == gridY) {
				init = sources.get(i);
				break;
			}
		}
		EndObject end = null;
		for (int i = 0; i < ends.size; i++) {
			if (ends.get(i).getGridX() == gridX && ends.get(i).getGridY() == gridY) {
				end = ends.get(i);
				break;
			}
		}
		for (int i = 0; i < pipes.size; i++) {
			if (pipes.get(i).getGridX() == gridX && pipes.get(i).getGridY() == gridY) {
				available.add(pipes.get(i));
			}
		}
		// Flow that reaches a source cell stops there without a leak and without adding colour.
		if (init != null) {
			return;
		} else if (end != null) {
			boolean correct = false;
			// An end accepts flow only from its matching side, for example dir 0 into an end with
			// rotation 0; any other side counts as a leak.
			if (dir == 0 && end.getRotation() == 0) {
				correct = true;
			} else if (dir == 1 && end.getRotation() == 180) {
				correct = true;
			} else if (dir == 2 && end.getRotation() == 270) {
				correct = true;
			} else if (dir == 3 && end.getRotation() == 90) {
				correct = true;
			}
			if (correct) {
				// Colours from several sources add channel by channel; libGDX Color.set clamps
				// each channel to 0..1, so red plus red stays at 1.
				end.getTint().set(end.getTint().r + r, end.getTint().g + g, end.getTint().b + b, 1f);
			} else {
				leaking = true;
			}
		} else if (available.size > 0) {
			for (int i = 0; i < available.size; i++) {
				PipeObject pipe = available.get(i);
				// The count belongs to the cell, so two pipes in one cell share the limit of four
				// entries.
				if (visitCount[pipe.getGridX()][pipe.getGridY()] < 4) {
					visitCount[pipe.getGridX()][pipe.getGridY()]++;
					boolean valid = false;
					// Checks whether the pipe, at its current rotation, has an opening on the side
					// the flow enters from.
					switch (pipe.getType()) {
						case r:
							if (dir == 0 && (pipe.getRotation() == 0 || pipe.getRotation() == 180)) valid = true;
							else if (dir == 1 && (pipe.getRotation() == 0 || pipe.getRotation() == 180))
								valid = true;
							else if (dir == 2 && (pipe.getRotation() == 90 || pipe.getRotation() == 270))
								valid = true;
							else if (dir == 3 && (pipe.getRotation() == 90 || pipe.getRotation() == 270))
								valid = true;
							break;
						case l:
							if (dir == 0 && (pipe.getRotation() == 0 || pipe.getRotation() == 270)) valid = true;
							else if (dir == 1 && (pipe.getRotation() == 90 || pipe.getRotation() == 180))
								valid = true;
							else if (dir == 2 && (pipe.getRotation() == 180 || pipe.getRotation() == 270))
								valid = true;
							else if (dir == 3 && (pipe.getRotation() == 0 || pipe.getRotation() == 90))
								valid = true;
							break;
						case t:
							if (dir == 0 && pipe.getRotation() != 180) valid = true;
							else if (dir == 1 && pipe.getRotation() != 0) valid = true;
							else if (dir == 2 && pipe.getRotation() != 90) valid = true;
							else if (dir == 3 && pipe.getRotation() != 270) valid = true;
							break;
					}
					if (valid) {
						IntArray dirs = connections[gridX][gridY];
						dirs.clear();
						// The border colour is the running sum of every flow that has entered this
						// pipe during the current pass.
						pipe.getBorderColor().set(pipe.getBorderColor().r + r, pipe.getBorderColor().g + g, pipe.getBorderColor().b + b, 1f);
						if (pipe.getBorderColor().r == 0 && pipe.getBorderColor().g == 0 && pipe.getBorderColor().b == 0) {
							pipe.getFillColor().set(1, 1, 1, 1);
						} else {
							Color fc = null;
							float pr = pipe.getBorderColor().r, pg = pipe.getBorderColor().g, pb = pipe.getBorderColor().b;
							// Fill swatch is chosen from which channels exceed 0.75, with
							// two-channel mixes tested before single channels.
							if (pr > 0.75f && pg > 0.75f) {
								fc = GameConfig.swatch304;
							} else if (pr > 0.75f && pb > 0.75f) {
								fc = GameConfig.swatch305;
							} else if (pg > 0.75f && pb > 0.75f) {
								fc = GameConfig.swatch306;
							} else if (pr > 0.75f) {
								fc = GameConfig.swatch301;
							} else if (pg > 0.75f) {
								fc = GameConfig.swatch302;
							} else if (pb > 0.75f) {
								fc = GameConfig.swatch303;
							}
							pipe.getFillColor().set(fc);
						}
						// Lists the pipe's openings at its current rotation; the connection list
						// for this cell is cleared and rebuilt on every entry.
						switch (pipe.getType()) {
							case r:
								switch (pipe.getRotation()) {
									case 0:
										dirs.add(0);
										dirs.add(1);
										break;
									case 180:
										dirs.add(0);
										dirs.add(1);
										break;
									case 90:
										dirs.add(2);
										dirs.add(3);
										break;
									case 270:
										dirs.add(2);
										dirs.add(3);
										break;
								}
								break;
							case l:
								switch (pipe.getRotation()) {
									case 0:
										dirs.add(1);
										dirs.add(2);
										break;
									case 90:
										dirs.add(0);
										dirs.add(2);
										break;
									case 180:
										dirs.add(0);
										dirs.add(3);
										break;
									case 270:
										dirs.add(3);
										dirs.add(1);
										break;
								}
								break;
							case t:
								switch (pipe.getRotation()) {
									case 0:
										dirs.add(1);
										dirs.add(2);
										dirs.add(3);
										break;
									case 90:
										dirs.add(0);
										dirs.add(1);
										dirs.add(2);
										break;
									case 180:
										dirs.add(0);
										dirs.add(2);
										dirs.add(3);
										break;
									case 270:
										dirs.add(0);
										dirs.add(1);
										dirs.add(3);
										break;
								}
								break;
						}
						// The side the flow came in through is removed, so flow never turns
						// straight back to the cell it came from.
						int reverseDir = 0;
						switch (dir) {
							case 0:
								reverseDir = 1;
								break;
							case 1:
								reverseDir = 0;
								break;
							case 2:
								reverseDir = 3;
								break;
							case 3:
								reverseDir = 2;
								break;
						}
						// removeValue drops only one occurrence, and the sort plus
						// adjacent-duplicate scan then leaves each exit direction at most once.
						dirs.removeValue(reverseDir);
						dirs.sort();
						for (int j = dirs.size - 1; j >= 1; j--) {
							if (dirs.get(j) == dirs.get(j - 1)) {
								dirs.removeIndex(j);
							}
						}
						// Downstream cells receive this pipe's accumulated colour, not only the
						// incoming one, so mixes carry on past a junction.
						// The exits are copied first, so flow that loops back into this cell
						// cannot change the ones still being followed here.
						float pr = pipe.getBorderColor().r, pg = pipe.getBorderColor().g, pb = pipe.getBorderColor().b;
						int[] exits = dirs.toArray();
						for (int j = 0; j < exits.length; j++) {
							propagateColor(gridX, gridY, exits[j], pr, pg, pb);
						}
					}
				}
			}
		}
	}

	/**
	 * Fails at the first end whose thresholded tint differs from its thresholded target, then
	 * fails if any pipe is still unlit; only when both loops finish does the level complete.
	 */
	private void checkCompletion() {
		if (!leaking) {
			for (int i = 0; i < ends.size; i++) {
				EndObject end = ends.get(i);
				float r = end.getColor().r;
				float g = end.getColor().g;
				float b = end.getColor().b;
				float tmR = end.getTint().r;
				float tmG = end.getTint().g;
				float tmB = end.getTint().b;
				// Same swatch-to-channel mapping and 0.65 threshold as the connected-sound check
				// in touchDown.
				if (end.getColor().toFloatBits() == GameConfig.swatch301.toFloatBits()) {
					r = 1;
					g = 0;
					b = 0;
				} else if (end.getColor().toFloatBits() == GameConfig.swatch302.toFloatBits()) {
					r = 0;
					g = 1;
					b = 0;
				} else if (end.getColor().toFloatBits() == GameConfig.swatch303.toFloatBits()) {
					r = 0;
					g = 0;
					b = 1;
				} else if (end.getColor().toFloatBits() == GameConfig.swatch305.toFloatBits()) {
					r = 1;
					g = 0;
					b = 1;
				} else if (end.getColor().toFloatBits() == GameConfig.swatch304.toFloatBits()) {
					r = 1;
					g = 1;
					b = 0;
				} else if (end.getColor().toFloatBits() == GameConfig.swatch306.toFloatBits()) {
					r = 0;
					g = 1;
					b = 1;
				}
				r = (r >= 0.65f) ? 1 : 0;
				g = (g >= 0.65f) ? 1 : 0;
				b = (b >= 0.65f) ? 1 : 0;
				tmR = (tmR >= 0.65f) ? 1 : 0;
				tmG = (tmG >= 0.65f) ? 1 : 0;
				tmB = (tmB >= 0.65f) ? 1 : 0;
				if (tmR > 1) {
					tmR = 1;
				}
				if (tmG > 1) {
					tmG = 1;
				}
				if (tmB > 2) {
					tmB = 1;
				}
				// A mismatch in any channel, either over or under the target, counts as failure,
				// so extra colour arriving at an end fails just as missing colour does.
				if (tmR > r || tmR < r || tmG > g || tmG < g || tmB > b || tmB < b) {
					updateMessage();
					return;
				}
			}
			// A black border means no flow reached that pipe during the last pass.
			for (int i = 0; i < pipes.size; i++) {
				PipeObject pipe = pipes.get(i);
				float r = pipe.getBorderColor().r;
				float g = pipe.getBorderColor().g;
				float b = pipe.getBorderColor().b;
				if (r == 0 && g == 0 && b == 0) {
					screen.showMessage(screen.game.localizer.get("message.pipes.4"));
					return;
				}
			}
		} else {
			updateMessage();
			return;
		}
		// Setting state to 2 stops later tap handling and rotation callbacks, since both of them
		// require state 0, 1 or 3.
		state = 2;
		screen.levelComplete();
	}

	private void updateMessage() {
		// On hard difficulty levels 1 to 4 the current message is left on screen; everywhere else
		// it is hidden.
		if (!difficulty.equals(GameConfig.Difficulty.hard.name()) || (levelNumber != 1 && levelNumber != 2 && levelNumber != 3 && levelNumber != 4)) {
			screen.hideMessage();
		}
	}

	public void touchUp(float x, float y) {

	}

	public void touchDragged(float x, float y) {

	}

	/**
	 * Locks a random set of unlocked pipe cells into their correct rotation and clears the undo
	 * history, so earlier moves can no longer be undone.
	 */
	public void shuffle() {
		if (state == 0) {
			flushHistory();
			pipeKeys.clear();
			selectedKeys.clear();
			pipeKeyList.clear();
			state = 1;
			for (PipeObject pipe : pipes) {
				// Keys have the form "x-y", one per cell that holds an unpowered pipe.
				if (!pipe.isPowered() && !pipeKeys.containsKey(pipe.getGridX() + "-" + pipe.getGridY())) {
					pipeKeys.put(pipe.getGridX() + "-" + pipe.getGridY(), "");
				}
			}
			for (String key : pipeKeys.keySet()) {
				pipeKeyList.add(key);
			}
			// Normally picks a third of the pipe cells, but picks every remaining cell when fewer
			// than twice that number are left; for example, 9 pipe cells give 3, and with 5
			// unlocked cells 5 < 6, so all 5 are picked.
			int randomForks = (pipeCount / 3);
			int mapSize = pipeKeys.size();
			if (mapSize < randomForks * 2 ) {
				randomForks = mapSize;
			}
			for (int i = 0; i < randomForks; i++) {
				int random = MathUtils.random(0, mapSize - 1);
				// Draws indices until each one is new, giving randomForks distinct cells.
				while (selectedKeys.containsKey(random)) {
					random = MathUtils.random(0, mapSize - 1);
				}
				selectedKeys.put(random, random);
			}
			for (int index : selectedKeys.keySet()) {
				String keyPipe = pipeKeyList.get(index);
				int x = Integer.parseInt(keyPipe.split("-")[0]);
				int y = Integer.parseInt(keyPipe.split("-")[1]);
				for (int j = 0; j < pipes.size; j++) {
					PipeObject pipe = pipes.get(j);
					if (pipe.getGridX() == x && pipe.getGridY() == y) {
						final PipeObject targetPipe = pipe;
						// Raising the display angle by 360 when the target is larger makes the
						// tween turn downward, the same direction as a tap; for example display 0
						// and correct 90 animates from 360 down to 90.
						targetPipe.setRotation(targetPipe.getCorrectRotation());
						if (targetPipe.getCorrectRotation() > targetPipe.getDisplayRotation()) {
							targetPipe.setDisplayRotation(targetPipe.getDisplayRotation() + 360);
						}
						Tween.to(targetPipe, 0, 1f).target(targetPipe.getRotation()).setCallback(new TweenCallback() {
							@Override
							public void onEvent(int i, BaseTween<?> tween) {
								targetPipe.setDisplayRotation(targetPipe.getRotation());
							}
						}).start(screen.game.scheduler);
						// Powered pipes are skipped by taps, by later shuffles and by
						// restoreInitialRotations, and their cells are marked filled.
						targetPipe.setPowered(true);

						for (int k = 0; k < cells.size; k++) {
							if (cells.get(k).contains(targetPipe.getBounds().c + targetPipe.getBounds().e * 0.5f, targetPipe.getBounds().d + targetPipe.getBounds().f * 0.5f)) {
								cellFilled.set(k, true);
							}
						}

					}
				}
			}
			// The delay matches the 1-second shuffle tween, after which the board returns to state
			// 0 and re-evaluates the flow.
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					if (PipeBoard.this.state == 1) {
						PipeBoard.this.state = 0;
						PipeBoard.this.recomputeFlow();
						PipeBoard.this.checkCompletion();
					}
				}
			}, 1);
		}
	}

	/**
	 * Relies on pipes having been built in the same order as the level file's pipe list, so index
	 * i refers to the same pipe in both.
	 */
	public void restoreInitialRotations() {
		flushHistory();
		for (int i = 0; i < levelFile.getP().size; i++) {
			PipeGO pipeGO = levelFile.getP().get(i);
			if (!pipes.get(i).isPowered()) {
				int initialRot = pipeGO.getR();
				pipes.get(i).setRotation(initialRot);
				// Adds 360 so the tween runs downward to the original angle, as in shuffle.
				if (initialRot > pipes.get(i).getDisplayRotation()) {
					pipes.get(i).setDisplayRotation(pipes.get(i).getDisplayRotation() + 360);
				}
				Tween.to(pipes.get(i), 0, 1f).target(pipes.get(i).getRotation()).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int i, BaseTween<?> tween) {
						recomputeFlow();
					}
				}).start(screen.game.scheduler);
			}
		}
	}

	/**
	 * Reverses the latest tap record by giving each listed pipe its stored rotation back, then
	 * returns the record to the pool.
	 */
	public void undo() {
		if (moveHistory.size > 0) {
			LevelText lastHistory = moveHistory.get(moveHistory.size - 1);
			String[] pipesIndex = lastHistory.getTitle().split(";");
			String[] rotations = lastHistory.getSubtitle().split(";");
			for (int i = 0; i < pipesIndex.length; i++) {
				int currentIndex = Integer.parseInt(pipesIndex[i]);
				int currentRotation = Integer.parseInt(rotations[i]);
				final PipeObject targetPipe = pipes.get(currentIndex);
				targetPipe.setRotation(currentRotation);
				// Subtracting 360 makes the animation turn upward, the opposite way to a tap;
				// undoing a 0 to 270 tap animates from -90 up to 0.
				if (currentRotation < targetPipe.getDisplayRotation()) {
					targetPipe.setDisplayRotation(targetPipe.getDisplayRotation() - 360);
				}
				Tween.to(targetPipe, 0, 0.25f).target(targetPipe.getRotation()).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int i, BaseTween<?> tween) {
						targetPipe.setDisplayRotation(targetPipe.getRotation());
						PipeBoard.this.recomputeFlow();
					}
				}).start(screen.game.scheduler);
			}
			screen.game.pools.levelTextPool.free(lastHistory);
			moveHistory.removeIndex(moveHistory.size - 1);
		}
	}

	/**
	 * Returns every history record to the pool before clearing the list.
	 */
	private void flushHistory() {
		screen.game.pools.levelTextPool.freeAll(moveHistory);
		moveHistory.clear();
	}

	/**
	 * Enters hint mode for pipe index, so that only that pipe responds to taps, and places the
	 * animated hand image at the pipe's centre.
	 */
	public void showHint(int index) {
		hintIndex = index;
		state = 3;
		tutorialMode = true;
		// Centre of the pipe's bounds, written into the reused focusPoint before the two camera
		// calls.
		float handX = pipes.get(index).getBounds().c + pipes.get(index).getBounds().e * 0.5f;
		float handY = pipes.get(index).getBounds().d + pipes.get(index).getBounds().f * 0.5f;
		focusPoint.set(handX, handY, 0);
		screen.camera.b(focusPoint);
		screen.hudCamera.a(focusPoint);
		handX = focusPoint.a;
		// The y value is taken from hudHeight minus the point's second field and half of
		// handImage.o().
		handY = screen.hudHeight - focusPoint.b - screen.handImage.o() * 0.5f;
		screen.handImage.a(handX, handY);
		screen.handImage.a(screen.handUpDrawable);
		// Swaps the hand drawable between down and up once per second, repeated forever until the
		// actions on handImage are changed.
		SequenceAction sequence = Actions.sequence();
		sequence.addAction(Actions.delay(1.0f));
		sequence.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				screen.handImage.a(screen.handDownDrawable);
			}
		}));
		sequence.addAction(Actions.delay(1.0f));
		sequence.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				screen.handImage.a(screen.handUpDrawable);
			}
		}));
		RepeatAction handAction = Actions.forever(sequence);
		screen.handImage.c();
		screen.handImage.a(handAction);
		screen.game.stage.b(screen.handImage);
	}
}
