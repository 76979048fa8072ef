/*
 * Drives the started app through sign-in, achievements, leaderboard, cloud save and server time.
 * Results are read from the game's save, from the games_achievements and games_leaderboards
 * preferences, and from the cloud save read back through the games API as the app's client. Every
 * test begins in start, which waits for the first sync to end; its end is marked by the
 * server_games_count key appearing in the save. The tap helper lets one second of frames run after
 * each touch, so each screen change settles before the next step.
 */
package com.symenia.games.cloudsave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.games.a_2;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.b;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;
import com.symenia.games.puzzlecollection.cloud.CloudSync;

import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in, achievements, leaderboard, cloud save and server time, as AndroidLauncher builds them. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

	/** The game's save (libGDX preferences). */
	private static final String SAVE = "com.symenia.games.puzzlecollection";

	// Screen pixels: the title's settings button, leaderboard and achievements buttons; the settings'
	// reset and services rows and close button; the OK of the reset confirmation.
	private static final int[] SETTINGS = {572, 1185}, LEADERBOARD = {90, 83}, ACHIEVEMENTS = {163, 83};
	/**
	 * Each pair is x then y in screen pixels, origin top left, as Play.tap takes them.
	 */
	private static final int[] RESET = {360, 550}, SERVICES = {360, 678}, CLOSE = {360, 1160}, RESET_OK = {238, 763};

	private AndroidLauncher activity;
	private PuzzleGame game;
	private GamesManager services;

	/** Starts the app; its first start signs in and syncs the cloud save, which is awaited. */
	@Before
	public void start() throws Exception {
		activity = TestApp.startToTitle();
		game = (PuzzleGame) Play.game(activity);
		services = TestApp.field(activity, "gameHelper");
		// Polls up to 40 quarter-seconds, 10 s in all. The key shows up only when the first sync
		// has ended, so its presence is the signal to stop waiting.
		for (int i = 0; i < 40 && !save().contains("server_games_count"); i++) {
			Play.run(0.25f);
		}
		assertTrue("the first sync did not end", save().contains("server_games_count"));
	}

	private SharedPreferences save() {
		// Mode 0 is Context.MODE_PRIVATE. The preferences are fetched on every call, so reads see
		// whatever the app has written since.
		return activity.getSharedPreferences(SAVE, 0);
	}

	private void tap(int[] at) {
		Play.tap(activity, at[0], at[1]);
		Play.run(1);
	}

	private void complete(String gameName, String difficulty, int... levels) {
		// The level state is read before levels are completed, the same call TestApp.open makes
		// before it shows a level.
		game.settings.getLevelState(gameName, difficulty);
		for (int level : levels) {
			game.settings.completeLevel(gameName, difficulty, level, 10f);
		}
	}

	/** As after a level: the progress goes up in the background. */
	private void upload() throws Exception {
		// The sync runs on its own thread, and join waits for it, so the upload has finished
		// before the caller reads the cloud save.
		Thread sync = new Thread(() -> game.notifications.syncProgress(false));
		sync.start();
		sync.join();
	}

	/** The cloud save, read through the games API as the app's client. */
	private JSONObject cloud() throws Exception {
		byte[] data = open().c().d();
		// The bytes are decoded with the platform default charset and parsed by json-simple, which
		// returns whole numbers as Long; that is why the tests compare against 1L and 2L.
		return (JSONObject) new JSONParser().parse(new String(data));
	}

	/** The cloud save, opened through the games API as the app's client. */
	private Snapshot open() {
		SnapshotMetadata saved = a_2.p.a(services.googleApiClient, true).a().c().b(0);
		return a_2.p.a(services.googleApiClient, saved).a().c();
	}

	private static String levels(JSONObject save, String gameName, String difficulty) {
		// A save that lacks the game or the difficulty fails with NullPointerException or
		// ClassCastException instead of returning null.
		return (String) ((JSONObject) ((JSONObject) save.get("game")).get(gameName)).get(difficulty);
	}

	private static long count(Map<String, ?> store, String keyEnd, Object value) {
		// An empty keyEnd matches every key. equals is type-strict, so an Integer 2 and a Long 2L
		// are different values, and each caller passes the type its store holds.
		return store.entrySet().stream().filter(e -> e.getKey().endsWith(keyEnd) && e.getValue().equals(value)).count();
	}

	@Test
	public void theFirstStartSignsInTheSettingsSignOutAndTheAchievementsButtonSignsInAgain() throws Exception {
		// Both hold right after start, because the first start signs in.
		assertTrue(game.rewardManager.isSignedIn());
		assertTrue(game.settings.isGameServicesAutoLogin());

		tap(SETTINGS);
		// The services row toggles: while signed in, a tap signs out and turns auto-login off.
		tap(SERVICES);
		assertFalse(game.rewardManager.isSignedIn());
		assertFalse(services.googleApiClient.d());
		assertFalse(game.settings.isGameServicesAutoLogin());

		tap(CLOSE);
		// While signed out, the achievements button signs in again, then opens the achievements
		// screen for a result.
		tap(ACHIEVEMENTS);
		assertTrue(game.rewardManager.isSignedIn());
		assertTrue(game.settings.isGameServicesAutoLogin());
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void achievementsAndThePlayerLevelReachTheService() throws Exception {
		// Two hints used in levels: the first unlocks one achievement, each counts on four others.
		game.rewardManager.unlockHintAchievements();
		game.rewardManager.unlockHintAchievements();
		Map<String, ?> achievements = activity.getSharedPreferences("games_achievements", 0).getAll();
		assertEquals(1, count(achievements, "/unlocked", true));
		assertEquals(4, count(achievements, "/steps", 2));

		// Two medium levels make player level 2, which a completed level submits.
		complete("flow", "medium", 1, 2);
		// The two medium levels completed make player level 2, so the submitted score is stored as
		// 2L.
		game.rewardManager.submitLevelScore(game.settings.level);
		Map<String, ?> scores = activity.getSharedPreferences("games_leaderboards", 0).getAll();
		// The empty suffix counts across all keys, so exactly one leaderboard must hold 2.
		assertEquals(1, count(scores, "", 2L));
		tap(LEADERBOARD);
		Intent board = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", board.getAction());
		// The intent's leaderboard id must equal the key the score was stored under, which is the
		// only key in the store.
		assertEquals(scores.keySet().iterator().next(), board.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
	}

	@Test
	public void theCloudSaveKeepsTheProgressAndANewInstallGetsItBackMerged() throws Exception {
		complete("flow", "easy", 1, 2);
		upload();
		// Levels 1 and 2 completed appear as '11' at the start of the stored level string.
		assertTrue(levels(cloud(), "flow", "easy").startsWith("11"));

		// A new install: the game's save is gone, the cloud save is not. A level is played, then
		// the player signs out and in from the settings, which syncs and takes the merged save.
		activity.onPause();
		// commit writes synchronously, so the wipe is done before start relaunches the app and
		// waits for a sync again.
		save().edit().clear().commit();
		start();
		complete("flow", "easy", 3);
		tap(SETTINGS);
		tap(SERVICES);
		// The second tap: the first tap signed out and this one signs back in. Signing in syncs
		// and merges cloud levels 1 and 2 with local level 3.
		tap(SERVICES);

		assertTrue(game.settings.getLevelState("flow", "easy").startsWith("111"));
		// 3 is cloud levels 1 and 2 plus level 3 played locally.
		assertEquals(3, game.settings.getCompletedLevelCount());
	}

	@Test
	public void aProgressResetReachesTheCloudSaveWithItsNewerToken() throws Exception {
		complete("flow", "easy", 1, 2);
		upload();
		tap(SETTINGS);
		tap(RESET);
		tap(RESET_OK);
		// Polls up to 20 quarter-seconds, reopening and parsing the cloud save on each check.
		// Long.valueOf(1).equals(...) keeps a missing token from throwing.
		for (int i = 0; i < 20 && !Long.valueOf(1).equals(cloud().get("reset_token")); i++) {
			Play.run(0.25f);
		}

		assertEquals(1L, cloud().get("reset_token"));
		// No '1' left in the level string means no easy level is recorded as complete.
		assertFalse(levels(cloud(), "flow", "easy").contains("1"));
	}

	@Test
	public void aConflictingCloudSaveFromAResetIsMergedIntoCountersOfNumbers() throws Exception {
		complete("flow", "easy", 1);
		upload();
		// two devices open the cloud save; the one that resets commits second, so its copy is
		// the conflicting version that the next sync resolves and merges
		JSONObject reset = cloud();
		reset.put("reset_token", 1L);
		Snapshot kept = open();
		Snapshot conflicting = open();
		// Both snapshots were opened from the same version. kept commits the unchanged save first,
		// then conflicting commits the reset copy, which leaves the conflict for the upload below
		// to resolve.
		commit(kept, cloud());
		commit(conflicting, reset);
		upload();

		JSONObject counter = (JSONObject) ((JSONObject) ((JSONObject) cloud().get("game")).get("flow")).get("completed_games");
		assertEquals(1L, cloud().get("reset_token"));
		for (Object count : counter.values()) {
			// json-simple gives merged counts as Long; any non-number value here fails the test.
			assertTrue(count instanceof Number);
		}
	}

	private void commit(Snapshot snapshot, JSONObject save) {
		// Writes the save's JSON text into the opened snapshot as default-charset bytes, then
		// commits it through the games API.
		snapshot.c().a(save.toJSONString().getBytes());
		a_2.p.a(services.googleApiClient, snapshot, new b.a_2().a()).a();
	}

	@Test
	public void theServerTimeComesFromTheLocalResponderAndItsClockRunsInSeconds() throws Exception {
		// The bracketed text is the toString of a one-element collection. Play.launch sets
		// ntp.server to localhost before the app starts.
		assertEquals("[localhost]", TestApp.field(services, "NTP_SERVERS").toString());
		CloudSync clock = game.notifications;
		clock.requestServerTime();
		// At most 100 frames of 20 ms, which is 2 s, for the reply to arrive.
		for (int i = 0; i < 100 && !clock.timeSynced; i++) {
			Play.run(0.02f);
		}
		assertTrue(clock.timeSynced);
		// The server time may differ from the host clock by up to 2000 ms either way.
		assertEquals(System.currentTimeMillis(), clock.serverTime, 2000);

		long before = clock.serverTime;
		Play.run(3);
		long moved = clock.serverTime - before;
		// The clock moves only in whole seconds, so the difference is a multiple of 1000.
		// Play.run(3) idles 188 steps of 16 ms, 3008 ms in all, so the 2000 to 4000 window allows
		// one tick either way.
		assertEquals(0, moved % 1000);
		assertTrue(moved + " ms", moved >= 2000 && moved <= 4000);
	}
}
