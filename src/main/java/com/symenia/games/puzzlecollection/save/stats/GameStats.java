/*
 * Stores the three statistics through Position's setters. The count goes in as an int and both
 * times go in as floats. Only setters are defined here, so reading the values back goes through
 * Position itself.
 */
package com.symenia.games.puzzlecollection.save.stats;

import com.symenia.games.puzzlecollection.model.position.Position;

/**
 * Play statistics of one game, carried as a Position triple: index holds the completed count, x the
 * completed time and y the total game time (cloud sync reads it back as a Position).
 */
public class GameStats extends Position {

	public void setCompletedGames(int completedGames) {
		setIndex(completedGames);
	}

	public void setCompletedGamesTime(float completedGamesTime) {
		setX(completedGamesTime);
	}

	public void setGameTime(float gameTime) {
		setY(gameTime);
	}
}
