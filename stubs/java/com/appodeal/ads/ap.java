// Stand-in for the Appodeal SDK's native ad network adapter base (com.appodeal.ads.ap, obfuscated):
// the SDK calls a(Activity, int, int, int) to load, the adapter collects its ads in d_4 and reports
// them with a(int, int, am, int).
package com.appodeal.ads;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class ap {

    /** The native ads of the last load. */
    public List<ai> d_4 = new ArrayList<>();

    private String key;

    /** Loads up to count ads for request index; adType is the requested native type. */
    public abstract void a(Activity activity, int index, int adType, int count);

    /** Passes on whether the user is a child (age restricted). */
    public abstract void a(boolean age);

    /** Version of the network SDK. */
    public abstract String d();

    /** Receivers the network SDK needs in the manifest. */
    public abstract String[] g();

    /** Sets the network key this adapter is registered under. */
    public void c(String key) {
        this.key = key;
    }

    /** Reports that the load for request index finished with the ads in d_4. */
    public void a(int index, int adType, am network, int count) {
        Log.i("Appodeal", "native: " + d_4.size() + " of " + count + " ads loaded from " + network.a()
                + " (" + key + ") for request " + index);
    }
}
