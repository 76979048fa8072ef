/*
 * Saves game progress to a GamesService snapshot and keeps a locally advancing copy of network
 * time. syncProgress builds a JSON snapshot through buildSaveData and hands it to
 * client.saveSnapshot. In the callback it either does a full import with mission, timer, ad and
 * title-screen refresh (when upload is true) or a plain settings import. requestServerTime stores
 * the fetched time, and update must then be called each frame to advance it by whole seconds and
 * to count the cooldown that sets ready again. Results reach the current screen through BaseScreen
 * callbacks.
 */
package com.symenia.games.puzzlecollection.cloud;

import com.badlogic.gdx.math.g;
import com.badlogic.gdx.utils.j;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.BaseScreen;
import com.symenia.games.puzzlecollection.level.TitleScreen;
import com.symenia.games.puzzlecollection.model.position.Position;
import com.symenia.games.service.GamesService;
import com.symenia.games.service.SnapshotListener;
import com.symenia.games.service.TimeListener;

import java.util.HashMap;
import java.util.Map;

public class CloudSync {
	GamesService client;
	Map<String, String> stringValues;
	Map<String, Integer> intValues;
	Map<String, Float> floatValues;
	Map<String, Long> longValues;
	/**
	 * Milliseconds; set by requestServerTime's callback and advanced by update only while
	 * timeSynced is true.
	 */
	public long serverTime;
	public boolean timeSynced;
	public boolean syncing;
	/**
	 * Sub-second remainder of delta not yet moved into serverTime.
	 */
	float fraction;
	boolean ready;
	float cooldown;
	PuzzleGame game;
	/**
	 * Reused by buildSaveData for every level-state string and reset with setLength(0) before each
	 * use.
	 */
	StringBuffer buffer;
	j json;
	
	public CloudSync(GamesService client, PuzzleGame game) {
		this.client = client;
		stringValues = new HashMap<String, String>();
		intValues = new HashMap<String, Integer>();
		floatValues = new HashMap<String, Float>();
		longValues = new HashMap<String, Long>();
		this.game = game;
		cooldown = 0;
		ready = true;
		buffer = new StringBuffer(200);
		json = new j();
		syncing = false;
	}
	
	public void update(float delta) {
		if (timeSynced) {
			// move whole elapsed seconds into the server time
			fraction += delta;
			if (fraction >= 1) {
				// The count from g.f is added as milliseconds and subtracted from fraction, so
				// whatever it does not consume carries over to later frames.
				int seconds = g.f(fraction);
				serverTime += seconds * 1000L;
				fraction -= seconds;
			}
		}
		
		// syncProgress clears ready; it comes back once cooldown reaches 100, which is 100 seconds
		// of accumulated delta since delta is treated as seconds above.
		if (!ready) {
			cooldown += delta;
			if (cooldown >= 100) {
				ready = true;
			}
		}
	}
	
	public void syncProgress(final boolean upload) {
		if (client != null && client.isConnected()) {
			ready = false;
			cooldown = 0;
			org.json.simple.JSONObject saveData = buildSaveData();
			
			// Captured before the snapshot call so the success handler can tell whether the
			// imported data moved the player to a later mission.
			final int before = game.missionManager.getMissionNumber();
			// Only the upload path shows progress and sets syncing; the other path runs without UI
			// and ignores failures.
			if (upload) {
				client.showProgress();
				syncing = true;
			}
		
			client.saveSnapshot(saveData, new SnapshotListener() {
				@Override
				public void onSuccess(org.json.simple.JSONObject json) {
					if (upload) {
						game.settings.importFullServerData(json);
						// Order matters: settings are imported first, then syncLevel and the
						// mission number read from them; a new mission is generated only if that
						// number grew, e.g. 4 before and 6 after.
						game.missionManager.syncLevel();
						int after = game.missionManager.getMissionNumber();
						game.levelSelector.restoreTimers();
						resetAfterSync();
						if (after > before) game.missionManager.generateMission();
						
						// A TitleScreen is replaced by a fresh one so it shows the imported data.
						if (game.getScreen() instanceof TitleScreen) game.setScreen(new TitleScreen(game));
						
						client.hideProgress();
						
						syncing = false;
					} else {
						game.settings.importServerData(json);
					}
				}
				
				@Override
				public void onFailure() {
					if (upload) {
						syncing = false;
						client.hideProgress();
						if (game.getScreen() != null && game.getScreen() instanceof BaseScreen) {
							((BaseScreen) game.getScreen()).cloudSyncProcessFinished(false);
						}
					}
				}
			});
		} else {
			// Without a connected client nothing is saved and the screen is told at once that sync
			// failed.
			if (game.getScreen() != null && game.getScreen() instanceof BaseScreen) {
				((BaseScreen) game.getScreen()).cloudSyncProcessFinished(false);
			}
		}
	}
	
	/**
	 * Only checks that a client exists; isReady also asks the client whether it is connected.
	 */
	public boolean isConnected() {
		return client != null;
	}
	
	public boolean isReady() {
		return client != null ? client.isConnected() : false;
	}
	
	/**
	 * Runs after a full import: if the imported settings show purchased hints, ads are switched
	 * off and the banner is hidden with zero height.
	 */
	private void resetAfterSync() {
		if (game.settings.hasPurchasedHints()) {
			game.adBannerHeight = 0;
			game.adHandler.disabled = true;
			game.adTimer.disabled = true;
			game.adHandler.hideBanner();
			game.adHandler.setBannerVisible(false);
		}
	}
	
	public void requestServerTime() {
		if (client != null) {
			// Cleared first so update stops advancing the old time until a new value arrives; a
			// failure leaves it cleared.
			timeSynced = false;
			client.fetchNetworkTime(new TimeListener() {
				
				@Override
				public void onTimeReceived(long serverTimeMillis) {
					serverTime = serverTimeMillis;
					timeSynced = true;
					if (game.getScreen() != null && game.getScreen() instanceof BaseScreen) {
						((BaseScreen) game.getScreen()).serverTimeObtained();
					}
				}
				
				@Override
				public void onTimeFailed() {
					timeSynced = false;
					
				}
			});
		}
	}
	
	/**
	 * Top-level keys carry the scalar settings and json.a's form of the daily hints; the "game"
	 * key holds one object per available game type, keyed by its name.
	 */
	public org.json.simple.JSONObject buildSaveData() {
		org.json.simple.JSONObject data = new org.json.simple.JSONObject();
		data.put("used_hints", game.settings.getUsedHints());
		data.put("purchased_hints", game.settings.getPurchasedHints());
		data.put("mission_hints", game.settings.getMissionHints());
		data.put("daily_hints_array", json.a(game.settings.getDailyHints()));
		data.put("reward_day", game.settings.getRewardDay());
		data.put("consecutive_days", game.settings.getConsecutiveDays());
		data.put("reset_token", game.settings.getResetToken());
		data.put("games_count", game.settings.getGamesCount());
		data.put("happy_hour_time", game.settings.getHappyHourTime());
		data.put("welcome_discount_time", game.settings.getWelcomeDiscountTime());
		
		
		data.put("curr_mission", game.settings.getCurrentMission());
		
		
	
		org.json.simple.JSONObject gameData = new org.json.simple.JSONObject();
		// Attached before being filled; entries added later still appear because the same object
		// is referenced.
		data.put("game", gameData);
		
		for (int i = 0; i < GameConfig.availableGames.size; i++) {
			GameConfig.GameType type = GameConfig.availableGames.get(i);
			org.json.simple.JSONObject subData = new org.json.simple.JSONObject();
			gameData.put(type.name(), subData);
			// Position is used as a stats record: index is the completed-game count, x the
			// completed time, y the game time.
			Position position = game.settings.getGameStats(type.name());
			int completedGames = position.getIndex();
			float completedTime = position.getX();
			float gameTime = position.getY();
			subData.put("completed_games", completedGames);
			subData.put("completed_games_time", completedTime);
			subData.put("game_time", gameTime);

			
			// Hexa variants are keyed by HexaDifficulty names, all other types by Difficulty
			// names, with one string per difficulty.
			if (GameConfig.hexaVariantOf.containsValue(type)) {
				for (int j = 0; j < GameConfig.HexaDifficulty.values().length; j++) {
					GameConfig.HexaDifficulty difficulty = GameConfig.HexaDifficulty.values()[j];
					char[] gameArray = game.settings.getLevelState(type.name(), difficulty.name()).toCharArray();
					buffer.setLength(0);
					// Each character '1' is written as 1 and any other character as 0, so a state
					// "1x01" is stored as "1001"; an empty state gives an empty string.
					for (int k = 0; k < gameArray.length; k++) {
						if (gameArray[k] == '1') buffer.append(1);
						else buffer.append(0);
					}
					subData.put(difficulty.name(), buffer.toString());
				}
			} else {
				for (int j = 0; j < GameConfig.Difficulty.values().length; j++) {
					GameConfig.Difficulty difficulty = GameConfig.Difficulty.values()[j];
					char[] gameArray = game.settings.getLevelState(type.name(), difficulty.name()).toCharArray();
					buffer.setLength(0);
					for (int k = 0; k < gameArray.length; k++) {
						if (gameArray[k] == '1') buffer.append(1);
						else buffer.append(0);
					}
					subData.put(difficulty.name(), buffer.toString());
				}
			}
		}

		return data;
	}
}
