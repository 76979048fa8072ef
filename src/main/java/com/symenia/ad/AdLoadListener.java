/*
 * Outcome callbacks for IntervalAdService.load: one for a ready interstitial, one for a failed
 * fetch.
 */
package com.symenia.ad;

public interface AdLoadListener {

    void onLoaded();

    void onFailed();
}
