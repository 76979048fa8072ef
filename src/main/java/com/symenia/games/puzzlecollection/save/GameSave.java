/*
 * Keeps the player's puzzle progress and account counters in a libGDX Preferences store and
 * derives totals from them. Each game's completion is stored as one string of '0'/'1' characters
 * per difficulty. These strings are cached in levelCache and written back through encodeLevels as
 * "difficulty:bits;" entries, and getLevelState loads, creates and pads them on demand. The
 * constructor migrates old JSON data once, then runs countProgress, computeTotalPoints and
 * computeLevel to rebuild the public counters and level from the cache. completeLevel updates
 * those counters step by step, while resetProgress and importFullServerData rewrite the strings
 * and rerun the same three methods. Hints, play time and game counts are split into local and
 * server-imported keys that the getters add together.
 */
package com.symenia.games.puzzlecollection.save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.LongArray;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.config.GameConfig.Difficulty;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.missionmanager.go.MissionGO;
import com.symenia.games.puzzlecollection.save.stats.GameStats;
import com.symenia.iap.ProductGO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.simple.JSONObject;

public class GameSave {

	/**
	 * One libGDX serializer shared by the hint arrays, IAP data and mission data, and used to read
	 * old-format level data during migration.
	 */
	Json json;

	/**
	 * Counts game/difficulty pairs whose level string holds no '0'. It is rebuilt by countProgress
	 * and raised by completeLevel.
	 */
	public int completedGames;
	/**
	 * Counts game types in which every difficulty is fully complete.
	 */
	public int completedCategories;
        /**
         * Holds all persistent state. With libGDX, put calls are only written out by flush, so
         * setters that skip flush rely on a later flushing call to persist their values.
         */
        Preferences prefs;

        // game name -> difficulty name -> one char per level, '1' when completed
        Map<String, Map<String, String>> levelCache;

	/**
	 * Number of level characters over all difficulties of each game, whatever their value. Only
	 * countProgress fills it, and only for GameConfig.availableGames; other types stay 0.
	 */
	public Map<GameType, Integer> totalLevelsByGame;
	public Map<GameType, Integer> completedLevelsByGame;
	/**
	 * Completed level counts keyed by difficulty, summed across all games.
	 */
	public Map<Difficulty, Integer> completedLevelsByType;
	public int totalCompletedLevels;
	/**
	 * Sum over every completed level of the GameConfig.levelCounts value for its game and
	 * difficulty.
	 */
	public long totalPoints;
	/**
	 * Player level derived from totalPoints by computeLevel, starting at 1.
	 */
	public int level;

	public GameSave() {
		json = new Json();
                levelCache = new HashMap<String, Map<String, String>>();
		totalLevelsByGame = new HashMap<GameType, Integer>();
		completedLevelsByGame = new HashMap<GameType, Integer>();
		completedLevelsByType = new HashMap<Difficulty, Integer>();
		prefs = Gdx.app.getPreferences("com.symenia.games.puzzlecollection");
		// A missing flag reads as false, so migration runs on first start and sets the flag
		// itself. It must run before any getLevelState call, because decodeLevels only understands
		// the new format.
		if (!prefs.getBoolean("migrate_new_save_data")) {
			migrateSaveData();
		}
		// countProgress is the first reader of the level strings, so it also fills levelCache and
		// creates missing difficulty entries; the next two calls then read the cache.
		countProgress();
		computeTotalPoints();
		computeLevel();
	}

	/**
	 * Visits every GameType and every Difficulty, not just availableGames, so afterwards
	 * levelCache holds an entry for every pair. This needs GameConfig.levelLimitsByName to cover
	 * every pair. Each '1' adds the pair's levelCounts value: for a string "1101" and a value of
	 * 3, it adds 9.
	 */
	public void computeTotalPoints() {
		totalPoints = 0;
		for (GameType type : GameType.values()) {
			for (Difficulty diff : Difficulty.values()) {
				String completedLevelsStr = getLevelState(type.name(), diff.name());
                                char[] charCompletedLevels = completedLevelsStr.toCharArray();
				for (int i = 0; i < charCompletedLevels.length; i++) {
					if (charCompletedLevels[i] == '1') {
						totalPoints += GameConfig.levelCounts.get(type).get(diff);
					}
				}
			}
		}
	}

	// each level needs 5 more points than the previous one, starting at 15
	public void computeLevel() {
		// Cumulative thresholds are 15, 35, 60, 90 and so on. With totalPoints 14 the first pass
		// reaches 15 > 14 and the level falls back to 1. With 15 the first pass stays at 2, the
		// second reaches 35 > 15, and the level ends at 2. With 35 it ends at 3. The loop always
		// ends because each step adds at least 15.
		level = 1;
		long computedPoints = 0;
		boolean finishedCalculating = false;
		while (!finishedCalculating) {
			computedPoints += 15 + 5 * (level - 1);
			level++;
			if (computedPoints > totalPoints) {
				level--;
				finishedCalculating = true;
			}
		}
	}

	/**
	 * Rebuilds every counter from the level strings. The maps are first filled with 0 for all
	 * keys, so the get()+1 updates below never unbox null.
	 */
	public void countProgress() {
		completedGames = 0;
		completedCategories = 0;
		totalCompletedLevels = 0;
		for (GameType type : GameType.values()) {
			totalLevelsByGame.put(type, 0);
			completedLevelsByGame.put(type, 0);
		}
                
		for (Difficulty curr : Difficulty.values()) {
			completedLevelsByType.put(curr, 0);
		}
		// Only available games count, with only the difficulties GameConfig.difficultiesFor lists
		// for each.
		for (GameType type : GameConfig.availableGames) {
			boolean completedCategory = true;
			Array<String> diffs = GameConfig.difficultiesFor(type);
			for (int i = 0; i < diffs.size; i++) {
				String curr = diffs.get(i);
				String completedLevelsStr = getLevelState(type.name(), curr);
                                char[] charCompletedLevels = completedLevelsStr.toCharArray();
				// A difficulty with an empty string keeps completedGame true, so a difficulty with
				// zero levels counts as completed.
				boolean completedGame = true;
				for (int j = 0; j < charCompletedLevels.length; j++) {
					totalLevelsByGame.put(type, totalLevelsByGame.get(type) + 1);
					if (charCompletedLevels[j] == '1') {
						completedLevelsByGame.put(type, completedLevelsByGame.get(type) + 1);
						// The difficulty names from GameConfig must match Difficulty constants, or
						// valueOf throws IllegalArgumentException.
						completedLevelsByType.put(Difficulty.valueOf(curr), completedLevelsByType.get(Difficulty.valueOf(curr)) + 1);
						totalCompletedLevels++;
					} else {
						completedCategory = false;
						completedGame = false;
					}
				}
				if (completedGame) completedGames += 1;
			}
			if (completedCategory) completedCategories += 1;
		}
	}

	/**
	 * Returns the cached '0'/'1' string for a game and difficulty in three steps. It loads and
	 * decodes the game's stored entry the first time that game is asked for. It creates an all-'0'
	 * string of the configured length for a missing difficulty. It pads a string shorter than the
	 * configured length. Strings longer than the configured length are returned unchanged.
	 */
	public String getLevelState(String gameName, String difficultyName) {
		// After the first load the cache is the source of truth, so writers such as completeLevel
		// and importFullServerData update levelCache as well as prefs.
		if (!levelCache.containsKey(gameName)) {
			if (!prefs.contains("completed_levels_" + gameName)) {
				levelCache.put(gameName, new HashMap<String, String>());
			} else {
				String data = prefs.getString("completed_levels_" + gameName);
				levelCache.put(gameName, decodeLevels(data));
			}
		}

		if (!levelCache.get(gameName).containsKey(difficultyName)) {
			String completedLevelsStr = "";
			// The configured length comes from GameConfig.levelLimitsByName, which must hold the
			// game and difficulty or the unboxing throws. A limit of 4 yields "0000".
			for (int i = 0; i < GameConfig.levelLimitsByName.get(gameName).get(difficultyName); i++) {
				completedLevelsStr += "0";
			}
			levelCache.get(gameName).put(difficultyName, completedLevelsStr);
			prefs.putString("completed_levels_" + gameName, encodeLevels(levelCache.get(gameName)));
                        prefs.flush();
		}

		// pad stored data when the game now has more levels
		String completedLevelsStr = levelCache.get(gameName).get(difficultyName);
		int length = GameConfig.levelLimitsByName.get(gameName).get(difficultyName);
		if (completedLevelsStr.length() < length) {
			// For example, a stored "101" with a limit of 5 gets two zeros, becoming "10100", and
			// the whole game entry is re-encoded and flushed.
			int diff = length - completedLevelsStr.length();
			for (int i = 0; i < diff; i++) {
				completedLevelsStr += "0";
			}
			levelCache.get(gameName).put(difficultyName, completedLevelsStr);
			prefs.putString("completed_levels_" + gameName, encodeLevels(levelCache.get(gameName)));
                        prefs.flush();
		}

		return levelCache.get(gameName).get(difficultyName);
	}


	/**
	 * Marks a 1-based level as done and returns the points earned, which are non-zero only the
	 * first time. It reads levelCache directly, so getLevelState must already have loaded this
	 * game and difficulty, and level must lie within the string. The games_count and per-game
	 * count/time keys grow on every call, replays included.
	 */
	public long completeLevel(String gameName, String difficultyName, int level, float time) {
		long levelPoints = 0;

		String completedLevelsStr = levelCache.get(gameName).get(difficultyName);
		// A level already marked '1' keeps levelPoints at 0, so the totals below are left alone.
		if (completedLevelsStr.charAt(level - 1) == '0') {
			levelPoints = GameConfig.levelCounts.get(GameType.valueOf(gameName)).get(Difficulty.valueOf(difficultyName));
		}

		char[] charCompletedLevels = completedLevelsStr.toCharArray();
		charCompletedLevels[level - 1] = '1';
		completedLevelsStr = String.valueOf(charCompletedLevels);
		levelCache.get(gameName).put(difficultyName, completedLevelsStr);
		prefs.putString("completed_levels_" + gameName, encodeLevels(levelCache.get(gameName)));
		
		prefs.putInteger("games_count", prefs.getInteger("games_count") + 1);
		prefs.putInteger("completed_games_" + gameName, prefs.getInteger("completed_games_" + gameName) + 1);
		prefs.putFloat("completed_games_time_" + gameName, prefs.getFloat("completed_games_time_" + gameName) + time);
		prefs.flush();
		// Only a first completion changes totalPoints, the level and the completion counters,
		// keeping them equal to what a full recount would give.
		if (levelPoints > 0) {
			totalPoints += GameConfig.levelCounts.get(GameType.valueOf(gameName)).get(Difficulty.valueOf(difficultyName));
			computeLevel();

			totalCompletedLevels++;
			completedLevelsByGame.put(GameType.valueOf(gameName), completedLevelsByGame.get(GameType.valueOf(gameName)) + 1);
			completedLevelsByType.put(Difficulty.valueOf(difficultyName), completedLevelsByType.get(Difficulty.valueOf(difficultyName)) + 1);

			// Both flags start true and turn false if this difficulty still has a '0'. The
			// category check only continues when this difficulty has just become full.
			boolean completedGame = true;
			boolean completedCategory = true;
			charCompletedLevels = levelCache.get(gameName).get(difficultyName).toCharArray();
			for (int i = 0; i < charCompletedLevels.length; i++) {
				if (charCompletedLevels[i] == '0') {
					completedGame = false;
					completedCategory = false;
					break;
				}
			}
			if (completedGame) {
				completedGames += 1;

				// Walks every Difficulty constant of this game in the cache. This relies on
				// computeTotalPoints having created an entry for every game/difficulty pair at
				// construction.
				for (Difficulty curr : Difficulty.values()) {
					charCompletedLevels = levelCache.get(gameName).get(curr.name()).toCharArray();
					for (int i = 0; i < charCompletedLevels.length; i++) {
						if (charCompletedLevels[i] == '0') {
							completedCategory = false;
							break;
						}
					}
				}

				if (completedCategory) {
					completedCategories += 1;
				}
			}
		}
		return levelPoints;
	}

	/**
	 * Adds up the hints available: one per entry in each daily-hint array, a base of 5, and the
	 * purchased, mission and daily counts from local and server keys, minus the three used counts.
	 * The result is clamped at 0. For example, two daily entries and nothing else give 7, while
	 * adding used_hints of 10 gives 0.
	 */
	public int getHints() {
		int currV0DailyHintCount = 0;
                int currV2DailyHintCount = 0;
                try {
                    if (prefs.getString("daily_hints") != null) {
                            LongArray currDailyHints = json.fromJson(LongArray.class, prefs.getString("daily_hints"));
                            if (currDailyHints != null) {
                                    currV0DailyHintCount = currDailyHints.size;
                            }
                    }
                } catch (ClassCastException e) {

                }
                try {
                    if (prefs.getString("server_v2_daily_hints") != null) {
                            LongArray currV2DailyHints = json.fromJson(LongArray.class, prefs.getString("server_v2_daily_hints"));
                            if (currV2DailyHints != null) {
                                    currV2DailyHintCount = currV2DailyHints.size;
                            }
                    }
                } catch (ClassCastException e) {

                }
		return Math.max(currV0DailyHintCount + currV2DailyHintCount + 5 + prefs.getInteger("purchased_hints") + prefs.getInteger("server_purchased_hints") + prefs.getInteger("server_v2_purchased_hints") + prefs.getInteger("mission_hints") + prefs.getInteger("server_mission_hints") + prefs.getInteger("server_daily_hints") - prefs.getInteger("used_hints") - prefs.getInteger("server_used_hints") - prefs.getInteger("server_v2_used_hints"), 0);
	}

	public long getWelcomeDiscountTime() {
		return prefs.getLong("welcome_discount_time");
	}
        
        /**
         * Stores a timestamp supplied by the caller; importFullServerData can also overwrite this
         * key.
         */
        public void setWelcomeDiscountTime(long time) {
		prefs.putLong("welcome_discount_time", time);
                prefs.flush();
	}
        
        public long getHappyHourTime() {
		return prefs.getLong("happy_hour_time");
	}
        
        public void setHappyHourTime(long time) {
		prefs.putLong("happy_hour_time", time);
	}
        
        /**
         * Reads and writes share the "welcome_discount_pruchased" key, so both must keep that
         * exact spelling.
         */
        public void setWelcomeDiscountPurchased(boolean purchased) {
		prefs.putBoolean("welcome_discount_pruchased", purchased);
	}

	public boolean isWelcomeDiscountPurchased() {
		return prefs.getBoolean("welcome_discount_pruchased");
	}

	/**
	 * Only the local used_hints counter grows; server-imported used counts stay as imported, and
	 * getHints subtracts all of them.
	 */
	public void useHint() {
		prefs.putInteger("used_hints", prefs.getInteger("used_hints") + 1);
		prefs.flush();
	}

	/**
	 * resetProgress increments this value, and both import methods replace it with the server's.
	 */
	public long getResetToken() {
		return prefs.getLong("reset_token");
	}

	public boolean isRated() {
		return prefs.getBoolean("game_rated");
	}

	public void setGameRated(boolean rated) {
		prefs.putBoolean("game_rated", rated);
	}

	public int getGamesCount() {
		return prefs.getInteger("games_count");
	}

	/**
	 * Adds the local and server-imported counts. The imports move the total into
	 * server_games_count and zero games_count, so the two parts are never counted twice.
	 */
	public int getCompletedLevelCount() {
		return prefs.getInteger("games_count") + prefs.getInteger("server_games_count");	
	}

	public void addPurchasedHints(int count) {
		prefs.putInteger("purchased_hints", prefs.getInteger("purchased_hints") + count);
		prefs.flush();
	}

	/**
	 * Adds count entries equal to rewardDayTime to the daily-hint array, but only if that day is
	 * not already present, so a repeated claim for the same day adds no hints. For example, count
	 * 3 adds three identical entries, which getHints counts as 3 hints. The reward day and streak
	 * are written either way.
	 */
	public void claimDailyReward(int count, long rewardDayTime, int consecutiveDays) {
		LongArray currDailyHints = new LongArray();
                try {
                    if (prefs.getString("daily_hints") != null) {
                            currDailyHints = json.fromJson(LongArray.class, prefs.getString("daily_hints"));
                            if (currDailyHints == null) {
                                    currDailyHints = new LongArray();
                            }
                    }
                } catch (ClassCastException e) {

                }
		if (!currDailyHints.contains(rewardDayTime)) {
			for (int i = 0; i < count; i++) {
				currDailyHints.add(rewardDayTime);
			}
		}
		// The array is stored even when nothing was added, so a stored value that failed to parse
		// is replaced by an empty array.
		prefs.putString("daily_hints", json.toJson(currDailyHints));
		prefs.putLong("reward_day", rewardDayTime);
		prefs.putInteger("consecutive_days", consecutiveDays);
		prefs.flush();
	}

	public Array<ProductGO> getIapData() {
		// Returns null when no IAP data was ever stored.
		if (!prefs.contains("iap_data")) return null;
		return json.fromJson(Array.class, prefs.getString("iap_data"));
	}
        
        public void setIapData(Array<ProductGO> iapData) {
            prefs.putString("iap_data", json.toJson(iapData));   
            prefs.flush();
        }

	/**
	 * Only the local time key grows; getGameTime adds the server-imported parts.
	 */
	public void addPlayTime(String game, float time) {
		prefs.putFloat("game_time_" + game, prefs.getFloat("game_time_" + game) + time);
		prefs.flush();
	}

	public float getGameTime(String game) {
		return prefs.getFloat("game_time_" + game) + prefs.getFloat("server_game_time_" + game) + prefs.getFloat("server_v2_game_time_" + game);
	}

	public void setGameServicesAutoLogin(boolean tryLogin) {
		prefs.putBoolean("game_services_auto_login", tryLogin);
		prefs.flush();
	}

	public boolean isGameServicesAutoLogin() {
		return prefs.getBoolean("game_services_auto_login");
	}

	public void setSoundOn(boolean soundOn) {
		prefs.putBoolean("sound_on", soundOn);
		prefs.flush();
	}

	public boolean isSoundOn() {
		return prefs.getBoolean("sound_on", true);
	}

	/**
	 * The page index is kept under the "selected_game" key.
	 */
	public void setCurrentPage(int game) {
		prefs.putInteger("selected_game", game);
		prefs.flush();
	}

	public int getCurrentPage() {
		return prefs.getInteger("selected_game");
	}

	public void setClassicSelected(boolean classic, String game) {
		prefs.putBoolean("classic_game_" + game, classic);
		prefs.flush();
	}

	public boolean isClassicSelected(String game) {
		// The classic mode counts as selected until it is set otherwise.
		return prefs.getBoolean("classic_game_" + game, true);
	}

	/**
	 * Zeroes every level character while keeping each string's length, so no padding is needed
	 * later. It relies on levelCache holding an entry for every GameType, which computeTotalPoints
	 * creates at construction. Local and server time and count keys are cleared as well, and
	 * reset_token is incremented.
	 */
	public void resetProgress() {
		for (GameType type : GameType.values()) {
			Map<String, String> completedLevels = levelCache.get(type.name());
			for (String diff : completedLevels.keySet()) {
				char[] charCompletedLevels = completedLevels.get(diff).toCharArray();
				for (int i = 0; i < charCompletedLevels.length; i++) {					
						charCompletedLevels[i] = '0';
				}
				completedLevels.put(diff, String.valueOf(charCompletedLevels));
			}
			prefs.putString("completed_levels_" + type.name(), encodeLevels(completedLevels));
			prefs.putFloat("game_time_" + type.name(), 0f);
			prefs.putFloat("server_game_time_" + type.name(), 0f);
			prefs.putFloat("server_v2_game_time_" + type.name(), 0f);
			prefs.putInteger("completed_games_" + type.name(), 0);
			prefs.putInteger("server_completed_games_" + type.name(), 0);
			prefs.putInteger("server_v2_completed_games_" + type.name(), 0);
			prefs.putFloat("completed_games_time_" + type.name(), 0f);
			prefs.putFloat("server_completed_games_time_" + type.name(), 0f);
			prefs.putFloat("server_v2_completed_games_time_" + type.name(), 0f);
			prefs.putInteger("curr_mission", 0);
		}
		completedCategories = 0;
		completedGames = 0;
		prefs.putLong("reset_token", prefs.getLong("reset_token") + 1L);
		prefs.flush();

		// The counters are rebuilt from the zeroed strings, leaving every completion count,
		// totalPoints and the level at their start values.
		countProgress();
		computeTotalPoints();
		computeLevel();
	}

	/**
	 * Reads true until setFirstLogin stores another value.
	 */
	public boolean isFirstLogin() {
		return prefs.getBoolean("first_login", true);
	}

	public void setFirstLogin(boolean firstLogin) {
		prefs.putBoolean("first_login", firstLogin);
		prefs.flush();
	}

	/**
	 * Always returns an array: a missing, null or unreadable stored value gives an empty one. The
	 * array is deserialized on each call, so changing it does not change prefs.
	 */
	public LongArray getDailyHints() {
		LongArray currDailyHints;
                try {
                    if (prefs.getString("daily_hints") != null) {
                            currDailyHints = json.fromJson(LongArray.class, prefs.getString("daily_hints"));
                            if (currDailyHints == null) {
                                    currDailyHints = new LongArray();
                            }
                    } else {
                            currDailyHints = new LongArray();
                    }
                } catch (ClassCastException e) {
                    currDailyHints = new LongArray();
                }
		return currDailyHints;
	}
    
        /**
         * Unlike getDailyHints, this catches any exception, so any parse failure yields an empty
         * array.
         */
        public LongArray getServerV2DailyHints() {
            LongArray currDailyHints;
            try {
                if (prefs.getString("server_v2_daily_hints") != null) {
                        currDailyHints = json.fromJson(LongArray.class, prefs.getString("server_v2_daily_hints"));
                        if (currDailyHints == null) {
                                currDailyHints = new LongArray();
                        }
                } else {
                        currDailyHints = new LongArray();
                }
            } catch (Exception e) {
                currDailyHints = new LongArray();
            }
            return currDailyHints;
        }

	/**
	 * Moves hint and game counters to the server's values. Each local key is zeroed and the server
	 * total goes into a separate key, so getter sums do not count the same hints twice. msg must
	 * hold a Number under reset_token and a String under daily_hints_array. Each counter is the
	 * sum of a JSON object's values, so {"used_hints":{"a":2,"b":3}} stores 5.
	 */
	public void importServerData(JSONObject msg) {
                prefs.putInteger("used_hints", 0);
                prefs.putInteger("server_v2_used_hints", Math.round((float) sumNumbers(msg, "used_hints")));
                
                prefs.putInteger("purchased_hints", 0);
                prefs.putInteger("server_v2_purchased_hints", Math.round((float) sumNumbers(msg, "purchased_hints")));
                
		prefs.putString("daily_hints", json.toJson(new LongArray()));
                prefs.putString("server_v2_daily_hints", (String) msg.get("daily_hints_array"));
                
                prefs.putInteger("games_count", 0);
                prefs.putInteger("server_games_count", Math.round((float) sumNumbers(msg, "games_count")));
                
                prefs.putInteger("mission_hints", 0);
                prefs.putInteger("server_mission_hints", Math.round((float) sumNumbers(msg, "mission_hints")));

                prefs.putLong("reset_token", ((Number)msg.get("reset_token")).longValue());
                
                prefs.flush();
	}
    
    /**
     * Does the same as importServerData, and also imports the current mission, happy hour and
     * welcome discount times (both required), the optional daily-reward day and streak, and each
     * available game's counters and level strings.
     */
    public void importFullServerData(JSONObject msg) {
        prefs.putInteger("used_hints", 0);
        prefs.putInteger("server_v2_used_hints", Math.round((float) sumNumbers(msg, "used_hints")));
        
        prefs.putInteger("curr_mission", ((Number)msg.get("curr_mission")).intValue());
        
        prefs.putInteger("purchased_hints", 0);
        prefs.putInteger("server_v2_purchased_hints", Math.round((float) sumNumbers(msg, "purchased_hints")));
        
        prefs.putString("daily_hints", json.toJson(new LongArray()));
        prefs.putString("server_v2_daily_hints", (String) msg.get("daily_hints_array"));
        
        prefs.putInteger("games_count", 0);
        prefs.putInteger("server_games_count", Math.round((float) sumNumbers(msg, "games_count")));
        
        prefs.putLong("reset_token", ((Number)msg.get("reset_token")).longValue());
        
        prefs.putInteger("mission_hints", 0);
        prefs.putInteger("server_mission_hints", Math.round((float) sumNumbers(msg, "mission_hints")));
        
        Number happyHourTime = (Number) msg.get("happy_hour_time");
        Number welcomeDiscountTime = (Number) msg.get("welcome_discount_time");
        prefs.putLong("happy_hour_time", happyHourTime.longValue());
        prefs.putLong("welcome_discount_time", welcomeDiscountTime.longValue());
        
        if (msg.containsKey("reward_day")) {
            Number rewardDay = (Number) msg.get("reward_day");
            prefs.putLong("reward_day", rewardDay.longValue());
        }
        if (msg.containsKey("consecutive_days")) {
            Number consecutiveDays = (Number) msg.get("consecutive_days");
            prefs.putInteger("consecutive_days", consecutiveDays.intValue());
        }
        // Games missing from the "game" object keep their local counters and level strings.
        if (msg.containsKey("game")) {
            JSONObject gameJson = (JSONObject) msg.get("game");
            for (int i = 0; i < GameConfig.availableGames.size; i++) {
                GameType currGame = GameConfig.availableGames.get(i);
                if (gameJson.containsKey(currGame.name())) {
                    JSONObject currGameJson = (JSONObject) gameJson.get(currGame.name());
                    String currGameLevels;
                    prefs.putInteger("completed_games_" + currGame.name(), 0);
                    prefs.putInteger("server_v2_completed_games_" + currGame.name(), Math.round((float) sumNumbers(currGameJson, "completed_games")));

                    prefs.putFloat("completed_games_time_" + currGame.name(), 0f);
                    prefs.putFloat("server_v2_completed_games_time_" + currGame.name(), (float) sumNumbers(currGameJson, "completed_games_time"));

                    prefs.putFloat("game_time_" + currGame.name(), 0f);
                    prefs.putFloat("server_v2_game_time_" + currGame.name(), (float) sumNumbers(currGameJson, "game_time"));
                    
                        Array<String> diffs = GameConfig.difficultiesFor(currGame);
                        for (int j = 0; j < diffs.size; j++) {
                            String currDiff = diffs.get(j);

                            if (currGameJson.containsKey(currDiff)) {
                                currGameLevels = (String) currGameJson.get(currDiff);

                                // Copies the server string over the cached one position by
                                // position: '1' stays '1' and any other character becomes '0'.
                                // Positions past the server string keep their cached value, so
                                // cached "1100" with server "01" becomes "0100". A server string
                                // longer than the cached one would index past the array.
                                char[] charCompletedLevels = levelCache.get(currGame.name()).get(currDiff).toCharArray();
                                for (int k = 0; k < currGameLevels.length(); k++) {					
                                    if (currGameLevels.charAt(k) == '1') {
                                        charCompletedLevels[k] = '1';
                                    } else {
                                        charCompletedLevels[k] = '0';
                                    }
                                }
                                currGameLevels = String.valueOf(charCompletedLevels);

                                levelCache.get(currGame.name()).put(currDiff, currGameLevels);

                                // The whole game entry is re-encoded after each difficulty; all
                                // writes are flushed together below.
                                prefs.putString("completed_levels_" + currGame.name(), encodeLevels(levelCache.get(currGame.name())));
                            }
                        }
                }
            }
        }
        
        prefs.flush();
        
        // The counters are rebuilt from the imported strings, as in the constructor.
        countProgress();
        computeTotalPoints();
        computeLevel();
        
    }
    
    // sums all numeric values of the object stored under key
    private double sumNumbers(JSONObject jsonObject, String key) {
        double result = 0d;
        if (jsonObject.containsKey(key)) {
            JSONObject numberJsonObject = (JSONObject) jsonObject.get(key);
            for (Object keyObj : numberJsonObject.entrySet()) {
                Map.Entry<String, Object> numberKey = (Map.Entry<String, Object>) keyObj;
                result += ((Number) numberKey.getValue()).doubleValue();
            }
        }
        return result;
    }
    
    /**
     * True when any of the local or server purchased-hint keys is positive.
     */
    public boolean hasPurchasedHints() {
        return (prefs.getInteger("purchased_hints") + prefs.getInteger("server_purchased_hints") + prefs.getInteger("server_v2_purchased_hints")) > 0;
    }
    
    /**
     * Returns only the local part; after an import it is 0 and the total sits in the server key.
     */
    public int getPurchasedHints() {
        return prefs.getInteger("purchased_hints");
    }
    
    public int getUsedHints() {
        return prefs.getInteger("used_hints");
    }
        
    public int getMissionHints() {
        return prefs.getInteger("mission_hints");
    }

	/**
	 * Built from the local keys only, which the imports zero, so server-imported counts and times
	 * are not included.
	 */
	public GameStats getGameStats(String gameName) {
		GameStats result = new GameStats();
		result.setCompletedGames(prefs.getInteger("completed_games_" + gameName));
		result.setCompletedGamesTime(prefs.getFloat("completed_games_time_" + gameName));
		result.setGameTime(prefs.getFloat("game_time_" + gameName));
		return result;
	}

	public int getConsecutiveDays() {
		// Both pairs of getters read the same keys with a default of 0.
		return prefs.getInteger("consecutive_days", 0);
	}

	public long getRewardDay() {
		return prefs.getLong("reward_day", 0L);
	}
        
        public long getLastDailyRewardDay() {
            return prefs.getLong("reward_day");
        }
        
        public int getDailyRewardStreak() {
            return prefs.getInteger("consecutive_days");
        }

	// converts the old json BooleanArray format to the "difficulty:0101;" format
	private void migrateSaveData() {
		for (GameType type : GameType.values()) {
			if (prefs.contains("completed_levels_" + type.name())) {
				try {
					Map<String, BooleanArray> data = json.fromJson(HashMap.class, prefs.getString("completed_levels_" + type.name()));
					Iterator<String> difficulties = data.keySet().iterator();
					String dataStr = "";
					while (difficulties.hasNext()) {
						String currDiff = difficulties.next();
						dataStr += currDiff + ":" + encodeBooleanArray(data.get(currDiff)) + ";";
					}
					prefs.putString("completed_levels_" + type.name(), dataStr);
				} catch (Exception e) {
				}
			}
		}
		prefs.putBoolean("migrate_new_save_data", true);
		prefs.flush();
	}
        
        /**
         * Maps true to '1' and false to '0' in index order.
         */
        private String encodeBooleanArray(BooleanArray array) {
        String result = "";
        for (int i = 0; i < array.size; i++) {
            if (array.get(i)) {
                result += "1";
            } else {
                result += "0";
            }
        }
        return result;
    }

	/**
	 * Entries follow HashMap iteration order, which decodeLevels does not depend on. Difficulty
	 * names and values must not contain ':' or ';', or the round trip breaks.
	 */
	private String encodeLevels(Map<String, String> map) {
		String result = "";
		for (String key : map.keySet()) {
			result += key + ":" + map.get(key) + ";";
		}
		return result;
	}

	/**
	 * Turns "easy:10;hard:0;" into {easy=10, hard=0}. It skips empty segments and any entry that
	 * does not split into exactly two parts, so "easy:" is dropped and that difficulty is
	 * recreated as all zeros by getLevelState.
	 */
	private Map<String, String> decodeLevels(String data) {
		Map<String, String> result = new HashMap<String, String>();
		String[] params = data.split(";");
		for (int i = 0; i < params.length; i++) {
			if (params[i] != null && !params[i].equals("")) {
				String[] keyValue = params[i].split(":");
				if (keyValue != null && keyValue.length == 2 && keyValue[0] != null && keyValue[1] != null) {
					result.put(keyValue[0], keyValue[1]);
				}
			}
		}
		return result;
	}

	/**
	 * Increments the local mission hint count; the imports zero it and keep the server total in
	 * server_mission_hints.
	 */
	public void addMissionHint() {
		prefs.putInteger("mission_hints", prefs.getInteger("mission_hints") + 1);
		prefs.flush();
	}

	/**
	 * importFullServerData overwrites this value, and resetProgress sets it to 0.
	 */
	public void setCurrentMission(int mission) {
		prefs.putInteger("curr_mission", mission);
		prefs.flush();
        }
	public int getCurrentMission() {
		return prefs.getInteger("curr_mission");
        }

	public void setMissionData(MissionGO missionData) {
		prefs.putString("mission_data", json.toJson(missionData));
                prefs.flush();
	}

	/**
	 * Returns null when no mission data was stored; otherwise it is deserialized again on each
	 * call.
	 */
	public MissionGO getMissionData() {
		if (!prefs.contains("mission_data")) return null;
		return json.fromJson(MissionGO.class, prefs.getString("mission_data"));
	}

	// Messages and notifications waiting to be shown on the title screen. Nothing in this build
	// queues any, so both lists stay empty.
	Array<String> pendingMessages = new Array<String>();
	Array<String> pendingNotifications = new Array<String>();

	/**
	 * Returns the field itself, not a copy, so changes made by callers show up in later calls.
	 */
	public Array<String> getPendingMessages() {
		return pendingMessages;
	}

	public Array<String> getPendingNotifications() {
		return pendingNotifications;
	}
}
