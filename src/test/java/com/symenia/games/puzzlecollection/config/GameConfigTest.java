/*
 * Checks GameConfig's difficulty lists. Flow offers all five difficulties and each variant only
 * the last three. The Array returned by difficultiesFor can be cleared without changing later
 * calls, and every difficulty offered for every available game has a positive limit in
 * levelLimitsByName.
 */
package com.symenia.games.puzzlecollection.config;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;

import org.junit.Test;

public class GameConfigTest {

	@Test
	public void variantsOfferOnlyTheHexaDifficultiesAndEveryOfferedDifficultyHasLevels() {
		assertEquals("[easy, medium, advanced, hard, expert]", GameConfig.difficultiesFor(GameType.flow).toString());
		for (GameType variant : new GameType[] {GameType.flow_bridges, GameType.colorfill_blocks, GameType.blocks_hexa, GameType.pipes_hexa}) {
			assertEquals("[advanced, hard, expert]", GameConfig.difficultiesFor(variant).toString());
		}
		Array<String> first = GameConfig.difficultiesFor(GameType.dots);
		// Clearing the returned Array and asking again must still give five entries, so the test
		// requires each call to hand back its own list.
		first.clear();
		assertEquals(5, GameConfig.difficultiesFor(GameType.dots).size);
		for (GameType type : GameConfig.availableGames) {
			for (String difficulty : GameConfig.difficultiesFor(type)) {
				// The message names the type and difficulty, so a failure shows which pair has no
				// levels.
				assertEquals(type + " " + difficulty, true, GameConfig.levelLimitsByName.get(type.name()).get(difficulty) > 0);
			}
		}
	}
}
