/*
 * Connects the game's settings and screens to an achievements client. For each user action
 * (opening achievements, the player-level view, a cloud sync), it acts at once when the client is
 * connected, or else installs a SignInListener whose callbacks finish the action after sign-in. On
 * sign-in, the callbacks set auto-login and, in most paths, start a progress sync on a new thread
 * and push the player level. Progress reaches the service in two ways: updateAchievements replays
 * every counter from stored totals, and updateLevelAchievements pushes only the counters tied to
 * one game type and difficulty.
 */
package com.symenia.games.puzzlecollection.services;

import com.symenia.games.cloudsave.AchievementsService;
import com.symenia.games.cloudsave.SignInListener;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.level.BaseScreen;
import com.symenia.games.puzzlecollection.level.TitleScreen;

public class PlayServicesSync {

	/**
	 * Can be null; the methods that check it then do nothing, return false or report a failed
	 * sign-in or sync.
	 */
	AchievementsService client;
	/**
	 * Supplies settings (stored progress counts), notifications (progress sync) and the current
	 * screen for UI callbacks.
	 */
	PuzzleGame game;
	
	public PlayServicesSync(AchievementsService client, PuzzleGame game) {
		this.client = client;
		this.game = game;
	}

	/**
	 * When connected, opens the achievements UI directly. Otherwise it only installs a listener,
	 * and the view is opened later from that listener's onSignedIn callback.
	 */
	public void toggleSignIn() {
		if(client != null) {
			if(client.isConnected()) {
				// Already signed in, so no listener is installed and no sync or auto-login change
				// happens.
				client.showAchievements();
			} else {
				client.setSignInListener(new SignInListener() {
					
					@Override
					public void onSignedIn() {
						game.settings.setGameServicesAutoLogin(true);
						// The sync runs on its own thread so the callback does not wait for it;
						// the showAchievements call below runs without waiting for the sync to
						// finish.
						new Thread(new Runnable() {
							@Override
							public void run() {
								game.notifications.syncProgress(false);
							}
						}).start();
						client.showAchievements();
					}
					
					@Override
					public void onSignInError() {
					}
					
					@Override
					public void onSignInCancelled() {
						// Only BaseScreen subclasses can show the disconnected state, so any other
						// screen is skipped.
						if(game.getScreen() != null && game.getScreen() instanceof BaseScreen) {
							((BaseScreen)game.getScreen()).gameServicesDisconnected();
						}
					}
					
					@Override
					public void onAchievementsLoaded() {
						// Replays every stored counter to the service; see updateAchievements.
						updateAchievements();
					}
				});
			}
		}
	}
	
	/**
	 * Same flow as toggleSignIn, but the view opened is the player-level key, and after a fresh
	 * sign-in the stored level is pushed to that key before it is shown.
	 */
	public void showLeaderboard() {
		if(client != null) {
			if(client.isConnected()) {
				client.showAchievement("leaderboard_puzzlerama_player_level");
			} else {
				client.setSignInListener(new SignInListener() {

					@Override
					public void onSignedIn() {
						game.settings.setGameServicesAutoLogin(true);
						new Thread(new Runnable() {
							@Override
							public void run() {
								game.notifications.syncProgress(false);
							}
						}).start();
						// Sends settings.level to the same key that is opened on the next line.
						client.setAchievementSteps("leaderboard_puzzlerama_player_level", game.settings.level);
						client.showAchievement("leaderboard_puzzlerama_player_level");
					}

					@Override
					public void onSignInError() {
					}

					@Override
					public void onSignInCancelled() {
						if(game.getScreen() != null && game.getScreen() instanceof BaseScreen) {
							((BaseScreen)game.getScreen()).gameServicesDisconnected();
						}
					}

					@Override
					public void onAchievementsLoaded() {
						updateAchievements();
					}
				});
			}
		}
	}
	
	/**
	 * Needs both the client and game.notifications to be non-null and connected. Unlike the other
	 * sign-in paths, onSignedIn here starts no background sync: it only sets auto-login, pushes
	 * the level and opens the view.
	 */
	public void showAchievements() {
		if(client != null && game.notifications.isConnected()) {
			if(client.isConnected()) {
				showAchievementsView();
			} else {
				client.setSignInListener(new SignInListener() {
					
					@Override
					public void onSignedIn() {
						game.settings.setGameServicesAutoLogin(true);
						client.setAchievementSteps("leaderboard_puzzlerama_player_level", game.settings.level);
						showAchievementsView();
					}
					
					@Override
					public void onSignInError() {
					}
					
					@Override
					public void onSignInCancelled() {
						if(game.getScreen() != null && game.getScreen() instanceof BaseScreen) {
							((BaseScreen)game.getScreen()).gameServicesDisconnected();
						}
					}
					
					@Override
					public void onAchievementsLoaded() {
						updateAchievements();
					}
				});
			}
		}
	}
	
	/**
	 * Opens the cloud-sync panel, which only TitleScreen provides; on any other screen the call
	 * does nothing.
	 */
	private void showAchievementsView() {
		if(game.getScreen() != null && game.getScreen() instanceof TitleScreen) {
			((TitleScreen)game.getScreen()).showCloudSync();
        }
	}
	
	/**
	 * Signs in for a cloud sync and reports the result through cloudSyncProcessFinished(false) on
	 * the current screen. With no client the result is reported at once; when the client is
	 * already connected, the method does nothing.
	 */
	public void syncCloud() {
		if(client != null) {
			if(!client.isConnected()) {
				client.setSignInListener(new SignInListener() {
					
					@Override
					public void onSignedIn() {
						game.settings.setGameServicesAutoLogin(true);
						// onSignedIn reports nothing to the screen; the error, cancel and
						// onAchievementsLoaded callbacks are the ones that report to it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								game.notifications.syncProgress(false);
							}
						}).start();
						client.setAchievementSteps("leaderboard_puzzlerama_player_level", game.settings.level);
					}
					
					@Override
					public void onSignInError() {
						// A sign-in error ends the sync process on the screen with a false result.
						if(game.getScreen() != null) {
							((BaseScreen)game.getScreen()).cloudSyncProcessFinished(false);
						}
					}
					
					@Override
					public void onSignInCancelled() {
						// A cancelled sign-in shows the disconnected state and also closes the
						// sync process.
						if(game.getScreen() != null && game.getScreen() instanceof BaseScreen) {
							((BaseScreen)game.getScreen()).gameServicesDisconnected();
							((BaseScreen)game.getScreen()).cloudSyncProcessFinished(false);
						}
					}
					
					@Override
					public void onAchievementsLoaded() {
						// Counters are pushed before the screen is told the process has finished.
						updateAchievements();
						if(game.getScreen() != null) {
							((BaseScreen)game.getScreen()).cloudSyncProcessFinished(false);
						}
					}
				});
			}
		} else {
			// With no client, no sync can start, so the screen is told at once.
			if(game.getScreen() != null) {
				((BaseScreen)game.getScreen()).cloudSyncProcessFinished(false);
			}
		}
	}
	/**
	 * Lets callers supply their own listener. Without a client, the listener's onSignInError runs
	 * synchronously, so callers get the same failure path either way.
	 */
	public void connect(SignInListener listener) {
		if(client != null) {
			client.setSignInListener(listener);
		} else {
			listener.onSignInError();
		}
	}
	
	/**
	 * False when there is no client; otherwise the client's own result.
	 */
	public boolean signOut() {
		return client != null ? client.signOut() : false;
	}
	
	/**
	 * Dropped when not connected, since nothing is queued. After a later sign-in, the listeners
	 * above push settings.level instead.
	 */
	public void submitLevelScore(int levelProgress) {
		if(client != null && client.isConnected()) {
			client.setAchievementSteps("leaderboard_puzzlerama_player_level", levelProgress);
		}
	}
	
	/**
	 * Rebuilds every achievement's progress from the stored settings totals, so after sign-in the
	 * service catches up with all progress made offline. Callers must ensure that client is
	 * non-null; in this class it runs from listener callbacks, which are only installed on a
	 * non-null client.
	 */
	public void updateAchievements() {
		// Only games in availableGames are visited; a game type without a case in the switch gets
		// no per-game update.
		for(GameConfig.GameType gameType : GameConfig.availableGames) {
			// The game's level count is passed as the target, so the counter reaches its target
			// when completed equals total.
			int totalLevels = game.settings.totalLevelsByGame.get(gameType);
			int completedLevels = game.settings.completedLevelsByGame.get(gameType);
			switch(gameType) {
			case flow:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_flow_classic_completed", completedLevels, totalLevels);
				break;
			case blocks:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_block_puzzle_classic_completed", completedLevels, totalLevels);
				break;
			case colorfill:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_color_fill_classic_completed", completedLevels, totalLevels);
				break;
			case bridges:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_bridges_classic_completed", completedLevels, totalLevels);
				break;
			case shikaku:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_shikaku_classic_completed", completedLevels, totalLevels);
				break;
			case unrollme:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_unroll_me_classic", completedLevels, totalLevels);
				break;
			case unblockme:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_unblock_me_classic_completed", completedLevels, totalLevels);
				break;
			case pipes:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_pipes_classic_completed", completedLevels, totalLevels);
				break;
			case flow_bridges:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_flow_bridges_completed", completedLevels, totalLevels);
				break;
			case colorfill_blocks:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_color_fill_blocks_completed", completedLevels, totalLevels);
				break;
			case blocks_hexa:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_blocks_hexa_completed", completedLevels, totalLevels);
				break;
			case pipes_hexa:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_pipes_hexa_completed", completedLevels, totalLevels);
				break;
			case sokoban:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_sokoban_classic_completed", completedLevels, totalLevels);
				break;
			case dots:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_dots_completed", completedLevels, totalLevels);
				break;
			case lazors:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_lazors_completed", completedLevels, totalLevels);
				break;
			case boxes:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_boxes_completed", completedLevels, totalLevels);
				break;
			}
		}
		
		// achievement keys call "advanced" hard and "hard" challenging
		int easyLevels = game.settings.completedLevelsByType.get(GameConfig.Difficulty.easy);
		int mediumLevels = game.settings.completedLevelsByType.get(GameConfig.Difficulty.medium);
		int hardLevels = game.settings.completedLevelsByType.get(GameConfig.Difficulty.advanced);
		int challengingLevels = game.settings.completedLevelsByType.get(GameConfig.Difficulty.hard);
		int expertLevels = game.settings.completedLevelsByType.get(GameConfig.Difficulty.expert);
		// The five difficulty counts are summed instead of using totalCompletedLevels, which
		// updateLevelAchievements reads.
		int totalCompletedLevels = easyLevels + mediumLevels + hardLevels + challengingLevels + expertLevels;
		// Clamped to the target. With 37 completed levels, the 10-level key receives 10 and the
		// 50-level key receives 37, so no key is given more steps than its target.
		client.setAchievementStepsAtLeast("achievement_puzzlerama_10_levels", Math.min(totalCompletedLevels, 10), 10);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_50_levels", Math.min(totalCompletedLevels, 50), 50);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_200_levels", Math.min(totalCompletedLevels, 200), 200);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_500_levels", Math.min(totalCompletedLevels, 500), 500);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_1000_levels", Math.min(totalCompletedLevels, 1000), 1000);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_2000_levels", Math.min(totalCompletedLevels, 2000), 2000);
		
		// One-time unlocks for the first level at each difficulty; each is skipped while its count
		// is zero.
		if(easyLevels > 0) {
			client.unlockAchievement("achievement_puzzlerama_1st_easy_level");
		}
		
		if(mediumLevels > 0) {
			client.unlockAchievement("achievement_puzzlerama_1st_medium_level");
		}
		
		if(hardLevels > 0) {
			client.unlockAchievement("achievement_puzzlerama_1st_hard_level");
		}
		
		if(challengingLevels > 0) {
			client.unlockAchievement("achievement_puzzlerama_1st_challenging_level");
		}
		
		if(expertLevels > 0) {
			client.unlockAchievement("achievement_puzzlerama_1st_expert_level");
		}
		
		// Per-difficulty counters are clamped the same way. With 40 levels at Difficulty.advanced,
		// the 25-level hard key gets 25, and the 100- and 250-level hard keys get 40.
		client.setAchievementStepsAtLeast("achievement_puzzlerama_25_easy_levels", Math.min(easyLevels, 25), 25);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_25_medium_levels", Math.min(mediumLevels, 25), 25);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_25_hard_levels", Math.min(hardLevels, 25), 25);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_25_challenging_levels", Math.min(challengingLevels, 25), 25);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_25_expert_levels", Math.min(expertLevels, 25), 25);
		
		client.setAchievementStepsAtLeast("achievement_puzzlerama_100_easy_levels", Math.min(easyLevels, 100), 100);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_100_medium_levels", Math.min(mediumLevels, 100), 100);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_100_hard_levels", Math.min(hardLevels, 100), 100);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_100_challenging_levels", Math.min(challengingLevels, 100), 100);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_100_expert_levels", Math.min(expertLevels, 100), 100);
		
		client.setAchievementStepsAtLeast("achievement_puzzlerama_250_easy_levels", Math.min(easyLevels, 250), 250);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_250_medium_levels", Math.min(mediumLevels, 250), 250);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_250_hard_levels", Math.min(hardLevels, 250), 250);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_250_challenging_levels", Math.min(challengingLevels, 250), 250);
		client.setAchievementStepsAtLeast("achievement_puzzlerama_250_expert_levels", Math.min(expertLevels, 250), 250);
		
		// completedGames feeds the medal keys and completedCategories the trophy keys.
		int medals = game.settings.completedGames;
		int trophies = game.settings.completedCategories;
		
		// Medal counters are pushed only once at least one medal exists; trophies below follow the
		// same rule.
		if(medals > 0) {
			client.unlockAchievement("achievement_puzzlerama_1st_medal");
			
			client.setAchievementStepsAtLeast("achievement_puzzlerama_5_medals", Math.min(medals, 5), 5);
			client.setAchievementStepsAtLeast("achievement_puzzlerama_10_medals", Math.min(medals, 10), 10);
			client.setAchievementStepsAtLeast("achievement_puzzlerama_25_medals", Math.min(medals, 25), 25);
		}
		
		if(trophies > 0) {
			client.unlockAchievement("achievement_puzzlerama_1st_trophy");
			
			client.setAchievementStepsAtLeast("achievement_puzzlerama_3_trophies", Math.min(trophies, 3), 3);
			client.setAchievementStepsAtLeast("achievement_puzzlerama_5_trophies", Math.min(trophies, 5), 5);
		}
	}
	
	/**
	 * Incremental update. It pushes the counter for gameType, then the first-level unlock and the
	 * three counters for difficulty, then the overall totals, medals and trophies. It does nothing
	 * when the client is absent or not connected.
	 */
	public void updateLevelAchievements(GameConfig.GameType gameType, GameConfig.Difficulty difficulty) {
		if(client != null && client.isConnected()) {
			int totalLevels = game.settings.totalLevelsByGame.get(gameType);
			int completedLevels = game.settings.completedLevelsByGame.get(gameType);
			int difficultyCompletedLevels = game.settings.completedLevelsByType.get(difficulty);
			switch(gameType) {
			case flow:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_flow_classic_completed", completedLevels, totalLevels);
				break;
			case blocks:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_block_puzzle_classic_completed", completedLevels, totalLevels);
				break;
			case colorfill:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_color_fill_classic_completed", completedLevels, totalLevels);
				break;
			case bridges:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_bridges_classic_completed", completedLevels, totalLevels);
				break;
			case shikaku:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_shikaku_classic_completed", completedLevels, totalLevels);
				break;
			case unrollme:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_unroll_me_classic", completedLevels, totalLevels);
				break;
			case unblockme:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_unblock_me_classic_completed", completedLevels, totalLevels);
				break;
			case pipes:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_pipes_classic_completed", completedLevels, totalLevels);
				break;
			case flow_bridges:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_flow_bridges_completed", completedLevels, totalLevels);
				break;
			case colorfill_blocks:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_color_fill_blocks_completed", completedLevels, totalLevels);
				break;
			case blocks_hexa:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_blocks_hexa_completed", completedLevels, totalLevels);
				break;
			case pipes_hexa:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_pipes_hexa_completed", completedLevels, totalLevels);
				break;
			case sokoban:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_sokoban_classic_completed", completedLevels, totalLevels);
				break;
			case dots:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_dots_completed", completedLevels, totalLevels);
				break;
			case lazors:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_lazors_completed", completedLevels, totalLevels);
				break;
			case boxes:
				client.setAchievementStepsAtLeast("achievement_puzzlerama_boxes_completed", completedLevels, totalLevels);
				break;
			}
			
			// Unlike updateAchievements, the first-level unlock is sent without checking the
			// count, and counts are passed unclamped. With 30 easy levels, the 25-level easy key
			// receives 30 against its target of 25.
			switch(difficulty) {
			case easy:
				client.unlockAchievement("achievement_puzzlerama_1st_easy_level");
				client.setAchievementStepsAtLeast("achievement_puzzlerama_25_easy_levels", difficultyCompletedLevels, 25);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_100_easy_levels", difficultyCompletedLevels, 100);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_250_easy_levels", difficultyCompletedLevels, 250);
				break;
			case medium:
				client.unlockAchievement("achievement_puzzlerama_1st_medium_level");
				client.setAchievementStepsAtLeast("achievement_puzzlerama_25_medium_levels", difficultyCompletedLevels, 25);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_100_medium_levels", difficultyCompletedLevels, 100);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_250_medium_levels", difficultyCompletedLevels, 250);
				break;
			case advanced:
				client.unlockAchievement("achievement_puzzlerama_1st_hard_level");
				client.setAchievementStepsAtLeast("achievement_puzzlerama_25_hard_levels", difficultyCompletedLevels, 25);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_100_hard_levels", difficultyCompletedLevels, 100);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_250_hard_levels", difficultyCompletedLevels, 250);
				break;
			case hard:
				client.unlockAchievement("achievement_puzzlerama_1st_challenging_level");
				client.setAchievementStepsAtLeast("achievement_puzzlerama_25_challenging_levels", difficultyCompletedLevels, 25);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_100_challenging_levels", difficultyCompletedLevels, 100);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_250_challenging_levels", difficultyCompletedLevels, 250);
				break;
			case expert:
				client.unlockAchievement("achievement_puzzlerama_1st_expert_level");
				client.setAchievementStepsAtLeast("achievement_puzzlerama_25_expert_levels", difficultyCompletedLevels, 25);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_100_expert_levels", difficultyCompletedLevels, 100);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_250_expert_levels", difficultyCompletedLevels, 250);
				break;
			}
			
			// Reads totalCompletedLevels, not the per-difficulty sum used in updateAchievements.
			client.setAchievementStepsAtLeast("achievement_puzzlerama_10_levels", game.settings.totalCompletedLevels, 10);
			client.setAchievementStepsAtLeast("achievement_puzzlerama_50_levels", game.settings.totalCompletedLevels, 50);
			client.setAchievementStepsAtLeast("achievement_puzzlerama_200_levels", game.settings.totalCompletedLevels, 200);
			client.setAchievementStepsAtLeast("achievement_puzzlerama_500_levels", game.settings.totalCompletedLevels, 500);
			client.setAchievementStepsAtLeast("achievement_puzzlerama_1000_levels", game.settings.totalCompletedLevels, 1000);
			client.setAchievementStepsAtLeast("achievement_puzzlerama_2000_levels", game.settings.totalCompletedLevels, 2000);
			
			// Same medal and trophy gates as updateAchievements, but the counts are passed
			// unclamped.
			if(game.settings.completedGames > 0) {
				client.unlockAchievement("achievement_puzzlerama_1st_medal");
				
				client.setAchievementStepsAtLeast("achievement_puzzlerama_5_medals", game.settings.completedGames, 5);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_10_medals", game.settings.completedGames, 10);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_25_medals", game.settings.completedGames, 25);
			}
			
			if(game.settings.completedCategories > 0) {
				client.unlockAchievement("achievement_puzzlerama_1st_trophy");
				
				client.setAchievementStepsAtLeast("achievement_puzzlerama_3_trophies", game.settings.completedCategories, 3);
				client.setAchievementStepsAtLeast("achievement_puzzlerama_5_trophies", game.settings.completedCategories, 5);
			}
		}
	}
	
	/**
	 * Records one hint use: it unlocks the first-hint achievement and advances each hint counter
	 * by one step, so calling it twice for one hint counts two. Does nothing when not connected.
	 */
	public void unlockHintAchievements() {
		if(client != null && client.isConnected()) {
			client.unlockAchievement("achievement_puzzlerama_1_hint");
			client.incrementAchievement("achievement_puzzlerama_5_hints", 1, 5);
			client.incrementAchievement("achievement_puzzlerama_25_hints", 1, 25);
			client.incrementAchievement("achievement_puzzlerama_50_hints", 1, 50);
			client.incrementAchievement("achievement_puzzlerama_100_hints", 1, 100);
		}
	}

	/**
	 * False without a client; otherwise the client's connection state.
	 */
	public boolean isSignedIn() {
		return client != null ? client.isConnected() : false;
	}
}
