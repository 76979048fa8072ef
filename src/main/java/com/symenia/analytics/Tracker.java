/*
 * Declares setup plus reporting of screen names and of categorized events with a numeric value.
 */
package com.symenia.analytics;

public interface Tracker {

    void init();
    void trackScreen(String screen);
    void trackEvent(String category, String action, String label, Long value);
}
