/*
 * Holds the state of one level-completion mission objective: a target count, a completed count, a
 * game type, a difficulty stored as category, and an IntArray of level numbers, all read and
 * written through getters and setters with no checks.
 */
package com.symenia.games.puzzlecollection.missionmanager.go;

import com.badlogic.gdx.utils.IntArray;
import com.symenia.games.puzzlecollection.config.GameConfig;

public class MissionLevelObjectiveGO extends MissionObjectiveGO{

    private int levelsToComplete;
    private int completedLevels;

    private GameConfig.GameType gameType;
    private GameConfig.Difficulty category;

    /**
     * Nothing in this class keeps the size of this array in step with completedLevels; each is set
     * on its own.
     */
    private IntArray completedLevelNumbers;

    /**
     * Leaves every field at its Java default: both counts 0, gameType and category null, and
     * completedLevelNumbers null until setCompletedLevelNumbers is called.
     */
    public MissionLevelObjectiveGO() {}

    public MissionLevelObjectiveGO(GameConfig.GameType gameType, GameConfig.Difficulty category, int levelsToComplete) {
        // Only this constructor creates the IntArray, and it starts empty while completedLevels
        // starts at 0.
        this.completedLevelNumbers = new IntArray();
        this.gameType = gameType;
        this.category = category;
        this.levelsToComplete = levelsToComplete;
    }

    public int getLevelsToComplete() {
        return levelsToComplete;
    }

    public void setLevelsToComplete(int levelsToComplete) {
        this.levelsToComplete = levelsToComplete;
    }

    public int getCompletedLevels() {
        return completedLevels;
    }

    public void setCompletedLevels(int completedLevels) {
        this.completedLevels = completedLevels;
    }

    public GameConfig.GameType getGameType() {
        return gameType;
    }

    public void setGameType(GameConfig.GameType gameType) {
        this.gameType = gameType;
    }

    public GameConfig.Difficulty getCategory() {
        return category;
    }

    public void setCategory(GameConfig.Difficulty category) {
        this.category = category;
    }

    /**
     * Returns the stored IntArray itself, so a caller adding to it changes this objective's state.
     */
    public IntArray getCompletedLevelNumbers() {
        return completedLevelNumbers;
    }

    public void setCompletedLevelNumbers(IntArray completedLevelNumbers) {
        this.completedLevelNumbers = completedLevelNumbers;
    }
}
