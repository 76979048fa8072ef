/*
 * Acts both as the script-runner test and as the helper library the other tests use to launch and
 * drive the app. launch starts the local ad-config and NTP servers and can preload the game's
 * preferences. It then registers a billing service for the app's bind intent and builds
 * AndroidLauncher through its whole lifecycle. The input helpers dispatch touch and key events to
 * the activity, then run the main looper so the game's frames consume them. run is the only way
 * time moves here, in 16 ms steps. play reads the script line by line and passes each action to
 * these helpers.
 */
package com.symenia.games.puzzlecollection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.vending.billing.InAppBillingService;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Canvas;
import com.symenia.games.puzzlecollection.level.TitleScreen;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import servers.AdConfigServer;
import servers.NtpServer;

/**
 * The start: runs AndroidLauncher as Android starts it and plays a script of user actions, one per
 * line: wait SECONDS, tap X Y, drag X1 Y1 X2 Y2 (screen pixels, origin top left), back, shot NAME
 * (writes target/play/NAME.png), screen (prints the current Screen's class). The script comes from
 * -Dplay=FILE; without it Play waits for the title screen and writes a shot of it. -Dsave=FILE (a
 * .properties file) starts the app on a phone that already holds those saved values, e.g. a player far
 * enough on to have the later games unlocked (play/veteran.properties).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	/** The billing store the app binds to; a test may mark a purchase paid on it. */
	public static InAppBillingService store;

	AndroidLauncher activity;

	/** Starts the local servers and the store the app talks to, then the app itself. */
	public static AndroidLauncher launch() throws Exception {
		// The servers and the ntp.server property are in place before the activity is built below,
		// so the app sees them from its very first frame.
		AdConfigServer.ensureStarted();
		NtpServer.ensureStarted();
		System.setProperty("ntp.server", "localhost");
		Application app = RuntimeEnvironment.getApplication();
		String save = System.getProperty("save");
		// An empty value, or one that begins with ${, is treated as no save file at all.
		if (save != null && !save.isEmpty() && !save.startsWith("${")) {
			Properties values = new Properties();
			try (java.io.Reader in = Files.newBufferedReader(Paths.get(save))) {
				values.load(in);
			}
			SharedPreferences.Editor prefs = app.getSharedPreferences("com.symenia.games.puzzlecollection", 0).edit();
			for (String key : values.stringPropertyNames()) {
				String value = values.getProperty(key);
				// Only the exact strings true and false become booleans. Every other value,
				// numbers included, is stored as a String.
				if (value.equals("true") || value.equals("false")) {
					prefs.putBoolean(key, Boolean.parseBoolean(value));
				} else {
					prefs.putString(key, value);
				}
			}
			// commit writes synchronously, so the values are stored before the activity starts
			// reading them.
			prefs.commit();
		}
		store = new InAppBillingService();
		// Binding the billing intent, with its package set, now yields store, so tests mark
		// purchases on the same object the app talks to.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", InAppBillingService.class.getName()), store);
		return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	/** Runs the main looper, and with it the game's frames, for the given time. */
	public static void run(float seconds) {
		// One 16 ms step per frame, with the count rounded up. For example, 0.25 s runs 16 steps
		// (256 ms) and 0.05 s runs 4 steps (64 ms).
		for (long ms = 0; ms < seconds * 1000; ms += 16) {
			ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}

	public static Game game(AndroidLauncher activity) throws Exception {
		// Reads AndroidApplication's private listener field, which holds the Game handed to
		// initialize.
		Field field = AndroidApplication.class.getDeclaredField("listener");
		field.setAccessible(true);
		return (Game) field.get(activity);
	}

	static void touch(AndroidLauncher activity, int action, float x, float y, long downTime) {
		// Every event of a gesture carries that gesture's down time plus the current uptime; 0 is
		// the meta state. recycle returns the event to the pool once it has been dispatched.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		// A 50 ms run, four frames, lets the game handle this event before the next one arrives.
		run(0.05f);
	}

	public static void tap(AndroidLauncher activity, float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(activity, MotionEvent.ACTION_DOWN, x, y, down);
		touch(activity, MotionEvent.ACTION_UP, x, y, down);
		run(0.3f);
	}

	public static void drag(AndroidLauncher activity, float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		touch(activity, MotionEvent.ACTION_DOWN, x1, y1, down);
		int steps = 10;
		// Ten MOVE events at evenly spaced points, the last one exactly on (x2, y2). For example,
		// going from x 0 to 100 steps by 10.
		for (int i = 1; i <= steps; i++) {
			touch(activity, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps, down);
		}
		touch(activity, MotionEvent.ACTION_UP, x2, y2, down);
		run(0.3f);
	}

	public static void back(AndroidLauncher activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.3f);
	}

	public static File shot(String name) throws Exception {
		File file = new File("target/play/" + name + ".png");
		// mkdirs creates target/play on first use; ImageIO.write replaces any file already there
		// with that name.
		file.getParentFile().mkdirs();
		ImageIO.write(Canvas.frame(), "png", file);
		return file;
	}

	/** Runs frames until the title screen shows, for at most the given time. */
	public static boolean waitForTitle(AndroidLauncher activity, float seconds) throws Exception {
		// Checks once per 0.25 s of frames, so 30 s allows up to 120 checks. Once the title shows,
		// one more second runs before returning.
		for (float t = 0; t < seconds; t += 0.25f) {
			if (game(activity).getScreen() instanceof TitleScreen) {
				run(1);
				return true;
			}
			run(0.25f);
		}
		return false;
	}

	@Test
	public void play() throws Exception {
		activity = launch();
		String script = System.getProperty("play");
		if (script == null || script.isEmpty() || script.startsWith("${")) {
			if (!waitForTitle(activity, 30)) {
				throw new AssertionError("the title screen did not show");
			}
			System.out.println("shot: " + shot("title"));
			return;
		}
		List<String> lines = Files.readAllLines(Paths.get(script));
		for (String line : lines) {
			// Splits on runs of whitespace. A blank line yields a single empty word, which the
			// default case skips.
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "wait":
				run(Float.parseFloat(w[1]));
				break;
			case "tap":
				tap(activity, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				drag(activity, Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				break;
			case "back":
				back(activity);
				break;
			case "shot":
				System.out.println("shot: " + shot(w[1]));
				break;
			case "screen":
				System.out.println("screen: " + game(activity).getScreen().getClass().getName());
				break;
			default:
				// Blank lines and lines starting with # are skipped; any other unknown word stops
				// the run. A missing argument throws ArrayIndexOutOfBoundsException, and a
				// non-number throws NumberFormatException.
				if (!w[0].isEmpty() && !w[0].startsWith("#")) {
					throw new IllegalArgumentException("unknown action: " + line);
				}
			}
		}
	}
}
