// Stand-in for InMobi's native ad (com.inmobi.ads.InMobiNative): load() fills the ad at once, with
// content built from the placement (title, description, call to action, landing URL, icon and
// screenshot URLs as InMobi's JSON names them); bind counts it as displayed; a click opens the
// landing page with an ACTION_VIEW intent. Nothing is fetched, drawn or paid.
package com.inmobi.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.sdk.InMobiSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class InMobiNative {

    private final Activity activity;
    private final long placementId;
    private final NativeAdListener listener;
    private final Map<String, String> extras = new HashMap<>();
    private String content;

    public interface NativeAdListener {

        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiNative ad);

        void onUserLeftApplication(InMobiNative ad);
    }

    public InMobiNative(Activity activity, long placementId, NativeAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Extra request parameters (e.g. tp, tp-ver), sent with each load. */
    public void setExtras(Map<String, String> extras) {
        this.extras.clear();
        if (extras != null) this.extras.putAll(extras);
    }

    public void load() {
        if (!InMobiSdk.isSDKInitialized()) {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus("InMobiSdk.init has not been called"));
            return;
        }
        try {
            String base = "http://localhost/inmobi/" + placementId + "/";
            JSONObject json = new JSONObject();
            json.put("title", "Native ad " + placementId);
            json.put("description", "Ad for placement " + placementId);
            json.put("cta", "Open");
            json.put("landingURL", base + "landing");
            json.put("icon", new JSONObject().put("url", base + "icon.png"));
            json.put("screenshots", new JSONObject().put("url", base + "screenshot.png"));
            content = json.toString();
        } catch (JSONException e) {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus(e.getMessage()));
            return;
        }
        Log.i("InMobi", "native ad loaded for placement " + placementId + " with " + extras);
        // The listener is called synchronously from inside load(), whereas InMobi's SDK returns at
        // once and reports success or failure later, once its network request finishes.
        listener.onAdLoadSucceeded(this);
    }

    /** The ad's content, a JSON string; null before a load. */
    public Object getAdContent() {
        return content;
    }

    /** Reports the click and opens the landing page. */
    public void reportAdClickAndOpenLandingPage(Map<String, String> params) {
        try {
            // The params argument is ignored and no click is reported anywhere; InMobi sends such
            // parameters with its click report before opening the landing page.
            String landing = new JSONObject(content).getString("landingURL");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landing)));
            listener.onUserLeftApplication(this);
        } catch (JSONException e) {
            Log.w("InMobi", "no landing page: " + e.getMessage());
        }
    }

    /** Ties the ad to the view that shows it, which counts as displayed. */
    public static void bind(ViewGroup view, InMobiNative ad) {
        ad.listener.onAdDisplayed(ad);
    }

    /** Releases the view; the stand-in keeps no tracking on it, so there is nothing to stop. */
    public static void unbind(View view) {
    }
}
