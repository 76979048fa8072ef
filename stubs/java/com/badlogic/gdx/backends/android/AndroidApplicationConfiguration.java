// Stand-in for libGDX's AndroidApplicationConfiguration
// (com.badlogic.gdx.backends.android.AndroidApplicationConfiguration): settings passed to
// AndroidApplication.initialize. The code sets only t, the obfuscated useImmersiveMode.
package com.badlogic.gdx.backends.android;

/**
 * libGDX's configuration has many more fields; only useImmersiveMode exists here.
 */
public class AndroidApplicationConfiguration {
	/** useImmersiveMode: hide the status and navigation bars, swiping brings them back a moment. */
	public boolean t = false;
}
