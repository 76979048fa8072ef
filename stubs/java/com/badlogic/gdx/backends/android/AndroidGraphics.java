// Stand-in for libGDX's AndroidGraphics (com.badlogic.gdx.backends.android.AndroidGraphics): the
// Graphics of an AndroidApplication. The screen is the game's View: its size once laid out, the
// display's size before that. The GPU is a device: getGL20() is the graphics stand-in's GL20,
// which paints into graphics.Canvas.
package com.badlogic.gdx.backends.android;

import android.util.DisplayMetrics;
import android.view.View;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;

public class AndroidGraphics implements Graphics {
	private final View view;
	private final GL20 gl20 = new GL20();
	private long lastFrameTime;
	private float deltaTime;

	public AndroidGraphics(View view) {
		this.view = view;
	}

	/** The View the game is shown in (the activity's content). */
	public View getView() {
		return view;
	}

	private DisplayMetrics metrics() {
		return view.getResources().getDisplayMetrics();
	}

	private boolean laidOut() {
		return view.getWidth() > 0 && view.getHeight() > 0;
	}

	@Override
	public GL20 getGL20() {
		return gl20;
	}

	@Override
	public int getWidth() {
		return laidOut() ? view.getWidth() : metrics().widthPixels;
	}

	@Override
	public int getHeight() {
		return laidOut() ? view.getHeight() : metrics().heightPixels;
	}

	@Override
	public float getDeltaTime() {
		return deltaTime;
	}

	@Override
	public float getPpiX() {
		return metrics().xdpi;
	}

	@Override
	public float getPpiY() {
		return metrics().ydpi;
	}

	/** Starts the delta-time count anew (after create and on resume). */
	void resetDeltaTime(long uptimeMillis) {
		lastFrameTime = uptimeMillis;
		deltaTime = 0;
	}

	/** Called at the start of each frame with the looper clock. */
	void frameStart(long uptimeMillis) {
		// Milliseconds, so the delta moves in 0.001 s steps; libGDX times frames with
		// System.nanoTime.
		deltaTime = (uptimeMillis - lastFrameTime) / 1000f;
		lastFrameTime = uptimeMillis;
	}
}
