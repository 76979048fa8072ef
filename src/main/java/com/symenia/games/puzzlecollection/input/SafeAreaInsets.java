/*
 * Reads the window's display-cutout safe insets once, in the constructor, and exposes them as four
 * ints. All four stay 0 in three cases: the application is not an Activity, the decor view has no
 * root insets yet, or there is no cutout. Callers can therefore add them to margins
 * unconditionally. The values do not follow later rotation or inset changes; a new instance has to
 * be built for that.
 */
package com.symenia.games.puzzlecollection.input;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.badlogic.gdx.Gdx;

/**
 * The safe-area insets of the running activity's window in screen pixels: the display cutout's
 * safe insets, read when built. Each is 0 where the window has no cutout or is not attached yet.
 */
public class SafeAreaInsets {
    private int left;
    private int right;
    private int top;
    private int bottom;

    public SafeAreaInsets() {
        // The libGDX application is the activity on Android.
        if (!(Gdx.app instanceof Activity)) return;
        View decor = ((Activity) Gdx.app).getWindow().getDecorView();
        // getRootWindowInsets returns null until the view is attached to a window, so building
        // this too early gives zeros.
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) return;
        left = cutout.getSafeInsetLeft();
        right = cutout.getSafeInsetRight();
        top = cutout.getSafeInsetTop();
        bottom = cutout.getSafeInsetBottom();
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }
}
