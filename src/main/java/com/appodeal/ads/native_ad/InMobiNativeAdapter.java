/*
 * Loads one native ad from the InMobi SDK for a slot and reports the result back through the
 * inherited a callback. Loading starts in a(Activity, int, int, int), which reads account and
 * placement ids from the slot's JSON, replaces the shared d_4 list and fires an InMobiNative
 * request. The listener from createListener parses the ad's JSON content into a NativeAd, adds it
 * to d_4 and calls a. On failure it reports to Native.a() while d_4 is still empty. A single
 * static am from getInstance is shared by the adapter, its listeners and every NativeAd.
 */
package com.appodeal.ads.native_ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.Native;
import com.appodeal.ads.ai;
import com.appodeal.ads.am;
import com.appodeal.ads.ap;
import com.appodeal.ads.az;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InMobiNativeAdapter extends ap {
    /**
     * Built lazily by getInstance. Listeners and NativeAd read it directly, so it is null until
     * getInstance has run.
     */
    private static am instance;

    static class NativeAd extends ai {
        private final InMobiNative nativeAd;
        private final JSONObject jsonData;
        private View adView;

        NativeAd(InMobiNative nativeAd, JSONObject jsonData, int i, am amVar, String mainImageUrl, String iconUrl) {
            // optString gives an empty string for a missing title, description or cta key rather
            // than failing.
            super(i, amVar, jsonData.optString("title"), jsonData.optString("description"), jsonData.optString("cta"), mainImageUrl, iconUrl);
            this.nativeAd = nativeAd;
            this.jsonData = jsonData;
        }

        @Override
        protected void a(View view) {
            this.nativeAd.reportAdClickAndOpenLandingPage(null);
        }

        @Override
        protected void b(View view) {
        }

        @Override
        public String getAdProvider() {
            return InMobiNativeAdapter.instance.a();
        }

        @Override
        public float getRating() {
            // Prefers the JSON rating and falls back to the superclass value; {"rating":4.5}
            // yields 4.5f.
            return (float) this.jsonData.optDouble("rating", (double) super.getRating());
        }

        @Override
        public String o() {
            return this.jsonData.optString("landingURL");
        }

        @Override
        public void registerViewForInteraction(ViewGroup viewGroup) {
            super.registerViewForInteraction(viewGroup);
            InMobiNative.bind(viewGroup, this.nativeAd);
            // The bound container is kept so unregisterViewForInteraction can unbind that same
            // view; unregistering before any register passes null to unbind.
            this.adView = viewGroup;
        }

        @Override
        public void unregisterViewForInteraction() {
            super.unregisterViewForInteraction();
            InMobiNative.unbind(this.adView);
        }

        @Override
        public int v() {
            return this.nativeAd.hashCode();
        }
    }

    private NativeAd createNativeAd(InMobiNative nativeAd, int position, am amVar) {
        try {
            // Missing icon or screenshots objects or url keys make getJSONObject/getString throw
            // JSONException, which sneakyThrow rethrows unwrapped; onAdLoadSucceeded catches it as
            // Exception.
            JSONObject json = new JSONObject((String) nativeAd.getAdContent());
            String iconUrl = json.getJSONObject("icon").getString("url");
            String mainImageUrl = json.getJSONObject("screenshots").getString("url");
            return new NativeAd(nativeAd, json, position, amVar, mainImageUrl, iconUrl);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static am getInstance(String key, String[] services) {
        // Built once: later calls return the first handle whatever key or services they pass.
        if (instance == null) {
            ap instanceFor = null;
            if (az.b(services)) {
                instanceFor = new InMobiNativeAdapter();
                instanceFor.c(key);
            }
            // When az.b returns false the am still wraps the key, but with a null adapter.
            instance = new am(key, instanceFor);
        }
        return instance;
    }

    InMobiNative.NativeAdListener createListener(final int i, final int i2, final int i3) {
        return new InMobiNative.NativeAdListener() {
            public void onAdDismissed(InMobiNative inMobiNative) {
            }

            public void onAdDisplayed(InMobiNative inMobiNative) {
            }

            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                // With nothing collected the failure goes to Native.a(); if d_4 already holds ads,
                // the same a callback as a success is used instead.
                if (InMobiNativeAdapter.this.d_4.size() == 0) {
                    Native.a().a(i, i2, InMobiNativeAdapter.instance);
                } else {
                    InMobiNativeAdapter.this.a(i, i2, InMobiNativeAdapter.instance, i3);
                }
            }

            public void onAdLoadSucceeded(InMobiNative inMobiNative) {
                try {
                    // A parse failure falls to the catch and is reported through Native.a() even
                    // when d_4 already holds ads.
                    NativeAd nativeAd = InMobiNativeAdapter.this.createNativeAd(inMobiNative, i, InMobiNativeAdapter.instance);
                    InMobiNativeAdapter.this.d_4.add(nativeAd);
                    InMobiNativeAdapter.this.a(i, i2, InMobiNativeAdapter.instance, i3);
                } catch (Exception e) {
                    Native.a().a(i, i2, InMobiNativeAdapter.instance);
                }
            }

            public void onUserLeftApplication(InMobiNative inMobiNative) {
            }
        };
    }

    @Override
    public void a(Activity activity, int i, int i2, int i3) {
        try {
            // Video native ads are not requested here; the slot is reported to Native.a() at once,
            // without touching the SDK.
            if (Native.A == Native.NativeAdType.Video) {
                Native.a().a(i, i2, instance);
                return;
            }
            // A missing acc_id or placement_id key throws JSONException, which is rethrown
            // unwrapped.
            String string = Native.l.get(i).l.getString("acc_id");
            String string2 = Native.l.get(i).l.getString("placement_id");
            // Replaced on every load, dropping ads from an earlier request; i3 only sets the
            // initial capacity.
            this.d_4 = new ArrayList<>(i3);
            // The SDK is initialised with the account id before the native object is built.
            InMobiSdk.init(activity, string);
            com.appodeal.ads.networks.l.a(activity);
            // placement_id must parse as a long, otherwise NumberFormatException propagates
            // through sneakyThrow.
            InMobiNative inMobiNative = new InMobiNative(activity, Long.parseLong(string2), createListener(i, i2, i3));
            Map hashMap = new HashMap<>();
            // The request is tagged with tp and with the Appodeal version under tp-ver.
            hashMap.put("tp", "c_appodeal");
            hashMap.put("tp-ver", Appodeal.getVersion());
            inMobiNative.setExtras(hashMap);
            // Results come back only through the listener's onAdLoadSucceeded or onAdLoadFailed.
            inMobiNative.load();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void a(boolean age) {
        com.appodeal.ads.networks.l.a(age);
    }

    @Override
    public String d() {
        return com.appodeal.ads.networks.l.a();
    }

    @Override
    public String[] g() {
        return new String[]{"com.inmobi.commons.core.utilities.uid.ImIdShareBroadCastReceiver"};
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable escapes as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
