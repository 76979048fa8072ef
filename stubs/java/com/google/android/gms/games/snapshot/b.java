// Stand-in for Google Play Games' SnapshotMetadataChange (com.google.android.gms.games.snapshot.SnapshotMetadataChange,
// obfuscated as b) and its Builder (b.a_2): a(description), a(playedTimeMillis), b(progressValue),
// a() build. What is not set stays as it was.
package com.google.android.gms.games.snapshot;

public final class b {

    final String description;
    final Long playedTime;
    final Long progressValue;

    private b(String description, Long playedTime, Long progressValue) {
        this.description = description;
        this.playedTime = playedTime;
        this.progressValue = progressValue;
    }

    /** Builder */
    public static final class a_2 {

        private String description;
        private Long playedTime;
        private Long progressValue;

        /** setDescription */
        public a_2 a(String description) {
            this.description = description;
            return this;
        }

        /** setPlayedTimeMillis */
        public a_2 a(long playedTimeMillis) {
            this.playedTime = playedTimeMillis;
            return this;
        }

        /** setProgressValue */
        public a_2 b(long progressValue) {
            this.progressValue = progressValue;
            return this;
        }

        /** build */
        public b a() {
            return new b(description, playedTime, progressValue);
        }
    }
}
