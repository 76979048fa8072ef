package com.symenia.games.service;

/**
 * One result callback per outcome: a loaded value or a failure.
 */
public interface SnapshotListener {

    void onSnapshotLoaded(org.json.a.c json);
    void onSnapshotFailed();
}
