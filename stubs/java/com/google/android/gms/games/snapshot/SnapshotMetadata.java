// Stand-in for Google Play Games' SnapshotMetadata (com.google.android.gms.games.snapshot.SnapshotMetadata)
// of a snapshot in the local store: j() getLastModifiedTimestamp, k() getPlayedTime,
// m() getProgressValue (the description and unique name are kept too).
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadata {

    final String uniqueName;
    final String description;
    final long lastModified;
    final long playedTime;
    final long progressValue;
    /** How many commits the stored snapshot has had; a commit made on an older one conflicts. */
    final long version;

    SnapshotMetadata(String uniqueName, String description, long lastModified, long playedTime, long progressValue, long version) {
        this.uniqueName = uniqueName;
        this.description = description;
        this.lastModified = lastModified;
        this.playedTime = playedTime;
        this.progressValue = progressValue;
        this.version = version;
    }

    /** getLastModifiedTimestamp */
    public long j() {
        return lastModified;
    }

    /** getPlayedTime */
    public long k() {
        return playedTime;
    }

    /** getProgressValue */
    public long m() {
        return progressValue;
    }
}
