// Stand-in for the Appodeal SDK's native ads controller (com.appodeal.ads.Native): the requested
// native type, the per-request network settings and the place adapters report a failed load to
// (written to the log).
package com.appodeal.ads;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Native {

    public enum NativeAdType {
        Auto, Video
    }

    /** The native ad type the app asked for. */
    public static NativeAdType A = NativeAdType.Auto;

    /** Network settings per request index. */
    public static List<NetworkConfig> l = new ArrayList<>();

    private static final Native instance = new Native();

    /** Settings of one network for one request: field l holds its JSON (acc_id, placement_id...). */
    public static class NetworkConfig {
        public JSONObject l;

        public NetworkConfig(JSONObject settings) {
            this.l = settings;
        }
    }

    public static Native a() {
        return instance;
    }

    /** A network failed to fill request index. */
    public void a(int index, int adType, am network) {
        Log.w("Appodeal", "native: no fill from " + network.a() + " for request " + index);
    }
}
