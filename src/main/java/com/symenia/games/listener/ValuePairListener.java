/*
 * Callback for one string key paired with a string value.
 */
package com.symenia.games.listener;

public interface ValuePairListener {

    void onPairReceived(String key, String value);
}
