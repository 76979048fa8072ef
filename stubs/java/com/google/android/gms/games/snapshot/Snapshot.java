// Stand-in for Google Play Games' Snapshot (com.google.android.gms.games.snapshot.Snapshot): one
// open snapshot of the local store. b() is getMetadata, c() getSnapshotContents.
package com.google.android.gms.games.snapshot;

public final class Snapshot {

    final SnapshotMetadata metadata;
    final SnapshotContents contents;

    Snapshot(SnapshotMetadata metadata, byte[] bytes) {
        this.metadata = metadata;
        this.contents = new SnapshotContents(bytes);
    }

    /** getMetadata */
    public SnapshotMetadata b() {
        return metadata;
    }

    /** getSnapshotContents */
    public SnapshotContents c() {
        return contents;
    }
}
