// Stand-in for libGDX's AndroidApplication (com.badlogic.gdx.backends.android.AndroidApplication):
// the Activity that runs an ApplicationListener. initialize() sets Gdx/h (app, graphics, audio,
// files, input, net), puts the game's View as content and calls create() and resize(). While the
// activity is resumed, a frame callback on the main looper (every 16 ms, about 60 a second)
// runs the posted runnables, hands the queued input to the InputProcessor, calls resize() when
// the view's size changed, then render(). Delta time comes from SystemClock.uptimeMillis (the
// looper clock). onPause/onResume/onDestroy call pause/resume/dispose.
// The View is AndroidGraphics.getView(): its MotionEvents become touch events; key events reach
// the input through dispatchKeyEvent (the back key stops there while the catch-back-key flag is
// set, as libGDX's view does).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.h;

import java.util.ArrayList;
import java.util.List;

public class AndroidApplication extends Activity implements Application {
	private static final long FRAME_MILLIS = 16;

	protected AndroidGraphics graphics;
	protected AndroidInput input;
	protected AndroidAudio audio;
	protected AndroidFiles files;
	protected AndroidNet net;
	protected ApplicationListener listener;
	protected Handler handler;
	private final List<Runnable> runnables = new ArrayList<>();
	private final Runnable frame = this::frame;
	private boolean useImmersiveMode;
	private boolean created;
	private boolean running;
	private boolean wasPaused;
	private boolean disposed;
	private int lastWidth;
	private int lastHeight;

	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		this.useImmersiveMode = config.t;
		handler = new Handler(Looper.getMainLooper());
		View view = new View(this);
		graphics = new AndroidGraphics(view);
		input = new AndroidInput();
		view.setOnTouchListener(input);
		audio = new AndroidAudio();
		files = new AndroidFiles(getAssets());
		net = new AndroidNet(this);

		Gdx.app = this;
		h.a = this;
		Gdx.graphics = graphics;
		h.b = graphics;
		h.c = audio;
		Gdx.input = input;
		Gdx.d = input;
		Gdx.files = files;
		h.e = files;
		Gdx.net = net;
		h.f = net;

		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		hideSystemBars();

		// create() and resize() run here on the caller's (main) thread, inside initialize; libGDX
		// calls them later on its render thread, once the GL surface exists.
		listener.create();
		lastWidth = graphics.getWidth();
		lastHeight = graphics.getHeight();
		listener.resize(lastWidth, lastHeight);
		graphics.resetDeltaTime(SystemClock.uptimeMillis());
		created = true;
	}

	private void hideSystemBars() {
		if (!useImmersiveMode || graphics == null) return;
		graphics.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	private void frame() {
		if (!running) return;
		handler.postDelayed(frame, FRAME_MILLIS);
		graphics.frameStart(SystemClock.uptimeMillis());
		int width = graphics.getWidth();
		int height = graphics.getHeight();
		if (width != lastWidth || height != lastHeight) {
			lastWidth = width;
			lastHeight = height;
			listener.resize(width, height);
		}
		// Runnables, input and render all run on the main looper here, where libGDX runs them on
		// its GL render thread.
		Runnable[] toRun;
		synchronized (runnables) {
			toRun = runnables.toArray(new Runnable[0]);
			runnables.clear();
		}
		for (Runnable runnable : toRun) runnable.run();
		input.processEvents();
		listener.render();
	}

	private void startFrames() {
		running = true;
		handler.removeCallbacks(frame);
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	private void stopFrames() {
		running = false;
		if (handler != null) handler.removeCallbacks(frame);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!created) return;
		hideSystemBars();
		graphics.resetDeltaTime(SystemClock.uptimeMillis());
		if (wasPaused) {
			wasPaused = false;
			listener.resume();
		}
		startFrames();
	}

	@Override
	protected void onPause() {
		if (created && running) {
			stopFrames();
			listener.pause();
			wasPaused = true;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		stopFrames();
		// Dispose waits for onDestroy here; libGDX already disposes the listener from onPause once
		// the activity isFinishing().
		if (created && !disposed) {
			disposed = true;
			listener.dispose();
		}
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) hideSystemBars();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (input != null && input.onKey(event)) return true;
		return super.dispatchKeyEvent(event);
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	@Override
	public Preferences getPreferences(String name) {
		return new AndroidPreferences(getSharedPreferences(name, MODE_PRIVATE));
	}

	@Override
	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	@Override
	public void exit() {
		handler.post(this::finish);
	}
}
