// Stand-in for Google Play Games' SnapshotContents (com.google.android.gms.games.snapshot.SnapshotContents):
// the bytes of an open snapshot. a(bytes) is writeBytes (replaces them), d() readFully.
package com.google.android.gms.games.snapshot;

public final class SnapshotContents {

    byte[] bytes;

    SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    /** writeBytes */
    public boolean a(byte[] content) {
        bytes = content.clone();
        return true;
    }

    /** readFully */
    public byte[] d() {
        return bytes.clone();
    }
}
