// Stand-in for libGDX's AndroidNet (com.badlogic.gdx.backends.android.AndroidNet): openURI starts
// an ACTION_VIEW intent for the URI, as the Android backend does.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.badlogic.gdx.Net;

public class AndroidNet implements Net {
	private final Activity activity;

	public AndroidNet(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean openURI(String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.runOnUiThread(() -> start(intent));
			return true;
		}
		return start(intent);
	}

	private boolean start(Intent intent) {
		try {
			activity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException ex) {
			return false;
		}
	}
}
