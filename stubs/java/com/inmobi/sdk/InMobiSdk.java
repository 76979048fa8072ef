// Stand-in for the InMobi SDK entry point (com.inmobi.sdk.InMobiSdk): init with an account id.
// Nothing is contacted.
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

public class InMobiSdk {

    private static String accountId;

    public static void init(Context context, String accountId) {
        // Any account id is accepted without a check or network call, but a null id leaves
        // isSDKInitialized false.
        InMobiSdk.accountId = accountId;
        Log.i("InMobi", "init account " + accountId);
    }

    /** Whether init has run; ads load only after it. */
    public static boolean isSDKInitialized() {
        return accountId != null;
    }
}
