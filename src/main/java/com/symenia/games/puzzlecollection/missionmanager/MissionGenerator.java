/*
 * Builds and tracks numbered missions, each a list of objectives asking for a count of completed
 * levels of one game type at one difficulty, stored in GameSave. The constructor loads the saved
 * mission and number and runs checkMissionProgress. Once the player's level reaches 5, that method
 * generates the first mission or, when every objective is done and the number isn't 100, records
 * the completion, grants a hint and generates the next. onLevelCompleted advances matching
 * objectives and saves after each change. generateMission draws difficulties by weighted chance
 * and game types by lowest completed fraction.
 */
package com.symenia.games.puzzlecollection.missionmanager;

import com.badlogic.gdx.math.g;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.symenia.games.puzzlecollection.analytics.AnalyticsTracker;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.config.GameConfig.Difficulty;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.missionmanager.go.MissionGO;
import com.symenia.games.puzzlecollection.missionmanager.go.MissionLevelObjectiveGO;
import com.symenia.games.puzzlecollection.save.GameSave;

import java.util.HashMap;
import java.util.Map;

public class MissionGenerator {

	private MissionGO mission;
	private GameSave gameSave;
	private int level;
	private AnalyticsTracker listener;

	/**
	 * Per-mission budget indexed by mission number minus one: 50 plus 10 per step, so mission 1
	 * gets 50 and mission 100 gets 1040.
	 */
	private IntArray scoreThresholds;

	public MissionGenerator(GameSave gameSave, AnalyticsTracker listener) {
		this.gameSave = gameSave;
		this.listener = listener;
		mission = gameSave.getMissionData();
		level = gameSave.getCurrentMission();
		scoreThresholds = new IntArray();
		for(int i = 0; i < 100; i++) scoreThresholds.add(50 + (i * 10));
		checkMissionProgress();
	}
	
	/**
	 * Also true when there is no mission or it has no objectives.
	 */
	public boolean allObjectivesComplete() {
		if(mission != null) {
			for(MissionLevelObjectiveGO obj : mission.getLevelObjectives()) if(!obj.isObjectiveComplete()) return false;
		} else return true;
		
		return true;
	}
	
	public boolean isMissionActive() {
		// False once mission 100 has all objectives complete, because checkMissionProgress never
		// generates past 100.
		return mission != null && (level != 100 || !allObjectivesComplete()) && gameSave.level >= 5;
	}
	
	public void onLevelCompleted(String gameType, String difficulty, int levelNum) {
		if(mission != null) {
			for(MissionLevelObjectiveGO obj : mission.getLevelObjectives()) {
				// The list of level numbers stops the same level counting twice; type and
				// difficulty are matched by enum name against the given strings.
				if(obj.getGameType().name().equals(gameType) && obj.getCategory().name().equals(difficulty) && !obj.getCompletedLevelNumbers().contains(levelNum)) {
					obj.setCompletedLevels(obj.getCompletedLevels() + 1);
					obj.getCompletedLevelNumbers().add(levelNum);
					if(obj.getCompletedLevels() >= obj.getLevelsToComplete()) {
						obj.setObjectiveComplete(true);
						obj.setCompletedLevels(obj.getLevelsToComplete());
					}
					gameSave.setMissionData(mission);
				}
			}
		}
	}
	
	public void syncLevel() {
		level = gameSave.getCurrentMission();
	}
	
	public void checkMissionProgress() {
		if(gameSave.level >= 5) {
			// No mission yet: generate the first one
			if(level == 0 || mission == null) {
				advanceLevel();
			} else {
				//Check mission complete
				if(level != 100) {
					// Returns while any objective is open, so tracking, the hint and the next
					// mission come from the first check that finds all objectives done.
					for(MissionLevelObjectiveGO obj : mission.getLevelObjectives()) if(!obj.isObjectiveComplete()) return;
					
					//Track mission completed
					listener.trackMissionComplete(level);
					gameSave.addMissionHint();
					advanceLevel();
				}
			}
		}
	}
	
	/**
	 * Increments the number before generateMission, which indexes scoreThresholds with it and
	 * writes it to the save.
	 */
	private void advanceLevel() {
		int level = this.level;
		level++;
		this.level = level;
		generateMission();
	}
	
	public void generateMission() {
		int proportion = scoreThresholds.get(level - 1);
		// g.a(5, 7) sets how many objectives this mission gets, one per pass of the loop below.
		int numLevels = g.a(5, 7);
		mission = new MissionGO();
		
		Map<GameConfig.Difficulty, Map<GameConfig.GameType, Integer>> availableMissions = new HashMap<GameConfig.Difficulty, Map<GameConfig.GameType, Integer>>();
		for(GameConfig.Difficulty diff : GameConfig.Difficulty.values()) availableMissions.put(diff, new HashMap<GameConfig.GameType, Integer>());
		
		for(GameConfig.GameType game : GameConfig.availableGames) {
			if(GameConfig.unlockLevels.get(game) == null || !(GameConfig.unlockLevels.get(game) > gameSave.level)){
				for(GameConfig.Difficulty diff : GameConfig.Difficulty.values()) {
					int completedLevels = 0;
					String levelBits = gameSave.getLevelState(game.name(), diff.name());
					// Counts '1' characters in the saved level-state string, e.g. "1101" gives 3;
					// pairs with no state or an empty one stay out of the map and can't be picked.
					if(levelBits != null && levelBits.length() > 0) {
						for (char c : levelBits.toCharArray()) {
							if(c == '1') {
								completedLevels++;
							}
						}
						availableMissions.get(diff).put(game, completedLevels);
					}
				}
			}
		}

		// Budget split evenly across objectives, e.g. mission 1: 50 / 5 = 10.
		float equalProportion = (float) proportion / numLevels;
		float chanceTopDifficultyLevel = 0;
		float chanceBellowTopDifficultyLevel = 0;
		float chanceBellowBellowTopDifficultyLevel = 0;
		float chanceAboveTopDifficultyLevel = 0;
		float chanceAboveAboveTopDifficultyLevel = 0;

		// The save still holds the previous number here, since setCurrentMission runs only at the
		// end, so this normally equals the mission being generated.
		int limitedLevel = gameSave.getCurrentMission() + 1;

		// Shift the difficulty weights (easy to expert) upwards as the missions advance
		if(limitedLevel <= 20) {
			// Bands of 20 missions; each band moves the peak weight of 0.5 one difficulty up, from
			// easy in missions 1 to 20 to expert past 80.
			chanceBellowBellowTopDifficultyLevel = 0.5f;
			chanceBellowTopDifficultyLevel = 0.2f;
			chanceTopDifficultyLevel = 0.05f;
		} else if(limitedLevel <= 2 * 20){
			chanceBellowBellowTopDifficultyLevel = 0.2f;
			chanceBellowTopDifficultyLevel = 0.5f;
			chanceTopDifficultyLevel = 0.2f;
			chanceAboveTopDifficultyLevel = 0.05f;
		} else if(limitedLevel <= 3 * 20){
			chanceBellowBellowTopDifficultyLevel = 0.05f;
			chanceBellowTopDifficultyLevel = 0.2f;
			chanceTopDifficultyLevel = 0.5f;
			chanceAboveTopDifficultyLevel = 0.2f;
			chanceAboveAboveTopDifficultyLevel = 0.05f;
		} else if(limitedLevel <= 4 * 20){
			chanceBellowTopDifficultyLevel = 0.05f;
			chanceTopDifficultyLevel = 0.2f;
			chanceAboveTopDifficultyLevel = 0.5f;
			chanceAboveAboveTopDifficultyLevel = 0.2f;
		} else {
			chanceTopDifficultyLevel = 0.05f;
			chanceAboveTopDifficultyLevel = 0.2f;
			chanceAboveAboveTopDifficultyLevel = 0.5f;
		}
		
		// Rescales the weights to sum to 1, e.g. first band 0.5 + 0.2 + 0.05 = 0.75, normalizer
		// 1.333, giving easy 0.667, medium 0.267, advanced 0.067.
		float normalizer = 1 / (chanceBellowBellowTopDifficultyLevel + chanceBellowTopDifficultyLevel + chanceTopDifficultyLevel + chanceAboveTopDifficultyLevel + chanceAboveAboveTopDifficultyLevel);
		
		chanceBellowBellowTopDifficultyLevel *= normalizer;
		chanceBellowTopDifficultyLevel *= normalizer;
		chanceTopDifficultyLevel *= normalizer;
		chanceAboveTopDifficultyLevel *= normalizer;
		chanceAboveAboveTopDifficultyLevel *= normalizer;
		
		for(int i = 0; i < numLevels; i++) {
			if(proportion >= 0) {
				Difficulty difficulty = null;
				float chance = g.b();
				
				// chance is checked against running sums of the weights; in the first band up to
				// 0.667 gives easy, up to 0.933 medium, up to 1.0 advanced, and anything above the
				// total falls to expert.
				if(chance <= chanceBellowBellowTopDifficultyLevel) {
					difficulty = GameConfig.Difficulty.easy;
				} else if(chance <= chanceBellowBellowTopDifficultyLevel + chanceBellowTopDifficultyLevel) {
					difficulty = GameConfig.Difficulty.medium;
				} else if(chance <= chanceBellowBellowTopDifficultyLevel + chanceBellowTopDifficultyLevel + chanceTopDifficultyLevel) {
					difficulty = GameConfig.Difficulty.advanced;
				} else if(chance <= chanceBellowBellowTopDifficultyLevel + chanceBellowTopDifficultyLevel + chanceTopDifficultyLevel + chanceAboveTopDifficultyLevel) {
					difficulty = GameConfig.Difficulty.hard;
				} else if(chance <= chanceBellowBellowTopDifficultyLevel + chanceBellowTopDifficultyLevel + chanceTopDifficultyLevel + chanceAboveTopDifficultyLevel + chanceAboveAboveTopDifficultyLevel) {
					difficulty = GameConfig.Difficulty.expert;
				}
				if(difficulty == null) difficulty = Difficulty.expert;
				
				
				boolean check = false;
				while(!check) {
					GameType game = pickLeastUsedType(availableMissions.get(difficulty), difficulty);
					// Levels asked of this game: equalProportion divided by the game's level count
					// at this difficulty, passed through g.g.
					int gameLevels = g.g(equalProportion / GameConfig.levelCounts.get(game).get(difficulty));
					int availableGameLevels = availableMissions.get(difficulty).get(game);
					int limit = GameConfig.levelLimitsByName.get(game.name()).get(difficulty.name());
					
					// Accepted only if the game's limit minus levels already completed leaves at
					// least gameLevels; otherwise difficulty steps up one with a fresh pick, and
					// expert is accepted whatever remains.
					if(limit - availableGameLevels >= gameLevels) {
						check = true;
						
						// For a harder difficulty on a game not among hexaVariantOf's values, a
						// '0' as the first easy-level state swaps the objective to easy with a
						// fresh pick and level count.
						if(difficulty != GameConfig.Difficulty.easy && !GameConfig.hexaVariantOf.containsValue(game)) {
							boolean hasLevelBellow = true;
							String levelBellow = gameSave.getLevelState(game.name(), GameConfig.Difficulty.easy.name());
							if(levelBellow != null && levelBellow.length() > 0) {
								if(levelBellow.charAt(0) == '0') hasLevelBellow = false;
							} else {
								check = false;
							}
							if(!hasLevelBellow) {
								difficulty = GameConfig.Difficulty.easy;
								game = pickLeastUsedType(availableMissions.get(difficulty), difficulty);
								gameLevels = g.g(equalProportion / GameConfig.levelCounts.get(game).get(difficulty));
							}
						} else check = true;
					} else {
						if(difficulty == GameConfig.Difficulty.expert) check = true;
						else {
							if(difficulty == GameConfig.Difficulty.easy) {
								difficulty = GameConfig.Difficulty.medium;
							} else if(difficulty == GameConfig.Difficulty.medium) {
								difficulty = GameConfig.Difficulty.advanced;
							} else if(difficulty == GameConfig.Difficulty.advanced) {
								difficulty = GameConfig.Difficulty.hard;
							} else if(difficulty == GameConfig.Difficulty.hard) {
								difficulty = GameConfig.Difficulty.expert;
							}
							game = pickLeastUsedType(availableMissions.get(difficulty), difficulty);
						}
					}
					if(check) {
						// Removing the game from this difficulty's candidates keeps a mission from
						// holding the same game and difficulty twice.
						availableMissions.get(difficulty).remove(game);
						MissionLevelObjectiveGO levelObj = new MissionLevelObjectiveGO(game, difficulty, gameLevels);
						mission.getLevelObjectives().add(levelObj);
					}
				}
			}
		}
		
		gameSave.setCurrentMission(level);
		gameSave.setMissionData(mission);
	}
	
	/**
	 * Finds the lowest completed-to-limit ratio among candidates, starting from 1, then picks
	 * randomly among games within 0.001 of it; ratios 0.1, 0.1 and 0.25 leave a random choice
	 * between the first two.
	 */
	private GameType pickLeastUsedType(Map<GameType, Integer> availableTypes, Difficulty difficulty) {
		Array<GameType> totallyAvailableTypes = new Array<GameType>();
		float lowestProportion = 1;
		for(GameType key : availableTypes.keySet()) {
			float tmp = availableTypes.get(key) / (float) GameConfig.levelLimitsByName.get(key.name()).get(difficulty.name());
			if(tmp < lowestProportion) lowestProportion = tmp;
		}
		for(GameType key : availableTypes.keySet()) {
			if(Math.abs(availableTypes.get(key) / (float) GameConfig.levelLimitsByName.get(key.name()).get(difficulty.name()) - lowestProportion) <= 0.001f) totallyAvailableTypes.add(key);
		}
		return totallyAvailableTypes.random();
	}

	public MissionGO getCurrentMission() {
		return mission;
	}

	public int getMissionNumber() {
		return level;
	}
}
