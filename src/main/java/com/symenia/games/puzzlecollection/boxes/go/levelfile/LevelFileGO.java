/*
 * Plain data class filled by Json; b stays null if the file omits it.
 */
package com.symenia.games.puzzlecollection.boxes.go.levelfile;

import com.badlogic.gdx.utils.Array;

/**
 * Read by GameScreen from levels/boxes/<category>/<level>.json: the boxes b of the level.
 */
public class LevelFileGO {
	private Array<BoxGO> b;

	public Array<BoxGO> getB() {
		return b;
	}
}
