// Stand-in for Google Play Games' SnapshotMetadataBuffer
// (com.google.android.gms.games.snapshot.SnapshotMetadataBuffer): b() is getCount, b(i) get.
package com.google.android.gms.games.snapshot;

import java.util.List;

public final class SnapshotMetadataBuffer {

    private final List<SnapshotMetadata> items;

    SnapshotMetadataBuffer(List<SnapshotMetadata> items) {
        this.items = items;
    }

    /** getCount */
    public int b() {
        return items.size();
    }

    /** get */
    public SnapshotMetadata b(int index) {
        return items.get(index);
    }
}
