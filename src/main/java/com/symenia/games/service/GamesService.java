/*
 * Network time, cloud snapshot saving, connection state and progress display, implemented by
 * GamesManager.
 */
package com.symenia.games.service;

public interface GamesService {

    void fetchNetworkTime(TimeListener listener);
    void saveSnapshot(org.json.simple.JSONObject root, SnapshotListener listener);
    boolean isConnected();
    void showProgress();
    void hideProgress();
}
