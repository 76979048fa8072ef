/*
 * Outcome of a request to show an interstitial through IntervalAdService.show.
 */
package com.symenia.ad;

/**
 * onClosed follows a shown ad; onFailed means no ad was shown.
 */
public interface AdShowListener {

    void onClosed();

    void onFailed();
}
