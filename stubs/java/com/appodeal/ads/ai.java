// Stand-in for the Appodeal SDK's native ad base (com.appodeal.ads.ai, obfuscated), the
// NativeAd a network adapter builds: title, description and call to action, plus the view it is
// registered on. Nothing is drawn, so the image URLs are not fetched.
package com.appodeal.ads;

import android.view.View;
import android.view.ViewGroup;

public abstract class ai {

    private final am network;
    private final String title;
    private final String description;
    private final String callToAction;
    private ViewGroup registeredView;

    public ai(int index, am network, String title, String description, String callToAction, String imageUrl, String iconUrl) {
        this.network = network;
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
    }

    /** A click on the ad's view. */
    protected abstract void a(View view);

    /** The ad's view was shown. */
    protected abstract void b(View view);

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdProvider() {
        return network.a();
    }

    /** The store rating; 0 when the network gives none. */
    public float getRating() {
        return 0;
    }

    /** The landing page URL; none by default. */
    public String o() {
        return null;
    }

    /** Counts the view as shown and passes its clicks to a(View). */
    public void registerViewForInteraction(ViewGroup view) {
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                a(clicked);
            }
        });
        b(view);
    }

    public void unregisterViewForInteraction() {
        if (registeredView != null) registeredView.setOnClickListener(null);
        registeredView = null;
    }

    /** Identity of the network's ad object. */
    public int v() {
        return hashCode();
    }
}
