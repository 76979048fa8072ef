/*
 * Reports how a snapshot save ended, with a JSON object on success.
 */
package com.symenia.games.service;

public interface SnapshotListener {

    void onSuccess(org.json.simple.JSONObject json);
    void onFailure();
}
