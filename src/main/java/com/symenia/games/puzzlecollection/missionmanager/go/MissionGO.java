/*
 * The objectives list is created with the object, so a new mission has an empty list rather than
 * null. getLevelObjectives returns that same list for callers to fill.
 */
package com.symenia.games.puzzlecollection.missionmanager.go;

import com.badlogic.gdx.utils.Array;

/**
 * the current mission: the level objectives it asks for, saved as JSON under mission_data
 */
public class MissionGO {

    private Array<MissionLevelObjectiveGO> levelObjectives = new Array<MissionLevelObjectiveGO>();

    public Array<MissionLevelObjectiveGO> getLevelObjectives() {
        return levelObjectives;
    }
}
