// Stand-in for the Appodeal SDK's InMobi network settings (com.appodeal.ads.networks.l,
// obfuscated): keeps the user's age setting, passes it on before a request (to the log; the
// stand-in InMobi has no use for it) and names the InMobi SDK version.
package com.appodeal.ads.networks;

import android.app.Activity;
import android.util.Log;

public class l {

    private static boolean ageRestricted;

    /** Passes the user settings on before a request. */
    public static void a(Activity activity) {
        Log.i("Appodeal", "inmobi: age restricted " + ageRestricted);
    }

    /** Whether the user is a child. */
    public static void a(boolean age) {
        ageRestricted = age;
    }

    /** The InMobi SDK version. */
    public static String a() {
        return "7.2.1";
    }
}
