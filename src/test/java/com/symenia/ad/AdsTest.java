/*
 * Drives the launched app under Robolectric to check how ad settings and contact actions are
 * wired. The start helper waits until the interval-ad timer's private cooldown equals the interval
 * the local config responder serves. The tests then read private fields through TestApp.field,
 * move the shadow clock forward and count the ad SDK's log lines to see how often an interstitial
 * shows. The share and contact tests tap title pixels and inspect the next started activity. The
 * last test calls a native adapter directly on a plain activity, without the app.
 */
package com.symenia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.appodeal.ads.Native;
import com.appodeal.ads.ai;
import com.appodeal.ads.am;
import com.appodeal.ads.ap;
import com.appodeal.ads.native_ad.InMobiNativeAdapter;
import com.symenia.games.puzzlecollection.AndroidLauncher;
import com.symenia.games.puzzlecollection.Play;
import com.symenia.games.puzzlecollection.PuzzleGame;
import com.symenia.games.puzzlecollection.TestApp;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/** The ad config, interval ads, share and the support mail, as AndroidLauncher builds them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/** This app's interval in stubs/adconfig/master_file.json, which the local responder serves. */
	private static final int SERVED_INTERVAL = 120;

	private AndroidLauncher activity;
	private PuzzleGame game;

	/** Starts the app to its title and waits for the ad config. */
	private void start() throws Exception {
		activity = TestApp.startToTitle();
		game = (PuzzleGame) Play.game(activity);
		// Polls at most 40 times, a quarter second each, which is ten seconds of frames, because
		// the config arrives asynchronously. It does not fail on timeout; the assertions in the
		// tests report a config that never came.
		for (int i = 0; i < 40 && cooldown() != SERVED_INTERVAL; i++) {
			Play.run(0.25f);
		}
	}

	private int cooldown() throws Exception {
		// Read by reflection, so renaming that private field breaks every test here with
		// NoSuchFieldException.
		return TestApp.<Integer>field(game.adTimer, "cooldown");
	}

	private static long interstitialsShown() {
		// Counts every log line under the tag since the test began, so the totals asserted below
		// are cumulative within a test, not per call.
		return ShadowLog.getLogsForTag("Appodeal").stream().filter(log -> log.msg.equals("interstitial shown")).count();
	}

	/** Time passes with the app open: the next frame sees it. */
	private static void later(int seconds) {
		// The shadow clock jumps at once, so SystemClock reads in the app see the whole interval
		// without any real waiting.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
		Play.run(0.05f);
	}

	@Test
	public void theAdConfigIsFetchedParsedCachedAndItsIntervalReachesTheIntervalAds() throws Exception {
		start();
		AdConfigLoader loader = TestApp.field(activity, "adsSdk");

		assertEquals(2, loader.masterFile.getInterstitial().size);
		assertEquals(SERVED_INTERVAL, (int) TestApp.<Integer>field(TestApp.field(activity, "adManager"), "intervalSeconds"));
		assertEquals(SERVED_INTERVAL, cooldown());
		// The cache: a loader made now hears the interval at once, before any download.
		int[] heard = {0};
		// The listener must be called synchronously inside setInterstitialListener, from the
		// cached value; the one-element array lets the lambda write a result the test can read.
		new AdConfigLoader(activity).setInterstitialListener(seconds -> heard[0] = seconds);
		assertEquals(SERVED_INTERVAL, heard[0]);
	}

	@Test
	public void anIntervalAdShowsAtMostOncePerCooldown() throws Exception {
		start();
		AndroidIntervalAdService service = TestApp.field(activity, "adManager");
		// A full 120 s cooldown passes before the first call, so the timer allows it.
		later(SERVED_INTERVAL);
		game.adTimer.showAdIfReady();
		Play.run(0.2f);
		assertEquals(1, interstitialsShown());

		// At once again: the timer starts over, and the service itself refuses too.
		boolean[] refused = {false};
		game.adTimer.showAdIfReady();
		service.show(new AdShowListener() {
			@Override
			public void onClosed() {
			}

			@Override
			public void onFailed() {
				refused[0] = true;
			}
		});
		Play.run(0.2f);
		assertTrue(refused[0]);
		// The clock is now 110 s past the first show, 10 s short of the 120 s cooldown, so the
		// count must stay at 1.
		later(SERVED_INTERVAL - 10);
		game.adTimer.showAdIfReady();
		Play.run(0.2f);
		assertEquals(1, interstitialsShown());

		// 110 + 11 = 121 s, which is past the 120 s cooldown, so the second interstitial shows.
		later(11);
		game.adTimer.showAdIfReady();
		Play.run(0.2f);
		assertEquals(2, interstitialsShown());
	}

	@Test
	public void theShareButtonStartsAChooserWithTheShareText() throws Exception {
		start();
		Play.tap(activity, 625, 83); // the title's share button

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The expected text comes from the game's own localizer, so only the argument passed to
		// the format is pinned, not the translation.
		assertEquals(game.localizer.format("share.message1", "https://play.google.com/store/apps/details?id=com.example.puzzles"),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void contactInTheSettingsOpensAMailtoIntent() throws Exception {
		start();
		Play.tap(activity, 572, 1185); // the title's settings button
		Play.run(1);
		Play.tap(activity, 360, 420); // their contact row

		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertTrue(mail.getData().toString().startsWith("mailto:support@puzzles.example?subject="));
	}

	@Test
	public void theInMobiAdapterLoadsANativeAdTheSdkCanRead() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The size is taken before the add, so request is the position the new NetworkConfig gets,
		// whatever earlier tests left in the static list.
		int request = Native.l.size();
		Native.l.add(new Native.NetworkConfig(new JSONObject().put("acc_id", "local-account").put("placement_id", "1234")));
		am network = InMobiNativeAdapter.getInstance("inmobi", new String[0]);
		ap adapter = TestApp.field(network, "adapter");

		adapter.a(host, request, 0, 1);

		// The expected values tie the loaded item to the placement id and network name given
		// above.
		assertEquals(1, adapter.d_4.size());
		ai ad = adapter.d_4.get(0);
		assertEquals("Native ad 1234", ad.getTitle());
		assertEquals("Open", ad.getCallToAction());
		assertEquals("inmobi", ad.getAdProvider());
		assertEquals("http://localhost/inmobi/1234/landing", ad.o());
	}
}
