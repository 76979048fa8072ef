/*
 * Walks missions from start to finish. Each test seeds the save through prefs() with solved levels
 * and, where needed, the current mission number and the mission JSON. It then starts the app and
 * solves levels or taps through the title. The checks cover the popups shown, the in-game mission
 * bar and label, and what GameSave reads back. The two JSON constants are the same mission at two
 * stages. Both the title's continue and the level-complete popup's Next lead to the first
 * objective that is not complete.
 */
package com.symenia.games.puzzlecollection.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.level.LevelScreen;
import com.symenia.games.puzzlecollection.level.TitleScreen;
import com.symenia.games.puzzlecollection.missionmanager.go.MissionGO;
import com.symenia.games.puzzlecollection.missionmanager.go.MissionLevelObjectiveGO;
import com.symenia.games.puzzlecollection.pipes.screen.GameScreen;
import com.symenia.games.puzzlecollection.save.GameSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Missions as a user meets them: unlocked at player level 5, started from the title, completed in game. */
@RunWith(RobolectricTestRunner.class)
public class MissionsTest extends PopupsApp {

	// mission 3 as the generator saves it: flow advanced done, pipes easy 1 of 2 (level 1), pipes_hexa
	// advanced 0 of 1
	private static final String MISSION_3 = "{\"levelObjectives\":["
			+ "{\"levelsToComplete\":2,\"completedLevels\":2,\"gameType\":\"flow\",\"category\":\"advanced\",\"completedLevelNumbers\":[1,2],\"objectiveComplete\":true},"
			+ "{\"levelsToComplete\":2,\"completedLevels\":1,\"gameType\":\"pipes\",\"category\":\"easy\",\"completedLevelNumbers\":[1]},"
			+ "{\"levelsToComplete\":1,\"gameType\":\"pipes_hexa\",\"category\":\"advanced\",\"completedLevelNumbers\":[]}]}";
	// mission 3 with only pipes easy open, 2 of 3 (levels 2 and 3)
	private static final String MISSION_3_LAST = "{\"levelObjectives\":["
			+ "{\"levelsToComplete\":2,\"completedLevels\":2,\"gameType\":\"flow\",\"category\":\"advanced\",\"completedLevelNumbers\":[1,2],\"objectiveComplete\":true},"
			+ "{\"levelsToComplete\":3,\"completedLevels\":2,\"gameType\":\"pipes\",\"category\":\"easy\",\"completedLevelNumbers\":[2,3]}]}";

	@Test
	public void reachingPlayerLevelFiveUnlocksMissionsAndNextShowsTheFirstMission() throws Exception {
		// pipes easy 2-18 solved: 85 points, player level 4, no mission yet
		prefs().edit().putBoolean("migrate_new_save_data", true).putString("completed_levels_pipes", "easy:011111111111111111;").commit();
		start();
		assertEquals(4, game.settings.level);
		assertNull(game.missionManager.getCurrentMission());
		// Solving level 1 lifts the player to level 5. The level-up popup comes first, its yes
		// returns to the level-complete popup, and that popup's Next brings the mission-unlocked
		// popup instead of the next level.
		solveFirstLevel();
		Play.run(5);
		assertEquals(5, game.settings.level);
		tap(find(popup("levelUpPopup"), game.localizer.get("resetpopup.yes")));
		tap(button(popup("levelCompletePopup"), "button_levelcomplete_popup_next_light"));
		b_2 unlocked = popup("missionUnlockedPopup");
		assertTrue(unlocked.hasParent());
		tap(find(unlocked, game.localizer.get("missionunlockedpopup.ok")));
		Play.run(1);
		assertFalse(unlocked.hasParent());
		// After OK, the mission list shows mission 1, now saved as current, with one line per
		// objective built from the localized game and difficulty names.
		b_2 list = popup("missionsPopup");
		assertTrue(list.hasParent());
		assertEquals(1, new GameSave().getCurrentMission());
		assertTrue(contains(list, game.localizer.format("missionpopup.mission", 1)));
		MissionGO mission = new GameSave().getMissionData();
		// Only a lower bound on the number of objectives is asserted.
		assertTrue(mission.getLevelObjectives().size >= 5);
		for (MissionLevelObjectiveGO objective : mission.getLevelObjectives()) {
			assertTrue(contains(list, game.localizer.format("missionpopup.levelobjective", game.localizer.get("game." + objective.getGameType().name()), game.localizer.get("difficulty." + objective.getCategory().name()))));
		}
	}

	@Test
	public void theTitlesMissionContinuesAtTheFirstUnsolvedLevelOfTheFirstOpenObjectiveAndASolveAdvancesIt() throws Exception {
		// flow advanced 1-6 and pipes easy 1 solved: 95 points, player level 5, mission 3
		prefs().edit().putBoolean("migrate_new_save_data", true).putString("completed_levels_flow", "advanced:111111;")
				.putString("completed_levels_pipes", "easy:1;").putInt("curr_mission", 3).putString("mission_data", MISSION_3).commit();
		start();
		// Clears the daily reward popup so the title's mission button receives the tap.
		claimDailyReward();
		tap(button(game.stage.getRoot(), "button_title_mission"));
		b_2 list = (b_2) field(game.getScreen(), TitleScreen.class, "missionDialog");
		assertTrue(list.hasParent());
		// "1/2" is the pipes easy objective, with one of its two levels done.
		assertTrue(contains(list, "1/2"));
		// Continue opens pipes easy, the first objective not yet complete, at its first unsolved
		// level. Level 1 is in completedLevelNumbers, so that is level 2.
		tap(find(list, game.localizer.get("missionpopup.continuemission")));
		Play.run(3);
		assertEquals(GameScreen.class, game.getScreen().getClass());
		screen = (GameScreen) game.getScreen();
		assertEquals("easy", screen.category);
		assertEquals(2, screen.level);
		ProgressBar bar = (ProgressBar) field(screen, LevelScreen.class, "missionProgressBar");
		Label percent = (Label) field(screen, LevelScreen.class, "missionPercentLabel");
		// The bar shows the current objective: 1 of 2, or 0.5. The label shows the whole mission:
		// 2 + 1 + 0 of 2 + 2 + 1 levels is 3 of 5, or 60 percent. The 3 before it is the mission
		// number.
		assertEquals(0.5f, bar.getValue(), 0.01f);
		assertEquals(game.localizer.format("missionprogressbar.percentcomplete", 3, 60), percent.getText().toString());

		solveOpenLevel();
		// One solve makes the objective 2 of 2, a full bar, and the mission 4 of 5, or 80 percent.
		// The saved objective at index 1 is now marked complete.
		assertEquals(1, bar.getValue(), 0.01f);
		assertEquals(game.localizer.format("missionprogressbar.percentcomplete", 3, 80), percent.getText().toString());
		MissionLevelObjectiveGO saved = new GameSave().getMissionData().getLevelObjectives().get(1);
		assertEquals(2, saved.getCompletedLevels());
		assertTrue(saved.isObjectiveComplete());
		// Next goes on to the next open objective, a variant on the pipes assets already loaded
		Object pipesSound = game.soundManager.pipesRotateASound;
		// Next skips the finished objectives and opens pipes_hexa advanced level 1 as a mission
		// level.
		tap(button(popup("levelCompletePopup"), "button_levelcomplete_popup_next_light"));
		Play.run(2);
		LevelScreen hexa = (LevelScreen) game.getScreen();
		assertEquals(com.symenia.games.puzzlecollection.pipes_hexa.screen.GameScreen.class, hexa.getClass());
		assertEquals("advanced", hexa.category);
		assertEquals(1, hexa.level);
		assertTrue((boolean) field(hexa, LevelScreen.class, "isMission"));
		assertSame("the base game's assets are not loaded again", pipesSound, game.soundManager.pipesRotateASound);
	}

	@Test
	public void solvingTheLastOpenObjectiveCompletesTheMissionWithAHintAndTheNextMission() throws Exception {
		// flow advanced 1-6 and pipes easy 2-3 solved: 100 points, player level 5, mission 3
		prefs().edit().putBoolean("migrate_new_save_data", true).putString("completed_levels_flow", "advanced:111111;")
				.putString("completed_levels_pipes", "easy:011;").putInt("curr_mission", 3)
				.putString("mission_data", MISSION_3_LAST).commit();
		start();
		// MISSION_3_LAST leaves only pipes easy open, at 2 of 3 with levels 2 and 3 done. Solving
		// level 1 makes it 3 of 3 and completes mission 3 straight away: one hint is added and
		// mission 4 is saved as current before any popup is tapped.
		int hints = game.settings.getHints();
		solveFirstLevel();
		assertEquals(hints + 1, game.settings.getHints());
		assertEquals(4, new GameSave().getCurrentMission());
		// Next brings the completion popup for mission 3, and its button opens the list on mission
		// 4, offered to start.
		tap(button(popup("levelCompletePopup"), "button_levelcomplete_popup_next_light"));
		b_2 complete = popup("missionCompletePopup");
		assertTrue(complete.hasParent());
		assertTrue(contains(complete, game.localizer.format("missionaccomplishedpopup.title", 3)));
		tap(find(complete, game.localizer.get("missionaccomplishedpopup.button")));
		Play.run(1);
		b_2 list = popup("missionsPopup");
		assertTrue(list.hasParent());
		assertTrue(contains(list, game.localizer.format("missionpopup.mission", 4)));
		assertTrue(contains(list, game.localizer.get("missionpopup.startmission")));
	}

	/** Solves the pipes level on screen: each pipe tapped a quarter turn at a time to its solution. */
}
