/*
 * Stores one completion flag with a getter and setter. A new objective starts incomplete, because
 * a boolean field defaults to false.
 */
package com.symenia.games.puzzlecollection.missionmanager.go;

/**
 * an objective of a mission; the completion flag is saved with it
 */
public class MissionObjectiveGO {

    private boolean objectiveComplete;

    public boolean isObjectiveComplete() {
        return objectiveComplete;
    }

    public void setObjectiveComplete(boolean objectiveComplete) {
        this.objectiveComplete = objectiveComplete;
    }
}
